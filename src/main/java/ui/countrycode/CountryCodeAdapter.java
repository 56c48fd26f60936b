/*
 * Adapts CountryCodeManager's grouped countries to an ExpandableListView: group rows show a group
 * name, and child rows show one country with a check box. A row click reaches onCountryClick
 * through CountryClickListener. That method updates the selection in the manager, redraws the list
 * and then notifies the outer CountryCodeClickListener. No group appears until
 * refreshForSearchText has run once, since the manager starts with an empty group list.
 */
package ui.countrycode;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

public class CountryCodeAdapter extends BaseExpandableListAdapter implements CountryClickListener {
	public final Context context;
	public CountryCodeManager countryManager;
	public CountryCodeClickListener listener;
	
	public CountryCodeAdapter(Context context) {
		this.countryManager = null;
		this.listener = null;
		
		this.context = context;
		this.countryManager = new CountryCodeManager(this.context);
	}

	@Override
	public CountryCode getChild(int groupPosition, int childPosition) {
		CountryCodeGroup group = this.countryManager.getFilteredCountryCodeGroup(groupPosition);
		if(group != null) {
			return group.getCountryCodeData(childPosition);
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// The adapter registers itself only on newly created rows, since recycled rows already
		// carry it; binding runs on every call, so recycled rows are refilled.
		CountryCodeItemView view = null;
		if(convertView == null) {
		    view = new CountryCodeItemView(this.context);
		    view.setOnCheckListener(this);
		} else {
			view = (CountryCodeItemView) convertView;
		}
		view.setCountryCodeData(getChild(groupPosition, childPosition));
		view.update();
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		CountryCodeGroup group = this.countryManager.getFilteredCountryCodeGroup(groupPosition);
		if(group != null) {
			return group.getCountryCount();
		}
		return 0;
	}

	@Override
	public CountryCodeGroup getGroup(int groupPosition) {
		return this.countryManager.getFilteredCountryCodeGroup(groupPosition);
	}

	@Override
	public int getGroupCount() {
		try {
		    return countryManager.getFilteredCountryCodeListCount();
		} catch (Exception e) {
		}
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		CountryGroupView view = null;
		if(convertView == null) {
			view = new CountryGroupView(this.context);
		} else {
			view = (CountryGroupView) convertView;
		}
		view.setGroup(getGroup(groupPosition));
		view.update();
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void refreshForSearchText(CharSequence searchText) {
		final Context context = this.context;
		final CountryCodeManager countryManager = this.countryManager;
		try {
			// Clearing the filter first rebuilds the manager's full group list, which the text
			// filter below then searches; an exception in this step is ignored.
			countryManager.setFilterText(null, context);
			notifyDataSetChanged();
		} catch (Exception e) {
		}
		// A null searchText leaves the full list shown, and so does an empty one, since the
		// manager builds no filtered list for it.
		countryManager.setFilterText(searchText, context);
		notifyDataSetChanged();
	}

	public CountryCode getSelectedCountry() {
		return this.countryManager.getSelectedData();
	}

	public void setSelectedCountry(String key) {
		this.countryManager.setSelectCountry(key);
	}

	@Override
	public void onCountryClick(CountryCode data) {
		if(data == null) {
			return;
		}
		// Marks only this country as selected before the redraw, so every visible check box
		// matches the new choice.
		this.countryManager.setSelectCountry(data);
		notifyDataSetChanged();
		if(this.listener != null) {
			this.listener.onCountryClick();
		}
	}
	
	public void setOnCheckListener(CountryCodeClickListener listener) {
		this.listener = listener;
	}

}
