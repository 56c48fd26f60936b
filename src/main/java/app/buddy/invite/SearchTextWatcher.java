/*
 * Keeps the buddy search screen in step with its input field. After each edit it hides a shown
 * empty-result message and phone invite view once the text differs from the last searched keyword.
 * It enables the search button only when the trimmed text is non-empty, and the other two
 * callbacks do nothing.
 */
package app.buddy.invite;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.buddy.invite.BuddySearchActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final BuddySearchActivity activity;
	
    public SearchTextWatcher(BuddySearchActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
	    int length = BuddySearchActivity.DEFAULT_VALUE;
	    BuddySearchActivity buddySearchActivity = activity;
	    String searchText = buddySearchActivity.searchInput
		    .getText().toString();
	    // The empty-result state is cleared only once the text differs from the last searched
	    // keyword.
	    if (buddySearchActivity.emptyView.getVisibility() == View.VISIBLE) {
		try {
		    // An empty lastKeyword leaves the empty view shown; resetting lastKeyword to "" keeps
		    // this block from running again until lastKeyword is non-empty.
		    if (!TextUtils
			    .isEmpty(buddySearchActivity.lastKeyword)
			    && !buddySearchActivity.lastKeyword
				    .equals(searchText)) {
			
			buddySearchActivity.lastKeyword = "";
			buddySearchActivity.emptyView.setText("");
			buddySearchActivity.emptyView.setEmptyVisible(false);
			
			buddySearchActivity.phoneInviteView.setText("");
			buddySearchActivity.phoneInviteView
				.setVisibility(View.GONE);			
		    }
		} catch (Exception e) {
		    if (LogConfig.LOG_ENABLE) {
			AppLogger.logException(e);
		    }
		}
	    }

	    // Spaces alone keep the button disabled, since "  " trims to length 0.
	    buddySearchActivity.searchButton.setEnabled(
		     buddySearchActivity.searchInput
		     .getText().toString().trim()
		     .length() < 1 ? false : true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
    	    int after)
    {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
    	    int count)
    {}
}
