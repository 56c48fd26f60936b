/*
 * Click handler whose kind picks the action. Kind 0 asks BrariNorUCNavi to request the group list,
 * and any other kind opens CustomEmotAddActivity; MeldeniaGroupViewHolder builds it with kind 0
 * for its view-only icons.
 */
package meldenia.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.file.share.BrariNorUCNavi;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotAddActivity;

public final class MeldeniaAddClickListener implements View.OnClickListener
{
    public final int kind;
    public final Context context;

    public MeldeniaAddClickListener(Context context, int kind)
    {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onClick(View v)
    {
    	switch(kind)
    	{
    		case 0:
    		{
    			BrariNorUCNavi.requestMeldeniaGroupList(context);
    			break;
    		}
    		default:
    		{
    			context.startActivity(new Intent(context, CustomEmotAddActivity.class));
    			break;
    		}
    	}
    }
}
