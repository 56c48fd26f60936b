/*
 * Shows one tree, chosen by the "TREE_ID" intent extra, in a standalone screen built around the
 * TreeListFragment from its layout. onCreate sends the user to the intro screen if the first login
 * step is not done. Otherwise it attaches to BuddyManager, registers a local receiver for three
 * response actions and requests the tree, and onDestroy undoes the attach and the registration. A
 * department popup menu offers group chat and, for the tree owner on deeper departments, a rename
 * dialog. The rename sends a MODIFY_TREE_CHART request as a local broadcast. The static helpers
 * take the activity as an explicit argument and share the rename state through its public fields
 * editLayout, editText, originalText, popupMenu and mAlertDialog.
 */
package com.drabenia.android.brarinor.uc3.tree;

import app.compat.DispatchingClickListener;

import app.dialog2.DialogDismissRouter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import app.tree.TreeManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.lib.data.tree.TreeMember;
import com.drabenia.android.brarinor.uc3.common.activity.TreeListActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.dialog2.DialogHelper;
import app.contact2.ViewClickHandler;

import app.async.StringUtil;

import app.ellavio.MenuItemClickListener;
import app.ellavio.DialogButtonClickListener;
import app.ellavio.TreeActivityListener;
import app.ellavio.TreeActivityRunnable;
import app.ellavio.TreeNameTextWatcher;
import app.ellavio.TreeActivityReceiver;

import app.tree.TreeCache;
import app.tree.ui.TreeNode;
import app.tree.sort.TreeGroupNode;
import app.tree.sort.TreeMemberNode;

import app.buddy3.BuddyListListener;
import app.buddy3.BuddyManager;

import app.file.share.BrariNorUCNavi;
import app.prefs.LoginUtils;
import app.stat.StatHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * 조직도를 단독 화면으로 보여주는 Activity 이다.
 */
public class TreeActivity extends TreeListActivity implements BuddyListListener {

	public final static int ZERO = 0;

	/**
	 * Id taken from the launching intent. onResume compares it with the id the fragment shows to
	 * decide whether to resync.
	 */
	public String treeId = null;
	public PopupMenu popupMenu = null;

	/**
	 * 부서 수정 EditDialog
	 */
	public LinearLayout editLayout = null;
	public EditText editText = null;
	public String originalText = "";         // 편집하기 전 텍스트

	/**
	 * One watcher instance is shared by every rename dialog and is added to each newly inflated
	 * EditText.
	 */
	public final TreeNameTextWatcher textWatcher = new TreeNameTextWatcher(this);
	public TreeActivityReceiver receiver2 = null;

	public void setTreeId(String treeId) {
		this.treeId = treeId;
	}

	/**
	 * Does nothing when the layout gave no fragment, so the request is lost rather than queued.
	 */
	public void initRequest(String treeId) {
		if(treeListFragment == null){
			return;
		}
		treeListFragment.initTreeRequest(treeId);
	}

