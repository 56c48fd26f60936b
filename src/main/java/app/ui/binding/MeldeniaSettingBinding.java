/*
 * Base data-binding type for meldenia_setting, exposing the title layout and the group
 * RecyclerView as final fields. Because nothing is observed, a subclass only has to map the views.
 * Every static factory funnels into ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * this layout's ID and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

/**
 * Holds the title bar and the group list of meldenia_setting. The layout declares no variables.
 */
public abstract class MeldeniaSettingBinding extends ViewDataBinding {

    public final TitleLayout layoutMeldeniaSettingTitle;

    public final RecyclerView recyclerviewGroupMeldeniaSetting;

    public MeldeniaSettingBinding(
            DataBindingComponent _bindingComponent,
            View _root,
            TitleLayout layoutMeldeniaSettingTitle,
            RecyclerView recyclerviewGroupMeldeniaSetting) {
        // Zero local fields to observe, matching a layout with no bound expressions.
        super(_bindingComponent, _root, 0);
        this.layoutMeldeniaSettingTitle = layoutMeldeniaSettingTitle;
        this.recyclerviewGroupMeldeniaSetting = recyclerviewGroupMeldeniaSetting;
    }

    public static MeldeniaSettingBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Goes to the deprecated two-argument overload: no parent, not attached, and a null
        // binding component.
        return inflate(inflater, null);
    }

    public static MeldeniaSettingBinding inflate(LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // root and attachToRoot are forwarded unchanged, and the component passed on is null.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static MeldeniaSettingBinding inflate(LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object bindingComponent) {
        return (MeldeniaSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.meldenia_setting, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static MeldeniaSettingBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        return (MeldeniaSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.meldenia_setting, null, false, bindingComponent);
    }

    /**
     * Binds a view already inflated from meldenia_setting, with a null binding component.
     */
    public static MeldeniaSettingBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static MeldeniaSettingBinding bind(View view,
            Object bindingComponent) {
        // The layout ID selects the binding built for the view; the result is cast to this base
        // type.
        return (MeldeniaSettingBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.meldenia_setting);
    }
}
