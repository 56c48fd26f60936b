package app.meldenia.ui;

import android.widget.ImageView;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;

import app.util2.KotlinIntrinsics;

/**
 * Pairs one meldenia's detail data with the image view that shows it. Both values must be non-null;
 * the constructor and both setters check this.
 */
public final class MeldeniaItemHolder {

   public MeldeniaDetailData meldeniaDetailData;

   public ImageView imageView;

   public MeldeniaItemHolder(MeldeniaDetailData meldeniaDetailData, ImageView imageView) {
      KotlinIntrinsics.checkNotNullParameter(meldeniaDetailData, "meldeniaDetailData");
      KotlinIntrinsics.checkNotNullParameter(imageView, "imageView");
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
      KotlinIntrinsics.checkNotNullParameter(meldeniaDetailData, "<set-?>");
      this.meldeniaDetailData = meldeniaDetailData;
   }

   public final void setImageView(ImageView imageView) {
      KotlinIntrinsics.checkNotNullParameter(imageView, "<set-?>");
      this.imageView = imageView;
   }
}
