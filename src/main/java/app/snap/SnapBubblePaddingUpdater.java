/*
 * Runnable that checks whether a title is too wide for the space left in a container by its two
 * labels. If it is, the task adds right padding to a content layout.
 */
package app.snap;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.uc3.msg.snapchat.MsgSnapCollectActivity;

import app.util3.AndroidUtil;

public final class SnapBubblePaddingUpdater implements Runnable {

    public SnapBubblePaddingUpdater(MsgSnapCollectActivity activity, TextView titleView, RelativeLayout containerLayout, TextView firstLabel, TextView secondLabel, RelativeLayout contentLayout) {
        this.activity = activity;
        this.titleView = titleView;
        this.containerLayout = containerLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.contentLayout = contentLayout;
    }

    @Override
    public final void run() {
        // Widths are read when the task runs, and a view's width stays zero until it has been laid
        // out, so running earlier compares zeros.
        int titleWidth = this.titleView.getWidth();
        int availableWidth = this.containerLayout.getWidth() - this.firstLabel.getWidth() - this.secondLabel.getWidth();
        // Take a 400 px container, labels of 80 and 60 px, and dipToPixel(60) returning 120: the
        // limit is 140, so a 150 px title adds padding. Nothing is reset when the title fits.
        if (titleWidth > availableWidth - AndroidUtil.dipToPixel(this.activity.activity, 60)) {
            this.contentLayout.setPadding(0, 0, this.firstLabel.getWidth() + AndroidUtil.dipToPixel(this.activity.activity, 16), 0);
        }
    }

    public final MsgSnapCollectActivity activity;
    public final TextView titleView;
    public final RelativeLayout containerLayout;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final RelativeLayout contentLayout;
}
