/*
 * Lets the user pick a country from a grouped, searchable list and hands the choice back to the
 * caller as an activity result. onCreate reads a preselected key from the launching intent and
 * wires the title, search field, adapter and list. It then loads the list and expands every group.
 * applySearchFilter reloads the adapter for a search text and toggles the empty view. A country
 * click and the back key both end in finishWithSelectedCountry, which finishes only when the
 * adapter reports a selection.
 */
package com.drabenia.android.brarinor.uclib.countrycode;

import ui.countrycode.CountryCode;
import ui.countrycode.CountryCodeAdapter;
import ui.countrycode.CountryCodeClickListener;
import ui.countrycode.CountryCodeSearchWatcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.LoginStateActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.util3.AndroidUtil;

public class CountryCodeActivity extends LoginStateActivity
        implements ExpandableListView.OnGroupClickListener, AbsListView.OnScrollListener, CountryCodeClickListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Preselected country key from the intent. It is normalised to the empty string so the adapter
     * always receives a non-null value.
     */
    public String selectedCountryKey = "";

    public TextView emptyView = null;
    public CountryCodeAdapter adapter = null;
    public ExpandableListView countryList = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            intent.getStringExtra("COUNTRY_CODE_AUTH_TYPE");
            selectedCountryKey = intent.getStringExtra("COUNTRY_KEY_VALUE");
        }

        // getStringExtra gives null when the extra is absent or there is no key, so a launch
        // without a key falls back to the empty string.
        if (selectedCountryKey == null) {
            selectedCountryKey = "";
        }

        setContentView(R.layout.activity_country_code);

        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setTitle(DEFAULT_VALUE, null, Integer.valueOf(R.string.country_code));
        titleLayout.setNavigateButton(DEFAULT_VALUE, null, null, null);

        CustomEditText searchEdit = (CustomEditText) findViewById(R.id.cet_search);
        CountryCodeSearchWatcher searchWatcher = new CountryCodeSearchWatcher(this);
        searchEdit.addTextWatcher(searchWatcher);

        emptyView = (TextView) findViewById(R.id.country_empty_view);
        adapter = new CountryCodeAdapter(this.mContext);
        adapter.setSelectedCountry(selectedCountryKey);
        adapter.setOnCheckListener(this);

        countryList = (ExpandableListView) findViewById(R.id.country_list);
        // A null indicator removes the default group arrow; groups are never allowed to collapse,
        // so an open/closed arrow would carry no information.
        countryList.setGroupIndicator(null);
        countryList.setOnGroupClickListener(this);
        countryList.setOnScrollListener(this);
        countryList.setAdapter(adapter);
        // The adapter is loaded before the groups are counted, so the loop below expands exactly
        // the groups this call produced.
        adapter.refreshForSearchText(null);

        // Keep every group expanded
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; ++i) {
            if (countryList != null) {
                countryList.expandGroup(i);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        countryList = null;
        adapter = null;
        emptyView = null;
    }

    @Override
    public void onCountryClick() {
        finishWithSelectedCountry();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the click as handled, so the list does not collapse the group;
        // expanding again keeps it open.
        if (countryList != null) {
            countryList.expandGroup(groupPosition);
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The keyboard is hidden only when the user starts dragging with a finger; fling and idle
        // states leave it as it is.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            AndroidUtil.hideKeyboard(this.mContext, view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Back does not simply close: with no selection a toast appears and the screen stays,
     * otherwise the selection is returned.
     */
    @Override
    public void onBackPressed() {
        finishWithSelectedCountry();
    }

    /**
     * A null selection means nothing is chosen yet. The result uses COUNTRY_KEY_VALUE, the same
     * extra name read in onCreate, so a caller can pass the returned key back in as the next
     * preselection.
     */
    public final void finishWithSelectedCountry() {
        CountryCode selectedCountry = adapter.getSelectedCountry();
        if (selectedCountry == null) {
            showToast(R.string.join_rqd_select_country);
            return;
        }

        // emptyView only supplies a view handle for hiding the keyboard here.
        AndroidUtil.hideKeyboard(this.mContext, emptyView);

        Intent resultIntent = new Intent();
        resultIntent.putExtra("COUNTRY_CODE", selectedCountry.getCountyCodeNum());
        resultIntent.putExtra("COUNTRY_NAME", selectedCountry.getCountryName());
        resultIntent.putExtra("COUNTRY_KEY_VALUE", selectedCountry.getCountryKey());

        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Static entry that takes the activity explicitly; countryList and adapter must be non-null,
     * which holds only between onCreate and onDestroy.
     */
    public static void applySearchFilter(CountryCodeActivity host, CharSequence text) {
        host.countryList.setAdapter(host.adapter);
        host.adapter.refreshForSearchText(text);

        // No groups left shows emptyView; any remaining group sets it to GONE so it takes no
        // layout space. A null emptyView skips this step.
        boolean emptyResult = host.adapter.getGroupCount() == 0;
        if (host.emptyView != null) {
            if (emptyResult) {
                host.emptyView.setVisibility(android.view.View.VISIBLE);
            } else {
                host.emptyView.setVisibility(android.view.View.GONE);
            }
        }
    }
}
