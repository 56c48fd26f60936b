/*
 * Maps a message to one of the 23 list view types, 0 to 22, that getViewTypeCount reports. Invite
 * and quit commands, and a null message, get type 0; other messages start at 1, or 3 when secret
 * status shows, and the listed content types replace that with a fixed slot from 2 to 11.
 */
package app.chat.file;

import android.content.Context;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

/**
 * 메시지 형태(ViewType)를 계산하는 클래스.
 */
public class MsgViewTypes
{
    public static int getViewTypeCount()
    {
        return 23;
    }

    public static int getViewType(final Context context, final MsgData md)
    {
        if (md == null) return 0;

        final String content = md.getCommand();

        if ("INVT".equals(content) || "QUIT".equals(content))
        {
            return 0;
        }

        int order = 1;

        if (md.isShowSecretStatus(context))
        {
            order = 3;
        }

        switch (md.getContentType())
        {
            case 49:
                order = 2;
                break;

            case 65:
            case 66:
            case 71:
                order = 5;
                break;

            case 67:
                order = 6;
                break;

            case 68:
            case 69:
                order = 7;
                break;

            case 80:
                order = 8;
                break;

            case 81:
                order = 9;
                break;

            case 82:
                order = 10;
                break;

            case 83:
            case 84:
                order = 11;
                break;

            case 96:
            case 97:
            case 98:
                order = 4;
                break;
        }

        // 요청 타입 1은 뒤쪽 11개 타입을 사용한다.
        if (md.getRequestType() == 1)
        {
            // Request type 1 shifts the slot into 12 to 22; for example content type 67 gives 6,
            // then 17. The largest result, 11 + 11 = 22, is why the count is 23.
            order += 11;
        }

        return order;
    }
}
