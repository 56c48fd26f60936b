package app.contact2;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uc3.setting.SecretCertImportActivity;

/**
 * The certificate-import screen's PIN entry is two fields of four characters (the screen accepts
 * eight in all): once the first field holds four, the cursor moves on to the second.
 */
public final class PinTextWatcher implements TextWatcher {
    public static final int FIRST_FIELD_LENGTH = 4;
    public final SecretCertImportActivity activity;

    public PinTextWatcher(SecretCertImportActivity activity) {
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
        if (s != null && s.length() >= FIRST_FIELD_LENGTH && activity.pinSecondEdit != null) {
            activity.pinSecondEdit.requestFocus();
        }
    }
}
