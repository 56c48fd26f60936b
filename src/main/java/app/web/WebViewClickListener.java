/*
 * Click handler that sends every click, whatever view was clicked, to the activity's
 * hideKeyboardAndFinish.
 */
package app.web;

import android.view.View;

import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

public final class WebViewClickListener implements View.OnClickListener {
   public final WebViewActivity activity;

   public WebViewClickListener(WebViewActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.hideKeyboardAndFinish();
   }
}
