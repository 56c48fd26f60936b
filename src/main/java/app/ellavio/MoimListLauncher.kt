/*
 * Looks up the tree's moim list from the activity's view model and, when one exists, runs an
 * EllaVioSyncCoroutine for it on the main thread.
 */
package app.ellavio

import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MoimListLauncher(
    private val activity: EllaVioMainActivity,
    private val treeId: String

) : () -> Unit {
    override fun invoke() {
        val liveSyncInfo = activity.ellaVioViewModel.getMoimListValueOnly(treeId)

        // A null lookup result means nothing is launched.
        liveSyncInfo?.let {
            val coroutine = CoroutineScope(Dispatchers.Main)

            coroutine.launch {
                EllaVioSyncCoroutine(activity, it, null).invokeSuspend(Unit)
            }

        }
    }
}
