/*
 * Holds and binds one member row of a tree list: check box, profile image, name with an optional
 * master mark, invite label, and a status or add-buddy icon. CheckTreeAdapter answers whether a
 * cmn is locked, selected or invisible. setView and setFilteredView combine those answers with
 * viewType to set the check box. Both bind paths call updateCheckBox, then getMemberBuddy,
 * bindMemberName and updateStatusIcons in that order, reusing one Buddy for the image and the
 * icons.
 */
package app.ellavio;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.lib.data.tree.TreeMember;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.profile.ProfileViewImpl;

import app.compat.DispatchingClickListener;
import app.file.share.DbNames;
import app.image.BitmapUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import androidx.core.content.ContextCompat;
import app.tree.sort.TreeGroupNode;
import app.tree.sort.TreeMemberNode;

public class TreeItemHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;
    /**
     * The adapter consulted for the lock, selection and invisibility of each row's cmn.
     */
    public final CheckTreeAdapter listener;
    /**
     * Modes 1 and 2 are the only ones that can show a check box and the only ones that skip the
     * add-buddy click listener.
     */
    public final int viewType;
    public ConstraintLayout itemLayout;
    public CheckBox checkImage;
    public ProfileViewImpl profileView;
    public TextView nameText;
    public TextView inviteText;
    public ImageView statusIcon;
    public ImageView addBuddyIcon;

    public TreeItemHolder(int i, View view, CheckTreeAdapter checkTreeAdapter, TreeImageClickListener treeImageClickListener) {
        super(view);
        this.listener = checkTreeAdapter;
        this.viewType = i;
        this.itemLayout = (ConstraintLayout) view.findViewById(2131297123);
        this.checkImage = (CheckBox) view.findViewById(2131296929);
        CheckBox checkBox = this.checkImage;
        // Mode 2 gets one box drawable and every other mode gets the other; updateCheckBox may
        // swap it per row.
        if (i == 2) {
            checkBox.setButtonDrawable(2131232281);
        } else {
            checkBox.setButtonDrawable(2131232279);
        }
        // Member rows pass 2 to CheckItemClickListener, where the dept row holder passes 3.
        this.checkImage.setOnClickListener(new CheckItemClickListener(treeImageClickListener, 2));
        this.profileView = (ProfileViewImpl) view.findViewById(2131297593);
        this.nameText = (TextView) view.findViewById(2131297477);
        this.inviteText = (TextView) view.findViewById(2131298080);
        this.statusIcon = (ImageView) view.findViewById(2131297982);
        this.addBuddyIcon = (ImageView) view.findViewById(2131296350);
    }

    /**
     * isMaster adds an end drawable beside the name. Its bounds are set first because
     * setCompoundDrawables draws with the bounds it is given. A member with status 1 shows the
     * invite label.
     */
    public static void bindMemberName(Context context, TreeItemHolder treeItemHolder, TreeMember treeMember, String displayName, boolean isMaster) {
        Drawable drawable;
        if (isMaster) {
            drawable = treeItemHolder.nameText.getResources().getDrawable(2131231916);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            treeItemHolder.nameText.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Non-master rows clear the compound drawables, so a recycled master row loses its
            // mark.
            treeItemHolder.nameText.setCompoundDrawables(null, null, null, null);
        }
        // Both branches set the same name text and color and differ only in the invite label.
        if (treeMember.status == 1) {
            treeItemHolder.nameText.setText(displayName);
            treeItemHolder.nameText.setTextColor(ContextCompat.getColor(context, 2131100703));
            treeItemHolder.inviteText.setText(2131955196);
            treeItemHolder.inviteText.setVisibility(View.VISIBLE);
            return;
        }
        treeItemHolder.nameText.setText(displayName);
        treeItemHolder.nameText.setTextColor(ContextCompat.getColor(context, 2131100703));
        treeItemHolder.inviteText.setText("");
        // INVISIBLE lets the empty invite label keep its space, so rows line up.
        treeItemHolder.inviteText.setVisibility(View.INVISIBLE);
    }

    /**
     * When showCheckBox is false the box is INVISIBLE (4) for invisible cmns and GONE (8) otherwise, and the
     * tag is cleared. When showCheckBox is true the tag always holds the node, even for a hidden locked box.
     */
    public final void updateCheckBox(int i, boolean showCheckBox, CheckBox checkBox, TreeMemberNode treeMemberNode) {
        if (showCheckBox) {
            // A locked cmn gets a fixed box drawable and is shown in mode 1, or is hidden in any
            // other mode. Its checked state is left as it was.
            if (this.listener.isLockCmn(treeMemberNode.treeMember.cmn)) {
                if (i == 1) {
                    checkBox.setButtonDrawable(2131230967);
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.INVISIBLE);
                }
                checkBox.setTag(treeMemberNode);
            } else {
                // Same drawable choice as the constructor, since showCheckBox is true only for modes 1 and 2.
                if (i == 1) {
                    checkBox.setButtonDrawable(2131232279);
                } else {
                    checkBox.setButtonDrawable(2131232281);
                }
                checkBox.setChecked(this.listener.isCheckSelected(treeMemberNode.treeMember.cmn));
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setTag(treeMemberNode);
            }
        } else {
            checkBox.setVisibility(this.listener.isInvisibleCmn(treeMemberNode.treeMember.cmn) ? View.INVISIBLE : View.GONE);
            checkBox.setTag(null);
        }
    }

    /**
     * Shows either the buddy's status icon or the add-buddy icon, never both, with the other one
     * INVISIBLE.
     */
    public final void updateStatusIcons(TreeMember treeMember, Buddy buddy) {
        if (!treeMember.showAddBuddy) {
            this.addBuddyIcon.setVisibility(View.INVISIBLE);
            // The status icon resource is chosen by DbNames from the buddy's status and flag.
            this.statusIcon.setBackgroundResource(DbNames.getMsgMoreMenuStatusIcon(buddy.status, buddy.flag));
            this.statusIcon.setVisibility(View.VISIBLE);
        } else {
            this.addBuddyIcon.setVisibility(View.VISIBLE);
            int i = this.viewType;
            // Modes 1 and 2 show the add-buddy icon without attaching a click handler.
            if (i != 1 && i != 2) {
                this.addBuddyIcon.setOnClickListener(new DispatchingClickListener(this, buddy, 13));
            }
            // Resource 0 removes the status icon's background.
            this.statusIcon.setBackgroundResource(0);
            this.statusIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Prefers the stored buddy data for the member. If there is none, it builds a Buddy from the
     * member's user id, cmn and name. If that throws, it falls back to an empty Buddy, so the
     * result is never null.
     */
    public final Buddy getMemberBuddy(TreeMember treeMember) {
        Buddy buddyData = treeMember.getBuddyData(this.profileView.getContext(), true);
        if (buddyData == null) {
            try {
                buddyData = new Buddy(new BaseBuddy(treeMember.userId, treeMember.cmn, treeMember.name));
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                buddyData = new Buddy();
            }
        }
        return buddyData;
    }

    /**
     * Binds a row shown in search results. It sets no padding, so itemLayout keeps whatever start
     * padding it already had. The name carries the parent dept, so a member under dept Sales reads
     * "name / Sales".
     */
    public void setFilteredView(Context context, TreeItemHolder treeItemHolder, TreeMemberNode treeMemberNode) {
        boolean showCheckBox = false;
        int i = this.viewType;
        // The box shows in modes 1 and 2 unless the adapter marks the cmn invisible. Otherwise it
        // is hidden and its tag is cleared.
        if ((i == 1 || i == 2) && !this.listener.isInvisibleCmn(treeMemberNode.treeMember.cmn)) {
            showCheckBox = true;
        }
        updateCheckBox(i, showCheckBox, treeItemHolder.checkImage, treeMemberNode);
        TreeMember treeMember = treeMemberNode.treeMember;
        if (treeMember != null) {
            Buddy memberBuddy = getMemberBuddy(treeMember);
            treeItemHolder.profileView.setProfileImage(treeItemHolder.profileView.getContext(), Integer.valueOf(1), Integer.valueOf(272), memberBuddy);
            String deptName = "";
            try {
                // The parent is cast to TreeGroupNode. If the cast or the dept lookup throws, the
                // dept part stays empty and the name reads "name / ".
                deptName = ((TreeGroupNode) treeMemberNode.getParent()).treeDept.deptName;
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            bindMemberName(context, treeItemHolder, treeMember, treeMember.name + " / " + deptName, treeMemberNode.isMaster);
            updateStatusIcons(treeMember, memberBuddy);
        }
    }

    /**
     * Binds a row in the tree view and indents it by the member's depth under treeGroupNode.
     */
    public void setView(Context context, TreeItemHolder treeItemHolder, TreeGroupNode treeGroupNode, TreeMemberNode treeMemberNode) {
        boolean showCheckBox = false;
        int i = this.viewType;
        if ((i == 1 || i == 2) && !this.listener.isInvisibleCmn(treeMemberNode.treeMember.cmn)) {
            showCheckBox = true;
        }
        // The indent is depth times 58dp when the box shows and depth times 26dp otherwise. For
        // example, depth 2 with the box gives 116dp of start padding, converted to pixels for the
        // device; depth 0 gives no indent.
        treeItemHolder.itemLayout.setPadding((showCheckBox ? treeMemberNode.getDepth(treeGroupNode) * BitmapUtil.convertDipToPixel(context, 58) : treeMemberNode.getDepth(treeGroupNode) * BitmapUtil.convertDipToPixel(context, 26)), 0, 0, 0);
        updateCheckBox(i, showCheckBox, treeItemHolder.checkImage, treeMemberNode);
        TreeMember treeMember = treeMemberNode.treeMember;
        if (treeMember != null) {
            Buddy memberBuddy = getMemberBuddy(treeMember);
            treeItemHolder.profileView.setProfileImage(treeItemHolder.profileView.getContext(), Integer.valueOf(1), Integer.valueOf(272), memberBuddy);
            bindMemberName(context, treeItemHolder, treeMember, treeMember.name, treeMemberNode.isMaster);
            updateStatusIcons(treeMember, memberBuddy);
        }
    }
}
