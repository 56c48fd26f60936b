/*
 * Caches one tree's data: the root group hierarchy, a department map and a member map, plus three
 * sync-in-progress flags. The maps load lazily from the manager's database on the first get. The
 * clear methods drop them, so the next get reloads. The owner CMN comes from TreeCache, with the
 * database as fallback.
 */
package app.tree;

import android.util.SparseArray;

import app.tree.sort.TreeGroupNode;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.lib.data.tree.TreeDept;
import com.drabenia.android.brarinor.lib.data.tree.TreeMember;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 두리밭 정보 캐시 클래스.
 *
 */
public class TreeState {
	
	/**
	 * The manager supplies the context and treeDb used by every lookup.
	 */
	public final TreeManager       manager;
	
	public TreeGroupNode      rootTreeGroup;  // 두레밭의 계층구조정보
    public String             treeId;         // 두레밭ID
    
    /**
     * 계층구조 동기화 진행 여부.<br>
     */
    public boolean         syncBelong;
    /**
     * 부서 동기화 진행 여부.<br>
     */
    public boolean         syncDept;
    /**
     * 멤버 동기화 진행 여부.<br>
     */
    public boolean         syncMember;


    public int             errorCode;
    	
    public SparseArray     treeDeptMap;    // 부서정보
    public HashMap         treeMemberMap;  // 사용자정보
    
    
	public TreeState(TreeManager manager, String treeId) {
		
		this.manager      = manager;
		
		this.rootTreeGroup = null;
		this.syncBelong            = false;
		this.syncDept       = false;        // 부서정보
		this.syncMember     = false;        // 멤버정보
		
		this.errorCode           = 100;
		
		this.treeDeptMap   = null; //부서정보
		this.treeMemberMap = null; //멤버정보
		
        /** 팀룸 아이디 */
        this.treeId = treeId;
	}
	
	/**
	 * A new state counts as completed, since all three flags start false.
	 */
	public boolean isSyncCompleted() {
		return syncBelong == false && syncDept == false && syncMember == false;
	}
	
	public boolean isVisibleInviteMember() {
		return true;
	}
	
	public String getOwnerCmn() {
		// 현재 treeId로 캐시에 저장된 팀룸정보를 가져온다
		EllaVioInfo roomInfo = TreeCache.getInstance(this.manager.context).getJoinEllaVioInfo(this.treeId);
		// 선택한 팀룸정보 캐시값 없을때 DB에서 조회하자
		if (roomInfo == null) {
			// Only the first joined record is used; an empty result gives a null owner.
			ArrayList<EllaVioInfo> roomInfos = this.manager.treeDb.selectJoinedEllaVio(this.manager.context, this.treeId);
			roomInfo = (roomInfos.size() > 0? roomInfos.get(0) : null);
		}
		
		return (roomInfo != null? roomInfo.getOwnerCmn() : null);
	}
	
	public void clearTreeDeptMap() {
		this.treeDeptMap = null;
	}
	
	public void clearTreeMemberMap() {
		this.treeMemberMap = null;
	}
	
	public SparseArray<TreeDept> getTreeDeptMap() {
		// If the database returns null, the field stays null and every call queries again.
		if (null == this.treeDeptMap) {
			this.treeDeptMap = manager.treeDb.selectTreeDept(treeId);
		}
		return this.treeDeptMap;
	}
	
	public HashMap<String, TreeMember> getTreeMemberMap() {
		if (null == this.treeMemberMap) {
			this.treeMemberMap = manager.treeDb.selectTreeMember(treeId);
		}
		return this.treeMemberMap;
	}
	
	
	public void clearTreeBelong() {
		this.rootTreeGroup = null;
	}
	
	/**
	 * Drops all three caches but leaves the sync flags, errorCode and treeId untouched.
	 */
	public void clearCache() {
		this.clearTreeDeptMap();
		this.clearTreeMemberMap();
		this.clearTreeBelong();
	}
}
