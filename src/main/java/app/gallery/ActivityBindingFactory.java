/*
 * Builds the gallery screen's view binding as a no-argument Kotlin function. Each invoke call
 * inflates a new GalleryLayoutBinding from the held activity's layout inflater and returns it
 * checked as non-null.
 */
package app.gallery;

import com.drabenia.android.brarinor.uclib.image.gallery.NewGalleryGroupListActivity;

import app.ui.binding.GalleryLayoutBinding;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityBindingFactory extends Lambda<GalleryLayoutBinding> implements Function0<GalleryLayoutBinding> {
    public final NewGalleryGroupListActivity activity;

    public ActivityBindingFactory(NewGalleryGroupListActivity newGalleryGroupListActivity) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.activity = newGalleryGroupListActivity;
    }

    @Override
    public final GalleryLayoutBinding invoke() {
        GalleryLayoutBinding binding = GalleryLayoutBinding.inflate(this.activity.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }
}
