/*
 * Handles the soft keyboard's editor action for several screens with one listener class. The kind
 * given to the constructor picks a branch, and target is cast to that branch's screen type, so the
 * two must match or a ClassCastException is thrown. Kind 0 checks the query and starts a message
 * room search, and kind 1 forwards Search to a title layout's listener. Kinds 2 to 5 press a join
 * screen's enabled confirm button on Done, and any other kind hides the keyboard for a tree list.
 * A true return tells the editor the action was consumed.
 */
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

public final class SearchEditorActionHandler implements TextView.OnEditorActionListener {
    // Selects which screen's editor action this instance handles
    public final int kind;
    /**
     * The screen the action applies to; its expected type depends on kind.
     */
    public final Object target;

    public SearchEditorActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        String query;
        // Only kind 1 changes this, setting it to false for actions other than Search.
        boolean handled = true;
        Object screen = this.target;
        switch (this.kind) {
            case 0:
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CustomEditText phoneNumberField = ((SearchMsgRoomListActivity) screen).searchEditText;
                    // A missing field or missing text becomes a null query, and the blank check
                    // below rejects it.
                    if (phoneNumberField == null || phoneNumberField.getText() == null) {
                        query = null;
                    } else {
                        query = ((SearchMsgRoomListActivity) screen).searchEditText.getText().toString();
                    }
                    // A blank query or one with emoji shows a toast instead of searching, and the
                    // action is still reported as consumed.
                    if (StringUtil.isNullOrBlank(query)) {
                        ((SearchMsgRoomListActivity) screen).showToast(2131954646);
                        return true;
                    } else if (((SearchMsgRoomListActivity) screen).isIncludeEmoji(query)) {
                        ((SearchMsgRoomListActivity) screen).showToast(2131954292);
                        return true;
                    } else {
                        ((SearchMsgRoomListActivity) screen).items.clear();
                        ((SearchMsgRoomListActivity) screen).pageNo = 1;
                        // An exception from clearing focus is ignored, so the keyboard is still
                        // hidden and the search still runs.
                        try {
                            ((SearchMsgRoomListActivity) screen).searchEditText.clearFocus();
                        } catch (Exception unused) {
                        }
                        ((SearchMsgRoomListActivity) screen).hideKeyboard();
                        ((SearchMsgRoomListActivity) screen).requestSearch();
                        return true;
                    }
                } else {
                    // Other actions are consumed as well, so kind 0 always returns true.
                    int i2 = SearchMsgRoomListActivity.DEFAULT_STATE;
                    return true;
                }
            case 1:
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // With no listener set, Search does nothing but is still reported as handled.
                    SearchLayoutListener searchLayoutListener = ((MsgTitleLayout) screen).searchLayoutListener;
                    if (searchLayoutListener != null) {
                        ((MsgListSearchListener) searchLayoutListener).onEditorActionSearchEdit();
                    }
                } else {
                    int i3 = MsgTitleLayout.DEFAULT_SHOW_TIME;
                    ((MsgTitleLayout) screen).getClass();
                    // Any other action goes on to the editor's default handling.
                    handled = false;
                }
                return handled;
            case 2:
                // Confirm is clicked only while enabled, and
                // false is returned, so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE && ((JoinAgreeFragment) screen).getBinding().btnConfirm.isEnabled()) {
                    ((JoinAgreeFragment) screen).getBinding().btnConfirm.performClick();
                }
                return false;
            // Kinds 3 to 5 repeat kind 2, each for its own fragment type, and each also returns
            // false.
            case 3:
                if (actionId == EditorInfo.IME_ACTION_DONE && ((JoinAuthSmsFragment) screen).getBinding().btnConfirm.isEnabled()) {
                    ((JoinAuthSmsFragment) screen).getBinding().btnConfirm.performClick();
                }
                return false;
            case 4:
                if (actionId == EditorInfo.IME_ACTION_DONE && ((JoinRegIdFragment) screen).getBinding().btnConfirm.isEnabled()) {
                    ((JoinRegIdFragment) screen).getBinding().btnConfirm.performClick();
                }
                return false;
            case 5:
                if (actionId == EditorInfo.IME_ACTION_DONE && ((JoinRegNameFragment) screen).getBinding().btnConfirm.isEnabled()) {
                    ((JoinRegNameFragment) screen).getBinding().btnConfirm.performClick();
                }
                return false;
            // Any other kind, negative values included, is treated as a TreeListFragment. Search
            // hides the keyboard through its activity, and false lets default handling go on in
            // every case.
            default:
                TreeListFragment treeListFragment = (TreeListFragment) screen;
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    treeListFragment.getClass();
                } else {
                    AndroidUtil.hideKeyboard(treeListFragment.getActivity());
                }
                return false;
        }
    }
}
