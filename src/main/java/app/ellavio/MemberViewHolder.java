/*
 * Binds one member row of the tree member list: the photo and its click action, the name, an owner
 * badge and either a status or an add-buddy icon. setItemView drives the order, looking up the
 * member's buddy data once and passing it to setProfilePhoto and setStatus so both use the same
 * buddy.
 */
package app.ellavio;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ProfileItemBinding;
import app.chat.file.MsgActionClickListener;
import app.compat.DispatchingClickListener;
import kotlin.jvm.internal.Intrinsics;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.lib.data.tree.MoimMemberInfo;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.lib.data.user.Buddy;

public final class MemberViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE_MEMBER = 0;

    public final Context context;
    public final ProfileItemBinding binding;

    public MemberViewHolder(Context context, ProfileItemBinding binding) {
        super((View) binding.getRoot());

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(binding, "binding");

        this.context = context;
        this.binding = binding;
    }

    public final ProfileItemBinding getBinding() {
        return this.binding;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setItemView(Context context, EllaVioInfo ellaVioInfo, MoimMemberInfo memberInfo) {
        Intrinsics.checkNotNullParameter(context, "context");

        // A missing member is replaced by an empty one so the row still binds, for example at a
        // position inside the header range.
        if (memberInfo == null) {
            memberInfo = new MoimMemberInfo();
        }
        Intrinsics.checkNotNull(memberInfo);

        // Looked up once with the flag true and shared by the photo and status steps below.
        Buddy buddy = memberInfo.getBuddyData(context, true);
        setProfilePhoto(context, ellaVioInfo, memberInfo, buddy);

        ProfileItemBinding b = this.binding;

        // A null name shows as empty text instead of leaving the recycled row's old text.
        String nameText = memberInfo.name != null ? memberInfo.name : "";
        b.name.setText(nameText);

        try {
            String ownerCmn = ellaVioInfo != null ? ellaVioInfo.getOwnerCmn() : null;
            // The badge shows only when the member's cmn equals the owner cmn of the given info; a
            // null info gives a null owner cmn.
            int visibility = Intrinsics.areEqual(memberInfo.cmn, ownerCmn) ? View.VISIBLE : View.GONE;
            b.masterIcon.setVisibility(visibility);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            b.masterIcon.setVisibility(View.GONE);
        }

        setStatus(context, memberInfo, buddy);
    }

    public final void setProfilePhoto(Context context, EllaVioInfo ellaVioInfo, MoimMemberInfo memberInfo, Buddy buddy) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(memberInfo, "memberInfo");
        Intrinsics.checkNotNullParameter(buddy, "buddy");

        ProfileItemBinding b = this.binding;

        b.photo.setProfileImage(context, 1, 272, buddy);
        // The photo click listener receives this holder, the context, the info, the member and
        // type 1.
        b.photo.setOnClickListener(new MsgActionClickListener(this, context, ellaVioInfo, memberInfo, 1));
    }

    public final void setStatus(Context context, MoimMemberInfo memberInfo, Buddy buddy) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(memberInfo, "memberInfo");
        Intrinsics.checkNotNullParameter(buddy, "buddy");

        ProfileItemBinding b = this.binding;

        // A member marked for add-buddy shows only the add icon, and the status icon is cleared
        // and hidden. Otherwise the add icon is hidden and a status drawable is chosen.
        if (memberInfo.getShowAddBuddy()) {
            b.addBuddyIcon.setVisibility(View.VISIBLE);
            b.addBuddyIcon.setOnClickListener(new DispatchingClickListener(context, buddy, 11));
            b.statusIcon.setBackgroundResource(0);
            b.statusIcon.setVisibility(View.GONE);
        } else {
            b.addBuddyIcon.setVisibility(View.GONE);
            View statusView = b.statusIcon;
            char status = buddy.status;
            int resId;
            // A 'B' flag wins over any status. After that, P, W and D share one drawable, M has
            // its own, and every other status falls to the last one. For example, flag 'N' with
            // status 'W' takes the second drawable.
            if (buddy.flag == 'B') {
                resId = 2131231820;
            } else if (status == 'P' || status == 'W' || status == 'D') {
                resId = 2131231895;
            } else if (status == 'M') {
                resId = 2131231890;
            } else {
                resId = 2131232248;
            }
            statusView.setBackgroundResource(resId);
            b.statusIcon.setVisibility(View.VISIBLE);
        }
    }
}
