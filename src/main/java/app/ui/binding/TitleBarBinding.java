/*
 * Binds a title bar layout made of fifteen required child views plus its root ConstraintLayout,
 * following the same inflate-then-bind path as the other view bindings here. inflate builds the
 * tree detached and may add it to a parent before bind runs. bind resolves each child id in a
 * fixed order and keeps the current id so a failure can name it. It constructs the binding only
 * when every lookup succeeds. The root is the one view not found by id; bind casts it directly,
 * and getRoot returns it.
 */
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

public final class TitleBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout titleAboveLayout;
    @NonNull
    public final ConstraintLayout titleBelowLayout;
    /**
     * Typed as View, so the lookup accepts a view of any class for this id.
     */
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
    /**
     * titleOptionImage2 and titleOptionImage3 are ImageButtons while titleOptionImage is an
     * ImageView. Each cast in bind must match the layout, or bind throws ClassCastException
     * instead of the missing-view error.
     */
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
     * Takes sixteen references in field order, with the root first. bind, the only caller shown,
     * never passes null.
     */
    public TitleBarBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout titleAboveLayout, @NonNull ConstraintLayout titleBelowLayout, @NonNull View titleDivider, @NonNull ImageView titleNavigateBack, @NonNull ConstraintLayout titleNavigateButtonLayout, @NonNull ImageView titleNavigateClose, @NonNull ImageView titleNavigateMove, @NonNull ImageView titleOptionImage, @NonNull ImageButton titleOptionImage2, @NonNull ImageButton titleOptionImage3, @NonNull TextView titleOptionText, @NonNull TextView titleOptionText02, @NonNull TextView titleTextAbove, @NonNull ConstraintLayout titleTextAboveLayout, @NonNull TextView titleTextBelow) {
        this.rootLayout = rootLayout;
        this.titleAboveLayout = titleAboveLayout;
        this.titleBelowLayout = titleBelowLayout;
        this.titleDivider = titleDivider;
        this.titleNavigateBack = titleNavigateBack;
        this.titleNavigateButtonLayout = titleNavigateButtonLayout;
        this.titleNavigateClose = titleNavigateClose;
        this.titleNavigateMove = titleNavigateMove;
        this.titleOptionImage = titleOptionImage;
        this.titleOptionImage2 = titleOptionImage2;
        this.titleOptionImage3 = titleOptionImage3;
        this.titleOptionText = titleOptionText;
        this.titleOptionText02 = titleOptionText02;
        this.titleTextAbove = titleTextAbove;
        this.titleTextAboveLayout = titleTextAboveLayout;
        this.titleTextBelow = titleTextBelow;
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root is detached and has no parent layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false and attaching afterwards keeps the returned view equal to the layout root.
        // With true, the inflater would return viewGroup, and the ConstraintLayout cast in bind
        // would apply to the parent instead.
        View root = layoutInflater.inflate(2131492955, viewGroup, false);
        if (attachToParent) {
            // A null viewGroup with attachToParent true fails here with NullPointerException.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View view) {
        // id is updated before each lookup so that the throw below reports exactly the view that
        // came back null. For example, if titleNavigateClose is missing, id is 2131298142 when
        // control falls through, and none of the later ids are tried.
        int id = 2131298135;
        // Each lookup searches all descendants of view but not view itself. The nesting of the ifs
        // fixes the order ids are checked, and that order decides which missing view is reported
        // when several are absent.
        ConstraintLayout titleAboveLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131298135);
        if (titleAboveLayout != null) {
            id = 2131298136;
            ConstraintLayout titleBelowLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131298136);
            if (titleBelowLayout != null) {
                id = 2131298137;
                View titleDivider = ViewBindings.findChildViewById(view, 2131298137);
                if (titleDivider != null) {
                    id = 2131298140;
                    ImageView titleNavigateBack = (ImageView) ViewBindings.findChildViewById(view, 2131298140);
                    if (titleNavigateBack != null) {
                        id = 2131298141;
                        // titleNavigateButtonLayout and the three navigate images are each looked
                        // up from view, so the lookups do not depend on which of them contains the
                        // others.
                        ConstraintLayout titleNavigateButtonLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131298141);
                        if (titleNavigateButtonLayout != null) {
                            id = 2131298142;
                            ImageView titleNavigateClose = (ImageView) ViewBindings.findChildViewById(view, 2131298142);
                            if (titleNavigateClose != null) {
                                id = 2131298143;
                                ImageView titleNavigateMove = (ImageView) ViewBindings.findChildViewById(view, 2131298143);
                                if (titleNavigateMove != null) {
                                    id = 2131298145;
                                    ImageView titleOptionImage = (ImageView) ViewBindings.findChildViewById(view, 2131298145);
                                    if (titleOptionImage != null) {
                                        id = 2131298146;
                                        // The cast requires an ImageButton. A view with this id of
                                        // another class throws ClassCastException before the null
                                        // check is reached.
                                        ImageButton titleOptionImage2 = (ImageButton) ViewBindings.findChildViewById(view, 2131298146);
                                        if (titleOptionImage2 != null) {
                                            id = 2131298147;
                                            ImageButton titleOptionImage3 = (ImageButton) ViewBindings.findChildViewById(view, 2131298147);
                                            if (titleOptionImage3 != null) {
                                                id = 2131298148;
                                                TextView titleOptionText = (TextView) ViewBindings.findChildViewById(view, 2131298148);
                                                if (titleOptionText != null) {
                                                    id = 2131298149;
                                                    // titleOptionText and titleOptionText02 are separate
                                                    // ids, and both are required.
                                                    TextView titleOptionText02 = (TextView) ViewBindings.findChildViewById(view, 2131298149);
                                                    if (titleOptionText02 != null) {
                                                        id = 2131298151;
                                                        TextView titleTextAbove = (TextView) ViewBindings.findChildViewById(view, 2131298151);
                                                        if (titleTextAbove != null) {
                                                            id = 2131298152;
                                                            // titleTextAboveLayout is looked up after
                                                            // titleTextAbove, so if both are missing,
                                                            // titleTextAbove is the one reported.
                                                            ConstraintLayout titleTextAboveLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131298152);
                                                            if (titleTextAboveLayout != null) {
                                                                id = 2131298153;
                                                                // This is the same id that TitleNavigateBinding
                                                                // looks up for its own titleTextBelow.
                                                                TextView titleTextBelow = (TextView) ViewBindings.findChildViewById(view, 2131298153);
                                                                if (titleTextBelow != null) {
                                                                    // The locals are numbered by lookup order, not field
                                                                    // order. titleTextAboveLayout becomes
                                                                    // titleTextAboveLayout and titleTextAbove becomes
                                                                    // titleTextAbove.
                                                                    return new TitleBarBinding((ConstraintLayout) view, titleAboveLayout, titleBelowLayout, titleDivider, titleNavigateBack, titleNavigateButtonLayout, titleNavigateClose, titleNavigateMove, titleOptionImage, titleOptionImage2, titleOptionImage3, titleOptionText, titleOptionText02, titleTextAbove, titleTextAboveLayout, titleTextBelow);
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
        // Reached when any lookup in the chain returned null. The NullPointerException message
        // carries the resource name for id rather than the raw number, and getResourceName throws
        // Resources.NotFoundException if that id is unknown.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the ConstraintLayout cast from view in bind, so it is the same view that inflate
        // produced.
        return this.rootLayout;
    }
}
