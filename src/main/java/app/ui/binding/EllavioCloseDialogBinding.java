/*
 * Base data-binding type for ellavio_close_dialog: the cancel and OK buttons, the scrolling body,
 * the button row, and the bindings of the two included layouts. It keeps the view model field and
 * leaves setViewModel to a subclass. Its static factories resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's ID, and the shorter
 * overloads forward to the deprecated ones with a null binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.R;

import app.ellavio.EllaVioViewModel;

public abstract class EllavioCloseDialogBinding extends ViewDataBinding {

    public final TextView buttonCancel;

    public final Button buttonOk;

    public final ScrollView dialogBodyScroll;

    public final ConstraintLayout layoutButtons;

    /**
     * These are included-layout bindings, not views. Their roots are reached through getRoot, and
     * the subclass passes each of them the dialog's view model.
     */
    public final EllavioCloseContentBinding layoutEllavioClose;

    public final EllavioCloseBinding layoutEllavioCloseCancel;

    /**
     * Written by the subclass's setViewModel; read during each binding pass and again when the OK
     * button is clicked.
     */
    public EllaVioViewModel mViewModel;

    public EllavioCloseDialogBinding(
            DataBindingComponent _bindingComponent,
            View _root,
            TextView buttonCancel,
            Button buttonOk,
            ScrollView dialogBodyScroll,
            ConstraintLayout layoutButtons,
            EllavioCloseContentBinding layoutEllavioClose,
            EllavioCloseBinding layoutEllavioCloseCancel) {
        // Three observed local fields, one for each case in the subclass's onFieldChange: the flag
        // LiveData and the two included bindings.
        super(_bindingComponent, _root, 3);
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.dialogBodyScroll = dialogBodyScroll;
        this.layoutButtons = layoutButtons;
        this.layoutEllavioClose = layoutEllavioClose;
        this.layoutEllavioCloseCancel = layoutEllavioCloseCancel;
    }

    public abstract void setViewModel(EllaVioViewModel viewModel);

    public EllaVioViewModel getViewModel() {
        return mViewModel;
    }

    public static EllavioCloseDialogBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Resolves to the deprecated two-argument overload: no parent, not attached, and a null
        // binding component.
        return inflate(inflater, null);
    }

    public static EllavioCloseDialogBinding inflate(LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // root and attachToRoot are forwarded unchanged, together with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static EllavioCloseDialogBinding inflate(LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object bindingComponent) {
        return (EllavioCloseDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ellavio_close_dialog, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static EllavioCloseDialogBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        return (EllavioCloseDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ellavio_close_dialog, null, false, bindingComponent);
    }

    /**
     * Binds a view already inflated from ellavio_close_dialog, with a null binding component.
     */
    public static EllavioCloseDialogBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static EllavioCloseDialogBinding bind(View view,
            Object bindingComponent) {
        // The layout ID selects which binding to build for the view; the result is cast to this
        // base type.
        return (EllavioCloseDialogBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.ellavio_close_dialog);
    }
}
