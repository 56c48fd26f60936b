/*
 * Collects an image URI, a placeholder, an autoplay flag and a size through chained setters, then
 * build() turns them into one EmoticonDrawableSpan. The setters only store values, and nothing is
 * checked until build() runs.
 */
package emoticon;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class AnimatedImageBuilder {
    public boolean autoPlay;
    public Drawable placeholder;
    public String uri;
    public int width;
    public int height;

    public EmoticonDrawableSpan build() {
        // Without a placeholder, a ColorDrawable of color 0 (fully transparent) is used. Width and
        // height stay 0 if setLayoutParams was never called.
        if (this.placeholder == null) {
            this.placeholder = new ColorDrawable(0);
        }
        EmoticonDrawableSpan emoticonDrawableSpan = new EmoticonDrawableSpan(this.uri, this.placeholder, this.autoPlay);
        // The size is written into mLayoutParams before setLayoutParams() runs, so that call sees
        // the new width and height.
        emoticonDrawableSpan.mLayoutParams.set(this.width, this.height);
        emoticonDrawableSpan.setLayoutParams();
        return emoticonDrawableSpan;
    }

    public AnimatedImageBuilder setAutoPlayAnimation(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public AnimatedImageBuilder setLayoutParams(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public AnimatedImageBuilder setPlaceHolder(Drawable drawable) {
        this.placeholder = drawable;
        return this;
    }

    public AnimatedImageBuilder setUri(String uri) {
        this.uri = uri;
        return this;
    }
}
