/*
 * Shows a remote emoticon image inside text, loaded through Fresco. getDrawable always returns the
 * same ForwardingDrawable, and the span swaps what it wraps: the placeholder while loading or
 * detached, then the decoded drawable. onAttach starts one fetch per request cycle, and
 * ImageDataSubscriber delivers the result on the UI thread. onDetach schedules release through
 * DeferredReleaser, and a reattach before it runs cancels that release. release frees the data
 * source, drawable and image reference and clears requested, so the next attach fetches again.
 */
package emoticon;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawable.base.DrawableWithCaches;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;

import app.log.AppLogger;
import app.log.LogConfig;
import app.util.CrashReporter;

public class EmoticonDrawableSpan
  extends DynamicDrawableSpan
  implements DeferredReleaser.Releasable
{
  /**
   * True from onAttach until release; onDetach does nothing unless it is set.
   */
  public boolean attached = false;
  public final boolean autoPlay;
  public Drawable drawable;
  /**
   * The fetch in flight; subscribers compare against it to drop results from an older request, and
   * it is cleared once the fetch finishes.
   */
  public DataSource dataSource;
  /**
   * Width and height used by setLayoutParams; both stay 0 until a caller sets them.
   */
  public Point mLayoutParams = new Point();
  public SpannableTextView textView;
  public final Drawable placeholder;
  public final ForwardingDrawable forwardingDrawable;
  /**
   * Image URL; its hashCode, as a string, tags each request so results can be matched to this
   * span.
   */
  public final String key;
  /**
   * Set when a fetch starts and cleared only by release, so a reattach reuses the drawable instead
   * of fetching again.
   */
  public boolean requested = false;
  public final DeferredReleaser releaser;
  public CloseableReference imageReference;
  
  public EmoticonDrawableSpan(String imageUrl, Drawable placeholder, boolean autoPlay)
  {
    this.autoPlay = autoPlay;
    this.key = imageUrl;
    this.placeholder = placeholder;
    releaser = DeferredReleaser.getInstance();
    forwardingDrawable = new ForwardingDrawable(placeholder);
  }
  
  /**
   * Needs textView, set by onAttach, for its context and resources. Tries an animated drawable
   * first, then a static bitmap, and falls back to the placeholder.
   */
  public final Drawable createDrawableFromReference(CloseableReference imageRef)
  {
    Drawable result = null;
    Drawable fallback = placeholder;
    
    final CloseableImage closeableImage = (CloseableImage) imageRef.get();

    // attempt creating animated Image
    try {
      final DrawableFactory factory = Fresco.getImagePipelineFactory().getAnimatedDrawableFactory(textView.getContext());
      if ( factory != null && factory.supportsImageType(closeableImage)) {
        result = factory.createDrawable(closeableImage);
      }
    } catch (Exception ignored) { }

    if ( result != null)
      return result;

    // attempt creating static Image
    try {
      // A non-static image type fails this cast and lands in the catch, which reports it and uses
      // the placeholder.
      final Bitmap bitmap = ((CloseableStaticBitmap) closeableImage).getUnderlyingBitmap();
      if ( bitmap != null && bitmap.isRecycled() == false ) {
        final Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        // Copied so the drawable stays usable after the subscriber closes the image reference; a
        // null config, which Bitmap.getConfig can return, falls back to ARGB_8888.
        final Bitmap newBmp = bitmap.copy(config, false);
        result = new BitmapDrawable(textView.getResources(), newBmp);
      } else {
        result = fallback;
      }
    }catch (Exception ex){
      if (LogConfig.LOG_ENABLE)
        AppLogger.logException(ex);
      CrashReporter.sendNonFatalCrash(ex);
      result = fallback;
    }

    return result;
  }

  /**
   * For the current request (key hash, data source and requested all match) it only forgets a
   * finished data source and keeps the placeholder; for any other request it closes the given data
   * source.
   */
  public final void handleFailure(String imageRequestKey, DataSource dataSource, Throwable throwable, boolean isFinished)
  {
    if (LogConfig.LOG_ENABLE && throwable instanceof Exception)
      AppLogger.logException((Exception) throwable);
    
    if ((imageRequestKey.equals(String.valueOf(this.key.hashCode()))) && (dataSource == this.dataSource) && (this.requested))
    {
      if (isFinished) {
        this.dataSource = null;
      }
      return;
    }
    
    if (dataSource != null) {
      dataSource.close();
    }
  }
  
  /**
   * Ignores null drawables and bitmap drawables whose bitmap is null or recycled, keeping the
   * current drawable, since drawing a recycled bitmap throws.
   */
  public final void applyDrawable(Drawable aDrawable)
  {
    if (aDrawable == null) {
      return;
    }
    try {
      if (aDrawable instanceof BitmapDrawable)
      {
        BitmapDrawable bitmapDrawable = (BitmapDrawable)aDrawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap == null) {
          return;
        }
        if (bitmap.isRecycled()) {
          return;
        }
      }
    } catch (Exception ignored) {
    }
    
    this.forwardingDrawable.setDrawable(aDrawable);
  }
  
  @Override
  public Drawable getDrawable()
  {
    return this.forwardingDrawable;
  }
  
  public void onAttach(SpannableTextView spannableTextView)
  {
    this.attached = true;
    // When the span moves to another view, the old view's callback is removed and the placeholder
    // shows until this view gets the image.
    if (this.textView != spannableTextView)
    {
      this.forwardingDrawable.setCallback(null);
      this.textView = spannableTextView;
      applyDrawable(this.placeholder);
    }
    // The callback lets the wrapped drawable, including a running animation, invalidate the text
    // view.
    this.forwardingDrawable.setCallback(this.textView);
    this.releaser.cancelDeferredRelease(this);
    // Already fetched: the drawable is reused. It is still null if the fetch hasn't finished, and
    // applyDrawable then keeps the current one.
    if (this.requested) {
      applyDrawable(this.drawable);
      if (this.autoPlay && (this.drawable instanceof Animatable)) {
        ((Animatable)this.drawable).start();
      }
      return;
    }
    if (!TextUtils.isEmpty(this.key))
    {
      this.requested = true;
      String keyHash = String.valueOf(this.key.hashCode());
      // Animated images are decoded with a preview frame. The subscriber runs on the UI thread, so
      // the drawable swap happens on the thread that draws the view.
      ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(this.key)).setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build()).build();
      this.dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
      ImageDataSubscriber subscriber = new ImageDataSubscriber(this, keyHash);
      this.dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }
  }
  
  public void onDetach()
  {
    if (!this.attached) {
      return;
    }
    
    // Stops any animation and shows the placeholder; resources are held until the deferred
    // release, so a quick reattach keeps them.
    if ((this.drawable instanceof Animatable)) {
      ((Animatable)this.drawable).stop();
    }
    this.forwardingDrawable.setCallback(null);
    applyDrawable(this.placeholder);
    
    this.releaser.scheduleDeferredRelease(this);
  }
  
  @Override
  public void release()
  {
    this.attached = false;
    // Cleared so the next onAttach starts a fresh fetch instead of reusing the freed drawable.
    this.requested = false;
    if (this.dataSource != null)
    {
      this.dataSource.close();
      this.dataSource = null;
    }
    if (this.drawable != null)
    {
      if (((this.drawable instanceof Animatable)) && (((Animatable)this.drawable).isRunning())) {
        ((Animatable)this.drawable).stop();
      }
      if ((this.drawable instanceof DrawableWithCaches)) {
        ((DrawableWithCaches)this.drawable).dropCaches();
      }
      this.drawable = null;
    }
    if (this.imageReference != null)
    {
      CloseableReference.closeSafely(this.imageReference);
      this.imageReference = null;
    }
  }
  
  /**
   * The span's drawn size comes from these bounds, so a point of 0,0 draws an empty image.
   */
  public void setLayoutParams()
  {
    this.forwardingDrawable.setBounds(0, 0, this.mLayoutParams.x, this.mLayoutParams.y);
  }
}
