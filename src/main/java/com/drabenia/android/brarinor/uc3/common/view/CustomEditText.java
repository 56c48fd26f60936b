/*
 * An EditText that shows a clear icon at its end while it is focused and holds text, and that
 * handles touch, focus and text events itself before passing them to outside listeners. Every
 * constructor calls initClearIcon, which loads the icon and registers this view as its own touch,
 * focus and text listener. The overridden listener setters only store the caller's listener for
 * later delegation. A focus change posts a ViewActionRunnable 500 ms later, and the static
 * applyFocusState updates the icon and forwards the change to the stored focus listener.
 */
package com.drabenia.android.brarinor.uc3.common.view;

import app.ui.listener.ViewActionRunnable;
import app.ui.listener.TextChangeRequestListener;



import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drabenia.android.brarinor.R;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;


public class CustomEditText extends AppCompatEditText implements TextWatcher, View.OnTouchListener, View.OnFocusChangeListener {

    /** on Touch Listrner */
    public OnTouchListener mTouchListener;

    /** on Focus change listener */
    public OnFocusChangeListener mFocusListener;

    /** textListener */
    public TextChangeRequestListener mTextListener;

    public Drawable mDrawableClearIcon;

    public Drawable mStartDrawableIcon;

    /**
     * This holds the runnable posted most recently, so a newer focus change can cancel it before
     * it runs.
     */
    public ViewActionRunnable mPendingFocus;

    public CustomEditText(Context context) {
        super(context);
        initClearIcon();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.customEditTextStyle);
        initClearIcon();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    /**
     * The listeners are registered through the super setters because this class's overrides would
     * store this view as its own delegate, and onTouch would then call itself forever.
     */
    public final void initClearIcon() {
        mDrawableClearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ico_clear_login);
        mDrawableClearIcon = DrawableCompat.wrap(mDrawableClearIcon);
        mDrawableClearIcon.setBounds(0, 0, mDrawableClearIcon.getIntrinsicWidth(), mDrawableClearIcon.getIntrinsicHeight());
        // Index 0 is the left drawable from XML; it is kept so that every setCompoundDrawables
        // call puts it back instead of dropping it.
        mStartDrawableIcon = getCompoundDrawables()[0];
        setClearIconVisible(false);

        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);

        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        // Cancelling the pending runnable means a quick focus then blur applies only the last
        // state.
        if (null != mPendingFocus) {
            v.removeCallbacks(mPendingFocus);
        }
        try {
            mPendingFocus = new ViewActionRunnable(this, hasFocus, v, 0);
        } catch (Exception e) {
            mPendingFocus = null;
        }
        // the focus state is applied after a short delay
        v.postDelayed(mPendingFocus, 500);
    }

    /**
     * The icon shows only when the view gains focus with text: focus with "ab" shows it, while
     * focus with empty text or any blur hides it.
     */
    public static void applyFocusState(CustomEditText editText, final boolean hasFocus, View v) {
        if (hasFocus) {
            editText.setClearIconVisible(editText.getText().length() > 0);
        } else {
            editText.setClearIconVisible(false);
        }

        // The delayed call reaches the listener only if the context exists and is not a finishing
        // Activity; any other kind of context counts as active.
        boolean isActive = editText.getContext() != null && (!(editText.getContext() instanceof Activity) || !((Activity) editText.getContext()).isFinishing());

        if (isActive && editText.mFocusListener != null) {
            editText.mFocusListener.onFocusChange(v, hasFocus);
        }
    }

    private void setClearIconVisible(boolean visible) {
        // onTouch checks the drawable's own visible flag, so the hit test follows this flag.
        mDrawableClearIcon.setVisible(visible, false);
        setCompoundDrawables(mStartDrawableIcon, null, visible ? mDrawableClearIcon : null, null);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon follows the text only while the view is focused, but the selected state follows
        // emptiness at all times, so styles can mark filled fields.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
        setSelected(s.length() > 0);

        if (null != mTextListener) {
            mTextListener.onRequestTextChanged();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int x = (int) event.getX();
        // The hit zone is the icon-wide strip inside the right padding: with width 400, padding 16
        // and an icon 48 wide, any x above 336 counts.
        if (mDrawableClearIcon.isVisible() && x > getWidth() - getPaddingRight() - mDrawableClearIcon.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText(null);
            }
            // Every event in the zone is consumed and never reaches the outside listener. Only
            // ACTION_UP clears the text, which runs onTextChanged again and hides the icon.
            return true;
        }

        if (null != mTouchListener) {
            return mTouchListener.onTouch(v, event);
        }

        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {}


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void addTextWatcher(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    public void removeTextWatcher(TextWatcher watcher) {
        removeTextChangedListener(watcher);
    }

    /**
     * The listener is stored, not installed, so this view stays the real touch listener and
     * forwards only the events it does not consume.
     */
    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        mTouchListener = touchListener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusListener) {
        mFocusListener = focusListener;
    }

    /**
     * TextChangeRequestListener 설정
     * @param textListener textListener
     */
    public void setListener(TextChangeRequestListener textListener) {
        mTextListener = textListener;
    }

    /**
     * requestFocusFromTouch also lets the view take focus when it is not focusable in touch mode.
     */
    public void setSearchFocus() {
        requestFocus();
        requestFocusFromTouch();
    }
}
