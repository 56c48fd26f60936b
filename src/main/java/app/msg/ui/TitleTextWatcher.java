/*
 * Watches the title layout's search field on every text change. An empty field hides the confirm
 * button and asks the layout's listener to search, and any text shows the button.
 */
package app.msg.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.drabenia.android.brarinor.uc3.msg.view.MsgTitleLayout;

public final class TitleTextWatcher implements TextWatcher {
	public final MsgTitleLayout titleLayout;

	public TitleTextWatcher(MsgTitleLayout titleLayout) {
		this.titleLayout = titleLayout;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The check reads the field's current text rather than s, so clearing the box fires
		// onRequestSearch.
		if(TextUtils.isEmpty(this.titleLayout.searchEditText.getText()) == true) {
			this.titleLayout.searchConfirmButton.setVisibility(View.GONE);
			if(this.titleLayout.searchLayoutListener != null) {
				((MsgListSearchListener)this.titleLayout.searchLayoutListener).onRequestSearch();
			}
		} else {
			this.titleLayout.searchConfirmButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
