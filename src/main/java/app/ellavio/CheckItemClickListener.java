package app.ellavio;

import android.view.View;

/**
 * Routes a click to the shared listener according to clickType. With no listener the click is
 * ignored.
 */
public final class CheckItemClickListener implements View.OnClickListener {
    // 클릭 처리 종류 (0, 2, 그 외: 체크, 1: 부서 메뉴)
    public final int clickType;
    // 뷰홀더에서 전달받은 클릭 리스너
    public final TreeImageClickListener listener;

    public CheckItemClickListener(TreeImageClickListener listener, int clickType) {
        this.clickType = clickType;
        this.listener = listener;
    }

    // 각 뷰 component 클릭 시 동작 처리
    @Override
    public final void onClick(View v) {
        TreeImageClickListener clickListener = this.listener;
        // Types 0, 2 and any other value all go to the check handler; only 1 opens the department
        // menu.
        switch(this.clickType) {
            case 0:
                int holderType = DeptViewHolder.TYPE_DEPT;
                // Dept 체크박스 선택 이벤트 처리
                if (clickListener != null) {
                    clickListener.onClickImageCheck(v);
                }

                return;
            case 1:
                holderType = DeptViewHolder.TYPE_DEPT;
                // MENU 선택 이벤트 처리
                if (clickListener != null) {
                    clickListener.onClickImageDeptMenu(v);
                }

                return;
            case 2:
                holderType = TreeItemHolder.DEFAULT_TYPE;
                // 체크 박스 선택시..
                if (clickListener != null) {
                    clickListener.onClickImageCheck(v);
                }
                return ;
            default:
                holderType = DeptItemHolder.DEFAULT_TYPE;
                // 체크 박스 선택시..
                if (clickListener != null) {
                    clickListener.onClickImageCheck(v);
                }
        }
    }
}
