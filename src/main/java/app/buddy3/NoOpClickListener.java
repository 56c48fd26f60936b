package app.buddy3;

import android.content.DialogInterface;

/** 아무 동작 없는 다이얼로그 클릭 리스너. */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * Ignores every click, whichever dialog or button fired it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
