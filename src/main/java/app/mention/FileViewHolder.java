package app.mention;

import java.util.ArrayList;

/**
 * The mention suggestion layout of a message editor (SpannableMentionEditText): shows the buddies
 * that match the typed "@..." word, or closes.
 */
public interface FileViewHolder {
    void setMentionBuddyList(ArrayList buddies, String mention);

    void removeMentionLayout();
}
