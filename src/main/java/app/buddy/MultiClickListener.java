/*
 * One click listener whose kind picks the action taken on target, using index and item. Kind 0
 * passes a selected buddy's group id, buddy and index to a BuddyButtonListener. Kind 1 asks a
 * GalleryAdapter to handle the click for an item's sequence. Any other kind removes item, a view,
 * from a MsgListActivity's attach container and drops the matching alert entry.
 */
package app.buddy;

import android.util.Pair;
import android.view.View;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListEditActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemData;

import java.util.ArrayList;

import app.gallery.GalleryAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class MultiClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public final int index;

    public final Object item;


    /**
     * The gallery constructor always sets kind to 1.
     */
    public MultiClickListener(GalleryAdapter target, int index, GalleryItemData item) {
        this.kind = 1;
        this.target = target;
        this.index = index;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final BuddyListEditActivity.SelectedBuddy buddy2 = (BuddyListEditActivity.SelectedBuddy) item;

                // Throws when item is null, before target is checked.
                Intrinsics.checkNotNullParameter(buddy2, "$item");

                final BuddyButtonListener finalBuddyButtonListener = (BuddyButtonListener) target;

                // A null target makes the click a no-op.
                if (finalBuddyButtonListener != null) {
                    finalBuddyButtonListener.onBuddyButtonClick(buddy2.mGroupID, buddy2.mBuddy, index);
                }

                break;
            }
            case 1: {
                final GalleryAdapter galleryAdapter = (GalleryAdapter) target;

                Intrinsics.checkNotNullParameter(galleryAdapter, "this$0");

                final GalleryItemData galleryItem = (GalleryItemData) item;

                Intrinsics.checkNotNullParameter(galleryItem, "$item");

                // Passes the item's sequence along with index.
                galleryAdapter.onItemClick(index, galleryItem.sequence);

                break;
            }
            default : {
                final MsgListActivity finalMsgListActivity = (MsgListActivity) target;

                finalMsgListActivity.attachContainer.removeView((View) item);

                int k = 0;
                ArrayList mAlertList = finalMsgListActivity.mAlertList;

                // Removes only the first entry whose Pair.first equals index. With firsts 3, 7, 7
                // and index 7, only the entry at k = 1 goes.
                while (k < mAlertList.size()) {
                    if (((Integer) ((Pair) mAlertList.get(k)).first).intValue() == index) {
                        finalMsgListActivity.mAlertList.remove(k);
                        break;
                    }
                    k++;
                }
                break;
            }
        }
    }

    /**
     * The general constructor; item must fit the type that kind expects.
     */
    public MultiClickListener(Object target, int index, int kind, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;

        this.index = index;
    }
}
