/*
 * Waits 100 ms, then smoothly snaps the activity's main RecyclerView to the given position; it
 * must run inside a coroutine.
 */
package app.ellavio

import app.ui.extension.smoothSnapToPosition
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity
import kotlinx.coroutines.delay

suspend fun scrollToPosition(activity: EllaVioMainActivity, position: Int) {
    // Short delay before scrolling
    delay(100)

    // Perform the scroll
    activity.binding.ellavioRecyclerview.smoothSnapToPosition(position)
}
