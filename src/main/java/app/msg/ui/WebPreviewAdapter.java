/*
 * ViewPager adapter that shows link previews, one page per WebInfo slot. initLoading fills slots
 * with nulls that render as a spinner, and setPreview fills a slot later. Because getItemPosition
 * returns POSITION_NONE, every page is rebuilt on notifyDataSetChanged. Page views are inflated
 * from the send or receive layout, tagged with a ViewHolder and pushed onto a stack in
 * destroyItem. The next instantiateItem reuses them, so binding must reset every field. All pages
 * load images through one NetworkImageFetcher.
 */
package app.msg.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.image.BitmapUtil;
import app.image.cache.CacheType;
import app.image.loader.ImageLoader;
import app.image2.NetworkImageFetcher;
import androidx.viewpager.widget.PagerAdapter;
import app.prefs.SettingsManager;
import app.webinfo.WebInfo;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uclib.view.RoundedImageView;

import java.util.ArrayList;
import java.util.Stack;

public class WebPreviewAdapter extends PagerAdapter {
	/**
	 * This flag picks the layout only for newly inflated views, so recycled views keep the layout
	 * they were built with.
	 */
	public boolean send = false;
	public final Context context;
	/**
	 * Null entries mark slots whose preview is still loading.
	 */
	public final ArrayList<WebInfo> webInfos = new ArrayList<WebInfo>();

	public final NetworkImageFetcher imageLoader;
	/**
	 * This is 50 dp in pixels; PreviewImageListener applies it on all sides of small images.
	 */
	public final int padding;

	/**
	 * The message font size in sp sets the title size, with the description one smaller and the
	 * author two smaller: 16 gives 16, 15 and 14.
	 */
	public final int fontSize;
	/**
	 * Views removed by destroyItem wait here, and instantiateItem pops one before it inflates a
	 * new view.
	 */
	public final Stack<View> recycledViews = new Stack<View>();

	public WebPreviewAdapter(Context context, boolean isSend) {
		this.context = context;
		this.send = isSend;
		this.imageLoader = new NetworkImageFetcher(context, CacheType.WEB_PREVIEW);
		this.fontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
		this.padding = BitmapUtil.convertDipToPixel(context, 50);
	}

	public class ViewHolder {
		public final TextView titleView;
		public final TextView descriptionView;
		public final TextView authorView;
		public final RoundedImageView imageView;
		public final ProgressBar progressBar;

		public ViewHolder(TextView titleView, TextView descriptionView, TextView authorView, RoundedImageView imageView,
				ProgressBar progressBar) {
			this.titleView = titleView;
			this.descriptionView = descriptionView;
			this.authorView = authorView;
			this.imageView = imageView;
			this.progressBar = progressBar;
		}
	}

	public void clear() {
		webInfos.clear();
	}

	/**
	 * Resets the list to count null slots, so 3 gives three spinner pages.
	 */
	public void initLoading(int count) {
		clear();

		for (int i = 0; i < count; i++) {
			webInfos.add(null);
		}
	}

	public void setPreview(int num, WebInfo webInfo) {
		// Replaces an existing slot or appends at the end, so a large index leaves no gap: with 2
		// slots, num 5 lands at index 2.
		if (num < webInfos.size()) {
			webInfos.set(num, webInfo);
		} else {
			webInfos.add(webInfo);
		}
	}

	public boolean isSend() {
		return this.send;
	}

	public WebInfo getWebInfo(int position) {
		// Positions at or past the size return null, the same as a loading slot.
		if (position < webInfos.size()) {
			return webInfos.get(position);
		}
		else {
			return null;
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is recreated on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return webInfos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its own view, as instantiateItem returns.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// get is used directly here, so position must be below getCount.
		final WebInfo webInfo = webInfos.get(position);
		final View view;
		if (this.recycledViews.isEmpty()) {
			if (send) {
				// The view is inflated with no parent; container.addView attaches it below.
				view = LayoutInflater.from(context).inflate(R.layout.msg_weblink_preview_view, null);
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.msg_weblink_preview_view_recv, null);
			}

			final TextView titleView = (TextView) view.findViewById(R.id.textview_web_preview_title);
			final TextView descriptionView = (TextView) view.findViewById(R.id.textview_web_preview_content);
			final TextView authorView = (TextView) view.findViewById(R.id.textview_web_preview_source);
			final RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.imageview_web_preview);
			final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar_web_preview);

			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
			descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize-1);
			authorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize-2);

			final ViewHolder holder = new ViewHolder(titleView, descriptionView, authorView, imageView, progressBar);
			// The holder is stored as the tag so a recycled view can be rebound without
			// findViewById.
			view.setTag(holder);
		} else {
			view = this.recycledViews.pop();
		}

		final ViewHolder holder = (ViewHolder) view.getTag();
		// A null slot shows only the progress bar and hides every content view.
		if (webInfo == null) {
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.GONE);
			holder.descriptionView.setVisibility(View.GONE);
			holder.authorView.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.GONE);
		} else {
			if (!TextUtils.isEmpty(webInfo.title)) {
				holder.titleView.setText(webInfo.title);
			} else {
				// Empty values fall back to null_string so a recycled view never keeps the text of
				// an earlier page.
				holder.titleView.setText(R.string.null_string);
			}

			if (!TextUtils.isEmpty(webInfo.description)) {
				holder.descriptionView.setText(webInfo.description);
			} else {
				holder.descriptionView.setText(R.string.null_string);
			}

			if (!TextUtils.isEmpty(webInfo.author)) {
				holder.authorView.setText(webInfo.author);
			} else {
				holder.authorView.setText(R.string.null_string);
			}

			final RoundedImageView imageView = holder.imageView;
			// Padding and scale type are reset because a recycled view may still carry what
			// PreviewImageListener set for an earlier image.
			imageView.setPadding(0, 0, 0, 0);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			if (!TextUtils.isEmpty(webInfo.imageUrl)) {
				final ImageLoader imageWorker = this.imageLoader;
				// The placeholder and listener are set on the shared loader before every load.
				imageWorker.setLoadingImage(R.drawable.web_preview_default_img);
				imageWorker.setImageWorkerListener(new PreviewImageListener(this));

				imageWorker.loadImage(webInfo.imageUrl, imageView, null, null);
			} else {
				// With no image URL, the default preview image is shown directly.
				imageView.setImageResource(R.drawable.web_preview_default_img);
			}

			holder.progressBar.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.descriptionView.setVisibility(View.VISIBLE);
			holder.authorView.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.VISIBLE);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view from instantiateItem. It is detached and kept for reuse, so the
		// stack holds every view that has been destroyed and not yet reused.
		final View view = (View) object;
		container.removeView(view);
		this.recycledViews.push(view);
	}
}
