/*
 * Dialog click listener whose onClick does nothing with the dialog or the button that was clicked.
 */
package app.login;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener{
   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
