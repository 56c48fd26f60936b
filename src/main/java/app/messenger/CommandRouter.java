/*
 * Turns a received Packet into a request object whose values can be looked up by field name.
 * getCommand picks an inner class from the packet's command and, for WGET packets, from header 2,
 * which holds the sub-command. Each constructor then calls setDatas with up to three name layouts:
 * names for the headers from index 2 on, a grid of names for fixed body rows, and the column names
 * for the repeated rows that follow them. fillDatas reads the headers first, because an ENC_TYPE
 * header of "DEF" can make it re-parse the packet body before any body cell is read. It then
 * stores single values in receiveDatas and builds one map per repeated row in repeatDatas. Every
 * request class is a non-static inner class, so each object is bound to the CommandRouter that
 * built it and keeps its own maps.
 */
package app.messenger;

import app.log.AppLogger;
import app.log.LogConfig;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no state about any packet; its one field is the shared header layout for WGET replies.
 * Request objects can only be created through an instance, since getCommand and the inner classes
 * need the enclosing router.
 */
public class CommandRouter {
	
	/**
	 * Names for WGET headers 2 through 7, in order, so WGET_CODE receives header 2, which
	 * getCommand also reads as the sub-command. Because the name here is WGET_ENC_TYPE and
	 * fillDatas compares header names against exactly "ENC_TYPE", a request built with this layout
	 * never re-parses its body for compression.
	 */
	public final String[] wgetKeys = {"WGET_CODE","WGET_TOTAL","WGET_INDEX","WGET_RESULT_CODE","WGET_ENC_TYPE","WGET_BODY_LENGTH"};
	
	/**
	 * Base of every request: fillDatas fills the two stores below once, from the subclass
	 * constructor, and the getters read them. A plain instance that nobody fills is returned for a
	 * WGET packet with no sub-command, and its maps stay empty.
	 */
	public class BaseRequest{
		/**
		 * Single values keyed by name, from header names and fixed body cells. A later put under
		 * the same name replaces the earlier value, so a body cell overwrites a header of the same
		 * name because headers are stored first.
		 */
		public final HashMap receiveDatas = new HashMap();
		/**
		 * Counts the maps added to repeatDatas; fillDatas raises it once per row, so it stays
		 * equal to repeatDatas.size().
		 */
		public int repeatCount = 0;
		/**
		 * One HashMap per repeated body row, in row order, each keyed by the repeat column names.
		 */
		public final ArrayList repeatDatas = new ArrayList();
		
		/**
		 * Short form that allows the compressed re-parse. ignoreComplex is false, so fillDatas may
		 * call reParsingBodyForCompressed when the headers include ENC_TYPE with the value "DEF".
		 */
		public void setDatas(Packet packet, String[] headers, String[][] body, String[] repeat){
			setDatas(packet, headers, body, repeat, false);
		}
		
		/**
		 * Error code 100 is the only code whose packets are filled without a check. On any other
		 * code, only packets that hasFailBodyData accepts are filled, and all others leave the
		 * request empty.
		 */
		public void setDatas(Packet packet, String[] headers, String[][] body, String[] repeat, boolean ignoreComplex){
			// This path is not wrapped in try, so an exception thrown by fillDatas here reaches
			// the subclass constructor and the caller of getCommand.
			if(packet.getErrorCode() == 100){
				fillDatas(packet, headers, body, repeat, ignoreComplex);
			}else{	
				try{
					// On this path, an exception from hasFailBodyData or fillDatas is caught, so
					// the request keeps whatever fillDatas stored before it failed.
					if(hasFailBodyData(packet))
						fillDatas(packet, headers, body, repeat, ignoreComplex);
				}catch(Exception e){
					// Logging depends on LogConfig.LOG_ENABLE, and with it off the exception is
					// dropped without any trace.
					if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
				}
			}
		}
		
		/**
		 * Accepts a failed packet for filling only when its command is "WGET" and header 2 is
		 * "UC3PID_REQUEST_SMS_NUMBER2", so RequestSmsNumberRequest is filled even on error codes
		 * other than 100. Any exception from the packet accessors is logged and counts as false.
		 */
		public boolean hasFailBodyData(Packet packet ){
			try{
				if("WGET".equals(packet.getCommand())){
					if("UC3PID_REQUEST_SMS_NUMBER2".equals(packet.getHeader(2))){
						return true;
					}
				}
			}catch(Exception e){
				if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}
			return false;
		}
		
		/**
		 * Runs in four steps whose order matters: headers, then the optional compressed re-parse,
		 * then the fixed body rows, then the repeated rows. The fixed-row step leaves c at the
		 * first row not yet used, and the repeat step starts from there.
		 */
		public final void fillDatas(Packet packet, String[] headers, String[][] body, String[] repeat, boolean ignoreZip){
			// Set only when one of the header names is exactly "ENC_TYPE"; it stays null for every
			// WGET layout.
			String body_encryptType = null;
			if(headers!=null){
				// Header values start at index 2 of the packet. For example, 8 headers and 6 names
				// give min(6, 6) = 6, reading headers 2 to 7. With only 5 headers the count is 3,
				// and the last three names are never stored, so getData returns null for them.
				// With fewer than 2 headers the count is negative and the loop does not run.
				int count = Math.min(packet.getHeaderCount() - 2, headers.length);
				for(int i = 0 ; i < count ; i++){
					// Name i takes header i+2, so headers[0] always pairs with packet header 2.
					receiveDatas.put(headers[i], packet.getHeader(i+2));
					// This must be found before the re-parse check below, and the re-parse must
					// run before any getBody call, so body reads see the re-parsed rows.
					if(headers[i].equals("ENC_TYPE"))
						body_encryptType = packet.getHeader(i+2);
				}	
			}
			
			// compressed bodies are parsed again unless the caller asks to skip it
			if(!ignoreZip && body_encryptType != null && body_encryptType.equals("DEF"))
				packet.reParsingBodyForCompressed();
			
			// c: first body row used by the repeated rows
			int c;
			if(body != null){
				// The whole-body form applies only when the grid is exactly one row holding the
				// single name "BODY_ALL". A grid such as {{"BODY"}} instead reads cell (0,0).
				if(body.length == 1 && body[0].length==1 && body[0][0].equals("BODY_ALL")){ // body all 처리
					String value = null;
					// A null whole body is stored as a null value under BODY_ALL; any other body
					// is trimmed of leading and trailing whitespace.
					if(packet.getBodyAll()!=null)
						value = packet.getBodyAll().trim();
					receiveDatas.put(body[0][0], value);
					// The whole-body form uses no rows, so any repeated rows would begin at row 0.
					c=0;
				}else{
					// When the loop ends, c equals body.length. With two fixed rows, repeated rows
					// start at row 2. An empty inner row such as {{}} stores nothing but still
					// moves the start to row 1.
					for(c = 0 ; c < body.length ; c++){
						for(int r=0; r < body[c].length; r++){
							// Name r of row c reads cell (c, r), so a name's position in its row
							// is its column in the packet.
							receiveDatas.put(body[c][r], packet.getBody(c, r));
						}
					}
				}
			}else{
				// With no fixed rows, repeated rows start at row 0.
				c=0;
			}
			if(repeat != null){
				// The row count is read once, and every row from c up to it becomes one repeated
				// entry. If c is already at or past the count, no entries are added and
				// repeatCount stays 0.
				int count = packet.getBodyRowCount();
				for(; c < count ; c++){
					// Each row reads as many columns as there are names. A row with fewer cells
					// still gets every name, with whatever getBody returns for the missing
					// columns.
					int fieldCount = repeat.length;
					// A new map per row keeps rows separate, so two rows can hold different values
					// under the same name.
					HashMap map = new HashMap();
					for(int i=0; i < fieldCount; i++){
						map.put(repeat[i], packet.getBody(c, i));
					}
					repeatDatas.add(map);
					repeatCount++;
				}
			}
		}
		
		/**
		 * Reads a header or fixed-body value. Repeated-row values are not in this map, so asking
		 * for a repeat column name here returns null.
		 */
		public String getData(String field){
			return (String)receiveDatas.get(field);
		}
		
		/**
		 * Returns the stored map itself, so changes made through it change this request's values.
		 */
		public HashMap<String,String> getReceiveDatas() {
			return receiveDatas;
		}
		
		/**
		 * Builds the key by appending the index to the field name, for example "ID" and 2 give
		 * "ID2", and looks it up in the same map that getData reads.
		 */
		public String getRepeatData(String field, int index){
			return (String)receiveDatas.get(field+index);
		}
		
		/**
		 * Equals the number of repeated rows read, which is 0 when the layout had no repeat names.
		 */
		public int getRepeatDataCount(){
			return repeatCount;
		}
		
		/**
		 * Returns the live list in row order, so index 0 is the first row after the fixed rows.
		 */
		public ArrayList<HashMap<String,String>> getRepeatDatas() {
			return repeatDatas;
		}
	}
	
