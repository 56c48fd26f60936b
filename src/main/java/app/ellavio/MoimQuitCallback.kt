package app.ellavio

import app.prefs.LoginUtils
import app.tree.sort.MoimResult

class MoimQuitCallback(val ellaVioViewModel: EllaVioMoimViewModel, val treeId: String, val moimId: String) : (MoimResult) -> Unit {
    override fun invoke(result: MoimResult) {
        // No position or ellavioId is passed, so the defaults 0 and null apply.
        ellaVioViewModel.replaceMoimListValue("TREE_MOIM_QUIT", treeId, moimId,  LoginUtils.getLoginCMN(ellaVioViewModel.context))
    }
}
