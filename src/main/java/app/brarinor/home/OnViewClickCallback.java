/*
 * Single-method callback that receives the view that was tapped.
 */
package app.brarinor.home;

import android.view.View;

// 클릭 콜백
public interface OnViewClickCallback {
    void onClick(View view);
}
