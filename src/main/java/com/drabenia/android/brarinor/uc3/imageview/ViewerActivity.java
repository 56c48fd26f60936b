/*
 * Shows a swipeable pager of files from one of several sources, with a title, file details and
 * save, forward, share and delete actions for the page in view. The sources are the file box, a
 * message room's file list or pending list, a single message file, or note file lists looked up by
 * number or by hash. onCreate reads the launch extras, binds the views and registers a local
 * broadcast receiver, and the first onResume starts a background thread for loading. loadItems
 * picks a loader by viewerFrom, then builds the pager adapter and binds the selected page, or
 * shows a toast and finishes when the list is empty. The fields currentIndex, viewerItems and
 * pagerAdapter are shared by the loaders, the binding code and the button actions. The
 * package-level static methods let other classes in the package reach the private members.
 */
package com.drabenia.android.brarinor.uc3.imageview;

import Uxpp.UC.R;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.log.DebugLog;
import com.drabenia.android.brarinor.lib.net.http.HttpConfig;
import com.drabenia.android.brarinor.uc.note.data.NoteDataManager;
import com.drabenia.android.brarinor.uc.note.data.NoteItem;
import com.drabenia.android.brarinor.uc3.buddy.profile.ProfileViewPager;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxManager;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.RoomData;
import com.drabenia.android.brarinor.uc3.msg.util.MessageFileUtil;
import com.drabenia.android.brarinor.uc3.msg.util.MessageRoomManager;
import com.drabenia.android.brarinor.uc3.msg.util.MessageStatusUtil;
import com.drabenia.android.brarinor.uc3.msg.util.MessageStore;
import com.drabenia.android.brarinor.uclib.constant.ImageSourceType;
import com.drabenia.android.brarinor.uclib.db.FileInfoStore;
import com.drabenia.android.brarinor.uclib.service.account.AccountInfo;
import com.drabenia.android.util.DateConverter;
import app.message.FileUtil;
import com.drabenia.android.util.NetworkUtil;
import app.async.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ViewerActivity extends ImageViewerActivity2 implements android.view.View.OnClickListener, PagingListener
{
	/**
	 * Set to the activity itself in onCreate and used for every toast, dialog, store lookup and
	 * broadcast; it is null until onCreate runs.
	 */
	Context context = null;
	private MessageStore messageStore = null;
	/**
	 * Set as soon as the load thread is started, so later onResume calls rebind the current page
	 * instead of loading again.
	 */
	boolean dataLoaded = false;	
	/**
	 * Taken from VIEWER_MODE. The value 4 shows the delete button, switches sender naming to the
	 * multi-account form and enables the not-downloaded message; it stays -1 when the intent has
	 * no extras.
	 */
	int viewerMode = -1;
	/**
	 * Selects the loader in loadItems (4 to 12); any other value loads nothing.
	 */
	private int viewerFrom = -1;
	/**
	 * Compared with each item's folderId, or with the file box sequence, to find the starting
	 * page; the loaders call equals on it, so it must not be null when they run.
	 */
	String selectedItemSeq = "";
	String category = "all";
	/**
	 * Also carries the note id when the source is a note loader.
	 */
	String roomId = "";
	private String roomReceivers = "";
	private byte[] roomSecret = null;
	/**
	 * Derived from roomId in onCreate, copied into the isLocked flag of items from the message and
	 * note loaders, and used in onPause to trigger a list refresh broadcast.
	 */
	private boolean roomSecured = false;
	/**
	 * Index of the page whose item every button action and deleteFile act on; the loaders set its
	 * starting value.
	 */
	int currentIndex = 0;
	/**
	 * List produced by the last loader; the pager receives a clone of it, not this list.
	 */
	ArrayList viewerItems = null;
	
	Handler dataHandler = new DataHandler(this);
	/**
	 * Receives what codes 0 and 1 from toggleInfoLayer, which match the cases in
	 * handleInfoLayerMessage.
	 */
	private Handler toggleHandler = new ToggleHandler(this);

	private TextView titleView = null;
	private RelativeLayout infoLayout = null;
	private TextView infoText = null;
	private LinearLayout infoContainer = null;
	private LinearLayout saveButton = null;
	private LinearLayout forwardButton = null;
	private LinearLayout shareButton = null;
	private LinearLayout deleteButton = null;

	/**
	 * kindOne and kindTwo are compared with an item's viewMode in bindViewData to choose the
	 * sender arrow icon.
	 */
	private final int kindNone = 0, kindOne = 1;
	private ProfileViewPager pager = null;
	ViewerPagerAdapter pagerAdapter = null;
	private final int kindTwo = 2;
	/**
	 * Blocks a second share until onActivityResult sees request code 2, or until shareFile reports
	 * failure.
	 */
	private boolean shareInProgress = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private DatasetChangeReceiver notifyReceiver = null;

	/**
	 * Re-initialises ViewerImageCache with the adapter's context before clearing it, then clears
	 * the loader's cache too; does nothing before the pager exists.
	 */
	static void clearImageCache(ViewerActivity activity)
	{
		if(activity.pagerAdapter != null)
		{
			ViewerPagerAdapter adapter = activity.pagerAdapter;
			ViewerImageCache.init(adapter.context);
			ViewerImageCache.clear();
			ImageLoader.getInstance(adapter.context).cache.clear();
		}
	}

	/**
	 * Package-level forwarders like this one give other classes in the package access to the
	 * private confirm, delete, save and bind methods.
	 */
	static void showDeleteConfirm(ViewerActivity activity, ViewerData data, boolean isUserAction)
	{
		activity.confirmDelete(data, isUserAction);
	}

	/**
	 * Returns deleteFile's result, which is true only when a file info row was removed.
	 */
	static boolean deleteCurrentFile(ViewerActivity activity, boolean isAlsoSdcard)
	{
		return activity.deleteFile(isAlsoSdcard);
	}

	static void saveCurrentFile(ViewerActivity activity, ViewerData data)
	{
		activity.saveToGallery(data);
	}

	// Asks the file box service to remove the file entry, optionally together with the SD card copy.
	static void requestDeleteFileInfo(ViewerActivity activity, ViewerData data, boolean isAlsoSdcard)
	{
		// A null item sends nothing.
		if(data != null)
		{
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FILEBOX");
			intent.putExtra("ACTION_COMMAND", "DEL_FILE_INFO");
			intent.putExtra("CMN", AccountInfo.getInstance(activity.context).cmn);
			intent.putExtra("isMulti", false);
			// thumbnailPath holds the room or note id here, because the loaders store that id in
			// it.
			intent.putExtra("RoomID", data.thumbnailPath);
			// folderId must be a decimal long, or parseLong throws NumberFormatException; file box
			// items get it from String.valueOf(sequence).
			intent.putExtra("SEQUENCE", Long.parseLong(data.folderId));
			intent.putExtra("attachNo", data.attachNo);
			intent.putExtra("by", "fileview");
			// Sent as the string "Y" or "N", not as a boolean.
			intent.putExtra("DELETE_SDCARD", isAlsoSdcard ? "Y" : "N");
			LocalBroadcastManager.getInstance(activity.context).sendBroadcast(intent);
		}
	}

	static void refreshPager(ViewerActivity activity)
	{
		if(activity.pagerAdapter != null)
			activity.pagerAdapter.refresh();
	}

	static void showViewData(ViewerActivity activity, int index)
	{
		activity.bindViewData(index);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		messageStore = new MessageStore(context);
		
		Bundle intentExtras = getIntent().getExtras();
		// Without extras every field keeps its default, so viewerFrom stays -1 and no loader case
		// in loadItems matches.
		if(intentExtras != null)
		{
			viewerMode = intentExtras.getInt("VIEWER_MODE");
			viewerFrom = intentExtras.getInt("VIEWER_FROM");
			selectedItemSeq = intentExtras.getString("VIEWER_SELECTED_ITEM_SEQ");
			category = intentExtras.getString("VIEWER_CATEGORY");
			roomId = intentExtras.getString("VIEWER_ROOM_ID");
			roomReceivers = intentExtras.getString("VIEWER_ROOM_RECEIVERS");
			roomSecret = intentExtras.getByteArray("RoomSecret");
			// Secret-room status comes from the room id alone, not from whether RoomSecret was
			// supplied.
			roomSecured = MessageStatusUtil.isSecretRoom(roomId);
		}
		// The views are looked up only after the layout is set; onClick and bindViewData assume
		// all of them are non-null.
		setContentView(R.layout.fileviewer);

		titleView = (TextView)findViewById(R.id.text_title); 
		infoLayout = (RelativeLayout)findViewById(R.id.viewer_info);
		infoContainer = (LinearLayout)findViewById(R.id.layout_info);
		infoText = (TextView)findViewById(R.id.text_info);
		
		saveButton = (LinearLayout)findViewById(R.id.save_btn);
		saveButton.setOnClickListener(this);
		forwardButton = (LinearLayout)findViewById(R.id.forward_btn);
		forwardButton.setOnClickListener(this);
		shareButton = (LinearLayout)findViewById(R.id.share_btn);
		shareButton.setOnClickListener(this);
		deleteButton = (LinearLayout)findViewById(R.id.delete_btn);
		deleteButton.setOnClickListener(this);
		
		// The receiver listens for dataset-changed, file-transfer-completed, message-response and
		// file-box-response actions on the local broadcast bus only.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.VIEWER_NOTIFY_DATASET_CHANGED");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FILE_TRANSFER_COMPLETED");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FILEBOX");
		notifyReceiver = new DatasetChangeReceiver(this);
		LocalBroadcastManager.getInstance(context).registerReceiver(notifyReceiver, filter);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The first resume starts loading off the main thread and sets the flag immediately, so a
		// quick second resume does not start another load. Later resumes reselect and rebind
		// currentIndex, and both of those calls tolerate a pager that does not exist yet.
		if(!dataLoaded)
		{
			new Thread(new LoadItemsTask(this, viewerFrom)).start();
			dataLoaded = true;
		}
		else
		{
			setCurrentPage(currentIndex);
			bindViewData(currentIndex);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		// Runs only when the activity is actually closing, not on a temporary pause.
		if(isFinishing())
		{
			if(roomSecured)
			{
				Intent msgListUpdateIntent = new Intent("com.drabenia.android.brarinor.uc.action.MESSAGE_NOTIFY_DATASET_CHANGED");
				LocalBroadcastManager.getInstance(context).sendBroadcast(msgListUpdateIntent);
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(notifyReceiver != null)
		{
			// Unregister failures are ignored so that teardown continues.
			try
			{
				LocalBroadcastManager.getInstance(context).unregisterReceiver(notifyReceiver);
			}
			catch(Exception e){}
			notifyReceiver = null;
		}
		if(viewerItems != null)
			viewerItems = null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 releases the share guard whatever the result code is.
		if(requestCode == 2)
		{
			shareInProgress = false;
		}
	}

	final void failAndFinish()
	{
		Toast.makeText(context, R.string.gallery_forward_fail, Toast.LENGTH_SHORT).show();
		// Shows the failure toast before finishing.
		super.finish();
	}

	private ArrayList loadMessageItems(String roomId, String selectedItemSeq)
	{
		// Resolves the room number and room record for roomId, fetches that room's file list, and
		// stamps every item with the room id, the room's server URL and the secret flag.
		int roomType = MessageRoomManager.getInstance(context).getRoomNo(roomId);
		// roomData must be non-null whenever the list has items, because getServerUrl is called on
		// it for each item.
		RoomData roomData = MessageRoomManager.getInstance(context).getRoom(roomId);
		ArrayList viewerItems = messageStore.getFileList(roomType);
		int itemCount = viewerItems != null ? viewerItems.size() : 0;
		// Falls back to the first item when no item's folderId equals selectedItemSeq; the last
		// matching item wins if sequences repeat.
		int currentIndex = 0;
		if(viewerItems != null)
		{
			for(int i = 0; i < itemCount; i++)
			{
				((ViewerData)viewerItems.get(i)).thumbnailPath = roomId;
				((ViewerData)viewerItems.get(i)).fullUrl = roomData.getServerUrl(context);
				((ViewerData)viewerItems.get(i)).isLocked = roomSecured;
				// Example: folderIds "10", "11", "12" with selectedItemSeq "11" give a starting
				// index of 1.
				if(selectedItemSeq.equals(((ViewerData)viewerItems.get(i)).folderId))
					currentIndex = i;
			}
		}
		// The loader stores both fields itself and also returns the list, which loadItems then
		// assigns again.
		this.currentIndex = currentIndex;
		this.viewerItems = viewerItems;
		return viewerItems;
	}

	final ArrayList loadPendingItems(String roomId, String selectedItemSeq)
	{
		// Same flow as loadMessageItems, but it reads the room's pending file list.
		int roomType = MessageRoomManager.getInstance(context).getRoomNo(roomId);
		RoomData roomData = MessageRoomManager.getInstance(context).getRoom(roomId);
		ArrayList viewerItems = messageStore.getPendingFileList(roomType);
		int itemCount = viewerItems != null ? viewerItems.size() : 0;
		int currentIndex = 0;
		if(viewerItems != null)
		{
			for(int i = 0; i < itemCount; i++)
			{
				((ViewerData)viewerItems.get(i)).thumbnailPath = roomId;
				((ViewerData)viewerItems.get(i)).fullUrl = roomData.getServerUrl(context);
				((ViewerData)viewerItems.get(i)).isLocked = roomSecured;
				if(selectedItemSeq.equals(((ViewerData)viewerItems.get(i)).folderId))
					currentIndex = i;
			}
		}
		this.currentIndex = currentIndex;
		this.viewerItems = viewerItems;
		return viewerItems;
	}

	final ArrayList loadMessageItem(String roomId, String selectedItemSeq)
	{
		// Single-file loader: the list holds at most one item and the index is always 0. An empty
		// list makes loadItems call failAndFinish.
		int roomType = MessageRoomManager.getInstance(context).getRoomNo(roomId);
		RoomData roomData = MessageRoomManager.getInstance(context).getRoom(roomId);
		ViewerData item = messageStore.getFile(roomType, selectedItemSeq);
		ArrayList viewerItems = new ArrayList();
		if(item != null)
		{
			item.thumbnailPath = roomId;
			item.fullUrl = roomData.getServerUrl(context);
			item.isLocked = roomSecured;
			
			viewerItems.add(item);
		}
		this.currentIndex = 0;
		this.viewerItems = viewerItems;
		return viewerItems;
	}

	final ArrayList loadNoteItems(String noteId, String selectedItemSeq)
	{
		int itemNo = NoteDataManager.getInstance().getNoteNo(noteId);
		String source = "";
		// A missing note, or one with no entry, throws inside this try and leaves source as "", so
		// the items get an empty fullUrl.
		try
		{
			source = ((NoteItem)NoteDataManager.getInstance().notes.get(noteId)).serverUrl;
		}
		catch(Exception e){}
		// Files are fetched by the note number resolved from noteId, not by the id itself.
		ArrayList viewerItems = NoteDataManager.getInstance().getNoteFiles(context, itemNo);
		int itemCount = viewerItems != null ? viewerItems.size() : 0;
		// Like the message loaders, note lists fall back to the first item when no sequence
		// matches.
		int currentIndex = 0;
		if(viewerItems != null)
		{
			for(int i = 0; i < itemCount; i++)
			{
				((ViewerData)viewerItems.get(i)).thumbnailPath = noteId;
				((ViewerData)viewerItems.get(i)).fullUrl = source;
				((ViewerData)viewerItems.get(i)).isLocked = roomSecured;
				if(selectedItemSeq.equals(((ViewerData)viewerItems.get(i)).folderId))
					currentIndex = i;
			}
		}
		this.currentIndex = currentIndex;
		this.viewerItems = viewerItems;
		return viewerItems;
	}

	final ArrayList loadNoteItem(String noteId, String selectedItemSeq)
	{
		// Single-item version of loadNoteItems; the list holds zero or one item and the index is
		// always 0.
		int itemNo = NoteDataManager.getInstance().getNoteNo(noteId);
		String source = "";
		try
		{
			source = ((NoteItem)NoteDataManager.getInstance().notes.get(noteId)).serverUrl;
		}
		catch(Exception e){}
		NoteDataManager.getInstance();
		ViewerData item = NoteDataManager.getNoteFile(context, itemNo, selectedItemSeq);
		ArrayList viewerItems = new ArrayList();
		if(item != null)
		{
			item.thumbnailPath = noteId;
			item.fullUrl = source;
			item.isLocked = roomSecured;
			viewerItems.add(item);
		}
		this.currentIndex = 0;
		this.viewerItems = viewerItems;
		return viewerItems;
	}

	final ArrayList loadNoteItemsByHash(String noteId, String selectedItemSeq)
	{
		// Same as loadNoteItems, but the note number and the server URL come from the hash-keyed
		// lookups.
		int hashSeq = NoteDataManager.getInstance().getNoteNoByHash(noteId);
		String s = "";
		try
		{
			s = ((NoteItem)NoteDataManager.getInstance().notesByHash.get(noteId)).serverUrl;
		}
		catch(Exception e) {}
		ArrayList viewerItems = NoteDataManager.getInstance().getNoteFilesByHash(context, hashSeq);
		int itemCount = viewerItems != null ? viewerItems.size() : 0;
		int currentIndex = 0;
		if(viewerItems != null)
		{
			for(int i = 0; i < itemCount; i++)
			{
				((ViewerData)viewerItems.get(i)).thumbnailPath = noteId;
				((ViewerData)viewerItems.get(i)).fullUrl = s;
				((ViewerData)viewerItems.get(i)).isLocked = roomSecured;
				if(selectedItemSeq.equals(((ViewerData)viewerItems.get(i)).folderId))
					currentIndex = i;
			}
		}
		this.currentIndex = currentIndex;
		this.viewerItems = viewerItems;
		return viewerItems;
	}

	final ArrayList loadNoteItemByHash(String noteId, String selectedItemSeq)
	{
		// Single-item version of the hash lookup; the index is always 0.
		int hashSeq = NoteDataManager.getInstance().getNoteNoByHash(noteId);
		String s = "";
		try
		{
			s = ((NoteItem)NoteDataManager.getInstance().notesByHash.get(noteId)).serverUrl;
		}
		catch(Exception e) {}
		ViewerData item = NoteDataManager.getInstance().getNoteFileByHash(context, hashSeq, selectedItemSeq);
		ArrayList viewerItems = new ArrayList();
		if(item != null)
		{
			item.thumbnailPath = noteId;
			item.fullUrl = s;
			item.isLocked = roomSecured;
			viewerItems.add(item);
		}
		this.currentIndex = 0;
		this.viewerItems = viewerItems;
		return viewerItems;
	}
	
	private String buildTitle(int currentIndex)
	{
		// Example: currentIndex 2 with 5 items gives "3/5"; with one item, or before the adapter
		// exists (count 0), the plain viewer title stays.
		String title = getString(R.string.viewer_title);
		try
		{
			int totalCount = getItemCount();
			if(totalCount > 1)
				title = String.valueOf(currentIndex + 1) + "/" + String.valueOf(totalCount);
		}
		catch(Exception ignored)
		{
		}
		if(title == null || "".equals(title))
			title = getString(R.string.viewer_title);
		return title;
	}
	
	private static String buildFileLabel(ViewerData data)
	{
		// Joins data.mimeType with the size formatted from data.modifiedAt in parentheses; any
		// exception leaves "Unknown".
		String info = "Unknown";
		try
		{
			String size = StringUtil.formatFileSize(data.modifiedAt);
			String extension = data.mimeType;
			StringBuffer buf = new StringBuffer();
			buf.append(extension).append(" (").append(size).append(")");
			info = buf.toString();
		}
		catch(Exception ignored){}
		return info;
	}
	
	private String handleFileOpen(ViewerData data)
	{
		// The date text is formatted from data.extension; it is empty when that field is empty or
		// when formatting throws.
		String dateStr = "";
		try
		{
			if(!StringUtil.isEmpty(data.extension))
			{
				dateStr = FileUtil.formatDate(context, data.extension);
			}
		}
		catch(Exception e) {}
		return dateStr;
	}
	
	private String getSenderName(ViewerData data)
	{
		String senderName = "";
		try
		{
			// viewMode 2 shows the buddy named by thumbUrl, and viewMode 1 shows either the other
			// participants or the user's own name; any other mode, or any exception, gives "".
			if(data.viewMode == 2)
			{
				String category = data.thumbUrl;
				senderName = category != null ? FileBoxManager.getInstance(context).getBuddyName(category) : "";
			}
			else if(data.viewMode == 1)
			{
				// In mode 4 a thumbUrl that contains ";" is a list of account ids; every buddy
				// except the current user is added, each followed by ", ".
				if(viewerMode == 4 && data.thumbUrl.contains(";"))
				{
					String selfId = AccountInfo.getUserId(context);
					StringBuilder buddyNames = new StringBuilder();
					ArrayList splittedAccountIds = new ArrayList(Arrays.asList(data.thumbUrl.split(";")));
					ArrayList buddies = MessageStatusUtil.getBuddies(context, splittedAccountIds);
					for(Iterator clBuddyName = buddies.iterator(); clBuddyName.hasNext();)
					{
						Buddy buddy = (Buddy)clBuddyName.next();
						if(!selfId.equals(buddy.accountId))
						{
							String buddyName = buddy.getDisplayName(context, true, false);
							buddyNames.append(buddyName);
							buddyNames.append(", ");
						}
					}
					// Trims the final ", ", for example "A, B, " becomes "A, B"; if only the user
					// matched, the name stays "".
					if(buddyNames.length() > 2)
						senderName = buddyNames.substring(0, buddyNames.length() - 2);
				}
				else
				{
					senderName = AccountInfo.getUserName(context);
				}
			}
		}
		catch(Exception e) {}
		return senderName;
	}
	
	private void bindViewData(int currentIndex)
	{
		// A null item, such as when there is no adapter, only logs and leaves every view
		// unchanged.
		ViewerData fileData = getItem(currentIndex);
		if(fileData == null)
		{
			DebugLog.e();
			return;
		}
		
		String title = buildTitle(currentIndex);
		if(titleView != null)
		{
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		
		// data.author is treated as a content type string, and only values starting with "image"
		// take the image branch.
		String category = fileData.author;
		boolean msgFile = MessageStatusUtil.isMessageFile(fileData.createdAt);
		boolean imgSource = ImageSourceUtil.exists(fileData.source);
		boolean imgTitle = ImageSourceUtil.exists(fileData.title);
		boolean localFile = ImageSourceUtil.isLocalFile(fileData);
		// Clears the previous page's message before the branches below decide whether to show one.
		showInfoText(false, "");

		// When author is null none of the branches runs, so the buttons keep their previous
		// enabled state and no message is shown.
		if(category != null)
		{
			if(category.toLowerCase(Locale.US).startsWith("image"))
			{
				boolean imgDescription = ImageSourceUtil.exists(fileData.description);
				// None of the source, description or title paths exists on disk.
				if(!imgSource && !imgDescription && !imgTitle)
				{
					// In mode 4 a file that is not local keeps the actions enabled and shows the
					// not-downloaded note.
					if(viewerMode == 4 && !localFile)
					{
						setButtonsEnabled(true);
						showInfoText(true, getNotDownloadedMessage(context));
					}
					else if(msgFile)
					{
						setButtonsEnabled(true);
						if(fileData.modifiedAt > 5242880) // 5MB 이상
							showInfoText(true, getLargeFileMessage());
					}
					else
					{
						setButtonsEnabled(false);
						showInfoText(true, getUnavailableMessage(context));
					}
				}
				else
				{
					setButtonsEnabled(true);
					if(fileData.modifiedAt > 5242880) // 5MB 이상
						showInfoText(true, getLargeFileMessage());
				}
			}
			else
			{
				// 이미지 파일이 아닌 경우...
				if(!imgSource && !imgTitle)
				{
					if(viewerMode == 4 && !localFile)
					{
						setButtonsEnabled(true);
						showInfoText(true, getNotDownloadedMessage(context));
					}
					else if(msgFile)
					{
						// Unlike the image branch, this branch does not call setButtonsEnabled, so
						// the buttons keep their current state.
						if(fileData.modifiedAt > 5242880) // 5MB 이상
							showInfoText(true, getLargeFileMessage());
					}
					else
					{
						setButtonsEnabled(false);
						showInfoText(true, getUnavailableMessage(context));
					}
				}
				else
				{
					setButtonsEnabled(true);
					if(fileData.modifiedAt > 5242880) // 5MB 이상
						showInfoText(true, getLargeFileMessage());
				}
			}
		}
		
		// The delete button is visible only in mode 4.
		if(viewerMode == 4)
			deleteButton.setVisibility(View.VISIBLE);
		else
			deleteButton.setVisibility(View.GONE);

		// An existing local path enables saving and sharing; without one, save depends on the mode
		// and the message-file check below.
		String drawableSource = ImageSourceUtil.getLocalPath(fileData);
		boolean hasImage = !StringUtil.isEmpty(drawableSource) ? true : false;
		if(hasImage)
		{
			saveButton.setEnabled(true);
		}
		else
		{
			imgTitle = ImageSourceUtil.isLocalFile(fileData);
			// imgTitle is reused here to hold the local-file check. Save is disabled in mode 4
			// when the file is not local, or whenever the item is not a message file.
			if((viewerMode == 4 && !imgTitle) || !MessageStatusUtil.isMessageFile(fileData.createdAt))
				saveButton.setEnabled(false);
			else
				saveButton.setEnabled(true);
		}
		// Forwarding is decided by canForward, using the secret-room status of the item's own
		// thumbnailPath rather than roomSecured.
		boolean msgUnread = MessageStatusUtil.canForward(fileData.createdAt, fileData.isVisible, fileData.ownerId, drawableSource, MessageStatusUtil.isSecretRoom(fileData.thumbnailPath));
		if(msgUnread)
			forwardButton.setEnabled(true);
		else
			forwardButton.setEnabled(false);
		if(hasImage)
			shareButton.setEnabled(true);
		else
			shareButton.setEnabled(false);
		
		String fileName = buildFileLabel(fileData);
		((TextView)findViewById(R.id.file_name)).setText(fileName);
		String fileDate = handleFileOpen(fileData);
		((TextView)findViewById(R.id.file_date)).setText(fileDate);
		String senderName = getSenderName(fileData);
		((TextView)findViewById(R.id.buddy_name)).setText(senderName);
		ImageView senderIcon = (ImageView)findViewById(R.id.sender_icon);
		// viewMode 2 shows the first arrow and 1 the second; any other mode leaves the icon
		// unchanged.
		if(fileData != null && fileData.viewMode == kindTwo)
			senderIcon.setImageResource(R.drawable.fbx_list_arrow_1);
		else if(fileData.viewMode == kindOne)
			senderIcon.setImageResource(R.drawable.fbx_list_arrow_2);
	}
	
	@Override
	public void onClick(View v)
	{
		// Every action uses the item at currentIndex; it is null before the pager is set up.
		ViewerData data = getItem(currentIndex);
		switch(v.getId())
		{
			case R.id.save_btn:
			if(data != null)
			{
				// When the APK warning dialog is shown, the save is not done here.
				if(!warnIfApk(data))
					saveToGallery(data);
			}
			else
			{
				Toast.makeText(context, R.string.request_fail, Toast.LENGTH_SHORT).show();
			}
			break;

			case R.id.forward_btn:
			if(data != null)
			{
				// While any page is still downloading, forwarding waits for the download dialog,
				// which carries this item.
				if(pagerAdapter != null && pagerAdapter.getDownloadingCount() > 0)
					showDownloadDialog(false, data);
				else
					forwardFile(data);
			}
			else
			{
				Toast.makeText(context, R.string.request_fail, Toast.LENGTH_SHORT).show();
			}
			break;

			case R.id.share_btn:
			if(data == null)
			{
				Toast.makeText(context, R.string.request_fail, Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(pagerAdapter != null && pagerAdapter.getDownloadingCount() > 0)
			{
				// The share variant passes no item to the download dialog.
				showDownloadDialog(false, null);
				return;
			}
			if(shareInProgress)
				return;
			
			shareInProgress = true;
			String source = ImageSourceUtil.getLocalPath(data);
			// The guard is released at once if shareFile reports that it could not start.
			if(!MessageFileUtil.shareFile(this, source, DateConverter.getMimeType(source)))
				shareInProgress = false;
			break;

			case R.id.delete_btn:
			if(data != null)
			{
				boolean msgFile = MessageStatusUtil.isMessageFile(data.createdAt);
				// Message files get a choice list. The option to also delete from the SD card
				// appears only when a local copy exists at source or title.
				if(msgFile)
				{
					String originalPath = null;
					if(ImageSourceUtil.exists(data.source))
						originalPath = data.source;
					else if(ImageSourceUtil.exists(data.title))
						originalPath = data.title;
					
					boolean canDeleteFile = ImageSourceUtil.exists(originalPath);
					String as[];
					if(canDeleteFile)
					{
						as = new String[] {
							context.getString(R.string.filebox_delete_only_list), context.getString(R.string.filebox_delete_also_sdcard)
						};
					}
					else
					{
						as = new String[] {
							context.getString(R.string.filebox_delete_only_list)
						};
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(R.string.delete);
					builder.setItems(as, new DeleteChoiceListener(this, data));
					builder.show();
				}
				else
				{
					// Other files go straight to the confirmation dialog, marked as a user action.
					confirmDelete(data, true);
				}
			}
			else
			{
				Toast.makeText(context, R.string.filebox_delete_error, Toast.LENGTH_SHORT).show();
			}
			break;

			default:
       		break;
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		boolean result = true;
		// Back is always consumed: it opens the download dialog when downloads are pending,
		// otherwise it finishes; before the pager exists it does nothing.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(pagerAdapter != null)
			{
				if(pagerAdapter.getDownloadingCount() > 0)
					showDownloadDialog(true, null);
				else
					finish();
			}
		}
		else
		{
			result = super.onKeyDown(keyCode, msg);
		}
		return result;
	}
	
	private void showInfoText(boolean isVisible, String msg)
	{
		// Hiding also clears the text, so a stale message cannot reappear later.
		if(isVisible)
		{
			infoContainer.setVisibility(View.VISIBLE);
			infoText.setText(msg);
		}
		else
		{
			infoContainer.setVisibility(View.GONE);
			infoText.setText("");
		}
	}
	
	private void setButtonsEnabled(boolean enabled)
	{
		saveButton.setEnabled(enabled);
		forwardButton.setEnabled(enabled);
		shareButton.setEnabled(enabled);
		deleteButton.setEnabled(enabled);
	}
	
	private void showDownloadDialog(boolean finished, ViewerData data)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(R.string.viewer_file_download);
		// The finished flag and the item are passed to the OK listener; back passes true, while
		// forward and share pass false.
		dialog.setPositiveButton(getString(R.string.ok), new DownloadOkListener(this, finished, data));
		dialog.setNegativeButton(R.string.cancel, new DownloadCancelListener(this));
		dialog.create().show();
	}

	@Override
	public final void toggleInfoLayer()
	{
		if(infoLayout != null)
		{
			// Posts 1 to hide the layer when it is visible and 0 to show it otherwise.
			if(infoLayout.getVisibility() == View.VISIBLE)
				toggleHandler.sendEmptyMessage(1);
			else
				toggleHandler.sendEmptyMessage(0);
		}
	}
	
	private void fadeInfoLayer(boolean isShown)
	{
		if(infoLayout != null)
		{
			if(isShown)
			{
				// The animation starts before the visibility changes, so the fade plays on the
				// view as it is shown or hidden.
				Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
				infoLayout.startAnimation(animation);
				infoLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
				infoLayout.startAnimation(animation);
				infoLayout.setVisibility(View.GONE);
			}
		}
	}
	
	private void setupPager(ArrayList fileList, int viewerMode)
	{
		// The adapter receives roomSecret, the mode and a shallow clone of the list, so later
		// reassignment of viewerItems does not change the pages.
		pagerAdapter = new ViewerPagerAdapter(this, roomSecret);
		pagerAdapter.pagingListener = this;
		pagerAdapter.viewerMode = viewerMode;
		pagerAdapter.items = (ArrayList)fileList.clone();
		pager = (ProfileViewPager)findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	@Override
	public final void setPagingEnabled(boolean enabled)
	{
		if(pager != null)
			pager.setPagingEnabled(enabled);
	}

	private void setCurrentPage(int index)
	{
		if(pager != null)
			pager.setCurrentItem(index);
	}
	
	private ViewerData getItem(int index)
	{
		ViewerData item = null;
		// Returns null when no adapter exists yet.
		if(pagerAdapter != null)
			item = (ViewerData)pagerAdapter.getViewerData(index);
		return item;
	}

	private int getItemCount()
	{
		int count = 0;
		// Returns 0 before the adapter exists, which keeps the plain title in buildTitle.
		if(pagerAdapter != null)
			count = pagerAdapter.getDataCount();
		return count;
	}
	
	private void saveToGallery(ViewerData fileData)
	{
		if(pagerAdapter != null)
		{
			ViewerPagerAdapter adapter = pagerAdapter;
			int index = currentIndex;
			// The adapter's page object for currentIndex must exist; otherwise a temporary-failure
			// toast is shown instead of saving.
			ViewerPage page = (ViewerPage)adapter.pages.get(index);
			if(fileData != null && page != null)
				adapter.saveFile(fileData, index);
			else
				Toast.makeText(adapter.context, R.string.save_file_error_temp, Toast.LENGTH_SHORT).show();
		}
		// The pager is refreshed after every save attempt while the adapter exists.
		if(pagerAdapter != null)
			pagerAdapter.refresh();
	}
	
	private boolean warnIfApk(ViewerData fileData)
	{
		boolean warningShown = false;
		if(fileData != null)
		{
			try
			{
				String category = fileData.author;
				boolean hasApkIndicator = false;
				// The APK check matches either the APK content type in author (lower-cased with
				// the default locale) or a mimeType value ending in ".apk".
				if(category != null && category.toLowerCase().contains("application/vnd.android.package-archive"))
					hasApkIndicator = true;
				if(fileData.mimeType != null && fileData.mimeType.endsWith(".apk"))
					hasApkIndicator = true;
				if(hasApkIndicator)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage(R.string.warn_apk);
					builder.setPositiveButton(context.getString(R.string.ok), new ApkOkListener(this, fileData));
					builder.setNegativeButton(R.string.cancel, new ApkCancelListener(this));
					builder.create().show();
					warningShown = true;
				}
			}
			catch(Exception e) {}
		}
		// Returns true only when the warning dialog was shown; exceptions leave it false.
		return warningShown;
	}

	final void forwardFile(ViewerData data)
	{
		MsgFileData msgFileData;
		if(data == null)
		{
			Toast.makeText(context, R.string.file_message_not_exist, Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The forwarded data uses the resolved local path; a null item only shows a toast.
			String source = ImageSourceUtil.getLocalPath(data);
			if(data != null)
			{
				msgFileData = new MsgFileData(data.category, data.author, data.modifiedAt, data.mimeType, source, data.createdAt, data.tag, data.location, data.orientation,
						data.ownerId,
						data.isVisible,
						data.isEncrypted,
						data.downloadCount,
						data.shareUrl,
						"N",
						data.isLocked,
						-1,
						data.widthPx,
						data.heightPx,
						data.rotation,
						data.thumbWidth,
						data.thumbHeight,
						data.codecId,
						data.caption,
						data.summary);
				
				MessageFileUtil.forwardFile(context, msgFileData);
			}
		}
	}

	private void confirmDelete(ViewerData fileData, boolean isUserAction)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.message_alert_message_delete);
		String ok = context.getResources().getString(R.string.ok);
		// isUserAction is passed unchanged to the confirm listener.
		builder.setPositiveButton(ok, new DeleteConfirmListener(this, fileData, isUserAction));
		String cancel = context.getResources().getString(R.string.cancel);
		builder.setNegativeButton(cancel, new DeleteCancelListener(this));
		builder.create().show();
	}

	private boolean deleteFile(boolean isAlsoSdcard)
	{
		boolean result = false;
		// Acts on the item at currentIndex, not on an item passed in.
		ViewerData fileData = getItem(currentIndex);
		if(fileData != null)
		{
			String localPath = null;
			int uploadState = fileData.uploadState;
			// The local copy is looked up at source first, then at title.
			if(ImageSourceUtil.exists(fileData.source))
				localPath = fileData.source;
			else if(ImageSourceUtil.exists(fileData.title))
				localPath = fileData.title;
			try
			{
				String category = fileData.author;
				// For image types it drops the viewer cache entry and deletes the thumbnail file
				// at description. Errors are swallowed so the database delete below still runs.
				if(category != null && category.toLowerCase(Locale.US).startsWith("image"))
				{
					String loaderKey = ImageSourceUtil.getCacheKey(fileData);
					ImageLoader.getInstance(context).remove(ImageSourceType.VIEWER_IMAGE, loaderKey);
					String thumbnailPath = fileData.description;
					if(thumbnailPath != null)
					{
						File thumbnailFile = new File(thumbnailPath);
						if(thumbnailFile.exists())
							thumbnailFile.delete();
					}
				}
			}
			catch(Exception e) {}
			// The local file is removed, and the deletion announced, only when the SD card option
			// was chosen and the file exists.
			if(isAlsoSdcard)
			{
				try
				{
					if(localPath != null)
					{
						File targetFile = new File(localPath);
						if(targetFile.exists())
						{
							targetFile.delete();
							AndroidUtil.notifyFileDeleted(context, localPath);
						}
					}
				}
				catch(Exception e) {}
			}
			// The row is keyed by uploadState as a string; the result is true when at least one
			// row was removed.
			int affectedRows = FileInfoStore.getInstance(context).delete(new String[] {
					String.valueOf(uploadState)
			});
			if(affectedRows > 0)
				result = true;
		}
		else
		{
			Toast.makeText(context, R.string.filebox_delete_error, Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	// Loads the items for the given source, then shows them or finishes when there is nothing to show.
	static void loadItems(ViewerActivity activity, int viewerFrom)
	{
		// Case 4 converts file box entries itself; cases 5 to 12 use the loaders, and cases 7 and
		// 12 share loadMessageItem.
		switch(viewerFrom)
		{
			case 4:
			{
				String category = activity.category;
				String roomId = activity.roomId;
				String selectedItemSeq = activity.selectedItemSeq;
				// Only the activity field is reset to "all"; the local copy is not used after
				// this.
				if(category == null || "".equals(category))
					activity.category = "all";
				ArrayList fileBoxItems = FileBoxManager.getInstance(activity.context).getFileList(activity.category);
				int itemCount = fileBoxItems != null ? fileBoxItems.size() : 0;
				ArrayList viewerItems = new ArrayList();
				int currentIndex = 0;
				for(int i = 0; i < itemCount; i++)
				{
					FileBoxData fileBoxData = (FileBoxData)fileBoxItems.get(i);
					// An item is selected only when both the room and the sequence match; with no
					// match the first item is shown, and if several match, the last one wins.
					if(roomId.equals(fileBoxData.roomId) && selectedItemSeq.equals(String.valueOf(fileBoxData.sequence)))
						currentIndex = i;
					// Each FileBoxData is copied field by field into a fresh ViewerData.
					ViewerData item = new ViewerData();
					item.viewMode = fileBoxData.viewMode;
					item.orientation = fileBoxData.orientation;
					item.author = fileBoxData.author;
					item.source = fileBoxData.source;
					item.mimeType = fileBoxData.mimeType;
					item.extension = fileBoxData.extension;
					// A modifiedAt value that cannot be parsed becomes 0.
					item.modifiedAt = DateConverter.parseLong(fileBoxData.modifiedAt, 0L);
					item.thumbUrl = fileBoxData.thumbUrl;
					// createdAt keeps its default when the entry has none.
					if(fileBoxData.createdAt != null)
						item.createdAt = Long.valueOf(fileBoxData.createdAt);
					item.category = fileBoxData.category;
					item.tag = fileBoxData.tag;
					// title and description become paths in the download and thumbnail
					// directories, named from mimeType; bindViewData and deleteFile test those
					// paths.
					item.title = HttpConfig.downloadDir + DateConverter.toLocalFileName(fileBoxData.mimeType);
					item.description = HttpConfig.thumbnailDir + DateConverter.toLocalFileName(fileBoxData.mimeType);
					item.location = fileBoxData.location;
					item.uploadState = fileBoxData.uploadState;
					item.thumbnailPath = fileBoxData.roomId;
					item.folderId = String.valueOf(fileBoxData.sequence);
					item.isVisible = fileBoxData.isVisible;
					item.isEncrypted = fileBoxData.isEncrypted;
					item.downloadCount = fileBoxData.downloadCount;
					item.shareUrl = fileBoxData.shareUrl;
					item.ownerId = fileBoxData.ownerId;
					item.attachNo = fileBoxData.attachNo;
					// Each item's lock flag comes from its own room, not from roomSecured.
					item.isLocked = MessageStatusUtil.isSecretRoom(fileBoxData.roomId);
					item.widthPx = fileBoxData.widthPx;
					item.heightPx = fileBoxData.heightPx;
					item.rotation = fileBoxData.rotation;
					item.thumbWidth = fileBoxData.thumbWidth;
					item.thumbHeight = fileBoxData.thumbHeight;
					item.codecId = fileBoxData.codecId;
					item.caption = fileBoxData.caption;
					item.summary = fileBoxData.summary;
					viewerItems.add(item);
				}
				activity.currentIndex = currentIndex;
				activity.viewerItems = viewerItems;
				activity.viewerItems = viewerItems;
				break;
			}
			case 5:
				activity.viewerItems = activity.loadMessageItems(activity.roomId, activity.selectedItemSeq);
				break;
			case 6:
				activity.viewerItems = activity.loadPendingItems(activity.roomId, activity.selectedItemSeq);
				break;
			case 7:
				activity.viewerItems = activity.loadMessageItem(activity.roomId, activity.selectedItemSeq);
				break;
			case 8:
				activity.viewerItems = activity.loadNoteItems(activity.roomId, activity.selectedItemSeq);
				break;
			case 9:
				activity.viewerItems = activity.loadNoteItem(activity.roomId, activity.selectedItemSeq);
				break;
			case 10:
				activity.viewerItems = activity.loadNoteItemsByHash(activity.roomId, activity.selectedItemSeq);
				break;
			case 11:
				activity.viewerItems = activity.loadNoteItemByHash(activity.roomId, activity.selectedItemSeq);
				break;
			case 12:
				activity.viewerItems = activity.loadMessageItem(activity.roomId, activity.selectedItemSeq);
				break;
			default:
				break;
		}
		// A null or empty list ends in failAndFinish; otherwise the pager is built, moved to the
		// start index and bound.
		if(activity.viewerItems != null && activity.viewerItems.size() > 0)
		{
			activity.setupPager(activity.viewerItems, activity.viewerMode);
			activity.setCurrentPage(activity.currentIndex);
			activity.bindViewData(activity.currentIndex);
		}
		else
		{
			activity.failAndFinish();
		}
	}

	static void handleInfoLayerMessage(ViewerActivity activity, int what)
	{
		// Code 0 fades the info layer in and code 1 fades it out; other codes are ignored.
		switch(what)
		{
			case 0:
				activity.fadeInfoLayer(true);
				break;
			case 1:
				activity.fadeInfoLayer(false);
				break;
			default:
				break;
		}
	}

}
