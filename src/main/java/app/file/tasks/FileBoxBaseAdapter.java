/*
 * Base list adapter for file box data that owns the item list and fills the shared parts of a row:
 * file name and size, expiry or date text, conversation partner names, and the thumbnail-or-icon
 * switch. Items are loaded by category from FileBoxDataManager. A ThumbnailRequester is wired to a
 * ThumbnailLoadListener so that thumbnail results come back through updateThumbnailVisibility.
 * Subclasses create the rows and pass their holders to these bind helpers.
 */
package app.file.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.download.FileBoxDataManager;
import app.download.ThumbnailCallback;
import app.download.ThumbnailRequester;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileIconResolver;
import app.message.MimeTypes;
import app.prefs.LoginUtils;
import app.async.StringUtil;
import androidx.core.content.ContextCompat;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;

import java.util.ArrayList;

/**
 * 
 * 파일함 데이터 리스트(대화방/파일함 카테고리별) 리스트 어댑터 베이스 클래스 델리게이션 사용함
 * 
 * @desc 파일썸네일을 생성 및 설정하는 클래스 포함
 */

public class FileBoxBaseAdapter extends BaseAdapter
{
	/**
	 * Null until a list is loaded or when the manager returns none; getCount and getItem treat
	 * null as empty.
	 */
	public ArrayList<FileBoxData> items			= null;
	public ThumbnailCallback	fileBoxViewListener;
	public final Context context;
	public final ThumbnailRequester thumbnailLoader;
	public final FileBoxFormatter fileNameFormatter;

	public FileBoxBaseAdapter(Context context)
	{
		// Built first because the ThumbnailRequester created below takes it as its callback.
		fileBoxViewListener = new ThumbnailLoadListener(this);
		
		this.context = context;
		this.thumbnailLoader = new ThumbnailRequester(context, this.fileBoxViewListener);
		this.fileNameFormatter = new FileBoxFormatter(context);
	}

	/**
	 * 썸네일을 업데이트 합니다. 
	 * @param isImageView
	 * @param holder
	 */
	public static void updateThumbnailVisibility(boolean isImageView, FileBoxViewHolder holder)
	{
		// Relies on the tag that bindData sets on the thumbnail before bindItem runs.
		FileBoxData fileData = (FileBoxData) holder.mThumbNail.getTag(); // tag에서 객체 가져오기
		String mimeType = MimeTypes.getMimeType(fileData); // mime type
		ImageView fileIconView = holder.fileIconView;
		try
		{
			// true shows the thumbnail and hides the icon. false hides the thumbnail and shows an
			// icon chosen from file type, content type, MIME type and extension. Exceptions here
			// are swallowed, but the video layer below is still updated.
			if (isImageView)
			{
				holder.mThumbNail.setVisibility(View.VISIBLE);
				fileIconView.setVisibility(View.GONE);

			}
			else
			{
				// 큰 이미지나 섬네일 이미지 없는 파일 이미지 설정
				int resourceId = FileIconResolver.getFileBoxIconRes(fileData.fileType, fileData.contentType, mimeType, fileData.getFileExtension(fileData.fileName));

				holder.mThumbNail.setVisibility(View.GONE);
				fileIconView.setVisibility(View.VISIBLE);
				fileIconView.setImageResource(resourceId);
			}
		}
		catch (Exception ignore)
		{

		}

		// The video overlay depends only on the MIME type, not on whether a thumbnail is shown.
		if (MimeTypes.isVideoMimeType(mimeType))
		{
			holder.videoLayer.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.videoLayer.setVisibility(View.GONE);
		}
	}



	public final void loadFileBoxList(String category)
	{
		ArrayList<FileBoxData> list = FileBoxDataManager.getInstance(context).getFileBoxList(category, 2); // 파일함 리스트 가져옴
		if (list == null)
		{
			items = null;
		}
		else
		{
			// Copies the returned elements into a new ArrayList so the adapter holds its own list
			// instance, then refreshes the views.
			items = new ArrayList<FileBoxData>(list);
		}

		this.notifyDataSetChanged();
	}

