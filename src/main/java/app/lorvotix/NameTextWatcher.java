/*
 * Text watcher for the name field. After each edit it asks the activity's joinManager whether the
 * current text is an acceptable name and enables or disables the submit button to match; the other
 * two callbacks do nothing.
 */
package app.lorvotix;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.drabenia.android.brarinor.join.phoneid.JoinRegNameActivity;

public final class NameTextWatcher implements TextWatcher
{
    public final JoinRegNameActivity activity;

    public NameTextWatcher(JoinRegNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // The button is read before the try, so it is still updated when the check throws.
        TextView confirmBtn = activity.submitButton;
        boolean isActive;
        try
        {
            EditText nameInput = activity.nameInput;
            if (nameInput != null && activity.joinManager.isActiveName(nameInput.getText().toString()))
            {
                isActive = true;
            } else
            {
                isActive = false;
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a null joinManager, counts as an unacceptable name, so the
            // button is disabled.
            isActive = false;
        }
        activity.activeConfirmBtn(confirmBtn, isActive);
    }
}
