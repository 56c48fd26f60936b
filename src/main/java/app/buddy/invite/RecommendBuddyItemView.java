/*
 * Row view for one RecommendBuddy. It shows the name, a condition message or display ID, a profile
 * thumbnail, a new badge and an optional invite check, and reports taps on its add button to a
 * RecommendBuddyListener along with the bound buddy. Callers can also switch between the thumbnail
 * and a plain photo view, and can hide the add button or change its image.
 */
package app.buddy.invite;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.uc3.profile.ProfileImageThumbView;

public class RecommendBuddyItemView extends RelativeLayout implements View.OnClickListener {
  public final Context context;
  public RecommendBuddyListener recommendListener = null;
  public RecommendBuddy mRecommendBuddy = null;

  public ProfileImageThumbView profileThumb = null;
  public View newBadge = null;
  public TextView nameView = null;
  public TextView conditionView = null;
  public ImageView photoView = null;
  public ImageView addButton = null;
  public View inviteCheckView = null;

  public RecommendBuddyItemView(Context context) {
    super(context);

    this.context = context;

    LayoutInflater.from(context).inflate(2131492906, this, true);

    this.profileThumb = (ProfileImageThumbView)findViewById(2131296945);
    this.newBadge = findViewById(2131296942);
    this.nameView = ((TextView)findViewById(2131298089));
    this.conditionView = ((TextView)findViewById(2131298038));
    this.photoView = ((ImageView)findViewById(2131296540));

    this.addButton = ((ImageView)findViewById(2131296351));
    this.inviteCheckView = findViewById(2131297254);

    this.addButton.setOnClickListener(this);
    this.addButton.setFocusable(false);
  }

  public RecommendBuddy getBuddy() {
    return this.mRecommendBuddy;
  }

  @Override
  public void onClick(View v) {
    // The listener gets the tapped view and the buddy; the buddy is null until setBuddy runs.
    if (v.getId() == 2131296351) {
      if (this.recommendListener != null)
        this.recommendListener.onAddRecommendBuddy(v, this.mRecommendBuddy);
    }
  }

  public void setAddBuddyButton(boolean visible) {
    if (visible) {
      this.addButton.setVisibility(View.VISIBLE);
    } else {
      this.addButton.setVisibility(View.GONE);
    }
  }

  public void setAddBuddyButtonImageResource(int resId) {
    this.addButton.setImageResource(resId);
  }

  public void setBuddy(RecommendBuddy buddy) {
    // The one-argument form always hides the invite check.
    setBuddy(buddy, false);
  }

  public void setRecommendBuddyListener(RecommendBuddyListener listener) {
    this.recommendListener = listener;
  }

  /**
   * After this call exactly one of profileThumb and photoView is visible.
   */
  public void setVisibleProfile(boolean visible) {
    if (visible) {
      this.profileThumb.setVisibility(View.VISIBLE);
      this.photoView.setVisibility(View.GONE);
    } else {
      this.profileThumb.setVisibility(View.GONE);
      this.photoView.setVisibility(View.VISIBLE);
    }
  }

  public void setBuddy(RecommendBuddy buddy, boolean showInviteCheck) {
    this.mRecommendBuddy = buddy;

    this.nameView.setText(buddy.name);

    String condition = buddy.getConditionMessage(this.context);

    // A null or empty condition message falls back to the display ID.
    if (TextUtils.isEmpty(condition)) {
      condition = buddy.getDisplayID(this.context);

      this.conditionView.setText(condition);
    } else {
      this.conditionView.setText(condition);
    }

    // The photo is set only while the thumbnail is visible, so call setVisibleProfile(true) before
    // setBuddy if the photo should load.
    if ((this.mRecommendBuddy != null) && (this.profileThumb.getVisibility() == View.VISIBLE)) {
      this.profileThumb.setProfilePhoto(this.mRecommendBuddy.cmn, true);
    }

    if (buddy.isNew()) {
      this.newBadge.setVisibility(View.VISIBLE);
    } else {
      this.newBadge.setVisibility(View.GONE);
    }

    // Set on every call so a recycled row does not keep the previous check state.
    this.inviteCheckView.setVisibility(showInviteCheck ? View.VISIBLE : View.GONE);
  }
}
