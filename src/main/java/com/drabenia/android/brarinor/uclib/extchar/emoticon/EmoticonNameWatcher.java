/*
 * Keeps one row's name field free of spaces and copies each change into the adapter entry at that
 * row's position, so the entry always holds the edited name.
 */
package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import android.text.Editable;
import android.text.TextWatcher;

public final class EmoticonNameWatcher implements TextWatcher
{
    public final CustomEmotAdapter.ViewHolder holder;
    public final int position;

    public EmoticonNameWatcher(CustomEmotAdapter.ViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    /* 이모티콘 이름에서 공백 제거 */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String newName = s.toString();
        if (newName.contains(" "))
        {
            CustomEmotAdapter.ViewHolder h = holder;
            // Replacing the text re-enters this method with a string that has no spaces, so it
            // stops after one level; "a b" becomes "ab" with the cursor at the end.
            h.nameEdit.setText(newName.replace(" ", ""));
            h.nameEdit.setSelection(h.nameEdit.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        CustomEmotAdapter adapter = holder.adapter;
        adapter.getItem(position).ename = holder.nameEdit.getText().toString();
    }
}
