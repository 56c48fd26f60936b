package app.ellavio;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.lib.data.tree.TreeDept;

import java.util.HashSet;

import app.async.StringUtil;
import app.log.AppLogger;
import app.tree.sort.TreeGroupNode;

/**
 * Holder for a department row. Its checkbox drawable follows the same rule as member rows, and
 * clicks report code 3.
 */
public class DeptItemHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;
    public CheckBox checkImage;
    public TextView countText;
    public ConstraintLayout itemLayout;
    public TextView nameText;
    public final int viewType;

    public DeptItemHolder(int i, View view, TreeImageClickListener treeImageClickListener) {
        super(view);
        this.viewType = i;
        this.itemLayout = (ConstraintLayout) view.findViewById(2131297123);
        this.checkImage = (CheckBox) view.findViewById(2131296929);
        if (i == 2) {
            this.checkImage.setButtonDrawable(2131232281);
        } else {
            this.checkImage.setButtonDrawable(2131232279);
        }
        this.checkImage.setOnClickListener(new CheckItemClickListener(treeImageClickListener, 3));
        this.nameText = (TextView) view.findViewById(2131298089);
        this.countText = (TextView) view.findViewById(2131298048);
    }

    /**
     * The box shows only in mode 1 with null or blank search text, a dept present and its id not
     * in invisibleDeptIds. Its checked state comes from checkedDeptIds.
     */
    public void setView(DeptItemHolder deptItemHolder, TreeGroupNode treeGroupNode, String filterText, HashSet<Integer> invisibleDeptIds, HashSet<Integer> checkedDeptIds) {
        String countValue = "";
        boolean showCheckBox = this.viewType == 1 && StringUtil.isNullOrBlank(filterText) && treeGroupNode.treeDept != null && !invisibleDeptIds.contains(Integer.valueOf(treeGroupNode.treeDept.deptId));
        CheckBox checkBox = deptItemHolder.checkImage;
        if (showCheckBox) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(checkedDeptIds.contains(Integer.valueOf(treeGroupNode.treeDept.deptId)));
            checkBox.setTag(treeGroupNode);
        } else {
            // Hidden boxes are INVISIBLE when the dept id is in invisibleDeptIds and GONE otherwise. With
            // no dept, the box is GONE.
            TreeDept treeDept = treeGroupNode.treeDept;
            if (treeDept != null) {
                checkBox.setVisibility(invisibleDeptIds.contains(Integer.valueOf(treeDept.deptId)) ? View.INVISIBLE : View.GONE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            checkBox.setTag(null);
        }
        TextView textView = deptItemHolder.nameText;
        TreeDept treeDept2 = treeGroupNode.treeDept;
        textView.setText(treeDept2 != null ? treeDept2.deptName : "");
        TextView textView2 = deptItemHolder.countText;
        // The count is filled only for null or empty filterText, and is otherwise set to "" so a recycled
        // row drops its old count. Both cmn-set sizes are logged on every such bind.
        if (TextUtils.isEmpty(filterText)) {
            AppLogger.logErrorValues("N4196", "Invite Include : ", Integer.valueOf(treeGroupNode.getTotalCmnSet(true).size()));
            AppLogger.logErrorValues("N4196", "Invite Not Include : ", Integer.valueOf(treeGroupNode.getTotalCmnSet(false).size()));
            countValue = String.valueOf(treeGroupNode.getItemCount());
        }
        textView2.setText(countValue);
    }
}
