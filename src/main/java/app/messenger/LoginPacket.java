/*
 * Builds the REQ2 request by hand, filling the same header steps initHeader uses, plus six map
 * values and a fixed %00 at index 8. Any other command is left without a header.
 */
package app.messenger;

import java.util.HashMap;

/**
 * 클라이언트와 서버 사이의 통신 정보
 */
public class LoginPacket extends Packet {

	public LoginPacket(String command, HashMap<String, String> map) {
		if (command.equals("REQ2")){
			super.createHeader(9);
			super.setCommand(command);
			super.setTransactionID(TransactionCounter.increment());
	
			setHeaderLine(2, map.get("ID"));
			setHeaderLine(3, map.get("CLIENT_VERSION"));
			setHeaderLine(4, map.get("PROTOCOL_VERSION"));
			setHeaderLine(5, map.get("LANG_OS"));
			setHeaderLine(6, map.get("AUTH"));
			setHeaderLine(7, map.get("LOCATION_KEY"));
			setHeaderLine(8, "%00");
			
		}
	}

}
