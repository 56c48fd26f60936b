/*
 * Bottom navigation tab that inflates one tab layout and picks a theme-matched Lottie icon, a
 * content description and an integer tag from the tab type. It also exposes hooks to play the icon
 * on selection and to show a new-message badge or an unread count. The tab constants double as the
 * tag values, so callers can identify a tab from getTag().
 */
package app.brarinor.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.message.MsgUtil;
import app.theme2.ThemeHelper;
import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.R;

public class GnbTabView extends LinearLayout {
    /**
     * Tab indices run from 0 to 4, and TAB_DEFAULT shares 0 with TAB_FRIEND.
     */
    public static final int TAB_COUNT = 5;
    public static final int TAB_DEFAULT = 0;
    public static final int TAB_FRIEND = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_NATE = 3;
    public static final int TAB_SETTING = 4;
    public static final int TAB_ELLAVIO = 2;
    public TextView unreadCountView;
    public View messageBadge;
    public LottieAnimationView tabIcon;
    public final Context context;

    public GnbTabView(Context context, int tabType) {
        super(context);
        this.unreadCountView = null;
        this.messageBadge = null;
        this.tabIcon = null;
        // The context field is assigned before setupTab runs, because setupTab reads it for the
        // dark-theme check.
        this.context = context;
        setupTab(tabType, context);
    }

    public final void setupTab(int tabType, Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_gnb_tab, this, true);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById(R.id.iv_tab_icon);
        this.tabIcon = lottieAnimationView;
        // Keeps this icon's loaded composition out of Lottie's shared cache.
        lottieAnimationView.setCacheComposition(false);
        this.messageBadge = findViewById(R.id.iv_not_view);
        this.unreadCountView = (TextView) findViewById(R.id.tv_not_view_number);
        // The dark or light asset is chosen only once, here at setup, so a later theme change
        // needs a new view.
        boolean isOnSetDarkTheme = ThemeHelper.isOnSetDarkTheme(this.context);
        // A type outside 0 to 4 matches no branch and leaves the icon without an animation,
        // description or tag.
        if (tabType == 1) {
            this.tabIcon.setAnimation(isOnSetDarkTheme ? "gnb_message_dark.json" : "gnb_message.json");
            setContentDescription(context.getString(2131955050));
            setTag(Integer.valueOf(TAB_MESSAGE));
        } else if (tabType == 0) {
            this.tabIcon.setAnimation(isOnSetDarkTheme ? "gnb_contact_dark.json" : "gnb_contact.json");
            setContentDescription(context.getString(2131955049));
            setTag(Integer.valueOf(TAB_FRIEND));
        } else if (tabType == TAB_ELLAVIO) {
            this.tabIcon.setAnimation(isOnSetDarkTheme ? "gnb_ellavio_dark.json" : "gnb_ellavio.json");
            setContentDescription(context.getString(2131955056));
            setTag(Integer.valueOf(TAB_ELLAVIO));
        } else if (tabType == TAB_NATE) {
            this.tabIcon.setAnimation(isOnSetDarkTheme ? "gnb_nate_dark.json" : "gnb_nate.json");
            setContentDescription(context.getString(2131955052));
            setTag(Integer.valueOf(TAB_NATE));
        } else if (tabType == TAB_SETTING) {
            this.tabIcon.setAnimation(isOnSetDarkTheme ? "gnb_more_dark.json" : "gnb_more.json");
            setContentDescription(context.getString(2131955051));
            setTag(Integer.valueOf(TAB_SETTING));
        }
    }

    public void setCurrentSelected(boolean isSelected) {
        // Selecting plays the icon forward from its current progress; deselecting pauses it and
        // rewinds to frame 0, so the next selection replays from the start.
        if (isSelected) {
            this.tabIcon.setSpeed(isSelected ? 1.0f : -1.0f);
            this.tabIcon.resumeAnimation();
            return;
        }
        this.tabIcon.pauseAnimation();
        this.tabIcon.setProgress(0.0f);
    }

    public void setViewNMsg(Context context, boolean show) {
        // GONE hides the badge and also frees its layout space.
        if (show) {
            this.messageBadge.setVisibility(View.VISIBLE);
        } else {
            this.messageBadge.setVisibility(View.GONE);
        }
    }

    public void setViewUnreadCount(int unreadCount) {
        // How the count is formatted and when it is shown are left to MsgUtil.
        MsgUtil.setUnreadCount(this.unreadCountView, unreadCount);
    }

    public GnbTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.unreadCountView = null;
        this.messageBadge = null;
        this.tabIcon = null;
        this.context = context;
        // Inflation from XML carries no tab type, so this constructor builds the friend tab.
        setupTab(TAB_DEFAULT, context);
    }
}
