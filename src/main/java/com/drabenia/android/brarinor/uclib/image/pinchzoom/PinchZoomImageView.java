/*
 * Shows an image through a transform matrix, fits it to the view, zooms threefold on a double tap
 * and, while registrationInfo is true, pans and pinch-zooms it. Each touch goes first to a
 * GestureDetector that calls back into this view for taps. Events it doesn't consume drive
 * touchMode, which rebuilds matrix from startMatrix on every move, clamps the result and keeps it
 * in lastMatrix. Layout, size changes and new images refit the image through updateDimensions,
 * computeFitScale and setImageLocation. Those three share matrixValues, the view and image sizes
 * and minScale, and must run in that order.
 */
package com.drabenia.android.brarinor.uclib.image.pinchzoom;

import app.image.touch.ImageTouchListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.log.AppLogger;
import app.log.LogConfig;

import app.util3.AndroidUtil;

public class PinchZoomImageView extends ImageView implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener {
    /**
     * Equals 0xFF, the same mask as MotionEvent.ACTION_MASK.
     */
    private static final int MASK_TOUCH = 255;
    public Context context = null;
    /**
     * Screen size read once in the constructor; only initImage uses it, to centre an image that
     * isn't shown full screen.
     */
    public int displayWidth = 0;
    public int displayHeight = 0;
    /**
     * While false, onTouchEvent consumes events without dragging or pinching.
     */
    public boolean registrationInfo = false;
    public boolean imageFullScreen = true;
    /**
     * Set by the first onLayout so initImage runs once per image; setImageBitmap and
     * setImageResource clear it, so the next layout runs initImage again.
     */
    public boolean initialized = false;
    public Drawable drawable;
    public GestureDetector gestureDetector = null;
    public ImageTouchListener imageEventListener = null;
    /**
     * Chooses what a double tap does: reset to the fit when true, zoom in when false.
     */
    public boolean zoomed = false;
    public final Matrix matrix;
    /**
     * Fit scale from computeFitScale; the largest scale allowed is 10 times the larger of this and
     * 1.
     */
    public float minScale = 1.0f;
    /**
     * Image size at the fit scale; onTouchEvent compares the current size with these to set
     * zoomed.
     */
    public float fitWidth = 0;
    public float fitHeight = 0;
    /**
     * Working copy of the matrix used by the layout and reset paths.
     */
    public final float[] matrixValues = new float[9];
    public final float[] backupValues = new float[9];
    public float viewWidth = 0;
    public float viewHeight = 0;
    /**
     * Intrinsic drawable size; the scaled sizes below are that size times the current scale, cut
     * to whole pixels.
     */
    public float imageWidth = 0;
    public float imageHeight = 0;
    public float scaledWidth = 0;
    public float scaledHeight = 0;
    /**
     * 0 is idle, 1 is a one-finger drag, 2 is a two-finger pinch.
     */
    public int touchMode = 0;
    /**
     * Point of the last ACTION_DOWN, which drags measure from, or the tapped point used as the
     * pivot for a double-tap zoom.
     */
    public final PointF lastPoint = new PointF();
    public final PointF midPoint = new PointF();
    /**
     * Snapshot taken when a gesture starts; each move rebuilds from it, so offsets and ratios are
     * measured from the gesture start and never add up.
     */
    public final Matrix startMatrix;
    /**
     * Last matrix accepted after clamping; it is shown when there is no drawable and restored when
     * a pinch passes the scale limit.
     */
    public final Matrix lastMatrix;
    /**
     * Finger spacing at ACTION_POINTER_DOWN; the current spacing in distance divided by this gives
     * the pinch scale.
     */
    public float oldDistance = 1f;
    public float distance = 1f;

    public PinchZoomImageView(Context context) {
        this(context, null);
        this.context = context;
    }

