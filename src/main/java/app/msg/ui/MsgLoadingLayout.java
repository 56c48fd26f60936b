/*
 * Compound view that inflates its layout into itself and exposes two sections: a progress
 * indicator and a before-message banner with a text line. Both start hidden, and each is toggled
 * independently by its own show and hide methods.
 */
package app.msg.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MsgLoadingLayout extends LinearLayout
{
    public LinearLayout progressLayout = null;

    public LinearLayout beforeMessageLayout = null;
    public TextView beforeMessageText = null;

    public MsgLoadingLayout(Context context) {
        super(context);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(2131493121, this, true);

        progressLayout = findViewById(2131297161);
        progressLayout.setVisibility(View.GONE);

        beforeMessageLayout = findViewById(2131297501);
        beforeMessageLayout.setVisibility(View.GONE);

        beforeMessageText = findViewById(2131297502);
    }

    public void showProgress()
    {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgress()
    {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Returns true only while the section is VISIBLE; GONE and INVISIBLE both count as not
     * showing.
     */
    public boolean isProgress()
    {
        return progressLayout.getVisibility() == View.VISIBLE;
    }

    public void showBeforeMessageLayout(String accountID)
    {
        beforeMessageLayout.setVisibility(View.VISIBLE);
        beforeMessageText.setText(accountID);
    }

    public void hideBeforeMessageLayout()
    {
        beforeMessageLayout.setVisibility(View.GONE);
        beforeMessageText.setText("");
    }
}
