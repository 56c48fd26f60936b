/*
 * Dialog click listener whose onClick runs no code for any button.
 */
package app.lorvotix;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
