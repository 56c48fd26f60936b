/*
 * Passes the span manager's render result to one list row: a non-null bitmap becomes that row's
 * image, wrapped with the adapter context's resources.
 */
package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class EmoticonImageCallback implements SaveEmoticonCallback
{
    public final CustomEmotAdapter.ViewHolder holder;

    public EmoticonImageCallback(CustomEmotAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSaveCustomEmoticonCallback(EmoticonSpanManager.CustomEmoticonEntry savedEntry, Bitmap image)
    {
        CustomEmotAdapter.ViewHolder h = this.holder;
        // A null bitmap leaves the placeholder image in place; failures while setting it are
        // ignored.
        if (image != null)
        {
            try
            {
                CustomEmotAdapter adapter = h.adapter;
                h.image.setImageDrawable(new BitmapDrawable(adapter.context.getResources(), image));
            }
            catch (Exception e)
            {
            }
        }
    }
}
