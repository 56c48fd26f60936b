/*
 * Builds CREATE INDEX IF NOT EXISTS statements for the TB_MSG and WEB_INFO tables as strings;
 * nothing here runs them, and each is a no-op if its named index already exists.
 */
package app.db;

public class MsgIndexSql {

	public String getMsgListIndex() {
    	// 메세지를 가져오는 방법 index - 기본
		StringBuilder sb = new StringBuilder();
		sb.append("create index if not ");
		sb.append("exists INDEX_TBMSG_ROOMNO_DATE ");
		sb.append("ON TB_MSG ");
		sb.append("(ROOM_ID_NO, LAST_DATE_UTC DESC)");
		
		return sb.toString();
    }
	
	public String getMsgSuccessListIndex() {
    	// 메세지를 가져오는 방법 index - MsgSucess 추가
		StringBuilder sb = new StringBuilder();
		sb.append("create index if not ");
		sb.append("exists INDEX_TBMSG_ROOMNO_DATE_MSGSEQ ");
		sb.append("ON TB_MSG ");
		// Shares the leading room and descending date keys with the first index, and adds MSG_SEQ
		// as a third key under its own index name.
		sb.append("(ROOM_ID_NO, LAST_DATE_UTC DESC, ");
		sb.append("MSG_SEQ");
		sb.append(")");
		
		return sb.toString();
    }
	
    public String getWebInfoIndex() {
    	StringBuilder sb = new StringBuilder();
		sb.append("create index if not ");
		sb.append("exists INDEX_TBWEBINFO_ROOMID_MSGSEQ_URL ");
		sb.append("ON WEB_INFO ");
		sb.append("(WEB_INFO_ROOM_ID, ");
		sb.append("WEB_INFO_MSG_SEQ, ");
		sb.append("WEB_INFO_URL)");
		
		return sb.toString();
    }
}
