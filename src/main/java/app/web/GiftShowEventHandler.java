/*
 * Turns a one-time event carrying a gift-show action into a call on the activity: finish with a
 * close result, open the contact picker after a permission check, or share a title and URL. It
 * serves as the function behind the LiveData observer adapter.
 */
package app.web;

import app.eventbus.OneTimeEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.drabenia.android.brarinor.uclib.web.GiftShowWebViewActivity;

public final class GiftShowEventHandler extends Lambda implements Function1 {
    public final GiftShowWebViewActivity activity;
    public GiftShowEventHandler(GiftShowWebViewActivity giftShowWebViewActivity) {
        super(1);
        this.activity = giftShowWebViewActivity;
    }

    /**
     * Function1 entry point. The argument must be an OneTimeEvent, or the cast throws.
     */
    @Override
    public Object invoke(Object event) {
        // Returning Unit satisfies Function1's Object result; the real work is in the typed
        // overload.
        invoke((OneTimeEvent) event);
        return Unit.INSTANCE;
    }

    public final void invoke(OneTimeEvent event) {
        // Null content ends the call with no action, and an action of any type other than the
        // three checked below is ignored too.
        GiftShowViewModel.Action action = (GiftShowViewModel.Action) event.getContentIfNotHandled();
        if (action != null) {

            if (action instanceof CloseWebViewEvent) {
                this.activity.finishWithResult("closeWebview");
            }
            else if (action instanceof OpenContactPickerEvent) {
                GiftShowWebViewActivity activity = this.activity;
                activity.checkPermissionAndOpen();
            }
            else if (action instanceof GiftShowViewModel.Action.Share) {
                GiftShowWebViewActivity giftShowWebViewActivity = this.activity;

                GiftShowViewModel.Action.Share shareAction = (GiftShowViewModel.Action.Share) action;

                String title = shareAction.getTitle();
                String url = shareAction.getUrl();
                giftShowWebViewActivity.share(title, url);
            }
        }
    }
}