	/**
	 * Returns null for a null command or any command not listed, and the caller must handle that.
	 * Every object it creates is filled by its own constructor before being returned, so no
	 * further call is needed.
	 */
	public BaseRequest getCommand(Packet packet){
		String cmd = packet.getCommand();
		if(cmd == null)
			return null;
		// Each top-level command maps to exactly one class. The comparisons are case-sensitive and
		// exact, so a command that differs only in case returns null.
		if("REQ2".equals(cmd)){
			return new ConnectRequest(packet);
		}else if("ALRM".equals(cmd)){
			return new AlarmCommand(packet);
		}else if("CALM".equals(cmd)){
			return new CancelAlarmCommand(packet);
		}else if("BATC".equals(cmd)){
			return new BatchCommand(packet);
		}else if("LIN2".equals(cmd)){
			return new LoginCommand(packet);
		}else if("LIN3".equals(cmd)){
			return new LoginV3Command(packet);
		}else if("LSTA".equals(cmd)){
			return new ListStatusCommand(packet);
		}else if("KILL".equals(cmd)){
			return new KillCommand(packet);
		}else if("MCNT".equals(cmd)){
			return new MessageCountCommand(packet);
		}else if("MLST".equals(cmd)){
			return new MessageListCommand(packet);
		}else if("MTIC".equals(cmd)){
			return new MessageTicketCommand(packet);
		}else if("CMSG".equals(cmd)){
			return new ChatMessageCommand(packet);
		}else if("MACK".equals(cmd)){
			return new MessageAckCommand(packet);
		}else if("CBDY".equals(cmd)){
			return new ChatBodyCommand(packet);
		}else if("CGRP".equals(cmd)){
			return new ChatGroupCommand(packet);
		}else if("QBBL".equals(cmd)){
			return new QuickBoxListCommand(packet);
		}else if("QBHL".equals(cmd)){
			return new QuickBoxHistoryCommand(packet);
		}else if("QBST".equals(cmd)){
			return new QuickBoxStatusCommand(packet);
		}else if("QBDY".equals(cmd)){
			return new QuickBoxBodyCommand(packet);
		}else if("MPRB".equals(cmd)){
			return new MessageProbeCommand(packet);
		}else if("SCHT".equals(cmd)){ //  PKT_COMMAND_CHAT_ROOM
			return new ChatRoomCommand(packet);
		}else if("RCHT".equals(cmd)){ //  PKT_COMMAND_REPLY_CHAT_ROOM
			return new ChatRoomMessageCommand(packet);
		}else if("CPRF".equals(cmd)){ //  PKT_COMMAND_C_PROFILE
			return new ProfileSettingCommand(packet);
		}else if("MOPT".equals(cmd)){
			return new MessageOptionCommand(packet);
		}else if("INVK".equals(cmd)){
			return new InvokeCommand(packet);
		}else if("ONST".equals(cmd)){
			return new OnlineStatusCommand(packet);			
		}else if("NWNT".equals(cmd)){
			return new NewNoticeCommand(packet);
		}else if("SCOV".equals(cmd)){
			return new SendCoverCommand(packet);
		}else if("FUPT".equals(cmd)){
			return new FileUploadTokenCommand(packet);
		}else if("SPLT".equals(cmd)){
			return new SplitTreeCommand(packet);
		}else if("PTOP".equals(cmd)) {
			return new PeerToPeerCommand(packet);
		}else if("TREE".equals(cmd)){
			return new TreeEventCommand(packet);
		}else if("WGET".equals(cmd)){	
			String _cmd = packet.getHeader(2);
			// A WGET packet without a sub-command still gets a non-null, empty request, unlike an
			// unknown command, which gets null.
			if(_cmd == null)
				return new BaseRequest();
			// ########################## Wget Group ##########################
			BaseRequest wgetRequest = null;
			// The first group returns as soon as its variable is set; if nothing matches, the same
			// sub-command is tested against the next group.
			if(_cmd.equals("SECMSG_CERTIFICATE")){
				wgetRequest = new SecureCertificateRequest(packet);
			}else if(_cmd.equals("WB_GET_MY_CERT_INFO")){
				wgetRequest = new WbMyCertInfoRequest(packet);
			}else if(_cmd.equals("WB_GET_ROOM_LIST")){
				wgetRequest = new WbRoomListRequest(packet);
			}else if(_cmd.equals("WB_GET_ROOM_INFO")){
				wgetRequest = new WbRoomInfoRequest(packet);
			}else if(_cmd.equals("WB_GET_JOINER_INFO")){
				wgetRequest = new WbJoinerInfoRequest(packet);
			}else if(_cmd.equals("WB_UNREAD_COUNT")){
				wgetRequest = new WbUnreadCountRequest(packet);
			}else if(_cmd.equals("WB_GET_MSG")){
				wgetRequest = new WbGetMessageRequest(packet);
			}else if(_cmd.equals("WB_DEL_ROOM")){
				wgetRequest = new WbDeleteRoomRequest(packet);
			}else if(_cmd.equals("WB_SET_PERM")){
				wgetRequest = new WbSetPermRequest(packet);
			}else if(_cmd.equals("WB_ROOM_MARK")){
				wgetRequest = new WbRoomMarkRequest(packet);	
			}else if(_cmd.equals("WB_ROOM_CAUTIONMARK")){
				wgetRequest = new WbRoomCautionMarkRequest(packet);	
			}else if(_cmd.equals("WB_ROOM_SUBJECT")){
				wgetRequest = new WbRoomSubjectRequest(packet);	
			}else if(_cmd.equals("WB_SET_BOARD")){
				wgetRequest = new WbSetBoardRequest(packet);	
			}else if(_cmd.equals("WB_GET_BOARD")){
				wgetRequest = new WbGetBoardRequest(packet);	
			}else if(_cmd.equals("WB_GET_FILEBOX")){
				wgetRequest = new WbFileBoxRequest(packet);	
			}else if(_cmd.equals("WB_DEL_FILEBOX")){
				wgetRequest = new WbDeleteFileBoxRequest(packet);
			}else if(_cmd.equals("WB_GET_MSG2")){
				wgetRequest = new WbGetMessageV2Request(packet);	
			}else if(_cmd.equals("WB_DEL_MESSAGE")){
				wgetRequest = new WbDeleteMessageRequest(packet);	
			}else if(_cmd.equals("WB_GET_DELETED_MESSAGES")){
				wgetRequest = new WbDeletedMessagesRequest(packet);
			}else if(_cmd.equals("WB_GET_MENTION_MESG")){
				wgetRequest = new WbMentionMessageRequest(packet);	
			}else if(_cmd.equals("WB_GET_MENTION_MESG_ALL")){
				wgetRequest = new WbMentionMessageAllRequest(packet);	
			}else if(_cmd.equals("WB_SEARCH_NEW")){
				wgetRequest = new WbSearchNewRequest(packet);	
			}else if(_cmd.equals("WB_SEARCH_RMESG")){
				wgetRequest = new WbSearchRoomMessageRequest(packet);	
			}
			// The null check after each group is what moves control on to the next group. Without
			// it, the method would return null after the first group.
			if (wgetRequest != null)
				return wgetRequest;
			
			// ############################ Contact Group #################################
			BaseRequest contactRequest = null;
			if(_cmd.equals("RECOMMEND_BUDDY")){
				contactRequest = new RecommendBuddyRequest(packet);
			}else if(_cmd.equals("CONTACT_BUDDY_ADD")){
				contactRequest = new ContactBuddyAddRequest(packet);
			}else if(_cmd.equals("UC_INVITE")){
				contactRequest = new UcInviteRequest(packet);
			}else if(_cmd.equals("CBUDDY_STATUS")){
				contactRequest = new ContactBuddyStatusRequest(packet);
			}else if(_cmd.equals("CONTACT_BUDDY_INIT")){
				contactRequest = new ContactBuddyInitRequest(packet);
			}else if(_cmd.equals("BUDDY_INVT_MSG")){
				contactRequest = new BuddyInviteMessageRequest(packet);
			}else if(_cmd.equals("RECOMMEND")){
				contactRequest = new RecommendRequest(packet);
			}else if(_cmd.equals("ADD_BUDDY_USING_CMN")){
				contactRequest = new AddBuddyByCmnRequest(packet);
			}else if(_cmd.equals("GET_BUDDYS_WITH_ID")){
				contactRequest = new BuddyListByIdRequest(packet);
			}else if(_cmd.equals("SEARCH_BUDDY_UC")){
				contactRequest = new SearchBuddyRequest(packet);
			}
			if (contactRequest != null)
				return contactRequest;

			// ############################ Profile Group #################################
			BaseRequest profileRequest = null;
			if(_cmd.equals("GET_PROFILE")){
				profileRequest = new GetProfileRequest(packet);
			}else if(_cmd.equals("GET_BUDDY_PROFILE")){
				profileRequest = new GetBuddyProfileRequest(packet);
			}else if(_cmd.equals("GET_PID_NM")){
				profileRequest = new GetPidNameRequest(packet);
			}else if(_cmd.equals("GET_CLOSED_INFO")){
				profileRequest = new GetClosedInfoRequest(packet);
			}
			if (profileRequest != null)
				return profileRequest;

			// ############################ Tree Group #################################
			BaseRequest treeRequest = null;
			if(_cmd.equals("CREATE_TREE")){
				treeRequest = new CreateTreeRequest(packet);
			}else if(_cmd.equals("INVITE_TREE")){
				treeRequest = new InviteTreeRequest(packet);
			}else if(_cmd.equals("ACCEPT_TREE_INVITATION")){
				treeRequest = new AcceptTreeInvitationRequest(packet);
			}else if(_cmd.equals("REFUSE_TREE_INVITATION")){
				treeRequest = new RefuseTreeInvitationRequest(packet);
			}else if(_cmd.equals("QUIT_TREE")){
				treeRequest = new QuitTreeRequest(packet);
			}else if(_cmd.equals("CLOSE_TREE")){
				treeRequest = new CloseTreeRequest(packet);
			}else if(_cmd.equals("CANCEL_CLOSETREE")){
				treeRequest = new CancelCloseTreeRequest(packet);
			}else if(_cmd.equals("MODIFY_TREE_ADMIN")){
				treeRequest = new ModifyTreeAdminRequest(packet);
			}else if(_cmd.equals("MODIFY_TREE_ATTR")){
				treeRequest = new ModifyTreeAttrRequest(packet);
			}else if(_cmd.equals("TREE_NOTIFICATION")){
				treeRequest = new TreeNotificationRequest(packet);
			}else if(_cmd.equals("TREE_BOOKMARK")){
				treeRequest = new TreeBookmarkRequest(packet);
			}else if(_cmd.equals("GET_TREE_LIST")){
				treeRequest = new GetTreeListRequest(packet);
			}else if(_cmd.equals("GET_TREE_INFO")){
				treeRequest = new GetTreeInfoRequest(packet);
			}else if(_cmd.equals("GET_TREE_MEMBER_INFO")){
				treeRequest = new GetTreeMemberInfoRequest(packet);
			}else if(_cmd.equals("MODIFY_MEMBER_PROFILE")){
				treeRequest = new ModifyMemberProfileRequest(packet);
			}else if(_cmd.equals("GET_TREE_CHART_MEMBER_LIST")){
				treeRequest = new GetTreeChartMemberListRequest(packet);
			}else if(_cmd.equals("GET_TREE_MEMBER_UPDATE_LIST")){
				treeRequest = new GetTreeMemberUpdateListRequest(packet);
			}else if(_cmd.equals("GET_TREE_DEPT_INFO_LIST")){
				treeRequest = new GetTreeDeptInfoListRequest(packet);
			}else if(_cmd.equals("MODIFY_TREE_CHART")){
				treeRequest = new ModifyTreeChartRequest(packet);
			}else if(_cmd.equals("GET_TREE_ALARM_LIST")){
				treeRequest = new GetTreeAlarmListRequest(packet);
			}else if(_cmd.equals("GET_TR_RECENT_MESG_LIST")){
				treeRequest = new GetTreeRecentMessageListRequest(packet);
			}
			if (treeRequest != null)
				return treeRequest;
			
			// Moim Request
			BaseRequest moimRequest = null;
			if ("GET_MOIM_LIST".equals(_cmd)) {
				moimRequest = new GetMoimListRequest(packet);
			} else if ("GET_MOIM_MEMBER_LIST".equals(_cmd)) {
				moimRequest = new GetMoimMemberListRequest(packet);
			} else if ("BOOKMARK_MOIM".equals(_cmd)) {
				moimRequest = new BookmarkMoimRequest(packet);
			} else if ("MOIM_NOTIFICATION".equals(_cmd)) {
				moimRequest = new MoimNotificationRequest(packet);
			} else if ("QUIT_MOIM".equals(_cmd)) {
				moimRequest = new QuitMoimRequest(packet);
			}
			if (moimRequest != null)
				return moimRequest;

			// This group has one sub-command, and its class uses the short setDatas form. Since
			// wgetKeys has no ENC_TYPE name, that form behaves like the others here.
			BaseRequest writeMessageRequest = null;
			if(_cmd.equals("WRITE_MESSAGE")){
				writeMessageRequest = new WriteMessageRequest(packet);
			}
			if (writeMessageRequest != null)
				return writeMessageRequest;
			
			// ############################ Misc Group #################################
			BaseRequest miscRequest = null;
			if(_cmd.equals("NOTE_DENY_ACTION")){
				miscRequest = new NoteDenyActionRequest(packet);
			}else if(_cmd.equals("UC_BBSLIST")){
				miscRequest = new UcBbsListRequest(packet);
			}else if(_cmd.equals("UC_EVENT_INFO")){
				miscRequest = new UcEventInfoRequest(packet);
			}else if(_cmd.equals("UC_UPGRADE_INFO")){
				miscRequest = new UcUpgradeInfoRequest(packet);
			}else if(_cmd.equals("GET_CONFIG_AD")){
				miscRequest = new GetConfigAdRequest(packet);
			}else if(_cmd.equals("GET_CONFIG_MDP_CLIENT")){
				miscRequest = new GetValdaTiaClientRequest(packet);
			}else if(_cmd.equals("UC_REPORT")){
				miscRequest = new UcReportRequest(packet);
			}else if(_cmd.equals("GET_MELDENIA2_PKG")){
				miscRequest = new GetMeldeniaPackageRequest(packet);
			}else if(_cmd.equals("GET_MELDENIA2_SHT")){
				miscRequest = new GetMeldeniaSheetRequest(packet);
			}else if(_cmd.equals("WB_EMOT_IMG_LIST")){
				miscRequest = new WbEmoticonListRequest(packet);
			}else if(_cmd.equals("WB_EMOT_IMG_COPY_BUDDY")){
				miscRequest = new WbEmoticonCopyBuddyRequest(packet);
			}else if(_cmd.equals("WB_EMOT_IMG_DELETE")){
				miscRequest = new WbEmoticonDeleteRequest(packet);
			}else if(_cmd.equals("GET_FILE_UP_URL")){
				miscRequest = new GetFileUploadUrlRequest(packet);
			}else if(_cmd.equals("GET_FILE_FWD")){
				miscRequest = new GetFileForwardRequest(packet);
			}else if(_cmd.equals("GET_FILES_FWD")){
				miscRequest = new GetFilesForwardRequest(packet);
			}else if(_cmd.equals("SHARE_VOTE")){
				miscRequest = new ShareVoteRequest(packet);
			}else if(_cmd.equals("CONF_GET_ZOOM")){
				miscRequest = new ConferenceGetZoomRequest(packet);
			}else if(_cmd.equals("CONF_SET_ZOOM")){
				miscRequest = new ConferenceSetZoomRequest(packet);
			}
			if (miscRequest != null)
				return miscRequest;
			
			// ############################ Auth Group #################################
			BaseRequest authRequest = null;
			if(_cmd.equals("PROF_GET_PHONE")){
				authRequest = new GetProfilePhoneRequest(packet);
			}else if(_cmd.equals("UC3_SEND_AUTH_SMS")){
				authRequest = new SendAuthSmsRequest(packet);
			}else if(_cmd.equals("AUTH_RES_SMS2")){
				authRequest = new AuthResultSmsRequest(packet);
			}else if(_cmd.equals("VOICE_CW")){
				authRequest = new VoiceCallWaitingRequest(packet);
			}
			if (authRequest != null)
				return authRequest;
			
			// ############################ UC3PID Group #################################
			BaseRequest uc3Request = null;
			// This branch builds its object from the router instead of the packet, so it calls
			// setDatas here. It reads the wgetKeys headers and body row 0 as U3PID_SESSION_TOKEN
			// at column 0 and U3PID_REQUEST_COUNT at column 1.
			if(_cmd.equals("UC3PID_REQUEST_SMS_NUMBER3")){
				uc3Request = new SessionHelperStub(this);
				uc3Request.setDatas(packet, wgetKeys, new String[][]{{"U3PID_SESSION_TOKEN", "U3PID_REQUEST_COUNT"}}, null, true);
			}else if(_cmd.equals("UC3PID_VERIFY_SMS_NUMBER3")){
				uc3Request = new VerifySmsNumberRequest(packet);
			}else if(_cmd.equals("UC3PID_CHECK_PROHIBIT_NAME")){
				uc3Request = new CheckProhibitNameRequest(packet);
			}else if(_cmd.equals("UC3PID_CHECK_FOR_DUPLICATE_NID")){
				uc3Request = new CheckDuplicateNidRequest(packet);
			}else if(_cmd.equals("UC3PID_REGISTER_NATE_USER")){
				uc3Request = new RegisterNateUserRequest(packet);
			}
			if (uc3Request != null)
				return uc3Request;

			// ############################ UC3PID Phone Group #################################	
			BaseRequest uc3PhoneRequest = null;
			// The first sub-command here is the only one that hasFailBodyData accepts, so its
			// request is filled even when the error code is not 100.
			if(_cmd.equals("UC3PID_REQUEST_SMS_NUMBER2")){
				uc3PhoneRequest = new RequestSmsNumberRequest(packet);
			}else if(_cmd.equals("UC3PID_REQUEST_VCALL_NUMBER2")){
				uc3PhoneRequest = new RequestVoiceCallNumberRequest(packet);
			}else if(_cmd.equals("UC3PID_VERIFY_SMS_NUMBER2")){
				uc3PhoneRequest = new VerifySmsNumber2Request(packet);
			}else if(_cmd.equals("UC3PID_REGISTER_PHONEID")){
				uc3PhoneRequest = new RegisterPhoneIdRequest(packet);
			}else if(_cmd.equals("UC3PID_AUTH_WITH_EMAIL")){
				uc3PhoneRequest = new AuthWithEmailRequest(packet);
			}else if(_cmd.equals("UC3PID_AUTH_DIRECTLY")){
				uc3PhoneRequest = new AuthDirectlyRequest(packet);
			}else if(_cmd.equals("UC3PID_SEND_VERIFY_EMAIL")){
				uc3PhoneRequest = new SendVerifyEmailRequest(packet);
			}else if(_cmd.equals("UC3PID_TAKE_OTHER_EMAIL")){
				uc3PhoneRequest = new TakeOtherEmailRequest(packet);
			}else if(_cmd.equals("UC3PID_SEND_PWD_RESET_MAIL")){
				uc3PhoneRequest = new SendPasswordResetMailRequest(packet);
			}else if(_cmd.equals("UC3PID_SET_PASSWORD")){
				uc3PhoneRequest = new SetPasswordRequest(packet);
			}
			if (uc3PhoneRequest != null)
				return uc3PhoneRequest;

			// ############################ Legacy Note Group #################################
			BaseRequest rnoteRequest = null;
			if(_cmd.equals("RNOTE_LIST")){
				rnoteRequest = new RnoteListRequest(packet);
			}else if(_cmd.equals("READ_CONFIRM")){
				rnoteRequest = new ReadConfirmRequest(packet);
			}else if(_cmd.equals("NOTE_LIST_BY_GROUP")){
				rnoteRequest = new NoteListByGroupRequest(packet);
			}else if(_cmd.equals("NOTE_DEL")){
				rnoteRequest = new NoteDeleteRequest(packet);
			}else if(_cmd.equals("NOTE_MCOUNT")){
				rnoteRequest = new NoteMessageCountRequest(packet);
			}
			if (rnoteRequest != null)
				return rnoteRequest;
			
			// ############################ Legacy Chat message Group #################################
			BaseRequest chatRequest = null;
			if(_cmd.equals("CHAT_LIST")){
				chatRequest = new ChatListRequest(packet);
			}else if(_cmd.equals("CHAT_SLIST")){
				chatRequest = new ChatSearchListRequest(packet);
			}else if(_cmd.equals("CHAT_BODY")){
				chatRequest = new ChatBodyRequest(packet);
			}else if(_cmd.equals("CHAT_DEL")){
				chatRequest = new ChatDeleteRequest(packet);
			}
			if (chatRequest != null)
				return chatRequest;
			
			// ############################ OneTime Group #################################
			BaseRequest onetimeRequest = null;
			if(_cmd.equals("GET_ONETIME_TOKEN")){
				onetimeRequest = new OneTimeTokenRequest(packet);
			}
			if (onetimeRequest != null)
				return onetimeRequest;

			// ############################ Photo Edit Group #################################
			if(_cmd.equals("IMG_DELETE")){
				// Unlike the earlier groups, this one returns directly from each branch; if none
				// matches, control leaves the WGET block and reaches the final return null.
				return new ImageDeleteRequest(packet);
			}else if(_cmd.equals("IMG_LINK_CHANGE")){
				return new ImageLinkChangeRequest(packet);
			}else if(_cmd.equals("IMG_PROF_LIST")){
				return new ProfileImageListRequest(packet);
			}else if(_cmd.equals("GET_NICK_HISTORY")){
				return new NickHistoryRequest(packet);
			}
		}
		// Reached for any command not listed and for any WGET sub-command that matched no group.
		return null;
	}
	
	
	/**
	 * Reads six headers, UPGRADE through COOKIE, from packet headers 2 to 7, and no body. The
	 * short setDatas form is used, but no name is ENC_TYPE, so no re-parse can happen.
	 */
	public class ConnectRequest extends BaseRequest{ // 연결
		public ConnectRequest(Packet packet){
			setDatas(packet,
					new String[] {"UPGRADE", "MDP_NAME", "MDP_IP", "MDP_PORT", "MDP_DOMAIN", "COOKIE"}
					, null, null);
		}
	}
	
