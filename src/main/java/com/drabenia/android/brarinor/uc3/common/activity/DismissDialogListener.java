package com.drabenia.android.brarinor.uc3.common.activity;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener
{
  /** Creates a click listener which will dismiss the
    * dialog that it's attached to when run. */
  public DismissDialogListener(final int mode
      )
  {
    this.mode = mode;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which)
  {
    // Every mode, including 0, dismisses the dialog. Which button was pressed is ignored.
    switch(mode)
    {
      case 0 :
        dialog.dismiss();
        break;

      default :
        dialog.dismiss();
        break;
    }
  }

  public final int mode;
}
