/*
 * Defines the string codes that message commands, event types, content types and file types carry,
 * as enums whose toString returns the code, plus string constants taken from those enums and a few
 * plain codes. The three lookup methods turn a received code back into its enum by comparing it
 * with each constant's toString, so a code must match exactly, including case. They differ on
 * empty input: event and file types fall back to NEW_MESSAGE and NORMAL, while content type
 * returns null for null. All three return null for a code no constant has.
 */
package com.drabenia.android.brarinor.lib.data.msg;

import app.async.StringUtil;

public class BrariNorMsgProperties {
    public static final String MSG_COMMAND_MESG = "MESG";
    public static final String MSG_COMMAND_INVT = "INVT";
    public static final String MSG_COMMAND_QUIT = "QUIT";

    /**
     * Codes are single letters and toString returns the letter, not the constant name, so
     * REPLY_MESSAGE.toString() is "R".
     */
    public static enum MESSAGE_EVENT_TYPE {
        NEW_MESSAGE("N"),
        REPLY_MESSAGE("R"),
        ALL_REPLY_MESSAGE("A"),
        FORWARD("F"),
        INFO("I"),
        MULTI("M"),
        ROOM_DEL("D"),
        SECRET_MESSAGE("X");

        private String value;

        private MESSAGE_EVENT_TYPE(String value) {
            this.value = value;
        }

        public String toString() {
            return this.value;
        }
    }

    /**
     * Codes may contain slashes and must match whole, so "wbml/reply" maps to WBML_REPLY and never
     * to WBML.
     */
    public static enum MESSAGE_CONTENT_TYPE {
        WBML("wbml"),
        WBML_DELETE("wbml/delete"),
        WBML_SNAP("wbml/snap"),
        WBML_MENTION("wbml/mention"),
        WBML_REPLY("wbml/reply"),
        WBML_REPLY_MENTION("wbml/reply/mention"),
        AICHAT_REPLY_WBML("aichat/reply/wbml"),
        INFO("info"),
        VOTE("vote"),
        MELDENIA("meldenia"),
        FILE("file"),
        FILES("files"),
        BOMB_WBML("bomb/wbml"),
        BOMB_WBML_SNAP("bomb/wbml/snap"),
        BOMB_FILE("bomb/file"),
        INVITE("sys/invt"),
        QUIT("sys/quit"),
        TYPING("sys/typing"),
        READ("sys/read"),
        ROOM_READ("sys/room_read"),
        APPIVK("appivk"),
        MAP("map"),
        VCARD("vcard"),
        VCALENDAR("vcalendar"),
        URL("url"),
        BUDDY("buddy");

        private String value;

        private MESSAGE_CONTENT_TYPE(String value) {
            this.value = value;
        }

        public String toString() {
            return this.value;
        }
    }

    // 클라이언트 전용 메시지 타입
    public static enum MESSAGE_CONTENT_TYPE_CLIENT {
        /**
         * Kept apart from MESSAGE_CONTENT_TYPE, so getMessageContentType returns null for this
         * code.
         */
        AICHAT_QUESTION_WBML("cl/aichat/wbml/question");

        private String value;

        @Override
        public String toString() {
            return this.value;
        }

        private MESSAGE_CONTENT_TYPE_CLIENT(String value) {
            this.value = value;
        }
    }

    /**
     * toString gives the lower-case code that getMessageFileType matches, for example "hand" for
     * HAND.
     */
    public static enum MESSAGE_FILE_TYPE {
        VOICE("voice"),
        HAND("hand"),
        NORMAL("normal");

        private String value;

        private MESSAGE_FILE_TYPE(String value) {
            this.value = value;
        }

        public String toString() {
            return this.value;
        }
    }

    /**
     * Neither of these two codes belongs to MESSAGE_CONTENT_TYPE, so getMessageContentType returns
     * null for both.
     */
    public static final String MSG_CONTENT_TYPE_BLANK_STR = "";
    public static final String MSG_CONTENT_TYPE_UNSUPPORTED_STR = "unsupported";

