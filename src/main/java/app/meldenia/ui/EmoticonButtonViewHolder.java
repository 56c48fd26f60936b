/*
 * Plain holder for MeldeniaGroupAdapter's first header row, view type 0, with the favorite button.
 */
package app.meldenia.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmoticonButtonViewHolder extends RecyclerView.ViewHolder {

   public EmoticonButtonViewHolder(View itemView) {
      super(itemView);
   }
}
