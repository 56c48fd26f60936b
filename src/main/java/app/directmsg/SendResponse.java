/*
 * Holds one parsed send response as strings, each defaulting to "" so unparsed fields read as
 * empty; the constructor ignores its task argument.
 */
package app.directmsg;

public class SendResponse {
	public String code = "";
	public String message = "";
	public String roomId = "";
	public String lineSeq = "";
	public String timestamp = "";
	public String trid = "";
	
	public SendResponse(SendDirectTask task) {
	}
	
	@Override
	public String toString() {
		try {
			return "code=" + code + ", " + "message=" + message
				+ ", " + "roomId=" + roomId + ", " + "lineSeq=" + lineSeq 
				+ ", " + "timestamp=" + timestamp + ", " + "trid=" + trid; 
		} catch (Exception e) {
			return "";
		}
	}
}
