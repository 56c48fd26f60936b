/*
 * View-binding class (not data-binding) for a permission screen. Under a RelativeLayout root it
 * holds a request button, a scroll view and two included sub-layouts, and each sub-layout is
 * wrapped in its own binding type. inflate creates the tree without attaching it, adds it to the
 * parent when asked, and then calls bind. bind looks up each required child by resource ID in a
 * fixed order. It either builds the binding or throws with the name of the first ID it could not
 * find. There is no view model, dirty state or rebinding; every field is fixed once the
 * constructor runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PermissionBinding implements ViewBinding {
    @NonNull
    public final CustomButton buttonRequestGrant;

    @NonNull
    public final PermissionStorageBinding layoutDefaultPermission;

    @NonNull
    public final PermissionNotificationBinding layoutSelectPermission;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final RelativeLayout root;

    public PermissionBinding(@NonNull RelativeLayout root, @NonNull CustomButton buttonRequestGrant,
            @NonNull PermissionStorageBinding layoutDefaultPermission,
            @NonNull PermissionNotificationBinding layoutSelectPermission,
            @NonNull ScrollView scrollView) {
        this.root = root;
        this.buttonRequestGrant = buttonRequestGrant;
        this.layoutDefaultPermission = layoutDefaultPermission;
        this.layoutSelectPermission = layoutSelectPermission;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static PermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, even when attaching, and then adds the view by hand.
        // This way bind gets the inflated root itself; inflating with attach true would return the
        // parent.
        View root = inflater.inflate(2131493277, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break out of this labelled block leaves id
        // holding the ID of the view that was missing.
        missingId: {
            id = 2131296546;
            // findChildViewById searches rootView's descendants. The cast assumes the layout
            // declares this ID on the custom button type.
            CustomButton buttonRequestGrant = (CustomButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonRequestGrant == null) {
                break missingId;
            }

            id = 2131297077;
            View layoutDefaultPermission = ViewBindings.findChildViewById(rootView, id);
            if (layoutDefaultPermission == null) {
                break missingId;
            }
            // The included layout's root goes to that layout's own bind, which checks its children
            // in turn and can throw with one of its own IDs.
            PermissionStorageBinding binding_layoutDefaultPermission = PermissionStorageBinding.bind(layoutDefaultPermission);

            id = 2131297179;
            View layoutSelectPermission = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelectPermission == null) {
                break missingId;
            }
            PermissionNotificationBinding binding_layoutSelectPermission = PermissionNotificationBinding.bind(layoutSelectPermission);

            id = 2131297793;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed. The cast assumes the layout's top
            // element is a RelativeLayout.
            return new PermissionBinding((RelativeLayout) rootView, buttonRequestGrant,
                    binding_layoutDefaultPermission, binding_layoutSelectPermission, scrollView);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so the message
        // names the missing view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
