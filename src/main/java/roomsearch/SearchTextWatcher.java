package roomsearch;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uc3.msg.search.outside.SearchMsgRoomListActivity;

/**
 * Watches a search tab's query field: once the text is cleared, the shown results are dropped and
 * the next search starts again at page 1. A search itself runs only on the keyboard's search
 * action or on tab selection.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final SearchMsgRoomListActivity activity;

    public SearchTextWatcher(SearchMsgRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null || s.length() == 0) {
            activity.items.clear();
            activity.pageNo = 1;
            activity.hasMore = false;
            activity.updateList(activity.items);
        }
    }
}
