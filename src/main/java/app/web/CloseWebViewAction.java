/*
 * Singleton action telling the social-login screen to close; ResultEventObserver matches it by
 * equality and finishes with the result string "closeWebview".
 */
package app.web;

import kotlin.jvm.internal.DefaultConstructorMarker;


public final class CloseWebViewAction extends SocialLoginViewModel.Action {
   public static final CloseWebViewAction INSTANCE;

   static {
      CloseWebViewAction action = new CloseWebViewAction(null);
      INSTANCE = action;
   }

   public CloseWebViewAction(DefaultConstructorMarker marker) {
      super();
   }

   /**
    * Every CloseWebViewAction equals every other, so a separately constructed instance still
    * matches INSTANCE.
    */
   public boolean equals(Object other) {
      boolean result;
      if (this == other) {
         result = true;
      } else {
         if (!(other instanceof CloseWebViewAction)) {
            return false;
         }

         result = true;
      }

      return result;
   }

   public int hashCode() {
      // A constant hash keeps hashCode consistent with that equality.
      return 227447020;
   }

   public String toString() {
      return "CloseWebView";
   }
}
