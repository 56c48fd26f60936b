/*
 * Feeds a list view with buddy rows showing a profile image, a name, a status icon and, for
 * eligible people, an add button. setBuddyData copies the list in, getView binds one row at a time
 * through a holder cached on the view, and setBuddyFlag edits a stored buddy in place. None of
 * these calls notifyDataSetChanged, so the caller must trigger a refresh after changing the data.
 */
package app.buddy.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.util.CollectionUtils;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.profile.ProfileViewImpl;

import app.bridge.BrariNorUtil;
import app.file.share.DbNames;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.RoomTitleHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class BuddyListAdapter extends BaseAdapter {
   public final Context context;
   public final LayoutInflater inflater;
   /**
    * Null whenever the adapter has no rows, since setBuddyData never stores an empty list;
    * getCount reports 0 for null.
    */
   public ArrayList<Buddy> buddies;

   public BuddyListAdapter(Context context) {
      this.context = context;
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
   }

   @Override
   public int getCount() {
      return this.buddies != null ? this.buddies.size() : 0;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      BuddyListViewHolder buddyListHolder;
      // A new row is inflated and its child views are looked up once, then cached in a holder on
      // the view's tag so recycled rows skip the lookups.
      if (convertView == null) {
         convertView = this.inflater.inflate(2131493200, parent, false);
         buddyListHolder = new BuddyListViewHolder();
         buddyListHolder.profileThumb = (ProfileViewImpl)convertView.findViewById(2131297593);
         buddyListHolder.statusIcon = (ImageView)convertView.findViewById(2131297982);
         buddyListHolder.nameText = (TextView)convertView.findViewById(2131297477);
         buddyListHolder.addBuddyImage = (ImageView)convertView.findViewById(2131296349);
         convertView.setTag(buddyListHolder);
      } else {
         buddyListHolder = (BuddyListViewHolder)convertView.getTag();
      }

      Buddy buddy = this.getItem(position);
      // A position that getItem cannot resolve still yields a row, but a hidden one; the other
      // branch must reset VISIBLE because a recycled row may have been hidden.
      if (buddy == null) {
         convertView.setVisibility(View.GONE);
      } else {
         convertView.setVisibility(View.VISIBLE);

         String buddycmn = buddy.cmn;
         Context ctx = this.context;
         boolean isMasterCmn = BrariNorUtil.isMasterByCMN(ctx, buddycmn);
         // The master account shows the master name instead of the buddy's own name, and the
         // bundled master image instead of a loaded profile image.
         if (isMasterCmn) {
            buddyListHolder.nameText.setText(BrariNorUtil.getMasterName(ctx));
            buddyListHolder.profileThumb.getLayoutSingle().setImageResource(RoomTitleHelper.getMasterProfileImage());
         } else {
            buddyListHolder.nameText.setText(buddy.name);
         }

         // No profile image is loaded for the master, so the bundled image set above is not
         // overwritten.
         if (!isMasterCmn) {
            buddyListHolder.profileThumb.setProfileImage(ctx, 1, 272, buddy);
         }

         // The icon depends on both status and flag, so a flag changed through setBuddyFlag shows
         // up the next time this row is bound.
         buddyListHolder.statusIcon.setBackgroundResource(DbNames.getMsgMoreMenuStatusIcon(buddy.status, buddy.flag));
         buddyListHolder.statusIcon.setVisibility(View.VISIBLE);

         // The add button appears only for someone who is not a BrariNor buddy, not the master and
         // not the current user. The listener is replaced on every bind so a recycled row acts on
         // its current buddy.
         if (!buddy.isBrariNorBuddy() && !isMasterCmn && !BrariNorUtil.isMySelf(ctx, buddy.id)) {
            buddyListHolder.addBuddyImage.setVisibility(View.VISIBLE);
            buddyListHolder.addBuddyImage.setOnClickListener(new AddBuddyClickListener(this, buddy));
         } else {
            buddyListHolder.addBuddyImage.setVisibility(View.GONE);
         }
      }

      return convertView;
   }

   /**
    * The list is copied, so later changes to the caller's list do not reach the adapter; null or
    * empty input leaves it with no rows.
    */
   public void setBuddyData(ArrayList<Buddy> data) {
      if (!CollectionUtils.isEmpty(data)) {
         this.buddies = new ArrayList(data);
      } else {
         this.buddies = null;
      }
   }

   /**
    * Positions at or past the end give null without logging: with three buddies, position 3
    * returns null. A null list or a negative position makes the lookup throw, which is logged when
    * logging is on and also gives null.
    */
   @Override
   public Buddy getItem(int position) {
      Buddy item;
      label21: {
         try {
            if (position < this.buddies.size()) {
               item = this.buddies.get(position);
               break label21;
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }

            return null;
         }

         item = null;
      }

      return item;
   }

   /**
    * Linear search by id; a null list or no matching id leaves everything unchanged.
    */
   public void setBuddyFlag(String userId, char flag) {
      if (this.buddies != null) {
         Iterator iterator = this.buddies.iterator();

         Buddy buddy;
         do {
            if (!iterator.hasNext()) {
               return;
            }

            buddy = (Buddy)iterator.next();
         } while(!buddy.id.equals(userId));

         // Only the first matching buddy is updated.
         buddy.flag = flag;
      }
   }
}