	@Override
	public void updateBuddyList(int type) {
		// Only update type 100 triggers a resync, and it uses the fragment's current tree id, not
		// the treeId field. When there is no fragment the id stays "" and nothing is synced.
		if (type == 100) {
			String treeId = "";
			if (treeListFragment != null) {
				treeId = treeListFragment.mTreeId;
			}
			if (!TextUtils.isEmpty(treeId)) {
				TreeManager.getInstance(mContext).syncTreeData(treeId, false);
			}
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The popup is closed on rotation or any other configuration change. An exception here is
		// only logged, so the configuration change still completes.
		try {
			if (popupMenu != null) {
				popupMenu.dismiss();
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Returns before the buddy attach and the receiver registration. onDestroy still calls
		// detach, and it checks receiver2 for null because of this early exit.
		if (!LoginUtils.isFirstLIN2Completed(mContext)) {
			BrariNorUCNavi.gotoIntroActivity(mContext);
			return;
		}

		mIsSelectMode = false;
		if (getIntent() != null) {
			treeId = getIntent().getStringExtra("TREE_ID");
		}

		// 친구목록 클래스 등록
		BuddyManager.getInstance(mContext).attach(this);

		// receiver 생성
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS");
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_HIERARCHY_INFO");
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.TREE_AICH");
		receiver2 = new TreeActivityReceiver(this);
		// Registered with LocalBroadcastManager, so the receiver gets only in-process broadcasts.
		// It must be unregistered in onDestroy.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver2, intentFilter);
		// If the intent had no "TREE_ID", treeId is null here and is passed on as-is.
		initRequest(treeId);
	}

	@Override
	public final void initTreeViews() {
		setContentView(R.layout.activity_tree);

		TitleLayout mTitleLayout = (TitleLayout) findViewById(R.id.titleLayout);
		mTitleLayout.setTitle(0, null, R.string.tree_territories);
		mTitleLayout.setNavigateButton(1, null, null, null);


		FragmentManager fm = getSupportFragmentManager();
		// The fragment is declared in activity_tree, so it can only be found after setContentView.
		// The item-click and department-menu listeners are two separate TreeActivityListener
		// instances.
		treeListFragment = (TreeListFragment) fm.findFragmentById(R.id.fragment_treelist);
		if (treeListFragment != null) {
			treeListFragment.setOnItemClickListener(new TreeActivityListener(this));
			treeListFragment.setOnDeptMenuClickListener(new TreeActivityListener(this));
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		String treeId = this.treeId;
		// Resyncs only when the wanted id differs from the displayed one. For example, treeId "A"
		// with mTreeId "B" syncs "A", while equal ids or an empty treeId do nothing.
		if (treeListFragment != null && !TextUtils.isEmpty(treeId) && !treeId.equals(treeListFragment.mTreeId)) {
			TreeManager.getInstance(treeListFragment.activity).syncTreeData(treeId, false);
		}
	}

	@Override
	public final void onPause() {
		AndroidUtil.hideKeyboard(this);
		super.onPause();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		BuddyManager.getInstance(mContext).detach(this);
		if (receiver2 != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver2);
			receiver2 = null;
		}
	}


	public static void modifyDeptName(TreeActivity activity, TreeGroupNode group) {
		// Precondition: editLayout must already be inflated by the rename branch of
		// onDeptMenuItemClick.
		final EditText editText = (EditText) activity.editLayout.findViewById(R.id.editText1);
		String deptName = editText.getText().toString();
		int deptId = group.deptId;
		// A blank name such as "   " shows a toast and sends nothing. A valid name is sent
		// untrimmed, so " Sales " goes out with its spaces.
		if (StringUtil.isNullOrBlank(deptName) || deptName.trim().length() == 0) {
			activity.showToast(activity.getString(R.string.tree_dept_edit_name_null));
		} else {
			activity.showProgressDialog();
			// The request is fire-and-forget. The progress dialog shown above stays up until the
			// response is handled elsewhere.
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_HIERARCHY_INFO");
			intent.putExtra("ACTION_COMMAND", "MODIFY_TREE_CHART");
			intent.putExtra("TREE_ID", activity.treeListFragment.mTreeId);
			intent.putExtra("TREE_DEPT_ID", deptId);
			intent.putExtra("TREE_DEPT_NAME", deptName);
			LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
		}
		// Runs on both branches, so the dialog closes even after an empty-name toast.
		AndroidUtil.hideKeyboard(activity.mContext, activity.editText);
		activity.mAlertDialog.dismiss();
	}

	/**
	 * 키보드 표시
	 */
	public static void showKeyboard(TreeActivity activity) {
		InputMethodManager imm = (InputMethodManager) activity.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The flag value 1 is InputMethodManager.SHOW_IMPLICIT.
		imm.showSoftInput(activity.editText, 1);
	}

	public static void onMemberClicked(TreeActivity activity, TreeNode node) {
		TreeMember treeMember;
		if (node instanceof TreeMemberNode) {
			treeMember = ((TreeMemberNode) node).treeMember;
		} else {
			treeMember = null;
		}
		if (treeMember != null) {
			// Status values other than 0 and 1 fall through with no action.
			switch (treeMember.status) {
				case 0:
					// 가입된 조직원을 클릭한 경우
					if (node instanceof TreeMemberNode) {
						TreeMemberNode treeMemNode = (TreeMemberNode) node;
						try {
							// If building the department path throws, the error is logged and the
							// profile still opens with the previous fullDeptNames.
							treeMember.fullDeptNames = treeMemNode.getFullDeptName(1, "/");
						} catch (Exception e) {
							if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
						}

					}

					// Falls back to "" when there is no fragment, so the profile call still gets a
					// non-null id.
					final String treeId = activity.treeListFragment != null ? activity.treeListFragment.mTreeId : "";
					BrariNorUCNavi.popTreeMemberProfile(activity.mContext, treeId, treeMember);
					break;
				case 1:
					activity.popInvitingMember(treeMember);		// 미가입 공유 조직원을 클릭한 경우
					break;
			}
		}
	}
	
	public void popInvitingMember(TreeMember treeMember) {
		BrariNorUCNavi.popInvitingMember(mContext, treeMember);
	}

	public static void showDeptPopupMenu(TreeActivity activity, View v, TreeGroupNode group) {
		// The theme wrapper makes the popup use PopupMenuStyle instead of the activity theme.
		Context wrapperContext = new ContextThemeWrapper(activity.mContext, R.style.PopupMenuStyle);
		activity.popupMenu = new PopupMenu(wrapperContext, v);
		activity.popupMenu.getMenuInflater().inflate(R.menu.treeactivity_dept_menu, activity.popupMenu.getMenu());

		MenuItem deptEdit = activity.popupMenu.getMenu().findItem(R.id.ellavio_tree_edit_name);

		// 조직도 소유권자이고 깊이가 1보다 큰 부서에서만 부서명 변경 메뉴를 보여준다.
		EllaVioInfo ellaVioInfo = null;
		// The owner lookup runs only when the fragment has a tree id. Otherwise ellaVioInfo stays
		// null and the rename item is hidden.
		if (activity.treeListFragment != null && !TextUtils.isEmpty(activity.treeListFragment.mTreeId)) {
			ellaVioInfo = TreeCache.getInstance(activity.mContext).getJoinEllaVioInfo(activity.treeListFragment.mTreeId);
		}

		boolean enable;
		if (ellaVioInfo != null && ellaVioInfo.isOwner) {
			enable = (group.getDepth(null) > 1);
		} else {
			enable = false;
		}
		deptEdit.setVisible(enable);
		// The menu is kept in a field so that onConfigurationChanged can dismiss it.
		activity.popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(activity, group, 1));
		activity.popupMenu.show();
	}

	public static void onDeptMenuItemClick(TreeActivity activity, TreeGroupNode group, MenuItem menuItem) {

		switch (menuItem.getItemId()) {
			case R.id.tree_group_chat:
				//그룹채팅
				StatHelper.sendStat(activity.mContext, "/room/from_tree/groupchat");
				TreeManager.getInstance(activity.mContext).sendMessage(activity, activity.treeListFragment.mTreeId, group);
				break;
			case R.id.ellavio_tree_edit_name:
				//부서명변경
				activity.editLayout = (LinearLayout) View.inflate(activity.mContext, R.layout.common_text_edit_dialog, null);
				activity.editText = (EditText) activity.editLayout.findViewById(R.id.editText1);
				// The current name is both the text and the hint, and the cursor goes to its end.
				// For example, "Sales" puts the selection at index 5.
				activity.editText.setText(group.treeDept.deptName);
				activity.editText.setHint(group.treeDept.deptName);
				int length = activity.editText.length();
				activity.editText.setSelection(length);
				// The snapshot is taken before the watcher is attached, so setting the initial
				// text does not reach the watcher.
				activity.originalText = activity.editText.getText().toString();
				activity.editText.addTextChangedListener(activity.textWatcher);

				// The builder listeners are replaced after show() by direct button click
				// listeners. With AlertDialog this stops the buttons from closing the dialog on
				// their own, so dismissal is left to modifyDeptName and dismissEditDialog.
				activity.mAlertDialog = DialogHelper.getEditAlertDialogBuilder(activity.mContext, R.string.tree_dept_edit)
						.setView(activity.editLayout)
						.setPositiveButton(R.string.ok, new DialogButtonClickListener(1))
						.setNegativeButton(R.string.cancel, new DialogButtonClickListener(1))
						.create();
				// Posted before show(), but it runs 250 ms later on the main thread, after the
				// show() below has returned.
				new Handler(Looper.getMainLooper()).postDelayed(new TreeActivityRunnable(activity, 0), 250);

				if (activity.mAlertDialog != null && !activity.isFinishing()) {
					activity.mAlertDialog.setOnDismissListener(new DialogDismissRouter(activity, 9));
					activity.mAlertDialog.show();

					// getButton only returns the buttons after show(), so these calls must follow
					// it.
					activity.mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DispatchingClickListener(activity, group, 12));
					activity.mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ViewClickHandler(activity, 13));
				}
				break;
		}
	}
	
	/**
	 * 팀룸 부서 편집 다이얼로그 닫기
	 */
	public static void dismissEditDialog(TreeActivity activity, View v) {
		// The keyboard is hidden for the given view before the dialog closes, because the view is
		// detached once the dialog is gone.
		AndroidUtil.hideKeyboard(activity.mContext, v);
		activity.mAlertDialog.dismiss();
	}

}
