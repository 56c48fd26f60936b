/*
 * Stores team rooms as rows of the TREE table in the SQLite database that TreeDbHelper opens, and
 * reads their hierarchy, departments, members and cache stamps from related tables. Most instance
 * methods open the shared database themselves, catch failures, log them when logging is on, and
 * return -1, 0 or an empty result in their place. The static helpers take an already open
 * database, so the replace methods can chain a delete and its inserts inside one transaction. Rows
 * go in through ellaVioToValues, which writes by column name, and come out through
 * readEllaVioInfo, which reads by position, so any query passed to it must select columns in that
 * order. selectTreeCache compares the TREE cache stamps with the TREE_LOCAL_CACHE row that
 * upsertLocalCache maintains.
 */
package app.tree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.lib.data.tree.TreeBelong;
import com.drabenia.android.brarinor.lib.data.tree.TreeDept;
import com.drabenia.android.brarinor.lib.data.tree.TreeMember;
import com.drabenia.android.brarinor.lib.data.tree.TreeMemberProfile;

import java.util.ArrayList;
import java.util.HashMap;

import app.async.StringUtil;
import app.db.TreeDbHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.tree.sort.TreeGroupNode;
import app.tree.sort.TreeMemberNode;

/**
 * Instances need a Context to reach TreeDbHelper, while the static helpers need none and work on a
 * database the caller hands in.
 */
public class EllaVioDbManager {

	/**
	 * readEllaVioInfo reads by these positions (0-21), so the array and that method must change
	 * together. ellaVioToValues writes by name and is not affected by order.
	 */
	public final String[] columns = {
		"TREE_ID", 													// 0
        "TREE_NAME",												// 1
        "TREE_STATUS",												// 2
        "TREE_WORK",												// 3
        "TREE_CREATED_DATE", 									// 4
        "TREE_CLOSE_DATE", 										// 5
        "TREE_AUTH_INVITE", 										// 6
        "TREE_OWNER_CMN",											// 7
        "TREE_DEFAULT_MOIM",										// 8
        "TREE_PROFILE_CACHE", 									// 9
        "TREE_DEPT_CACHE",										// 10
        "TREE_BELONG_CACHE",										// 11
        "TREE_POSITION_CACHE",									// 12
        "TREE_MEMBER_CNT",										// 13
        "TREE_INVITE_CNT",										// 14
        "TREE_SENDER_CMN",										// 15
        "TREE_SENDER_NAME",										// 16
        "TREE_INVITE_DATE",										// 17
        "TREE_BOOKMARK",											// 18
        "TREE_NOTI",												// 19
        "TREE_DISPLAY_NEW",										// 20
        "TREE_IMAGE_CACHE",										// 21
    };
    
    /**
     * Used by the instance methods to get the database; the select methods that take their own
     * Context parameter use that one instead.
     */
    public final Context context;
    
    public EllaVioDbManager(Context context) {
		super();
		this.context=context;
	}

	/**
	 * Static so that replaceEllaVio can run it inside its own transaction. A null or empty id
	 * deletes nothing. A failure is logged and rethrown as a plain Exception, which keeps the
	 * caller from marking its transaction successful.
	 */
	public static void deleteTreeById(SQLiteDatabase db, String treeId) throws Exception
	{
		if(treeId!=null&&!"".equals(treeId))
		{
			try
			{
				db.delete("TREE", "TREE_ID=?", new String[]{treeId});
			}
			catch(Exception e)
			{
				if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
				throw new Exception();
			}
		}
	}
	