    // Single message type
    public static final String MSG_CONTENT_TYPE_WBML_STR = MESSAGE_CONTENT_TYPE.WBML.toString();
    public static final String MSG_CONTENT_TYPE_WBML_DELETE_STR = MESSAGE_CONTENT_TYPE.WBML_DELETE.toString();
    public static final String MSG_CONTENT_TYPE_WBML_SNAP_STR = MESSAGE_CONTENT_TYPE.WBML_SNAP.toString();
    public static final String MSG_CONTENT_TYPE_WBML_MENTION_STR = MESSAGE_CONTENT_TYPE.WBML_MENTION.toString();
    public static final String MSG_CONTENT_TYPE_WBML_REPLY_STR = MESSAGE_CONTENT_TYPE.WBML_REPLY.toString();
    public static final String MSG_CONTENT_TYPE_WBML_REPLY_MENTION_STR = MESSAGE_CONTENT_TYPE.WBML_REPLY_MENTION.toString();
    public static final String MSG_CONTENT_TYPE_AICHAT_REPLY_WBML_STR = MESSAGE_CONTENT_TYPE.AICHAT_REPLY_WBML.toString();
    public static final String MSG_CONTENT_TYPE_INFO_STR = MESSAGE_CONTENT_TYPE.INFO.toString();
    public static final String MSG_CONTENT_TYPE_VOTE_STR = MESSAGE_CONTENT_TYPE.VOTE.toString();
    public static final String MSG_CONTENT_TYPE_MELDENIA_STR = MESSAGE_CONTENT_TYPE.MELDENIA.toString();
    public static final String MSG_CONTENT_TYPE_FILE_STR = MESSAGE_CONTENT_TYPE.FILE.toString();
    public static final String MSG_CONTENT_TYPE_FILES_STR = MESSAGE_CONTENT_TYPE.FILES.toString();
    public static final String MSG_CONTENT_TYPE_BOMB_WBML_STR = MESSAGE_CONTENT_TYPE.BOMB_WBML.toString();
    public static final String MSG_CONTENT_TYPE_BOMB_WBML_SNAP_STR = MESSAGE_CONTENT_TYPE.BOMB_WBML_SNAP.toString();
    public static final String MSG_CONTENT_TYPE_BOMB_FILE_STR = MESSAGE_CONTENT_TYPE.BOMB_FILE.toString();

    public static final String MSG_CONTENT_TYPE_SYS_INVT_STR = MESSAGE_CONTENT_TYPE.INVITE.toString();
    public static final String MSG_CONTENT_TYPE_SYS_QUIT_STR = MESSAGE_CONTENT_TYPE.QUIT.toString();
    public static final String MSG_CONTENT_TYPE_SYS_TYPING_STR = MESSAGE_CONTENT_TYPE.TYPING.toString();

    // 클라이언트 전용 메시지 타입
    public static final String MSG_CONTENT_TYPE_AICHAT_QUESTION_WBML_STR = MESSAGE_CONTENT_TYPE_CLIENT.AICHAT_QUESTION_WBML.toString();

    public static final String MSG_CONTENT_TYPE_APPIVK_STR = MESSAGE_CONTENT_TYPE.APPIVK.toString();

    public static final String MSG_CONTENT_TYPE_MAP_STR = MESSAGE_CONTENT_TYPE.MAP.toString();
    public static final String MSG_CONTENT_TYPE_VCARD_STR = MESSAGE_CONTENT_TYPE.VCARD.toString();
    public static final String MSG_CONTENT_TYPE_VCALENDAR_STR = MESSAGE_CONTENT_TYPE.VCALENDAR.toString();
    public static final String MSG_CONTENT_TYPE_URL_STR = MESSAGE_CONTENT_TYPE.URL.toString();
    public static final String MSG_CONTENT_TYPE_BUDDY_STR = MESSAGE_CONTENT_TYPE.BUDDY.toString();

    
    //알림 타입
    public static String ALERT_BANK_TYPE = "mfwd";		//mfwd:은행에서 정보전송
    public static String ALERT_LOCATION_TYPE = "mfct";	//위치기반관련 메시지 타입 
    public static String ALERT_STEAL_ID_TYPE = "mfph";	//주의:사기 아이디 전송 가능성 


    public static String TYPING_INFO_IDLE = "0";
    public static String TYPING_INFO_TYPING = "1";

    /**
     * Scans the eight constants in order; a code that StringUtil.isNullOrBlank flags gives
     * NEW_MESSAGE, "F" gives FORWARD and "f" gives null.
     */
    public static MESSAGE_EVENT_TYPE getMessageEventType(String eventType) {
        if (StringUtil.isNullOrBlank(eventType)) {
            return MESSAGE_EVENT_TYPE.NEW_MESSAGE;
        }
        MESSAGE_EVENT_TYPE[] arr = MESSAGE_EVENT_TYPE.values();
        for (MESSAGE_EVENT_TYPE type : arr) {
            if (type.toString().equals(eventType)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Only null is short-circuited; an empty or blank string is scanned like any other code and,
     * matching none, returns null. Example: "files" returns FILES, while "file " with a trailing
     * space returns null.
     */
    public static MESSAGE_CONTENT_TYPE getMessageContentType(String contentType) {
        if (contentType == null) {
            return null;
        }
        MESSAGE_CONTENT_TYPE[] arr = MESSAGE_CONTENT_TYPE.values();
        for (MESSAGE_CONTENT_TYPE type : arr) {
            if (type.toString().equals(contentType)) {
                return type;
            }
        }

        return null;
    }

    /**
     * Same shape as getMessageEventType with NORMAL as the blank fallback: "voice" gives VOICE and
     * "VOICE" gives null.
     */
    public static MESSAGE_FILE_TYPE getMessageFileType(String fileType) {
        if (StringUtil.isNullOrBlank(fileType)) {
            return MESSAGE_FILE_TYPE.NORMAL;
        }
        MESSAGE_FILE_TYPE[] arr = MESSAGE_FILE_TYPE.values();
        for (MESSAGE_FILE_TYPE type : arr) {
            if (type.toString().equals(fileType)) {
                return type;
            }
        }
        return null;
    }
}
