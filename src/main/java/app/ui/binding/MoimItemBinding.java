/*
 * Declares the data binding for one group row: typed fields for its icons, layouts, title and
 * badge, plus the MoimInfo currently bound. The abstract setData is left to an implementation that
 * records the value and asks for the views to be updated, while getData only hands back what was
 * last stored. Every inflate and bind overload ends in the data binding base class with the same
 * layout id, and the result is cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;

public abstract class MoimItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageAlarm;
    @NonNull
    public final ImageView imageBookmark;
    @NonNull
    public final ImageView imageMore;
    @NonNull
    public final ConstraintLayout layoutIcons;
    @NonNull
    public final ConstraintLayout layoutMoim;
    @NonNull
    public final ConstraintLayout layoutText;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final View viewBadge;
    /**
     * Written by the implementation's setData and read back through getData and when the views are
     * rebound; null until data is set or when null is passed.
     */
    public MoimInfo mData;

    public MoimItemBinding(DataBindingComponent _bindingComponent, View _root, ImageView imageAlarm, ImageView imageBookmark, ImageView imageMore, ConstraintLayout layoutIcons, ConstraintLayout layoutMoim, ConstraintLayout layoutText, TextView textTitle, View viewBadge) {
        // The 0 tells the base class this binding tracks no observable fields, which matches an
        // onFieldChange that never reacts.
        super(_bindingComponent, _root, 0);
        this.imageAlarm = imageAlarm;
        this.imageBookmark = imageBookmark;
        this.imageMore = imageMore;
        this.layoutIcons = layoutIcons;
        this.layoutMoim = layoutMoim;
        this.layoutText = layoutText;
        this.textTitle = textTitle;
        this.viewBadge = viewBadge;
    }

    @Nullable
    public MoimInfo getData() {
        return mData;
    }

    public abstract void setData(@Nullable MoimInfo data);

    @NonNull
    public static MoimItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    @NonNull
    @Deprecated
    public static MoimItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates the layout and attaches it to parent when attachToParent is
        // true; the cast assumes the binding created for this layout id is a MoimItemBinding.
        return (MoimItemBinding) ViewDataBinding.inflateInternal(inflater, 2131493375, parent, attachToParent, component);
    }

    @NonNull
    public static MoimItemBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static MoimItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (MoimItemBinding) ViewDataBinding.inflateInternal(inflater, 2131493375, null, false, component);
    }

    @NonNull
    @Deprecated
    public static MoimItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the view must come from this same layout id for the cast
        // to hold.
        return (MoimItemBinding) ViewDataBinding.bind(component, view, 2131493375);
    }

    @NonNull
    public static MoimItemBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
}
