/*
 * Feeds a list view with simpler buddy rows: profile image, display name, and a masked id split
 * into account and domain parts. setBuddyData copies the list in and getView binds rows through a
 * holder cached on each view's tag. Unlike BuddyListAdapter, it keeps an empty list rather than
 * null when given no data.
 */
package app.buddy.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.gms.common.util.CollectionUtils;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.profile.ProfileViewImpl;

import app.bridge.BrariNorUtil;
import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;

public class SimpleBuddyAdapter extends BaseAdapter {
   public final Context context;
   public final LayoutInflater inflater;
   public ArrayList<Buddy> buddies;

   public SimpleBuddyAdapter(Context context) {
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
      SimpleBuddyViewHolder holder;
      if (convertView == null) {
         convertView = this.inflater.inflate(2131493191, parent, false);
         holder = new SimpleBuddyViewHolder();
         holder.profileView = (ProfileViewImpl)convertView.findViewById(2131297593);
         holder.nameText = (TextView)convertView.findViewById(2131297477);
         holder.idText = (TextView)convertView.findViewById(2131296776);
         holder.domainText = (TextView)convertView.findViewById(2131296779);
         convertView.setTag(holder);
      } else {
         holder = (SimpleBuddyViewHolder)convertView.getTag();
      }

      // A position that getItem cannot resolve hides the row; VISIBLE is reset in the other branch
      // because rows are recycled.
      Buddy buddy = this.getItem(position);
      if (buddy == null) {
         convertView.setVisibility(View.GONE);
      } else {
         convertView.setVisibility(View.VISIBLE);
         String name = buddy.getUserName();
         String id = buddy.id;
         String domain = "";
         String maskedId = BrariNorUtil.handleMaskingId(id == null ? "" : id);
         String account = "";

         // Split the masked id into the account part and the "@domain" part.
         try {
            // split drops trailing empty parts and ignores anything after a second "@": "x@y"
            // gives account "x" and domain "@y", "x@" and "x" give account "x" and no domain, and
            // "x@y@z" gives domain "@y". If the masked id is null the split throws, the catch
            // leaves both parts empty, and the check below hides the id views.
            String[] parts = maskedId.split("@");
            account = parts.length > 0 ? parts[0] : "";

            if (parts.length > 1) {
               domain = "@" + parts[1];
            }
         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }
         }

         holder.profileView.setProfileImage(this.context, 3, 256, buddy);
         holder.nameText.setText(name);
         if (TextUtils.isEmpty(maskedId)) {
            holder.idText.setVisibility(View.GONE);
            holder.domainText.setVisibility(View.GONE);
         } else {
            holder.idText.setText(account);
            holder.domainText.setText(domain);
            holder.idText.setVisibility(View.VISIBLE);
            holder.domainText.setVisibility(View.VISIBLE);
         }
      }

      return convertView;
   }

   /**
    * The list is copied; null or empty input yields an empty list, so getCount returns 0.
    */
   public void setBuddyData(ArrayList<Buddy> data) {
      if (CollectionUtils.isEmpty(data)) {
         this.buddies = new ArrayList();
      } else {
         this.buddies = new ArrayList(data);
      }
   }

   /**
    * An empty or null list gives null without logging; a position outside the list makes get
    * throw, which is logged when logging is on and turns into null. For two buddies, position 5
    * logs and returns null.
    */
   @Override
   public Buddy getItem(int position) {
      Buddy item;
      label22: {
         try {
            if (!CollectionUtils.isEmpty(this.buddies)) {
               item = this.buddies.get(position);
               break label22;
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
}
