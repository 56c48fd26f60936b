package app.meldenia.scroll;

import android.view.View;

/**
 * Told of a tap or long press on an item of a palette list (VerticalScrollView).
 */
public interface ScrollItemListener {
    void onSelectedItem(Object item);

    void onLongClickItem(View itemView, Object item);
}