	/** 파일명, 사이즈, 날짜 등 파일 항목 설정 */
	public final void bindFileName(TextView nameView, TextView expireView, FileBoxData data, boolean isExistSameFile)
	{
		// When contentType is 84 the bundle name and bundle size fields are used instead of
		// fileName and fileSize; either way the formatter builds "name (size)".
		final String fileName = data.contentType != 84
				? this.fileNameFormatter.getFileName(data.fileName, data.fileSize)
				: this.fileNameFormatter.getFileName(data.bundleFileName, String.valueOf(data.bundleFileSize));
				final String fileDate = FileBoxFormatter.formatExpiry(context, data, isExistSameFile);
		nameView.setText(fileName);
		expireView.setText(fileDate);
		// When isExistSameFile is true, formatExpiry returned the file date, and it is drawn in a
		// grey color instead of the date color.
		if (isExistSameFile)
		{
			expireView.setTextColor(ContextCompat.getColor(context, R.color.b2bx_grey_card_second_info_shimmer));
		}
		else
		{
			expireView.setTextColor(ContextCompat.getColor(context, R.color.fb_item_detail_date));
		}
	}

	public final void bindBuddyNames(Context context, TextView nameView, TextView detailView, String buddyIds)
	{
		// 표시할 대화상대 이름
		String buddyName;
		// buddyIds is a ';'-separated id list. With several ids the first is skipped if it equals
		// the login id: for "me;bob;amy" logged in as "me" the name comes from "bob", otherwise
		// from the first id. Any exception yields an empty name.
		if (buddyIds != null)
		{
			try
			{
				if (buddyIds.contains(";"))
				{
					String[] ids = buddyIds.split(";");
					int lastIndex = ids.length - 1;
					String loginId = LoginUtils.getLoginId(context);
					buddyName = lastIndex > 0 && loginId.equals(ids[0])
							? FileBoxDataManager.getInstance(context).getBuddyNames(ids[1])
							: FileBoxDataManager.getInstance(context).getBuddyNames(ids[0]);
				}
				else
				{
					buddyName = FileBoxDataManager.getInstance(context).getBuddyNames(buddyIds);
				}
			}
			catch (Exception e)
			{
				if (LogConfig.LOG_ENABLE)
				{
					AppLogger.logException(e);
				}
				buddyName = "";
			}
		}
		else
		{
			buddyName = "";
		}

		// 나머지 대화상대 수 (로그인 사용자 제외)
		String etcNamesFormatted;
		if (buddyIds != null)
		{
			try
			{
				if (buddyIds.contains(";"))
				{
					String[] ids = buddyIds.split(";");
					// Counts the ids besides the shown one, also excluding the login id when
					// present. "me;bob;amy" as "me" gives 3 - 2 = 1, "bob;amy" gives 1, and
					// "me;bob" gives 0, which leaves the text empty.
					int length = ids.length;
					int etcCount = length - 1;
					if (StringUtil.containString(ids, LoginUtils.getLoginId(context)))
					{
						etcCount = length - 2;
					}
					if (etcCount > 0)
					{
						etcNamesFormatted = String.format(context.getString(2131954062), Integer.valueOf(etcCount));
					}
					else
					{
						etcNamesFormatted = "";
					}
				}
				else
				{
					etcNamesFormatted = "";
				}
			}
			catch (Exception e)
			{
				if (LogConfig.LOG_ENABLE)
				{
					AppLogger.logException(e);
				}
				etcNamesFormatted = "";
			}
		}
		else
		{
			etcNamesFormatted = "";
		}

		nameView.setText(buddyName);
		// An empty count text clears and hides the detail view.
		if (TextUtils.isEmpty(etcNamesFormatted))
		{
			detailView.setText("");
			detailView.setVisibility(View.GONE);
		}
		else
		{
			detailView.setText(etcNamesFormatted);
			detailView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getCount()
	{
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Negative or out-of-range positions return null instead of throwing.
		if (items == null || position < 0 || items.size() <= position)
		{
			return null;
		}
		else
		{
			return items.get(position);
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * 각 리스트 아이템 설정 필수 paint메서드 호출되기 전에 View객체를 구성하고 반환하는 메소드
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// Returns no row; FileBoxAdapter overrides this with the real row binding.
		return null;
	}
}
