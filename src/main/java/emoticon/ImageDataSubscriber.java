/*
 * Receives the outcome of one fetch started by EmoticonDrawableSpan.onAttach and passes it back to
 * that span. The key hash taken when the fetch began is checked against the span's current key,
 * data source and requested flag, so a result from an older request is closed instead of applied.
 * Failures go to the span's handleFailure marked as finished.
 */
package emoticon;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

public final class ImageDataSubscriber extends BaseDataSubscriber {
    public final EmoticonDrawableSpan span;
    public final String imageKey;

    public ImageDataSubscriber(EmoticonDrawableSpan span, String keyHash) {
        this.span = span;
        this.imageKey = keyHash;
    }

    @Override
    public final void onFailureImpl(DataSource dataSource) {
        this.span.handleFailure(this.imageKey, dataSource, dataSource.getFailureCause(), true);
    }

    @Override
    public final void onNewResultImpl(DataSource dataSource) {
        boolean isFinished = dataSource.isFinished();
        // Intermediate results are ignored; only the final result is turned into a drawable.
        if (isFinished) {
            CloseableReference closeableReference = (CloseableReference) dataSource.getResult();
            if (closeableReference != null) {
                DataSource dataSource2 = dataSource;
                String keyHash = String.valueOf(this.span.key.hashCode());
                String imageKey = this.imageKey;
                if (imageKey.equals(keyHash) && dataSource2 == this.span.dataSource && this.span.requested) {
                    try {
                        Drawable createDrawableFromReference = this.span.createDrawableFromReference(closeableReference);
                        this.span.imageReference = closeableReference;

                        if (isFinished) {
                            this.span.dataSource = null;
                            this.span.applyDrawable(createDrawableFromReference);
                            if (this.span.autoPlay && (createDrawableFromReference instanceof Animatable)) {
                                ((Animatable) createDrawableFromReference).start();
                            }
                            this.span.drawable = createDrawableFromReference;
                        }
                    } catch (Exception e) {
                        // A failure while building the drawable goes to handleFailure, which for
                        // the current request just forgets the data source and leaves the
                        // placeholder showing.
                        this.span.handleFailure(imageKey, dataSource2, e, isFinished);
                    } finally {
                        // Closed whether or not building succeeded; the static path drew from a
                        // bitmap copy and no longer needs the reference.
                        CloseableReference.closeSafely((CloseableReference<?>) closeableReference);
                    }
                } else {
                    // A stale result's reference and data source are closed here to free them, and
                    // the span's current data source is left untouched.
                    CloseableReference.closeSafely((CloseableReference<?>) closeableReference);
                    if (dataSource2 != null) {
                        dataSource2.close();
                    }
                }
            }
        }
    }
}
