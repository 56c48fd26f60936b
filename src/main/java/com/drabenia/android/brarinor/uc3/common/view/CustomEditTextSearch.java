/*
 * An EditText for search input that shows a clear icon at its end while it is focused and holds
 * text. Each constructor runs initClearIcon, which loads the icon, keeps the left drawable and
 * registers this view as its own touch, focus and text listener through the superclass setters.
 * The overridden setters only store outside listeners for delegation. Focus changes are deferred:
 * onFocusChange posts a ViewActionRunnable 500 ms later, and the static applyFocusState sets the
 * icon and then always calls the stored focus listener when there is one.
 */
package com.drabenia.android.brarinor.uc3.common.view;

import app.ui.listener.ViewActionRunnable;
import app.msg.ui.SearchLayoutListener;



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


public class CustomEditTextSearch extends AppCompatEditText implements TextWatcher, View.OnTouchListener, View.OnFocusChangeListener {

    public OnTouchListener mTouchListener;

    public OnFocusChangeListener mFocusListener;

    public Drawable mDrawableClearIcon;

    public Drawable mStartDrawableIcon;

    /**
     * This is kept so that the next focus change can remove it from the view's queue before it
     * runs.
     */
    public ViewActionRunnable mPendingFocus;

    public CustomEditTextSearch(Context context) {
        super(context);
        initClearIcon();
    }

    public CustomEditTextSearch(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.customEditTextSearchStyle);
        initClearIcon();
    }

    public CustomEditTextSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    public final void initClearIcon() {
        mDrawableClearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ico_clear_login);
        mDrawableClearIcon = DrawableCompat.wrap(mDrawableClearIcon);
        mDrawableClearIcon.setBounds(0, 0, mDrawableClearIcon.getIntrinsicWidth(), mDrawableClearIcon.getIntrinsicHeight());
        mStartDrawableIcon = getCompoundDrawables()[0];
        setClearIconVisible(false);

        // The super setters bypass this class's overrides, which would otherwise make this view
        // its own delegate.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);

        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        // Cancelling the earlier runnable lets only the latest focus state take effect.
        if (null != mPendingFocus) {
            v.removeCallbacks(mPendingFocus);
        }
        try {
            mPendingFocus = new ViewActionRunnable(this, hasFocus, v, 1);
        } catch (Exception e) {
            mPendingFocus = null;
        }
        // the focus state is applied after a short delay
        v.postDelayed(mPendingFocus, 500);
    }

    /**
     * When the view gains focus, the icon shows if the text is non-empty; when it loses focus, the
     * icon is always hidden.
     */
    public static void applyFocusState(CustomEditTextSearch editText, final boolean hasFocus, View v) {
        if (hasFocus) {
            editText.setClearIconVisible(editText.getText().length() > 0);
        } else {
            editText.setClearIconVisible(false);
        }

        if (editText.mFocusListener != null) {
            editText.mFocusListener.onFocusChange(v, hasFocus);
        }
    }

    private void setClearIconVisible(boolean visible) {
        mDrawableClearIcon.setVisible(visible, false);
        setCompoundDrawables(mStartDrawableIcon, null, visible ? mDrawableClearIcon : null, null);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The selected state follows emptiness even while unfocused, while the icon changes only
        // while the view is focused.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
        setSelected(s.length() > 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int x = (int) event.getX();
        // The touch counts as on the icon when x is past width minus right padding minus icon
        // width, for example past 336 for 400, 16 and 48.
        if (mDrawableClearIcon.isVisible() && x > getWidth() - getPaddingRight() - mDrawableClearIcon.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText(null);
            }
            // Events in the icon zone are consumed; only ACTION_UP clears the error and the text.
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

    /**
     * The listener is only stored, so that onTouch can pass it the events that fall outside the
     * icon.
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
     * 리스너
     */
    public void setListener(SearchLayoutListener searchRequestListener) {}
}
