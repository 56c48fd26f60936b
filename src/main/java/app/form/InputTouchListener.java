package app.form;

import android.view.MotionEvent;
import android.view.View;

import app.msg.ui.SearchLayoutListener;
import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgTitleLayout;

/**
 * One touch listener class for several screens' input fields; mode picks the screen and target
 * must be of that screen's class. Mode 2, the chat title's search field (MsgTitleLayout): a
 * finished touch tells the title's search listener, which shows the search results bar. The touch
 * is never consumed, so the field still places its cursor. Mode 1, the file viewer's thumbnail
 * strip (FileListViewerActivity): the user's own touch ends an automatic scroll, so the strip's
 * scrolling picks the page again. The profile and tree screens (modes 3, 4, 5, 6) add their cases
 * with those screens.
 */
public final class InputTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int mode;

    public InputTouchListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 1:
                ((FileListViewerActivity) target).mIsScrolling = false;
                return false;
            case 2:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SearchLayoutListener listener = ((MsgTitleLayout) target).searchLayoutListener;
                    if (listener != null) {
                        listener.onTouchUpSearchEdit();
                    }
                }
                return false;
            default:
                return false;
        }
    }
}
