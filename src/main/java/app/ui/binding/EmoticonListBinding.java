/*
 * Declares the typed data-binding surface for an emoticon list screen: a ListView inside a
 * RelativeLayout, a title bar and three LinearLayout sections. The generated subclass passes the
 * views it finds in the inflated layout to the constructor, which stores each one once. The
 * inflate and bind overloads differ only in parent, attach flag and component. All of them resolve
 * the same layout resource through ViewDataBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

public abstract class EmoticonListBinding extends ViewDataBinding {
  @NonNull
  public final ListView emotList;

  @NonNull
  public final RelativeLayout emotListLayout;

  @NonNull
  public final TitleLayout layoutCommTitle;

  @NonNull
  public final LinearLayout layoutEmoticonNew;

  @NonNull
  public final LinearLayout layoutEmoticonNone;

  @NonNull
  public final LinearLayout layoutMyEmoticon;

  public EmoticonListBinding(DataBindingComponent _bindingComponent, View _root,
      ListView emotList, RelativeLayout emotListLayout, TitleLayout layoutCommTitle,
      LinearLayout layoutEmoticonNew, LinearLayout layoutEmoticonNone, LinearLayout layoutMyEmoticon) {
    // The 0 declares no observable local fields, so the base class tracks no field changes for
    // this layout.
    super(_bindingComponent, _root, 0);
    this.emotList = emotList;
    this.emotListLayout = emotListLayout;
    this.layoutCommTitle = layoutCommTitle;
    this.layoutEmoticonNew = layoutEmoticonNew;
    this.layoutEmoticonNone = layoutEmoticonNone;
    this.layoutMyEmoticon = layoutMyEmoticon;
  }

  @NonNull
  public static EmoticonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static EmoticonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout, picks the concrete binding for it and attaches to root only
    // when attachToRoot is true.
    return ViewDataBinding.<EmoticonListBinding>inflateInternal(inflater, 2131493005, root, attachToRoot, component);
  }

  @NonNull
  public static EmoticonListBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, and that overload in turn uses no parent and no attach.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static EmoticonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attach off, so the inflated root gets no layout params from a parent.
    return ViewDataBinding.<EmoticonListBinding>inflateInternal(inflater, 2131493005, null, false, component);
  }

  public static EmoticonListBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static EmoticonListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of this layout for the cast to the abstract type to hold.
    return (EmoticonListBinding) ViewDataBinding.bind(component, view, 2131493005);
  }
}