    public PinchZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * MATRIX scale type is needed for setImageMatrix to take effect. The view registers itself for
     * both plain and double-tap gestures.
     */
    public PinchZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.displayWidth = AndroidUtil.getDisplayWidth(context);
        this.displayHeight = AndroidUtil.getDisplayHeight(context);
        setScaleType(ImageView.ScaleType.MATRIX);
        this.matrix = new Matrix();
        this.startMatrix = new Matrix();
        this.lastMatrix = new Matrix();
        this.gestureDetector = new GestureDetector(context, this);
        this.gestureDetector.setOnDoubleTapListener(this);
    }

    // Distance between the first two pointers, or 0 when fewer than two are down.
    public static float spacing(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            // For example, pointers at (0,0) and (30,40) give 50.
            return (float) Math.sqrt(dx * dx + dy * dy);
        }
        return 0.0f;
    }

    // Clamps translation and scale in matrixValues to the view and centres a smaller image.
    private void setImageLocation(boolean resetTranslation) {
        // Keeps the translation between view size minus scaled size and 0. For example, with a
        // 1000 px view and a 1500 px image, the x offset stays between -500 and 0.
        if (this.matrixValues[2] < this.viewWidth - this.scaledWidth) {
            this.matrixValues[2] = this.viewWidth - this.scaledWidth;
        }
        if (this.matrixValues[5] < this.viewHeight - this.scaledHeight) {
            this.matrixValues[5] = this.viewHeight - this.scaledHeight;
        }
        if (this.matrixValues[2] > 0)
            this.matrixValues[2] = 0;
        if (this.matrixValues[5] > 0)
            this.matrixValues[5] = 0;
        // Caps the scale at 10 times the larger of minScale and 1. For example, minScale 0.25
        // gives a cap of 10 and minScale 2 gives a cap of 20.
        if (this.matrixValues[Matrix.MSCALE_X] > Math.max(this.minScale, 1.0f) * 10.0f
                || this.matrixValues[Matrix.MSCALE_Y] > Math.max(this.minScale, 1.0f) * 10.0f) {
            this.matrixValues[Matrix.MSCALE_X] = this.backupValues[Matrix.MSCALE_X];
            this.matrixValues[Matrix.MSCALE_Y] = this.backupValues[Matrix.MSCALE_Y];
            this.matrixValues[Matrix.MTRANS_X] = this.backupValues[Matrix.MTRANS_X];
            this.matrixValues[Matrix.MTRANS_Y] = this.backupValues[Matrix.MTRANS_Y];
        }
        // When the image is larger than the view, a scaled size smaller than the view on both axes
        // is refit along the image's longer side, then shrunk to the width or height fit if that
        // still overflows. For example, a 2000x3000 image in a 1000x1000 view gets scale
        // 1000/3000, which shows it at 666x1000.
        if (this.imageWidth > this.viewWidth || this.imageHeight > this.viewHeight) {
            if (this.scaledWidth < this.viewWidth && this.scaledHeight < this.viewHeight) {
                if (this.imageWidth < this.imageHeight) {
                    this.matrixValues[Matrix.MSCALE_X] = this.matrixValues[Matrix.MSCALE_Y] = this.viewHeight / this.imageHeight;
                } else {
                    this.matrixValues[Matrix.MSCALE_X] = this.matrixValues[Matrix.MSCALE_Y] = this.viewWidth / this.imageWidth;
                }
                this.scaledWidth = (int) (this.imageWidth * this.matrixValues[Matrix.MSCALE_X]);
                this.scaledHeight = (int) (this.imageHeight * this.matrixValues[Matrix.MSCALE_Y]);
                if (LogConfig.LOG_ENABLE)
                    AppLogger.i("PinchZoomImageView", new Object[]{"setImageLocation ==> scaleBitmap width=", Float.valueOf(scaledWidth), " height=", Float.valueOf(scaledHeight)});
                if (this.scaledWidth > this.viewWidth) {
                    this.matrixValues[Matrix.MSCALE_X] = this.matrixValues[Matrix.MSCALE_Y] = this.viewWidth / this.imageWidth;
                }
                if (this.scaledHeight > this.viewHeight) {
                    this.matrixValues[Matrix.MSCALE_X] = this.matrixValues[Matrix.MSCALE_Y] = this.viewHeight / this.imageHeight;
                }
            }
        } else {
            // An image that already fits is never shown below its natural size.
            if (this.matrixValues[Matrix.MSCALE_X] < 1.0F)
                this.matrixValues[Matrix.MSCALE_X] = 1.0F;
            if (this.matrixValues[Matrix.MSCALE_Y] < 1.0F) {
                this.matrixValues[Matrix.MSCALE_Y] = 1.0F;
            }
        }
        // Only resetMatrix passes true, so a reset image is pinned to the top left before the
        // centring below.
        if (resetTranslation) {
            this.matrixValues[2] = 0;
            this.matrixValues[5] = 0;
        }
        // Recomputed because the scale may have changed above. Any axis smaller than the view is
        // centred; for example, a 600 px width in a 1000 px view gets x offset 200.
        this.scaledWidth = (int) (this.imageWidth * this.matrixValues[Matrix.MSCALE_X]);
        this.scaledHeight = (int) (this.imageHeight * this.matrixValues[Matrix.MSCALE_Y]);
        if (this.scaledWidth < this.viewWidth) {
            this.matrixValues[2] = (this.viewWidth / 2.0F - this.scaledWidth / 2.0F);
        }
        if (this.scaledHeight < this.viewHeight)
            this.matrixValues[5] = (this.viewHeight / 2.0F - this.scaledHeight / 2.0F);
    }

    /**
     * Returns the image to its fit scale with no pan. Unlike rearrangeImgPos, it leaves lastMatrix
     * as it was.
     */
    public final void resetMatrix() {
        Matrix currentMatrix = this.matrix;
        LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
        updateDimensions();
        computeFitScale(this.viewWidth, this.viewHeight, this.imageWidth, this.imageHeight, this.matrixValues);
        setImageLocation(true);
        currentMatrix.setValues(this.matrixValues);
        setImageMatrix(currentMatrix);
    }

    /**
     * Refits the current drawable. When imageFullScreen is false, the fit is replaced by scale 1,
     * centred on the screen size rather than the view size.
     */
    public final void initImage() {
        Matrix currentMatrix = this.matrix;
        LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
        this.drawable = getDrawable();
        resetMatrix();
        setImageMatrix(currentMatrix);
        if (!this.imageFullScreen) {
            this.matrixValues[Matrix.MSCALE_X] = 1.0F;
            // For example, a 1080 px screen and a 480 px image give an x offset of 300.
            this.matrixValues[Matrix.MTRANS_X] = (this.displayWidth / 2.0F - this.imageWidth / 2.0F);
            this.matrixValues[Matrix.MSCALE_Y] = 1.0F;
            this.matrixValues[Matrix.MTRANS_Y] = (this.displayHeight / 2.0F - this.imageHeight / 2.0F);
            this.lastPoint.set(this.matrixValues[Matrix.MTRANS_X], this.matrixValues[Matrix.MTRANS_Y]);
            this.matrix.setValues(this.matrixValues);
            this.matrix.postScale(1.0F, 1.0F, this.lastPoint.x, this.lastPoint.y);
            setImageMatrix(this.matrix);
        }
    }

    /**
     * Chooses between the width fit px and the height fit py. If the image is wider than the view
     * it uses px; otherwise, if it is taller, it uses py. If it fits both ways it uses the smaller
     * ratio: a 200x100 image in a 1000x1000 view has ratios 5 and 10 and gets 5, shown at
     * 1000x500. It writes matrixValues directly, not the array passed to computeFitScale.
     */
    public final void applyScale(float px, float py) {
        if (this.imageWidth > this.viewWidth) {
            this.matrixValues[Matrix.MSCALE_Y] = px;
            this.matrixValues[Matrix.MSCALE_X] = px;
            this.minScale = px;
            LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
        } else if (this.imageHeight > this.viewHeight) {
            this.matrixValues[Matrix.MSCALE_Y] = py;
            this.matrixValues[Matrix.MSCALE_X] = py;
            this.minScale = py;
            LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
        } else {
            LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
            if (this.viewWidth / this.imageWidth < this.viewHeight / this.imageHeight) {
                this.matrixValues[Matrix.MSCALE_Y] = px;
                this.matrixValues[Matrix.MSCALE_X] = px;
                this.minScale = px;
            } else {
                this.matrixValues[Matrix.MSCALE_Y] = py;
                this.matrixValues[Matrix.MSCALE_X] = py;
                this.minScale = py;
            }
        }
    }

    /**
     * When the image exceeds the view on both axes, it uses the height ratio in landscape
     * (orientation 2) and the smaller ratio otherwise. For example, 2000x4000 in 1000x1000 gives
     * 0.5 and 0.25, so portrait uses 0.25. An exact size match gives 1, and every other case goes
     * through applyScale. Both callers pass matrixValues as mv, so the applyScale writes land in
     * the same array.
     */
    public final void computeFitScale(float pw, float ph, float iw, float ih, float[] mv) {
        int orientation = context.getResources().getConfiguration().orientation;
        LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
        float fitX = pw / iw;
        float fitY = ph / ih;
        if (iw > pw && ih > ph) {
            if (orientation == 2) {
                mv[Matrix.MSCALE_Y] = fitY;
                mv[Matrix.MSCALE_X] = fitY;
                this.minScale = fitY;
            } else {
                float minFit = Math.min(fitX, fitY);
                mv[Matrix.MSCALE_Y] = minFit;
                mv[Matrix.MSCALE_X] = minFit;
                this.minScale = minFit;
            }
        } else if ((iw == pw) && (ih == ph)) {
            mv[Matrix.MSCALE_Y] = 1.0F;
            mv[Matrix.MSCALE_X] = 1.0F;
            this.minScale = 1.0F;
        } else {
            if (orientation == 2) {
                applyScale(fitX, fitY);
            } else {
                applyScale(fitX, fitY);
            }
        }
        // Stores the fit size as the baseline for zoom detection, and as the scaled size for
        // setImageLocation.
        this.fitWidth = (iw * mv[Matrix.MSCALE_X]);
        this.scaledWidth = this.fitWidth;
        this.fitHeight = (ih * mv[Matrix.MSCALE_Y]);
        this.scaledHeight = this.fitHeight;
    }

    /**
     * Needs startMatrix and lastPoint set first, as onDoubleTap does. It leaves lastMatrix
     * unchanged.
     */
    public void expandImgPos() {
        Matrix currentMatrix = this.matrix;
        LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
        currentMatrix.set(this.startMatrix);
        // Scales 3x the matrix saved at the last ACTION_DOWN, about the last touch point, and
        // shows it as zoomed.
        currentMatrix.postScale(3.0f, 3.0f, this.lastPoint.x, this.lastPoint.y);
        setImageMatrix(currentMatrix);
        this.zoomed = true;
    }

    public boolean getRegistrationInfo() {
        return registrationInfo;
    }

    /**
     * Loads the shown matrix into matrixValues so the later steps start from the current
     * transform. With no drawable it updates only the view size, and the image sizes keep their
     * earlier values.
     */
    public final void updateDimensions() {
        Matrix currentMatrix = this.matrix;
        float[] values = this.matrixValues;
        currentMatrix.getValues(values);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        if (this.drawable == null)
            return;
        this.imageWidth = this.drawable.getIntrinsicWidth();
        this.imageHeight = this.drawable.getIntrinsicHeight();
        this.scaledWidth = (int) (this.imageWidth * this.matrixValues[Matrix.MSCALE_X]);
        this.scaledHeight = (int) (this.imageHeight * this.matrixValues[Matrix.MSCALE_Y]);
        LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
        if (this.zoomed)
            resetImageZoomScroll();
        else {
            // Zooms from the shown matrix about the tapped point; ACTION_DOWN saves these only
            // while registrationInfo is true.
            this.startMatrix.set(this.matrix);
            this.lastPoint.set(event.getX(), event.getY());
            expandImgPos();
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
        this.drawable = getDrawable();
        super.onLayout(changed, left, top, right, bottom);
        if (!this.initialized) {
            this.initialized = true;
            initImage();
        }
    }

    @Override
    public boolean onFling(MotionEvent firstEvent, MotionEvent secondEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
        if (this.imageEventListener != null)
            this.imageEventListener.onSingleTap();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (this.initialized)
            rearrangeImgPos();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix last = this.lastMatrix;
        Matrix start = this.startMatrix;
        Matrix current = this.matrix;
        // When the detector reports it handled an event, such as a double tap, the drag and pinch
        // logic below doesn't see that event.
        if (this.gestureDetector.onTouchEvent(event))
            return true;
        // While registrationInfo is false, touches are consumed but drags and pinches never move
        // the image. Double and single taps are still delivered above.
        if (!this.registrationInfo) {
            return true;
        }
        if (this.imageEventListener != null) {
            imageEventListener.onImageTouch();
        }
        // The mask strips the pointer index from the action, so ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP match whichever finger caused them.
        switch (event.getAction() & PinchZoomImageView.MASK_TOUCH) {
            // Drag: the matrix is the start snapshot moved by the finger's offset from the down
            // point. Pinch: it is the snapshot scaled about the midpoint.
            case MotionEvent.ACTION_MOVE:
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.d("PinchZoomImageView", new Object[]{"onTouchEvent :: ACTION_MOVE mode=", touchMode});
                }
                if (touchMode == 1) {
                    current.set(start);
                    current.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                } else if (touchMode == 2) {
                    distance = spacing(event);
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.d("PinchZoomImageView", new Object[]{"onTouchEvent newDist=", Float.valueOf(distance), ", oldDist=", Float.valueOf(oldDistance), " ==> scale=", Float.valueOf(this.distance / this.oldDistance)});
                        AppLogger.d("PinchZoomImageView", new Object[]{"onTouchEvent midPoint.x=", Float.valueOf(this.midPoint.x)});
                        AppLogger.d("PinchZoomImageView", new Object[]{"onTouchEvent midPoint.y=", Float.valueOf(this.midPoint.y)});
                    }
                    // A spacing of 10 px or less is ignored. Otherwise spacing going from 100 to
                    // 150 scales the snapshot by 1.5.
                    if (distance > 10.0f) {
                        current.set(start);
                        float scale = distance / oldDistance;
                        current.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                start.set(current);
                lastPoint.set(event.getX(), event.getY());
                touchMode = 1;
                break;
            // A second finger starts a pinch only if the fingers are more than 10 px apart. The
            // snapshot is retaken so the pinch scales the matrix as dragged so far.
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = spacing(event);
                if (oldDistance > 10.0f) {
                    start.set(current);
                    if (event.getPointerCount() >= 2) {
                        float sumX = event.getX(0) + event.getX(1);
                        float sumY = event.getY(0) + event.getY(1);
                        midPoint.set(sumX / 2.0F, sumY / 2.0F);
                    }
                    touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                setImageMatrix(current);
                break;
            // Ends the gesture outright, so the finger still down doesn't drag again until a new
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                setImageMatrix(current);
        }

        // Runs after every event, not just the final one: it clamps the matrix, shows it and
        // stores it as lastMatrix.
        Drawable currentDrawable = getDrawable();
        float[] values = new float[9];
        float[] lastValues = new float[9];
        current.getValues(values);
        last.getValues(lastValues);
        int width = getWidth();
        int height = getHeight();
        if (currentDrawable == null) {
            setImageMatrix(last);
            return true;
        }

        int intrinsicWidth = currentDrawable.getIntrinsicWidth();
        int intrinsicHeight = currentDrawable.getIntrinsicHeight();
        int scaledW = (int) (values[Matrix.MSCALE_X] * intrinsicWidth);
        int scaledH = (int) (values[Matrix.MSCALE_Y] * intrinsicHeight);
        boolean portrait;
        // Larger than the fit on both axes counts as zoomed, and the listener hears true only if
        // the image now overflows the view. Smaller than the fit on both axes also counts as
        // zoomed, but the listener hears false. Any other case is not zoomed.
        if (scaledW > fitWidth && scaledH > fitHeight) {
            if ((scaledW > width) || (scaledH > height)) {
                if (imageEventListener != null) {
                    imageEventListener.onImageZoom(true);
                }
            } else if (imageEventListener != null) {
                imageEventListener.onImageZoom(false);
            }

            zoomed = true;

        } else if (scaledW < fitWidth && scaledH < fitHeight) {
            if (imageEventListener != null) {
                imageEventListener.onImageZoom(false);
            }

            zoomed = true;
        } else {
            if (imageEventListener != null) {
                imageEventListener.onImageZoom(false);
            }

            zoomed = false;
        }
        // Same pan clamp as setImageLocation, using the live view and drawable sizes.
        if (values[Matrix.MTRANS_X] < width - scaledW)
            values[Matrix.MTRANS_X] = width - scaledW;
        if (values[Matrix.MTRANS_Y] < height - scaledH)
            values[Matrix.MTRANS_Y] = (height - scaledH);
        if (values[Matrix.MTRANS_X] > 0)
            values[Matrix.MTRANS_X] = 0;
        if (values[Matrix.MTRANS_Y] > 0)
            values[Matrix.MTRANS_Y] = 0;
        // Past the scale cap, the scale and pan return to the last accepted matrix rather than
        // being pinned to the cap.
        if (values[Matrix.MSCALE_X] > Math.max(this.minScale, 1.0f) * 10.0f
                || values[Matrix.MSCALE_Y] > Math.max(this.minScale, 1.0f) * 10.0f) {
            values[Matrix.MSCALE_X] = lastValues[Matrix.MSCALE_X];
            values[Matrix.MSCALE_Y] = lastValues[Matrix.MSCALE_Y];
            values[Matrix.MTRANS_X] = lastValues[Matrix.MTRANS_X];
            values[Matrix.MTRANS_Y] = lastValues[Matrix.MTRANS_Y];
        }
        // Same refit and natural-size rules as setImageLocation, so a pinch can't shrink an image
        // below its fit.
        if (intrinsicWidth > width || intrinsicHeight > height) {
            if (scaledW < width && scaledH < height) {
                portrait = intrinsicWidth < intrinsicHeight;
                if (!portrait) {
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (width / (float) intrinsicWidth);
                }
                if (portrait) {
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (height / (float) intrinsicHeight);
                }
                scaledW = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
                scaledH = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);
                if (LogConfig.LOG_ENABLE)
                    AppLogger.i("PinchZoomImageView", new Object[]{"matrixTuning ==> scaleBitmap width=", Integer.valueOf(scaledW), " height=", Integer.valueOf(scaledH)});
                if (scaledW > width) {
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (width / (float) intrinsicWidth);
                }
                if (scaledH > height) {
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (height / (float) intrinsicHeight);
                }
            }
        } else {
            if (values[Matrix.MSCALE_X] < 1.0F)
                values[Matrix.MSCALE_X] = 1.0F;
            if (values[Matrix.MSCALE_Y] < 1.0F) {
                values[Matrix.MSCALE_Y] = 1.0F;
            }
        }
        // Centres any axis that is smaller than the view, as setImageLocation does.
        scaledW = (int) (intrinsicWidth * values[Matrix.MSCALE_X]);
        scaledH = (int) (intrinsicHeight * values[Matrix.MSCALE_Y]);
        if (scaledW < width)
            values[Matrix.MTRANS_X] = (width / 2.0F - scaledW / 2.0F);
        if (scaledH < height)
            values[Matrix.MTRANS_Y] = (height / 2.0F - scaledH / 2.0F);
        // Only the clamped result is kept. The next move starts again from startMatrix, so one
        // event's clamping isn't fed back into the gesture.
        current.setValues(values);
        last.set(current);
        setImageMatrix(last);

        return true;
    }

    /**
     * Refits to the fit scale while keeping the pan, clamped by setImageLocation. It also stores
     * the result as lastMatrix, which the scale-limit fallback in onTouchEvent uses.
     */
    public void rearrangeImgPos() {
        Matrix currentMatrix = this.matrix;
        LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
        updateDimensions();
        computeFitScale(this.viewWidth, this.viewHeight, this.imageWidth, this.imageHeight, this.matrixValues);
        setImageLocation(false);
        currentMatrix.setValues(this.matrixValues);
        this.lastMatrix.set(currentMatrix);
        setImageMatrix(currentMatrix);
    }

    /**
     * Returns to the fit with the pan reset and tells the listener the image is no longer zoomed.
     */
    public void resetImageZoomScroll() {
        LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
        resetMatrix();
        if (this.imageEventListener != null)
            this.imageEventListener.onImageZoom(false);
        this.zoomed = false;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
        super.setImageBitmap(bitmap);
        this.initialized = false;
        initImage();
    }

    public void setImageFullScreen(boolean imageFullScreen) {
        // Takes effect at the next initImage, when a new image is set or on the first layout.
        this.imageFullScreen = imageFullScreen;
    }

    @Override
    public void setImageResource(int resId) {
        LogConfig.LogConfigCompanion logConfig = LogConfig.Companion;
        super.setImageResource(resId);
        this.drawable = getDrawable();
        this.initialized = false;
        initImage();
    }

    public void setOnImageEventListener(ImageTouchListener listener) {
        this.imageEventListener = listener;
    }

    /**
     * true turns on dragging and pinching in onTouchEvent, and the onImageTouch notification.
     */
    public void setRegistrationInfo(boolean registrationInfo) {
        this.registrationInfo = registrationInfo;
    }
}
