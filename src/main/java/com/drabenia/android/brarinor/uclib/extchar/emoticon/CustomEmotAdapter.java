/*
 * Backs a list in which each row shows a custom emoticon with an editable name and a save label,
 * and it remembers which rows were already saved. setEmoticonListData replaces the entries,
 * keeping one per eid, and clears the saved marks. getView binds each row through ViewHolder,
 * which attaches a name watcher, an image callback and a save click listener tied to that row's
 * position. setEmoticonSaveData marks a position as saved, and the row is then redrawn locked. The
 * watcher writes edits straight into the entry objects, so positions must stay stable while rows
 * are edited.
 */
package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import meldenia.view.MeldeniaUtils;
import app.async.SnackBarHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;
import emoticon.CustomEmoticonManager;
import emoticon.SearchTouchListener;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.brarinor.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomEmotAdapter extends BaseAdapter
{
	public final Context context;

	public boolean isMy = true;
	public String cmn = "";

	public ArrayList emoticons = new ArrayList();
	/**
	 * Keys are row positions boxed as Integer and values are saved names; a present key means that
	 * row is drawn as saved.
	 */
	public HashMap savedNames = new HashMap();

	public CustomEmotAdapter(Context mContext)
	{
	    this.context = mContext;
	}

	/**
	 * Checks run in a fixed order, and the first failure shows its own snackbar and returns false:
	 * no network, a null or empty name, a space, the platform line separator, then a name the
	 * manager already holds. For example "my emo" fails on the space before the duplicate lookup
	 * runs.
	 */
	public boolean checkSaveEmoticon(Context mContext, View view, String ename)
	{
		boolean isCheckedString = true;

		if (!AndroidUtil.isNetworkConnected(mContext))
		{
			SnackBarHelper.Companion.showSnackBarNetwork(view);
			return false;
		}
		else if (ename == null || ename.equals(""))
		{
			SnackBarHelper.Companion.showSnackBar(view, R.string.emoticon_none_name_err_msg);
			return false;
		}
		else if (ename.contains(" "))
		{
			SnackBarHelper.Companion.showSnackBar(view, R.string.emoticon_special_character_err_msg);
			return false;
		}
		else if (ename.contains(System.getProperty("line.separator")))
        {
		    SnackBarHelper.Companion.showSnackBar(view, R.string.emoticon_newline_err_msg);
            return false;
        }
		else if (CustomEmoticonManager.getInstance(context).isExistCustomEmoticonName(ename))
		{
			SnackBarHelper.Companion.showSnackBar(view, R.string.emoticon_same_name_err_msg);
			return false;
		}

		return isCheckedString;
	}

	@Override
	public int getCount()
	{
		return this.emoticons != null ? this.emoticons.size() : 0;
	}

	@Override
	public EmoticonSpanManager.CustomEmoticonEntry getItem(int position)
	{
		// Any failure, such as a position past the end or an element of another type, yields null;
		// ViewHolder then hides the row.
		try
		{
			return (EmoticonSpanManager.CustomEmoticonEntry) this.emoticons.get(position);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;

        if (convertView == null)
        {
            Context ctx = this.context;
            LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_emoticon_list_item, null);

            viewHolder = new ViewHolder(ctx, convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A saved name overrides the entry's current name before binding, so a redrawn saved row
        // shows the name it was saved under and is bound locked.
        if (this.savedNames != null && this.savedNames.containsKey(position))
        {
        	this.getItem(position).ename = (String)savedNames.get(position);
            viewHolder.setEmoticonView(position, true, this.getItem(position));
        }
        else
        {
            viewHolder.setEmoticonView(position, false, this.getItem(position));
        }
        
        return convertView;
    }

    public void setEmoticonListData(boolean isMy, String cmn, ArrayList<EmoticonSpanManager.CustomEmoticonEntry> list)
	{
		this.isMy = isMy;
		this.cmn = cmn;

		// 중복된 이모티콘이 있는 경우 처리
		ArrayList arrayList = new ArrayList();

		try
		{
			// Cloning keeps later changes to the caller's list out of this adapter; a null list
			// makes the clone throw, which is logged, and an empty list is used.
			arrayList = (ArrayList) list.clone();
		}
		catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE)
			{
				AppLogger.logException(e);
			}
		}

		int arrCnt = arrayList != null ? arrayList.size() : 0;
		HashMap hashMap = new HashMap();

		for (int i = 0; i < arrCnt; i++)
		{
			try
			{
				EmoticonSpanManager.CustomEmoticonEntry item = (EmoticonSpanManager.CustomEmoticonEntry) arrayList.get(i);
				// Keyed by eid, so a later duplicate replaces an earlier one: [A(eid 1), B(eid 2),
				// C(eid 1)] leaves C and B. A null or non-entry element is skipped.
				hashMap.put(item.eid, item);
			}
			catch (Exception e)
			{
			}
		}

		try
		{
		    // Row order follows HashMap iteration over the eids, not the input order.
		    this.emoticons = new ArrayList(hashMap.values());
		}
		catch(Exception e)
		{
		}
		
		// Saved marks refer to positions in the old list, so they are cleared whenever the data is
		// replaced.
		this.savedNames = new HashMap();
	}

	public void setEmoticonSaveData(int position, String ename)
	{
		try
		{
			this.savedNames.put(position, ename);
			this.notifyDataSetChanged();
		}
		catch (Exception e)
		{
		}
	}

	
	/** 뷰홀더 구현*/
	public class ViewHolder
	{
	    /** 이 뷰홀더를 가진 어댑터 */
	    public final CustomEmotAdapter adapter = CustomEmotAdapter.this;

	    public final ConstraintLayout root;
		public final ImageView image;
		public final EditText nameEdit;
		public final TextView label;

		/** 현재 입력란에 등록된 이름 감시자 */
		private EmoticonNameWatcher nameWatcher;

		public ViewHolder(Context context, View view)
        {
		    this.root = (ConstraintLayout) view.findViewById(R.id.custom_emoticon_item_layout);
            this.image = (ImageView) view.findViewById(R.id.custom_emoticon_item_image);
            this.nameEdit = (EditText) view.findViewById(R.id.custom_emoticon_item_edit);
            this.label = (TextView) view.findViewById(R.id.custom_emoticon_item_label);

            this.label.setText(R.string.meldenia_list_save);
        }

        public void setEmoticonView(int position, boolean isSaved, EmoticonSpanManager.CustomEmoticonEntry itemData)
        {
            View itemLayout = this.root;
            if (itemData == null)
            {
                itemLayout.setVisibility(View.GONE);
                return;
            }

            String ename = itemData.ename;
            EditText nameEdit = this.nameEdit;
            // The old watcher goes before setText, or loading this name into a recycled field
            // would write it into the entry the view showed before; the new one is attached only
            // after setText.
            if (this.nameWatcher != null)
            {
                nameEdit.removeTextChangedListener(this.nameWatcher);
                this.nameWatcher = null;
            }
            nameEdit.setText(ename);
            nameEdit.setSelection(nameEdit.getText().length());

            itemLayout.setVisibility(View.VISIBLE);

            if (isSaved)
            {
                // 복사여부 구분
                nameEdit.setEnabled(false);

                // 복사된 항목은 입력란 배경 제거
                try
                {
                    // Resource id 0 clears the background, so a saved name reads as plain text.
                    nameEdit.setBackgroundResource(0);
                }
                catch (Exception e)
                {
                }
            }
            else
            {
                nameEdit.setEnabled(true);
                nameEdit.setBackgroundResource(R.drawable.login_edit_text);
            }

            this.nameWatcher = new EmoticonNameWatcher(this, position);
            nameEdit.addTextChangedListener(this.nameWatcher);

            nameEdit.setOnTouchListener(new SearchTouchListener(0));
            this.image.setImageResource(MeldeniaUtils.getExtcharListItemResId());

            CustomEmotAdapter adapter = CustomEmotAdapter.this;

            // The tag string built from tagId and name goes to the span manager as a spannable,
            // with a callback that sets this holder's image.
            String style = CustomEmoticonManager.getInstance(adapter.context).getCustomEmoticonTagStr2(itemData.tagId, itemData.ename);
            SpannableString spanString = new SpannableString(style);
            EmoticonSpanManager.getInstance(adapter.context).getSaveCustomEmoticonSpannable(adapter.isMy, spanString, adapter.cmn, new EmoticonImageCallback(this));

            View labelView = this.label;
            // INVISIBLE keeps the label's space, so saved and unsaved rows share one layout; only
            // unsaved rows get a save listener with this row's entry and position.
            if (isSaved == true)
                labelView.setVisibility(View.INVISIBLE);
            else
            {
                labelView.setVisibility(View.VISIBLE);
                labelView.setOnClickListener(new EmoticonSaveClickListener(this, itemData, position));
            }
        }
	}

}
