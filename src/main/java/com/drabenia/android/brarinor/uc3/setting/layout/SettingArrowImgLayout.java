/*
 * A settings row that inflates setting_arrowimg_layout into itself, with a title, description,
 * state text, right arrow, loading image and default arrow image. When XML attributes are present,
 * initViews sets initial texts, visibilities and the arrow placement from them. The setters change
 * these at runtime and follow the enabled state: the title and state text are made visible only
 * while the row is enabled, and setEnabled swaps text styles. The loading image alternates between
 * a spinning loading mode and a clickable refresh mode.
 */
package com.drabenia.android.brarinor.uc3.setting.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;

import app.async.StringUtil;


public class SettingArrowImgLayout extends RelativeLayout{

    /**
     * Every view field is filled by initViews, which every constructor calls. A field is null only
     * if the inflated layout lacks that id.
     */
    public TextView titleView = null;
    public TextView descriptionView = null;
    public TextView stateTextView = null;
    public ImageView rightArrowView = null;
    public ImageView loadingImageView = null;
    public ImageView arrowImageView = null;

    /**
     * Kept for loading the rotate animation and for setTextAppearance.
     */
    public final Context context;

    public SettingArrowImgLayout(Context context) {
        super(context);
        this.context = context;
        initViews(context,null);
    }

