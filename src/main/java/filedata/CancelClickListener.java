package filedata;

import android.content.DialogInterface;

/**
 * No in a question dialog: closes it and changes nothing.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public CancelClickListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
