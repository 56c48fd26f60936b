/*
 * Opens or closes the owning activity's filter box on each click by flipping it between VISIBLE
 * and GONE. It does nothing until bindViews has found the box.
 */
package app.file.tasks;

import android.view.View;

/**
 * 
 * 파일함 카테고리 필터 버튼 클릭 리스너
 *
 */
public final class VisibilityToggleListener implements View.OnClickListener 
{
	public final int mode;
	public final FileBoxCategoryActivity owner;

	public VisibilityToggleListener(FileBoxCategoryActivity activity, int mode) {
		this.mode = mode;
		owner = activity;
	}

	@Override
	public final void onClick(View view) 
	{
		// bindViews passes mode 0 for the category label and 1 for the arrow icon; both branches
		// toggle the box the same way.
		switch (mode) {
			case 0: {
				int unused = FileBoxCategoryActivity.DEFAULT_CATEGORY;
				if (owner.filterLayout != null) {
					if (owner.filterLayout.getVisibility() == View.VISIBLE) {
						owner.filterLayout.setVisibility(View.GONE);
					} else {
						owner.filterLayout.setVisibility(View.VISIBLE);
					}
				}
				break;
			}
			default: {
				int unused = FileBoxCategoryActivity.DEFAULT_CATEGORY;
				if (owner.filterLayout != null) {
					if (owner.filterLayout.getVisibility() == View.VISIBLE) {
						owner.filterLayout.setVisibility(View.GONE);
					} else {
						owner.filterLayout.setVisibility(View.VISIBLE);
					}
				}
				break;
			}
		}
	}
}
