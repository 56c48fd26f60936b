/*
 * Handles a dialog button press in one of three modes, fixed by which constructor built it. Modes
 * 0 and 1 read the buddy ID chosen in the dialog from the stored ID list and send an add request.
 * Mode 0 does this only when a network is connected, and shows a progress dialog on a
 * BaseActivity. Mode 2 broadcasts a deny for an info message and closes the dialog.
 */
package app.buddy3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.main.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 버디 추가 요청 / 정보 메시지 거부 다이얼로그 버튼 리스너.
 */
public final class BuddyRequestListener implements DialogInterface.OnClickListener {

    /**
     * Modes 0 and 1 come from the two ArrayList constructors, which differ only in argument order,
     * and mode 2 comes from the String-message constructor.
     */
    public final int mode;

    public final Context context;
    public final String code;
    /**
     * Holds the ArrayList of buddy IDs in modes 0 and 1 and the message text in mode 2, and
     * onClick casts it by mode.
     */
    public final Serializable payload;

    public BuddyRequestListener(Context context, String code, String message) {
        this.mode = 2;
        this.context = context;
        this.code = code;
        this.payload = message;
    }

    public BuddyRequestListener(Context context, ArrayList buddyIds, String buddyId) {
        this.mode = 0;
        this.context = context;
        this.payload = buddyIds;
        this.code = buddyId;
    }

    public BuddyRequestListener(ArrayList buddyIds, Context context, String buddyId) {
        this.mode = 1;
        this.payload = buddyIds;
        this.context = context;
        this.code = buddyId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                if (!AndroidUtil.isNetworkConnected(context)) {
                    Toast.makeText(context, 2131953480, Toast.LENGTH_SHORT).show();
                    return;
                }
                String selectedId = BuddyUtil.getSelectedBuddyId(dialog, (ArrayList) payload);
                // An empty or null selection sends nothing and leaves the dialog open.
                if (!TextUtils.isEmpty(selectedId)) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showProgressDialog();
                    }
                    BuddyUtil.requestAddBuddyId(context, selectedId, code, null);
                }
                return;
            case 1:
                String selectedId2 = BuddyUtil.getSelectedBuddyId(dialog, (ArrayList) payload);
                if (!TextUtils.isEmpty(selectedId2)) {
                    BuddyUtil.requestAddBuddyCmn(context, selectedId2, new String[] { code });
                }
                return;
            // Any mode other than 0 or 1 takes this branch, sending the code, the message text and
            // DenyFlag "Y" as extras.
            default:
                Intent denyIntent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_INFO_MESSAGE_DENY");
                denyIntent.putExtra("Code", code);
                denyIntent.putExtra("TEXT", (String) payload);
                denyIntent.putExtra("DenyFlag", "Y");
                context.sendBroadcast(denyIntent);
                dialog.dismiss();
                return;
        }
    }
}
