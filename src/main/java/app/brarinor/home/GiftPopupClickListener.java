/*
 * Click handler for the gift popup's two buttons. It posts the chosen action to the parent
 * fragment manager under the key gift_event_result, then clears the shared showing flag and
 * dismisses the dialog.
 */
package app.brarinor.home;

import android.view.View;

import androidx.core.os.BundleKt;
import kotlin.TuplesKt;

public final class GiftPopupClickListener implements View.OnClickListener {
    public final int actionType;
    public final GiftEventDialog fragment;

    public GiftPopupClickListener(GiftEventDialog giftEventDialog, int i) {
        this.actionType = i;
        this.fragment = giftEventDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GiftEventDialog giftEventDialog = this.fragment;
        // Type 0 reports event_click and every other value reports dont_show, so the parent's
        // listener must read the action key to tell them apart.
        switch (this.actionType) {
            case 0:
                giftEventDialog.getParentFragmentManager().setFragmentResult("gift_event_result", BundleKt.bundleOf(TuplesKt.to("action", "event_click")));
                GiftPopupState.INSTANCE.setPopupShowing(false);
                giftEventDialog.dismiss();
                return;
            default:
                giftEventDialog.getParentFragmentManager().setFragmentResult("gift_event_result", BundleKt.bundleOf(TuplesKt.to("action", "dont_show")));
                GiftPopupState.INSTANCE.setPopupShowing(false);
                giftEventDialog.dismiss();
                return;
        }
    }
}
