/*
 * Binds a small title layout holding one navigate image and one text below it, plus the root
 * ConstraintLayout. inflate creates the tree detached, optionally adds it to the parent, and calls
 * bind. bind requires both children and throws NullPointerException naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleNavigateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView titleNavigate;
    @NonNull
    public final TextView titleTextBelow;

    public TitleNavigateBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView titleNavigate, @NonNull TextView titleTextBelow) {
        this.rootLayout = rootLayout;
        this.titleNavigate = titleNavigate;
        this.titleTextBelow = titleTextBelow;
    }

    @NonNull
    public static TitleNavigateBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TitleNavigateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps the inflated layout root as the value passed to bind; attaching
        // is done below instead.
        View root = layoutInflater.inflate(2131492956, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true, viewGroup must be non-null, or this call throws
            // NullPointerException.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleNavigateBinding bind(@NonNull View view) {
        // id tracks the lookup in progress. If titleNavigate is missing, the message names it and
        // titleTextBelow is never looked up.
        int id = 2131298139;
        ImageView titleNavigate = (ImageView) ViewBindings.findChildViewById(view, 2131298139);
        if (titleNavigate != null) {
            id = 2131298153;
            TextView titleTextBelow = (TextView) ViewBindings.findChildViewById(view, 2131298153);
            if (titleTextBelow != null) {
                // The root itself is cast rather than looked up; a root of another type throws
                // ClassCastException.
                return new TitleNavigateBinding((ConstraintLayout) view, titleNavigate, titleTextBelow);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
