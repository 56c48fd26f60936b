/*
 * Provides a floating button whose image, content description and visibility are set by
 * setPosition, with one shared instance handed out through static accessors. Clicks on the button
 * go to a FloatingClickListener built with this layout. setOnClickListener only stores the given
 * listener in clickListener instead of registering it with the View base class. Positions 0, 1, 2
 * and 4 show the button, and any other value hides the whole layout.
 */
package com.drabenia.android.brarinor.uc3.floating;

import Uxpp.UC.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util3.AndroidUtil;

/**
 * 메시지 작성 등의 아이콘
 */
public class FloatingMainLayout extends RelativeLayout {

  Context context;
  private ImageView floatingButton;
  View.OnClickListener clickListener;
  int position = 0;

  /**
   * Being private, code outside this class gets an instance from getInstance, while the
   * AttributeSet constructor stays public for layout inflation.
   */
  private FloatingMainLayout(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public FloatingMainLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  /**
   * One shared instance, which keeps the Context of whichever caller created it first until it
   * leaves that screen's window. setInstance lets an inflated layout replace it.
   */
  private static FloatingMainLayout instance;
  public static FloatingMainLayout getInstance(Context mContext) {
    if(instance == null) {
      instance = new FloatingMainLayout(mContext);
    }
    
    return instance;
  }
  public static void setInstance(FloatingMainLayout floatingMainLayout) {
    FloatingMainLayout.instance = floatingMainLayout;
  }

  /**
   * Off its window (its screen destroyed), the shared instance is dropped, so the static field no
   * longer keeps that screen alive; the next getInstance makes a new one.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (instance == this) {
      instance = null;
    }
  }
  
  @Override
  public void setOnClickListener(View.OnClickListener listener)
  {
    this.clickListener = listener;
  }

  public void setPosition(int pos) {
    position = pos;

    // Position 3, like any value other than 0, 1, 2 or 4, falls through to the branch that hides
    // the layout.
    if(position == 0) {
      floatingButton.setImageResource(R.drawable.thm_floating_msg_button);
      floatingButton.setContentDescription(context.getString(R.string.floating_message));
      setVisibility(View.VISIBLE);
    } else if(position == 1) {
      floatingButton.setImageResource(R.drawable.thm_floating_friends_button);
      floatingButton.setContentDescription(context.getString(R.string.floating_friend_recommend));
      setVisibility(View.VISIBLE);
    } else if(position == 2) {
      floatingButton.setImageResource(R.drawable.thm_floating_ellavio_button);
      floatingButton.setContentDescription(context.getString(R.string.floating_ellavio));
      setVisibility(View.VISIBLE);
    } else if(position == 4) {
      floatingButton.setImageResource(R.drawable.thm_floating_msg_button);
      floatingButton.setContentDescription(context.getString(R.string.floating_message));
      setVisibility(View.VISIBLE);
      // Only position 4 sets a 15dp bottom margin on the inner floating_layout. No other branch
      // resets it, so the margin remains after switching to another position.
      RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.floating_layout);
      MarginLayoutParams mParams = (MarginLayoutParams)relativeLayout.getLayoutParams();
      
      int padding = 15;
      // The other three margins are kept, and only the bottom margin is replaced with the dp value
      // converted to pixels.
      mParams.setMargins(mParams.leftMargin, mParams.topMargin, mParams.rightMargin, AndroidUtil.dpToPx(context, padding));
      relativeLayout.setLayoutParams(mParams);
    } else {
      setVisibility(View.GONE);
    }
  }

  private void initView() {
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.floating_layout, this);

    floatingButton = (ImageView)findViewById(R.id.floating_view);
    // The click listener is attached once here, so later setOnClickListener calls on this layout
    // do not replace it.
    floatingButton.setOnClickListener(getOnClickListener());
  }

  private View.OnClickListener getOnClickListener() {
    return new FloatingClickListener(this);
  }
}
