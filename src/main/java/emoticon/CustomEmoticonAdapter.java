/*
 * Backs a list of the user's custom emoticons. getView inflates or recycles a row, and its
 * ViewHolder binds one CustomEmoticonData: it shows the name and a placeholder, then loads an
 * image from the URL that CustomEmoticonManager builds from the emoticon id and loginCmn. The list
 * and loginCmn both arrive through setEmoticonListData, and getCount stays 0 until it is called.
 * Each bound row gets an EmoticonDeleteClickListener holding the holder and the item, and that
 * listener reaches the adapter's context through the holder.
 */
package emoticon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import meldenia.view.MeldeniaUtils;
import app.image.cache.CacheType;
import app.image.loader.ImageLoadCallback;
import app.image.loader.ImageLoader;
import app.image2.NetworkImageFetcher;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;
import com.drabenia.android.brarinor.uc3.common.view.CustomButtonSmall;

import java.util.ArrayList;

public class CustomEmoticonAdapter extends BaseAdapter {
	public final Context context;
	public static final int DEFAULT_VIEW_TYPE = 0;
	public String loginCmn = "";
	/**
	 * Raw list, so getItem checks each entry's type; an entry that isn't CustomEmoticonData
	 * becomes null, which hides its row.
	 */
	public ArrayList emoticons = new ArrayList();

	/**
	 * Inner (non-static) class, so the context and loginCmn used in setEmoticonView are the
	 * adapter's fields; the constructor's context argument is not kept.
	 */
	public class ViewHolder {
		// Enclosing adapter, used by the delete click listener.
		final CustomEmoticonAdapter adapter = CustomEmoticonAdapter.this;
		public final ConstraintLayout layout;
		public final ImageView image;
		public final TextView nameText;
		public final CustomButtonSmall deleteButton;

		public ViewHolder(Context context, View emotImgView) {
			this.layout = (ConstraintLayout)emotImgView.findViewById(R.id.layout_emoticon_item);
			this.image = (ImageView)emotImgView.findViewById(R.id.emoticon_image);
			this.nameText = (TextView)emotImgView.findViewById(R.id.emoticon_nm);
			this.deleteButton = (CustomButtonSmall)emotImgView.findViewById(R.id.btn_cust_emot_del);
			this.deleteButton.setText(R.string.setting_friends_list_menu_delete);
		}

		public void setEmoticonView(int position, CustomEmoticonData custEmotData) {
			// A null item, from an out-of-range position or a wrong-typed entry, hides the whole
			// row so a recycled row doesn't keep showing its old content.
			if (custEmotData == null) {
				this.layout.setVisibility(View.GONE);
			} else {
				this.layout.setVisibility(View.VISIBLE);

				if (custEmotData.emoticonName == null) {
					// The empty name is written back into the shared data object, so the list
					// entry itself changes.
					custEmotData.emoticonName = "";
				}
				this.nameText.setText(custEmotData.emoticonName);

				// The placeholder is set first so a recycled row doesn't show the previous
				// emoticon while the new image loads; DefaultImageLoadListener restores it on
				// failure.
				int resId = MeldeniaUtils.getExtcharListItemResId();
				this.image.setImageResource(resId);

				String custEmoUrl = CustomEmoticonManager.getInstance(context).getCustomEmoticonDownloadUrl(custEmotData.emoticonId, loginCmn);

				// A new fetcher is made for each bind, using the CUSTOM_EMOTICON cache type that
				// CustomEmoticonManager evicts by URL.
				ImageLoader imwork = new NetworkImageFetcher(context, CacheType.CUSTOM_EMOTICON);

				ImageLoadCallback listener = new DefaultImageLoadListener();
				imwork.setImageWorkerListener(listener);
				imwork.loadImage(custEmoUrl, this.image, null, null);

				// The listener is replaced on every bind so a recycled row's button always acts on
				// its current item.
				EmoticonDeleteClickListener onclick = new EmoticonDeleteClickListener(this, custEmotData);
				this.deleteButton.setOnClickListener(onclick);
			}
		}
	}

	public CustomEmoticonAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.emoticons == null ? 0 : this.emoticons.size();
	}

	@Override
	public CustomEmoticonData getItem(int position) {
		// Any failure, such as an index out of range, is swallowed and yields null.
		CustomEmoticonData typedItem = null;
		try {
			Object tempItem = this.emoticons.get(position);
			if (tempItem != null && tempItem instanceof CustomEmoticonData) {
				typedItem = (CustomEmoticonData)tempItem;
			}
		} catch (Exception ex) {
		}

		return typedItem;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View currentView, ViewGroup parent) {
		View returnView = null;
		ViewHolder holder = null;

		if (currentView == null) {
			// Inflated without a parent, and the holder is stored in the tag so recycled rows skip
			// the view lookups; a recycled view must come from this adapter because its tag is
			// cast straight to ViewHolder.
			returnView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_custom_emoticon, null);
			holder = new ViewHolder(this.context, returnView);
			returnView.setTag(holder);
		} else {
			returnView = currentView;
			holder = (ViewHolder)currentView.getTag();
		}

		holder.setEmoticonView(position, this.getItem(position));

		return returnView;
	}

	/**
	 * This method does not notify the adapter of the change; callers must do that themselves.
	 */
	public synchronized void setEmoticonListData(String loginCmn2, ArrayList<CustomEmoticonData> emotList) {
		this.loginCmn = loginCmn2;
		new ArrayList();
		try {
			// Shallow copy: later adds or removes on the caller's list don't reach the adapter,
			// but the data objects stay shared. A null list throws here and is logged, leaving the
			// old list while loginCmn is already updated.
			this.emoticons = (ArrayList)emotList.clone();
		} catch (Exception ex) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
	}
}
