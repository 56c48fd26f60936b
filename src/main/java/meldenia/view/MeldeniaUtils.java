/*
 * Static helpers for meldenia views: drawing one frame of a vertical frame strip, resource ids for
 * default and error drawables, a density-based scale, default filling for detail data, and
 * view-tree teardown. The loading and loading-failed bitmaps are decoded from raw resources into
 * static fields and reloaded lazily whenever the field is null or the bitmap has been recycled.
 * The two recycle methods free them, and the next getter call decodes them again.
 */
package meldenia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import app.async.StringUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers, plus loading bitmaps shared by every meldenia view.
 */
public class MeldeniaUtils {
    public static final int MELDENIA_DEFAULT_FRAME = 4;
    public static final int MELDENIA_DEFAULT_HEIGHT = 140;
    public static final int MELDENIA_DEFAULT_WIDTH = 200;
    /**
     * These two shared bitmaps are filled lazily by their getters and set back to null by the
     * recycle methods.
     */
    public static Bitmap commonLoadingImage;
    public static Bitmap commonLoadingFailImage;

    // Draws one frame of a vertical frame strip, scaled and centred in the given area.
    public static void drawBitmap(Context context, Canvas canvas, Paint paint, int width, int height, Bitmap bitmapData, int offsetX, int offsetY, int frameIndex, int frameHeight, float bitmapScale) {
        int bitmapWidth = bitmapData.getWidth();
        Rect src = new Rect();
        src.left = 0;
        src.right = bitmapWidth;
        // src covers rows frameIndex*frameHeight up to the next frame; with frameHeight 140, frame
        // 2 spans y 280 to 420 of the strip.
        src.top = frameIndex * frameHeight;
        src.bottom = src.top + frameHeight;
        int scaledWidth = (int) (bitmapWidth * bitmapScale);
        int scaledHeight = (int) (frameHeight * bitmapScale);
        // Centring uses the scaled size: a 200-wide frame at scale 1.5 is 300 wide, so in a
        // 400-wide area it starts at x 50 before offsetX is added.
        int centerX = (width - scaledWidth) / 2;
        int centerY = (height - scaledHeight) / 2;
        Rect dst = new Rect();
        dst.left = centerX + offsetX;
        dst.right = scaledWidth + dst.left;
        dst.top = centerY + offsetY;
        dst.bottom = scaledHeight + dst.top;
        canvas.drawBitmap(bitmapData, src, dst, paint);
    }

    public static int getMeldeniaGroupItemResId() {
        return 2131230928;
    }

    public static int getMeldeniaItemErrorResId() {
        return 2131231947;
    }

