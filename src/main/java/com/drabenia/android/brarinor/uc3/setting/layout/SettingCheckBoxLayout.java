/*
 * A settings row with a title, description and SwitchBtnView switch, plus a spinner that
 * temporarily replaces the switch. The checked state lives only in the switch. setChecked ends any
 * loading and sends "true" or "false" to setOnOff, the same text form initViews reads from the XML
 * attribute. The click listener is attached to the switch itself.
 */
package com.drabenia.android.brarinor.uc3.setting.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.view.SwitchBtnView;


public class SettingCheckBoxLayout extends RelativeLayout{

    public TextView titleView = null;
    public TextView descriptionView = null;
    public ImageView  loadingImageView = null;
    public SwitchBtnView switchView = null;

    public final Context context;

    /**
     * Reads straight from the switch, so it reflects whatever setOnOff last applied.
     */
    public boolean isChecked() {
        return switchView.isChecked();
    }

    /**
     * stopLoading runs first, so the switch is visible again before its state changes.
     */
    public void setChecked(boolean checked) {
        stopLoading();
        if (checked) {
            setOnOffBtn("true");
        } else {
            setOnOffBtn("false");
        }
    }

    public void setOnOffBtn(final CharSequence onOff){
        switchView.setOnOff(onOff);
    }

    /**
     * The listener is a click listener on the switch, not a checked-change callback. It fires on
     * taps, not when setChecked is called.
     */
    public void setOnCheckedChangeListener(final OnClickListener listener){
        switchView.setOnClickListener(listener);
    }

    public SettingCheckBoxLayout(Context context) {
        super(context);
        this.context = context;
        initViews(context,null);
    }

    public SettingCheckBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context,attrs);
    }

    public SettingCheckBoxLayout(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context,attrs);
    }

    /**
     * When attrs are present, index 4 sets the title, index 3 the description, and index 2 the
     * switch text, which is passed as read and is null when the attribute is absent. A missing
     * description attribute therefore hides the description.
     */
    public final void initViews(Context context, AttributeSet attrs){

        LayoutInflater linflater = LayoutInflater.from(context);

        linflater.inflate(R.layout.setting_checkbox_layout, this);


        titleView = (TextView)findViewById(R.id.txtMainText);
        descriptionView = (TextView)findViewById(R.id.txtDescription);
        switchView = (SwitchBtnView)findViewById(R.id.onOffButton);
        loadingImageView = (ImageView)findViewById(R.id.btnLoading);

        if (attrs != null) {

            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingCustomLayout);

            this.setTitle(a.getText(4));
            this.setDescription(a.getText(3));
            this.setOnOffBtn(a.getText(2));
            a.recycle();

        }
    }

    /**
     * 좌측 여백을 지정한다.
     * @param padding
     */
    public void setLeftPadding(int padding){
        // Only left padding is meant, but top, right and bottom are also reset to 0 on both text
        // views.
        titleView.setPadding(padding, 0, 0, 0);
        descriptionView.setPadding(padding, 0, 0, 0);
    }

    /**
     * 제목글을 지정한다.
     * @param text
     */
    public void setTitle(final CharSequence text) {
        // A null title becomes an empty string, so the view is cleared rather than left unchanged.
        CharSequence t = text;
        if (t == null) {
            t = "";
        }
        titleView.setText(t);
    }

    /**
     * 부가 설명 문장을 지정한다.
     * @param text
     */
    public void setDescription(final CharSequence text) {
        // Null hides the description with GONE. Non-null text does not restore visibility, so
        // after a null call the text stays hidden until setDescriptionVisibility is used.
        if (text == null) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setText(text);
        }
    }

    /**
     * 부가 설명 문장 보이기/감추기를 설정한다.
     * @param visibility
     */
    public void setDescriptionVisibility(int visibility){
        descriptionView.setVisibility(visibility);
    }

    public void startLoading(){
        // INVISIBLE keeps the switch's space, so the row does not shift while the spinner shows.
        switchView.setVisibility(View.INVISIBLE);
        loadingImageView.setVisibility(View.VISIBLE);


        Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
        loadingImageView.startAnimation(anim);

    }

    public void stopLoading(){
        loadingImageView.clearAnimation();
        loadingImageView.setVisibility(View.GONE);
        switchView.setVisibility(View.VISIBLE);
    }

    /**
     * 제목 글자 색을 설정한다.
     * @param color
     */
    public void setTitleColor(int color){
        titleView.setTextColor(color);
    }

    /**
     * 부가 설명 글자 색을 설정한다.
     * @param color
     */
    public void setDescriptionColor(int color){
        descriptionView.setTextColor(color);
    }

    /**
     * Applies the checkbox-specific description styles and passes the enabled flag on to the
     * switch, so a disabled row also disables the switch.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled) {
            titleView.setTextAppearance(context, R.style.layout_text_state_enable);
            descriptionView.setTextAppearance(context, R.style.layout_text_desc_enable_checkbox);
        } else {
            titleView.setTextAppearance(context, R.style.layout_text_state_disable);
            descriptionView.setTextAppearance(context, R.style.layout_text_desc_disable_checkbox);
        }

        switchView.setEnabled(enabled);
    }
}
