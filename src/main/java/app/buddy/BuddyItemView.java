/*
 * Draws one buddy row in a list. The constructor inflates the layout and looks up its child views.
 * The owner then calls setBuddy, setViewMode, setChecked and initLocked before updateView.
 * updateView shows or hides the container and checkbox by view mode, and delegates text and icons
 * to updateViewInfo and the avatar to updateViewProfileImage. Clicks on the avatar, root, checkbox
 * and two icons are routed by view id in onClick, either to the BuddyItemListener or to an
 * add-buddy dialog. getGroupID, updateViewInfo and onClick all read buddyGroup and buddy, so
 * setBuddy must come first.
 */
package app.buddy;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;
import com.drabenia.android.brarinor.uc3.profile.ProfileViewImpl;

import app.async.StringUtil;
import app.buddy.listener.BaseBuddyListActivity;
import app.buddy3.BuddyManager;
import app.buddy3.BuddyUtil;
import app.bridge.BrariNorUtil;
import app.contact2.ContactSync;
import app.file.share.DbNames;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

public class BuddyItemView extends LinearLayout implements View.OnClickListener {
   public final Context context;
   public BuddyItemListener listener = null;
   /**
    * Mode passed to BaseBuddyListActivity's edit checks. initLocked and updateView both read it,
    * so it must be set before either is called.
    */
   public int viewMode = 0;
   public final ImageView recommendIconView;
   public BuddyGroup buddyGroup = null;
   public Buddy buddy = null;
   public CheckBox checkBox = null;
   public ProfileViewImpl profileView = null;
   public ImageView badgeView = null;
   public TextView nameView = null;
   public TextView subTextView = null;
   public ImageView statusIconView = null;
   public ImageView giftIconView = null;
   public View container = null;
   public ConstraintLayout rootLayout = null;
   /**
    * Set only through initLocked while in edit-lock mode. When true in that mode, updateView
    * disables the checkbox.
    */
   public boolean editLocked = false;
   /**
    * Desired checkbox state. It is applied on the next updateView, not when setChecked is called.
    */
   public boolean checked = false;

   public BuddyItemView(Context context) {
      super(context);
      this.context = context;
      // Inflates with attach set to true, so the layout's children become children of this view
      // and the findViewById calls below find them.
      LayoutInflater.from(context).inflate(2131492919, this, true);
      this.checkBox = (CheckBox)this.findViewById(2131296574);
      // Hidden until updateView shows it in edit mode.
      this.checkBox.setVisibility(View.GONE);
      this.profileView = (ProfileViewImpl)this.findViewById(2131296915);
      // The avatar cannot take focus but stays clickable; its taps arrive in onClick.
      this.profileView.setFocusable(false);
      this.profileView.setOnClickListener(this);
      this.badgeView = (ImageView)this.findViewById(2131296908);
      this.nameView = (TextView)this.findViewById(2131298089);
      this.subTextView = (TextView)this.findViewById(2131298091);
      this.statusIconView = (ImageView)this.findViewById(2131296907);
      this.recommendIconView = (ImageView)this.findViewById(2131296492);
      this.recommendIconView.setOnClickListener(this);
      this.giftIconView = (ImageView)this.findViewById(2131296349);
      this.giftIconView.setOnClickListener(this);
      this.container = this.findViewById(2131297254);
      this.rootLayout = (ConstraintLayout)this.findViewById(2131297054);
   }

