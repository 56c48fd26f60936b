/*
 * Builds an outgoing WGET request whose header holds the command, a fresh transaction ID,
 * WGET_CODE, "N", 2048, ENC_TYPE and the parameter's byte length, and whose single body row holds
 * WGET_PARAM with no closing CRLF.
 */
package app.messenger;

import app.async.StringUtil;

import java.util.HashMap;

public class WgetPacket extends Packet {
    public WgetPacket(String wgetCommand, HashMap<String, String> data) {
        String wgetStr = data.get("WGET_PARAM");
        int nByteLen = 0;
        if (!StringUtil.isNullOrBlank(wgetStr)) {
            // Counted in the platform default charset; 0 when the parameter is null or blank.
            nByteLen = wgetStr.getBytes().length;
        }
        String encType = data.get("ENC_TYPE");
        super.createHeader(7);
        super.setCommand(wgetCommand);
        super.setTransactionID(TransactionCounter.increment());
        setHeaderLine(2, data.get("WGET_CODE"));
        setHeaderLine(3, "N");
        setHeaderLine(4, String.valueOf(2048));
        StringUtil.isNullOrBlank(encType);
        setHeaderLine(5, data.get("ENC_TYPE"));
        super.addHeader(String.valueOf(nByteLen));
        super.createBody(new int[]{1});
        super.addBody(wgetStr, 0);
        super.setLastLineSeparator(false);
    }
}
