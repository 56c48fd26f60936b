/*
 * Builds and keeps the app's emoticon tables from string and drawable resources. Field setup reads
 * the supported languages. The constructor then creates the Html image getter and pixel sizes and
 * registers the six text emoticons into emoticonIdMap only. It registers the eight numbered groups
 * into both emoticonIdMap and brariNorEmoticonList, and builds brariNorEmoticonHistory from up to
 * 21 recent keys read from the database. Every registration goes through registerEmoticon, which
 * looks up a localized string per language, falls back to Korean, normalizes it and records it.
 * EmoticonImageGetter resolves Html image sources through emoticonIdMap, and
 * addBrariNorEmoticonHistory moves a key to the front of the recent keys, queues a history entry
 * and rebuilds the history list.
 */
package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import app.meldenia.EmoticonDbManager;
import app.image.BitmapUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util.BrariNorLocale;
import emoticon.EmoticonHistoryUpdater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EmoticonManager {
	
	public Context context = null;
	
	/**
	 * Serves both as a dp size converted into mEmoticonSizeSmall_14 and as a size selector for
	 * EmoticonImageGetter.getDrawable; the 16 constant below works the same way.
	 */
	public static final int EMOTICON_TYPE_SAMLL_14 = 14;
    public static final int EMOTICON_TYPE_SAMLL_16 = 16;
	
	/**
	 * Size selector that keeps a drawable at its intrinsic width and height.
	 */
	public static final int EMOTICON_SIZE_NORMAL = 0;	

	/**
	 * Assigned under the class lock in getInstance; volatile lets the unlocked first null check
	 * see a fully constructed manager.
	 */
	public static volatile EmoticonManager instance = null;
	
	/**
	 * The next getInstance call builds a new manager, repeating all resource and database loading.
	 */
	public static void clearInstance(){
		instance = null;
	}
	
	/**
	 * Double-checked creation: only the first caller's context is kept, and later contexts are
	 * ignored while an instance exists.
	 */
	public static EmoticonManager getInstance(final Context context) {
		if(instance == null){
			synchronized (EmoticonManager.class) {
				if(instance == null)
					instance = new EmoticonManager(context);
			}
		}
		return instance;
	}

	// 나트온에모티콘
    public final ArrayList<EmoticonData> brariNorEmoticonList = new ArrayList<EmoticonManager.EmoticonData>();
    // 아스키코드<->해당하는 이미지
    public final HashMap<String, Integer> emoticonIdMap = new HashMap<String, Integer>();

    // 최근에 선택한 나트온 인덱스 이모티콘
    public ArrayList<EmoticonData> brariNorEmoticonHistory = new ArrayList<EmoticonData>();
    /**
     * Null until ensureHistoryLoaded reads the recent keys from the database;
     * addBrariNorEmoticonHistory keeps the latest key at index 0.
     */
    public ArrayList<String> recentEmoticonKeys = null;
    
    /**
     * Each addBrariNorEmoticonHistory call appends one entry; the wrapper synchronizes each
     * individual list operation.
     */
    public final List<EmoticonHistoryEntry> historyEntries = Collections.synchronizedList(new ArrayList<EmoticonHistoryEntry>());
    /**
     * Created lazily by the first addBrariNorEmoticonHistory call, and that call alone posts
     * refreshRunnable to the main looper while the handler stays set.
     */
    public Handler mainHandler = null;
    public final EmoticonHistoryUpdater refreshRunnable = new EmoticonHistoryUpdater(this);
    
    // 제공 국가 코드
 	public String[] languages = loadLanguages();
 	
 	public EmoticonImageGetter mEmoticonImageGetter = null;
 	
 	/**
 	 * Pixel sizes set by setBrariNorEmoticonGetter and used as square bounds for the 14 and 16
 	 * size selectors.
 	 */
 	public int mEmoticonSizeSmall_14 = 0;
    public int mEmoticonSizeSmall_16 = 0;
	
	/**
	 * Order matters: text and index registrations both write emoticonIdMap, so a later
	 * registration with the same normalized text replaces the earlier drawable id; the history
	 * build comes last and leaves the map untouched.
	 */
	public EmoticonManager(final Context context) {
		this.context = context;
		setBrariNorEmoticonGetter(context);
		
		final String[] languages = getBrariNorEmoticonLanguage();
		initBrariNorTextEmoticon(context, languages);
		initBrariNorIndexEmoticon(context, languages);
		initBrariNorEmoticonHistory(context);
	}
	
	/**
	 * index is set only for numbered emoticons; the image ids stay -1 until registerEmoticon fills
	 * them.
	 */
	public class EmoticonData {
		public String index = null;
		public int emoticonBigImgId = -1;
		public int emoticonSmallImgId = -1;
		public String emoticonDefaultText = "";
		
		/**
		 * Maps a language code to normalized text; a Korean fallback is stored under "ko", not
		 * under the requested language.
		 */
		public final HashMap<String, String> localizedTexts = new HashMap<String, String>();
		
		public EmoticonData() {
		}

		public EmoticonData(final String emoticonDefaultText, final int emoticonBigImgId, final int emoticonSmallImgId) {
			this.emoticonDefaultText = emoticonDefaultText;
			this.emoticonBigImgId = emoticonBigImgId;
			this.emoticonSmallImgId = emoticonSmallImgId;
		}

		/**
		 * Returns null when no text was stored for the current app language.
		 */
		public String getEmoticonText() {
			return localizedTexts.get(BrariNorLocale.getBrariNorLanguage());
		}

		public void setEmoticonText(final String lang,
				final String value) {
			localizedTexts.put(lang, value);
		}
	}
	
	/**
	 * 지정한 언어 국가 코드에 해당하는 이모티콘 텍스트를 얻어온다.
	 * @param context 컨택스트
	 * @param language 언어 국가 코드
	 * @param packageName App 패키지명
	 * @return 이모티콘에 해당하는 텍스트 (리소스가 없으면 빈 문자열)
	 */
	public static String getEmoticonText2(Context context, String language,
			String key, String packageName) {
		try {
			// For language "en" and key "1_5" the resource name is "emoticon_en_1_5"; a missing
			// resource gives id 0, getString then throws, and the catch turns that into "".
			int id = context.getResources().getIdentifier("emoticon_".concat(language).concat("_").concat(key), "string", packageName);
			return context.getString(id);
		} catch (Exception ex) {
			return "";
		}
	}
	
	
    /**
     * 국가 설정에서 제공되는 국가 코드를 읽어온다.
     * 
     * @return
     */
    public final String[] loadLanguages() {
    	// Copies the locale map's keys, in the map's iteration order, into a new array, assigning
    	// the languages field as well as returning it.
    	HashMap<String,String> serviceLocales = BrariNorLocale.getLocales();
    	languages = new String[serviceLocales.size()];
    	
		Set<String> set = serviceLocales.keySet();
		Iterator<String> iter = set.iterator();
		int i = 0;
		while(iter.hasNext()) {
			languages[i] = iter.next();
			i++;
		}
		
		return languages;
	}
	
	/**
	 * Per language, the looked-up text is stripped of spaces and lowercased, e.g. "Big Smile"
	 * becomes "bigsmile", then stored in the entry and, unless forHistory, mapped to smallResId in
	 * emoticonIdMap. The entry is appended to the main or history list only when bEntry is set and
	 * the text left by the last language in the array is non-empty; an empty languages array
	 * appends nothing.
	 */
	public final void registerEmoticon(Context context, boolean bEntry, boolean forHistory, String packageName, String[] languages,
			EmoticonData e, final String fileName, int resId, final int smallResId) throws Exception {
		try {
			String text = "";
			String lang = "";
			int languageCount = languages.length;
			for (int i = 0; i < languageCount; i++) {
				lang = languages[i];
				text = getEmoticonText2(context, lang, fileName, packageName);
				// 해당 언어 리소스가 없다면 한국어 리소스를 가져온다.
				if (text == null || "".equals(text)) {
					// Korean is the fallback, and its text is stored under "ko".
					lang = "ko";
					text = getEmoticonText2(context, lang, fileName, packageName);
				}

				// 가져온 텍스트가 null 인 경우 pass.
				if (text == null || "".equals(text))
					continue;
				text = text.replaceAll(" ", "").toLowerCase();
				if(!forHistory) {
					// 텍스트->아이콘 맵 구성(txt <-> resId)
					emoticonIdMap.put(text, smallResId);
				}
				e.setEmoticonText(lang, text); // 언어 별 emoticon
														// string을 저장.
			}
			
			if (bEntry && text != null && !"".equals(text)) {
				e.emoticonBigImgId = resId;
				e.emoticonSmallImgId = smallResId;
				if(forHistory) {
					brariNorEmoticonHistory.add(e);
				} else {
					brariNorEmoticonList.add(e);
				}
			}
		} catch (Exception ex) {
			if(LogConfig.LOG_ENABLE) AppLogger.e("다국어 없는 리소스.. not exist resource..." + fileName);
			// Any failure, such as a null languages array, is logged and rethrown so the caller
			// skips just this item.
			throw new Exception();
		}
	}

	public void initBrariNorTextEmoticon(final Context context, final String[] languages) {
		final String[] defaultLanguage = languages;
		setTextEmoticon(context, context.getPackageName(), defaultLanguage, getTextEmoticonDataList());
	}
	
	/**
	 * Six fixed entries whose default text also serves as the string-resource key, e.g. "bomb"
	 * looks up "emoticon_<lang>_bomb"; "unsupported_content" reuses the siren drawable.
	 */
	public ArrayList<EmoticonData> getTextEmoticonDataList() {
		final ArrayList<EmoticonData> mBrariNorTextEmoticonList = new ArrayList<EmoticonData>();
		
		mBrariNorTextEmoticonList.add(new EmoticonData("siren", com.drabenia.android.brarinor_cn.R.drawable.siren, com.drabenia.android.brarinor_cn.R.drawable.siren));
		mBrariNorTextEmoticonList.add(new EmoticonData("send_failed", com.drabenia.android.brarinor_cn.R.drawable.send_failed, com.drabenia.android.brarinor_cn.R.drawable.send_failed));
		mBrariNorTextEmoticonList.add(new EmoticonData("snap", com.drabenia.android.brarinor_cn.R.drawable.snap_story, com.drabenia.android.brarinor_cn.R.drawable.snap_story));
		mBrariNorTextEmoticonList.add(new EmoticonData("unsupported_content", com.drabenia.android.brarinor_cn.R.drawable.siren, com.drabenia.android.brarinor_cn.R.drawable.siren));
		mBrariNorTextEmoticonList.add(new EmoticonData("bomb", com.drabenia.android.brarinor_cn.R.drawable.bomb, com.drabenia.android.brarinor_cn.R.drawable.bomb));
		mBrariNorTextEmoticonList.add(new EmoticonData("secret", com.drabenia.android.brarinor_cn.R.drawable.secret, com.drabenia.android.brarinor_cn.R.drawable.secret));
		
		return mBrariNorTextEmoticonList;
	}

/**
	 * 텍스트를 내려주는게 아니라. 이미지로 바로 처리하는 경우 이 메서드를 구현 하도록 한다.
	 * 
	 * @param context
	 * @param packageName
	 * @param languages
	 */
	public void setTextEmoticon(Context context, String packageName, String[] languages, ArrayList<EmoticonData> data) {
		// bEntry is false, so these entries only feed emoticonIdMap and never reach
		// brariNorEmoticonList. A failing item is logged and skipped.
		if (data == null)
			return;

		EmoticonData emoticonData = null;
		String defaultText = "";
		int smallResId = 0;
		int resId = 0;
		for (int i = 0, size = data.size(); i < size; i++) {
			emoticonData = data.get(i);
			defaultText = emoticonData.emoticonDefaultText;
			resId = emoticonData.emoticonBigImgId;
			smallResId = emoticonData.emoticonSmallImgId;

			try {
				registerEmoticon(context, false, false, packageName, languages, emoticonData, defaultText, resId, smallResId);
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) AppLogger.e("있어야 되는데 없는 리소스? not exist resource...text=" + defaultText);
			}
		}
	}

	
	
	public ArrayList<EmoticonData> getBrariNorEmoticonList() {
		return brariNorEmoticonList;
	}
	
	public ArrayList<EmoticonData> getBrariNorEmoticonHistoryList() {
		return brariNorEmoticonHistory;
	}
	
	/**
	 * 나트온 이모티콘을 지원하는 국가코드를 얻는다.
	 * 
	 * @return
	 */
	public String[] getBrariNorEmoticonLanguage() {
		// loadLanguages assigns the field, so the refreshed array is what gets returned.
		if (languages == null) {
			loadLanguages();
		}
		return languages;
	}
	
	/**
	 * Groups are registered in list order, so brariNorEmoticonList is the groups flattened in
	 * sequence.
	 */
	public void initBrariNorIndexEmoticon(final Context context, final String[] languages) {
		final ArrayList<String[]> indexEmoticonDataList = getIndexEmoticonDataList();
		
		if(indexEmoticonDataList != null) {
			final int size = indexEmoticonDataList.size();
			for(int i=0;i<size;i++) {
				setIndexEmoticon(context, false, languages, "1", indexEmoticonDataList.get(i));
			}
		}
	}
	
	/**
	 * 최근 사용한 나트온 이모티콘 목록을 구성한다.
	 * @param context
	 */
	public void initBrariNorEmoticonHistory(final Context context) {
		final String[] languages = getBrariNorEmoticonLanguage();
		// Passing true routes these entries into brariNorEmoticonHistory and leaves emoticonIdMap
		// unchanged.
		setIndexEmoticon(context, true, languages, "1", getIndexBrariNorEmoticonHistoryList());
	}
	
	
	public String[] getIndexBrariNorEmoticonHistoryList() {
		ensureHistoryLoaded();
		
		// Same cap as the database read: with 30 keys only the first 21 are used, and a null key
		// list yields an empty array that setIndexEmoticon ignores.
		final int n = 21;
		final int size = Math.min(recentEmoticonKeys != null ? recentEmoticonKeys.size() : 0, n);
		final String[] indexEmoticons = new String[size];
		
		for(int i=0;i<size;i++) {
			indexEmoticons[i] = recentEmoticonKeys.get(i);
		}

		return indexEmoticons;
	}
	
	/**
	 * Synchronized so concurrent callers load the keys once; if the database call returns null,
	 * the field stays null and the next call queries again.
	 */
	public final synchronized void ensureHistoryLoaded() {
		if(recentEmoticonKeys == null) {
			recentEmoticonKeys = new ArrayList<String>();
			recentEmoticonKeys = EmoticonDbManager.getInstance(context).selectBrariNorEmoticonHistory(21);
		}
	}

	/**
	 * Replaces the list instead of clearing it, so a reference obtained earlier from
	 * getBrariNorEmoticonHistoryList() keeps the old contents.
	 */
	public void refreshBrariNorEmoticonHistory(Context context) {
		brariNorEmoticonHistory = new ArrayList<EmoticonData>();
		// Uses the same 21-key cap as the initial build.
		setIndexEmoticon(context, true, getBrariNorEmoticonLanguage(), "1", getIndexBrariNorEmoticonHistoryList());
	}

	/**
	 * The bEntry argument is forwarded as registerEmoticon's forHistory flag, while
	 * registerEmoticon's own bEntry is always true: false fills emoticonIdMap and
	 * brariNorEmoticonList, true fills brariNorEmoticonHistory only.
	 */
	public void setIndexEmoticon(Context context, boolean bEntry, String[] lan, String type, String[] index) {
		if(index == null || index.length == 0)
			return;

		String packageName = context.getPackageName();
		String fileName = "";
		int count = index.length;
		for (int i = 0; i < count; i++) {
			try {
				fileName = String.valueOf(index[i]);
				// Single-digit indexes are zero-padded for drawable names: "5" gives "emoticon_05"
				// and "emoticon_05_s", while the string key stays "1_5". A non-numeric index
				// throws here and is skipped by the catch.
				if (Integer.parseInt(index[i]) < 10) {
					fileName = ("0").concat(fileName);
				}
				
				// getIdentifier returns 0 for a missing drawable, and that 0 is stored as the
				// image id.
				final int bigEmotId = context.getResources().getIdentifier("emoticon_".concat(fileName), "drawable", packageName);
				final int smallEmotId = context.getResources().getIdentifier(("emoticon_").concat(fileName).concat("_s"), "drawable", packageName);
				EmoticonData e = new EmoticonData();
				e.index = index[i];
				registerEmoticon(context, true, bEntry, packageName, lan, e, "1_" + index[i], bigEmotId, smallEmotId);

			} catch (Exception e) {
				// The log reports the loop position i, not the index value.
				if (LogConfig.LOG_ENABLE) AppLogger.e("있어야 되는데 없는 리소스? not exist resource...index=" + i);
			}
		}
	}
	
	/**
	 * Must run before any getDrawable call with a small size selector, since those bounds read the
	 * pixel fields set here and would otherwise be 0 by 0.
	 */
	public void setBrariNorEmoticonGetter(Context context) {
		mEmoticonImageGetter = new EmoticonImageGetter(context, EMOTICON_SIZE_NORMAL);
		mEmoticonSizeSmall_14 = BitmapUtil.convertDipToPixel(context, EMOTICON_TYPE_SAMLL_14);
		mEmoticonSizeSmall_16 = BitmapUtil.convertDipToPixel(context, EMOTICON_TYPE_SAMLL_16);
	}
	
	/**
	 * <pre> 이모티콘이 적용된 텍스트 View 에서 이모티콘 아이템에 대한 이미지를 내려주기 위한
	 *       Classs.
	 *      </pre>
	 */
	public class EmoticonImageGetter implements Html.ImageGetter {
		public final Context context;
		/**
		 * One of EMOTICON_SIZE_NORMAL, EMOTICON_TYPE_SAMLL_14 or EMOTICON_TYPE_SAMLL_16; used when
		 * Html calls the one-argument getDrawable.
		 */
		public final int size;

		public EmoticonImageGetter(Context context, int size) {
			this.context = context;
			this.size = size;
		}

		@Override
		public Drawable getDrawable(String source) {
			return getDrawable(source, size);
		}

		/**
		 * Returns null for a null source, an unknown text or a failure. Bounds are intrinsic for
		 * the normal selector and a square of the precomputed pixels for 14 or 16; any other size
		 * leaves the bounds unset.
		 */
		public Drawable getDrawable(String source, final int size) {
			Drawable mDrawable = null;
			int id = -1;
			try {
				// Registered keys were lowercased, so the lookup ignores case; spaces are not
				// removed here, so "Big Smile" does not match "bigsmile".
				source = source != null ? source.toLowerCase() : source;
				if (EmoticonManager.this.emoticonIdMap != null && EmoticonManager.this.emoticonIdMap.containsKey(source)) {
					id = EmoticonManager.this.emoticonIdMap.get(source);
				}
				if (id != -1) {
					mDrawable = context.getResources().getDrawable(id);
					
					if (mDrawable != null) {
						if (size == EMOTICON_SIZE_NORMAL) { // 기존
							mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(),
									mDrawable.getIntrinsicHeight());
						} else if (size == EMOTICON_TYPE_SAMLL_14) {
							mDrawable.setBounds(0, 0, mEmoticonSizeSmall_14, mEmoticonSizeSmall_14);
						} else if (size == EMOTICON_TYPE_SAMLL_16) {
							mDrawable.setBounds(0, 0, mEmoticonSizeSmall_16, mEmoticonSizeSmall_16);
						}
					}
				}
			} catch(Exception e) {
				if(LogConfig.LOG_ENABLE) AppLogger.e(e);
			}
			
			return mDrawable;
		}
	}

	/**
	 * Same case-insensitive check against emoticonIdMap; a null key stays null.
	 */
	public boolean isNateEmoticon(String eKey) {
		eKey = eKey != null ? eKey.toLowerCase() : eKey;

		return (emoticonIdMap != null && emoticonIdMap.containsKey(eKey));
	}
	
	/**
	 * Moves indexOrTxt to the front of the recent keys: with [a, b, c], adding b gives [b, a, c]
	 * and marks the entry as an update, while adding d gives [d, a, b, c]. The in-memory key list
	 * is not trimmed; only the history build caps it at 21.
	 */
	public void addBrariNorEmoticonHistory(final EmoticonData emo, final String indexOrTxt, final String ename) {
		ensureHistoryLoaded();
		
		final boolean matchedValue;
		
		if(!recentEmoticonKeys.contains(indexOrTxt)) {
			recentEmoticonKeys.add(0, indexOrTxt);
			matchedValue = false;
		} else {
			// 이미 있으면 맨 앞으로 옮긴다.
			recentEmoticonKeys.remove(indexOrTxt);
			recentEmoticonKeys.add(0, indexOrTxt);
			matchedValue = true;
		}
		
		/**
		 * "", indexOrTxt, 현재시간을 이력 항목으로 남긴다. 동일 값이 넘어오면 업데이트 항목으로 표시한다.
		 */
		final EmoticonHistoryEntry entry = new EmoticonHistoryEntry("", indexOrTxt, ename, System.currentTimeMillis(), matchedValue);
		historyEntries.add(entry);
		
		if(mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(refreshRunnable);
		}
		// Rebuilds using the manager's own context field, not a parameter.
		refreshBrariNorEmoticonHistory(context);
	}
	
	/**
	 * Eight fixed groups, registered in this order into brariNorEmoticonList; each string is both
	 * the drawable number and the suffix of the "1_" string key.
	 */
	public ArrayList<String[]> getIndexEmoticonDataList() {
		ArrayList<String[]> indexEmoticonList = new ArrayList<String[]>();
		
		final String[] gropu1 = {"900", "901"};
		final String[] gropu2 = {"206", "201", "202", "203", "204", "205", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", 
							"12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", 
							"30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40", "41", "42", "145", "151", "207"};
		final String[] gropu3 = {"116", "117", "101", "123", "121", "106", "107", "119", "112", "113", "114", "120", "115", "108", 
							"109", "58", "127", "158", "128", "111", "122", "194", "195", "45"};
		final String[] gropu4 = {"94", "93", "95", "190", "191", "97", "192", "96", "98", "99", "129"};
		final String[] gropu5 = {"74", "168", "163", "81", "78", "79", "166", "73", "69", "70", "80", "77", "169", "152", "153", "167",
							"147", "75", "146", "154", "83", "170", "82", "72", "68", "71", "76"};
		final String[] gropu6 = {"126", "165", "63", "51", "53", "50", "157", "172", "173", "52", "65", "64", "57", "44", "67", "125", 
							"56", "103", "66", "43", "118", "149", "61", "62", "110", "175", "105", "46", "193", "155", "59",
							"49", "148", "47", "60", "100", "104", "124", "196", "197", "198", "199", "135", "48", "55",
							"136", "54", "134", "159"};
		final String[] gropu7 = {"178", "160", "162", "179", "180", "181", "182", "183", "184", "185", "186", "187", "176", "177", 
							"164", "86", "161", "91", "140", "88", "90", "92", "89", "150", "85", "143", "87", "84", "144"};
		final String[] gropu8 = {"132", "130", "133", "138", "131", "139", "137", "156", "171", "189", "188", "102", "174", "142", "141", "910"};
		
		indexEmoticonList.add(gropu1);
		indexEmoticonList.add(gropu2);
		indexEmoticonList.add(gropu3);
		indexEmoticonList.add(gropu4);
		indexEmoticonList.add(gropu5);
		indexEmoticonList.add(gropu6);
		indexEmoticonList.add(gropu7);
		indexEmoticonList.add(gropu8);
		
		return indexEmoticonList;
	}

	/**
	 * 최근 사용한 이모티콘 이력 항목
	 */
	public class EmoticonHistoryEntry {
		public String type;
		public String indexId;
		public String ename;
		public long historyTime;
		public boolean update;

		/**
		 * In this code it is built only by addBrariNorEmoticonHistory, with an empty type, the
		 * current time in milliseconds, and update true when the key was already among the recent
		 * keys.
		 */
		public EmoticonHistoryEntry(String type, String indexId, String ename, long historyTime, boolean update) {
			this.type = type;
			this.indexId = indexId;
			this.ename = ename;
			this.historyTime = historyTime;
			this.update = update;
		}
	}

}
