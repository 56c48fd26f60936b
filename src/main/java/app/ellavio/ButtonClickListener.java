/*
 * Turns a header button click into a one-time token request on the owning HeaderViewHolder,
 * picking the request code by the button id passed at construction.
 */
package app.ellavio;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int id;
    public final HeaderViewHolder owner;

    public ButtonClickListener(HeaderViewHolder owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        HeaderViewHolder owner = this.owner;
        // Id 0 sends "G252", id 1 sends "G253", and any other id, negative ones included, falls
        // through to "G251".
        switch (id) {
            case 0:
                owner.requestOneTimeToken("G252");
                break;
            case 1:
                owner.requestOneTimeToken("G253");
                break;

            default:
                owner.requestOneTimeToken("G251");
                break;
        }
    }
}
