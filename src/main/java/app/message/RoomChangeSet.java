package app.message;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgRoom;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import java.util.ArrayList;

/**
 * 룸중에 update, insert, delete를 판별하는 dto
 */
public class RoomChangeSet {
	public final MsgRoomManager dataManager;

	public ArrayList<BrariNorMsgRoom>	insertList;
	public ArrayList<BrariNorMsgRoom>	updateList;
	public ArrayList<BrariNorMsgRoom>	updateRoomInfoList;
	public ArrayList<String>		updateRoomImgList;
	public ArrayList<String> deleteList;


	public RoomChangeSet(MsgRoomManager dataManager) {
		this.dataManager			= dataManager;
		deleteList			= new ArrayList<>();
		insertList			= new ArrayList<>();
		updateList			= new ArrayList<>();
		updateRoomInfoList	= new ArrayList<>();
		updateRoomImgList	= new ArrayList<>();
	}

	/**
	 * get로 가져온 List 형태의 데이터를 RoomChangeSet에서 관리하는 종류에 따라 정렬 및 등록한다.(INSERT, UPDATE, DELETE)
	 * @param receiveCnt
	 * @param response
	 */
	public void setMsgRoom(int receiveCnt, ArrayList<BrariNorMsgRoom> response) {

		// This loop runs over receiveCnt entries, not response.size(). A count larger than the
		// list makes get throw.
		for(int i = 0; i < receiveCnt; i++){
			BrariNorMsgRoom newRoomData = response.get(i);
			if (newRoomData == null) {
				continue;
			}

			String  rid	= newRoomData.rid;
			// Deleted rooms are also queued in updateRoomImgList.
			if("Y".equalsIgnoreCase(response.get(i).isDelStr)){
		        /*
		         * 1. del_stat의 값이 Y일 경우 rid 값으로 클라이언트 단말기에서 저장하고 있는
		         * 데이터중 해당하는 레코드가 있다면 삭제한다.
		         */
				try {
					deleteList.add(rid);
				}catch(Exception e) {}

				try {
					updateRoomImgList.add(rid);
				}catch(Exception e) {}
			}
			else {
				// 유효하지 않거나 빈방인경우는 insert, update 를 하지 않음
				if (MsgUtil.isValidRoomId(newRoomData.rid) && "N".equals(newRoomData.isEmptyStr)) {
					newRoomData.lastLineTitle = MsgUtil.getMsgRoomLastLineTitle(dataManager.context, newRoomData);


					/* 01. 기존 로컬데이터에 있는지 체크한다*/
					boolean 	isExist = false;
					long 		localLineSerialNo	= 0;
					MsgRoomData 	localMsgRoom = null;
					// If msgRoomMap is null, every room counts as new and goes to insertList.
					if(dataManager.msgRoomMap != null) {
						//rid가 있는 경우 update로처리
						if(dataManager.msgRoomMap.containsKey(rid)) {
							isExist = true;
							localMsgRoom = dataManager.msgRoomMap.get(rid);
							// Rooms with a positive line sequence compare by sequence. The others
							// fall back to the last message UTC time, which is checked against
							// lastLineTimeUTCSecond.
							if(localMsgRoom.getLineSeq() > 0){
								localLineSerialNo	= localMsgRoom.getLineSeq();
							}
							else{
								localLineSerialNo	= localMsgRoom.mLastDateUTC;
							}
						}else {
							isExist = false;
						}
					}

					if(!isExist) {
						/* 신규채팅저장*/
						insertList.add(newRoomData);

					}else {
						/* 02. 기존 로컬데이터에 있는 경우 해당 데이터의 최신 메시지가 업그레이드 되었는지 체크한다.*/
						boolean isNewMessageUpdated	 = false;
						if(localMsgRoom.getLineSeq() > 0){
							if( localLineSerialNo < newRoomData.lastLineSeq ){
								isNewMessageUpdated	= true;
							}
						}
						else{
							if( localLineSerialNo < newRoomData.lastLineTimeUTCSecond ){
								isNewMessageUpdated	= true;
							}
						}

						if(isNewMessageUpdated) {
							/* 최신메세지 업그레이드 이면서 최신 메세지 기준으로 업데이트 되어야 하는 경우*/
							updateList.add(newRoomData);
						}else {
							/* 최신 메세지 이외에 다른 정보가 변경된 경우 */
							updateRoomInfoList.add(newRoomData);
						}


						/* 02-1. 방이미지 정보가 변경된 경우 로컬 변수에 등록해둔다.*/
						String localImgId 		= localMsgRoom.mRoomImgTimestamp;
						String serverImgId 		= newRoomData.imgTimestamp;
						// A null local image timestamp always counts as changed.
						if(localImgId == null || !localImgId.equals(serverImgId)){
							updateRoomImgList.add(newRoomData.rid);
						}

					}
				}
			}
		}
	}
}
