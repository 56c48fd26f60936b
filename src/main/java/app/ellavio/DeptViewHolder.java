/*
 * Holds and fills one department row of the check tree: a checkbox, an icon, the name, a member
 * count and a menu icon. The constructor wires checkbox and menu clicks to the given listener
 * through CheckItemClickListener types 0 and 1. setView, called on each bind, sets the indent, the
 * checkbox state, the texts and which controls show, using the department id sets the adapter
 * keeps.
 */
package app.ellavio;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.image.BitmapUtil;
import app.tree.sort.TreeGroupNode;

import com.drabenia.android.brarinor.R;

import java.util.HashSet;

public class DeptViewHolder extends RecyclerView.ViewHolder {

    public static final int TYPE_DEPT;
    /**
     * View mode from the adapter: 1 shows checkboxes and 0 shows the menu icon.
     */
    public final int viewType;

    //각 레이아웃에 해당하는 요소들
    public ConstraintLayout itemLayout;
    public CheckBox checkImage;
    public ImageView iconImage;
    public TextView nameText;
    public TextView countText;
    public ImageView menuImage;

    public DeptViewHolder(int viewType, View itemView, final TreeImageClickListener imageClickListener) {
        super(itemView);
        this.viewType = viewType;
        //각 변수에 해당 itemView 요소들 할당.
        itemLayout = itemView.findViewById(R.id.dept_item_layout);
        checkImage = itemView.findViewById(R.id.dept_check_image);
        checkImage.setOnClickListener(new CheckItemClickListener(imageClickListener,0));

        iconImage = itemView.findViewById(R.id.dept_icon_image);
        nameText = itemView.findViewById(R.id.dept_name_text);
        countText = itemView.findViewById(R.id.dept_count_text);

        menuImage = itemView.findViewById(R.id.dept_menu_image);
        menuImage.setOnClickListener(new CheckItemClickListener(imageClickListener,1));
    }

    public void setView(Context context, DeptViewHolder holder, TreeGroupNode rootGroup, TreeGroupNode group, boolean selected, HashSet<Integer> mInvisibleDeptId, HashSet<Integer> checkedDeptIds) {
        // 체크 모드이고 하위 항목이 있으며 숨김 부서가 아니면 체크박스 표시
        int showCheck = 1;
        if (viewType != 1 || group.getItemCount() <= 0 || mInvisibleDeptId.contains(group.deptId)) {
            showCheck = 0;
        }
        int level = 0;
        int padding = 0;
        if (showCheck != 0) {
            level = group.getDepth(rootGroup);
            padding = BitmapUtil.convertDipToPixel(context, CheckTreeAdapter.DEPTH_PADDING_DP_CHECKBOX);
        } else {
            level = group.getDepth(rootGroup);
            padding = BitmapUtil.convertDipToPixel(context, CheckTreeAdapter.DEPTH_PADDING_DP_NORMAL);
        }

        // Example: a group at depth 2 that shows its checkbox gets a left padding of twice the
        // pixel size of 58 dp; without a checkbox the unit is 26 dp instead.
        holder.itemLayout.setPadding(padding * level, 0, 0, 0);
        CheckBox checkBox = holder.checkImage;
        if (showCheck != 0) {
            checkBox.setVisibility(View.VISIBLE);
            if (group.treeDept != null) {
                // The checked state comes from the adapter's derived ids, not from the members
                // directly. A group without a treeDept leaves the checked state as it was.
                boolean checked = checkedDeptIds.contains(group.treeDept.deptId);
                checkBox.setChecked(checked);
            }
            // handleCheckClick finds the group through this tag; the null tag set below makes that
            // handler ignore the click.
            checkBox.setTag(group);
        } else {
            // Hidden departments keep the checkbox's space (INVISIBLE), while other rows without a
            // checkbox drop it (GONE).
            checkBox.setVisibility(mInvisibleDeptId.contains(group.deptId) ? View.INVISIBLE : View.GONE);
            checkBox.setTag(null);
        }
        // selected receives the expanded flag from bindGroupViewHolder.
        holder.iconImage.setSelected(selected);
        TextView deptNameText = holder.nameText;
        String emptyName = "";
        String deptName;
        if (group.treeDept != null) {
            deptName = group.treeDept.deptName;
        } else {
            deptName = emptyName;
        }

        deptNameText.setText(deptName);
        TextView countText = holder.countText;
        String count = String.valueOf(group.getItemCount());
        countText.setText(count);
        // Only view mode 0 gets a menu, and the tag set here is what handleDeptMenuClick reads.
        if (viewType == 0) {
            holder.menuImage.setTag(group);
            holder.menuImage.setVisibility(View.VISIBLE);
        } else {
            holder.menuImage.setTag(null);
            holder.menuImage.setVisibility(View.INVISIBLE);
        }
    }


    static {
        TYPE_DEPT = 0;
    }
}
