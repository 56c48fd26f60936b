package roomsearch;

import app.msg.ui.MsgListSearchListener;
import app.msg.ui.SearchLayoutListener;

import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.drabenia.android.brarinor.join.telrovex.view.JoinAgreeFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinAuthSmsFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegIdFragment;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegNameFragment;
import com.drabenia.android.brarinor.uc3.msg.search.outside.SearchMsgRoomListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgTitleLayout;
import com.drabenia.android.brarinor.uc3.tree.TreeListFragment;

import app.async.StringUtil;

/**
 * One listener class serves several screens. kind picks the screen, and target must be of the
 * matching class, or the cast throws ClassCastException.
 */
public final class SearchEditorActionHandler implements TextView.OnEditorActionListener {
    // Selects which screen's editor action this instance handles
    public final int kind;
    public final Object target;

    public SearchEditorActionHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        String str;
        boolean z = true;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                // 3 is EditorInfo.IME_ACTION_SEARCH.
                if (i == 3) {
                    CustomEditText phoneNumberField = ((SearchMsgRoomListActivity) obj).searchEditText;
                    if (phoneNumberField == null || phoneNumberField.getText() == null) {
                        str = null;
                    } else {
                        str = ((SearchMsgRoomListActivity) obj).searchEditText.getText().toString();
                    }
                    // A blank query or one with emoji shows a toast and stops, but the action
                    // still counts as consumed.
                    if (StringUtil.isNullOrBlank(str)) {
                        ((SearchMsgRoomListActivity) obj).showToast(2131954646);
                        return true;
                    } else if (((SearchMsgRoomListActivity) obj).isIncludeEmoji(str)) {
                        ((SearchMsgRoomListActivity) obj).showToast(2131954292);
                        return true;
                    } else {
                        ((SearchMsgRoomListActivity) obj).items.clear();
                        ((SearchMsgRoomListActivity) obj).pageNo = 1;
                        // A failure in clearFocus is swallowed, so the keyboard still hides and
                        // the search still runs.
                        try {
                            ((SearchMsgRoomListActivity) obj).searchEditText.clearFocus();
                        } catch (Exception unused) {
                        }
                        ((SearchMsgRoomListActivity) obj).hideKeyboard();
                        ((SearchMsgRoomListActivity) obj).requestSearch();
                        return true;
                    }
                } else {
                    int i2 = SearchMsgRoomListActivity.DEFAULT_STATE;
                    // For this screen, actions other than search are consumed too.
                    return true;
                }
            case 1:
                if (i == 3) {
                    SearchLayoutListener searchLayoutListener = ((MsgTitleLayout) obj).searchLayoutListener;
                    if (searchLayoutListener != null) {
                        ((MsgListSearchListener) searchLayoutListener).onEditorActionSearchEdit();
                    }
                } else {
                    int i3 = MsgTitleLayout.DEFAULT_SHOW_TIME;
                    ((MsgTitleLayout) obj).getClass();
                    // Actions other than search return false, so the default editor handling goes
                    // ahead.
                    z = false;
                }
                return z;
            case 2:
                // Confirm is clicked only while enabled, and
                // false is returned, so default handling still runs.
                if (i == 6 && ((JoinAgreeFragment) obj).getBinding().btnConfirm.isEnabled()) {
                    ((JoinAgreeFragment) obj).getBinding().btnConfirm.performClick();
                }
                return false;
            case 3:
                if (i == 6 && ((JoinAuthSmsFragment) obj).getBinding().btnConfirm.isEnabled()) {
                    ((JoinAuthSmsFragment) obj).getBinding().btnConfirm.performClick();
                }
                return false;
            case 4:
                if (i == 6 && ((JoinRegIdFragment) obj).getBinding().btnConfirm.isEnabled()) {
                    ((JoinRegIdFragment) obj).getBinding().btnConfirm.performClick();
                }
                return false;
            case 5:
                if (i == 6 && ((JoinRegNameFragment) obj).getBinding().btnConfirm.isEnabled()) {
                    ((JoinRegNameFragment) obj).getBinding().btnConfirm.performClick();
                }
                return false;
            default:
                // Every kind not listed above is treated as the tree list. A search action there
                // only hides the keyboard.
                TreeListFragment treeListFragment = (TreeListFragment) obj;
                if (i != 3) {
                    treeListFragment.getClass();
                } else {
                    AndroidUtil.hideKeyboard(treeListFragment.getActivity());
                }
                return false;
        }
    }
}
