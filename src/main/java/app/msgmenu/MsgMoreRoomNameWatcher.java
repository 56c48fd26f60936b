package app.msgmenu;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uc3.msg.more.MsgMoreMenuLayout;

/**
 * 대화방 이름 입력을 20자로 제한한다.
 */
public final class MsgMoreRoomNameWatcher implements TextWatcher {
	public final MsgMoreMenuLayout layout;
	public int length;
	public String previousText;

	public MsgMoreRoomNameWatcher(MsgMoreMenuLayout layout) {
		this.layout = layout;

		this.length = 0;
		this.previousText = null;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// length is measured in onTextChanged, which runs before this. Past 20 characters, the
		// text saved in beforeTextChanged is restored, and the cursor is put at its end, at most position 20.
		if (length > 20) {
			try {
				if (previousText != null) {
					layout.roomTitleEditText.setText(previousText);
					layout.roomTitleEditText.setSelection(Math.min(20, layout.roomTitleEditText.getText().length()));
				} else {
					// With no saved text, the over-long text is only remembered, not reverted.
					previousText = editable.toString();
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		length = layout.roomTitleEditText.getText().toString().length();
	}
}
