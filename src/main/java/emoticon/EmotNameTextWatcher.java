package emoticon;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.binding.CustomEmoticonBinding;

/**
 * The add button of the custom emoticon screen is enabled only while a name is typed.
 */
public final class EmotNameTextWatcher implements TextWatcher {
    public final CustomEmoticonBinding binding;

    public EmotNameTextWatcher(CustomEmoticonBinding binding) {
        this.binding = binding;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        binding.btnCustomEmoticonAdd.setEnabled(s.length() > 0);
    }
}
