/*
 * Builds a search bar from an inflated layout holding a search icon, a text field and a clear
 * button. Tapping the clear button empties the field when it has text; when the field is already
 * empty, the tap hides the keyboard and removes focus. So, starting from a filled field, two taps
 * fully dismiss the search. Focus changes of the field go to a SearchFocusChangeListener built
 * with this layout and the input method manager. Callers read, set and watch the text through
 * wrapper methods, and show or hide the clear button themselves.
 */
package com.drabenia.android.brarinor.uc3.common.view;

import Uxpp.UC.R;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util3.AndroidUtil;

/**
 * 전체적인 검색화면의 레이아웃
 */

public class SearchLayout extends LinearLayout implements View.OnClickListener {

    private Context context;
    private EditText searchEdit;
    private ImageButton clearButton;
    boolean focusPending = true;

    ImageView searchIcon;

    public SearchLayout(Context context) {
        super(context);

        this.context = context;
        initViews();
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated children attach directly to this layout, which is why the findViewById
        // calls below find them on this view.
        inflater.inflate(R.layout.comm_layout_search, this, true);

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        searchIcon = (ImageView) findViewById(R.id.search_icon);

        searchEdit = (EditText) findViewById(R.id.search);
        searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this, imm));
        searchEdit.setFocusable(true);

        clearButton = (ImageButton) findViewById(R.id.btn_textclear);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (searchEdit.getText().length() > 0) {
            clearSearchText();
        } else {
            AndroidUtil.hideKeyboard(this.context, searchEdit);
            searchEdit.clearFocus();
        }
    }

    public EditText getSearchTextEdit() {
        return searchEdit;
    }

    public String getSearchText() {
        // Returns an empty string rather than null when the field is absent.
        return searchEdit != null ? searchEdit.getText().toString() : "";
    }

    public void setSearchText(String strText) {
        if (searchEdit != null) {
            searchEdit.setText(strText);
        }
    }

    public void setHint(String strHint) {
        if (searchEdit != null) {
            searchEdit.setHint(strHint);
        }
    }

    public final void requestSearchFocus() {
        if (searchEdit != null) {
            searchEdit.requestFocus();
        }
    }

    public final void clearSearchText() {
        if (searchEdit != null) {
            searchEdit.setText("");
        }
    }

    /**
     * The view is returned as an ImageView even though it is held as an ImageButton.
     */
    public ImageView getTextClearButton() {
        return clearButton;
    }

    public final void showClearButton() {
        if (clearButton != null) {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    public final void hideClearButton() {
        if (clearButton != null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout while it is
            // hidden.
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

  /* Add for EditText -------------------------------------------------------------------------- */

    /**
     * EditText TextWatcher 등록
     */
    public final void addSearchWatcher(TextWatcher watcher) {
        // Watchers also see changes made through setSearchText and clearSearchText, because both
        // go through setText.
        getSearchTextEdit().addTextChangedListener(watcher);
    }

    /**
     * EditText TextWatcher 해지
     */
    public final void removeSearchWatcher(TextWatcher watcher) {
        getSearchTextEdit().removeTextChangedListener(watcher);
    }

  /* end for EditText -------------------------------------------------------------------------- */
}
