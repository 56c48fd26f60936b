/*
 * Shared constant codes for message composition types, box types and direction.
 */
package com.drabenia.android.brarinor.lib.data.message;

public class BrariNorMessageProperties {
    /**
     * Two-letter type codes; unlike the char codes below they are not final.
     */
    public static String TYPE_NEW = "NW";
    public static String TYPE_REPLY = "RE";
    public static String TYPE_REPLY_ALL = "AL";
    public static String TYPE_FORWARD = "FW";
    /**
     * These are the values stored through BrariNorMessage.setBoxType.
     */
    public static final char BOX_TYPE_SEND = 'S';
    public static final char BOX_TYPE_RECEIVE = 'R';
    public static final char BOX_TYPE_CHAT = 'C';
    /**
     * Direction codes, separate from the box-type values above.
     */
    public static final char DIRECTION_FORWARD = 'F';
    public static final char DIRECTION_BACKWARD = 'B';

    public BrariNorMessageProperties() {
    }
}
