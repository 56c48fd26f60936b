/*
 * Plain holder for MeldeniaGroupAdapter's second header row, view type 1, with the user emoticon
 * button.
 */
package app.meldenia.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class UserEmoticonViewHolder extends RecyclerView.ViewHolder {

   public UserEmoticonViewHolder(View itemView) {
      super(itemView);
   }
}
