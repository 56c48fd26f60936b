/*
 * Handles the save label of one unsaved row. It validates the typed name through the adapter and,
 * if the name passes, broadcasts a copy request on the LocalBroadcastManager carrying the member
 * id, emoticon id, new name and row position.
 */
package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util3.AndroidUtil;

public final class EmoticonSaveClickListener implements View.OnClickListener
{
    public final CustomEmotAdapter.ViewHolder holder;
    public final EmoticonSpanManager.CustomEmoticonEntry entry;
    public final int position;
    public boolean saving;

    public EmoticonSaveClickListener(CustomEmotAdapter.ViewHolder holder, EmoticonSpanManager.CustomEmoticonEntry entry, int position) {
        this.holder = holder;
        this.entry = entry;
        this.position = position;
        this.saving = false;
    }

    @Override
    public void onClick(View targetView)
    {
        CustomEmotAdapter.ViewHolder holder = this.holder;
        CustomEmotAdapter adapter = holder.adapter;

        boolean passed = false;

        // saving is raised before the checks and lowered at the end whether or not the name
        // passed, so it only blocks a click that arrives while this call is still running.
        if (saving == false) {
            saving = true;

            try {
                AndroidUtil.hideKeyboard((Activity) holder.adapter.context);
            } catch (Exception e) {
            }

            // The name is trimmed here and again before sending, so leading or trailing
            // whitespace, including a trailing line separator, is dropped rather than rejected.
            passed = adapter.checkSaveEmoticon(adapter.context, targetView, holder.nameEdit.getText().toString().trim());

            if (passed)
            {
                String eid = entry.eid;
                String ename = holder.nameEdit.getText().toString().trim();

                Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_CUSTOM_EMOTICON");
                intent.putExtra("ACTION_COMMAND", "EMOTICON_IMG_COPY_BUDDY");
                intent.putExtra("CMN", adapter.cmn);
                intent.putExtra("emoticonId", eid);
                intent.putExtra("emoticonText", ename);
                // The position travels as a decimal string, such as "3" for the fourth row.
                intent.putExtra("emoticonIndex", String.valueOf(position));

                LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(intent);
            }

            saving = false;
        }
    }
}
