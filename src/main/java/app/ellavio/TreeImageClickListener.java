/*
 * Callback pair for clicks on a tree row's check image and its department menu image.
 */
package app.ellavio;

import android.view.View;

public interface TreeImageClickListener {
    void onClickImageCheck(View view);

    void onClickImageDeptMenu(View view);
}
