package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the title bar's root and fifteen child views. All are non-null after bind, and the root is
 * the view passed to bind.
 */
public final class TitleBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout titleAboveLayout;
    @NonNull
    public final ConstraintLayout titleBelowLayout;
    @NonNull
    public final View titleDivider;
    @NonNull
    public final ImageView titleNavigateBack;
    @NonNull
    public final ConstraintLayout titleNavigateButtonLayout;
    @NonNull
    public final ImageView titleNavigateClose;
    @NonNull
    public final ImageView titleNavigateMove;
    @NonNull
    public final ImageView titleOptionImage;
    @NonNull
    public final ImageButton titleOptionImage2;
    @NonNull
    public final ImageButton titleOptionImage3;
    @NonNull
    public final TextView titleOptionText;
    @NonNull
    public final TextView titleOptionText02;
    @NonNull
    public final TextView titleTextAbove;
    @NonNull
    public final ConstraintLayout titleTextAboveLayout;
    @NonNull
    public final TextView titleTextBelow;

    /**
     * Parameters follow field declaration order. Several share a type, so swapped arguments still
     * compile and bind the wrong views.
     */
    public TitleBarBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull View view, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout4, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageButton imageButton, @NonNull ImageButton imageButton2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ConstraintLayout constraintLayout5, @NonNull TextView textView4) {
        this.rootLayout = constraintLayout;
        this.titleAboveLayout = constraintLayout2;
        this.titleBelowLayout = constraintLayout3;
        this.titleDivider = view;
        this.titleNavigateBack = imageView;
        this.titleNavigateButtonLayout = constraintLayout4;
        this.titleNavigateClose = imageView2;
        this.titleNavigateMove = imageView3;
        this.titleOptionImage = imageView4;
        this.titleOptionImage2 = imageButton;
        this.titleOptionImage3 = imageButton2;
        this.titleOptionText = textView;
        this.titleOptionText02 = textView2;
        this.titleTextAbove = textView3;
        this.titleTextAboveLayout = constraintLayout5;
        this.titleTextBelow = textView4;
    }

    /**
     * Same as the three-argument form with no parent and no attach.
     */
    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached so bind gets the layout root. When attachToParent is true, viewGroup
        // must be non-null for the addView below.
        View root = layoutInflater.inflate(2131492955, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs fifteen child lookups in a fixed order. The first missing view aborts with an
     * exception, and a view of the wrong type throws ClassCastException.
     */
    @NonNull
    public static TitleBarBinding bind(@NonNull View view) {
        // id tracks the lookup just tried, so the exception names the first view that was missing.
        int id = 2131298135;
        // Only children are searched, so the root is never matched here and is cast directly at
        // the end.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131298135);
        if (constraintLayout != null) {
            id = 2131298136;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131298136);
            if (constraintLayout2 != null) {
                id = 2131298137;
                View divider = ViewBindings.findChildViewById(view, 2131298137);
                if (divider != null) {
                    id = 2131298140;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131298140);
                    if (imageView != null) {
                        id = 2131298141;
                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131298141);
                        if (constraintLayout3 != null) {
                            id = 2131298142;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131298142);
                            if (imageView2 != null) {
                                id = 2131298143;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, 2131298143);
                                if (imageView3 != null) {
                                    id = 2131298145;
                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, 2131298145);
                                    if (imageView4 != null) {
                                        id = 2131298146;
                                        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, 2131298146);
                                        if (imageButton != null) {
                                            id = 2131298147;
                                            ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, 2131298147);
                                            if (imageButton2 != null) {
                                                id = 2131298148;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131298148);
                                                if (textView != null) {
                                                    id = 2131298149;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131298149);
                                                    if (textView2 != null) {
                                                        id = 2131298151;
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131298151);
                                                        if (textView3 != null) {
                                                            id = 2131298152;
                                                            ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131298152);
                                                            if (constraintLayout4 != null) {
                                                                id = 2131298153;
                                                                // TitleNavigateBinding also looks up this id for its
                                                                // titleTextBelow.
                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131298153);
                                                                if (textView4 != null) {
                                                                    // The locals are numbered by lookup order, not field
                                                                    // order. titleTextAboveLayout becomes
                                                                    // titleTextAboveLayout and titleTextAbove becomes
                                                                    // titleTextAbove.
                                                                    return new TitleBarBinding((ConstraintLayout) view, constraintLayout, constraintLayout2, divider, imageView, constraintLayout3, imageView2, imageView3, imageView4, imageButton, imageButton2, textView, textView2, textView3, constraintLayout4, textView4);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
