package app.chat.file;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 그리드 항목별 SpanSize를 정하는 SpanSizeLookup.
 */
public final class MsgSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    /**
     * partCount is read on every call, so a change takes effect at the next layout pass.
     */
    public final FileRecvViewHolder adapter;

    public MsgSpanSizeLookup(final FileRecvViewHolder adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(final int position)
    {
        // 앞쪽 partCount * 3개 항목은 2칸, 나머지는 3칸을 차지한다.
        if (position < (adapter.partCount * 3))
        {
            // For example, with partCount 2, positions 0 to 5 take 2 spans each and position 6
            // onward takes 3.
            return 2;
        } else
        {
            return 3;
        }
    }
}
