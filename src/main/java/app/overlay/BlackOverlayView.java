/*
 * Provides a solid black FrameLayout that swallows touches aimed at it. Every constructor forwards
 * to the matching FrameLayout constructor and then forces a black background, so a background
 * given through XML attributes is replaced.
 */
package app.overlay;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class BlackOverlayView extends FrameLayout {

    public BlackOverlayView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public BlackOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public BlackOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BlackOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackgroundColor(Color.BLACK);
    }

    // 모든 터치 이벤트를 소비해서 아래 뷰로 전달되지 않게 함
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because ACTION_DOWN is claimed too, the later events of the same gesture are delivered
        // here as well.
        return true;
    }
}
