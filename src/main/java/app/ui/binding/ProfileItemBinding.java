/*
 * Binds a profile row layout: a ConstraintLayout root with add-buddy, master and status icons, a
 * status sub-layout, a name text and a profile photo view. inflate turns the layout resource into
 * views, and bind resolves the six children by id, returning a binding only when all are present.
 * Callers then reach each view through the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.brarinor.uc3.profile.ProfileViewImpl;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView addBuddyIcon;
    public final ImageView masterIcon;
    /**
     * A real child looked up by id, not the root view reused.
     */
    public final ConstraintLayout msgMoreStatusLayout;
    public final TextView name;
    /**
     * Typed as the photo view class itself, so bind's cast throws ClassCastException if the layout
     * has another view type at that id.
     */
    public final ProfileViewImpl photo;
    public final ImageView statusIcon;

    /**
     * Takes views in field order with no checks.
     */
    public ProfileItemBinding(ConstraintLayout rootView, ImageView addBuddyIcon, ImageView masterIcon, ConstraintLayout msgMoreStatusLayout, TextView name, ProfileViewImpl photo, ImageView statusIcon) {
        this.rootView = rootView;
        this.addBuddyIcon = addBuddyIcon;
        this.masterIcon = masterIcon;
        this.msgMoreStatusLayout = msgMoreStatusLayout;
        this.name = name;
        this.photo = photo;
        this.statusIcon = statusIcon;
    }

    /**
     * Delegates with no parent and attachToParent false, so the result is detached.
     */
    public static ProfileItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflates unattached so viewGroup only supplies layout params. The view is added only when attachToParent
     * is true, which then needs a non-null viewGroup.
     */
    public static ProfileItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131493378, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run in field order with id set before each one. The first absent child stops the
     * chain, and its name goes into the exception. The root must be a ConstraintLayout, or the
     * cast on return throws.
     */
    public static ProfileItemBinding bind(View view) {
        int id = 2131296350;
        ImageView addBuddyIcon = (ImageView) ViewBindings.findChildViewById(view, 2131296350);
        if (addBuddyIcon != null) {
            id = 2131297257;
            ImageView masterIcon = (ImageView) ViewBindings.findChildViewById(view, 2131297257);
            if (masterIcon != null) {
                id = 2131297392;
                ConstraintLayout msgMoreStatusLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131297392);
                if (msgMoreStatusLayout != null) {
                    id = 2131297477;
                    TextView name = (TextView) ViewBindings.findChildViewById(view, 2131297477);
                    if (name != null) {
                        id = 2131297593;
                        ProfileViewImpl photo = (ProfileViewImpl) ViewBindings.findChildViewById(view, 2131297593);
                        if (photo != null) {
                            id = 2131297982;
                            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, 2131297982);
                            if (statusIcon != null) {
                                // Reached only after six non-null lookups. The root cast comes
                                // last.
                                return new ProfileItemBinding((ConstraintLayout) view, addBuddyIcon, masterIcon, msgMoreStatusLayout, name, photo, statusIcon);
                            }
                        }
                    }
                }
            }
        }
        // Example: if only the name view is missing, id holds the name id, so the message names it
        // and the photo and status icon are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
