/*
 * Backs the chat message list. It holds a private copy of the MsgData list, builds or reuses a
 * MsgViewHolder per row, and derives each row's group, divider, date-split and fixed-profile flags
 * from the rows around it before binding. The adapter is handed to every holder as its listener.
 * onClick sends file buttons to the voice, thumbnail or normal file handler and opens the
 * resend-or-delete dialogs for failed sends. onLongClick sets longClickConsumed and onTouch reads
 * and clears it, so the gesture that carried a long click is swallowed. getItemViewType and
 * getView read msgList without a null check and rely on getCount returning 0 until setMsgListData
 * has run.
 */
package app.msg.ui;

import app.message.MsgRoomManager;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.chat.file.MessageViewBinder;
import app.chat.file.MsgEventListener;
import app.chat.file.MsgHolderCreator;
import app.chat.file.MsgPlayListener;
import app.chat.file.MsgViewHolder;
import app.chat.file.MsgViewTypes;
import app.chat.file.NormalFileHandler;
import app.chat.file.ThumbFileHandler;
import app.chat.file.VoiceFileHandler;
import app.dialog2.DialogHelper;
import app.download.FileWarningDialog;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MimeTypes;
import app.message.MsgUtil;
import app.recorder.RecorderManager;
import app.util3.AndroidUtil;
import app.async.StringUtil;
import meldenia.view.MeldeniaUtils;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaViewGif;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 메시지 어댑터
 *
 */
public class MsgListAdapter extends BaseAdapter implements MsgEventListener {

    public static final int defaultStatus = 0;

	/**
	 * Host screen, used as the Context throughout; getRoomId reads its mRoomInfo, and both retry
	 * dialogs are opened on it.
	 */
	public final MsgListActivity activity;
	
	/** Thumb file Handler */
	public final ThumbFileHandler thumbFileHandler;
	
	/** 일반 File Handler */
	public final NormalFileHandler normalFileHandler;
	
	/** Voice File Handler */
	public final VoiceFileHandler voiceFileHandler;
	
	/** 관심도장 위치 seq */
	public long markLineSeq = 0;
	
	// 검색중인 메시지 관련
	/** 검색 Animation */
	public Animation searchEnterAnim;
	public Animation searchExitAnim;
	/**
	 * The Alt pair loads the same two animation resources as the main pair, giving separate
	 * Animation instances that are passed to the holder alongside the main ones.
	 */
	public Animation searchEnterAnimAlt;
	public Animation searchExitAnimAlt;
	
	/** -1 일 경우에는 검색으로 넘어온 상태가 아님 */
	public int searchingPosition = -1;
	
	/** 메시지 리스트 */
	public ArrayList msgList = null;
	
	// 롱클릭후에 실제 클릭 이벤트가 발생하지 않도록 하는 플래그
	public boolean longClickConsumed = false;
	
	// 롱클릭 listener 
	public MsgLongClickListener longClickListener = null;

	/** 링크 클릭 listener */
	public UrlClickHandler linkClickListener = null;
		
	// Reply 클릭 listener
	public MsgReplyClickListener replyClickListener = null;

	public MsgResendListener contentClickListener = null;

	public MsgDeleteListener viewClickListener = null;
	
	/** Reusable Actcion View 관리를 위한 Array (left 좌측메시지) */
	public final SparseArray leftMeldeniaViews = new SparseArray();
	
	/** Reusable Actcion View 관리를 위한 Array (right 우측메시지) */
	public final SparseArray rightMeldeniaViews = new SparseArray();
	
	/**
	 * A single Toast is shared by both retry dialogs for the offline message. It is created on
	 * first use; after that only its text is reset before show, so a second tap reuses it instead
	 * of making another.
	 */
	public Toast toast = null;
	
	/**
	 * 생성자
	 * 
	 * @param activity Activity
	 * @param roomID 대화방ID
	 * @param recorderMgr RecorderManager
	 * @param searchWord 검색어
	 */
	public MsgListAdapter(MsgListActivity activity, String roomID, RecorderManager recorderMgr, String searchWord) {
		this.activity = activity;

		// One retry listener, built with this adapter, and one FileWarningDialog are shared by all
		// three file handlers.
		RetryButtonClickListener reFileReconnectClickListener = new RetryButtonClickListener(this);

		FileWarningDialog uploadWarning = new FileWarningDialog();
		this.normalFileHandler = new NormalFileHandler(activity, uploadWarning, reFileReconnectClickListener);
		this.thumbFileHandler = new ThumbFileHandler(activity, uploadWarning, reFileReconnectClickListener);
		
		// Only the voice handler receives the RecorderManager.
		this.voiceFileHandler = new VoiceFileHandler(activity, uploadWarning, reFileReconnectClickListener, recorderMgr);

		setSearchWord(searchWord);
		
		// Loads the four search animations here so they are non-null before getView passes them on
		// or initSearchingAnimation cancels them.
		setSearchAnimation();
	}

