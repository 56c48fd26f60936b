/*
 * Plain holder for MeldeniaGroupAdapter's third header row, view type 2.
 */
package app.meldenia.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {

   public ButtonViewHolder(View itemView) {
      super(itemView);
   }
}
