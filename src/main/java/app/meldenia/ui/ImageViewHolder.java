package app.meldenia.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Footer holder. MeldeniaGroupAdapter fills in imageView after construction.
 */
public final class ImageViewHolder extends RecyclerView.ViewHolder {

   public ImageView imageView;

   public ImageViewHolder(View itemView) {
      super(itemView);
   }
}
