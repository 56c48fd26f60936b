package app.ellavio

import app.prefs.LoginUtils
import app.tree.sort.TreeSortResult

class MoimQuitCallback(val ellaVioViewModel: EllaVioViewModel2, val treeId: String, val moimId: String) : (TreeSortResult) -> Unit {
    override fun invoke(result: TreeSortResult) {
        // No position or ellavioId is passed, so the defaults 0 and null apply.
        ellaVioViewModel.replaceMoimListValue("TREE_MOIM_QUIT", treeId, moimId,  LoginUtils.getLoginCMN(ellaVioViewModel.getContext()))
    }
}
