/*
 * Wraps a reply's extras and its result code; only codes 100 and 202 count as success.
 */
package com.drabenia.android.brarinor.uc3.buddy.invite.command;

import android.os.Bundle;

public class CommandResult
{
  /**
   * The code stays 1000 when there are no extras, which isSuccess treats as failure. Extras
   * without RESULT_CODE give 100, a success.
   */
  private int mResultCode = 1000;
  private Bundle mResultExtras = null;

  public CommandResult(Bundle extras)
  {
    if (extras != null)
    {
      this.mResultExtras = extras;
      this.mResultCode = extras.getInt("RESULT_CODE", 100);
    }
  }

  public int getResultCode()
  {
    return this.mResultCode;
  }

  public Bundle getResultExtras()
  {
    return this.mResultExtras;
  }

  public boolean isSuccess()
  {
    boolean bool = false;
    if ((this.mResultCode == 100) || (this.mResultCode == 202))
      bool = true;
    return bool;
  }
}
