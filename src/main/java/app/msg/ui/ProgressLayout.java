/*
 * Inflates the same layout resource as MsgLoadingLayout but exposes only the progress section.
 * That section is toggled by showProgress and hideProgress, and isProgress is true only while it
 * is VISIBLE.
 */
package app.msg.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class ProgressLayout extends LinearLayout
{
    public LinearLayout progressLayout = null;

    public ProgressLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(2131493121, this, true);

        progressLayout = findViewById(2131297161);
        progressLayout.setVisibility(View.GONE);

        // The before-message section is hidden once here, and this class never shows it again.
        LinearLayout beforeMessageLayout = findViewById(2131297501);
        beforeMessageLayout.setVisibility(View.GONE);

    }

    public void showProgress()
    {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgress()
    {
        progressLayout.setVisibility(View.GONE);
    }

    public boolean isProgress()
    {
        return progressLayout.getVisibility() == View.VISIBLE;
    }
}
