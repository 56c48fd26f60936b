package app.chat.file;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span sizes of a received bundle's thumbnail grid (6 columns): the first partCount rows hold
 * three images of 2 spans each, the rest two images of 3 spans, as SendFileSpanSizeLookup does for
 * sent bundles.
 */
public final class MsgSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FileRecvViewHolder holder;

    public MsgSpanSizeLookup(FileRecvViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getSpanSize(int position) {
        return position < holder.partCount * 3 ? 2 : 3;
    }
}
