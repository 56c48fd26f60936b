/*
 * Click handler that dispatches on kind, with a position and an untyped target. Kind 0 treats
 * target as a MeldeniaGroupViewHolder and forwards position to its listener, cast to
 * MeldeniaGroupEventBridge, and does nothing when there is no listener. Any other kind treats
 * target as a ScreenFontPreviewActivity and uses position as a font size index.
 */
package meldenia.view;

import android.view.View;

import app.meldenia.ui.MeldeniaGroupListener;
import app.emoticon.MeldeniaGroupEventBridge;
import com.drabenia.android.brarinor.uc3.setting.ScreenFontPreviewActivity;

public final class MeldeniaClickListener implements View.OnClickListener
{
    public final Object target;
    public final int kind;
    public final int position;

    public MeldeniaClickListener(int position, int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
    	switch(this.kind)
    	{
    		case 0:
    		{
	    		// The cast relies on target being the holder, as setMeldeniaGroupImage passes it;
	    		// any other object throws ClassCastException here.
	    		MeldeniaGroupListener listener = ((MeldeniaGroupViewHolder) target).listener;
	    		if (listener != null)
	    			((MeldeniaGroupEventBridge) listener).onClickMeldeniaGroup(position);
	    		break;
    		}
    		default:
    		{
    			ScreenFontPreviewActivity selectActivity = (ScreenFontPreviewActivity) this.target;
    			int size = this.position;

    			// The index is stored before it is applied and highlighted.
    			selectActivity.selectedFontIndex = size;
    			selectActivity.applyFontSize(size);
    			selectActivity.highlightSize(size);
    			break;
    		}
    	}
    }
}
