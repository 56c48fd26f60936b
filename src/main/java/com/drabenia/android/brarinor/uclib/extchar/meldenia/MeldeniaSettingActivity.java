/*
 * Shows the user's meldenia groups in a list that can be reordered by dragging, and saves the new
 * order when the screen stops. onCreate wires the adapter to an ItemTouchHelper and then loads the
 * list. onDrag passes drags started in the adapter to that helper. The static
 * ReceiveUCProtocol.isMeldeniaSetting flag is true from onCreate until onDestroy.
 * meldeniaGroupList keeps the order as it was loaded, and onStop compares it with the adapter's
 * current list.
 */
package com.drabenia.android.brarinor.uclib.extchar.meldenia;

import meldenia.view.MeldeniaManager;
import meldenia.view.MeldeniaGroupAdapter;
import meldenia.view.DragListener;
import meldenia.view.ItemMoveCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meldenia.MeldeniaDBManager;
import app.prefs.PrefManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import java.util.ArrayList;
import java.util.Objects;

import app.buddy2.ReceiveUCProtocol;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.intent.IntentFactory;

/**
 * 액티콘 Setting 화면
 */

public class MeldeniaSettingActivity extends PasswordLockActivity implements DragListener {
    
    public RecyclerView recyclerView;
    public MeldeniaGroupAdapter meldeniaAdapter;
    public ArrayList<MeldeniaGroupData> meldeniaGroupList;
    public ItemTouchHelper itemTouchHelper;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, MeldeniaSettingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    // 기한이 지난 항목이 있으면 목록을 다시 불러온다.
    public void loadMeldeniaGroupList() {
        meldeniaGroupList = MeldeniaManager.getInstance(this).getMeldeniaGroupList();

        if(meldeniaGroupList != null) {
            boolean isCall = MeldeniaManager.getInstance(this).checkDueDate(meldeniaGroupList);

            if(isCall) {
                meldeniaGroupList.clear();
                meldeniaGroupList = MeldeniaManager.getInstance(this).getMeldeniaGroupList();
            }
        }

        // Null and empty lists both put the adapter into its error state, but setData is still
        // called, so a null list reaches the adapter.
        if (meldeniaAdapter != null) {
            if(meldeniaGroupList != null && meldeniaGroupList.size() > 0) {
                meldeniaAdapter.setError(false);

            } else {
                meldeniaAdapter.setError(true);
            }
            meldeniaAdapter.setData(meldeniaGroupList);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Other code can read this flag to learn that this screen is alive; onDestroy resets it.
        ReceiveUCProtocol.isMeldeniaSetting = true;
        setContentView(R.layout.activity_meldenia_setting);

        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titlebar);
        titleLayout.setTitle(0, null, R.string.meldenia_setting_title);
        titleLayout.setNavigateButton(0, null, null, null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        meldeniaAdapter = new MeldeniaGroupAdapter(this, this);

        recyclerView = (RecyclerView) findViewById(R.id.meldenia_setting_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(meldeniaAdapter);
        
        ItemMoveCallback callback = new ItemMoveCallback(mContext, meldeniaAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Must run after the adapter is created, or loadMeldeniaGroupList skips setData.
        loadMeldeniaGroupList();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ReceiveUCProtocol.isMeldeniaSetting = false;
        if (meldeniaGroupList != null) {
            meldeniaGroupList.clear();
        }
    }

    /**
     * Forwards the drag to itemTouchHelper, so onCreate must have run first or itemTouchHelper is
     * still null.
     */
    @Override
    public void onDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public final void onStop() {
        super.onStop();

        showProgressDialog();
        // changed is the order the user sees now. It is read by the same index i as the load-time
        // list, whose size bounds the loop.
        ArrayList<MeldeniaGroupData> changed = meldeniaAdapter.getMeldeniaGroupDataList();
        for (int i = 0; meldeniaGroupList != null && i < meldeniaGroupList.size(); ++i) {

            String originSeq = meldeniaGroupList.get(i).productSeq;
            String changedSeq = changed.get(i).productSeq;

            // Example: the list was loaded as [A,B,C] and the user dragged C to the top, giving
            // [C,A,B]. At i=0, A differs from C, so the whole changed list is written and the
            // broadcast is sent. Objects.equals treats two null productSeq values as equal.
            if(!Objects.equals(originSeq, changedSeq)) {
                PrefManager.getInstance().saveMeldeniaSettingInfo(mContext, "true");

                MeldeniaDBManager.getInstance(this).updateMeldeniaLocalListNo(changed);
                // 순서가 바뀌었으면 저장 후 뷰페이저 초기화를 알린다.
                Intent intent = IntentFactory.createIntent(100, "com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", "ACTION_COMMAND", "MELDENIA_INIT_VIEWPAGER", "RESULT_CODE");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                // Stops at the first difference, so the save and the broadcast happen at most once
                // per stop.
                break;
            }
        }
        closeProgressDialog();

    }

}
