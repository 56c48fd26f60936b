/*
 * Main-thread task that shows one custom emoticon in a toast: it inflates the toast layout, finds
 * its text view and hands the emoticon's tag text to CustomEmoticonPresenter.applyCustomEmoticons.
 */
package app.emoticon;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;

public final class CustomEmoticonPreviewTask implements Runnable {
    public final CustomEmoticonPresenter presenter;
    public final Activity activity;
    public final CustomEmoticonData emoticon;

    public CustomEmoticonPreviewTask(CustomEmoticonPresenter customEmoticonPresenter, Activity activity, CustomEmoticonData customEmoticonData) {
        this.presenter = customEmoticonPresenter;
        this.activity = activity;
        this.emoticon = customEmoticonData;
    }

    @Override
    public void run() {
        // skip the preview while the window is not visible
        if (this.activity.getWindow().getDecorView().getWindowVisibility() == 8) {
            // 8 is the value of View.GONE, so a window reported as INVISIBLE still gets the
            // preview.
            return;
        }
        String tag = this.emoticon.tag;
        LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        // Inflated with no parent, since the view only becomes a toast's content.
        View inflate = layoutInflater.inflate(R.layout.msg_meldenia_toast_layout, null);
        SpannableTextView spannableTextView = (SpannableTextView) inflate.findViewById(R.id.msg_meldenia_toast_txt);
        try {
            // Any exception is dropped here without logging; the toast is shown as the last step,
            // so a failed preview shows no toast.
            CustomEmoticonPresenter.applyCustomEmoticons(this.presenter, this.activity, tag, spannableTextView, inflate);
        } catch (Exception e) {
        }
    }
}
