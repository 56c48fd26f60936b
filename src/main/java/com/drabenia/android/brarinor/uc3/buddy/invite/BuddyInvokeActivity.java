/*
 * Shows two text inputs and a submit button in a header above an expandable list of recommended
 * buddies. The submit button is enabled only when both inputs hold text that is not blank. Two
 * commands are set up in onInitCommand. A GET_BUDDYS_WITH_ID result stores the fetched buddies, or
 * null if the request failed, and a successful ADD_BUDDY result removes the added id from them;
 * both start a BuddyInvokeLoadTask. getRecommendBuddies turns the fetched buddies into
 * RecommendBuddy entries and leaves out any that BuddyManager already knows by cmn.
 */
package com.drabenia.android.brarinor.uc3.buddy.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.uc3.buddy.invite.command.AddBuddyCommand;
import com.drabenia.android.brarinor.uc3.buddy.invite.command.BaseCommandActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.command.CommandResult;
import com.drabenia.android.brarinor.uc3.buddy.invite.command.CommandType;
import com.drabenia.android.brarinor.uc3.buddy.invite.command.GetBuddysWithIdCommand;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import com.drabenia.android.brarinor.uc3.common.view.CustomEmptyView;

import app.contact2.ViewClickHandler;

import java.util.ArrayList;
import java.util.Iterator;

import app.util3.CompatUtils;

import app.buddy.invite.BuddyInvokeLoadTask;
import app.buddy.invite.InviteTextWatcher;
import app.buddy.invite.RecommendBuddyAdapter;
import app.buddy.invite.RecommendBuddyListener;

import app.buddy3.BuddyManager;

public class BuddyInvokeActivity
        extends BaseCommandActivity
        implements RecommendBuddyListener {

    public static final int MODE_NONE = 0;

    public CustomEditText firstInput;
    public CustomEditText secondInput;

    public CustomEmptyView emptyView = null;

    /**
     * One watcher instance is shared by both inputs.
     */
    public final InviteTextWatcher textWatcher = new InviteTextWatcher(this);
    public ExpandableListView buddyListView;

    public RecommendBuddyAdapter adapter;
    public Button submitButton;

    public ArrayList buddyCandidates = null;

    /**
     * The BaseBuddy list taken from the last successful GET_BUDDYS_WITH_ID result, or null before
     * any result and after a failed one.
     */
    public ArrayList fetchedBuddies;

    /**
     * Both stay null until onInitCommand runs, so onAddRecommendBuddy depends on it having been
     * called first.
     */
    public GetBuddysWithIdCommand getBuddysCommand = null;
    public AddBuddyCommand addBuddyCommand = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_buddy_invoke);

        this.adapter = new RecommendBuddyAdapter(this);

        this.buddyListView = (ExpandableListView) this.findViewById(R.id.friend_list);
        this.buddyListView.setGroupIndicator(null);
        this.buddyListView.setDivider(null);
        this.buddyListView.setAdapter(this.adapter);

        ListView listView = this.buddyListView;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent and then added as a list header, so the inputs and the button
        // scroll along with the list.
        ConstraintLayout header = (ConstraintLayout) inflater.inflate(R.layout.item_buddy_invoke_header, null);

        this.firstInput = (CustomEditText) header.findViewById(R.id.input_1);
        this.firstInput.addTextWatcher(this.textWatcher);
        this.secondInput = (CustomEditText) header.findViewById(R.id.input_2);
        this.secondInput.addTextWatcher(this.textWatcher);
        this.submitButton = (Button) header.findViewById(R.id.submit_button);
        this.submitButton.setOnClickListener(new ViewClickHandler(this, 17));
        // Sets the button from whatever the inputs hold before the header is attached.
        this.updateSubmitState();
        listView.addHeaderView(header);


        this.adapter.setGroupVisibility(false);
        this.adapter.notifyDataSetChanged();

        this.emptyView = (CustomEmptyView) this.findViewById(R.id.invoke_search_empty_view);
        this.emptyView.setText(-1);
    }

    @Override
    public final void onInitCommand() {
        getBuddysCommand = (GetBuddysWithIdCommand) super.addCommand(CommandType.GET_BUDDYS_WITH_ID);
        addBuddyCommand = (AddBuddyCommand) super.addCommand(CommandType.ADD_BUDDY);
    }

    @Override
    public void onAddRecommendBuddy(View view, RecommendBuddy buddy) {
        // Only the recommended buddy's id is sent, and the other arguments are null.
        addBuddyCommand.requestAddBuddy(this,
                null, buddy.id, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final boolean onComplete(CommandType commandType, CommandResult commandResult) {
        if (commandType == CommandType.GET_BUDDYS_WITH_ID) {
            // On success the list comes from the "BuddyList" extra, read as BaseBuddy parcelables,
            // and true marks the result as handled.
            if (commandResult.isSuccess()) {
                Bundle ext = commandResult.getResultExtras();

                ext.getString("LOGIN_ID");

                CompatUtils utils = CompatUtils.INSTANCE;
                fetchedBuddies = utils.getParcelableArrayListCompat(commandResult.getResultExtras(), "BuddyList", BaseBuddy.class);

                new BuddyInvokeLoadTask(this, true).execute();

                return true;
            } else {
                // On failure the list is cleared and still reloaded. This branch does not return,
                // so the base class's onComplete also runs.
                fetchedBuddies = null;
                new BuddyInvokeLoadTask(this, true).execute();
            }
        } else if (commandType == CommandType.ADD_BUDDY) {
            if (commandResult.isSuccess()) {
                Bundle ext = commandResult.getResultExtras();
                String id = ext.getString("ID");

                // Removes every fetched entry whose id equals the added id; iterator.remove is
                // used because removing through the list while iterating would throw
                // ConcurrentModificationException.
                if (fetchedBuddies != null) {
                    Iterator<BaseBuddy> iterator = this.fetchedBuddies.iterator();
                    while (iterator.hasNext()) {
                        BaseBuddy buddy = iterator.next();
                        if (buddy.id.equals(id)) {
                            iterator.remove();
                        }
                    }
                }

                new BuddyInvokeLoadTask(this, false).execute();
                return true;
            }
        }

        // A failed ADD_BUDDY, a failed GET_BUDDYS_WITH_ID and any other command type are passed to
        // the base class.
        return super.onComplete(commandType, commandResult);
    }

    public final void updateSubmitState() {
        String v1 = firstInput.getText().toString().trim();
        String v2 = secondInput.getText().toString().trim();
        // The conditional operator binds more loosely than &&, so this is read as: if v1 is empty,
        // false; otherwise false if v2 is empty, and true if not. For example, "  " and "abc" trim
        // to "" and "abc", which disables the button.
        this.submitButton.setEnabled(v1.length() < 1 ? false : true && v2.length() < 1 ? false : true);
    }

    /**
     * Builds a new list on every call; if nothing has been fetched, it returns an empty list.
     */
    public final ArrayList getRecommendBuddies() {
        BuddyManager mgr = BuddyManager.getInstance(mContext);
        ArrayList<RecommendBuddy> array = new ArrayList<RecommendBuddy>();

        if (fetchedBuddies != null) {
            Iterator<BaseBuddy> iterator = this.fetchedBuddies.iterator();
            while (iterator.hasNext()) {
                BaseBuddy buddy = iterator.next();
                Buddy found = mgr.getBuddyByCMN(buddy.cmn);
                // Only fetched buddies with no local Buddy for their cmn become recommendations.
                if (found == null) {
                    array.add(new RecommendBuddy(buddy));
                }
            }
        }

        return array;
    }
}
