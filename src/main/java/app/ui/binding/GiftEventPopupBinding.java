/*
 * Holds direct references to the views of gift_event_popup: two plain views, a guideline, a Lottie
 * animation view and the root. inflate always inflates the layout detached and adds the root
 * itself when asked. bind then looks up each required child in order and throws with the resource
 * name of the first one missing. The root view is kept twice, as rootView and as
 * layoutGiftEventPopup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.drabenia.android.brarinor.R;

public final class GiftEventPopupBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Typed as plain View, so callers get no widget-specific methods without a cast.
     */
    public final View btnDontShowAgain;
    public final View btnGoBrowse;
    public final Guideline guideLine;
    public final ConstraintLayout layoutGiftEventPopup;
    public final LottieAnimationView lottieGift;

    public GiftEventPopupBinding(
            ConstraintLayout rootView,
            View btnDontShowAgain,
            View btnGoBrowse,
            Guideline guideLine,
            ConstraintLayout layoutGiftEventPopup,
            LottieAnimationView lottieGift) {
        this.rootView = rootView;
        this.btnDontShowAgain = btnDontShowAgain;
        this.btnGoBrowse = btnGoBrowse;
        this.guideLine = guideLine;
        this.layoutGiftEventPopup = layoutGiftEventPopup;
        this.lottieGift = lottieGift;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GiftEventPopupBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the result is never attached.
        return inflate(inflater, null, false);
    }

    public static GiftEventPopupBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating, so a null parent with attachToParent true
        // fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.gift_event_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before each lookup, so after a break it identifies the missing view. The casts
     * require the root to be a ConstraintLayout.
     */
    public static GiftEventPopupBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnDontShowAgain;
            View btnDontShowAgain = ViewBindings.findChildViewById(rootView, id);
            if (btnDontShowAgain == null) {
                break missingId;
            }

            id = R.id.btnGoBrowse;
            View btnGoBrowse = ViewBindings.findChildViewById(rootView, id);
            if (btnGoBrowse == null) {
                break missingId;
            }

            id = R.id.guideLine;
            Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
            if (guideLine == null) {
                break missingId;
            }

            // Not looked up: the root is reused as this field, so it can never be the missing
            // view.
            ConstraintLayout layoutGiftEventPopup = (ConstraintLayout) rootView;

            id = R.id.lottieGift;
            LottieAnimationView lottieGift = ViewBindings.findChildViewById(rootView, id);
            if (lottieGift == null) {
                break missingId;
            }

            return new GiftEventPopupBinding(
                    (ConstraintLayout) rootView,
                    btnDontShowAgain,
                    btnGoBrowse,
                    guideLine,
                    layoutGiftEventPopup,
                    lottieGift);
        }
        // getResourceName gives the full package:type/name form of the missing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
