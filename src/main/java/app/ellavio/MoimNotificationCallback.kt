/*
 * Notification response handler: it ignores the result and has the view model reapply the
 * TREE_MOIM_NOTIFICATION change to the moim list.
 */
package app.ellavio

import app.prefs.LoginUtils
import app.tree.sort.MoimResult

class MoimNotificationCallback(
    val ellaVioViewModel: EllaVioMoimViewModel,
    val treeId: String,
    val moimId: String,
    val position: Int,
    val ellavioId: Int?
    ) : (MoimResult) -> Unit {
    override fun invoke(result: MoimResult) {
        // The position and ellavioId from the original request are passed through unchanged, with
        // the CMN read now.
        ellaVioViewModel.replaceMoimListValue(
            "TREE_MOIM_NOTIFICATION",
            treeId,
            moimId,
            LoginUtils.getLoginCMN(ellaVioViewModel.context),
            position,
            ellavioId
        )
    }
}