    public static final Bitmap getBitmapFromRawResource(Context context, int resId) {
        Bitmap bitmapData = null;
        InputStream inputStream = null;
        try {
            // decodeStream returns null for data it cannot decode, and that null reaches the
            // caller.
            inputStream = context.getResources().openRawResource(resId);
            bitmapData = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
        } catch (OutOfMemoryError e2) {
            // On out-of-memory it logs, requests garbage collection and returns null; the finally
            // block still closes the stream.
            AppLogger.logErrorMessage("OutOfMemoryError - getBitmapFromRawResource()");
            System.gc();
            return null;
        } finally {
            // The try block may already have closed the stream; closing again here covers the
            // error paths.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                }
            }
        }
        return bitmapData;
    }

    public static Bitmap getCommonLoadinFailImg(Context context) {
        Bitmap bitmap = meldenia.view.MeldeniaUtils.commonLoadingFailImage;
        // Reloads when the bitmap was never loaded, was freed by recycleCommonLoadingFailImg or
        // was recycled elsewhere; a failed decode leaves null, so the next call tries again.
        if (bitmap == null || bitmap.isRecycled()) {
            meldenia.view.MeldeniaUtils.commonLoadingFailImage = getBitmapFromRawResource(context, getMeldeniaItemErrorResId());
        }
        return meldenia.view.MeldeniaUtils.commonLoadingFailImage;
    }

    public static Bitmap getCommonLoadinImg(Context context) {
        Bitmap bitmap = meldenia.view.MeldeniaUtils.commonLoadingImage;
        if (bitmap == null || bitmap.isRecycled()) {
            meldenia.view.MeldeniaUtils.commonLoadingImage = getBitmapFromRawResource(context, 2131886080);
        }
        return meldenia.view.MeldeniaUtils.commonLoadingImage;
    }

    public static int getCustomEmoticonItemErrorResId() {
        return 2131231947;
    }

    public static int getExtcharListItemResId() {
        return 2131231957;
    }

    /**
     * For meldenia views: density >= 3.5 gives 1.5; 3.0 to 3.5 gives 1.2; 2.0 to 3.0 gives 1.0;
     * below 2 gives density/2 (1.5 gives 0.75). Otherwise: above 1.5 gives 1.5; exactly 1.5 gives
     * 1.0; below that gives density - 0.25 (1.0 gives 0.75).
     */
    public static float getScale(Context context, boolean isMeldeniaView) {
        float scale = 1.0f;
        float density = AndroidUtil.getDensity(context);

        if (isMeldeniaView) {
            if (density >= 3.5f) {
                scale = 1.5f;
            } else if (density < 2.0f) {
                scale = density / 2.0f;
            } else if (density >= 3.0f) {
                scale = 1.2f;
            }
        } else if (density > 1.5f) {
            scale = 1.5f;
        } else if (density < 1.5f) {
            scale = 0.75f - (1.0f - density);
        }
        return scale;
    }

    public static boolean isBrariNorMeldenia(String productId) {
        // Only the first character is tested, case-insensitively: "N123" and "n123" match, while a
        // null or empty id does not.
        return productId != null && productId.length() > 0 && productId.substring(0, 1).toLowerCase().equals("n");
    }

    /**
     * Depth-first, drops the background from this view and every descendant and clears image
     * drawables; children are visited before their parent is emptied.
     */
    public static void recursiveRecycle(View view) {
        if (view == null) {
            return;
        }
        view.setBackgroundDrawable(null);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();

            for (int viewIndex = 0; viewIndex < count; viewIndex++) {
                recursiveRecycle(viewGroup.getChildAt(viewIndex));
            }
            // AdapterView does not support removeAllViews, so its children are only cleared, not
            // removed.
            if (!(view instanceof AdapterView)) {
                viewGroup.removeAllViews();
            }
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    /**
     * Recycling frees the pixels at once, so no view may still draw this bitmap afterwards; the
     * field is nulled so the getter decodes a fresh copy.
     */
    public static void recycleCommonLoadingFailImg() {
        if (meldenia.view.MeldeniaUtils.commonLoadingFailImage != null) {
            meldenia.view.MeldeniaUtils.commonLoadingFailImage.recycle();
        }
        meldenia.view.MeldeniaUtils.commonLoadingFailImage = null;
    }

    public static void recycleCommonLoadingImg() {
        if (meldenia.view.MeldeniaUtils.commonLoadingImage != null) {
            meldenia.view.MeldeniaUtils.commonLoadingImage.recycle();
        }
        meldenia.view.MeldeniaUtils.commonLoadingImage = null;
    }

    public static void setPalletGroupSelected(Context context, ImageView imageView, boolean isSelected) {
        if (LogConfig.LOG_ENABLE) {
            if (isSelected) {
                imageView.setBackgroundColor(ContextCompat.getColor(context, 2131100497));
            } else {
                imageView.setBackgroundColor(ContextCompat.getColor(context, 2131099684));
            }
        }
    }

    /**
     * Fills defaults in place. A blank second image falls back to the first. A zero width, height
     * or frame count becomes 200, 140 or 4, the MELDENIA_DEFAULT_* values.
     */
    public static void validDataCheck(MeldeniaDetailData dataObject) {
        if (StringUtil.isNullOrBlank(dataObject.meldeniaImgM2)) {
            dataObject.meldeniaImgM2 = dataObject.meldeniaImgM;
        }
        if (StringUtil.isNullOrBlank(dataObject.meldeniaImgF2)) {
            dataObject.meldeniaImgF2 = dataObject.meldeniaImgF;
        }
        // Only exactly 0 is replaced; a negative size passes through unchanged.
        if (dataObject.meldeniaImgWidth == 0) {
            dataObject.meldeniaImgWidth = 200;
        }
        if (dataObject.meldeniaImgHeight == 0) {
            dataObject.meldeniaImgHeight = 140;
        }
        if (dataObject.meldeniaImgFrame == 0) {
            dataObject.meldeniaImgFrame = 4;
        }
    }
}