   /**
    * Returns the recommended buddy names styled with one colour and 12dip text. When the recommend
    * list is not requested, or any step throws, it returns an empty spannable instead.
    */
   private Spannable getRecommendBuddyNames() {
      Context context = this.context;

      SpannableString names;
      try {
         if (!ContactSync.isRequestRecommendList(context)) {
            names = new SpannableString("");
            return names;
         }

         String recommendBuddyStrs = BuddyManager.getInstance(context).getRecommendBuddyStrs();
         ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(2131099717));
         AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
         names = new SpannableString(recommendBuddyStrs);
         // Both the colour span and the 12dip size span cover the whole text.
         names.setSpan(colorSpan, 0, names.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         names.setSpan(sizeSpan, 0, names.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      } catch (Exception e) {
         names = new SpannableString("");
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

      return names;
   }

   public Buddy getBuddy() {
      return this.buddy;
   }

   /**
    * Dereferences buddyGroup, so it throws until setBuddy has supplied a group. Group ids 0, -4
    * and -10 select special cases elsewhere in this class.
    */
   public int getGroupID() {
      return this.buddyGroup.id;
   }

   /**
    * The lock is stored only in edit-lock mode and is ignored in any other mode, so setViewMode
    * must run first.
    */
   public void initLocked(boolean locked) {
      if (BaseBuddyListActivity.isEditLockMode(this.viewMode)) {
         this.editLocked = locked;
      }

   }

   @Override
   public void onClick(View view) {
      // Dispatch by the clicked view's id. The id of giftIconView opens the add-buddy dialog. The
      // id of recommendIconView calls onOpenGiftShow. The checkbox id toggles the check. The
      // avatar or root layout id opens the profile.
      int id = view.getId();
      if (id != 2131296349) {
         if (id != 2131296492) {
            if (id != 2131296574) {
               if (id == 2131296915 || id == 2131297054) {
                  // In group 0, a buddy of type 6 ignores profile taps. updateViewInfo also hides
                  // that row's status icon.
                  if (this.getGroupID() == 0 && this.buddy.type == 6) {
                     return;
                  }

                  if (this.listener != null) {
                     this.listener.onOpenBuddyProfile(view, this.buddyGroup, this.buddy);
                  }
               }
            } else {
               // A CompoundButton flips its state before its click listener runs, so isChecked is
               // already the new value.
               this.toggleCheck(view, ((CompoundButton)view).isChecked());
            }
         } else if (this.listener != null) {
            this.listener.onOpenGiftShow(view, this.buddyGroup, this.buddy);
         }
      } else {
         BuddyUtil.showAddBuddyDialog(this.context, this.buddy);
      }

   }

   public void setBuddy(BuddyGroup buddyGroup, Buddy buddy) {
      this.buddyGroup = buddyGroup;
      this.buddy = buddy;
   }

   public void setBuddyLayoutListener(BuddyItemListener listener) {
      this.listener = listener;
   }

   public void setChecked(boolean checked) {
      this.checked = checked;
   }

   public void setStatusIconVisible(boolean visible) {
      ImageView statusIcon = this.statusIconView;
      // Uses 0 for View.VISIBLE and 8 for View.GONE, so a hidden icon also gives up its layout
      // space.
      byte visibility;
      if (visible) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      statusIcon.setVisibility(visibility);
   }

   public void setViewMode(int viewMode) {
      this.viewMode = viewMode;
   }

   public void toggleCheck(View view, boolean isChecked) {
      // The change is silently dropped if no buddy is bound or no listener is set.
      if (this.buddy != null && this.listener != null) {
         this.listener.onBuddyCheckChanged(view, this.viewMode, isChecked, this.buddyGroup, this.buddy);
      }

   }

   /**
    * showContainer controls only the container. The buddy-dependent updates run only when a buddy
    * is bound, and otherwise the rest of the row is left unchanged.
    */
   public void updateView(int subTextType, boolean showContainer) {
      byte visibility;
      if (showContainer) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      this.container.setVisibility(visibility);
      if (this.buddy != null) {
         if (BaseBuddyListActivity.isEditMode(this.viewMode)) {
            // In edit mode the checkbox is wired to onClick, so its taps reach toggleCheck.
            this.checkBox.setOnClickListener(this);
         }

         this.updateViewInfo(subTextType);
         this.updateViewProfileImage();
         if (this.checkBox != null) {
            if (BaseBuddyListActivity.isEditMode(this.viewMode)) {
               this.checkBox.setVisibility(View.VISIBLE);
               boolean isChecked = this.checked;
               // The checkbox is disabled only when edit-lock mode and the lock both hold. It is
               // explicitly re-enabled otherwise, so a row that was locked on an earlier update
               // does not stay disabled.
               if (BaseBuddyListActivity.isEditLockMode(this.viewMode) && this.editLocked) {
                  this.checkBox.setEnabled(false);
               } else {
                  this.checkBox.setEnabled(true);
               }

               // Applies the stored checked flag, since setChecked by itself never touches the
               // checkbox.
               this.checkBox.setChecked(isChecked);
            } else {
               this.checkBox.setVisibility(View.GONE);
            }
         }
      }

   }

   /**
    * Works out a display name and a sub text, then sets the name, sub text, status, recommend and
    * gift icons according to the group id and buddy type.
    */
   public void updateViewInfo(int subTextType) {
      Context context = this.context;
      Buddy buddy = this.buddy;

      String displayName;
      try {
         // For the master account, the master's own name is shown. An unnamed linkage-type buddy
         // gets a fixed string resource, another unnamed buddy shows its display ID, and a named
         // buddy uses getDisplayName. Any exception leaves the name empty.
         if (BrariNorUtil.isMaster(context, buddy.id)) {
            displayName = BrariNorUtil.getMasterName(context);
         } else if (TextUtils.isEmpty(buddy.name)) {
            if (buddy.isLinkageType()) {
               displayName = context.getString(2131953676);
            } else {
               displayName = buddy.getDisplayID(context);
            }
         } else {
            displayName = buddy.getDisplayName(context, false, false);
         }
      } catch (Exception e) {
         if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }

         displayName = "";
      }

      Buddy current = this.buddy;
      Spannable subText;
      // Edit mode shows no sub text. Linkage-type buddies show the recommend names, and all others
      // take the field chosen by subTextType.
      if (BaseBuddyListActivity.isEditMode(this.viewMode)) {
         subText = new SpannableString("");
      } else if (current.isLinkageType()) {
         subText = this.getRecommendBuddyNames();
      } else {
         // 1: nick name, 2: mobile number, 3: id, 4: comment
         String info;
         // A type of 0, or any value outside 1 to 4, yields empty text.
         if (subTextType != 0) {
            try {
               if (subTextType == 1) {
                  info = current.nickName;
               } else if (subTextType == 2) {
                  info = StringUtil.formatMobilePhone3(current.mobile, current.area);
               } else if (subTextType == 3) {
                  // For type 3 the ID is shown only when it is not phone-based; a phone-based ID
                  // gives empty text.
                  if (!BrariNorUtil.isPhoneIdById(current.getID(false))) {
                     info = current.getDisplayID(context);
                  } else {
                     info = "";
                  }
               } else if (subTextType == 4) {
                  info = current.comment;
               } else {
                  info = "";
               }
            } catch (Exception e) {
               if (LogConfig.LOG_ENABLE) {
                  AppLogger.logException(e);
               }

               info = "";
            }
         } else {
            info = "";
         }

         // A null field, such as a missing nickname or comment, is treated as empty text.
         if (info == null) {
            info = "";
         }

         if (!TextUtils.isEmpty(info)) {
            try {
               // Non-empty text is turned into a spannable with emoticons by the emoticon manager.
               // If that fails, the text falls back to empty.
               subText = EmoticonSpanManager.getInstance(context).getBrariNorEmoticonSpannableNick(info);
            } catch (Exception e) {
               subText = new SpannableString("");
               if (LogConfig.LOG_ENABLE) {
                  AppLogger.logException(e);
               }
            }
         } else {
            subText = new SpannableString("");
         }
      }

      ProfileViewImpl profile = this.profileView;
      if (profile != null) {
         // The display name also serves as the avatar's accessibility description.
         profile.setContentDescription(displayName);
      }

      // Group -4 never shows the status icon, and neither does a buddy of type 6 in group 0. Every
      // other row with a bound buddy shows the icon for that buddy's status.
      if (this.getGroupID() == -4) {
         this.statusIconView.setVisibility(View.GONE);
      } else if (this.buddy != null) {
         if (this.getGroupID() == 0 && this.buddy.type == 6) {
            this.statusIconView.setVisibility(View.GONE);
         } else {
            this.statusIconView.setImageResource(DbNames.getBuddyStatusIcon(this.buddy.status));
            this.statusIconView.setVisibility(View.VISIBLE);
         }
      }

      this.badgeView.setVisibility(View.GONE);
      // In group -10, a buddy for which isViewCakeIcon is true shows the recommend icon in place
      // of the status icon.
      if (DbNames.isViewCakeIcon(this.buddy) && this.getGroupID() == -10) {
         this.recommendIconView.setVisibility(View.VISIBLE);
         this.statusIconView.setVisibility(View.GONE);
      } else {
         this.recommendIconView.setVisibility(View.GONE);
      }

      ImageView giftIcon = this.giftIconView;
      byte visibility;
      // The gift icon is visible only in group -4.
      if (this.getGroupID() == -4) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      giftIcon.setVisibility(visibility);
      this.nameView.setText(displayName);
      // Sub text is chosen in this order: group -4 shows one of two fixed strings depending on
      // whether the buddy type is 1; next comes any non-empty computed text; then a fixed string
      // for type 6 in group 0; otherwise the line is hidden. For example, a buddy of type 2 in
      // group 5 with empty computed text reaches the last branch and its sub text is cleared and
      // set to GONE.
      if (this.getGroupID() == -4) {
         if (this.buddy.type == 1) {
            this.subTextView.setText(context.getString(2131953794));
         } else {
            this.subTextView.setText(context.getString(2131953792));
         }

         this.subTextView.setVisibility(View.VISIBLE);
      } else if (subText != null && !TextUtils.isEmpty(subText.toString())) {
         this.subTextView.setText(subText);
         this.subTextView.setVisibility(View.VISIBLE);
      } else if (this.getGroupID() == 0 && this.buddy.type == 6) {
         this.subTextView.setText(context.getString(2131953663));
         this.subTextView.setVisibility(View.VISIBLE);
      } else {
         this.subTextView.setText("");
         this.subTextView.setVisibility(View.GONE);
      }

      // The root layout is made visible at the end of every info update.
      this.rootLayout.setVisibility(View.VISIBLE);
   }

   public void updateViewProfileImage() {
      // Reloads the avatar for the bound buddy, so setBuddy must have been called first.
      this.profileView.setProfileImage(this.context, 1, 272, this.buddy);
   }
}
