/*
 * Runs one of four UI steps chosen by type. Type 0 applies focus state to a CustomEditText and
 * type 1 to a CustomEditTextSearch. Type 2 starts an image load task on a NoteFingerPaintActivity.
 * Any other type, such as the 3 set by the three-argument constructor, shows the keyboard and
 * selects text in a MyProfileNickEditActivity. host and t are cast to whatever each branch needs,
 * so they must match the chosen type or the cast throws when the action runs.
 */
package app.ui.listener;

import android.view.KeyEvent;
import android.view.View;

import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditTextSearch;
import com.drabenia.android.brarinor.uc3.profile.MyProfileNickEditActivity;
import com.drabenia.android.brarinor.uclib.extchar.SpannableEditText;
import com.drabenia.android.brarinor.uclib.paint.NoteFingerPaintActivity;

public final class ViewActionRunnable implements Runnable {
    public final void run () {
        switch (type) {
            case 0 :
                CustomEditText.applyFocusState((CustomEditText)host, editFlag, (View)t);
                break;
            case 1 :
                CustomEditTextSearch.applyFocusState((CustomEditTextSearch)host, editFlag, (View)t);
                break;
            case 2 :
                NoteFingerPaintActivity activeNoteFingerPaintActivity = (NoteFingerPaintActivity)host;
                int statusBar = activeNoteFingerPaintActivity.getStatusBarHeight();
                // The task is stored on the activity before it runs, with the status bar height
                // measured just above and t passed as its String argument.
                activeNoteFingerPaintActivity.imageLoadTask = activeNoteFingerPaintActivity.new ImageLoadTask(editFlag, statusBar);
                activeNoteFingerPaintActivity.imageLoadTask.execute((String)t);
                break;
            // case 3
                default :
                    MyProfileNickEditActivity.showKeyboardAndSelect((MyProfileNickEditActivity)host, (SpannableEditText)t, editFlag);
                    break;
        }
    }

    public final int type;
    public final KeyEvent.Callback host;
    public final boolean editFlag;
    public final Object t;

    public ViewActionRunnable(MyProfileNickEditActivity host, SpannableEditText nickEditText, boolean val) {
        this.type = 3;
        this.host = host;
        this.t = nickEditText;
        this.editFlag = val;
    }

    public ViewActionRunnable(KeyEvent.Callback host, boolean editFlag, Object t, int type) {
        this.type = type;
        this.host = host;
        this.editFlag = editFlag;
        this.t = t;
    }


}
