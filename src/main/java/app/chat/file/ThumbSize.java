/*
 * Computes a thumbnail's width and height once in the constructor and leaves them in public fields
 * for the caller to read.
 */
package app.chat.file;

import app.log.AppLogger;
import app.log.LogConfig;

// Mode 1 clamps each side between minWidth and maxWidth; other modes shrink a large
// source toward maxWidth while keeping its aspect ratio.
public final class ThumbSize {
    public float width;
    public float height;

    public ThumbSize(float maxWidth, float minWidth, float srcWidth, float srcHeight, int srcWidth0) {
        // The fifth argument srcWidth0 selects the mode; it is not a width.
        switch (srcWidth0) {
            case 1:
                this.width = srcWidth;
                this.height = srcHeight;
                try {
                    // Each side is clamped on its own, so the aspect ratio can change: with max
                    // 200 and min 50, a 300 by 30 source becomes 200 by 50.
                    if (srcWidth >= maxWidth) {
                        this.width = maxWidth;
                    } else if (srcWidth <= minWidth) {
                        this.width = minWidth;
                    }
                    if (srcHeight >= maxWidth) {
                        this.height = maxWidth;
                    } else if (srcHeight <= minWidth) {
                        this.height = minWidth;
                    }
                } catch (Exception e) {
                }
                return;
            default:
                this.width = 0.0f;
                this.height = 0.0f;
                // Both ratios are taken against maxWidth, which serves as the limit for height as
                // well as width.
                float f5 = srcWidth / maxWidth;
                float f6 = srcHeight / maxWidth;
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logDebug("썸네일", "MsgThumbBitmap setBrariNorThumbSize max WidthRatio=", Float.valueOf(f5), ", HeightRatio=", Float.valueOf(f6));
                }
                try {
                    // Both sides exceed maxWidth: the side with the larger ratio becomes maxWidth
                    // and the other is divided by that ratio; 400 by 300 with max 200 gives 200 by
                    // 150.
                    if (srcWidth > maxWidth && srcHeight > maxWidth) {
                        if (f5 > f6) {
                            this.width = maxWidth;
                            this.height = (float) (((double) srcHeight) / ((double) f5));
                        } else {
                            this.width = (float) (((double) srcWidth) / ((double) f6));
                            this.height = maxWidth;
                        }
                    } else if (srcWidth <= minWidth && srcHeight <= minWidth) {
                        this.width = srcWidth;
                        this.height = srcHeight;
                    } else if (srcWidth <= maxWidth && srcHeight > maxWidth) {
                        if (srcWidth <= minWidth) {
                            this.width = srcWidth;
                            this.height = srcHeight;
                        } else {
                            this.width = (float) (((double) srcWidth) / ((double) f6));
                            this.height = maxWidth;
                        }
                    } else if (srcWidth <= maxWidth || srcHeight > maxWidth) {
                        this.width = srcWidth;
                        this.height = srcHeight;
                    } else if (srcHeight <= minWidth) {
                        this.width = srcWidth;
                        this.height = srcHeight;
                    } else {
                        this.width = maxWidth;
                        this.height = (float) (((double) srcHeight) / ((double) f5));
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
                return;
        }
    }
}
