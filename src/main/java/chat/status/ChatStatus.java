/*
 * Chat availability states. Each has a one-letter code, a fixed description string, a string
 * resource for its label and a drawable. The lookups match by resolved label, by ordinal or by
 * code, and all fall back to TALK when nothing matches.
 */
package chat.status;

import android.content.Context;

import com.drabenia.android.brarinor.R;

public enum ChatStatus {
    TALK("T", "\ub300\ud654\uac00\ub2a5", R.string.nateonweb_mystatus_talk, R.drawable.brarinor_my_status_talk),
    MEET("M", "\ud68c\uc758", R.string.nateonweb_mystatus_meeting, R.drawable.brarinor_my_status_busy_02),
    SILENCE("S", "\ubc29\ud574\uae08\uc9c0", R.string.nateonweb_mystatus_silence, R.drawable.brarinor_my_status_busy_02),
    VACATION("V", "\ud734\uac00", R.string.nateonweb_mystatus_vacation, R.drawable.brarinor_my_status_busy_02);

    public final String code;
    public final String desc;
    public final int msgRes;
    public final int imgRes;

    private ChatStatus(String code, String desc, int msgRes, int imgRes) {
        this.code = code;
        this.desc = desc;
        this.msgRes = msgRes;
        this.imgRes = imgRes;
    }

    /**
     * Compares desc with each label resolved through the current resources, so only text in the
     * current locale matches; strings from names() round-trip.
     */
    public static ChatStatus getDescByCode(Context context, String desc) {
        ChatStatus[] cs = values();
        for (ChatStatus status : cs) {
            if (context.getResources().getString(status.getMsgRes()).equals(desc)) {
                return status;
            }
        }
        return ChatStatus.TALK;    //대화가능을 기본으로 한다.
    }

    /**
     * Any ordinal outside 0 to 3 falls through to TALK instead of throwing, as values()[ordinal]
     * would.
     */
    public static ChatStatus getOrdinalByCode(int ordinal) {
        ChatStatus[] cs = values();
        for (ChatStatus status : cs) {
            if (status.ordinal() == ordinal) {
                return status;
            }
        }
        return ChatStatus.TALK;    //대화가능을 기본으로 한다.
    }

    public static ChatStatus getPrefText(String status) {
        ChatStatus[] cs = values();
        for (ChatStatus status_ : cs) {
            // Matching is exact and case-sensitive; a null status never matches and yields TALK.
            if (status_.getCode().equals(status)) {
                return status_;
            }
        }
        return ChatStatus.TALK;    //대화가능을 기본으로 한다.
    }

    public static String[] names(Context context) {
        ChatStatus[] cs = values();
        // Names come out in declaration order, so an index into this array is also the ordinal
        // that getOrdinalByCode takes.
        String[] names = new String[cs.length];
        for (int i = 0; i < cs.length; i++) {
            names[i] = context.getResources().getString(cs[i].getMsgRes());
        }
        return names;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public int getMsgRes() {
        return msgRes;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getDefinedCode(String status){
        return "";
    }

    public String getDefinedCode(){
        return "";
    }
}
