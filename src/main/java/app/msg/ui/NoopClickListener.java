/*
 * Click listener whose onClick does nothing with the click.
 */
package app.msg.ui;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
