/*
 * Receives the row view holder whose drag should begin.
 */
package meldenia.view;

import androidx.recyclerview.widget.RecyclerView;

public interface DragListener {
    void onDrag(RecyclerView.ViewHolder viewHolder);
}
