/*
 * Keeps in-memory copies of the group list, of the item lists per productSeq and of the favorites,
 * filling them from MeldeniaDBManager on first read and writing changes back to the database.
 * refreshAllMeldeniaData and saveGroupList replace the stored groups with a new list and drop the
 * caches and images of removed groups. checkDueDate drops expired groups the same way. Favorite
 * changes, expiry and favorite syncing send the MELDENIA_FAVORITE_CHANGED local broadcast. One
 * lazily created instance is shared through getInstance.
 */
package meldenia.view;

import android.content.Context;
import android.content.Intent;

import app.meldenia.MeldeniaDBManager;
import app.async.StringUtil;
import app.file.share.BrariNorUCNavi;
import app.image.cache.CacheType;
import app.image.cache.FrescoConfigManager;
import app.image.cache.ImageCacheManager;
import app.log.AppLogger;
import app.log.LogConfig;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.common.util.CollectionUtils;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import image.download.ImageDownloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Process-wide cache of groups, per-group item lists and favorites, backed by MeldeniaDBManager.
 * Reads fill these caches lazily from the database.
 */
public class MeldeniaManager
{
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	public static volatile MeldeniaManager instance;

	/**
	 * The first caller's context is kept for the life of the instance, and later callers' contexts
	 * are ignored until clearInstance.
	 */
	public static MeldeniaManager getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (MeldeniaManager.class)
			{
				if (instance == null) instance = new MeldeniaManager(context);
			}
		}
		return instance;
	}

	public Context context = null;

	/**
	 * Empty means not loaded: getMeldeniaGroupList rereads the database whenever this list is
	 * empty.
	 */
	public ArrayList<MeldeniaGroupData> groupList = new ArrayList<MeldeniaGroupData>();
	/**
	 * Keyed by productSeq; getMeldeniaItemList caches only non-empty lists, so an empty group is
	 * queried again on every call.
	 */
	public final HashMap<String, ArrayList<MeldeniaDetailData>> itemMap = new HashMap<String, ArrayList<MeldeniaDetailData>>();
	/**
	 * null means not loaded; getMeldeniaFavoriteList and setMeldeniaFavorite load it on first use.
	 */
	public ArrayList<MeldeniaDetailData> favoriteList = null;

	public static int mMeldeniaFavoriteMax = 80;

	public MeldeniaManager(Context context)
	{
		this.context = context;
	}

	/**
	 * The next getInstance builds a new manager with empty caches.
	 */
	public static void clearInstance() {
		instance = null;
	}

	/**
	 * Returns 0 when loading throws, for example when the favorites list comes back null.
	 */
	public int getMeldeniaFavoriteCount()
	{
		int count = 0;
		try
		{
			ArrayList<MeldeniaDetailData> list = getMeldeniaFavoriteList();
			count = list.size();
		}
		catch(Exception e){}
		return count;
	}

	public ArrayList<MeldeniaDetailData> getMeldeniaFavoriteList()
	{
		if(this.favoriteList == null)
		{
			this.favoriteList = MeldeniaDBManager.getInstance(this.context).selectMeldeniaFavoriteList(this.context);
		}
		return this.favoriteList;
	}

	public ArrayList<MeldeniaGroupData> getMeldeniaGroupList()
	{
		// A null groupList is returned as null without a reload.
		if(this.groupList != null && this.groupList.size() <= 0)
		{
			this.groupList = MeldeniaDBManager.getInstance(this.context).selectMeldeniaGroupList(this.context);
		}
		return this.groupList;			
	}
	
	public ArrayList<MeldeniaDetailData> getMeldeniaItemList(String productSeq)
	{
		ArrayList<MeldeniaDetailData> list = null;
		if(this.itemMap != null && this.itemMap.containsKey(productSeq))
		{
			list = this.itemMap.get(productSeq);
		}
		else
		{
			list = MeldeniaDBManager.getInstance(this.context).selectMeldeniaItemList(this.context, productSeq);
			// An empty result is not cached, so the next call queries the database again.
			if(list.size() > 0 && this.itemMap != null)
			{
				this.itemMap.put(productSeq, list);
			}
		}
		return list;
	}

	public ArrayList<MeldeniaGroupData> getFilterdMeldeniaGroupList()
	{
		ArrayList<MeldeniaGroupData> list = getMeldeniaGroupList();
		// The list is this.groupList itself, so clearing it makes getMeldeniaGroupList reload from
		// the database.
		if(list != null && MeldeniaManager.getInstance(context).checkDueDate(list)) {
			list.clear();
			list = getMeldeniaGroupList();
		}
		return list;
	}
	
	/**
	 * Clears isSelected on every cached item and every favorite; item lists not yet cached are
	 * untouched.
	 */
	public void initSelectedMeldeniaPosition()
	{
		ArrayList<MeldeniaDetailData> list = null;

		if(this.itemMap != null)
		{
			Iterator<String> iKey = this.itemMap.keySet().iterator();
			while(iKey.hasNext())
			{
				String key = iKey.next();
				
				list = this.itemMap.get(key);
				int size = list.size();
				for(int i = 0; i < size; i++)
				{
					try
					{
						MeldeniaDetailData data = list.get(i);
						data.isSelected = false;
					}
					catch(Exception e){}
				}
			}
		}


		if(this.favoriteList != null)
		{
			for (MeldeniaDetailData data : this.favoriteList) {
				data.isSelected = false;
			}
		}
	}

	/**
	 * Returns at once when productSeq is already cached, so a second list for the same group is
	 * neither inserted nor cached. The list is cached only when the database insert returns a
	 * positive result.
	 */
	public synchronized void insertMeldeniaItemList(String productSeq, ArrayList<MeldeniaDetailData> list)
	{
		try
		{
			if(this.itemMap != null && this.itemMap.containsKey(productSeq))
			{
				return;
			}
			
			long result = MeldeniaDBManager.getInstance(this.context).insertMeldeniaItemList(list);
			if(result > 0)
			{
				if(this.itemMap != null)
				{
					this.itemMap.put(productSeq, list);
				}
			}
		}
		catch (Exception e)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.e(e);
		}
	}

	//브릿지 코드를 가지고 있는 브랜드액티콘일경우 브릿지 코드를 리턴합니다.
	public String isBrandMeldenia(MsgData data)
	{
		// Returns the bridgeCodeMobile of the first group that matches the message's productSeq
		// and has a non-blank code; a match with a blank code keeps the search going, and null
		// means an empty list or no such group.
		ArrayList<MeldeniaGroupData> list = getMeldeniaGroupList();
		String brCode = null;

		if(CollectionUtils.isEmpty(list))
			return brCode;

		for(MeldeniaGroupData meldeniaGroupData : list) {
			if(data.getMeldeniaData().productSeq.equals(meldeniaGroupData.productSeq)) {
				if (!StringUtil.isNullOrBlank(meldeniaGroupData.bridgeCodeMobile)) {
						brCode = meldeniaGroupData.bridgeCodeMobile;
						break;
				}
			}
		}

		return brCode;
	}

	/**
	 * Loads the groups if the cache is empty, then returns true if any group that has not expired
	 * was updated after it was last checked. dueToUTC 0 means no expiry, and times are in seconds:
	 * checkUTC 100, updateUTC 150 and dueToUTC 0 gives true.
	 */
	public boolean isShowNewBadge()
	{
		if(this.groupList == null) return false;

		ArrayList<MeldeniaGroupData> itemList = null;

		if(this.groupList.isEmpty())
			itemList = getMeldeniaGroupList();
		else
			itemList = this.groupList;

		for(MeldeniaGroupData localData : itemList)
		{
			if(localData.dueToUTC > 0 && localData.dueToUTC < System.currentTimeMillis() / 1000)
			{
				continue;
			}
			
			if (localData.checkUTC < localData.updateUTC)
				return true;
			
		}
		return false;
	}

	/**
	 * Reads only the cached list without loading or checking expiry, and the first group with that
	 * productSeq decides the result.
	 */
	public boolean isShowNewBadge(String productSeq)
	{
		if(this.groupList == null) return false;

		for(MeldeniaGroupData acti : this.groupList)
		{
			if(acti.productSeq.equals(productSeq))
			{
				if (acti.checkUTC < acti.updateUTC)
				{
					return true;
				}
				break;
			}
		}
		return false;
	}
	
	/**
	 * When the cached group already holds checkUTC, this returns with no database write. A
	 * productSeq that is not in the cache still gets the database update.
	 */
	public void saveMeldeniaCheckTime(String productSeq, long checkUTC)
	{
		if(this.groupList != null)
		{
			for (MeldeniaGroupData group : this.groupList) {
				if (group.productSeq.equals(productSeq))
				{
					if (group.checkUTC == checkUTC)
					{
						return;
					}
					group.checkUTC = checkUTC;
					break;
				}
			}
		}
		MeldeniaDBManager.getInstance(this.context).updateGroupCheckUTC(productSeq, checkUTC);
	}
	
	/**
	 * Favoriting stamps the current time in seconds on the matching item from getMeldeniaItemList,
	 * and unfavoriting stamps 0. After an add, the favorites are re-sorted newest first with
	 * FavoriteTimeComparator.
	 */
	public void setMeldeniaFavorite(String productSeq, int meldeniaNo, boolean favorite)
	{
		if(this.favoriteList == null)
		{
			this.favoriteList = MeldeniaDBManager.getInstance(this.context).selectMeldeniaFavoriteList(this.context);
		}
		long time = 0;
		if(favorite)
			time = System.currentTimeMillis() / 1000;
		
		ArrayList<MeldeniaDetailData> list = getMeldeniaItemList(productSeq);
		MeldeniaDetailData detail = null;
		for (MeldeniaDetailData data : list) {
			if (data.meldeniaNo == meldeniaNo)
			{	
				data.favoriteTime = time;
				detail = data;
				break;
			}
		}

		if(!favorite)
		{
			// Removes only the first favorite that matches both productSeq and meldeniaNo.
			Iterator<MeldeniaDetailData> iFav = this.favoriteList.iterator();
			while(iFav.hasNext())
			{
				MeldeniaDetailData data = iFav.next();
				if(data.productSeq.equals(productSeq) && data.meldeniaNo == meldeniaNo)
				{
					iFav.remove();
					break;
				}
			}
			MeldeniaDBManager.getInstance(this.context).deleteMeldeniaFavorite(this.context, productSeq, meldeniaNo);
		}
		else
		{
			this.favoriteList.add(detail);
			Collections.sort(this.favoriteList, new FavoriteTimeComparator());
			MeldeniaDBManager.getInstance(this.context).insertMeldeniaFavorite(this.context, productSeq, meldeniaNo, time);
		}
		

		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.drabenia.android.brarinor.uc.action.MELDENIA_FAVORITE_CHANGED"));
	}

	/**
	 * Iterates a clone because matching groups are removed from this.groupList, which may be the
	 * very list passed in. A group has expired when dueToUTC is positive and earlier than now in
	 * seconds, and only groups whose database delete succeeds are dropped from the caches and
	 * counted as changed.
	 */
	public boolean checkDueDate(ArrayList<MeldeniaGroupData> groupList)
	{
		boolean changed = false;
		long current = System.currentTimeMillis() / 1000;
		ArrayList<MeldeniaGroupData> clonedGroupList = (ArrayList<MeldeniaGroupData>) groupList.clone();
		for (MeldeniaGroupData data : clonedGroupList) {
			if(data.dueToUTC > 0 && current > data.dueToUTC)
			{
				if(MeldeniaDBManager.getInstance(this.context).deleteAllMeldenia(data.productSeq))
				{
					changed = true;

					removeGroupImageCache(data.meldeniaImgT);
					// This must run before the itemMap entry is removed below, since it finds the
					// item image URLs through that entry.
					removeItemImageCache(data.productSeq);

					if(this.groupList != null)
						this.groupList.remove(data);

					String productSeq = data.productSeq;
					if(this.itemMap != null && this.itemMap.containsKey(productSeq))
						this.itemMap.remove(productSeq);

					LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.drabenia.android.brarinor.uc.action.MELDENIA_FAVORITE_CHANGED"));
				}	
			}
		}
		
		return changed;
	}

	public void sortGroupListDataByLocalListNo(ArrayList<MeldeniaGroupData> list)
	{
		Collections.sort(list, new LocalListNoComparator());
	}

	public void sortItemListDataByViewIDX(ArrayList<MeldeniaDetailData> list)
	{
		Collections.sort(list, new ViewIdxComparator());
	}

	public void sortNewGroupListDataByListNo(ArrayList<MeldeniaGroupData> list)
	{
		Collections.sort(list, new NewGroupComparator());
	}
	
	/**
	 * Copies stored favoriteTime onto the fresh items. Favorites whose meldeniaNo is no longer in
	 * the group are deleted from the database and from the list. A duplicate meldeniaNo keeps the
	 * last item.
	 */
	public void syncMeldeniaFavorite(String productSeq, ArrayList<MeldeniaDetailData> list)
	{
		HashMap<Integer, MeldeniaDetailData> map = new HashMap<Integer, MeldeniaDetailData>();
		for (MeldeniaDetailData data : list) {
			map.put(data.meldeniaNo, data);
		}

		if(!CollectionUtils.isEmpty(this.favoriteList))
		{
			boolean removed = false;
			Iterator<MeldeniaDetailData> iFav = this.favoriteList.iterator();
			while(iFav.hasNext())
			{
				MeldeniaDetailData data = iFav.next();
				if(productSeq.equals(data.productSeq))
				{
					MeldeniaDetailData target = map.get(data.meldeniaNo);
					if(target != null)
					{
						target.favoriteTime = data.favoriteTime;	
					}
					else
					{
						MeldeniaDBManager.getInstance(this.context).deleteMeldeniaFavorite(this.context, data.productSeq, data.meldeniaNo);
						iFav.remove();
						removed = true;
					}
				}
			}
			// sort after iterating so the iterator is not invalidated
			if(removed)
				Collections.sort(this.favoriteList, new FavoriteTimeComparator());
		}

		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.drabenia.android.brarinor.uc.action.MELDENIA_FAVORITE_CHANGED"));
	}

	/**
	 * Clears the cached list but copies list in only when groupList is null. With a non-null
	 * groupList the cache stays empty, so the next getMeldeniaGroupList rereads the database.
	 */
	public final synchronized void resetGroupList(ArrayList<MeldeniaGroupData> list)
	{
		if(this.groupList != null)
			this.groupList.clear();
		if(this.groupList == null)
		{
			this.groupList = new ArrayList<MeldeniaGroupData>();
			this.groupList.addAll(list);
		}
	}

	/**
	 * With isAll, every group is marked checked, all stored data and the MELDENIA_INFO,
	 * MELDENIA_DETAIL, MELDENIA_DETAIL_4 and Fresco caches are cleared, and then list is saved.
	 * Otherwise list is merged with the stored groups and only the stored groups left in preList
	 * are deleted. The result is saveGroupList's value, or -1 when the delete fails or an
	 * exception is caught.
	 */
	public long refreshAllMeldeniaData(ArrayList<MeldeniaGroupData> list, boolean isAll)
	{
		long result = -1;

		Context context = this.context;

		if(isAll)
		{
			Iterator<MeldeniaGroupData> iList = list.iterator();
			while(iList.hasNext())
			{
				MeldeniaGroupData data = iList.next();
				// Setting checkUTC to updateUTC keeps the new badge hidden after a full refresh.
				data.checkUTC = data.updateUTC;
			}

			MeldeniaDBManager dbManager = MeldeniaDBManager.getInstance(context);
			boolean deleteResult = dbManager.deleteActicons(true, null);
			if(deleteResult)
			{
				try
				{
					ImageCacheManager manager = ImageCacheManager.getInstance(context, CacheType.MELDENIA_INFO);
					manager.clearImageCache();

					manager = ImageCacheManager.getInstance(context, CacheType.MELDENIA_DETAIL);
					manager.clearImageCache();

					manager = ImageCacheManager.getInstance(context, CacheType.MELDENIA_DETAIL_4);
					manager.clearImageCache();

					FrescoConfigManager.getInstance(context).clearFrescoCache();

					result = saveGroupList(list);
				}
				catch (Exception e)
				{
					if(LogConfig.LOG_ENABLE) AppLogger.e(e);
				}
			}
		}
		else
		{
			// preList starts as every stored group. Entries removed from it in the loop below are
			// kept, and what remains is deleted by deleteActicons, dropped from the caches and
			// requested again.
			ArrayList<MeldeniaGroupData> preList = MeldeniaDBManager.getInstance(context).selectMeldeniaGroupList(context);
			HashMap<String, MeldeniaGroupData> preMap = new HashMap<String, MeldeniaGroupData>();
			if(preList != null)
			{
				Iterator<MeldeniaGroupData> iList = preList.iterator();
				while(iList.hasNext())
				{
					MeldeniaGroupData data = iList.next();
					preMap.put(data.productSeq, data);
				}
			}
			
			//새로운 list에서 기존 로컬에 저장되어있던 로컬 순서값을 불러오는 작업과 
			//L, F, B 순서의 변경사항을 서버와 클라와의 싱크 작업을 완료합니다
			Iterator<MeldeniaGroupData> iNew = list.iterator();
			while(iNew.hasNext())
			{
				MeldeniaGroupData data = iNew.next();
				MeldeniaGroupData preData = preMap.get(data.productSeq);
				if(preData != null)
				{
					data.localListNo = preData.localListNo;
					// If only the metadata is newer and differs from updateUTC, checkUTC is kept
					// but preData stays in preList to be deleted. If metadata and content are both
					// newer, the sent checkUTC is used and preData is also deleted. In every other
					// case checkUTC is kept and the stored data is spared.
					if(data.metaUpdateUTC > preData.metaUpdateUTC && data.metaUpdateUTC != data.updateUTC)
					{
						//메타만 변경된 경우
						data.checkUTC = preData.checkUTC;
					}
					else if(data.metaUpdateUTC > preData.metaUpdateUTC && data.updateUTC > preData.updateUTC)
					{
						//previous data stays in preList and is deleted below
					}
					else
					{
						data.checkUTC = preData.checkUTC;
						
						//하나씩 지우면서 진행
						if(preList != null)
						    preList.remove(preData);
					}
				}
				else
				{
					list.size();
					// New groups get localListNo 0 for F and other types, which puts them ahead of
					// stored groups numbered from 1, and 999 for B, which puts them after.
					if("F".equals(data.locType))
					{
						data.localListNo = 0;
					}
					else if("B".equals(data.locType))
					{
						data.localListNo = 999;
					}
					else
					{
						data.localListNo = 0;
					}
				}
			}

			getMeldeniaFavoriteList();
			MeldeniaDBManager dbManager = MeldeniaDBManager.getInstance(context);
			boolean deleteResult = dbManager.deleteActicons(false, preList);
			if(deleteResult)
			{
				try
				{
					//메모리 및 디스크 이미지 삭제
					if(preList != null)
					{
						Iterator<MeldeniaGroupData> iCache = preList.iterator();
						while(iCache.hasNext())
						{
							MeldeniaGroupData data = iCache.next();

							removeGroupImageCache(data.meldeniaImgT);
							removeItemImageCache(data.productSeq);
							
							if(this.groupList != null)
								this.groupList.remove(data);

							String productSeq = data.productSeq;
							if(this.itemMap != null && this.itemMap.containsKey(productSeq))
								this.itemMap.remove(productSeq);
							
							// Requests the removed group again through BrariNorUCNavi with its
							// listNo, storeSeq and productSeq.
							BrariNorUCNavi.reqGetReceiveMeldeniaList(context, data.listNo, data.storeSeq, data.productSeq);
						}
					}

					//저장 
					result = saveGroupList(list);
				}
				catch (Exception e)
				{
					if(LogConfig.LOG_ENABLE) AppLogger.e(e);
				}
			}
		}

		return result;
	}

	/**
	 * Sorts with NewGroupComparator and renumbers localListNo from 1 in that order, so localListNo
	 * 0, 5, 999 become 1, 2, 3. On a positive insert result it clears both caches, calls
	 * resetGroupList and starts a MELDENIA_INFO download for each group image.
	 */
	public final long saveGroupList(ArrayList<MeldeniaGroupData> list)
	{
		sortNewGroupListDataByListNo(list);
		for(int i=0; i<list.size(); i++)
		{
			MeldeniaGroupData data = list.get(i);
			data.localListNo = (i+1);
		}

		Context context = this.context;
		MeldeniaDBManager dbManager = MeldeniaDBManager.getInstance(context);
		long result = dbManager.insertMeldeniaGroupList(list);

		if(result > 0)
		{
			// Emptying itemMap makes item lists be reread from the database.
			synchronized (this) {
				if(this.groupList != null)
					this.groupList.clear();
				
				if(this.itemMap != null)
					this.itemMap.clear();
			}
			
			//RESET
			resetGroupList(list);

			//UPDATE IMG
			Iterator<MeldeniaGroupData> iList = list.iterator();
			while(iList.hasNext())
			{
				MeldeniaGroupData data = iList.next();
				ImageDownloader imageDownloader = new ImageDownloader(context);
				imageDownloader.download(CacheType.MELDENIA_INFO,data.meldeniaImgT);
			}
		}

		return result;
	}

	public final void removeGroupImageCache(String url)
	{
		try
		{
			ImageCacheManager manager = ImageCacheManager.getInstance(this.context, CacheType.MELDENIA_INFO);
			manager.removeImageCache(url);
		}
		catch (Exception e)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.e("ReceiveUCProtocol - removeMeldeniaGroupImageCache Error",e);
		}
	}
	
	/**
	 * Depends on the group's entry still being in itemMap; without it no detail images are
	 * removed.
	 */
	public final void removeItemImageCache(String productSeq)
	{
		if(this.itemMap != null)
		{
			try
			{
				if(this.itemMap.containsKey(productSeq))
				{
					ArrayList<MeldeniaDetailData> list = this.itemMap.get(productSeq);
					
					for (MeldeniaDetailData data : list) {
						ImageCacheManager.getInstance(this.context, CacheType.MELDENIA_DETAIL).removeImageCache(data.meldeniaImgF2);
					}
				}
			}
			catch (Exception e)
			{
				if(LogConfig.LOG_ENABLE) AppLogger.e("ReceiveUCProtocol - removeMeldeniaListImageCache Error",e);
			}
		}
	}
}