	/**
	 * Reads the same six headers as CancelAlarmCommand, plus the trimmed whole body under
	 * BODY_ALL.
	 */
	public class AlarmCommand extends BaseRequest{ // 알람
		public AlarmCommand(Packet packet){
			setDatas(packet,
					new String[] {"SUB_CMD", "FROM", "TEXT", "URL_GB", "URL", "SVC_DEFINED"}
			, new String[][]{{"BODY_ALL"}}, null);
		}
	}
	
	/**
	 * Stores only the six headers, SUB_CMD from header 2 through SVC_DEFINED from header 7; the
	 * body is not read.
	 */
	public class CancelAlarmCommand extends BaseRequest{ // 취소 알람
		public CancelAlarmCommand(Packet packet){
			setDatas(packet,
					new String[] {"SUB_CMD", "FROM", "TEXT", "URL_GB", "URL", "SVC_DEFINED"}
			, null, null);
		}
	}
	
	/**
	 * Three headers: IGNORE_CACHE from header 2, CACHE from 3 and COMMANDLIST from 4.
	 */
	public class BatchCommand extends BaseRequest{ // 배치
		public BatchCommand(Packet packet){
			setDatas(packet,
					new String[] {"IGNORE_CACHE", "CACHE", "COMMANDLIST"}
			, null, null);
		}
	}
	
	/**
	 * Reads UPGRADE from header 2 and eight fixed body rows. Row 0 holds thirteen names, row 1
	 * twelve, and rows 2 to 6 one name each. Row 7 holds two names, so STATUS_CODE is cell (7,0)
	 * and STATUS_USER_DEFINED is cell (7,1). There are no repeated rows.
	 */
	public class LoginCommand extends BaseRequest{ // 로그인(v2)
		public LoginCommand(Packet packet){
			setDatas(packet,
					new String[] {"UPGRADE"}
			, new String[][]{
					new String[]{"LOGIN_TYPE", "AUTH", "CMN", "AREA", "NAME", "NICK", "MOBILE", "EMAIL", "CY_ID", "CY_CMN", "NATE_ID", "NATE_CMN", "MUSIC_DATE"},
					new String[]{"DP_KEY", "GROUP_CACHE", "BUDDY_CACHE", "AOM_FORCEOFF", "SKP_YN", "BITCOIN_YN", "PROF_CACHE", "EMOT_CACHE", "UCRT_CACHE", "TREE_ALARM_CACHE", "TREE_MSG_CACHE", "DELETE_MSG_CACHE"},
					new String[]{"COOKIE"},
					new String[]{"TICKET"}, 
					new String[]{"PCID"}, 
					new String[]{"RECV_INVOKE_KEY"},
					new String[]{"RF_YN"},
					new String[]{"STATUS_CODE", "STATUS_USER_DEFINED"}
			}, null);
		}
	}

	/**
	 * Reads four headers, EXPIRED from header 2 through UPGRADE from header 5, and six fixed rows.
	 * Row 2 holds nine counters, so for example NOTE_READ_COUNT is cell (2,7). COOKIE, TICKET,
	 * RECV_INVOKE_KEY and RF_YN are rows 1, 3, 4 and 5.
	 */
	public class LoginV3Command extends BaseRequest{
		// 로그인(v3)
		public LoginV3Command(Packet packet){
			setDatas(packet,
					new String[] {"EXPIRED", "MDP_IP", "MDP_PORT", "UPGRADE"}
			, new String[][]{
					new String[]{"GROUP_CACHE", "BUDDY_CACHE", "MVOIP_CACHE", "CRCM_INFO", "ACTI_CACHE", "PROF_CACHE", "EMOT_CACHE", "UCRT_CACHE", "TREE_ALARM_CACHE", "TREE_MSG_CACHE", "DELETE_MSG_CACHE"},
					new String[]{"COOKIE"},
					new String[]{"NOTE_COUNT", "CHAT_COUNT", "MAIL_COUNT", "REQ_COUNT", "UPID_BUDDY_COUNT", "UIMG_SELF", "UIMG_BUDDY_COUNT", "NOTE_READ_COUNT", "AOM_FORCEOFF"},
					new String[]{"TICKET"}, 
					new String[]{"RECV_INVOKE_KEY"},
					new String[]{"RF_YN"}
			}, null);
		}
	}
	
	/**
	 * Reads INDEX and TOTAL from headers 2 and 3. The three cache names come from row 0,
	 * GROUP_COUNT from (1,0) and TOTAL_COUNT from (2,0). It passes true, but with no ENC_TYPE
	 * header that changes nothing.
	 */
	public class ListStatusCommand extends BaseRequest{ // 리스트 상태
		public ListStatusCommand(Packet packet){
			setDatas(packet,
					new String[] {"INDEX", "TOTAL"}
					, new String[][]{new String[]{"GROUP_CACHE", "BUDDY_CACHE", "MVOIP_CACHE"},new String[]{"GROUP_COUNT"},new String[]{"TOTAL_COUNT"}}
					, null, true);
		}
	}

	
	/**
	 * Five headers, BRCODE from header 2 through HEIGHT from header 6; no body.
	 */
	public class KillCommand extends BaseRequest{ // 종료 명령
		public KillCommand(Packet packet){
			setDatas(packet,
					new String[] {"BRCODE", "BRPARAM", "TOOLBAR", "WIDTH","HEIGHT"}
					, null, null);
		}
	}
	
	/**
	 * Six headers, STATUS from header 2 through MVOIP_COUNT from header 7; no body.
	 */
	public class MessageCountCommand extends BaseRequest{ // 메시지 카운트
		public MessageCountCommand(Packet packet){
			setDatas(packet,
					new String[] {"STATUS", "SESSION_COUNT", "MOBILE_COUNT", "NOTEONLY_COUNT", "NEITHER_COUNT", "MVOIP_COUNT"}
					, null, null);
		}
	}
	
	/**
	 * Has no fixed rows, so every body row from row 0 becomes one repeated entry with eleven
	 * columns, for example UTC_TIME from column 10. A body of 3 rows gives repeatCount 3.
	 */
	public class MessageListCommand extends BaseRequest{ // 메시지 목록
		public MessageListCommand(Packet packet){
			setDatas(packet,
					new String[] {"TARGET", "SESSION_COUNT"}
					, null
					,new String[] {"DP_KEY", "MEDIA_TYPE", "EQUIP_TYPE","LANG_OS", "DISPLAY_NAME", "OS_NAME", "ICON_INDEX", "MOBILE_YN", "NOTEONLY_YN", "MVOIP_YN", "UTC_TIME"}
					);
		}
	}
	
	/**
	 * Has no header names, so only two body cells are stored: TICKET from (0,0) and COOKIE from
	 * (1,0).
	 */
	public class MessageTicketCommand extends BaseRequest{
		public MessageTicketCommand(Packet packet){
			setDatas(packet, null, new String[][]{new String[]{"TICKET"}, new String[]{"COOKIE"}}, null);
		}
	}
	
	/**
	 * Five single-cell rows, XREF_LIST from (0,0) down to UTC_TIME from (4,0); headers are
	 * ignored.
	 */
	public class ChatMessageCommand extends BaseRequest { // CMSG
		public ChatMessageCommand(Packet packet){
			setDatas(packet,  null, new String[][]{
					new String[]{"XREF_LIST"},
					new String[]{"COOKIE"},
					new String[]{"THREAD_ID"},
					new String[]{"SEQUENCE"},
					new String[]{"UTC_TIME"},
			}, null);
		}
	}
	
	/**
	 * TYPE and WAS_RESULT_CODE come from headers 2 and 3, and COOKIE from body cell (0,0).
	 */
	public class MessageAckCommand extends BaseRequest { // 메시지 ack
		public MessageAckCommand(Packet packet){
			setDatas(packet, new String[] { "TYPE", "WAS_RESULT_CODE" }, new String[][]{
					new String[]{"COOKIE"},
			}, null);
		}
	}
	
	/**
	 * One fixed row holds GROUP_CACHE and BUDDY_CACHE, so repeated rows start at row 1. For
	 * example, a body of 4 rows gives three maps of ID, RET_CODE and FLAG, and repeatCount 3.
	 */
	public class ChatBodyCommand extends BaseRequest { // 채팅 바디
		public ChatBodyCommand(Packet packet){
			setDatas(packet, new String[]{ "SUB_CMD", "GID"}, 
					new String[][]{new String[]{"GROUP_CACHE","BUDDY_CACHE"}},
					new String[]{"ID", "RET_CODE", "FLAG"});
		}
	}
	
	/**
	 * GROUP_CACHE comes from header 4 here rather than from the body, and FAIL_ID_LIST comes from
	 * cell (0,0).
	 */
	public class ChatGroupCommand extends BaseRequest { // 채팅 그룹
		public ChatGroupCommand(Packet packet){
			setDatas(packet, new String[]{ "SUB_CMD", "GID", "GROUP_CACHE"}, 
					new String[][]{new String[]{"FAIL_ID_LIST"}},
					null);
		}
	}
	
	/**
	 * INDEX and TOTAL come from headers 2 and 3. With no fixed rows, every body row becomes one
	 * seven-column entry starting with ID.
	 */
	public class QuickBoxListCommand extends BaseRequest { // QBBL
		public QuickBoxListCommand(Packet packet){
			setDatas(packet, new String[]{ "INDEX", "TOTAL"}, 
					null,
					new String[]{
							"ID",
							"CMN",
							"NAME",
							"IS_BUDDY",
							"PIMS_NAME",
							"BUDDY_FLAG",
							"STATUS"
			});
		}
	}
	
	/**
	 * Uses the same header and column layout as QuickBoxListCommand, so rows of either command
	 * carry the same names at the same columns.
	 */
	public class QuickBoxHistoryCommand extends BaseRequest { // QBHL
		public QuickBoxHistoryCommand(Packet packet){
			setDatas(packet, new String[]{ "INDEX", "TOTAL"}, 
					null,
					new String[]{
							"ID",
							"CMN",
							"NAME",
							"IS_BUDDY",
							"PIMS_NAME",
							"BUDDY_FLAG",
							"STATUS"
			});
		}
	}
	
	/**
	 * ENC_TYPE is header 4, but true is passed, so a "DEF" value never triggers the re-parse. Row
	 * 0 holds nine cache names, and every later row becomes a 19-column entry from ID through
	 * STATUS_USER_DEFINED.
	 */
	public class QuickBoxStatusCommand extends BaseRequest { // QBST
		public QuickBoxStatusCommand(Packet packet){
			setDatas(packet,
					new String[]{ "INDEX", "TOTAL", "ENC_TYPE"}, 
					new String[][]{new String[]{"GROUP_CACHE", "BUDDY_CACHE", "MVOIP_CACHE", "CRCM_INFO", "ACTI_CACHE", "PROF_CACHE", "EMOT_CACHE", "TREE_ALARM_CACHE", "TREE_MSG_CACHE"}},
					new String[]{
							"ID",
							"SESSION_COUNT",
							"MOBILE_COUNT",
							"NOTEONLY_COUNT",
							"VOIP_COUNT",
							"MASK",
							"ONST",
							"BUDDY_FLAG",
							"NICK",
							"PROFILE",
							"BUDDY_COMMENT",
							"PROFILE_UIMG",
							"SESSION_OTHER_COUNT",
							"UPID_NOTI_CMN",
							"MY_INTRO",
							"PROFILE_CHG_NOTI",
							"UCRT_CACHE",
							"STATUS_CODE",
							"STATUS_USER_DEFINED"
					}, true);
		}
	}
	
	/**
	 * ENC_TYPE is header 2 and the short form is used, so a "DEF" value re-parses the body before
	 * the rows are read. Every row from row 0 becomes a 26-column entry, for example
	 * STATUS_USER_DEFINED from column 25.
	 */
	public class QuickBoxBodyCommand extends BaseRequest { // QBDY
		public QuickBoxBodyCommand(Packet packet){
			setDatas(packet,
					new String[]{"ENC_TYPE"}, 
					null,
					new String[]{
							"ID",
							"CMN",
							"AUTH",
							"AREA",
							"FLAG",
							"STATUS",
							"NAME",
							"NICK",
							"BIRTHDAY",
							"BIRTHDAY_CD",
							"MOBILE",
							"CYWORLD",
							"MUSIC",
							"SESSION_COUNT",
							"MOBILE_COUNT",
							"NOTEONLY_COUNT",
							"VOIP_COUNT",
							"BUDDY_COMMENT",
							"SESSION_OTHER_COUNT",
							"FLDATE",
							"FAVORITE",
							"BITCOIN_YN",
							"PROF_CACHE",
							"UCRT_CACHE",
							"STATUS_CODE",
							"STATUS_USER_DEFINED"
			});
		}
	}
	
