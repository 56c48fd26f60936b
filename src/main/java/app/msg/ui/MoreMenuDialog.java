/*
 * Bottom-sheet menu with a close image and three text entries. onCreateView inflates the layout
 * and keeps the context, and onViewCreated wires each entry to onClick. It also registers a
 * BottomSheetExpandListener so the sheet opens expanded after its first layout. onClick sends a
 * stat or runs the sync check, opens a screen through MsgListLauncher, and dismisses the sheet.
 */
package app.msg.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.message.MsgListLauncher;
import app.stat.StatHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drabenia.android.brarinor.uc3.common.activity.SecretMessageSync;

public class MoreMenuDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * This is set in onCreateView. onClick casts it to SecretMessageSync, so the hosting context
     * must implement that type.
     */
    public Context context = null;

    @Override
    public int getTheme() {
        return 2132017445;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme() is passed so the BottomSheetDialog uses the same theme the fragment reports.
        return new BottomSheetDialog(this.requireContext(), this.getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
       return inflater.inflate(2131493223, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView imageView = (ImageView)view.findViewById(2131297418);
        imageView.setOnClickListener(this);
        TextView textView = (TextView)view.findViewById(2131297419);
        textView.setOnClickListener(this);
        TextView etcTextView = (TextView)view.findViewById(2131297422);
        etcTextView.setOnClickListener(this);
        TextView myTextView = (TextView)view.findViewById(2131297420);
        myTextView.setOnClickListener(this);

        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
         // Expansion waits for the first global layout of the inflated view instead of running
         // here.
         viewTreeObserver.addOnGlobalLayoutListener(new BottomSheetExpandListener(this, view));
    }

    @Override
    public void onClick(View v) {
        // Ids that match no case fall to default and leave the sheet open.
        switch(v.getId()) {
            case 2131297418:
                this.dismiss();
                break;
            case 2131297419:
                StatHelper.sendStat(v.getContext(), "/room/from_profile");
                MsgListLauncher.gotoBuddyAddDel(v.getContext());
                this.dismiss();
                break;
            case 2131297420:
                StatHelper.sendStat(v.getContext(), "/more/self_msg");
                MsgListLauncher.gotoMySelfMsgList(v.getContext());
                this.dismiss();
                break;
            case 2131297422:
                // The local variable shadows the field. When checkShowSecureSyncDialog returns
                // true, the add screen is not opened, but the sheet still dismisses.
                SecretMessageSync context = (SecretMessageSync) this.context;
                if (!context.checkShowSecureSyncDialog(context, false)) {
                    MsgListLauncher.gotoBuddyAddDel(context, null, null, null, true);
                }
                this.dismiss();
                break;
            default:
                break;
        }

    }
}
