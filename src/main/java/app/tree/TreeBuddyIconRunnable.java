/*
 * When run, sets an image view's icon from a buddy's status. It reads buddy.status at run time,
 * not at construction, so a later status change is still shown.
 */
package app.tree;

import android.widget.ImageView;

import com.drabenia.android.brarinor.lib.data.user.TreeBuddy;

/**
 * {@link TreeManager}의 {@link TreeBuddy} 아이콘 상태 변경 실행용 {@link Runnable} 클래스.
 *
 */
public final class TreeBuddyIconRunnable implements Runnable {

    public final TreeManager treeManager;
    public final ImageView image;
    public final TreeBuddy buddy;

    public TreeBuddyIconRunnable(TreeManager treeManager, ImageView view, TreeBuddy buddy) {
        this.treeManager = treeManager;
        this.image = view;
        this.buddy = buddy;
    }

    @Override public void run() {
        TreeManager.setStatusIcon(image, buddy.status);
    }

}
