package app.web;

import app.eventbus.Event;
import app.lang.EmptyResult;
import kotlin.jvm.internal.Intrinsics;

import com.drabenia.android.brarinor.uclib.web.SocialLoginWebViewActivity;

import function.Function1;

/**
 * Function1 that routes SocialLoginModel actions carried by an event to the activity.
 */
public final class ResultEventObserver extends kotlin.jvm.internal.Lambda implements Function1 {
   public final SocialLoginWebViewActivity activity;

   public ResultEventObserver(SocialLoginWebViewActivity activity) {
      super(1);
      this.activity = activity;
   }

   /**
    * Generic entry point. A non-Event argument throws ClassCastException, and it always returns
    * the EmptyResult singleton.
    */
   public Object invoke(Object p1) {
      this.invoke((Event)p1);
      return EmptyResult.INSTANCE;
   }

   public final void invoke(Event event) {
      SocialLoginModel.Action action = (SocialLoginModel.Action)event.getContentIfNotHandled();
      // A null content dispatches nothing.
      if (action != null) {
         if (action instanceof SocialLoginModel.Action.SocialLoginResult) {
            SocialLoginWebViewActivity._access$finishWithResult(this.activity, ((SocialLoginModel.Action.SocialLoginResult)action).getData());
         } else if (action instanceof SocialLoginModel.Action.OpenOAuthBrowser) {
            SocialLoginWebViewActivity._access$openOAuthBrowser(this.activity, ((SocialLoginModel.Action.OpenOAuthBrowser)action).getData());
         } else if (Intrinsics.areEqual(action, CloseWebViewAction.INSTANCE)) {
            SocialLoginWebViewActivity._access$finishWithResult(this.activity, "closeWebview");
         }
      }

   }
}
