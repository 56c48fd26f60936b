/*
 * View-binding class for a simple dialog layout with a title, a description and a row holding
 * cancel and OK buttons, all under a ConstraintLayout root. inflate builds the tree unattached,
 * adds it to the parent when requested, and then calls bind. bind checks the required children one
 * after another and builds the binding only when every one is present. If one is missing, it
 * throws NullPointerException with that view's resource name. The root is stored twice, as root
 * and as dialogLayout. There is no data binding or view model; the fields never change after
 * construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimpleDialogBinding implements ViewBinding {
    @NonNull
    public final TextView buttonCancel;

    @NonNull
    public final CustomButton buttonOk;

    @NonNull
    public final ConstraintLayout dialogBody;

    /**
     * Holds the same object as root, because bind passes rootView for both.
     */
    @NonNull
    public final ConstraintLayout dialogLayout;

    @NonNull
    public final ConstraintLayout layoutButtons;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView txtDescription;

    @NonNull
    public final TextView txtTitle;

    public SimpleDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView buttonCancel,
            @NonNull CustomButton buttonOk, @NonNull ConstraintLayout dialogBody,
            @NonNull ConstraintLayout dialogLayout, @NonNull ConstraintLayout layoutButtons,
            @NonNull TextView txtDescription, @NonNull TextView txtTitle) {
        this.root = root;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.dialogBody = dialogBody;
        this.dialogLayout = dialogLayout;
        this.layoutButtons = layoutButtons;
        this.txtDescription = txtDescription;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view by hand if requested, so bind always receives the
        // layout's own root and not the parent.
        View root = inflater.inflate(2131492975, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleDialogBinding bind(@NonNull View rootView) {
        int id;
        // Before each search, id is set to the ID about to be searched. After a break, it names
        // the first missing view, in this order: cancel button, OK button, body, button row,
        // description, title.
        missingId: {
            id = 2131296528;
            TextView buttonCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = 2131296538;
            CustomButton buttonOk = (CustomButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonOk == null) {
                break missingId;
            }

            id = 2131296685;
            ConstraintLayout dialogBody = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (dialogBody == null) {
                break missingId;
            }

            // The dialog layout is the root itself, so it needs no lookup and no missing-view
            // check.
            ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

            id = 2131297064;
            ConstraintLayout layoutButtons = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutButtons == null) {
                break missingId;
            }

            id = 2131298177;
            TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = 2131298185;
            TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The cast of rootView assumes the layout's top element is a ConstraintLayout. Here
            // that same view fills both root and dialogLayout.
            return new SimpleDialogBinding((ConstraintLayout) rootView, buttonCancel, buttonOk,
                    dialogBody, dialogLayout, layoutButtons, txtDescription, txtTitle);
        }
        // Resolves the failing numeric ID into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
