package listener;

import android.view.View;

import com.drabenia.android.brarinor.uclib.extchar.view.vertical.VerticalScrollView;

/**
 * A long press on a custom emoticon cell of the palette list: passed to the list's item listener.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final VerticalScrollView scrollView;
    public final Object item;
    public final String loginCmn;

    public ItemLongClickListener(VerticalScrollView scrollView, Object item, String loginCmn) {
        this.scrollView = scrollView;
        this.item = item;
        this.loginCmn = loginCmn;
    }

    @Override
    public boolean onLongClick(View v) {
        scrollView.getItemListener().onLongClickItem(v, item);
        return true;
    }
}
