/*
 * Gives grid items before adapter.spanCount * 3 a span of 2 and later ones a span of 3; with
 * spanCount 4, positions 0 to 11 take 2 spans.
 */
package app.chat.file;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SendFileSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    public final SendFileViewHolder adapter;

    public SendFileSpanSizeLookup(SendFileViewHolder adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position)
    {
        return position < adapter.spanCount * 3 ? 2 : 3;
    }
}
