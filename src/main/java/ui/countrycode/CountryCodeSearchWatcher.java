/*
 * On every text change, hides the activity's empty view, passes the search text to
 * CountryCodeActivity.applySearchFilter and then expands every group the adapter reports.
 */
package ui.countrycode;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;

import com.drabenia.android.brarinor.uclib.countrycode.CountryCodeActivity;

public final class CountryCodeSearchWatcher implements TextWatcher {
	public final CountryCodeActivity activity;
	
	public CountryCodeSearchWatcher(CountryCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable text) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start,
			int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int count) {
		final CountryCodeActivity activity = this.activity;
		ExpandableListView listView = null;
		if(activity.emptyView != null) {
			activity.emptyView.setVisibility(View.GONE);
		}
		if (text != null && text.length() > 0) {
    		char firstChar = text.charAt(0);
    		// Only a leading space triggers trimming: " ab" is passed as "ab", while "ab " is
    		// passed unchanged.
    		if(firstChar != ' ') {
    			CountryCodeActivity.applySearchFilter(activity, text);
    		} else {
    			String searchText = text.toString();
    			searchText = searchText.trim();
    			CountryCodeActivity.applySearchFilter(activity, searchText);
    		}
    	} else {
    		// Empty text passes null, the no-filter case.
    		CountryCodeActivity.applySearchFilter(activity, null);
    	}
    	 
    	// Groups are expanded after filtering so matches show without a tap; the group count is
    	// read after the filter call.
    	for(int i = 0, length = activity.adapter.getGroupCount();i < length;i++) {
    		if((listView = activity.countryList) != null) {
    			listView.expandGroup(i);
    		}
    	}
	}

}
