/*
 * Carries a tapped meldenia on to MeldeniaCallback.setMeldenia. MeldeniaPagerAdapter receives one
 * per pager tap and MeldeniaSelectionListener gets one as the selected scroll item, and both pass
 * it on unchanged.
 */
package app.meldenia.ui;

import android.widget.ImageView;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs one meldenia's detail data with the image view that shows it. Both values must be non-null;
 * the constructor and both setters check this.
 */
public final class MeldeniaItemHolder {

   public MeldeniaDetailData meldeniaDetailData;

   public ImageView imageView;

   public MeldeniaItemHolder(MeldeniaDetailData meldeniaDetailData, ImageView imageView) {
      // Intrinsics.checkNotNullParameter throws on null and names the parameter, so a null
      // argument fails here instead of later.
      Intrinsics.checkNotNullParameter(meldeniaDetailData, "meldeniaDetailData");
      Intrinsics.checkNotNullParameter(imageView, "imageView");
      this.meldeniaDetailData = meldeniaDetailData;
      this.imageView = imageView;
   }

   public final MeldeniaDetailData getMeldeniaDetailData() {
      return this.meldeniaDetailData;
   }

   public final ImageView getImageView() {
      return this.imageView;
   }

   public final void setMeldeniaDetailData(MeldeniaDetailData meldeniaDetailData) {
      // <set-?> is the parameter name Kotlin gives property setters, and it appears in the
      // null-check message.
      Intrinsics.checkNotNullParameter(meldeniaDetailData, "<set-?>");
      this.meldeniaDetailData = meldeniaDetailData;
   }

   public final void setImageView(ImageView imageView) {
      Intrinsics.checkNotNullParameter(imageView, "<set-?>");
      this.imageView = imageView;
   }
}
