/*
 * Builds an outgoing protocol packet from a command code and a map of named string values. The
 * constructor matches the command against a fixed set of codes, and each match lays out its own
 * header and body. Every layout starts with initHeader, which creates the header and stamps the
 * command and a fresh transaction ID, so the layout's own values start at header index 2. When a
 * layout has a body, the body is created and filled first, and the header's last line is then set
 * to getBodyByteLength(). A command with no matching branch gets no header or body at all.
 */
package app.messenger;

import app.async.StringUtil;

import app.message.MsgUtil;

import app.net.PacketUtil;

import java.util.HashMap;

/**
 * Each instance describes exactly one command, chosen once in the constructor; nothing here
 * changes the layout afterwards.
 */
public class CommandPacket extends Packet {

	/**
	 * Assigned as the first statement of the constructor because initHeader reads it, so it must
	 * be set before any branch calls initHeader.
	 */
	public final String commandName;

	/**
	 * Matching uses exact, case-sensitive String.equals. A key missing from map makes map.get
	 * return null, and that null is passed on unchanged to setHeaderLine or insertBodyLine.
	 */
	public CommandPacket(String command, HashMap<String, String> map) {
		this.commandName = command;

		// Holds the SUB_CMD value that selects a sub-layout in the CGRP and SCHT branches.
		String tmpStr1 = null;

		// Command Packet 생성부
		if (command.equals("LIN2")){
			// LIN2 uses four header lines: the ID at index 2 and the body byte length at index 3.
			initHeader(4);

			setHeaderLine(2, map.get("ID"));

			// Three bodies holding 15, 8 and 1 lines. Every line index passed to insertBodyLine
			// below must stay under its body's count; for example, body 1 accepts indexes 0 to 7.
			int[] chunkCntPerBody = {15, 8, 1};
			super.createBody(chunkCntPerBody);
			int bodyNo = 0;

			insertBodyLine(map.get("PASSWORD"), bodyNo, 0);
			insertBodyLine(map.get("PASSWORD_TYPE"), bodyNo, 1);
			insertBodyLine(map.get("CLIENT_VERSION"), bodyNo, 2);
			insertBodyLine(map.get("LANG_OS"), bodyNo, 3);
			insertBodyLine(map.get("PCID"), bodyNo, 4);
			insertBodyLine(map.get("USE_MULTI_SESSION"), bodyNo, 5);
			insertBodyLine(map.get("LOCATION_KEY"), bodyNo, 6);
			insertBodyLine(map.get("DISPLAY_NAME"), bodyNo, 7);
			insertBodyLine(map.get("OS_VERSION"), bodyNo, 8);
			insertBodyLine(map.get("MODEL"), bodyNo, 9);
			insertBodyLine(map.get("INSTALL_METHOD"), bodyNo, 10);
			insertBodyLine(map.get("SEND_INVOKE_TYPE"), bodyNo, 11);
			insertBodyLine(map.get("SERVER_MTIC_YN"), bodyNo, 12);
			insertBodyLine(map.get("LOCALE"), bodyNo, 13);
			insertBodyLine(map.get("CMN"), bodyNo, 14);

			bodyNo = 1;
			insertBodyLine(map.get("ONST"), bodyNo, 0);
			insertBodyLine(map.get("ONST_OVERWRITE"), bodyNo, 1);
			insertBodyLine(map.get("USE_POLL"), bodyNo, 2);
			insertBodyLine(map.get("USE_INVOKE"), bodyNo, 3);
			insertBodyLine(map.get("IS_MOBILE"), bodyNo, 4);
			insertBodyLine(map.get("IS_NOTEONLY"), bodyNo, 5);
			insertBodyLine(map.get("IS_MVOIP"), bodyNo, 6);
			insertBodyLine(map.get("LOGIN_HIDDEN_RETRY_YN"), bodyNo, 7);

			bodyNo = 2;
			insertBodyLine(map.get("SEND_INVOKE_KEY"), bodyNo, 0);

			// Set only after all 24 body lines are inserted, so the count covers the complete
			// body.
			setHeaderLine(3, String.valueOf(getBodyByteLength()));

		} else if (command.equals("LIN3")){
			initHeader(9);

			setHeaderLine(2, map.get("ID"));
			setHeaderLine(3, map.get("CLIENT_VERSION"));
			setHeaderLine(4, map.get("LANG_OS"));
			setHeaderLine(5, map.get("OS_VERSION"));
			setHeaderLine(6, map.get("MODEL"));
			setHeaderLine(7, map.get("INSTALL_METHOD"));

			int[] chunkCntPerBody = {1, 1};
			super.createBody(chunkCntPerBody);

			int bodyNo = 0;
			insertBodyLine(map.get("COOKIE"), bodyNo, 0);

			bodyNo = 1;
			insertBodyLine(map.get("LOCALE"), bodyNo, 0);

			setHeaderLine(8, String.valueOf(getBodyByteLength()));

		} else if (command.equals("LOUT")) {
			// LOUT carries only the command and the transaction ID, so it needs two header lines
			// and no body.
			initHeader(2);

		} else if (command.equals("MRES")) {
			// MRES adds a single header value, the server key, at index 2.
			initHeader(3);
			setHeaderLine(2, map.get("SVR_KEY"));

		} else if (command.equals("LSTA")) {
			initHeader(6);
			setHeaderLine(2, map.get("PROTOTYPE"));
			setHeaderLine(3, map.get("SPLIT_SIZE"));
			setHeaderLine(4, map.get("ENC_TYPE"));

			// 각 옵션은 별도의 본문에 한 줄씩 들어감
			int[] chunkCntPerBody = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
			// LSTA has 25 single-line bodies, one per option. The body index is the option's
			// position, so a new option needs both an extra 1 in the array and an insert at the
			// next index.
			super.createBody(chunkCntPerBody);

			insertBodyLine(map.get("USE_CACHE"), 0, 0);
			insertBodyLine(map.get("USE_GROUP_COUNT"), 1, 0);
			insertBodyLine(map.get("USE_GROUP_NAME"), 2, 0);
			insertBodyLine(map.get("USE_GID"), 3, 0);
			insertBodyLine(map.get("USE_ID"), 4, 0);
			insertBodyLine(map.get("USE_AUTH"), 5, 0);
			insertBodyLine(map.get("USE_CMN"), 6, 0);
			insertBodyLine(map.get("USE_AREA"), 7, 0);
			insertBodyLine(map.get("USE_FLAG"), 8, 0);
			insertBodyLine(map.get("USE_STATUS"), 9, 0);
			insertBodyLine(map.get("USE_NAME"), 10, 0);
			insertBodyLine(map.get("USE_NICK"), 11, 0);
			insertBodyLine(map.get("USE_BIRTH"), 12, 0);
			insertBodyLine(map.get("USE_MOBILE"), 13, 0);
			insertBodyLine(map.get("USE_CY"), 14, 0);
			insertBodyLine(map.get("USE_MUSIC"), 15, 0);
			insertBodyLine(map.get("USE_COUNT"), 16, 0);
			insertBodyLine(map.get("EXCLUDE_STATUS"), 17, 0);
			insertBodyLine(map.get("USE_COMMENT"), 18, 0);
			insertBodyLine(map.get("USE_SESSION_OTHER_COUNT"), 19, 0);
			insertBodyLine(map.get("USE_FLDATE"), 20, 0);
			insertBodyLine(map.get("USE_FAVORITE"), 21, 0);
			insertBodyLine(map.get("USE_PROFILE"), 22, 0);
			insertBodyLine(map.get("USE_UCRTCACHE"), 23, 0);
			insertBodyLine(map.get("STATUS_CODE"), 24, 0);

			// The length goes in the last of LSTA's six header lines.
			setHeaderLine(5, String.valueOf(getBodyByteLength()));

		} else if (command.equals("MOPT")) {
			// MOPT takes its whole body already built, as the single BODY_ALL value.
			initHeader(4);
			setHeaderLine(2, map.get("SUB_CMD"));

			int[] chunkCntPerBody = {1};
			super.createBody(chunkCntPerBody);

			insertBodyLine(map.get("BODY_ALL"), 0, 0);
			setHeaderLine(3, String.valueOf(getBodyByteLength()));

		} else if (command.equals("CPRF")) {
			initHeader(3);

			int[] chunkCntPerBody = {1};
			super.createBody(chunkCntPerBody);

			insertBodyLine(map.get("BODY_ALL"), 0, 0);

			super.setLastLineSeparator(false); // CPRF는 본문의 마지막 라인뒤에 구분자를 두지X

			// The length is read after the separator setting, so it comes from the body as finally
			// configured.
			setHeaderLine(2, String.valueOf(getBodyByteLength()));

		} else if (command.equals("INVK")) {
			// INVK sends the poll and invoke flags in the header and the invoke key as the only
			// body line.
			initHeader(6);
			setHeaderLine(2, map.get("USE_POLL"));
			setHeaderLine(3, map.get("USE_INVOKE"));
			setHeaderLine(4, map.get("SEND_INVOKE_TYPE"));

			int[] chunkCntPerBody = {1};
			super.createBody(chunkCntPerBody);

			insertBodyLine(map.get("SEND_INVOKE_KEY"), 0, 0);

			// Like CPRF and CMSG, INVK turns off the separator after the last body line.
			super.setLastLineSeparator(false);

			setHeaderLine(5, String.valueOf(getBodyByteLength()));

		} else if (command.equals("MLST")) {
			// MLST has no body, so the length header is the literal "0". QBBL, QBHL, QBST, MTIC
			// and the SCHT LIST, BODY and BDY2 layouts follow the same pattern.
			initHeader(4);
			setHeaderLine(2, map.get("TARGET"));
			setHeaderLine(3, String.valueOf(0));

		} else if (command.equals("CBDY")) { 
			initHeader(5);
			setHeaderLine(2, map.get("SUB_CMD"));
			setHeaderLine(3, map.get("GROUP_ID"));

			// The number of bodies depends on the message. A null or blank message gives one body
			// holding only the ID list, and any other message adds a second body.
			String message = map.get("MESSAGE");
			if(StringUtil.isNullOrBlank(message)){
				super.createBody(new int[] { 1 });
			}else{
				super.createBody(new int[] { 1 , 1}); //메세지가 있는경우
			}

			insertBodyLine(map.get("ID_LIST"), 0, 0);

			if(!StringUtil.isNullOrBlank(message)){
				// Only the message goes through PacketUtil.packetEncoding; the ID list is inserted
				// as given.
				insertBodyLine(PacketUtil.packetEncoding(message), 1, 0);
			}

			// The length is computed after the optional message body, so it differs between the
			// one-body and two-body forms.
			setHeaderLine(4, String.valueOf(getBodyByteLength()));

		} else if (command.equals("QBBL")) {
			initHeader(4);
			setHeaderLine(2, map.get("SPLIT_SIZE"));
			setHeaderLine(3, String.valueOf(0));

		} else if (command.equals("QBHL")) {
			initHeader(4);
			setHeaderLine(2, map.get("SPLIT_SIZE"));
			setHeaderLine(3, String.valueOf(0));

		} else if (command.equals("QBST")) {
			initHeader(6);
			setHeaderLine(2, map.get("SPLIT_SIZE"));
			// Unlike QBBL and QBHL, QBST adds the cache and encoding values before its zero length
			// at index 5.
			setHeaderLine(3, map.get("BUDDY_CACHE"));
			setHeaderLine(4, map.get("ENC_TYPE"));
			setHeaderLine(5, String.valueOf(0));

		} else if (command.equals("CBCT")) {
			initHeader(4);
			setHeaderLine(2, map.get("ID"));
			setHeaderLine(3, map.get("BUDDY_COMMENT"));

		} else if (command.equals("QBDY")) {
			initHeader(5);
			setHeaderLine(2, map.get("CMN_YN"));
			setHeaderLine(3, map.get("ENC_TYPE"));

			super.createBody(new int[] { 1 });

			insertBodyLine(map.get("BUDDY_LIST"), 0, 0);
			setHeaderLine(4, String.valueOf(getBodyByteLength()));

		} else if (command.equals("MPRB")) {
			initHeader(5);
			setHeaderLine(2, map.get("ENC_TYPE"));

			super.createBody(new int[] { 1 });
			insertBodyLine(map.get("BUDDY_CMN_LIST"), 0, 0);
			setHeaderLine(3, String.valueOf(getBodyByteLength()));

		} else if (command.equals("CNIK")) {
			initHeader(3);

			// The nickname is encoded before it goes into the header, as both CSTA header values
			// are below.
			setHeaderLine(2, (PacketUtil.packetEncoding(map
					.get("NICK"))));

		} else if (command.equals("CSTA")) {
			initHeader(4);
			setHeaderLine(2, (PacketUtil.packetEncoding(map
					.get("STATUS_CODE"))));
			setHeaderLine(3, (PacketUtil.packetEncoding(map
					.get("STATUS_USER_DEFINED"))));

		} else if (command.equals("MTIC")) {
			initHeader(5);
			setHeaderLine(2, map.get("TICKET_YN"));
			setHeaderLine(3, map.get("COOKIE_YN"));
			setHeaderLine(4, String.valueOf(0));

		} else if (command.equals("CMSG")) {
			initHeader(5);
			setHeaderLine(2, map.get("CONFIRM"));
			setHeaderLine(3, map.get("RESPONSE_TYPE"));

			// CMSG uses four single-line bodies in a fixed order: reference list, message type,
			// message header and message data.
			super.createBody(new int[] { 1, 1, 1, 1 });

			insertBodyLine(map.get("REF_LIST"), 0, 0);
			insertBodyLine(map.get("MSG_TYPE"), 1, 0);
			insertBodyLine(map.get("MSG_HEADER"), 2, 0);
			insertBodyLine(map.get("MSG_DATA"), 3, 0);

			super.setLastLineSeparator(false);
			// The separator is switched off before the length is read, as in CPRF.
			setHeaderLine(4, String.valueOf(getBodyByteLength()));

		} else if (command.equals("MACK")) {
			initHeader(5);
			setHeaderLine(2, map.get("TYPE"));
			setHeaderLine(3, map.get("RESPONSE_YN"));

			super.createBody(new int[] { 1 });

			insertBodyLine(map.get("COOKIE"), 0, 0);
			setHeaderLine(4, String.valueOf(getBodyByteLength()));

		} else if (command.equals("CGRP")) {
			initHeader(5);

			// A null SUB_CMD throws NullPointerException at the equals calls below.
			tmpStr1 = map.get("SUB_CMD");
			setHeaderLine(2, tmpStr1);
			setHeaderLine(3, map.get("GID"));

			// C and R send only the name. M and P send the source group and an ID list. E sends an
			// empty first body so that the ID list stays at body index 1, as it is for M and P.
			if (tmpStr1.equals("C") 
					|| tmpStr1.equals("R")) {
				super.createBody(new int[] { 1 });
				insertBodyLine(map.get("NAME"), 0, 0);

			} else if (tmpStr1.equals("M") 
					|| tmpStr1.equals("P")) {
				super.createBody(new int[] { 1, 1 });
				insertBodyLine(map.get("FROM_GID"), 0, 0);
				insertBodyLine(map.get("ID_LIST"), 1, 0);

			} else if (tmpStr1.equals("E")) {
				super.createBody(new int[] { 1, 1 });
				insertBodyLine("", 0, 0);
				insertBodyLine(map.get("ID_LIST"), 1, 0);

			}
			
			setHeaderLine(4, String.valueOf(getBodyByteLength()));

		} else if (command.equals("SCHT")) {
			tmpStr1 = map.get("SUB_CMD");
			if (tmpStr1.equals("INVT")) {
				initHeader(5);
				setHeaderLine(2, "INVT");
				setHeaderLine(3, map.get("ROOM_ID"));
				super.createBody(new int[] { 1 });
				insertBodyLine(map.get("ID_LIST"), 0, 0);
				setHeaderLine(4, String.valueOf(getBodyByteLength()));

			} else if (tmpStr1.equals("MMSG")) {
				initHeader(5);
				setHeaderLine(2, "MMSG");
				setHeaderLine(3, map.get("ROOM_ID"));
				super.createBody(new int[] { 1, 1 });
				insertBodyLine(map.get("REF_LIST"), 0, 0);
				insertBodyLine(map.get("SS_PACKET"), 1, 0);
				setHeaderLine(4, String.valueOf(getBodyByteLength()));

			} else if (tmpStr1.equals("LIST")) {
				// LIST addresses no room; it pages by last timestamp and count instead.
				initHeader(6);
				setHeaderLine(2, "LIST");
				setHeaderLine(3, map.get("LAST_TIMESTAMP"));
				setHeaderLine(4, map.get("COUNT"));
				setHeaderLine(5, String.valueOf(0));

			} else if (tmpStr1.equals("BODY")) {
				initHeader(9);
				setHeaderLine(2, "BODY");
				setHeaderLine(3, map.get("ROOM_ID"));
				setHeaderLine(4, map.get("SEQUENCE"));
                setHeaderLine(5, map.get("LAST_TIMESTAMP"));
				setHeaderLine(6, map.get("COUNT"));
				setHeaderLine(7, map.get("SPLIT_SIZE"));
				setHeaderLine(8, String.valueOf(0));
				
			} else if (tmpStr1.equals("BDY2")) {
				// BDY2 repeats the BODY layout with an extra DIRECTION line at index 8, which
				// moves the zero length to index 9 and needs ten header lines.
				initHeader(10);
				setHeaderLine(2, "BDY2");
				setHeaderLine(3, map.get("ROOM_ID"));
				setHeaderLine(4, map.get("SEQUENCE"));
				setHeaderLine(5, map.get("LAST_TIMESTAMP"));
				setHeaderLine(6, map.get("COUNT"));
				setHeaderLine(7, map.get("SPLIT_SIZE"));
				setHeaderLine(8, map.get("DIRECTION"));
				setHeaderLine(9, String.valueOf(0));
			}

		} else if (command.equals("ONST")) {
			initHeader(3);
			setHeaderLine(2, map.get("ONST"));

		} else if (command.equals("KILS")) {
			initHeader(4);
			setHeaderLine(2, map.get("TARGET_TYPE"));
			setHeaderLine(3, map.get("TARGET"));

		} else if (command.equals("SCOV")) {
			// The five SCOV sub-commands build the same nine-line header and four bodies. They
			// differ only in the literal written at header index 4.
			String subCmd = map.get("SUB_CMD");

			if (subCmd.equals("MESG")) {
				initHeader(9);
				setHeaderLine(2, map.get("SENDER_CMN"));
				setHeaderLine(3, map.get("SENDER"));
				setHeaderLine(4, "MESG");
				String tmpRoomId = map.get("ROOM_ID");
				if (!MsgUtil.isValidRoomId(tmpRoomId))
					tmpRoomId = "%00";

				setHeaderLine(5, tmpRoomId);
				setHeaderLine(6, map.get("ENC_TYPE"));
				setHeaderLine(7, "%00");

				super.createBody(new int[] { 1, 1, 1, 1 });
				insertBodyLine(map.get("SCOV_HEAD"), 0, 0);
				// Body 1 is always empty, which keeps the message and content at bodies 2 and 3.
				insertBodyLine("", 1, 0);
				insertBodyLine(map.get("SCOV_MESSAGE"), 2, 0);
				insertBodyLine(map.get("SCOV_CONTENT"), 3, 0);

				setHeaderLine(8, String.valueOf(getBodyByteLength()));

			} else if (subCmd.equals("ALRM")) {
				initHeader(9);
				setHeaderLine(2, map.get("SENDER_CMN"));
				setHeaderLine(3, map.get("SENDER"));
				setHeaderLine(4, "ALRM");
				String tmpRoomId = map.get("ROOM_ID");
				if (!MsgUtil.isValidRoomId(tmpRoomId))
					tmpRoomId = "%00";
				
				setHeaderLine(5, tmpRoomId);
				setHeaderLine(6, map.get("ENC_TYPE"));
				setHeaderLine(7, "%00");

				super.createBody(new int[] { 1, 1, 1, 1 });
				insertBodyLine(map.get("SCOV_HEAD"), 0, 0);
				insertBodyLine("", 1, 0);
				insertBodyLine(map.get("SCOV_MESSAGE"), 2, 0);
				insertBodyLine(map.get("SCOV_CONTENT"), 3, 0);

				setHeaderLine(8, String.valueOf(getBodyByteLength()));

			} else if (subCmd.equals("INVT")) {
				initHeader(9);
				setHeaderLine(2, map.get("SENDER_CMN"));
				setHeaderLine(3, map.get("SENDER"));
				setHeaderLine(4, "INVT");
				String tmpRoomId = map.get("ROOM_ID");
				if (!MsgUtil.isValidRoomId(tmpRoomId))
					tmpRoomId = "%00";

				setHeaderLine(5, tmpRoomId);
				setHeaderLine(6, map.get("ENC_TYPE"));
				setHeaderLine(7, "%00");

				super.createBody(new int[] { 1, 1, 1, 1 });
				insertBodyLine(map.get("SCOV_HEAD"), 0, 0);
				insertBodyLine("", 1, 0);
				insertBodyLine(map.get("SCOV_MESSAGE"), 2, 0);
				insertBodyLine(map.get("SCOV_CONTENT"), 3, 0);

				setHeaderLine(8, String.valueOf(getBodyByteLength()));

			} else if (subCmd.equals("QUIT")) {
				initHeader(9);
				setHeaderLine(2, map.get("SENDER_CMN"));
				setHeaderLine(3, map.get("SENDER"));
				setHeaderLine(4, "QUIT");
				String tmpRoomId = map.get("ROOM_ID");
				if (!MsgUtil.isValidRoomId(tmpRoomId))
					tmpRoomId = "%00";
				
				setHeaderLine(5, tmpRoomId);
				setHeaderLine(6, map.get("ENC_TYPE"));
				setHeaderLine(7, "%00");

				super.createBody(new int[] { 1, 1, 1, 1 });
				insertBodyLine(map.get("SCOV_HEAD"), 0, 0);
				insertBodyLine("", 1, 0);
				insertBodyLine(map.get("SCOV_MESSAGE"), 2, 0);
				insertBodyLine(map.get("SCOV_CONTENT"), 3, 0);

				setHeaderLine(8, String.valueOf(getBodyByteLength()));

			} else if (subCmd.equals("INFO")) {
				initHeader(9);
				setHeaderLine(2, map.get("SENDER_CMN"));
				setHeaderLine(3, map.get("SENDER"));
				setHeaderLine(4, "INFO");
				String tmpRoomId = map.get("ROOM_ID");
				if (!MsgUtil.isValidRoomId(tmpRoomId))
					tmpRoomId = "%00";
				
				setHeaderLine(5, tmpRoomId);
				setHeaderLine(6, map.get("ENC_TYPE"));
				setHeaderLine(7, "%00");

				super.createBody(new int[] { 1, 1, 1, 1 });
				insertBodyLine(map.get("SCOV_HEAD"), 0, 0);
				insertBodyLine("", 1, 0);
				insertBodyLine(map.get("SCOV_MESSAGE"), 2, 0);
				insertBodyLine(map.get("SCOV_CONTENT"), 3, 0);

				setHeaderLine(8, String.valueOf(getBodyByteLength()));
			}

		} else if (command.equals("FUPT")) {
			initHeader(4);
			setHeaderLine(2, map.get("MODE"));
			setHeaderLine(3, map.get("ID"));

		} else if (command.equals("STAT")) {
			initHeader(3);

			// STAT makes one body with two lines. The status code goes on the first line and the
			// literal "1" goes in the second insert.
			super.createBody(new int[] { 2 });
			insertBodyLine(map.get("STAT_CODE"), 0, 0);
			insertBodyLine("1", 0, -1);
			setHeaderLine(2, String.valueOf(getBodyByteLength()));
						
		} else if (command.equals("SPLT")) {
			// Only the UCRT target is handled. Any other SUB_CMD leaves the packet with no header.
			String targetDirectory = map.get("SUB_CMD");

			if (targetDirectory.equals("UCRT")) {
				initHeader(7);
				setHeaderLine(2, map.get("SPLIT_SIZE"));
				setHeaderLine(3, map.get("ENC_TYPE"));
				setHeaderLine(4, "UCRT");
				setHeaderLine(5, map.get("TOTAL_COUNT"));

				super.createBody(new int[] { 1 });
				insertBodyLine(map.get("BUDDY_CMN_LIST"), 0, 0);

				setHeaderLine(6, String.valueOf(getBodyByteLength()));
			}

		} else if (command.equals("PTOP")) {
			// PTOP uses eleven header lines: eight routing and call fields at indexes 2 to 9, then
			// the body length at index 10.
			initHeader(11);
			setHeaderLine(2, map.get("TYPE"));
			setHeaderLine(3, map.get("TO"));
			setHeaderLine(4, map.get("FROM"));
			setHeaderLine(5, map.get("SUB_CMD"));
			setHeaderLine(6, map.get("ROOM_ID"));
			setHeaderLine(7, map.get("CALL_ID"));
			setHeaderLine(8, map.get("SERVICE_UUID"));
			setHeaderLine(9, map.get("REASON"));

			super.createBody(new int[] { 1 });

			insertBodyLine(map.get("BODY"), 0, 0);
			setHeaderLine(10, String.valueOf(getBodyByteLength()));

		}

	}
	
	/**
	 * The order matters: the header must exist before the command and transaction ID are stored in
	 * it. Each call takes a new value from TransactionCounter.increment(), and every branch above
	 * calls it at most once.
	 */
	public final void initHeader(int headerCnt) {
        super.createHeader(headerCnt);
        super.setCommand(commandName);
        super.setTransactionID(TransactionCounter.increment());
    }

}
