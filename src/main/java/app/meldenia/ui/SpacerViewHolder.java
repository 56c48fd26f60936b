package app.meldenia.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for any view type outside 0 to 4 in MeldeniaGroupAdapter.
 */
public final class SpacerViewHolder extends RecyclerView.ViewHolder {

   public SpacerViewHolder(View itemView) {
      super(itemView);
   }
}
