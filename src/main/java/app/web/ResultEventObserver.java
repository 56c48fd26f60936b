/*
 * Reacts to one-time events from the social-login view model: it reads the event's action only if
 * not yet handled, then finishes with the login result, opens the OAuth browser, or finishes with
 * "closeWebview" for CloseWebViewAction. Any other action is ignored.
 */
package app.web;

import app.eventbus.OneTimeEvent;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.drabenia.android.brarinor.uclib.web.SocialLoginWebViewActivity;

import kotlin.jvm.functions.Function1;

public final class ResultEventObserver extends kotlin.jvm.internal.Lambda implements Function1 {
   public final SocialLoginWebViewActivity activity;

   public ResultEventObserver(SocialLoginWebViewActivity activity) {
      super(1);
      this.activity = activity;
   }

   /**
    * Generic entry point. A non-Event argument throws ClassCastException, and it always returns
    * Unit.
    */
   public Object invoke(Object p1) {
      this.invoke((OneTimeEvent)p1);
      return Unit.INSTANCE;
   }

   public final void invoke(OneTimeEvent event) {
      // Content that is not an Action throws ClassCastException here, and null content skips every
      // branch.
      SocialLoginViewModel.Action action = (SocialLoginViewModel.Action)event.getContentIfNotHandled();
      if (action != null) {
         if (action instanceof SocialLoginViewModel.Action.SocialLoginResult) {
            this.activity.finishWithResult(((SocialLoginViewModel.Action.SocialLoginResult)action).getData());
         } else if (action instanceof SocialLoginViewModel.Action.OpenOAuthBrowser) {
            this.activity.openOAuthBrowser(((SocialLoginViewModel.Action.OpenOAuthBrowser)action).getData());
         } else if (Intrinsics.areEqual(action, CloseWebViewAction.INSTANCE)) {
            this.activity.finishWithResult("closeWebview");
         }
      }

   }
}