	/**
	 * Follows the same re-parse rule as QuickBoxBodyCommand: ENC_TYPE from header 2, then
	 * two-column entries of CMN and STATUS from row 0 on.
	 */
	public class MessageProbeCommand extends BaseRequest { // MPRB
		public MessageProbeCommand(Packet packet){
			setDatas(packet,
					new String[]{"ENC_TYPE"}, 
					null,
					new String[]{"CMN", "STATUS"});
		}
	}
	
	public class ChatRoomCommand extends BaseRequest { // SCHT
		public ChatRoomCommand (Packet packet){
			// Fills only on error code 100, so hasFailBodyData is never consulted for this
			// command. If header 2 matches none of the five values, the request stays empty.
			if(packet.getErrorCode() == 100){
				// Header 2 decides the layout, and it is also stored as SUB_CMD. In the INVT case,
				// ROOM_ID is header 3 and ID_LIST is cell (0,0).
				if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("INVT")){ // 초대					
					setDatas(packet, 
							new String[]{"SUB_CMD", "ROOM_ID"}
							, new String[][]{ new String[] {"ID_LIST"} }
							, null);
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("MMSG")){ // 메시지 받음
					// COUNT and ID_LIST come from two fixed rows, (0,0) and (1,0), after four
					// headers ending with TIMESTAMP at header 5.
					setDatas(packet, 
							new String[]{"SUB_CMD", "ROOM_ID", "LINE_SEQ", "TIMESTAMP"}
							, new String[][]{ new String[] {"COUNT"} , new String[] {"ID_LIST"} }
							, null);
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("LIST")){ // 메세지 목록
					// Has no fixed rows, so each body row from row 0 is a nine-column room entry.
					setDatas(packet, 
							new String[]{"SUB_CMD", "RESULT_CODE"}
							, null
							, new String[]{"ROOM_ID", "ROOM_UPDATE_TIMESTAMP", "LAST_LINE_SEQ", "REF_LIST", "LAST_USER", "OPEN_YN", "GROUP_YN", "ALL_REF_LIST", "POC"}
							);
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("BODY")){ // 목록 상세 정보
					// In the BODY layout MESSAGE is column 7. The BDY2 layout below inserts
					// SUB_TYPE and POC before it, so there MESSAGE is column 9 and ENC_YN is
					// column 10.
					setDatas(packet, 
							new String[]{"SUB_CMD", "TOTAL", "INDEX", "RESULT_CODE"}
							, null
							, new String[]{"ROOM_ID", "LINE_SEQ", "CHAT_TIME", "FROM", "TO", "COMMAND", "TYPE", "MESSAGE", "ENC_YN"});
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("BDY2")){ // 목록 상세 정보
					setDatas(packet, 
							new String[]{"SUB_CMD", "TOTAL", "INDEX", "RESULT_CODE"}
							, null
							, new String[]{"ROOM_ID", "LINE_SEQ", "CHAT_TIME", "FROM", "TO", "COMMAND", "TYPE", "SUB_TYPE", "POC", "MESSAGE", "ENC_YN"});
				}
			}
		}
	}
	
	public class ChatRoomMessageCommand extends BaseRequest { // RCHT
		public ChatRoomMessageCommand (Packet packet){
			// Only the MMSG variant is read; any other header 2 value, or any other error code,
			// leaves the request empty.
			if(packet.getErrorCode() == 100){
				// The third fixed row carries four SS_PACKET values, SS_PACKET_COMMAND at (2,0)
				// through SS_PACKET_DATA at (2,3), after COUNT at (0,0) and ID_LIST at (1,0).
				if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("MMSG")){ // 메시지 받음
					setDatas(packet, 
							new String[]{
								"SUB_CMD",
								"ROOM_ID",
								"LINE_SEQ",
								"TIMESTAMP"
							},
							new String[][]{
								new String[] {"COUNT"} ,
							    new String[] {"ID_LIST"},
							    new String[] {
							    	"SS_PACKET_COMMAND",
							    	"SS_PACKET_FROM",
							    	"SS_PACKET_SUB_COMMAND",
							    	"SS_PACKET_DATA"
							    }
							},  null);
				}
			}
		}
	}
	
	/**
	 * Thirteen headers, MASK from header 2 through BIRTHDAY from header 14, and no body. Each
	 * open-mode name sits just before its value, for example MOBILE_OPEN_MODE at header 3 and
	 * MOBILE at header 4.
	 */
	public class ProfileSettingCommand extends BaseRequest { // CPRF
		public ProfileSettingCommand (Packet packet){
			setDatas(packet, new String[] {
					"MASK",
					"MOBILE_OPEN_MODE",
					"MOBILE",
					"EMAIL_OPEN_MODE",
					"EMAIL",
					"CYWORLD_OPEN_MODE",
					"CY_CMN",
					"MUSIC_DATE_OPEN_MODE",
					"MUSIC_DATE",
					"TONG_YN_OPEN_MODE",
					"TONG_YN",
					"BIRTH_OPEN_MODE",
					"BIRTHDAY"
							}, null, null);
		}
	}
	
	/**
	 * SUB_CMD comes from header 2, and every body row from row 0 becomes a three-column entry
	 * keyed value1, value2 and value3.
	 */
	public class MessageOptionCommand extends BaseRequest {
		public MessageOptionCommand (Packet packet){
			setDatas(packet, new String[] {
					"SUB_CMD"
					}, null, new String[]{"value1", "value2", "value3"});
		}
	}
	
	/**
	 * All three layouts are null, so fillDatas stores nothing: every getData call returns null and
	 * repeatCount stays 0.
	 */
	public class InvokeCommand extends BaseRequest { // INVK
		public InvokeCommand (Packet packet){
			setDatas(packet, null, null, null);
		}
	}
	
	/**
	 * A single value, ONST, from header 2.
	 */
	public class OnlineStatusCommand extends BaseRequest { // ONST
		public OnlineStatusCommand (Packet packet){
			setDatas(packet, new String[]{
					"ONST"
					}, null, null);
		}
	}
	
	/**
	 * INDEX from header 2 and UTC_TIME from header 3.
	 */
	public class NewNoticeCommand extends BaseRequest { // NWNT
		public NewNoticeCommand (Packet packet){
			setDatas(packet, new String[]{
					"INDEX",
					"UTC_TIME"
					}, null, null);
		}
	}
	
	/**
	 * ENC_TYPE is header 6 and the short form is used, so a "DEF" value still calls the re-parse,
	 * even though no body cell is read afterwards.
	 */
	public class SendCoverCommand extends BaseRequest { // SCOV
		public SendCoverCommand (Packet packet){
			setDatas(packet, new String[]{
					"SENDER_CMN",
					"SENDER",
					"SUB_CMD",
					"ROOM_ID",
					"ENC_TYPE",
					"SCOV_RESULT_CODE"
					}, null, null);
		}
	}	
	
	/**
	 * MODE from header 2 and ID from header 3.
	 */
	public class FileUploadTokenCommand extends BaseRequest { // FUPT
		public FileUploadTokenCommand (Packet packet){
			setDatas(packet, new String[]{
					"MODE",
					"ID"
					}, null, null);
		}
	}
	
	public class SplitTreeCommand extends BaseRequest { // SPLT
		public SplitTreeCommand (Packet packet){
			if(packet.getErrorCode() == 100){
				// Fills only when header 5, the position that the name SUB_CMD takes, equals
				// "UCRT" and the error code is 100; otherwise the request is empty. Every body row
				// from row 0 becomes a four-column entry of CMN, RET_CODE, CACHE and CERTIFICATE.
				// Passing true keeps its ENC_TYPE header from triggering a re-parse.
				if(packet.getHeaderCount() > 5 && packet.getHeader(5).equals("UCRT")){ 
					setDatas(packet,
							new String[]{"INDEX", "TOTAL", "ENC_TYPE","SUB_CMD", "TOTAL_COUNT", "BODY_LENGTH"}, null
					, new String[]{"CMN", "RET_CODE", "CACHE", "CERTIFICATE"}, true
					);
				}
			}
		}
	}
	
	/**
	 * Eight headers, TYPE from header 2 through REASON from header 9, plus the trimmed whole body
	 * under BODY_ALL.
	 */
	public class PeerToPeerCommand extends BaseRequest { // PTOP
		public PeerToPeerCommand (Packet packet){
			setDatas(packet, new String[]{
					"TYPE",
					"TO",
					"FROM",
					"SUB_CMD",
					"ROOM_ID",
					"CALL_ID",
					"SERVICE_UUID",
					"REASON"
					}, new String[][]{new String[] {"BODY_ALL"}}, null);
		}
	}
	
	public class TreeEventCommand extends BaseRequest {
		public TreeEventCommand (Packet packet){
			// Fills only on error code 100. Header 2 is the event code and is stored as EVENT, so
			// every layout below begins with EVENT and TREE_ID.
			if(packet.getErrorCode() == 100){
				// Each branch only chooses header names; no branch except WTME reads the body, and
				// an unmatched event leaves the request empty.
				if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("CACH")){ // 생성, 캐시 삭제 알림
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID",
							"PROFILE_CACHE",
							"BELONG_CACHE",
							"DEPT_CACHE",
							"POSITION_CACHE",
							"ALARM_CACHE"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("CRTR")){ // 생성 완료 알림
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID",
							"TREE_NAME"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("INVT")){ // 조직 초대 알림
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID",
							"TREE_NAME",
							"SENDER_CMN",
							"SENDER_NAME",
							"ALARM_CACHE"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("CNCL")){ // 조직 초대 취소 알림
					// CNCL, ACCP, REFU and CCTR share the same two-header layout, so they can be
					// told apart only by the EVENT value.
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("ACCP")){ // 조직 초대 수락 알림
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("REFU")){ // 조직 초대 거절 알림
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("QUIT")){ // 조직 나가기 알림
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID", 
							"TREE_NAME",
							"ALARM_CACHE" 
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("CWTR")){ // 조직 폐쇄 대기중 
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID", 
							"TREE_CLOSE_DATE" 
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("CCTR")){ // 조직 폐쇄 철회 알림
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("CLTR")){ // 조직 폐쇄 완료 알림
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID", 
							"TREE_NAME"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("MDAD")){ // 운영자 권한 변경 알림
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID", 
							"BEFORE_CMN",
							"AFTER_CMN"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("RNTR")){ // 조직명 변경 알림
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID", 
							"TREE_NAME", 
							"ALARM_CACHE",
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("ICCH")){ // 조직 프로필 이미지변경
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID",
							"IMAGE_CACHE",
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("BMTR")){ // 조직 즐겨찾기 변경
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID", 
							"TREE_ACTION" 
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("NOTI")){ // 조직 알림설정  변경
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID", 
							"TREE_ACTION"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("IVMO")){
					setDatas(packet, new String[] {
							"EVENT", 
							"TREE_ID", 
							"TREE_NAME", 
							"MOIM_ID", 
						    "AUTHOR_NAME",
						    "IMAGE_CACHE"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("CLMO")){
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID", 
							"MOIM_ID"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("CRMO")){
					setDatas(packet, new String[] {
							"EVENT",
							"TREE_ID", 
							"MOIM_ID"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("RNMO")){ // 조직 이모임명 변경
					setDatas(packet, new String[] {
							"EVENT", 
							"TREE_ID",
							"MOIM_ID",
							"MOIM_NAME" 
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("JIMO")){ // 조직 이모임 가입
					// JIMO and QTMO store the same six headers, so CMN, NAME and ID are headers 5,
					// 6 and 7 in both.
					setDatas(packet, new String[] {
							"EVENT", 
							"TREE_ID",
							"MOIM_ID",
							"CMN",
							"NAME",
							"ID" 
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("QTMO")){ // 조직 이모임 탈퇴 완료
					setDatas(packet, new String[] {
							"EVENT", 
							"TREE_ID",
							"MOIM_ID",
							"CMN",
							"NAME",
							"ID" 
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("BMMO")){ // 조직 이모임 즐겨찾기 변경
					setDatas(packet, new String[] {
							"EVENT", 
							"TREE_ID",
							"MOIM_ID",
							"TREE_ACTION" 
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("MNCH")){ // 조직 이모임 멤버변경
					setDatas(packet, new String[] {
							"EVENT", 
							"TREE_ID",
							"MOIM_ID",
							"TREE_ACTION" 
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("PNME")){ // 이모임 글 게시
					// The longest event layout: eight headers, MESSAGE_ID from header 5 through
					// AUTHOR_ID from header 9.
					setDatas(packet, new String[] {
							"EVENT", 
							"TREE_ID",
							"MOIM_ID",
							"MESSAGE_ID",
							"MESSAGE_ACTION",
							"AUTHOR_NAME",
							"AUTHOR_CMN",
							"AUTHOR_ID"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("BMME")){ // 이모임 글 북마크
					setDatas(packet, new String[] {
							"EVENT", 
							"TREE_ID",
							"MOIM_ID",
							"MESSAGE_ID",
							"MESSAGE_ACTION"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("DEME")){ // 이모임 글 삭제
					setDatas(packet, new String[] {
							"EVENT", 
							"TREE_ID",
							"MOIM_ID",
							"MESSAGE_ID"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("RDME")){ // 이모임 글 읽음
					setDatas(packet, new String[] {
							"EVENT", 
							"TREE_ID",
							"MOIM_ID",
							"MESSAGE_ID"
						}, null, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("WTME")){
					// The only event that also reads the body, storing it trimmed under BODY_ALL
					// after six headers ending with NOTI.
					setDatas(packet, new String[] {
							"EVENT", 
							"TREE_ID",
							"MOIM_ID",
							"NEWMSG_DATE",
							"AUTHOR_ID",
							"NOTI"}, new String[][]{{"BODY_ALL"}}, null
					);	
				}else if(packet.getHeaderCount() > 1 && packet.getHeader(2).equals("AICH")){
					// TREE_AUTH_INVITE comes from header 4.
					setDatas(packet, new String[] {
							"EVENT", 
							"TREE_ID" ,
							"TREE_AUTH_INVITE"
						}, null, null
					);	
				}
			}
		}
	}
	
	//----------------------------------------------------------------
	
	public class GetProfilePhoneRequest extends BaseRequest{ //Wget_command(PROF_GET_PHONE)
		/**
		 * Reads the six WGET headers and a single fixed row of 24 names, PRIVARY_MOBILE at (0,0)
		 * through ALLOW_RECOMMEND at (0,23). Passing true has no effect on a WGET layout.
		 */
		public GetProfilePhoneRequest (Packet packet){ 
			setDatas(packet, wgetKeys
					, new String[][] {		new String[] {		"PRIVARY_MOBILE",
						"MOBILE_OPEN_MODE",
						"MEMBER_PHONE",
						"NATE_PHONE",
						"UC_USER_YN",
						"PHONE_AUTH_USER",
						"CHAT_SAVE_OPT",
						"BASIC_SEARCH_FLAG",
						"PRIMARY_YN",
						"SEX_CD",
						"BIRTHDAY",
						"BIRTHDAY_TP_CD",
						"BIRTH_OPEN_MODE",
						"CYWORLD_OPEN_MODE",
						"ALLOW_BUDDY_ONLY",
						"CONTACT_BUDDY_UPDATE_UTC_TIME",
						"COUNTRY_CODE",
						"UC_AUTH_PHONE",
						"TREE_ALARM_CACHE",
						"TREE_MSG_CACHE",
						"U_REG_PHONE",
						"AUTO_ADD_BUDDY",
						"AGREE_PHONE_CONTACT",
						"ALLOW_RECOMMEND",
					}
			}
			, null, true);
		}
	}
	
	public class SendAuthSmsRequest extends BaseRequest{ //제목: 휴대폰 인증 // Wget_command(UC3_SEND_AUTH_SMS)
		/**
		 * Besides the headers, only U3PID_REQUEST_COUNT from cell (0,0).
		 */
		public SendAuthSmsRequest (Packet packet){
			setDatas(packet, wgetKeys
		        	, new String[][] {
	        			new String[] {
	        				"U3PID_REQUEST_COUNT", 
	        			}  
		        	}
		        	, null, true
		    );
		}
	}
	

	public class AuthResultSmsRequest extends BaseRequest{ //제목: 휴대폰 인증 결과 Wget_command(AUTH_RES_SMS2)
		/**
		 * Only the six WGET headers are stored.
		 */
		public AuthResultSmsRequest (Packet packet){ 
			setDatas(packet, wgetKeys
		        	, null
		        	, null, true
	        );
		}
	}
	
	public class VoiceCallWaitingRequest extends BaseRequest{ // Wget_command(VOICE_CW)
		/**
		 * Has the same header-only result as AuthResultSmsRequest.
		 */
		public VoiceCallWaitingRequest (Packet packet){
			setDatas(packet, wgetKeys
		        	, null
		        	, null, true
	        );
		}
	}
	//--------------------------- UC3PID //Wget_command(UC3PID_REQUEST_SMS_NUMBER3)
	
	public class VerifySmsNumberRequest extends BaseRequest{ //Wget_command(UC3PID_VERIFY_SMS_NUMBER3)
		public VerifySmsNumberRequest (Packet packet){
			// One fixed row of six names, U3PID_SESSION_TOKEN at (0,0) through U3PID_IS_ALLOWED at
			// (0,5).
			setDatas(packet, wgetKeys
		        	, new String[][] {
		        		new String[] {
		        				"U3PID_SESSION_TOKEN",
		        				"U3PID_DUP_YN",
		        				"U3PID_DUP_LOGIN_TYPE", 
		                        "U3PID_MASKED_DUP_EMAIL",
		                        "U3PID_NID_COUNT", 
		                        "U3PID_IS_ALLOWED",
		        			}  
		        	}
		        	, null, true
		    );
		}
	}
	
	public class CheckProhibitNameRequest extends BaseRequest{ //Wget_command(UC3PID_CHECK_PROHIBIT_NAME)
		/**
		 * Only U3PID_SESSION_TOKEN from cell (0,0), besides the headers.
		 */
		public CheckProhibitNameRequest (Packet packet){ 
			setDatas(packet, wgetKeys
		        	, new String[][] {
		        		new String[] {
		                        "U3PID_SESSION_TOKEN",
		        			}  
		        	}
		        	, null, true
		    );
		}
	}
	
	public class CheckDuplicateNidRequest extends BaseRequest{ //Wget_command(UC3PID_CHECK_FOR_DUPLICATE_NID)
		/**
		 * Has the same layout as CheckProhibitNameRequest.
		 */
		public CheckDuplicateNidRequest (Packet packet){
			setDatas(packet, wgetKeys
		        	, new String[][] {
		        		new String[] {
		                        "U3PID_SESSION_TOKEN",
		        			}  
		        	}
		        	, null, true
		    );
		}
	}
	
	public class RegisterNateUserRequest extends BaseRequest{ //Wget_command(UC3PID_REGISTER_NATE_USER)
		/**
		 * Only U3PID_AGREE_DATE from cell (0,0), besides the headers.
		 */
		public RegisterNateUserRequest (Packet packet){
			setDatas(packet, wgetKeys
	        	, new String[][] {
	        		new String[] {
	                        "U3PID_AGREE_DATE",
	        			}  
	        	}
	        	, null, true
	    );
		}
	}
//-------------------------------  UC3PID Phone // Wget_command(UC3PID_REQUEST_SMS_NUMBER2)
	
	public class RequestSmsNumberRequest extends BaseRequest{ // Wget_command(UC3PID_REQUEST_SMS_NUMBER2)
		/**
		 * Because hasFailBodyData accepts this sub-command, the token at (0,0) and the count at
		 * (0,1) are read even from a packet whose error code is not 100.
		 */
		public RequestSmsNumberRequest (Packet packet){
			setDatas(packet, wgetKeys
		        	, new String[][] {
		        		new String[] {
 		        				"U3PID_SESSION_TOKEN",
 		        				"U3PID_REQUEST_COUNT", 
		        			}  
		        	}
		        	, null, true
		    );
		}
	}
	
	public class RequestVoiceCallNumberRequest extends BaseRequest{ //Wget_command(UC3PID_REQUEST_VCALL_NUMBER2)
		/**
		 * Has the same two-cell layout as RequestSmsNumberRequest, but only error code 100 fills
		 * it.
		 */
		public RequestVoiceCallNumberRequest (Packet packet){
			setDatas(packet, wgetKeys
		        	, new String[][] {
		        		new String[] {
		            			"U3PID_SESSION_TOKEN",
		            			"U3PID_REQUEST_COUNT", 
		        			}  
		        	}
		        	, null, true
		    );
		}
	}
	
	public class VerifySmsNumber2Request extends BaseRequest{ //Wget_command(UC3PID_VERIFY_SMS_NUMBER2)
		/**
		 * Row 0 holds four names: U3PID_SESSION_TOKEN at column 0, then U3PID_LEGACY_DUP_ID,
		 * U3PID_DUP_YN and U3PID_MASKED_DUP_EMAIL.
		 */
		public VerifySmsNumber2Request (Packet packet){ 
			setDatas(packet, wgetKeys
		        	, new String[][] {
		        		new String[] {
		        				"U3PID_SESSION_TOKEN",
		        				"U3PID_LEGACY_DUP_ID", 
			                    "U3PID_DUP_YN",
			                    "U3PID_MASKED_DUP_EMAIL",
		        			}  
		        	}
		        	, null, true
		    );
		}
	}
	
	public class RegisterPhoneIdRequest extends BaseRequest{ //Wget_command(UC3PID_REGISTER_PHONEID)
		/**
		 * U3PID_LOGIN_TOKEN, U3PID_CMN and U3PID_ID come from cells (0,0) to (0,2); the next two
		 * classes use the same layout.
		 */
		public RegisterPhoneIdRequest (Packet packet){ 
			setDatas(packet, wgetKeys
		        	, new String[][] {
		        		new String[] {
		        				"U3PID_LOGIN_TOKEN",
		                        "U3PID_CMN", 
		                        "U3PID_ID",
		        			}  
		        	}
		        	, null, true
		    );
		}
	}
	
	
	public class AuthWithEmailRequest extends BaseRequest{ //Wget_command(UC3PID_AUTH_WITH_EMAIL)
		/**
		 * Reads the same three cells as RegisterPhoneIdRequest.
		 */
		public AuthWithEmailRequest (Packet packet){ 
			setDatas(packet, wgetKeys
		        	, new String[][] {
		        		new String[] {
		        				"U3PID_LOGIN_TOKEN",
		                        "U3PID_CMN", 
		                        "U3PID_ID",
		        			}  
		        	}
		        	, null, true
		    );
		}
	}
	
	public class AuthDirectlyRequest extends BaseRequest{ //Wget_command(UC3PID_AUTH_DIRECTLY)
		/**
		 * Reads the same three cells as RegisterPhoneIdRequest.
		 */
		public AuthDirectlyRequest (Packet packet){ 
			setDatas(packet, wgetKeys
		        	, new String[][] {
		        		new String[] {
		        				"U3PID_LOGIN_TOKEN",
		                        "U3PID_CMN", 
		                        "U3PID_ID",
		        			}  
		        	}
		        	, null, true
		    );
		}
	}
	
	public class SendVerifyEmailRequest extends BaseRequest{ //Wget_command(UC3PID_SEND_VERIFY_EMAIL)
		/**
		 * Only U3PID_MASKED_DUP_PHONEID from cell (0,0), besides the headers.
		 */
		public SendVerifyEmailRequest (Packet packet){ 
			setDatas(packet, wgetKeys
		        	, new String[][] {
		        		new String[] {
		                        "U3PID_MASKED_DUP_PHONEID",
		        			}  
		        	}
		        	, null, true
		    );
		}
	}
	
	public class TakeOtherEmailRequest extends BaseRequest{ //Wget_command(UC3PID_TAKE_OTHER_EMAIL)
		public TakeOtherEmailRequest (Packet packet){ 
			// The single empty row stores no body value, so only the six headers are set.
			setDatas(packet, wgetKeys
		        	, new String[][] {
		        		new String[] {
		        			}  
		        	}
		        	, null, true
		    );
		}
	}
	
	
	public class SendPasswordResetMailRequest extends BaseRequest{ //Wget_command(UC3PID_SEND_PWD_RESET_MAIL)
		/**
		 * Like TakeOtherEmailRequest, the empty row leaves only the headers.
		 */
		public SendPasswordResetMailRequest (Packet packet){
			setDatas(packet, wgetKeys
		        	, new String[][] {
		        		new String[] {
		        			}  
		        	}
		        	, null, true
		    );
		}
	}
	
	public class SetPasswordRequest extends BaseRequest{ //Wget_command(UC3PID_SET_PASSWORD)
		/**
		 * Like TakeOtherEmailRequest, the empty row leaves only the headers.
		 */
		public SetPasswordRequest (Packet packet){
			setDatas(packet, wgetKeys
		        	, new String[][] {
		        		new String[] {
		        			}  
		        	}
		        	, null, true
		    );
		}
	}
	
	
	//--------------------------- Account Group
	
	public class GetProfileRequest extends BaseRequest{ // 제목: 본인의 프로필 조회  //Wget_command(GET_PROFILE)
		/**
		 * Has no fixed rows, so the profile is read as repeated rows of 41 columns from row 0.
		 * These values are in getRepeatDatas, not getData; for example, the first row's EMAIL is
		 * getRepeatDatas().get(0).get("EMAIL").
		 */
		public GetProfileRequest (Packet packet){
			setDatas(packet, wgetKeys
		        	, null
		        	, new String[] {
	                        "CMN",
				            "EMAIL",
	                        "LOGIN_TYPE",
	                        "UC_AUTH_PHONE_YN",
	                        "COUNTRY_CODE",
	                        "UC_AUTH_PHONE",
	                        "PRIMARY_PHONE",
	                        "CYWORLD_CMN",
	                        "NATE_ID",
	                        "BIRTHDAY",
	                        "BIRTHDAY_TP_CD",
	                        "SEX_CD",
	                        "INTRO",
	                        "PROFILE_NAME",
				            "AUTH_PHONE_YN_FOR_DEVICE_KEY",
	                        "BASIC_SEARCH_FLAG",
	                        "ALLOW_BUDDY_ONLY",
				            "ALLOW_RECOMMEND", 
	                        "ALLOW_CONTACT_BUDDY",
	                        "BIRTH_OPEN_MODE",
	                        "MOBILE_OPEN_MODE",
	                        "CYWORLD_OPEN_MODE",
	                        "CYWORLD_MAIN_FLAG",
	                        "CYWORLD_NAME",
	                        "CYWORLD_IMG_URL",
	                        "TCLOUD_USE",
	                        "PHONE_RECOM_COUNT",
	                        "PHONE_RECOM_CACHE",
	                        "PHONE_RECOM_TIME",
	                        "PHONE_RECOM_READ_TIME",
	                        "NEW_RECOM_YN",
	                        "PHONEID_EMAIL",
				            "PHONEID_WAIT_EMAIL",
	                        "PHONEID_PASS_YN",
	                        "AUTO_ACCEPT_BUDDY",
	                        "MSG_RETAIN_DAYS", 
	                        "TREE_ALARM_CACHE",
	                        "TREE_MSG_CACHE",
	                        "AUTO_ADD_BUDDY",
				            "AGREE_PHONE_CONTACT",
				            "CHATGPT_AGREE_YN"
	        	}
	        	, true
	    );
		}
	}
	
	public class GetBuddyProfileRequest extends BaseRequest{ // 제목: 다른 사용자의 프로필 조회 Wget_command(GET_BUDDY_PROFILE)
	    public GetBuddyProfileRequest (Packet packet){
	    	// One fixed row: ID, CMN, NAME, BIRTHDAY, BLUNAR and MOBILE at columns 0 to 5.
	    	setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
                        "ID"
				        ,"CMN"
				        ,"NAME"
				        ,"BIRTHDAY"
				        ,"BLUNAR"
				        ,"MOBILE"
				        }
	        	}
		    	, null, true
	    	);
	    }
	}
	
	public class GetPidNameRequest extends BaseRequest{ // 제목: PID와 이름을 가져옴 Wget_command(GET_PID_NM)
		public GetPidNameRequest (Packet packet){
			// TOTAL_COUNT is cell (0,0), so entries start at row 1. For example, a body of 4 rows
			// gives three ID, NAME and CMN maps.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				        "TOTAL_COUNT"
			        ,}
		    }
		        	, new String[] {
				        "ID"
				        ,"NAME"
				        ,"CMN"
		        }
		    , true
		);
	    }
	}
	
	public class GetClosedInfoRequest extends BaseRequest{ //제목: 대화상대2 상태조회  Wget_command(GET_CLOSED_INFO)
		public GetClosedInfoRequest (Packet packet){
			// Every body row from row 0 becomes a five-column entry, CMN through REASON.
			setDatas(packet, wgetKeys
		        	, null
		        	, new String[] {
                        "CMN",
                        "ID",
                        "NEW_CMN",
                        "NEW_ID",
                        "REASON",
		        	}
		        	, true
		    );
		}
	}

	
	/*
	 * SECMSG_CERTIFICATE
	 */
	public class SecureCertificateRequest extends BaseRequest 
	{
		public SecureCertificateRequest (Packet packet)
		{
			// Row 0 has seven names with FLAG at column 3. WbMyCertInfoRequest omits FLAG, so
			// SERIAL is column 4 here but column 3 there.
			setDatas(packet, wgetKeys
			, new String[][] 
			{
	        		new String[] 
	        		{
						"CMN",
						"CREATE_TIME",
						"CERTIFICATE",
						"FLAG",
						"SERIAL",
						"LANG_OS",
						"DEVICE",
		        	}
			}
			, null, true
			);
		}
	}

	// =======================================  WORKBOX ============================================
	
	/*
	 * 내 인증서(Certificate)를 받아옴
	 */
	public class WbMyCertInfoRequest extends BaseRequest{ 
		public WbMyCertInfoRequest (Packet packet){
			// Row 0 holds six names, CMN at (0,0) through DEVICE at (0,5).
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "CMN", // 0
				            "CREATE_TIME", // 1
				            "CERTIFICATE", // 2
				            "SERIAL", // 3
				            "LANG_OS", // 4
				            "DEVICE", // 5
		        	}
		        }
	    , null, true
	);
		}
	}
	
	/*
	 * 대화방 목록을 가져옴
	 */
	public class WbRoomListRequest extends BaseRequest {
		public WbRoomListRequest (Packet packet)
		{
			// Five paging values come from row 0, and each later row is one room of 26 columns,
			// for example CAUTION_YN at column 25. A body of 11 rows gives 10 rooms and
			// repeatCount 10.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				        "COUNT", //0
				        "PAGE_NO", //1
		                "MORE_YN", //2
		                "TOTAL_UNREAD_COUNT", //3
		                "QUERY_TIME", //4
		        	}
		        	}
					, new String[] {
		                "ROOM_ID",
		                "TIMESTAMP",
		                "JOINERS",
		                "UNREAD_COUNT",
		                "READ_LINE_SEQ",
		                "READ_TIME",
		                "LAST_LINE_SEQ",
		                "LAST_TIMESTAMP",
		                "LAST_USER",
		                "LAST_LINE_TITLE",
		                "LAST_CONTENT_TYPE",
		                "ATTACH_YN",
		                "GROUP_YN",
		                "OPEN_YN",
		                "EMPTY_YN",
		                "BLOCK_YN",
		                "DELETE_YN",
		                "BOARD_YN",
		                "LINE_SEQ",
		                "FAVORITE_YN",
		                "IMG_YN",
		                "SUBJECT",
		                "LAST_MESSAGE_TYPE",
		                "IMG_TIMESTAMP",
		                "ROOM_SECRET",
		                "CAUTION_YN",
		        	}
	        , true
	);
		}
	}
	
	/*
	 * 대화방 정보를 가져옴
	 */
	public class WbRoomInfoRequest extends BaseRequest{ 
		public WbRoomInfoRequest (Packet packet){
			// COUNT is cell (0,0), and rooms follow from row 1. REF_LIST at column 1 moves every
			// later column one place to the right compared with WbRoomListRequest, so TIMESTAMP is
			// column 2 here and CAUTION_YN is column 26.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "COUNT", //0
				        }
				    }
			    	, new String[] {
		                "ROOM_ID",
		                "REF_LIST",
		                "TIMESTAMP",
		                "JOINERS",
		                "UNREAD_COUNT",
		                "READ_LINE_SEQ",
		                "READ_TIME",
		                "LAST_LINE_SEQ",
		                "LAST_TIMESTAMP",
		                "LAST_USER",
		                "LAST_LINE_TITLE",
		                "LAST_CONTENT_TYPE",
		                "ATTACH_YN",
		                "GROUP_YN",
		                "OPEN_YN",
		                "EMPTY_YN",
		                "BLOCK_YN",
		                "DELETE_YN",
		                "BOARD_YN",
		                "LINE_SEQ",
		                "FAVORITE_YN",
		                "IMG_YN",
		                "SUBJECT",
		                "LAST_MESSAGE_TYPE",
		                "IMG_TIMESTAMP",
		                "ROOM_SECRET",
		                "CAUTION_YN",
		        	}
	                    , true
	);
		}
	}
	
	/*
	 * 대화방 참여자 정보를 가져옴
	 */
	public class WbJoinerInfoRequest extends BaseRequest{
		public WbJoinerInfoRequest (Packet packet){
			// Uses the short form with no body names, so only the six WGET headers are stored.
			setDatas(packet, wgetKeys
		        	, null
		        	, null
	);
		}
	}
	
	public class WbUnreadCountRequest extends BaseRequest{
		public WbUnreadCountRequest(Packet packet){
			// TOTAL_UNREAD_COUNT is cell (0,0), and each later row is a ROOM_ID and UNREAD_COUNT
			// pair.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "TOTAL_UNREAD_COUNT", //0
				        }
				    }
			    	, new String[] {
				            "ROOM_ID",//0
				            "UNREAD_COUNT", //1
		        	}
	        , true
	);
		}
	}
	
	
	/*
     * Room Id를 이용하여 메세지를 가져옴
     */
	public class WbGetMessageRequest extends BaseRequest{ 
		public WbGetMessageRequest (Packet packet){
			// TOTAL_COUNT is cell (0,0), and each later row is an 18-column message. ATTACH_COUNT
			// is column 14 and CLIENT_KEY is column 16.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "TOTAL_COUNT", //0
				        }
				    }
			    	, new String[] {
		                "ROOM_ID",
		                "LINE_SEQ",
		                "CREATE_TIME",
		                "UPDATE_TIME",
		                "FROM",
		                "JOINERS",
		                "SEND_YN",
		                "SUB_CMD",
		                "CONTENT_TYPE",
		                "MESSAGE",
		                "CONTENT",
		                "FONT_INFO",
		                "EVENT_CODE",
		                "ALERT_MSG",
		                "ATTACH_COUNT",
		                "PERM_YN",
		                "CLIENT_KEY",
		                "REASON",
		        	}
                    , true
                    );
		}
	}
	
	/*
     * 대화방 삭제
     */
	public class WbDeleteRoomRequest extends BaseRequest{ 
		public WbDeleteRoomRequest (Packet packet){
			// A single fixed row: ROOM_ID, UNREAD_COUNT and TOTAL_COUNT at columns 0 to 2; no
			// repeated rows.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
	                		"ROOM_ID",
	                		"UNREAD_COUNT",
	                		"TOTAL_COUNT",
	                 }
		        }
	             , null
				, true
	                );
		}
	}
	
	/*
     * permission update
     */
	public class WbSetPermRequest extends BaseRequest{ 
		public WbSetPermRequest (Packet packet){
			// Only the six WGET headers are stored; the next three classes use the same layout.
			setDatas(packet, wgetKeys
		        	, null
				, null
				, true
	                );
		}
	}
	

	/*
     * Mark(즐찾) update
     */
	public class WbRoomMarkRequest extends BaseRequest{ 
		public WbRoomMarkRequest (Packet packet){
			// Stores the headers only.
			setDatas(packet, wgetKeys
		        	, null
				, null
				, true
	                );
		}
	}
	
	/*
     * Caution Mark update
     */
	public class WbRoomCautionMarkRequest extends BaseRequest{ 
		public WbRoomCautionMarkRequest (Packet packet){
			// Stores the headers only.
			setDatas(packet, wgetKeys
		        	, null
				, null
				, true
	                );
		}
	}
	
	/*
     * 대화방 제목 업데이트
     */
	public class WbRoomSubjectRequest extends BaseRequest{ 
		public WbRoomSubjectRequest (Packet packet){
			// Stores the headers only.
			setDatas(packet, wgetKeys
		        	, null
				, null
				, true
	                );
		}
	}
	
	/*
     * 게시판 설정 업데이트
     */
	public class WbSetBoardRequest extends BaseRequest{ 
		public WbSetBoardRequest (Packet packet){
			// One fixed row: ROOM_ID, BOARD_YN and BOARD_SEQ at columns 0 to 2.
			setDatas(packet, wgetKeys
		        	, new String[][] {
	                new String[] {
	                		"ROOM_ID",
	                		"BOARD_YN",
	                		"BOARD_SEQ",
	                    }
		        }
	             , null
				, true
	                );
		}
	}
	
	/*
     * 게시판 보기
     */
	public class WbGetBoardRequest extends BaseRequest{ 
		public WbGetBoardRequest (Packet packet){
			// COUNT is cell (0,0), and each later row is an 11-column board entry, ROOM_ID through
			// REGISTER.
			setDatas(packet, wgetKeys
					, new String[][] {
					    new String[] {	// 00
		                	"COUNT",
	                 	}
					}
					, new String[] { // 00
		                "ROOM_ID",
		                "BOARD_SEQ",
		                "LINE_SEQ",
		                "CREATE_TIME",
		                "FROM",
		                "SEND_YN",
		                "CONTENT_TYPE",
		                "MESSAGE",
		                "CONTENT",
		                "FONT_INFO",
		                "REGISTER",
	                    }
	    				, true
	                );
		}
	}
	
	/*
     * 파일함을 가져옴.
     */
	public class WbFileBoxRequest extends BaseRequest{ 
		public WbFileBoxRequest (Packet packet){
			// Four paging values come from row 0, and each later row is a 29-column file entry,
			// for example FILE_NAME at column 23 and DELETE_YN at column 28.
			setDatas(packet, wgetKeys
					, new String[][] {
					    new String[] {	// 00
		                	"COUNT",
		                	"PAGE_NO",
		                	"MORE_YN",
		                	"QUERY_TIME",
	                 	}
					}
					, new String[] { // 00
		                "ROOM_ID",
		                "LINE_SEQ",
		                "ATTACH_NO",
		                "CREATE_TIME",
		                "EXPIRED_TIME",
		                "VALID_YN",
		                "SEND_YN",
		                "FROM",
		                "JOINERS",
		                "CONTENT_TYPE",
		                "MESSAGE",
		                "CONTENT",
		                "FONT_INFO",
		                "EVENT",
		                "ALERT_MSG",
		                "FILE_KEY",
		                "FILE_TYPE",
		                "MIME_TYPE",
		                "DOWNLOAD_URL",
		                "THUMBNAIL_URL",
		                "HREF_URL",
		                "NEED_PARAM",
		                "FILE_SIZE",
		                "FILE_NAME",
		                "TITLE",
		                "VERSION",
		                "SERVICE_PROVIDER",
		                "SERVICE_INFO",
		                "DELETE_YN",
	                    }
	    				, true
	                );
		}
	}
	

	/*
     * 파일함의 파일을 삭제함.
     */
	public class WbDeleteFileBoxRequest extends BaseRequest{ 
		public WbDeleteFileBoxRequest (Packet packet){
			// TOTAL_COUNT is cell (0,0), and each later row holds ROOM_ID, LINE_SEQ and COUNT.
			setDatas(packet, wgetKeys
					, new String[][] {
					    new String[] {	// 00
		                	"TOTAL_COUNT",
	                 	}
					}
					, new String[] { // 00
		                "ROOM_ID",
		                "LINE_SEQ",
		                "COUNT",
	                    }
	    				, true
	                );
		}
	}
	
	
	/*
     * Room Id를 이용하여 메세지를 가져옴 _ V2
     */
	public class WbGetMessageV2Request extends BaseRequest{ 
		public WbGetMessageV2Request (Packet packet){
			// Drops ATTACH_COUNT and CLIENT_KEY from the WbGetMessageRequest columns, leaving 16.
			// PERM_YN is column 14 here but column 15 there.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "TOTAL_COUNT", //0
				        }
				    }
			    	, new String[] {
		                "ROOM_ID", //0
		                "LINE_SEQ", //1
		                "CREATE_TIME", //2
		                "UPDATE_TIME",//3
		                "FROM", //4
		                "JOINERS", //5
		                "SEND_YN", //6
		                "SUB_CMD", //7
		                "CONTENT_TYPE", //8
		                "MESSAGE", //9
		                "CONTENT", //10
		                "FONT_INFO", //11
		                "EVENT_CODE", //12
		                "ALERT_MSG", //13
		                "PERM_YN", //14
		                "REASON", //15
		        	}
	        , true
	);
		}
	}
	
	/*
     * Room Id와 lineSeq를 이용하여 메세지를 삭제함.
     */
	public class WbDeleteMessageRequest extends BaseRequest{ 
		public WbDeleteMessageRequest (Packet packet){
			// ROOM_ID and LINE_SEQ come from a single fixed row; nothing is repeated.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
	                		"ROOM_ID",
	                		"LINE_SEQ"
		        	}
			    }
		        , null
	             , true
			    );
		}
	}
	
	public class WbDeletedMessagesRequest extends BaseRequest{ 
		public WbDeletedMessagesRequest (Packet packet){
			// The timestamp name is cell (0,0), and each later row is a ROOM_ID and LINE_SEQ pair.
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] {
		                	"LAST_MESSAGE_DELTE_TIME",
	                 }
			    }
		        , new String[] {
		                "ROOM_ID",
		                "LINE_SEQ"
		        }
	             , true
			    );
		}
	}
	
	/*
     * 멘션 메세지를 가져옴
     */
	public class WbMentionMessageRequest extends BaseRequest{ 
		public WbMentionMessageRequest (Packet packet){
			// COUNT is cell (0,0), and each later row has 18 columns. Column 12 is named EVENT
			// here, where WbGetMessageRequest names it EVENT_CODE.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "COUNT", //0
				        }
				    }
			    	, new String[] {
		                "ROOM_ID", //0
		                "LINE_SEQ", //1
		                "CREATE_TIME", //2
		                "UPDATE_TIME",//3
		                "FROM", //4
		                "JOINERS", //5
		                "SEND_YN", //6
		                "SUB_CMD", //7
		                "CONTENT_TYPE", //8
		                "MESSAGE", //9
		                "CONTENT", //10
		                "FONT_INFO", //11
		                "EVENT", //12
		                "ALERT_MSG", //13
		                "ATTACH_COUNT", //14
		                "PERM_YN", //15
		                "CLIENT_KEY", //16
		                "REASON", //17
		        	}
	        , true
	);
		}
	}
	
	/*
     * 전체 멘션 메세지를 가져옴
     */
	public class WbMentionMessageAllRequest extends BaseRequest{ 
		public WbMentionMessageAllRequest (Packet packet){
			// Has the same 18 columns as WbMentionMessageRequest, but row 0 holds COUNT, PAGE and
			// MORE_YN.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "COUNT", //0
				            "PAGE", //1
				            "MORE_YN", //2
				        }
				    }
			    	, new String[] {
		                "ROOM_ID", //0
		                "LINE_SEQ", //1
		                "CREATE_TIME", //2
		                "UPDATE_TIME",//3
		                "FROM", //4
		                "JOINERS", //5
		                "SEND_YN", //6
		                "SUB_CMD", //7
		                "CONTENT_TYPE", //8
		                "MESSAGE", //9
		                "CONTENT", //10
		                "FONT_INFO", //11
		                "EVENT", //12
		                "ALERT_MSG", //13
		                "ATTACH_COUNT", //14
		                "PERM_YN", //15
		                "CLIENT_KEY", //16
		                "REASON", //17
		        	}
	        , true
	);
		}
	}
	
	public class WbSearchNewRequest extends BaseRequest{ 
		public WbSearchNewRequest (Packet packet){
			// The fixed row and the 26 room columns match WbRoomListRequest exactly, so a search
			// result has the same names at the same positions as a room list.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "COUNT", //0
				            "PAGE_NO", //1
		                    "MORE_YN", //2
		                    "TOTAL_UNREAD_COUNT", //3
		                    "QUERY_TIME", //4
		        	}
		        	}
					, new String[] {
		                "ROOM_ID",
		                "TIMESTAMP",
		                "JOINERS",
		                "UNREAD_COUNT",
		                "READ_LINE_SEQ",
		                "READ_TIME",
		                "LAST_LINE_SEQ",
		                "LAST_TIMESTAMP",
		                "LAST_USER",
		                "LAST_LINE_TITLE",
		                "LAST_CONTENT_TYPE",
		                "ATTACH_YN",
		                "GROUP_YN",
		                "OPEN_YN",
		                "EMPTY_YN",
		                "BLOCK_YN",
		                "DELETE_YN",
		                "BOARD_YN",
		                "LINE_SEQ",
		                "FAVORITE_YN",
		                "IMG_YN",
		                "SUBJECT",
		                "LAST_MESSAGE_TYPE",
		                "IMG_TIMESTAMP",
		                "ROOM_SECRET",
		                "CAUTION_YN",
		        	}
	             , true
	);
		}
	}
	
	/*
     * 대화방 안에서 검색
     */
	public class WbSearchRoomMessageRequest extends BaseRequest{ 
	    public WbSearchRoomMessageRequest (Packet packet){
			// ROOM_ID and three paging values are in row 0, and each later row yields only
			// LINE_SEQ.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
		                    "ROOM_ID",
				            "COUNT",
				            "PAGE_NO",
		                    "MORE_YN",
		        	}
		        	}
					, new String[] {
							"LINE_SEQ"
					}
			        , true
	);
		}
	}
	
	
	// ===============================================================================================
	
	
	public class RecommendBuddyRequest extends BaseRequest{
		/** 휴대폰 번호로 추천친구 검색 **/ 
		public RecommendBuddyRequest (Packet packet){
			// Row 0 holds TOTAL_COUNT and LAST_TIMESTAMP, and each later row is a nine-column
			// entry, SEQUENCE through BIRTHDAY_TP_CD.
			setDatas(packet,
					wgetKeys
					,new String[][] {
				    new String[] {
				            "TOTAL_COUNT",
				            "LAST_TIMESTAMP",
				        }
				    }
			    	, new String[] {
			    			"SEQUENCE",
			    			"CUD",
			    			"CMN",
			    			"ID",
			    			"NAME",
			    			"MOBILE",
			    			"CY_CMN",
			    			"BIRTHDAY",
			    			"BIRTHDAY_TP_CD",
		        	}
                    , true
               );
		}
	}
	
	public class ContactBuddyAddRequest extends BaseRequest{
		/** 휴대폰 번호를 사용하여 찾은 친구확인 결과 서버반영 **/
		public ContactBuddyAddRequest (Packet packet){
			// Only the fixed row is read: TOTAL_COUNT and LAST_TIMESTAMP.
			setDatas(packet,
					wgetKeys
					,new String[][] {
				    new String[] {
				            "TOTAL_COUNT",
				            "LAST_TIMESTAMP",
				        }
		        	}
			    	, null
                    , true
               );
		}
	}
	
	public class UcInviteRequest extends BaseRequest{
		/** 특정 연락처에 초대 메세지 전달(SMS) **/
		public UcInviteRequest (Packet packet){
			// Two fixed rows: phone count and list in row 0, ID count and list in row 1.
			setDatas(packet,
					wgetKeys
					,new String[][] {
				    new String[] {
                            "PHONE_COUNT",
                            "PHONE_LIST",
				        }
				    ,new String[] {
                            "ID_COUNT",
				            "ID_LIST",
				        }
		        	}
			    	, null
                    , true
               );
		}
	}

	public class ContactBuddyStatusRequest extends BaseRequest{
		/** 연락처 친구 사용자의 상태정보 업데이트 **/
		public ContactBuddyStatusRequest (Packet packet)
		{
			// Has the same fixed row as ContactBuddyAddRequest.
			setDatas(packet,
					wgetKeys
					,new String[][] {
				    new String[] {
				            "TOTAL_COUNT",
				            "LAST_TIMESTAMP",
				        }
		        	}
			    	, null
                    , true
               );
		}
	}

	public class ContactBuddyInitRequest extends BaseRequest{
		/** 연락처 초기화 **/
		public ContactBuddyInitRequest (Packet packet)
		{
			// Five removal counters come from row 0, columns 0 to 4.
			setDatas(packet,
					wgetKeys
					,new String[][] {
					    new String[] {
					            "REMOVE_CONTACT_BUDDY_COUNT",
					            "REMOVE_CONTACT_COUNT",
					            "REMOVE_PHONE_COUNT",
					            "REMOVE_EMAIL_COUNT",
					            "REMOVE_GROUP_COUNT",
				        }
					}
					, null
                    , true
               );
		}
	}

	public class BuddyInviteMessageRequest extends BaseRequest{
		/** 대화상대2 친구초대 초기메세지 **/
		public BuddyInviteMessageRequest (Packet packet)
		{
			// Every row from row 0 is a CMN and MESSAGE pair.
			setDatas(packet,
					wgetKeys
					, null
					, new String[] { // 00
	                        "CMN",
	                        "MESSAGE",
	                	}
                    , true
               );
		}
	}
	
	public class RecommendRequest extends BaseRequest{
		/** 서버의 추천데이터 조회 **/
		public RecommendRequest (Packet packet)
		{
			// Six values come from row 0, and each later row is a 14-column entry. UTC_TIME
			// appears in both, but the row value goes into that row's own map and does not
			// overwrite the fixed one.
			setDatas(packet,
					wgetKeys
					,new String[][] {
				    new String[] {
		                    "TOTAL_COUNT", // 00
		                    "COUNT", // 01
		                    "CACHE", // 02
		                    "UTC_TIME", // 03
		                    "UTC_TIME1", // 04
		                    "IS_NEW", // 05
		                }
		        	}
					, new String[] { // 00
	                        "CONDITION",
	                        "CMN",
	                        "NAME",
	                        "TAG_NAME",
	                        "STATUS",
	                        "FLAG",
	                        "UTC_TIME",
	                        "TID",
	                        "CYWORLD_MAIN_FLAG",
	                        "SEX_CD",
	                        "LOGIN_TYPE",
				        	"CYWORLD_IMG_URL",
		                    "IS_NEW2",
		                    "UC_AUTH_PHONE",
		                }
                    , true
               );
		}
	}
	
	
	public class AddBuddyByCmnRequest extends BaseRequest{
		/** cmn 정보를 이용하여 친구 추가 신청 **/
		public AddBuddyByCmnRequest (Packet packet)
		{
			// Every row from row 0 is a CMN and RET_CODE pair.
			setDatas(packet, wgetKeys
					, null
					, new String[] { // 00
	                        "CMN", // 00
	                        "RET_CODE", // 01
	                	}
                    , true
               );
		}
	}
	
	public class BuddyListByIdRequest extends BaseRequest{
		/** id, email 의 배열을 이용하여 친구(등록된 사용자) 조회 */
		public BuddyListByIdRequest (Packet packet)
		{
			// Every row from row 0 is a five-column entry, TYPE through STATUS.
			setDatas(packet, wgetKeys
					, null
					, new String[] { // 00
	                        "TYPE", // 00
	                        "CMN", // 01
	                        "ID", // 02
	                        "NAME", // 03
	                        "STATUS", // 04
	                	}
                    , true
               );
		}
	}
	
	public class SearchBuddyRequest extends BaseRequest{
		/** 친구 추가를 위한 사용자 검색 **/
		public SearchBuddyRequest (Packet packet)
		{
			// Paging values come from row 0, and each later row is a seven-column entry with TYPE
			// at column 6.
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] {
				            "PAGE_NO", //0
				            "REQ_COUNT", //1
		                    "COUNT", //2
				            "MORE_YN",//3
		                }
		        	}
			    	, new String[] { // 00
	                        "NAME", // 00
	                        "MASK", // 01
	                        "ID", // 02
	                        "CMN", // 03
	                        "CY_CMN", // 04
	                        "CY_ID", // 05
	                "TYPE"
	                	}
                    , true
               );
		}
	}
	
	
	// ########################## Tree Group ##########################
	/* @wget_command(CREATE_TREE)  */
	public class CreateTreeRequest extends BaseRequest 
	{
		public CreateTreeRequest (Packet packet)
		{
			// Every tree sub-command uses this layout: the six WGET headers plus BODY from cell
			// (0,0). Since the name is BODY, not BODY_ALL, only that one cell is stored, not the
			// whole body.
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(INVITE_TREE)  */
	public class InviteTreeRequest extends BaseRequest 
	{
		public InviteTreeRequest (Packet packet)
		{
			// Reads BODY from cell (0,0).
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(ACCEPT_TREE_INVITATION)  */
	public class AcceptTreeInvitationRequest extends BaseRequest 
	{
		public AcceptTreeInvitationRequest (Packet packet)
		{
			// Reads BODY from cell (0,0).
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(REFUSE_TREE_INVITATION)  */
	public class RefuseTreeInvitationRequest extends BaseRequest 
	{
		public RefuseTreeInvitationRequest (Packet packet)
		{
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(QUIT_TREE)  */
	public class QuitTreeRequest extends BaseRequest 
	{
		public QuitTreeRequest (Packet packet)
		{
			// Reads BODY from cell (0,0).
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(CLOSE_TREE)  */
	public class CloseTreeRequest extends BaseRequest 
	{
		public CloseTreeRequest (Packet packet)
		{
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(CANCEL_CLOSETREE)  */
	public class CancelCloseTreeRequest extends BaseRequest 
	{
		public CancelCloseTreeRequest (Packet packet)
		{
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(MODIFY_TREE_ADMIN)  */
	public class ModifyTreeAdminRequest extends BaseRequest 
	{
		public ModifyTreeAdminRequest (Packet packet)
		{
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(MODIFY_TREE_ATTR)  */
	public class ModifyTreeAttrRequest extends BaseRequest 
	{
		public ModifyTreeAttrRequest (Packet packet)
		{
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(TREE_NOTIFICATION)  */
	public class TreeNotificationRequest extends BaseRequest 
	{
		public TreeNotificationRequest (Packet packet)
		{
			// Reads BODY from cell (0,0).
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(TREE_BOOKMARK)  */
	public class TreeBookmarkRequest extends BaseRequest 
	{
		public TreeBookmarkRequest (Packet packet)
		{
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(GET_TREE_LIST)  */
	public class GetTreeListRequest extends BaseRequest 
	{
		public GetTreeListRequest (Packet packet)
		{
			// Reads BODY from cell (0,0).
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(GET_TREE_INFO)  */
	public class GetTreeInfoRequest extends BaseRequest 
	{
		public GetTreeInfoRequest (Packet packet)
		{
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(GET_TREE_MEMBER_INFO)  */
	public class GetTreeMemberInfoRequest extends BaseRequest 
	{
		public GetTreeMemberInfoRequest (Packet packet)
		{
			// Reads BODY from cell (0,0).
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(MODIFY_MEMBER_PROFILE)  */
	public class ModifyMemberProfileRequest extends BaseRequest 
	{
		public ModifyMemberProfileRequest (Packet packet)
		{
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(GET_TREE_CHART_MEMBER_LIST)  */
	public class GetTreeChartMemberListRequest extends BaseRequest 
	{
		public GetTreeChartMemberListRequest (Packet packet)
		{
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(GET_TREE_MEMBER_UPDATE_LIST)  */
	public class GetTreeMemberUpdateListRequest extends BaseRequest 
	{
		public GetTreeMemberUpdateListRequest (Packet packet)
		{
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(GET_TREE_DEPT_INFO_LIST)  */
	public class GetTreeDeptInfoListRequest extends BaseRequest 
	{
		public GetTreeDeptInfoListRequest (Packet packet)
		{
			// Reads BODY from cell (0,0).
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(MODIFY_TREE_CHART)  */
	public class ModifyTreeChartRequest extends BaseRequest 
	{
		public ModifyTreeChartRequest (Packet packet)
		{
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(GET_TREE_ALARM_LIST)  */
	public class GetTreeAlarmListRequest extends BaseRequest 
	{
		public GetTreeAlarmListRequest (Packet packet)
		{
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(GET_TR_RECENT_MESG_LIST)  */
	public class GetTreeRecentMessageListRequest extends BaseRequest 
	{
		public GetTreeRecentMessageListRequest (Packet packet)
		{
			// Reads BODY from cell (0,0).
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	// ########################## Moim Group ##########################
	/* @wget_command(GET_MOIM_LIST)  */
	public class GetMoimListRequest extends BaseRequest 
	{
		public GetMoimListRequest (Packet packet)
		{
			// The Moim sub-commands use the same layout as the tree group: headers plus BODY from
			// cell (0,0).
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	/* @wget_command(GET_MOIM_MEMBER_LIST)  */
	public class GetMoimMemberListRequest extends BaseRequest 
	{
		public GetMoimMemberListRequest (Packet packet)
		{
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	/* @wget_command(BOOKMARK_MOIM)  */
	public class BookmarkMoimRequest extends BaseRequest 
	{
		public BookmarkMoimRequest (Packet packet)
		{
			// Reads BODY from cell (0,0).
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(MOIM_NOTIFICATION)  */
	public class MoimNotificationRequest extends BaseRequest 
	{
		public MoimNotificationRequest (Packet packet)
		{
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(QUIT_MOIM)  */
	public class QuitMoimRequest extends BaseRequest 
	{
		public QuitMoimRequest (Packet packet)
		{
			// Reads BODY from cell (0,0).
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
                    , true
               );
		}
	}
	
	
	/* @wget_command(WRITE_MESSAGE)  */
	public class WriteMessageRequest extends BaseRequest 
	{
		public WriteMessageRequest (Packet packet)
		{
			// Uses the short form; with wgetKeys there is no ENC_TYPE name, so the result matches
			// the other BODY layouts.
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"BODY", // 00
	                    }
                    }
                    , null
               );
		}
	}
	
	
	// ############################ Misc Group #################################
	
	public class NoteDenyActionRequest extends BaseRequest{
		public NoteDenyActionRequest (Packet packet)
		{
			// FLAG is cell (0,0).
			setDatas(packet
					, wgetKeys 
		        	, new String[][] {
				    new String[] {
				            "FLAG",
		                }
		        	}
			    	, null
					, true
				);
		}
	}
	
	
	
	public class UcBbsListRequest extends BaseRequest{
		/**  공지사항 조회 **/
		public UcBbsListRequest (Packet packet)
		{
			// TOTAL_COUNT is cell (0,0), and each later row is SEQUENCE, TITLE, URL and UTC_TIME.
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] { // 00
		                	"TOTAL_COUNT", // 00
	                    }
	                }
                    , new String[] { // 00
                    		"SEQUENCE", // 00
                    		"TITLE", // 01
                    		"URL", // 02
                    		"UTC_TIME", // 03
	                	}
                        , true
	                );
		}
	}
	
	public class UcEventInfoRequest extends BaseRequest{
		/**  이벤트 정보 조회 **/
		public UcEventInfoRequest (Packet packet)
		{
			// Every row from row 0 is an eight-column event entry, TYPE through UTC_TIME2.
			setDatas(packet, wgetKeys
					, null
					, new String[] { // 00
	                        "TYPE", // 00
	                        "EVENT_CODE",
	                        "BRCODE",
	                        "UTC_TIME",
	                        "UTC_TIME1",
	                        "TITLE",
	                        "BRPARAM",
	                        "UTC_TIME2",
	                	}
                    , true
               );
		}
	}
	
	public class UcUpgradeInfoRequest extends BaseRequest{
		/**  업그레이드 정보 조회 */
		public UcUpgradeInfoRequest (Packet packet)
		{
			// Every row from row 0 is an eight-column entry, TYPE through POPUP_YN.
			setDatas(packet, wgetKeys
					, null
					, new String[] { // 00
	                        "TYPE",
	                        "LANG_OS",
	                        "VERSION",
	                        "MESSAGE",
	                        "URL",
	                        "TEXT",
	                        "UTC_TIME",
	                        "POPUP_YN",
	                	}
                    , true
               );
		}
	}
	
	
	public class GetConfigAdRequest extends BaseRequest{
		/**  광고 설정 값 조회 */
		public GetConfigAdRequest (Packet packet)
		{
			// Every row from row 0 is AD_NAME, AD_USE_YN and AD_USE_ID.
			setDatas(packet, wgetKeys
					, null
					, new String[] { // 00
	                        "AD_NAME",
	                        "AD_USE_YN",
	                        "AD_USE_ID",
	                	}
                    , true
               );
		}
	}
	
	
	public class GetValdaTiaClientRequest extends BaseRequest{
		public GetValdaTiaClientRequest (Packet packet)
		{
			// The one-name grid {"BODY_ALL"} takes fillDatas' whole-body path, so the trimmed full
			// body is stored rather than cell (0,0).
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "BODY_ALL", // 00
		                }
		        	}
			    	, null
					, true
				);
		}
	}
	
	
	public class UcReportRequest extends BaseRequest{
		 /**  유저 리포트 보내기  **/
		public UcReportRequest (Packet packet)
		{
			// Stores the headers only.
			setDatas(packet
					, wgetKeys
			    	, null
					, null
					, true
				);
		}
	}
	
	
	public class GetMeldeniaPackageRequest extends BaseRequest{
		 /**  MELDENIA 시트용 패키지 조회  **/
		public GetMeldeniaPackageRequest (Packet packet)
		{
			// Stores BODY from cell (0,0), not the whole body.
			setDatas(packet
					, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "BODY", // 00
		                }
		        	}
			    	, null
					, true
				);
		}
	}
	
	
	public class GetMeldeniaSheetRequest extends BaseRequest{
		 /**  MELDENIA 시트 조회  **/
		public GetMeldeniaSheetRequest (Packet packet)
		{
			// Stores BODY from cell (0,0), not the whole body.
			setDatas(packet
					, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "BODY", // 00
		                }
		        	}
			    	, null
					, true
				);
		}
	}
	
	
	public class WbEmoticonListRequest extends BaseRequest{
		 /**  WORKBOX emoticon list request 이모티콘 리스트 조회  **/
		public WbEmoticonListRequest (Packet packet)
		{
			// EMOTICON_LIST_VERSION is cell (0,0), and each later row holds ID, NAME and VERSION;
			// the copy and delete classes below use the same layout.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "EMOTICON_LIST_VERSION", // 00
		                }
				    }
					, new String[] { // 00
	                        "EMOTICON_ID", // 00
	                        "EMOTICON_NAME", // 01
	                        "EMOTICON_VERSION", // 02
	                	}
                    , true
               );
		}
	}
	
	
	public class WbEmoticonCopyBuddyRequest extends BaseRequest{
		public WbEmoticonCopyBuddyRequest (Packet packet)
		{
			// Reads the same layout as WbEmoticonListRequest.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "EMOTICON_LIST_VERSION", // 00
		                }
				    }
					, new String[] { // 00
	                        "EMOTICON_ID", // 00
	                        "EMOTICON_NAME", // 01
	                        "EMOTICON_VERSION", // 02
	                	}
                    , true
               );
		}
	}
	
	
	
	public class WbEmoticonDeleteRequest extends BaseRequest{
		 /**  이모티콘 삭제  **/
		public WbEmoticonDeleteRequest (Packet packet)
		{
			// Reads the same layout as WbEmoticonListRequest.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "EMOTICON_LIST_VERSION", //0
		                }
				    }
					, new String[] { // 00
	                        "EMOTICON_ID", // 00
	                        "EMOTICON_NAME", // 01
	                        "EMOTICON_VERSION", // 02
	                	}
                    , true
               );
		}
	}

	
	public class GetFileUploadUrlRequest extends BaseRequest{
		 /**  파일 업로드 URL  **/
		public GetFileUploadUrlRequest (Packet packet)
		{
			// Reads BODY from cell (0,0).
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "BODY", // 00
		                }
		        	}
			    	, null
					, true
				);
		}
	}
	
	
	public class GetFileForwardRequest extends BaseRequest{
		 /**  파일 포워딩 요청 */
		public GetFileForwardRequest (Packet packet)
		{
			// Reads BODY from cell (0,0).
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "BODY", // 00
		                }
		        	}
			    	, null
					, true
				);
		}
	}
	
	
	public class GetFilesForwardRequest extends BaseRequest{
		 /**  파일 포워딩 요청(복수) */
		public GetFilesForwardRequest (Packet packet)
		{
			// Reads BODY from cell (0,0).
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "BODY", // 00
		                }
		        	}
			    	, null
					, true
				);
		}
	}
	
	
	public class ShareVoteRequest extends BaseRequest{
		 /**  SHARE VOTE  */
		public ShareVoteRequest (Packet packet)
		{
			// Stores the headers only.
			setDatas(packet
					, wgetKeys
		        	, null
			    	, null
					, true
				);
		}
	}
	
	
	public class ConferenceGetZoomRequest extends BaseRequest{
		 /**  개인별 ZOOM 정보 조회 */
		public ConferenceGetZoomRequest (Packet packet)
		{
			// One fixed row: AUTH_TYPE, CMN and AUTH_ID at columns 0 to 2.
			setDatas(packet, wgetKeys
					, new String[][] {
				    new String[] {
				            "AUTH_TYPE", // 00
				            "CMN", // 01
				            "AUTH_ID", // 02
				        }
				    }
			    	, null
					, true
				);
		}
	}
	
	
	public class ConferenceSetZoomRequest extends BaseRequest{
		 /**  ZOOM 설정 */
		public ConferenceSetZoomRequest (Packet packet)
		{
			// Stores the headers only.
			setDatas(packet
					, wgetKeys
		        	, null
					, null
					, true
				);
		}
	}

	
	public class OneTimeTokenRequest extends BaseRequest{
		 /**  onetime token 받아오기 */
		public OneTimeTokenRequest (Packet packet)
		{
			// ONETIME_TOKEN is cell (0,0).
			setDatas(packet, wgetKeys
					,  new String[][] {
				    new String[] { // 00
				    		"ONETIME_TOKEN", // 00
	                	}
                    }
				, null
					, true
				);
		}
	}

	
	
	// ############################ RNOTE Group #################################
	
	public class RnoteListRequest extends BaseRequest{
		 /**  레거시 쪽지 목록 조회 */
		public RnoteListRequest (Packet packet)
		{
			// Stores the trimmed whole body under BODY_ALL; ReadConfirmRequest and
			// NoteListByGroupRequest do the same.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "BODY_ALL", // 00
		                }
		        	}
			    	, null
					, true
				);
		}
	}
	
	
	public class ReadConfirmRequest extends BaseRequest{
		 /** 레거시 쪽지 읽음 확인 */
		public ReadConfirmRequest (Packet packet)
		{
			// Stores the trimmed whole body under BODY_ALL.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "BODY_ALL", // 00
		                }
		        	}
			    	, null
					, true
				);
		}
	}
	
	
	public class NoteListByGroupRequest extends BaseRequest{
		 /**  레거시 쪽지 그룹핑 조회 */
		public NoteListByGroupRequest (Packet packet)
		{
			// Stores the trimmed whole body under BODY_ALL.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "BODY_ALL", // 00
		                }
		        	}
			    	, null
					, true
				);
		}
	}
	
	
	public class NoteDeleteRequest extends BaseRequest{
		 /**  레거시 쪽지 삭제  */
		public NoteDeleteRequest (Packet packet)
		{
			// COUNT is cell (0,0).
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "COUNT", // 00
		                }
		        	}
			    	, null
					, true
				);
		}
	}
	
	
	public class NoteMessageCountRequest extends BaseRequest{
		 /**  레거시 쪽지 메시지 수 조회  */
		public NoteMessageCountRequest (Packet packet)
		{
			// SEQUENCE is cell (0,0) and COUNT is cell (0,1).
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "SEQUENCE", // 00
				            "COUNT", // 01
		                }
		        	}
			    	, null
					, true
				);
		}
	}
	
	
	// ############################ CHAT Group #################################
	
	public class ChatListRequest extends BaseRequest{
		 /** 레거시 대화 목록 조회 */
		public ChatListRequest (Packet packet)
		{
			// The DUMMY1 and DUMMY2 names only skip columns, so COUNT is cell (0,1). Each later
			// row holds SEQUENCE, ID, TITLE and DATE.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "DUMMY1",
				            "COUNT",
				            "DUMMY2",
		                }
		        	}
					, new String[] {
		                    "SEQUENCE",
		                    "ID",
		                    "TITLE",
		                    "DATE",
		                }
					, true
				);
		}
	}

	
	public class ChatSearchListRequest extends BaseRequest{
		 /** 레거시 대화 검색  */
		public ChatSearchListRequest (Packet packet)
		{
			// Three page numbers come from row 0, and each later row is a seven-column entry
			// ending with WRITE_TYPE_STRING.
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "PREV_PAGE_NO",
				            "PAGE_NO",
				            "NEXT_PAGE_NO",
		                }
		        	}
					, new String[] {
		                    "SEQUENCE",
		                    "BOX_TYPE",
		                    "ID",
		                    "TITLE",
		                    "DATE",
		                    "WRITE_TYPE",
		                    "WRITE_TYPE_STRING",
		                }
					, true
				);
		}
	}

	
	public class ChatBodyRequest extends BaseRequest{
		 /** 레거시 대화 조회 */
		public ChatBodyRequest (Packet packet)
		{
			// One fixed row of five names, TYPE at (0,0) through BODY at (0,4).
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
			                "TYPE",
			                "ID",
			                "TITLE",
			                "DATE",
			                "BODY",
		                }
		        	}
					, null
					, true
				);
		}
	}

	
	public class ChatDeleteRequest extends BaseRequest{
		 /**  레거시 대화삭제  */
		public ChatDeleteRequest (Packet packet)
		{
			// COUNT is cell (0,0).
			setDatas(packet, wgetKeys
		        	, new String[][] {
				    new String[] {
				            "COUNT", // 00
		                }
		        	}
					, null
					, true
				);
		}
	}

	
	// ############################ Photo Edit Group #################################
	
	public class ImageDeleteRequest extends BaseRequest{
		 /** 이미지 삭제  */
		public ImageDeleteRequest (Packet packet)
		{
			// Stores the headers only.
			setDatas(packet, wgetKeys
					, null
					, null
					, true
					);
		}
	}

	public class ImageLinkChangeRequest extends BaseRequest{
		 /** 이미지 링크 변경  */
		public ImageLinkChangeRequest (Packet packet)
		{
			// Stores the headers only.
			setDatas(packet, wgetKeys
					, null
					, null
					, true
					);
		}
	}

	public class ProfileImageListRequest extends BaseRequest{
		 /** 프로필 이미지 목록  */
		public ProfileImageListRequest (Packet packet)
		{
			// Every row from row 0 holds IMAGE_FILE_NAME, IS_REPRESENT and DATE_TIME.
			setDatas(packet, wgetKeys
					, null
					, new String[] { // 00
		                    "IMAGE_FILE_NAME",
		                    "IS_REPRESENT",
		                    "DATE_TIME",
		                }
					, true
					);
		}
	}
	
	
	public class NickHistoryRequest extends BaseRequest{
		 /** 변경했던 nick 목록  */
		public NickHistoryRequest (Packet packet)
		{
			// Every row from row 0 is a NICK and UTC_TIME pair.
			setDatas(packet, wgetKeys
					, null
					, new String[] { // 00
		                    "NICK",
		                    "UTC_TIME",
		                }
					, true
					);
		}
	}
}