    public SettingArrowImgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context,attrs);
    }

    public SettingArrowImgLayout(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context,attrs);
    }

    /**
     * attrs is null from the one-argument constructor. In that case only the views are looked up,
     * and the inflated layout keeps its own defaults.
     */
    public final void initViews(Context context, AttributeSet attrs){

        LayoutInflater linflater = LayoutInflater.from(context);

        linflater.inflate(R.layout.setting_arrowimg_layout, this);

        titleView = (TextView)findViewById(R.id.txtMainText);
        descriptionView = (TextView)findViewById(R.id.txtDescription);
        stateTextView = (TextView)findViewById(R.id.txtState);
        rightArrowView = (ImageView)findViewById(R.id.btnRightArrow);

        loadingImageView = (ImageView)findViewById(R.id.btnLoading);
        arrowImageView = (ImageView) findViewById(R.id.defaultArrowImg);

        if (attrs != null) {

            // Indexes are positions in R.styleable.SettingCustomLayout. Reordering that
            // array changes which attribute lands where.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingCustomLayout);

            // Index 4 fills the title, and only when non-empty. Otherwise the inflated text stays.
            CharSequence mainText = a.getText(4);
            if (mainText != null && mainText.length() > 0) {
                titleView.setText(mainText);
            }

            // Index 3 goes to the description view. A missing or empty value hides the description
            // with GONE.
            CharSequence stateText = a.getText(3);
            if (stateText != null && stateText.length() > 0) {
                descriptionView.setText(stateText);
            }else{
                descriptionView.setVisibility(View.GONE);
            }

            // Index 5 goes to the state text view. When it is present, the right arrow is moved
            // left of the state text with an 8 px right margin.
            CharSequence description = a.getText(5);
            if (description != null && description.length() > 0) {
                stateTextView.setVisibility(View.VISIBLE);
                stateTextView.setText(description);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightArrowView.getLayoutParams();
                params.addRule(RelativeLayout.LEFT_OF,R.id.txtState);
                params.rightMargin = 8;
                rightArrowView.setLayoutParams(params);
            }else{
                stateTextView.setVisibility(View.GONE);
            }

            // The right arrow is shown only when the attribute text equals "true". Anything else,
            // including a missing attribute, makes it GONE.
            CharSequence rightArrowReverse = a.getText(6);
            if (rightArrowReverse != null && rightArrowReverse.equals("true")) {
                rightArrowView.setVisibility(View.VISIBLE);
            }else{
                rightArrowView.setVisibility(View.GONE);
            }

            // Index 0 replaces the default arrow image only when a drawable is given.
            Drawable drawable = a.getDrawable(0);

            if(drawable != null){
                arrowImageView.setImageDrawable(drawable);
            }
            // The TypedArray is recycled after the last read and must not be used past this line.
            a.recycle();
        }
    }

    /**
     * Blank text hides the title with INVISIBLE, which keeps its space. Non-blank text makes it
     * visible only while enabled. The text is set in both cases.
     */
    public void setMainText(final String text) {
        if (StringUtil.isNullOrBlank(text)) {
            titleView.setVisibility(View.INVISIBLE);
        } else {
            if (isEnabled()) {
                titleView.setVisibility(View.VISIBLE);
            }
        }
        titleView.setText(text);
    }


    public void setDescription(final String description) {
        descriptionView.setText(description);
    }

    /**
     * Same rule as setMainText. Blank text makes the state text INVISIBLE, and non-blank text
     * shows it only while enabled.
     */
    public void setStateText(final String text) {

        if (StringUtil.isNullOrBlank(text)) {
            stateTextView.setVisibility(View.INVISIBLE);
        } else {
            if (isEnabled()) {
                stateTextView.setVisibility(View.VISIBLE);
            }
        }
        stateTextView.setText(text);
    }

    /**
     * The change is ignored while the row is disabled, and that also applies to setLoadingRefresh.
     */
    public void setStateTextVisibility(int visibility) {
        if (isEnabled()) {
            stateTextView.setVisibility(visibility);
        }
    }

    public void setTitle(final String title){
        titleView.setText(title);
    }

    /**
     * Shows the loading background, drops any refresh click listener so a tap does nothing, and
     * starts the rotate animation.
     */
    public void startLoading(){
        loadingImageView.setVisibility(View.VISIBLE);
        loadingImageView.setBackgroundResource(R.drawable.loading_bg);
        loadingImageView.setOnClickListener(null);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
        loadingImageView.startAnimation(anim);
    }

    /**
     * Stops the animation and hides the image with GONE. Any refresh listener is also removed.
     */
    public void stopLoading(){
        loadingImageView.clearAnimation();
        loadingImageView.setVisibility(View.GONE);
        loadingImageView.setOnClickListener(null);
    }

    /**
     * Switches the loading image to a tappable refresh button. The state text is hidden first, but
     * only while enabled.
     */
    public void setLoadingRefresh(OnClickListener listener){
        setStateTextVisibility(View.GONE);
        loadingImageView.clearAnimation();
        loadingImageView.setVisibility(View.VISIBLE);
        loadingImageView.setBackgroundResource(R.drawable.cm_sett_btn_loading_refresh);
        loadingImageView.setOnClickListener(listener);
    }

    /**
     * Decided by the default arrow image, not the loading image. The result is false when that
     * arrow is VISIBLE, and true when it is INVISIBLE, GONE or null.
     */
    public boolean isLoadingRefresh(){
        if(arrowImageView != null && arrowImageView.getVisibility() == View.VISIBLE){
            return false;
        }else{
            return true;
        }
    }

    /**
     * With the arrow GONE, the state text and right arrow align to the parent's right edge to take
     * its place. For any other visibility, the rule is removed with 0.
     */
    public void setArrowImageViewVisibility(int visibility){

        arrowImageView.setVisibility(visibility);

        LayoutParams params = (LayoutParams) stateTextView.getLayoutParams();
        if(visibility == View.GONE){
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }else{
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        }
        stateTextView.setLayoutParams(params);

        params = (LayoutParams) rightArrowView.getLayoutParams();
        if(visibility == View.GONE){
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }else{
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        }
        rightArrowView.setLayoutParams(params);

    }

    /**
     * Swaps the enabled or disabled text styles. The state text toggles between VISIBLE and
     * INVISIBLE only when it is not GONE, so a row collapsed by its attributes stays collapsed.
     * Enabling also shows a state text that setStateText hid for blank text.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            titleView.setTextAppearance(context, R.style.layout_text_state_enable);
            descriptionView.setTextAppearance(context, R.style.layout_text_desc_enable);
            if (stateTextView.getVisibility() != View.GONE) {
                stateTextView.setVisibility(View.VISIBLE);
            }
        } else {
            titleView.setTextAppearance(context, R.style.layout_text_state_disable);
            descriptionView.setTextAppearance(context, R.style.layout_text_desc_disable);
            if (stateTextView.getVisibility() != View.GONE) {
                stateTextView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
