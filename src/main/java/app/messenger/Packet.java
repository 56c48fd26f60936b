/*
 * Holds a CRLF-delimited text message whose first line is a header of space-separated tokens and
 * whose other lines are body rows of space-separated values. Outgoing messages are built by
 * allocating the header and body lists, filling header slots (slot 0 the command, slot 1 the
 * transaction ID) and body rows, then serialized by toString or toBytes. Incoming messages are
 * filled by parsingIncomingData from one buffer, or by parsingIncomingHeader and
 * parsingIncomingBody from separate arrays, which also keep the raw bytes. A short first header
 * token is read as an error code and blanked. An attached PendingRequest is kept in step with the
 * command through setCommand.
 */
package app.messenger;

import app.async.NumberUtils;
import app.async.StringUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.net.PacketUtil;
import text.StringFormatter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Packet {
    public static final String LINE_SEPARATOR = "\r\n";
    public static final String PARAM_SEPARATOR = " ";
    public PendingRequest callbackMethod = null;
    public ArrayList<ArrayList<String>> body = null;
    public ArrayList<String> header = null;
    /**
     * Parsing resets this to 100 when the first header token is four or more characters long,
     * except for a WGET header in parsingIncomingHeader.
     */
    public int errorCode = 100;
    public String encoding = "UTF-8";
    /**
     * When false, appendBody strips the final CRLF from the serialized output.
     */
    public boolean lastLineSeparator = true;
    /**
     * Raw bytes from the last header and body parse feed getIncomingDataLength, and the body bytes
     * are what reParsingBodyForCompressed decompresses.
     */
    public byte[] incomingHeaderBytes = null;
    public byte[] incomingBodyBytes = null;
    public String bodyAll = "";

    /**
     * With bodyLength -1 the line is appended to row bodyLine; any other value is a position
     * inside that row, and later values shift right. The body and that row must already exist, or
     * the list calls throw.
     */
    public final void insertBodyLine(String line, int bodyLine, int bodyLength) {
        if (bodyLength == -1) {
            ((ArrayList) this.body.get(bodyLine)).add(line);
        } else {
            ((ArrayList) this.body.get(bodyLine)).add(bodyLength, line);
        }
    }

    /**
     * Always writes to row 0, and both overloads return true.
     */
    public boolean addBody(String line) {
        insertBodyLine(line, 0, -1);
        return true;
    }

    public boolean addBody(String line, int bodyLine) {
        insertBodyLine(line, bodyLine, -1);
        return true;
    }

    public boolean addHeader(String line) {
        return setHeaderLine(-1, line);
    }

    // -1 appends; otherwise replaces an existing entry or inserts at the given position
    public final boolean setHeaderLine(int headerLineNum, String line) {
        if (headerLineNum == -1) {
            return this.header.add(line);
        }
        // An index equal to the current size appends, but ArrayList.add throws for a larger index,
        // so slots have to be filled in order, e.g. 0 before 1.
        if (this.header.size() > headerLineNum) {
            this.header.set(headerLineNum, line);
        } else {
            this.header.add(headerLineNum, line);
        }
        return true;
    }

    /**
     * Each array entry becomes one empty row with that entry as its initial capacity, so {1}
     * yields a single empty row; nothing happens if a body already exists.
     */
    public void createBody(int[] size) {
        if (this.body == null) {
            this.body = new ArrayList<>(size.length);
            for (int idx = 0; idx < size.length; idx++) {
                this.body.add(idx, new ArrayList(size[idx]));
            }
        }
    }

    public void createHeader(int initialCapacity) {
        if (this.header == null) {
            this.header = new ArrayList<>(initialCapacity);
        }
    }

    /**
     * Writes every row into value with a CRLF after each, using the index
     * StringFormatter.appendParam returns as the next value to read.
     */
    public final void appendBody(StringBuilder value) {
        if (this.body != null) {
            int bodySize = this.body.size();
            for (int bodyIndex = 0; bodyIndex < bodySize; bodyIndex++) {
                ArrayList<String> parameters = this.body.get(bodyIndex);
                int paramCount = parameters.size();
                int paramIndex = 0;
                while (paramIndex < paramCount) {
                    paramIndex = StringFormatter.appendParam(value, parameters.get(paramIndex), PARAM_SEPARATOR, paramIndex, 1);
                }
                // For a row with values, one trailing character, the width of PARAM_SEPARATOR, is
                // cut before the CRLF.
                if (paramCount > 0) {
                    value.setLength(value.length() - 1);
                }
                value.append(LINE_SEPARATOR);
            }
            // The trim acts on the whole builder: called from toString on a body with zero rows,
            // it removes the header's CRLF instead. Builders of two characters or fewer are left
            // alone.
            if (!this.lastLineSeparator && value.length() > 2) {
                value.setLength(value.length() - 2);
            }
        }
    }

    public void createBody() {
        if (this.body == null) {
            this.body = new ArrayList<>();
        }
    }

    public void createHeader() {
        if (this.header == null) {
            this.header = new ArrayList<>();
        }
    }

    /**
     * A non-positive capacity falls back to a default-sized list; an existing header is kept.
     */
    public void createHeaderBuffer(int capacity) {
        if (this.header != null) {
            return;
        }
        if (capacity > 0) {
            this.header = new ArrayList<>(capacity);
        } else {
            this.header = new ArrayList<>();
        }
    }

    /**
     * Serializes the body into a scratch builder and encodes it with the packet's encoding, so the
     * count is in bytes, not characters; it is 0 with no body or when the conversion yields null.
     */
    public final int getBodyByteLength() {
        byte[] bodyBytes = null;
        if (this.body != null) {
            StringBuilder builder = new StringBuilder();
            appendBody(builder);
            bodyBytes = PacketUtil.getBytes(builder.toString(), this.encoding);
        }
        return bodyBytes != null ? bodyBytes.length : 0;
    }

    public ArrayList<ArrayList<String>> getBody() {
        return this.body;
    }

    /**
     * Returns null for a missing body, a missing row or any out-of-range index rather than
     * throwing, which lets the char and int getters fall back to their defaults.
     */
    public String getBody(int line, int num) {
        if (this.body == null || line < 0 || line >= this.body.size()) {
            return null;
        }
        ArrayList<String> bodyColumn = this.body.get(line);
        if (bodyColumn == null || num < 0 || num >= bodyColumn.size()) {
            return null;
        }
        return bodyColumn.get(num);
    }

    public String getBodyAll() {
        return this.bodyAll;
    }

    public byte[] getBodyAllByte() {
        return this.incomingBodyBytes;
    }

    /**
     * An empty cell counts as missing and gives defValue.
     */
    public char getBodyChar(int line, int num, char defValue) {
        String data = getBody(line, num);
        return (data == null || data.length() <= 0) ? defValue : data.charAt(0);
    }

    public int getBodyInt(int line, int num, int defaultValue) {
        return NumberUtils.toInteger(getBody(line, num), defaultValue);
    }

    public int getBodyRowCount() {
        if (this.body != null) {
            return this.body.size();
        }
        return 0;
    }

    public PendingRequest getCallbackMethod() {
        return this.callbackMethod;
    }

    /**
     * After parsing a reply whose first token was an error code, slot 0 holds "" rather than a
     * command.
     */
    public String getCommand() {
        return getHeader(0);
    }

    /**
     * A new CommandRouter reads the packet on every call; nothing is cached.
     */
    public CommandRouter.BaseRequest getCommandData() {
        return new CommandRouter().getCommand(this);
    }

    public String getEncoding() {
        return this.encoding;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public ArrayList<String> getHeader() {
        return this.header;
    }

    public String getHeader(int line) {
        if (this.header == null || line < 0 || line >= this.header.size()) {
            return null;
        }
        return this.header.get(line);
    }

    public char getHeaderChar(int line, char defValue) {
        String data = getHeader(line);
        return (data == null || data.length() <= 0) ? defValue : data.charAt(0);
    }

    public int getHeaderCount() {
        if (this.header != null) {
            return this.header.size();
        }
        return 0;
    }

    public int getHeaderInt(int line, int defaultValue) {
        return NumberUtils.toInteger(getHeader(line), defaultValue);
    }

    /**
     * Counts raw received bytes, not decoded characters; a part never received adds 0.
     */
    public int getIncomingDataLength() {
        int headerLength;
        int bodyLength = 0;
        if (this.incomingHeaderBytes != null) {
            headerLength = this.incomingHeaderBytes.length;
        } else {
            headerLength = 0;
        }
        if (this.incomingBodyBytes != null) {
            bodyLength = this.incomingBodyBytes.length;
        }
        return headerLength + bodyLength;
    }

    public int getTransactionID() {
        // -1 is the "no valid ID" marker that isValidCallback and toString test for, returned when
        // slot 1 is absent or not an integer, e.g. header ["LOGIN", "abc"].
        int intTrid = -1;
        try {
            intTrid = Integer.parseInt(this.header.size() > 1 ? this.header.get(1) : "-1");
        } catch (NumberFormatException e) {
        }
        return intTrid;
    }

    /**
     * Prefers WGET_CODE from the parsed command data and falls back to the callback's parameter
     * only when that value is null or blank and a callback exists.
     */
    public String getWGETSubCommand() {
        CommandRouter.BaseRequest req = getCommandData();
        String subCommand = null;
        if (req != null) {
            subCommand = req.getData("WGET_CODE");
        }
        if (!StringUtil.isNullOrBlank(subCommand) || getCallbackMethod() == null) {
            return subCommand;
        }
        return getCallbackMethod().getStringCallbackParameter("WGET_CODE");
    }

    public boolean isValidCallback() {
        return this.callbackMethod != null && getTransactionID() != -1;
    }

    /**
     * Bytes are always decoded as UTF-8, not with the encoding field. Rows split on single spaces,
     * so two adjacent spaces yield an empty value, and split drops trailing empty rows. The body
     * is replaced; null input changes nothing and returns false.
     */
    public boolean parsingIncomingBody(byte[] datas) throws UnsupportedEncodingException {
        if (datas == null) {
            return false;
        }
        this.incomingBodyBytes = datas;
        this.bodyAll = new String(datas, "UTF-8");
        String[] rows = this.bodyAll.split("\r\n");
        this.body = new ArrayList<>();
        for (int line = 0; line < rows.length; line++) {
            String[] values = rows[line].split(" ");
            ArrayList<String> list = new ArrayList<>();
            for (String v : values) {
                list.add(v);
            }
            this.body.add(list);
        }
        return true;
    }

    /**
     * Decodes only the first length bytes of buffer; line one becomes the header and the rest body
     * rows. Fails when the first line has fewer than two space-separated parts.
     */
    public boolean parsingIncomingData(byte[] buffer, int length) throws UnsupportedEncodingException {
        String[] lines = new String(buffer, 0, length, "UTF-8").split("\r\n");
        if (lines.length < 1) {
            return false;
        }
        String[] heads = lines[0].split(" ");
        if (heads.length < 2) {
            return false;
        }
        // Header tokens are trimmed and empty ones skipped, unlike body values.
        this.header = new ArrayList<>();
        for (String h : heads) {
            if (h != null) {
                String h1 = h.trim();
                if (h1.length() > 0) {
                    this.header.add(h1);
                }
            }
        }
        // A first token under four characters is read as a status, e.g. "200 15" gives errorCode
        // 200 and header ["", "15"]; a non-numeric short token leaves errorCode unchanged but is
        // still blanked.
        if (this.header.get(0).length() < 4) {
            try {
                this.errorCode = Integer.parseInt(this.header.get(0));
            } catch (Exception e) {
            }
            this.header.set(0, "");
        } else {
            this.errorCode = 100;
        }
        // With no body lines, body and bodyAll keep their earlier values.
        if (lines.length < 2) {
            return true;
        }
        this.body = new ArrayList<>();
        for (int line = 1; line < lines.length; line++) {
            // bodyAll is appended to, not reset, and every row gets a CRLF, including the last.
            this.bodyAll += lines[line] + "\r\n";
            String[] values = lines[line].split(" ");
            ArrayList<String> list = new ArrayList<>();
            for (String v : values) {
                list.add(v);
            }
            this.body.add(list);
        }
        return true;
    }

    /**
     * Uses the same token rules as parsingIncomingData, but also keeps the raw bytes and logs when
     * fewer than two parts are found.
     */
    public boolean parsingIncomingHeader(byte[] datas) throws UnsupportedEncodingException {
        this.incomingHeaderBytes = datas;
        String[] values = new String(datas, "UTF-8").split(" ");
        if (values.length < 2) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("Packet.parsing", "ERROR datas.length < 2");
            }
            return false;
        }
        this.header = new ArrayList<>();
        for (String v : values) {
            if (v != null) {
                String v1 = v.trim();
                if (v1.length() > 0) {
                    this.header.add(v1);
                }
            }
        }
        if (this.header.get(0).length() < 4) {
            try {
                this.errorCode = Integer.parseInt(this.header.get(0));
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorCause("Packet.parsingIncomingHeader1", e);
                }
            }
            this.header.set(0, "");
        } else if (this.header.get(0).equals("WGET")) {
            String code = getHeader(5);
            try {
                this.errorCode = Integer.parseInt(code);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorCause("Packet.parsingIncomingHeader2", e);
                }
            }
        } else {
            this.errorCode = 100;
        }
        return true;
    }

    /**
     * Replaces incomingBodyBytes with the decompressed bytes and rebuilds body and bodyAll from
     * them; an exception or a null result gives false.
     */
    public boolean reParsingBodyForCompressed() {
        byte[] decompressed = PacketUtil.decompress(this.incomingBodyBytes);
        try {
            return parsingIncomingBody(decompressed);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("Packet.reParsingBody", e);
            }
            return false;
        }
    }

    /**
     * Stores only the raw bytes; body and bodyAll stay as they are until a parse.
     */
    public void setBodyData(byte[] data) {
        this.incomingBodyBytes = data;
    }

    /**
     * A null argument is ignored. The command is written to header slot 0 before the field is
     * assigned, so the header must already exist, and setCommand forwards it to the previously
     * attached callback, if any.
     */
    public void setCallbackMethod(PendingRequest callbackMethod) {
        if (callbackMethod != null) {
            if (callbackMethod.getCommand() == null || callbackMethod.getCommand().length() <= 0) {
                AppLogger.logInfo("Packet-setCM command:", "command is NULL");
            } else {
                setCommand(callbackMethod.getCommand());
            }
            this.callbackMethod = callbackMethod;
        }
    }

    /**
     * Keeps header slot 0 and the attached callback's command the same.
     */
    public void setCommand(String command) {
        setHeaderLine(0, command);
        if (this.callbackMethod != null) {
            this.callbackMethod.setCommand(command);
        }
    }

    /**
     * Null or empty values keep the current encoding.
     */
    public void setEncoding(String encoding) {
        if (encoding != null && encoding.length() > 0) {
            this.encoding = encoding;
        }
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setLastLineSeparator(boolean lastLineSeparator) {
        this.lastLineSeparator = lastLineSeparator;
    }

    /**
     * Writes slot 1, so slot 0 must already exist.
     */
    public void setTransactionID(int transactionID) {
        setHeaderLine(1, String.valueOf(transactionID));
    }

    /**
     * Returns null when toString produced nothing, that is, when the command or transaction ID is
     * missing.
     */
    public byte[] toBytes() throws UnsupportedEncodingException {
        String packetString = toString();
        if (packetString == null || packetString.length() <= 0) {
            return null;
        }
        return packetString.getBytes(this.encoding);
    }

    @Override
    public String toString() {
        // Without a command or a valid transaction ID nothing is serialized and "" is returned.
        if (getCommand() == null || getTransactionID() == -1) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logInfo("Packet-toString() command:" + getCommand() + ", trid:" + getTransactionID());
            }
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (getTransactionID() != -1 && this.header != null) {
            int headerSize = this.header.size();
            int headerIndex = 0;
            while (headerIndex < headerSize) {
                headerIndex = StringFormatter.appendParam(builder, this.header.get(headerIndex), PARAM_SEPARATOR, headerIndex, 1);
            }
            // Cuts one trailing character after the header tokens before the header's CRLF;
            // lastLineSeparator only affects the body end.
            builder.setLength(builder.length() - 1);
            builder.append(LINE_SEPARATOR);
        }
        if (this.body != null) {
            appendBody(builder);
        }
        return builder.toString();
    }
}
