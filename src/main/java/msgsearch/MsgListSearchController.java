/*
 * Implements SearchController by delegating each step to the message list activity. Showing or
 * hiding the search view readjusts the above and below buttons before running the show or hide,
 * and hiding clears the search data first. Starting a search rejects an empty word or one
 * containing emoji with a toast. Otherwise it resets the search data and requests a new search
 * over the room's messages.
 */
package msgsearch;

import kotlin.jvm.internal.Intrinsics;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgListSearchController implements SearchController {
    
    public final MsgListActivity activity;
    
    public MsgListSearchController(MsgListActivity msgListActivity) {
        super();
        // A null activity is rejected with an exception here, so activity is never null
        // afterwards.
        Intrinsics.checkNotNullParameter(msgListActivity, "msgListActivity");
        this.activity = msgListActivity;
    }

    @Override
    public void showSearchView() {
        activity.adjustAboveBtn();
        activity.adjustBelowBtn();
        activity.executeShowMsgSearch();
    }

    @Override
    public void hideSearchView() {
        activity.initSearchData();
        activity.adjustAboveBtn();
        activity.adjustBelowBtn();
        activity.executeHideMsgSearch();
    }
    @Override
    public void startSearchMsg() {
        // Each rejection only shows a toast, so no dialog opens and no request is sent.
        if(activity.isEmptySearchWord()){
            activity.showToast(activity.getString(2131954296));
        }else if(activity.isIncludeEmoji()){
            activity.showToast(activity.getString(2131954292));
        }else{
            // Order of steps: show the progress dialog, hide the keyboard, clear the old results,
            // set the scope to "message_in_room", and only then request the search.
            activity.showMsgSearchProgressDialog();
            activity.hideMsgSearchKeyboard();
            activity.initSearchData();
            activity.setSearchData("message_in_room");
            activity.requestStartSearchMsg();
        }
    }
    @Override
    public void searchUpDownMsg(boolean searchUp) {
        // A newly typed word starts a fresh search instead of stepping, and searchUp is ignored in
        // that case.
        if (activity.isInputNewSearchWord()) {
            activity.initSearchData();
            activity.setSearchData("message_in_room");
            activity.requestStartSearchMsg();
        } else if (searchUp) {
            activity.searchAboveMsg();
        } else {
            activity.searchBelowMsg();
        }
    }
}
