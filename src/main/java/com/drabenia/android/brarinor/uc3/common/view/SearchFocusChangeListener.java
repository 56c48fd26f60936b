package com.drabenia.android.brarinor.uc3.common.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Focus listener of the SearchLayout field: the keyboard opens while the field has focus and
 * closes when it loses it.
 */
public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final SearchLayout layout;
    public final InputMethodManager imm;

    public SearchFocusChangeListener(SearchLayout layout, InputMethodManager imm) {
        this.layout = layout;
        this.imm = imm;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
