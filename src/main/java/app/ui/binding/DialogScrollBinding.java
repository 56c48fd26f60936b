/*
 * Declares the binding base class for a second dialog layout. It has the same eleven view fields,
 * field types and RegPwdViewModel slot as DialogBinding, but all its factories use their own
 * layout resource ID. Inflate and bind calls without a component pass null to the deprecated
 * overloads, which call ViewDataBinding's inflateInternal or bind with that ID. The library then
 * creates DialogScrollBindingImpl, which resolves the views and fills these fields through the
 * constructor. Code that works with either dialog can use the same field names, but the two
 * classes are unrelated types and cannot be cast to each other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.uc3.common.view.CustomButton;

import telrovex.viewmodel.RegPwdViewModel;

public abstract class DialogScrollBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout dialogBody;
    @NonNull
    public final NestedScrollView dialogBodyScroll;
    @NonNull
    public final TextView dialogButtonCancel;
    @NonNull
    public final CustomButton dialogButtonOk;
    @NonNull
    public final CheckBox dialogCheck;
    @NonNull
    public final TextView dialogCheckText;
    @NonNull
    public final ConstraintLayout dialogLayout;
    @NonNull
    public final TextView dialogMessage;
    @NonNull
    public final ImageView dialogMore;
    @NonNull
    public final TextView dialogTitle;
    @NonNull
    public final ConstraintLayout layoutButtons;
    /**
     * Set by DialogScrollBindingImpl.setViewModel and returned by getViewModel. It is null until a
     * view model is assigned.
     */
    @Bindable
    public RegPwdViewModel mViewModel;

    public DialogScrollBinding(DataBindingComponent _bindingComponent, View _root,
            ConstraintLayout dialogBody, NestedScrollView dialogBodyScroll,
            TextView dialogButtonCancel, CustomButton dialogButtonOk, CheckBox dialogCheck,
            TextView dialogCheckText, ConstraintLayout dialogLayout, TextView dialogMessage,
            ImageView dialogMore, TextView dialogTitle, ConstraintLayout layoutButtons) {
        // Tells ViewDataBinding that this binding tracks 0 local observable fields, so it
        // registers no listeners on any data object.
        super(_bindingComponent, _root, 0);
        this.dialogBody = dialogBody;
        this.dialogBodyScroll = dialogBodyScroll;
        this.dialogButtonCancel = dialogButtonCancel;
        this.dialogButtonOk = dialogButtonOk;
        this.dialogCheck = dialogCheck;
        this.dialogCheckText = dialogCheckText;
        this.dialogLayout = dialogLayout;
        this.dialogMessage = dialogMessage;
        this.dialogMore = dialogMore;
        this.dialogTitle = dialogTitle;
        this.layoutButtons = layoutButtons;
    }

    /**
     * The implementation stores the value and does nothing else.
     */
    public abstract void setViewModel(@Nullable RegPwdViewModel viewModel);

    @Nullable
    public RegPwdViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DialogScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but not used; null is passed on instead.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static DialogScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Calls inflateInternal with this layout's resource ID. When attachToRoot is false, the
        // parent is used only for layout parameters.
        return ViewDataBinding.<DialogScrollBinding>inflateInternal(inflater, 2131492978, root, attachToRoot, component);
    }

    @NonNull
    public static DialogScrollBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    @Deprecated
    public static DialogScrollBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns any binding already tagged on the view, or creates one for this layout ID. The
        // cast fails if the view belongs to a different layout.
        return (DialogScrollBinding) bind(component, view, 2131492978);
    }

    @NonNull
    public static DialogScrollBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static DialogScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and does not attach the new view anywhere.
        return ViewDataBinding.<DialogScrollBinding>inflateInternal(inflater, 2131492978, null, false, component);
    }
}
