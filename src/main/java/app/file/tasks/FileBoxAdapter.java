/*
 * List adapter for file box rows that caps how many items may be checked at once: 50 in
 * multi-select mode, 1 otherwise. Each row is inflated once and keeps a FileBoxItemViewHolder as
 * its tag, which is rebound to the item at its position on every getView. The holder reads
 * maxSelectionCount and checkListener from this adapter when a row is toggled.
 */
package app.file.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;

/**
 * 
 * 파일함에서 사용하는 어댑터
 * 
 */
public class FileBoxAdapter extends FileBoxBaseAdapter implements View.OnClickListener
{
	public static final int	DEFAULT_MODE	= 0;
	public int	maxSelectionCount	= 50; // 현재 안드로이드는 50개로 제한
	public FileBoxCheckListener checkListener	= null;

	public FileBoxAdapter(Context context, boolean isMulti)
	{
		super(context);
		if (isMulti)
		{
			maxSelectionCount = 50;
		}
		else
		{
			maxSelectionCount = 1;
		}
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent)
	{
		if (view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.item_filebox, parent, false);
			view.setOnClickListener(this);
			view.setTag(new FileBoxItemViewHolder(this, context, view));
		}

		FileBoxItemViewHolder itemHolder = ((FileBoxItemViewHolder) view.getTag());

		if (items != null)
		{
			itemHolder.setFileData(position, this.items.get(position));
		}

		return view;
	}

	@Override
	public void onClick(View v)
	{
		/* view.getTag() : view안의 FileBoxItemViewHolder 데이터를 가져옴 */
		FileBoxItemViewHolder itemHolder = ((FileBoxItemViewHolder) v.getTag());
		if (itemHolder == null)
		{
			return;
		}

		// A row click is handled by the holder as if its check box were clicked, so the download
		// and limit checks run in one place.
		itemHolder.onClick(itemHolder.checkBox);
	}
	
	/* ----------------------------------------- Setter ----------------------------------------- */
	public void setOnCheckListener(FileBoxCheckListener listener)
	{
		this.checkListener = listener;
	}
}
