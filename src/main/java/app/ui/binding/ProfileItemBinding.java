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

/**
 * View binding for a profile item. All six child views are required.
 */
public final class ProfileItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView addBuddyIcon;
    public final ImageView masterIcon;
    public final ConstraintLayout msgMoreStatusLayout;
    public final TextView name;
    public final ProfileViewImpl photo;
    public final ImageView statusIcon;

    public ProfileItemBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout2, TextView textView, ProfileViewImpl profileViewImpl, ImageView imageView3) {
        this.rootView = constraintLayout;
        this.addBuddyIcon = imageView;
        this.masterIcon = imageView2;
        this.msgMoreStatusLayout = constraintLayout2;
        this.name = textView;
        this.photo = profileViewImpl;
        this.statusIcon = imageView3;
    }

    public static ProfileItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflates unattached so viewGroup only supplies layout params. The view is added only when attachToParent
     * is true, which then needs a non-null viewGroup.
     */
    public static ProfileItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131493378, viewGroup, false);
        if (z) {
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
        int i = 2131296350;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131296350);
        if (imageView != null) {
            i = 2131297257;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131297257);
            if (imageView2 != null) {
                i = 2131297392;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131297392);
                if (constraintLayout != null) {
                    i = 2131297477;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297477);
                    if (textView != null) {
                        i = 2131297593;
                        ProfileViewImpl profileViewImpl = (ProfileViewImpl) ViewBindings.findChildViewById(view, 2131297593);
                        if (profileViewImpl != null) {
                            i = 2131297982;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, 2131297982);
                            if (imageView3 != null) {
                                return new ProfileItemBinding((ConstraintLayout) view, imageView, imageView2, constraintLayout, textView, profileViewImpl, imageView3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