	// Statuses other than 0 and 1 delete every team room
	public static void deleteTreeByStatus(SQLiteDatabase db, int status) throws Exception
	{
		try
		{
			String where=null;
			String[] args=null;
			if(status==0||status==1)
			{
				where="TREE_STATUS=?";
				args=new String[]{String.valueOf(status)};
			}
			// With where and args left null, delete has no clause and matches the whole TREE
			// table.
			db.delete("TREE", where, args);
		}
		catch(Exception e)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
			// Rethrowing lets replaceAllInvtTeamRooms and replaceAllTeamRooms skip
			// setTransactionSuccessful, so endTransaction rolls their delete back.
			throw new Exception();
		}
	}
	
	/**
	 * Opens the database itself and returns the number of deleted rows, or -1 when the database is
	 * unavailable or the delete throws. Status 0 or 1 narrows the delete, while any other value,
	 * e.g. 2, clears every TREE row.
	 */
	public int deleteAllTeamRooms(int status)
	{
		int result = -1;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if (tDB == null)
			{
				return -1;
			}
			
			String where=null;
			String[] args=null;
			if(status==0||status==1)
			{
				where="TREE_STATUS=?";
				args=new String[]{String.valueOf(status)};
			}
			result=tDB.delete("TREE", where, args);
		} catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return result;
		
	}
	
	/**
	 * Returns the rows deleted for the id: 0 when none matched, and -1 for a null or empty id, an
	 * unavailable database or a failed delete.
	 */
	public int deleteEllaVio(String treeId)
	{
		int result = -1;
		SQLiteDatabase tDB = null;
		try
		{
			if(treeId==null||"".equals(treeId)) return result;
			
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if (tDB == null)
			{
				return -1;
			}
			result = tDB.delete("TREE", "TREE_ID=?", new String[]{treeId});
		} catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return result;
	}	
	
	/**
	 * Returns the new row id from insertOrThrow, or -1 when the database is unavailable or the
	 * insert throws, for example on a constraint violation.
	 */
	public long insertCreateEllaVio(EllaVioInfo tree)
	{
		long result = -1;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if (tDB == null)
			{
				return -1;
			}
			result = tDB.insertOrThrow("TREE", null, ellaVioToValues(tree));
		} catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return result;
	}
	
	
	/**
	 * Caller-supplied database variant used by replaceEllaVio. A null tree returns 0 without
	 * writing. A failure is logged and rethrown, so the surrounding transaction is not committed.
	 */
	public long insertEllaVio(SQLiteDatabase tDB,EllaVioInfo tree) throws Exception
	{
		if(tree==null) return 0;
		try
		{
			return tDB.insertOrThrow("TREE", null, ellaVioToValues(tree));
		}
		catch(Exception e)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
			throw new Exception();
		}
	}
	
	// Returns how many inserted rooms have status 0
	public static int insertTeamRooms(SQLiteDatabase tDB,ArrayList<EllaVioInfo> list)
	{
		int invtCnt = 0; 
		
		// A null or empty list returns 0 before any database work.
		int size = (list != null) ? list.size() : 0;
		if (size == 0)
		{
			return 0;
		}
		for (int i = 0; i < size; i++)
		{
			// Each row has its own try, so one failing insert is logged and skipped while the rest
			// still go in. Inside a replace transaction, a partly inserted list therefore still
			// commits.
			try
			{
				final EllaVioInfo roomInfo = list.get(i);
				long id = tDB.insertOrThrow("TREE", null, ellaVioToValues(roomInfo));
				// Example: rooms with statuses 0, 1, 0 that all insert give 2. A status-0 room
				// whose insert fails is not counted.
				if (id > 0 && roomInfo.status == 0)
				{
					invtCnt++;
				}
			} catch (Exception e)
			{
				if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}
		}
		
		return invtCnt;
		
	}
	
	/**
	 * Swaps the stored status-1 rooms for list in one transaction. It returns insertTeamRooms's
	 * count of status-0 rooms inserted, not the list size. The result is -1 if the database is
	 * unavailable or the delete throws.
	 */
	public int replaceAllInvtTeamRooms(ArrayList<EllaVioInfo> list)
	{
		int invtCnt = -1;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if(tDB==null)
			{
				return -1;
			}
			tDB.beginTransaction();
			EllaVioDbManager.deleteTreeByStatus(tDB,1);
			
			invtCnt = EllaVioDbManager.insertTeamRooms(tDB,list);
			tDB.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logErrorMessage(e.getMessage());
		}
		finally
		{
			// tDB is non-null once the database has opened. endTransaction commits only if
			// setTransactionSuccessful ran; otherwise the delete and inserts are rolled back
			// together.
			if(tDB!=null)
			{
				tDB.endTransaction();
			}
		}
		return invtCnt;
	}
	
	
	/**
	 * Status 3 falls outside deleteTreeByStatus's 0 and 1 cases, so the whole TREE table is
	 * cleared before list is inserted in the same transaction. Despite its name, size receives
	 * insertTeamRooms's count of status-0 rooms, or stays -1 on failure.
	 */
	public int replaceAllTeamRooms(ArrayList<EllaVioInfo> list)
	{
		int size = -1;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if(tDB==null)
			{
				return -1;
			}
			tDB.beginTransaction();
			EllaVioDbManager.deleteTreeByStatus(tDB,3);
			
			size = EllaVioDbManager.insertTeamRooms(tDB,list);
			tDB.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logErrorMessage(e.getMessage());
		}
		finally
		{
			if(tDB!=null)
			{
				tDB.endTransaction();
			}
		}
		return size;
	}	
	
	
	/**
	 * Replaces one room by deleting its TREE_ID row and inserting room in a single transaction,
	 * and returns the new row id. The result is 0 when the database is unavailable or either step
	 * throws; a null room throws at room.treeId, which is also caught and gives 0.
	 */
	public long replaceEllaVio(EllaVioInfo room)
	{
		long id = 0;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if (tDB == null)
			{
				return 0;
			}
			tDB.beginTransaction();
			EllaVioDbManager.deleteTreeById(tDB,room.treeId);
			
			id = insertEllaVio(tDB,room);
			tDB.setTransactionSuccessful();
		} catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorMessage(e.getMessage());
		} finally
		{
			if (tDB != null)
			{
				tDB.endTransaction();
			}
		}
		
		return id;

	}

	/**
	 * Counts every TREE row with count(*). It gives 0 when the database is unavailable or the
	 * cursor is empty, and keeps the starting -1 when the query or the read throws.
	 */
	public int selectAllEllaVioCount(Context context )
	{
		int teamCnt = -1;
		SQLiteDatabase tDB = null;
		Cursor tCursor = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getReadableDatabase();
			if(tDB==null)
			{
				return 0;
			}
			
			String[] column = new String[]{"count(*)"};
			tCursor = tDB.query("TREE", column, null, null, null, null, null);
			
			if(tCursor!=null&&tCursor.moveToFirst())
			{
				try
				{
					teamCnt = tCursor.getInt(0);
				}
				catch(Exception e)
				{
					if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
				}
			}
			else
			{
				teamCnt = 0;
			}
		}
		catch (Exception e)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		finally
		{
			if(tCursor!=null)
			{
				try
				{
					tCursor.close();
				}
				catch(Exception e)
				{
					
				}
			}
		}
		
		return teamCnt;
		
	}

	/**
	 * Returns the rows whose TREE_ID is treeId and TREE_STATUS is 0, built by readEllaVioInfo. A
	 * blank id or unavailable database gives an empty list, and a row that fails to read is
	 * skipped while later rows still load.
	 */
	public ArrayList<EllaVioInfo> selectJoinedEllaVio(Context context,String treeId)
	{
		ArrayList<EllaVioInfo> list = new ArrayList<EllaVioInfo>();
		if(StringUtil.isNullOrBlank(treeId))
		{
			return list;
		}
		
		SQLiteDatabase tDB = null;
		Cursor tCursor = null;
		EllaVioInfo tree = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getReadableDatabase();
			if(tDB==null)
			{
				return list;
			}
			
			// Selection args are bound as strings, so the status 0 is passed as its text form.
			final String[] args = {treeId, String.valueOf(0)};
			tCursor = tDB.query("TREE", columns,"TREE_ID=? and TREE_STATUS=? ", args, null, null, null);
			
			if(tCursor!=null&&tCursor.moveToFirst())
			{
				do
				{
					try
					{
						tree = EllaVioDbManager.readEllaVioInfo(context,tCursor);
						list.add(tree);
					}
					catch(Exception e)
					{
						if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
					}
				}while(tCursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		finally
		{
			if(tCursor!=null)
			{
				try
				{
					tCursor.close();
				}
				catch(Exception e)
				{
					
				}
			}
		}
		
		return list;
		
	}
	
	/**
	 * Counts rooms with the given status. A negative status or unavailable database gives 0, while
	 * a failed query or read gives -1, so callers must tell -1 apart from a real count.
	 */
	public int selectEllaVioCount(Context context,int status)
	{
		int teamCnt = 0;
		if (status < 0)
		{
			return 0;
		}
		SQLiteDatabase tDB = null;
		Cursor tCursor = null;
		
		try
		{
			tDB = TreeDbHelper.getInstance(context).getReadableDatabase();
			if(tDB==null)
			{
				return 0;
			}
			
			final String[] args = {String.valueOf(status)};
			String[] column = new String[]{"count(TREE_ID)"};
			tCursor = tDB.query("TREE", column, "TREE_STATUS=?", args, null, null, null);
			
			if(tCursor!=null&&tCursor.moveToFirst())
			{
				try
				{
					teamCnt = tCursor.getInt(0);
				}
				catch(Exception e)
				{
					teamCnt = -1;
					if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
				}
			}
		}
		catch (Exception e)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
			teamCnt = -1;
		}
		finally
		{
			if(tCursor!=null)
			{
				try
				{
					tCursor.close();
				}
				catch(Exception e)
				{
					
				}
			}
		}
		
		return teamCnt;
		
	}
	
	
	/**
	 * Loads every room with the given status through readEllaVioInfo. A negative status returns an
	 * empty list, and a row that fails to read is logged and left out.
	 */
	public ArrayList<EllaVioInfo> selectEllaVioList(Context context,int status)
	{
		ArrayList<EllaVioInfo> list = new ArrayList<EllaVioInfo>();
		if(status<0)
		{
			return list;
		}
		
		SQLiteDatabase tDB = null;
		Cursor tCursor = null;
		EllaVioInfo tree = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getReadableDatabase();
			if (tDB == null)
			{
				return list;
			}
			
			final String[] args = {String.valueOf(status)};
			String orderby = null;
			// Only status 1 is sorted, newest TREE_INVITE_DATE first; other statuses come back in
			// whatever order SQLite returns.
			if(status==1)
			{
				orderby = "TREE_INVITE_DATE DESC";
			}
			
			tCursor = tDB.query("TREE", columns, "TREE_STATUS=?", args, null, null, orderby);
			
			if (tCursor != null && tCursor.moveToFirst())
			{
				do
				{
					try
					{
						tree = EllaVioDbManager.readEllaVioInfo(context,tCursor);
						list.add(tree);
					} catch (Exception e)
					{
						if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
					}
				}
				while (tCursor.moveToNext());
			}
		}
		catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		finally
		{
			if (tCursor != null)
			{
				try
				{
					tCursor.close();
				} catch (Exception e)
				{
				}
			}
		}
		
		return list;
	}
	
	
	/**
	 * Maps the cursor's current row by index, so the cursor must come from a query projecting
	 * columns. For example, index 13, TREE_MEMBER_CNT, is read as a String, while the cache stamps
	 * at 9 to 12 are read as longs.
	 */
	public static EllaVioInfo readEllaVioInfo(Context context, Cursor c)
	{
		String 	tId, tName, tOwnerCmn, tDefaultMoim;
        String	tMemberCnt, tInviteCnt;
        String	tSenderCmn, tSenderName;
        int		tStatus, tWork, tAuthInvite, tBookmark, tNoti, tDisplayNew;
        long	tCreateDate, tCloseDate, tProfileCache, tDeptCache, tBelongCache, tPosCache, tInviteDate, tImageCache;

        tId 				= c.getString(0);
        tName 				= c.getString(1);

        tStatus 			= c.getInt(2);
        tWork 				= c.getInt(3);

        tCreateDate		= c.getLong(4);
        tCloseDate 		= c.getLong(5);

        tAuthInvite 		= c.getInt(6);
        tOwnerCmn 		= c.getString(7);
        tDefaultMoim 		= c.getString(8);

        tProfileCache 	= c.getLong(9);
        tDeptCache 		= c.getLong(10);

        tBelongCache 	= c.getLong(11);
        tPosCache 		= c.getLong(12);

        tMemberCnt 		= c.getString(13);
        tInviteCnt 		= c.getString(14);

        tSenderCmn 		= c.getString(15);
        tSenderName 		= c.getString(16);

        tInviteDate 		= c.getLong(17); 

        tBookmark 		= c.getInt(18);
        tNoti 			= c.getInt(19);
        tDisplayNew 	 	= c.getInt(20);

        tImageCache 		= c.getLong(21);
        
        EllaVioInfo tTreeInfo = new EllaVioInfo(context, tId, tName, tStatus, tWork, tCreateDate, tCloseDate,
        		tAuthInvite, tOwnerCmn, tDefaultMoim, tProfileCache, tDeptCache, tBelongCache, tPosCache,
        		tMemberCnt, tInviteCnt, tSenderCmn, tSenderName, tInviteDate, tBookmark, tNoti, tDisplayNew,
        		tImageCache);

        return tTreeInfo;

	}
	
	/**
	 * Builds insert values by column name, so unlike readEllaVioInfo it does not depend on the
	 * order of columns. A null tree throws here, and insertTeamRooms catches that per row.
	 */
	public static ContentValues ellaVioToValues(EllaVioInfo tree)
	{
		ContentValues values = new ContentValues();
		
		values.put("TREE_ID", tree.treeId);
		values.put("TREE_NAME", tree.treeName);
		
		values.put("TREE_STATUS", tree.status);
		values.put("TREE_WORK", tree.work);
		
		values.put("TREE_CREATED_DATE", tree.createDateUTC);
		values.put("TREE_CLOSE_DATE", tree.closeDateUTC);
		
		values.put("TREE_AUTH_INVITE", tree.authInvite);
		values.put("TREE_OWNER_CMN", tree.getOwnerCmn());
		values.put("TREE_DEFAULT_MOIM", tree.defaultMoim);
		
		values.put("TREE_PROFILE_CACHE", tree.profileCache);
		values.put("TREE_DEPT_CACHE", tree.deptCache);
		values.put("TREE_BELONG_CACHE", tree.belongCache);
		values.put("TREE_POSITION_CACHE", tree.positionCache);

		values.put("TREE_MEMBER_CNT", tree.memberCnt);
		values.put("TREE_INVITE_CNT", tree.inviteCnt);
		
		values.put("TREE_SENDER_CMN", tree.senderCmn);
		values.put("TREE_SENDER_NAME", tree.senderName);
		values.put("TREE_INVITE_DATE", tree.inviteDateUTC);
		
		values.put("TREE_BOOKMARK", tree.bookmark);
		values.put("TREE_NOTI", tree.noti);
		values.put("TREE_DISPLAY_NEW", tree.displayNew);

		values.put("TREE_IMAGE_CACHE", tree.imageCache);
		
		return values;
		
	}
	
	
	
	/**
	 * Its keys match the TREE_HIERARCHY columns that selectTreeBelong reads back, plus TREE_ID
	 * from treeId.
	 */
	public static ContentValues belongToValues(String treeId, TreeBelong b)
	{
		ContentValues values = new ContentValues();
		
		values.put("TREE_ID", treeId);
		values.put("TREE_UP_DEPT_ID", b.upDeptId);
		// flag is stored as text. selectTreeBelong upper-cases it and uses the first character, so
		// 'd' and 'D' both mark a department row.
		values.put("TREE_FLAG", String.valueOf(b.flag));
		values.put("TREE_NODE", b.node);
		values.put("TREE_ORDER", b.order);

		return values;
	}
	
	/**
	 * Its keys match the TREE_DEPT columns that selectTreeDept reads, where TREE_DEPT_ID becomes
	 * the array key.
	 */
	public static ContentValues deptToValues(String treeId, TreeDept d)
	{
		ContentValues values = new ContentValues();
		
		values.put("TREE_ID", treeId);
		values.put("TREE_DEPT_ID", d.deptId);
		values.put("TREE_DEPT_NAME", d.deptName);
		values.put("TREE_DEPT_CACHE", d.deptCache);

		return values;
	}

	/**
	 * Its keys match the TREE_MEMBER columns that selectTreeMember reads, plus TREE_ID; TREE_CMN
	 * becomes that method's map key.
	 */
	public static ContentValues memberToValues(String treeId, TreeMember m)
	{
		ContentValues values = new ContentValues();
		
		values.put("TREE_ID", treeId);
		values.put("TREE_CMN", m.cmn);
		
		values.put("TREE_USER_ID", m.userId);
		values.put("TREE_NAME", m.name);
		values.put("TREE_MOBILE", m.mobile);
		values.put("TREE_TELEPHONE", m.telephone);
		values.put("TREE_EMAIL", m.email);
		values.put("TREE_STATUS", m.status);
		
		values.put("TREE_AUTH", m.auth);
		values.put("TREE_POSITION", m.position);
		values.put("TREE_MEMO", m.memo);
		values.put("TREE_UPDATE_DATE", m.updateDateUTC);

		return values;
		
	}
	
	
	// database cache info
	public static class TreeCache
	{
		/**
		 * Each field is -1 unless selectTreeCache found the server stamp for that part newer than
		 * the local one, in which case it holds the older local stamp.
		 */
		public long profileCache , deptCache, belongCache;
		
		public TreeCache()
		{
			profileCache=deptCache=belongCache=-1;
		}
		
		/**
		 * Sets all three parts to 0, a value distinct from the -1 default.
		 */
		public void setTreeForceCache()
		{
			deptCache=0;
			belongCache=0;
			profileCache=0;
		}
		
		@Override
		public String toString() {
			return "TreeCache{" +
					"belongCache=" + belongCache +
					", profileCache=" + profileCache +
					", deptCache=" + deptCache +
					'}';
		}
	}

	// Updates the local cache row of the tree, inserting it when none exists
	public static void upsertLocalCache(SQLiteDatabase db, String treeId, ContentValues updateValues) {
		// update returns the number of matched rows. When none match, TREE_ID is added to the
		// caller's updateValues, changing that object, and a new row is inserted. Exceptions from
		// either call reach the caller.
		long updateCount=db.update("TREE_LOCAL_CACHE", updateValues, "TREE_ID=?", new String[]{treeId});
		if(updateCount<1){
			updateValues.put("TREE_ID", treeId);
			db.insert("TREE_LOCAL_CACHE",null,updateValues);
		}
	}

	
	/**
	 * Sets TREE_STATUS and, only when profileCache is 0 or more, TREE_PROFILE_CACHE; e.g. (id, 0,
	 * -1) changes only the status. Returns the rows updated, or -1 on failure.
	 */
	public int updateAcceptEllaVio(String treeId,int status,long profileCache)
	{
		int count = -1;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if(tDB==null)
			{
				return -1;
			}
			
			ContentValues values = new ContentValues();
			values.put("TREE_STATUS", status);
			
			if(profileCache>-1)
			{
				values.put("TREE_PROFILE_CACHE", profileCache);
			}
			
			count = tDB.update("TREE", values, "TREE_ID=?", new String[] {treeId});
		}
		catch(Exception ex)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(ex);
		}
		
		return count;
		
	}

	
	/**
	 * deptCache is written only when it is 0 or more. The result is the rows updated, or -1 on
	 * failure or blank input.
	 */
	public int updateEllaVioName(String treeId,String treeName,long deptCache)
	{
		int count = -1;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if(tDB==null)
			{
				return -1;
			}
			
			// These checks run after the database is opened, so blank input still opens it but
			// writes nothing and returns -1.
			if(treeId==null||"".equals(treeId)) return count;
			if(treeName==null||"".equals(treeName)) return count;
			
			ContentValues values = new ContentValues();
			values.put("TREE_NAME", treeName);
			
			if(deptCache>-1)
			{
				values.put("TREE_DEPT_CACHE", deptCache);
			}
			
			count = tDB.update("TREE", values, "TREE_ID=?", new String[] {treeId});
		}
		catch(Exception ex)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(ex);
		}
		
		return count;
		
	}
	
	/**
	 * Returns -1 without writing for a null or empty treeId; otherwise it returns the rows whose
	 * bookmark was set.
	 */
	public int updateEllaVioBookmark(String treeId,int bookmark)
	{
		int count = -1;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if(tDB==null)
			{
				return -1;
			}
			
			if(treeId==null||"".equals(treeId)) return count;
			
			ContentValues values = new ContentValues();
			values.put("TREE_BOOKMARK", bookmark);
			
			count = tDB.update("TREE", values, "TREE_ID=?", new String[] {treeId});
		}
		catch(Exception ex)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(ex);
		}
		
		return count;
		
	}
	
	/**
	 * Same shape as updateEllaVioBookmark, applied to TREE_NOTI.
	 */
	public int updateEllaVioNotification(String treeId,int noti)
	{
		int count = -1;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if(tDB==null)
			{
				return -1;
			}
			
			if(treeId==null||"".equals(treeId)) return count;
			
			ContentValues values = new ContentValues();
			values.put("TREE_NOTI", noti);
			
			count = tDB.update("TREE", values, "TREE_ID=?", new String[] {treeId});
		}
		catch(Exception ex)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(ex);
		}
		
		return count;
		
	}

	public int updateEllaVioNewMessage(String treeId, boolean displayNew)
	{
		int count = -1;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if(tDB==null)
			{
				return -1;
			}
			
			if(treeId==null||"".equals(treeId)) return count;
			
			ContentValues values = new ContentValues();
			// The boolean is stored as 1 or 0, the int that readEllaVioInfo reads back at index
			// 20.
			values.put("TREE_DISPLAY_NEW", (displayNew)? 1:0);
			
			count = tDB.update("TREE", values, "TREE_ID=?", new String[] {treeId});
		}
		catch(Exception ex)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(ex);
		}
		
		return count;
		
	}

	public int updateEllaVioImageCache(String treeId,long imageCache)
	{
		int count = -1;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if(tDB==null)
			{
				return -1;
			}
			if(treeId==null||"".equals(treeId)) return count;
			ContentValues values = new ContentValues();
			
			// A negative imageCache leaves values empty, and the early return of 0 then avoids
			// calling update with nothing to set.
			if(imageCache>=0)
			{
				values.put("TREE_IMAGE_CACHE", imageCache);
			}
			if (values.size() == 0) return 0;
			count = tDB.update("TREE", values, "TREE_ID=?", new String[] {treeId});
		}
		catch(Exception ex)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(ex);
		}
		
		return count;
		
	}

	public int updateEllaVioClose(String treeId,long closeDate)
	{
		int count = -1;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if(tDB==null)
			{
				return -1;
			}
			if(treeId==null||"".equals(treeId)) return count;
			
			ContentValues values = new ContentValues();
			// closeDate is written as given, with no range check.
			values.put("TREE_CLOSE_DATE", closeDate);
			
			count = tDB.update("TREE", values, "TREE_ID=?", new String[] {treeId});
		}
		catch(Exception ex)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(ex);
		}
		
		return count;
		
	}
	
	public int updateEllaVioOwner(String treeId,String ownerCmn)
	{
		int count = -1;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if(tDB==null)
			{
				return -1;
			}
			
			ContentValues values = new ContentValues();
			// ownerCmn is written as given, so a null owner clears the column.
			values.put("TREE_OWNER_CMN", ownerCmn);
			
			count = tDB.update("TREE", values, "TREE_ID=?", new String[] {treeId});
		}
		catch(Exception ex)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(ex);
		}
		
		return count;
		
	}
	
	public int updateEllaVioAuthInvite(String treeId,int authInvite)
	{
		int count = -1;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if(tDB==null)
			{
				return -1;
			}
			
			if(treeId==null||"".equals(treeId)) return count;
			
			ContentValues values = new ContentValues();
			// authInvite is stored as given; the rows updated are returned, or -1 on failure or
			// blank id.
			values.put("TREE_AUTH_INVITE", authInvite);
			
			count = tDB.update("TREE", values, "TREE_ID=?", new String[] {treeId});
		}
		catch(Exception ex)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(ex);
		}
		
		return count;
		
	}
	
	
	
	// Builds the department/member hierarchy of the tree; 'D' rows are departments, 'P' rows members
	public TreeGroupNode selectTreeBelong(String treeId)
	{
		TreeGroupNode root = new TreeGroupNode();
		if(StringUtil.isNullOrBlank(treeId))
		{
			return root;
		}
		
		SQLiteDatabase tDB = null;
		Cursor tCursor = null;
		
		try
		{
			tDB = TreeDbHelper.getInstance(context).getReadableDatabase();
			if(tDB==null)
			{
				return root;
			}
			
			final String[] args = {treeId};
			tCursor = tDB.query("TREE_HIERARCHY", new String[]{"TREE_UP_DEPT_ID", "TREE_FLAG", "TREE_NODE", "TREE_ORDER"}, "TREE_ID=?", args, null, null, null);
			
			// First pass: creates one TreeGroupNode per 'D' row, keyed by its department id, so
			// the second pass can attach children to parents that appear later in the cursor.
			if (tCursor != null && tCursor.moveToFirst())
			{
				int uid, did, order;
				char flag;
				String node;
				
				TreeGroupNode unode = null, dnode = null;
				
				SparseArray<TreeGroupNode> gmap = new  SparseArray<TreeGroupNode>();
				do
				{
					// A null or empty TREE_FLAG throws here, and so does a non-numeric node below.
					// The outer catch logs it and root is returned with whatever was linked so
					// far.
					flag = tCursor.getString(1).toUpperCase().charAt(0);
					if (flag == 'D')
					{
						node = tCursor.getString(2);
						order = tCursor.getInt(3);
						
						dnode =   new TreeGroupNode();
						dnode.deptId = Integer.valueOf(node);
						dnode.order = order;
						
						// A repeated department id keeps only the last node in the map.
						gmap.put(dnode.deptId, dnode);
					}
				}
				while ( tCursor.moveToNext() );
				
				// Rewind for the second pass, which links the nodes built above.
				tCursor.moveToFirst();
				do
				{
					// TREE_UP_DEPT_ID names the parent department. An id with no 'D' row puts the
					// node directly under root; rows flagged other than 'D' or 'P' are ignored.
					uid = tCursor.getInt(0);
					flag = tCursor.getString(1).toUpperCase().charAt(0);
					node = tCursor.getString(2);
					
					if (flag == 'D')
					{
						did = Integer.valueOf(node);
						dnode = gmap.get(did);

						// Example: rows (0,'D','10'), (10,'D','20') and (20,'P','abc') give root,
						// then 10, then 20, then member abc, whatever order the rows arrive in,
						// because every department node already exists.
						unode = gmap.get(uid);
						if (unode != null) unode.add(dnode);
						else root.add(dnode);
						
					}
					else if (flag == 'P')
					{
						// Members are not put in gmap, so nothing can nest under a 'P' row, and
						// only cmn is set on the new node.
						TreeMemberNode lnode = new TreeMemberNode();
						lnode.cmn = node;
						
						unode = gmap.get(uid);
						if (unode != null) unode.add(lnode);
						else root.add(lnode);
					}
				}
				while ( tCursor.moveToNext() );
				
			}
		
		}
		catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		finally
		{
			if (tCursor != null)
			{
				try { tCursor.close(); } catch (Exception e){}
			}
		}
		
		
		return root;
	}
	
	
	// Compares server and local caches; a part whose local cache is older is returned with the local value
	public TreeCache selectTreeCache(String treeId)
	{
		TreeCache cache = new TreeCache();
		if(StringUtil.isNullOrBlank(treeId))
		{
			return cache;
		}
		
		SQLiteDatabase tDB = null;
		Cursor tCursor = null;
		
		try
		{
			tDB = TreeDbHelper.getInstance(context).getReadableDatabase();
			if(tDB==null)
			{
				return cache;
			}
			
			final String[] args = {treeId};
			// The LEFT JOIN keeps the TREE row even when TREE_LOCAL_CACHE has no row for it, in
			// which case the L columns are NULL. The first three columns are server stamps and the
			// last three are local stamps.
			tCursor = tDB.rawQuery("SELECT S.TREE_BELONG_CACHE, S.TREE_PROFILE_CACHE, S.TREE_DEPT_CACHE, L.TREE_BELONG_CACHE, L.TREE_PROFILE_CACHE, L.TREE_DEPT_CACHE FROM TREE AS S LEFT JOIN TREE_LOCAL_CACHE AS L ON S.TREE_ID=L.TREE_ID WHERE S.TREE_ID=?", args);
			
			if (tCursor != null && tCursor.moveToFirst())
			{
				long serverBelong = tCursor.getLong(0);
				long serverProfile = tCursor.getLong(1);
				long serverDept = tCursor.getLong(2);
				long localBelong = tCursor.getLong(3);
				long localProfile = tCursor.getLong(4);
				long localDept = tCursor.getLong(5);
				
				if (LogConfig.LOG_ENABLE)
				{
					AppLogger.logDebug("\ud300\ub8f8\uba64\ubc84", "EllaVioDBManager serverCache....", "BelongCache=", serverBelong,
							", ProfileCache=", serverProfile, ", DeptCache=", serverDept);
					AppLogger.logDebug("\ud300\ub8f8\uba64\ubc84", "EllaVioDBManager localCache....", "BelongCache=", localBelong,
							", ProfileCache=", localProfile, ", DeptCache=", localDept);
				}
				
				// Example: server belong 7 and local 5 set belongCache to 5. Server 5 and local 5
				// leave -1, and so does a local stamp newer than the server's.
				if (serverBelong > localBelong)
				{
					cache.belongCache = localBelong;
				}
				if (serverProfile > localProfile)
				{
					cache.profileCache = localProfile;
				}
				if (serverDept > localDept)
				{
					cache.deptCache = localDept;
				}
			}
		}
		catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		finally
		{
			if (tCursor != null)
			{
				try { tCursor.close(); } catch (Exception e){}
			}
		}
		
		return cache;
	}
	
	
	/**
	 * Keyed by TREE_DEPT_ID, so a repeated id keeps the last row. A blank id or unavailable
	 * database gives an empty array, and a failure mid-read returns the entries read so far.
	 */
	public SparseArray<TreeDept> selectTreeDept(String treeId)
	{
		SparseArray<TreeDept> list = new  SparseArray<TreeDept>();
		if(StringUtil.isNullOrBlank(treeId))
		{
			return list;
		}
		
		SQLiteDatabase tDB = null;
		Cursor tCursor = null;
		TreeDept data;
		
		try
		{
			tDB = TreeDbHelper.getInstance(context).getReadableDatabase();
			if(tDB==null)
			{
				return list;
			}
			
			final String[] args = {treeId};
			tCursor = tDB.query("TREE_DEPT", new String[]{"TREE_DEPT_ID", "TREE_DEPT_NAME", "TREE_DEPT_CACHE"}, "TREE_ID=?", args, null, null, null);
			
			if (tCursor != null && tCursor.moveToFirst())
			{
				do
				{
					data = new TreeDept(tCursor.getInt(0),tCursor.getString(1),tCursor.getLong(2));
					list.put(data.deptId, data);
				}
				while ( tCursor.moveToNext() );
				
			}
		
		}
		catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		finally
		{
			if (tCursor != null)
			{
				try { tCursor.close(); } catch (Exception e){}
			}
		}
		return list;
	}
	

	/**
	 * Keyed by TREE_CMN, so a repeated cmn keeps the last row. A failure mid-read returns the
	 * members read so far.
	 */
	public HashMap<String, TreeMember> selectTreeMember(String treeId)
	{
		HashMap<String, TreeMember> map = new HashMap<String, TreeMember>();
		if(StringUtil.isNullOrBlank(treeId))
		{
			return map;
		}
		
		SQLiteDatabase tDB = null;
		Cursor tCursor = null;
		TreeMember tMember;
		
		try
		{
			tDB = TreeDbHelper.getInstance(context).getReadableDatabase();
			if(tDB==null)
			{
				return map;
			}
			
			final String[] args = {treeId};
			tCursor = tDB.query("TREE_MEMBER", new String[]{
					"TREE_CMN", "TREE_USER_ID", "TREE_NAME", "TREE_STATUS", "TREE_AUTH", // 0-4
					"TREE_MOBILE", "TREE_TELEPHONE", "TREE_EMAIL", "TREE_POSITION", "TREE_MEMO", // 5-9
					"TREE_UPDATE_DATE" }, "TREE_ID=?", args, null, null, null); // 10

			
			if (tCursor != null && tCursor.moveToFirst())
			{
				do
				{
					// The indices follow the 0-10 order of the projection above, so reordering
					// either side means changing the other.
					tMember = new TreeMember(tCursor.getString(0),tCursor.getString(1),tCursor.getString(2),
							tCursor.getInt(3),tCursor.getInt(4),tCursor.getString(5),tCursor.getString(6),tCursor.getString(7),
							tCursor.getString(8),tCursor.getString(9),tCursor.getLong(10));
					map.put(tMember.cmn, tMember);
				}
				while ( tCursor.moveToNext() );
				
			}
		
		}
		catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		finally
		{
			if (tCursor != null)
			{
				try { tCursor.close(); } catch (Exception e){}
			}
		}
		
		return map;
	}


	/**
	 * Updates only the five contact fields of one member, matched by tree id and cmn, and leaves
	 * name, status, auth and update date alone. A null memberProfile throws while building args
	 * and gives -1.
	 */
	public int updateTreeMemberProfile(String treeId,TreeMemberProfile memberProfile)
	{
		int count = -1;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if(tDB==null)
			{
				return count;
			}
			
			final String[] args = {treeId,memberProfile.cmn };
			
			final ContentValues values = new ContentValues();
			values.put("TREE_MOBILE", memberProfile.mobile);
			values.put("TREE_TELEPHONE", memberProfile.telephone);
			values.put("TREE_EMAIL", memberProfile.email);
			values.put("TREE_POSITION", memberProfile.position);
			values.put("TREE_MEMO", memberProfile.memo);
			
			count = tDB.update("TREE_MEMBER", values, "TREE_ID=? and TREE_CMN=?", args);
		}
		catch(Exception ex)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(ex);
		}
		return count;
	}
	
	/**
	 * Renames one department, matched by tree id and department id, with the id bound as text.
	 * Returns the rows changed, or -1 on failure.
	 */
	public int updateTreeDeptName(String treeId,int deptId,String deptName)
	{
		int count = -1;
		SQLiteDatabase tDB = null;
		try
		{
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if(tDB==null)
			{
				return count;
			}
			
			final String[] args = {treeId, String.valueOf(deptId) };
			
			final ContentValues values = new ContentValues();
			values.put("TREE_DEPT_NAME", deptName);
			
			count = tDB.update("TREE_DEPT", values, "TREE_ID=? and TREE_DEPT_ID=?", args);
		}
		catch(Exception ex)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(ex);
		}
		return count;
	}
	
	public int updateTreeServerCache(String treeId,long profileCache,long belongCache, long deptCache, long positionCache)
	{
		int count = -1;
		SQLiteDatabase tDB = null;
		
		try
		{
			final ContentValues values = new ContentValues();
			// Each stamp is written only when it is 0 or more, so -1 means keep. For example, (id,
			// 5, -1, 9, -1) updates only TREE_PROFILE_CACHE and TREE_DEPT_CACHE.
			if(profileCache>=0)
			{
				values.put("TREE_PROFILE_CACHE", profileCache);
			}
			
			if(belongCache>=0)
			{
				values.put("TREE_BELONG_CACHE", belongCache);
			}
			
			if(deptCache>=0){
				values.put("TREE_DEPT_CACHE", deptCache);
			}
			
			if (positionCache >= 0) {
				values.put("TREE_POSITION_CACHE", positionCache);
			}
			
			// With every stamp negative, this returns 0 before the database is even opened.
			if (values.size() == 0) {
				return 0;
			}
			tDB = TreeDbHelper.getInstance(context).getWritableDatabase();
			if(tDB==null)
			{
				// An unavailable database here returns 0, not the -1 that a thrown failure leaves
				// in count.
				return 0;
			}

			count = tDB.update("TREE", values, "TREE_ID=?", new String[] { treeId });
		}
		catch(Exception ex)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(ex);
		}
		
		if(LogConfig.LOG_ENABLE) AppLogger.logDebug("TreeDBManager", "updateTreeCache=",count);
		
		return count;
		
	}
	
	

	
}