	/**
	 * 대화방ID 얻기
	 */
	public final String getRoomId() {
		// Falls back to an empty string when the activity or its mRoomInfo is null.
		if (this.activity != null) {
			ChatRoomInfo roomInfo = this.activity.mRoomInfo;
			if (roomInfo != null) {
				return roomInfo.roomIDStr;
			}
		}
		return "";
	}
	
	/**
	 * 
	 * 파일 재전송 팝업 
	 */
	public final void showFileRetryDialog(final Context context, final MsgData msgData){
		
		// The dialog is offered only when the room info has isOpenRoom set. The next gate is the
		// network: an offline device gets the short toast and no dialog.
		if(this.activity != null && !this.activity.mRoomInfo.isOpenRoom)
			return;
		
		if(AndroidUtil.isNetworkConnected(context) == false){
			if(this.toast == null)
				this.toast = Toast.makeText(this.activity, 2131953480, Toast.LENGTH_SHORT);
			else
				this.toast.setText(2131953480);
			
			this.toast.show();
			
			return;
		}
			
		try{
			// A message without file data has nothing to offer here.
			if(msgData == null || msgData.getFileData() == null)
				return;
			
			// File transfer type 257 combined with mDataTransStatus 2 gets no dialog.
			if(msgData.getFileData().getFileTransType() == 257 && (msgData).mDataTransStatus == 2)
					return;
			
			if(this.activity == null)
				return;
			
			// Nothing is shown on a finishing activity. Open dialog layouts are closed first, then
			// the shared AlertDialog is reused with two buttons whose listeners each receive this
			// adapter and the message.
			if(!this.activity.isFinishing()){
				this.activity.closeAllDialogLayout();
				final AlertDialog dialog = this.activity.getAlertDialog();
				dialog.setTitle(2131951665);
				dialog.setMessage(context.getString(2131954133));
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(2131954615), new ResendMsgClickListener(this, msgData));
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(2131951872), new DeleteMsgConfirmListener(this, msgData));
				dialog.show();
			}
		
		}catch(Exception e){
			// Any failure while building the dialog is logged only when logging is enabled, and
			// otherwise dropped.
			if(LogConfig.LOG_ENABLE)
				AppLogger.logException(e);
		}
	}
	
	/**
	 * 목록을 복사한다.
	 * 
	 * @param items 원본 목록
	 * @return 복사된 목록
	 */
	public ArrayList<MsgData> cloneList(ArrayList<MsgData> items) {
		
		// Builds a new list of item.clone() results, so later adds or removals on the caller's
		// list do not change msgList. An item whose clone throws CloneNotSupportedException is
		// logged and left out, which makes the copy shorter than the source.
		ArrayList<MsgData> clone = new ArrayList<MsgData>(items.size()); 
		Iterator i = items.iterator(); 
		
		MsgData item;
		while (i.hasNext()) { 
			item = (MsgData)i.next();
			try {
				clone.add((MsgData) item.clone());
			} catch(CloneNotSupportedException e) {
				if(LogConfig.LOG_ENABLE) 
					AppLogger.logException(e);	
			}
		}
		
		return clone;
	}


	/**
	 * Same gates as showFileRetryDialog (open room, network, live activity), but with no file
	 * checks. The dialog comes from a fresh DialogHelper builder rather than the activity's shared
	 * AlertDialog.
	 */
	public final void showMsgRetryDialog(final MsgData msgData) {
		
		if(this.activity != null && !this.activity.mRoomInfo.isOpenRoom)
			return;
		
		if(AndroidUtil.isNetworkConnected(this.activity) == false){
			if(this.toast == null)
				this.toast = Toast.makeText(this.activity, 2131953480, Toast.LENGTH_SHORT);
			else
				this.toast.setText(2131953480);
			
			this.toast.show();
			return;
		}
		
		try{
			if(this.activity == null)
				return;
			
			if(!this.activity.isFinishing()){
				
				this.activity.closeAllDialogLayout();
				
				final AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(this.activity, 2131951665);
				
				String noti = this.activity.getString(2131954133);
		        builder.setMessage(noti);
		        
		        String bntOk = this.activity.getString(2131954615);
		        builder.setPositiveButton(bntOk, new ResendClickListener(this, msgData));
		        String btnCancle = this.activity.getString(2131951872);
		        builder.setNegativeButton(btnCancle, new DeleteMsgClickListener(this, msgData));
		        builder.show();

			}
			
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE)
				AppLogger.logException(e);
		}
	}

	@Override
	public int getCount() {
		if (this.msgList != null) {
			return this.msgList.size();
		}
		// Zero while msgList is null, so the list view never asks for rows before setMsgListData
		// has been called.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (this.msgList != null) {
			return this.msgList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		MsgData item = (MsgData) this.msgList.get(position);
		// Recycling requires the returned type to stay below getViewTypeCount(), which also comes
		// from MsgViewTypes.
		int viewType = MsgViewTypes.getViewType(this.activity, item);
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return MsgViewTypes.getViewTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns null for an out-of-range position or a null item.
		if (this.msgList.size() <= position) {
			return null;
		}
		
		MsgData item = (MsgData) this.msgList.get(position);
		
		if (item == null) {
			return null;
		}
		
		MsgViewHolder viewHolder;
		
		// A recycled view is kept only when its holder's content type matches the item. Otherwise
		// its tag is cleared and a new holder and view replace it.
		if (convertView != null && convertView.getTag() != null) {
			// reuse cached view
			viewHolder = (MsgViewHolder) convertView.getTag();
			
			if (viewHolder.getContentType() != item.getContentType()) {
				// item view type changed
				convertView.setTag(null);
				
				// createViewHolder can return null for an item it does not support; that row then
				// gets null.
				viewHolder = MsgHolderCreator.createViewHolder(this.activity, item);
				if (viewHolder == null) {
					return null;
				}
				
				convertView = viewHolder.createView(this.activity, parent);
				convertView.setTag(viewHolder);
			}
			
		} else {
			// no cached view
			viewHolder = MsgHolderCreator.createViewHolder(this.activity, item);
			if (viewHolder == null) {
				return null;
			}
			
			convertView = viewHolder.createView(this.activity, parent);
			convertView.setTag(viewHolder);
		}
		
		// 그룹화 로직
		MsgData beforMsgItem = null;
		MsgData nextMsgItem = null;
		
		if ((position == 0) && (this.msgList.size() >= position)) {
			beforMsgItem = null;
		} else {
			beforMsgItem = (MsgData) this.msgList.get(position - 1);
		}
		
		if ((position + 1) < this.msgList.size()) {
			nextMsgItem = (MsgData) this.msgList.get(position + 1);
		}
		
		// groupStatus keeps 257 when nothing qualifies. A non-MESG item gets 0 once it has any
		// neighbour. Grouping applies only when the item and each present neighbour are MESG, and
		// it compares sender (getSenderCMN) and minute time. Example with one sender across three
		// rows: minutes 10, 10, 10 give the middle row 16; 9, 10, 10 give 1; 10, 10, 11 give 256;
		// 9, 10, 11 keep 257.
		int groupStatus = 257;
		
		if (beforMsgItem != null || nextMsgItem != null) {
			
			if (item.getCommand().equals("MESG")) {
				
				if ((beforMsgItem == null || beforMsgItem.getCommand().equals("MESG")) && (nextMsgItem == null || nextMsgItem.getCommand().equals("MESG"))) {

					if ((beforMsgItem != null && nextMsgItem != null)) {
						if (item.getSenderCMN().equals(nextMsgItem.getSenderCMN()) && item.getSenderCMN().equals(beforMsgItem.getSenderCMN())) {
							// 앞뒤 메시지가 모두 같은 사람일때
							if ((item.getUTCCalcMinuteTime() == beforMsgItem.getUTCCalcMinuteTime()) && (nextMsgItem.getUTCCalcMinuteTime() == item.getUTCCalcMinuteTime())) {
								// 1.같은 시간이면 위아래 그룹 
								groupStatus = 16;
							} else if (item.getUTCCalcMinuteTime() == nextMsgItem.getUTCCalcMinuteTime()) {
								// 2.같은 시간이면 밑에 그룹
								groupStatus = 1;
							} else if (item.getUTCCalcMinuteTime() == beforMsgItem.getUTCCalcMinuteTime()) {
								groupStatus = 256;
							}
						} else if (item.getSenderCMN().equals(nextMsgItem.getSenderCMN())) {
							// 다음 메시지와 같은 사람일때
							if (item.getSenderCMN().equals(beforMsgItem.getSenderCMN())) {
								groupStatus = groupStatusFor(item.getUTCCalcMinuteTime(), beforMsgItem.getUTCCalcMinuteTime(), nextMsgItem.getUTCCalcMinuteTime());
								
							} else if (item.getSenderCMN().equals(nextMsgItem.getSenderCMN()) && item.getUTCCalcMinuteTime() == nextMsgItem.getUTCCalcMinuteTime()) {
								// 다음 메시지와 같은 시간일때
								groupStatus = 1;
							}
						} else {
							// 다음 메시지와 다른 사람
							if (item.getSenderCMN().equals(beforMsgItem.getSenderCMN()) && item.getUTCCalcMinuteTime() == beforMsgItem.getUTCCalcMinuteTime()) {
								groupStatus = 256;
							}
						}
						
					} else {
						 // With a single neighbour, groupStatusFor receives -1 for the missing
						 // side. Example: first row, same sender below, minutes 10 and 10 give 1;
						 // minutes 10 and 11 give 257.
						 if (beforMsgItem != null) {
							if (item.getSenderCMN().equals(beforMsgItem.getSenderCMN())) {
								// 이전 메시지와 같은 사람일때
								groupStatus = groupStatusFor(item.getUTCCalcMinuteTime(), beforMsgItem.getUTCCalcMinuteTime(), -1);
							}
						} else if (item.getSenderCMN().equals(nextMsgItem.getSenderCMN())) {
							// 다음 메시지와 같은 사람일때
							groupStatus = groupStatusFor(item.getUTCCalcMinuteTime(), -1, nextMsgItem.getUTCCalcMinuteTime());
						}
					}
				}
			} else {
				groupStatus = 0;
			}
		}
		
		item.setGroupStatus(groupStatus);
		
		MsgData beforMsgItem1 = null;
		MsgData nextMsgItem1 = null;
		
		if ((position == 0) && (this.msgList.size() >= position)) {
			beforMsgItem1 = null;
		} else {
			beforMsgItem1 = (MsgData) this.msgList.get(position - 1);
		}
		
		if ((position + 1) < this.msgList.size()) {
			nextMsgItem1 = (MsgData) this.msgList.get(position + 1);
		}
		
		// isDivide becomes true only when the next row has the same getSubDate, a previous row
		// exists, and the request type flips between 1 and 2 from this row to the next. Example:
		// types 1 then 2 on the same date mark this row; types 1 then 1 do not.
		boolean isDivide = false;
		if ((beforMsgItem1 != null || nextMsgItem1 != null)) {

			if (nextMsgItem1 != null) {
				if (item.getSubDate().equals(nextMsgItem1.getSubDate())) {
					if (beforMsgItem1 != null) {
						if ((item.getRequestType() == 1 && nextMsgItem1.getRequestType() == 2) 
								|| (item.getRequestType() == 2 && nextMsgItem1.getRequestType() == 1)) {
							// 받은 사람,보낸 사람이 변경되는 부분에 중간선 표시 필요함(아래 분리선)
							isDivide = true;
						}
					} else {
						if (beforMsgItem1 != null && (item.getRequestType() == 1 && beforMsgItem1.getRequestType() == 2)) {
							// 받은 사람,보낸 사람이 변경되는 부분에 중간선 표시 필요함(위 분리선)
							isDivide = true;
						}
					}
				}
			}
		}
		item.setDivide(isDivide);
		
		// When the row above is the marked row (positive msgSeq equal to markLineSeq), this item's
		// fixed-profile flag is set. This code only ever sets the flag to true.
		if (position > 0) {
			if (this.msgList.size() > 1) {
				if (msgList.get(position - 1) != null) {
					MsgData msgData = (MsgData) msgList.get(position - 1);
					if (msgData != null) {
						// 이전 메시지가 관심도장 위치이면 프로필 고정 표시
						if (msgData.getMsgSeq() > 0 && markLineSeq == msgData.getMsgSeq()) {
							item.setShowFixProfile(true);
						}
					}
				}
			}
		}

		try {
			
			boolean split = false;
			
			// A getSplit() of -1 means the split is not yet computed. Row 0 always splits without
			// storing anything. Any other row splits when its getSubDate differs from the row
			// above, and the result is stored with setSplit so later binds skip the comparison. A
			// stored 1 gives no split, and any other stored value gives one.
			if (item.getSplit() == -1) {
				if(position != 0) {
					try {
						//상단메세지와 날짜가 틀리면 날짜표시한다
						MsgData upperItem = (MsgData) this.msgList.get(position - 1);
						if (!upperItem.getSubDate().equals(item.getSubDate())) {
							split = true;
						}
					} catch (Exception e) {
						if(LogConfig.LOG_ENABLE) 
							AppLogger.logException(e);
					}
					item.setSplit(split);
				} else {
					// 0 번째 위치에는 항상 날짜표시한다
					split = true;
				}
			} else if (item.getSplit() == 1) {
				split = false;
			} else {
				split = true;
			}
			
			boolean showFixProfile = false;
			
			// Separate from the item flag set from the row above: this one is true only for the
			// marked row itself, and only when its msgSeq is positive.
			if(item.getMsgSeq() > 0 && markLineSeq == item.getMsgSeq()) {
				showFixProfile = true;
			}
			viewHolder.bindData(item, split, showFixProfile);
			
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		
		// renderByType runs in its own try block, so a bindData failure above still lets
		// rendering, the name and the listeners be applied.
		try {
			viewHolder.renderByType(item.getGroupStatus(), item);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		
		String senderName = MsgUtil.getSenderName(activity, (MsgData) this.msgList.get(position));
		// A null or blank sender name skips setName.
		if (!StringUtil.isNullOrBlank(senderName)) {
			viewHolder.setName(senderName);
		}
		
		viewHolder.setListener(this.activity, this);
		// Only the row at searchingPosition is passed true, so just that one row gets the search
		// animation flag.
		viewHolder.setVibrateAnimation(searchEnterAnim, searchExitAnim, searchEnterAnimAlt, searchExitAnimAlt 
				 , ((searchingPosition == position) ? true : false) );
		
		// 현재 Position에 진입후 검색 animaion을 플레이 후에 다시 재진입시 Position 삭제
		if(searchingPosition == position){
			initSearchingPosition();
		}
		
		return convertView;
	}
	
	
	/**
	 * Maps the minute times of a row and its neighbours to a group code, with -1 marking an absent
	 * neighbour. When both neighbours are present: all three equal gives 16; a next time later
	 * than center gives 256; center later than before and equal to next gives 1; anything else
	 * gives 256. Examples: (10, 9, 10) gives 1, (10, 10, 11) gives 256 and (10, 9, 11) gives 256.
	 */
	public static int groupStatusFor(long center, long beforTime, long nextTime){
		
		if (beforTime != -1 && nextTime != -1) {
			
			if (center == beforTime && center == nextTime) {
				return 16;
				
			} else if(nextTime > center) {
				return 256;

			} else if(center > beforTime && center == nextTime) {
				return 1;
			}
			
			return 256;

		} else if(beforTime == -1){
			// Only the next neighbour is present: a matching minute gives 1, otherwise 257.
			if (center == nextTime) {
				return 1;
			}
			return 257;
			
		} else {
			// Only the previous neighbour is present: a matching minute gives 256, otherwise 257.
			if (center == beforTime) {
				return 256;
			} 
			return 257;
			
		}
		
		
	}

	/**
	 * Customized View 표시를 위해 각각의 검색 animatin 이 필요함
	 * 
	 */
	public void setSearchAnimation() {
		searchEnterAnim = AnimationUtils.loadAnimation(this.activity, 2130772032);
		searchExitAnim = AnimationUtils.loadAnimation(this.activity, 2130772031);
		
		// left , right 를 위해 dummy
		searchEnterAnimAlt = AnimationUtils.loadAnimation(this.activity, 2130772032);
		searchExitAnimAlt = AnimationUtils.loadAnimation(this.activity, 2130772031);
	}

	/**
	 * Search animation 을 initialize 시켜줌
	 * 
	 */
	public void initSearchingAnimation() {
		// Cancels all four animations. It relies on setSearchAnimation having loaded them, which
		// the constructor does.
		searchEnterAnim.cancel();
		searchExitAnim.cancel();
		searchEnterAnimAlt.cancel();
		searchExitAnimAlt.cancel();
	}

	public void setSearchingPosition(int position) {
		this.searchingPosition = position;
	}

	/**
	 * 검색 위치를 초기화한다.
	 */
	public void initSearchingPosition() {
		// -1 matches no row position, so no row gets the search animation.
		this.searchingPosition = -1;
	}
	
	@Override
	public void onClick(View v) {
		if(v == null) {
			return;
		}
		
		try{

			// The view's tag must be the MsgData. Any other tag type throws ClassCastException,
			// which the outer catch logs.
			MsgData item = (MsgData) v.getTag();
			if(item == null){
				return;
			}
			MsgListActivity context = this.activity;

			// Save and cancel buttons choose the voice handler first, then the thumbnail handler
			// when hasThumbData holds for this room, and the normal handler otherwise.
			switch (v.getId()) {
				// 수신 파일 저장 버튼
				case 2131296541:
					if (item.getFileData().isVoiceFile()) {
						voiceFileHandler.clickRecvSaveFileButton(context, v, getRoomId(), item);
					} else if (item.getFileData().hasThumbData(getRoomId())) {
						thumbFileHandler.clickRecvSaveFileButton(context, v, getRoomId(), item);
					} else {
						normalFileHandler.clickRecvSaveFileButton(context, v, getRoomId(), item);
					}
					return;
				// 수신 파일 취소 버튼
				case 2131296542:
					if (item.getFileData().isVoiceFile()) {
						voiceFileHandler.clickRecvCancelButton(context, v, item);
					} else if (item.getFileData().hasThumbData(getRoomId())) {
						thumbFileHandler.clickRecvCancelButton(context, v, item);
					} else {
						normalFileHandler.clickRecvCancelButton(context, v, item);
					}
					return;
				// 전송 파일 저장 버튼
				case 2131296549:
					if (item.getFileData().isVoiceFile()) {
						voiceFileHandler.clickSendSaveFileButton(context, v, getRoomId(), item);
					} else if (item.getFileData().hasThumbData(getRoomId())) {
						thumbFileHandler.clickSendSaveFileButton(context, v, getRoomId(), item);
					} else {
						normalFileHandler.clickSendSaveFileButton(context, v, getRoomId(), item);
					}
					return;
				// 전송 하는 파일 Cancel
				case 2131296550: {
					// 메시지 View 를 Holder 에 따라 획득한다
					MsgViewHolder viewHolder = null;
					// Walks up the parent chain to the first view tagged with a MsgViewHolder.
					// viewHolder stays null if the chain runs out without one.
					View messageView = v;
					while (messageView != null) {
						Object tag = messageView.getTag();
						if (tag != null && tag instanceof MsgViewHolder) {
							viewHolder = (MsgViewHolder) tag;
							break;
						} else {
							messageView = (View) messageView.getParent();
						}
					}

					if (item.getFileData().isVoiceFile()) {
						voiceFileHandler.clickSendCancelButton(context, v, viewHolder, item);
					} else if (item.getFileData().hasThumbData(getRoomId())) {
						thumbFileHandler.clickSendCancelButton(context, v, viewHolder, item);
					} else {
						normalFileHandler.clickSendCancelButton(context, v, viewHolder, item);
					}
					return;
				}
				// These ids, and a reply view whose item is not a reply, leave the switch and
				// reach the bomb-message check below. Every other case returns.
				case 2131297735:
				case 2131297837:
				case 2131297839:
					break;
				// Reply 메시지 클릭
				case 2131297762:
					if (item.isReplyMsg()) {
						if (this.replyClickListener != null) {
							this.replyClickListener.onClickReplyMsg(item);
						}
						return;
					}
					break;
				// 파일 전송 실패시 재전송 및 삭제
				case 2131297847:
					showFileRetryDialog(context, item);
					return;
				// 메시지 전송 실패시 재전송 및 삭제
				case 2131297867:
					showMsgRetryDialog(item);
					return;
				// Voice file
				case 2131297732:
				case 2131297733:
				case 2131297873:
				case 2131297874:
					voiceFileHandler.clickVoiceFileInfoView(context, v, getRoomId(), item);
					return;
				// Thumb file
				case 2131296936:
				case 2131297714:
				case 2131297715:
				case 2131297717:
				case 2131297849:
				case 2131297850:
				case 2131297851:
					thumbFileHandler.clickThumbFileInfoView(context, v, getRoomId(), item);
					return;
				// 일반 file, 이미지면 thumb 으로 처리
				case 2131297092:
				case 2131297710:
				case 2131297712:
				case 2131297713:
				case 2131297842:
				case 2131297845:
				case 2131297848:
				case 2131297708:
				case 2131297841:
					// A normal file view holding an image MIME type is sent to the thumbnail
					// handler instead.
					if (item.getFileData() != null && MimeTypes.isImageMimeType(item.getFileData().getMimeType())) {
						thumbFileHandler.clickThumbFileInfoView(context, v, getRoomId(), item);
						return;
					}
					normalFileHandler.clickNormalFileInfoView(context, v, getRoomId(), item);
					return;
				default:
					return;
			}

			// For a bomb-type message with a positive msgSeq that is not yet read, asks the
			// activity via requestBombMsgReadCheck.
			if (MsgUtil.isBombMsgType(item.getContentType()) && item.getMsgSeq() > 0 && !item.isBombMsgRead()) {
				context.requestBombMsgReadCheck(item.getMsgSeq());
			}
		} catch(Exception e) {
			if(LogConfig.LOG_ENABLE)
				AppLogger.logException(e);
		}
	}

	@Override
	public void onLinkClickListener(String url) {
		// With no link listener set, the URL is dropped.
		if (this.linkClickListener != null) {
			this.linkClickListener.onClickUrl(url);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// 메시지 내용 view 에서 발생한 롱클릭만 처리
		switch (v.getId()) {
			case 2131297726:
			case 2131297727:
			case 2131297759:
			case 2131297763:
			case 2131297860:
			case 2131297861:
			case 2131297720:
			case 2131297837:
			case 2131297839:
			case 2131297853:
			case 2131298225:
			case 2131298226:
			case 2131298228:
			case 2131298229:
			case 2131298260:
			case 2131296936:
			case 2131297714:
			case 2131297715:
			case 2131297717:
			case 2131297849:
			case 2131297850:
			case 2131297851:
			case 2131297732:
			case 2131297733:
			case 2131297873:
			case 2131297874:
			case 2131297092:
			case 2131297710:
			case 2131297712:
			case 2131297713:
			case 2131297842:
			case 2131297845:
			case 2131297848:
			case 2131297708:
			case 2131297841:
				break;
			default:
				return false;
		}
		
		Object tag = v.getTag();
		
		try {
			// Views without a MsgData tag leave longClickConsumed untouched.
			if (!(tag instanceof MsgData)) {
				return false;
			}
			if (this.longClickListener != null) {
				this.longClickListener.onLongClickMsg();
			}
		}catch (Exception e) {
			if(LogConfig.LOG_ENABLE)
				AppLogger.logException(e);
			return false;
		}
		
		longClickConsumed = true;
		return false;
	}
	
	@Override
	public void onMsgSendResult(long msgId) {

		MsgData msgData = null;
		// Linear scan for the first item whose getMessageID matches. If no item matches, the
		// method logs and returns without a redraw.
		for(int i=0; i<this.msgList.size(); i++){
			if(msgId == ((MsgData)msgList.get(i)).getMessageID()){
				msgData = (MsgData)msgList.get(i);
				break;
			}
		}

		if(msgData == null){
			if(LogConfig.LOG_ENABLE)
				AppLogger.logErrorValues("MsgData", "onMsgSendResult msgData is null!! messageID = " + msgId);
			return;
		}
			
		// For status 3, content types 83 and 84 cancel the file upload; any other type updates the
		// stored room message. The list is redrawn in every case where an item was found.
		if (msgData.getDataTransStatus() == 3) {
			int msgType = msgData.getContentType();
			MsgListActivity context = this.activity;

			if (msgType == 83) {
				MessageViewBinder.cancelFileUpload(context, msgData);
			} else if (msgType == 84) {
				MessageViewBinder.cancelFileUpload(context, msgData);
			} else {
				MsgRoomManager roomMgr = MsgRoomManager.getInstance(context);
				roomMgr.updateMsgRoomMsg(context, getRoomId(), msgData);
			}
		}
		
		notifyDataSetChanged();
	}

	@Override
	public void onStopMeldeniaAnimation(String dbColumnSeq) {
		
		MsgData msgData = null;
		// Matches on dbColumnSeq, and a null seq matches nothing. The item's animation mode is
		// turned off both in memory and through MsgRoomManager. No redraw is requested here.
		for(int i=0; i<this.msgList.size(); i++){
			if(dbColumnSeq != null && dbColumnSeq.equals(((MsgData)msgList.get(i)).dbColumnSeq)){
				msgData = (MsgData)msgList.get(i);
				break;
			}
		}

		if(msgData != null) {
			msgData.setMeldeniaAniMode(false);
			MsgRoomManager roomMgr = MsgRoomManager.getInstance(this.activity);
			roomMgr.setMeldeniaAniMode(getRoomId(), msgData);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int vId = v.getId();
		
		// 롱 터치와 클릭이벤트에 대한 액션 동작을 parent 에 위임할 view 인지 확인
		boolean delegate;
		// For the ids in this switch, each event is also replayed on an ancestor chosen below, or
		// on the view itself. The value this method returns comes from the second switch and
		// longClickConsumed, not from that replay.
		switch (vId) {
			case 2131297726:
			case 2131297727:
			case 2131297759:
			case 2131297763:
			case 2131297860:
			case 2131297861:
			case 2131297720:
			case 2131297837:
			case 2131297839:
			case 2131297853:
			case 2131298225:
			case 2131298226:
			case 2131298228:
			case 2131298229:
			case 2131298260:
			case 2131297092:
			case 2131297710:
			case 2131297712:
			case 2131297713:
			case 2131297842:
			case 2131297845:
			case 2131297848:
			case 2131297732:
			case 2131297733:
			case 2131297873:
			case 2131297874:
			case 2131297762:
				delegate = true;
				break;
			default:
				delegate = false;
				break;
		}
		
		if (delegate) {
			try {
				// The check assumes a SpannableTextView holding Spanned text. A failed cast is
				// logged and delegation carries on.
				if (v.getId() == 2131297763) {
					// 링크가 있는 텍스트는 자체적으로 터치를 처리한다
					CharSequence text = ((SpannableTextView) v).getText();
					ClickableSpan[] link = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);

					if (link != null && link.length > 0) {
						return false;
					}
				}
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
			}

			//이벤트를 전달할 view
			View parent = null;

			try {
				//한 메세지뷰 내의 view id 별로 parent view 를 구분한다
				int id = v.getId();
				// The ancestor depth depends on the view id: two levels, three levels, or the
				// direct parent. Ids not listed in the inner switch get no ancestor.
				if (id == 2131297726) {
					parent = (View) v.getParent().getParent();
				} else if (id == 2131297763) {
					parent = (View) v.getParent().getParent().getParent();
				} else if (id == 2131297860) {
					parent = (View) v.getParent();
				} else {
					switch (id) {
						case 2131297732:
						case 2131297733:
						case 2131297873:
						case 2131297874:
						case 2131297092:
						case 2131297710:
						case 2131297712:
						case 2131297713:
						case 2131297842:
						case 2131297845:
						case 2131297848:
							parent = (View) v.getParent().getParent();
							break;
						default:
							parent = null;
							break;
					}
				}
			} catch (Exception e) {
				
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
				parent = null;
			}

			// Falls back to the view itself when no ancestor applies or the parent lookup threw.
			if (parent != null) {
				parent.onTouchEvent(event);
			} else {
				v.onTouchEvent(event);
			}
		}
		
		// Views outside this list never consume the event, whatever the state of
		// longClickConsumed.
		switch (v.getId()) {
			case 2131297726:
			case 2131297727:
			case 2131297759:
			case 2131297763:
			case 2131297860:
			case 2131297861:
			case 2131297720:
			case 2131297837:
			case 2131297839:
			case 2131297853:
			case 2131298225:
			case 2131298226:
			case 2131298228:
			case 2131298229:
			case 2131298260:
			case 2131296936:
			case 2131297714:
			case 2131297715:
			case 2131297717:
			case 2131297849:
			case 2131297850:
			case 2131297851:
			case 2131297732:
			case 2131297733:
			case 2131297873:
			case 2131297874:
			case 2131297092:
			case 2131297710:
			case 2131297712:
			case 2131297713:
			case 2131297842:
			case 2131297845:
			case 2131297848:
			case 2131297708:
			case 2131297841:
				break;
			default:
				return false;
		}
		
		// After a long click, every touch event is swallowed. ACTION_UP and ACTION_CANCEL also
		// clear the flag, so the next gesture behaves normally.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (longClickConsumed) {
				longClickConsumed = false;
				return true;
			}
		} else {
			if (longClickConsumed) {
				return true;
			}
		}
		return false;
	}
	
	public void recycleMeldeniaBitmap() {
		// For each cached view in both arrays, the GIF view found by its id is recycled first,
		// then the whole view tree. The shared loading images are recycled last. The arrays keep
		// their entries.
		for(int i = 0 ; i < leftMeldeniaViews.size() ; i++){
			View v =  (View) leftMeldeniaViews.get(leftMeldeniaViews.keyAt(i));
			MeldeniaViewGif activeViewGif = (MeldeniaViewGif) v.findViewById(2131298228);
			if (activeViewGif != null) {
				//GIF Recycle
				activeViewGif.recycle();
			}
			MeldeniaUtils.recursiveRecycle(v);
		}
		
		for(int i = 0 ; i < rightMeldeniaViews.size() ; i++){
			View v =  (View) rightMeldeniaViews.get(rightMeldeniaViews.keyAt(i));
			MeldeniaViewGif activeViewGif = (MeldeniaViewGif) v.findViewById(2131298225);
			if (activeViewGif != null) {
				//GIF Recycle
				activeViewGif.recycle();
			}
			MeldeniaUtils.recursiveRecycle(v);
		}
		// 액티콘 기본 아이콘 정보 recycle
		MeldeniaUtils.recycleCommonLoadingImg();
		MeldeniaUtils.recycleCommonLoadingFailImg();
	}

	public void initMarkLineSeq() {
		// 0 matches no row, because both mark checks in getView also require msgSeq > 0.
		markLineSeq = 0;
	}

	public void setMarkLineSeq(long markLineSeq) {
		this.markLineSeq = markLineSeq;
	}

	public void setMsgListData (ArrayList<MsgData> msgList) {
		// Stores a copy, so later edits to the caller's list appear only after calling this again.
		// This method does not call notifyDataSetChanged.
		this.msgList = cloneList(msgList);
	}

	public void setSearchWord(String searchWord) {
		
	}

	public void setOnMsgPlayListener (MsgPlayListener playListener) {
		// The listener is passed only to the voice handler.
		voiceFileHandler.setOnMsgPlayListener(playListener);
	}
	
}
