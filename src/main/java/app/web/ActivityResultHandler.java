/*
 * Delivers a file-chooser activity's outcome back to the WebView: the platform parser turns the
 * result code and intent into URIs, which go to the activity's pending filePathCallback before it
 * is cleared.
 */
package app.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

public final class ActivityResultHandler implements ActivityResultCallback {
   public final WebViewActivity activity;

   public ActivityResultHandler(WebViewActivity activity) {
      this.activity = activity;
   }

   /**
    * Untyped bridge for the raw ActivityResultCallback; an argument that is not an ActivityResult
    * throws ClassCastException.
    */
   public void onActivityResult(Object result) {
      this.onActivityResult((ActivityResult)result);
   }

   public void onActivityResult(ActivityResult activityResult) {
      int resultCode = activityResult.getResultCode();
      Intent data = activityResult.getData();
      if (this.activity.filePathCallback != null) {
         Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
         this.activity.filePathCallback.onReceiveValue(result);
         // Clearing the callback means a later result is ignored instead of reaching the same
         // callback again.
         this.activity.filePathCallback = null;
      }
   }
}
