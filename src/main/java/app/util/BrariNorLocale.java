/*
 * Works out the app's language code and matching locale tag from the device's default Locale, with
 * Korean as the fallback. The static fields are initialised in textual order: localeMap is filled
 * first, then detectLanguage uses it, then detectLocale looks up the cached language in it. When
 * FeatureFlags.isSupportMultiLang is off, getLocales and the getters collapse everything to "ko"
 * and "ko-KR". initBrariNorGlobal clears the cache, and the getters detect again on their next
 * call.
 */
package app.util;

import app.log.AppLogger;
import app.log.FeatureFlags;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BrariNorLocale 
{
	public static final String defaultLanguage = "ko";
	
	/**
	 * Key is a language code, value a locale tag. This must stay declared before the two fields
	 * below, whose initialisers read it.
	 */
	public static HashMap<String, String> localeMap = getLocales();
	public static String brariNorLanguage = detectLanguage();
	public static String brariNorLocale = detectLocale();

	public static String detectLanguage() 
	{
		Locale lLocale = Locale.getDefault();

		if (lLocale == null) {
			return BrariNorLocale.defaultLanguage;
		}

		try 
		{
			// Rebuilds the map if it is still null, for example when this runs during static
			// initialisation before localeMap is set.
			if (localeMap == null || localeMap.size() == 0) {
				localeMap = getLocales();
			}

			String lLanguage = lLocale.getLanguage();
			if (lLanguage == null || "".equals(lLanguage)) {
				return BrariNorLocale.defaultLanguage;
			}

			lLanguage = lLanguage.toLowerCase();
			boolean lIsFound = false;
			String[] lArray = new String[localeMap.size()];
			Iterator<String> lIter = localeMap.keySet().iterator();
			// Sets the found flag only when the language is a key of localeMap. For example "fr"
			// is not a key, so the method returns "ko".
			while (lIter.hasNext()) {
				String lCode = lIter.next();
				if (lLanguage.equals(lCode)) {
					lIsFound = true;
				}
			}

			if (lIsFound == false || lLanguage == null || "".equals(lLanguage)) {
				return BrariNorLocale.defaultLanguage;
			}

			// Chinese is split by country. For example zh with country TW or SG becomes "zh_tw",
			// which detectLocale maps to "zh-TW", while zh with country CN stays "zh" and maps to
			// "zh-CN".
			if ("zh".equals(lLanguage)) {
				String lCountry = lLocale.getCountry();
				if (lCountry != null) {
					if ("TW".equals(lCountry.toUpperCase())
							|| "SG".equals(lCountry.toUpperCase())) {
						lLanguage = lLanguage + "_tw";
					}
				}
			}
			
			return lLanguage;
		}
		catch (Exception e) 
		{
			AppLogger.logException(e);
		}
		return BrariNorLocale.defaultLanguage;
	}

	public static String detectLocale() 
	{
		Locale lLocale = Locale.getDefault();
		if (lLocale == null) {
			return "ko-KR";
		}
		
		try 
		{
			if (localeMap == null || localeMap.size() == 0) {
				localeMap = getLocales();
			}

	        // Goes through getBrariNorLanguage, so with multi-language off the result is always
	        // the "ko" entry, "ko-KR".
	        return localeMap.get(getBrariNorLanguage());
		} 
		catch (Exception e) {
			AppLogger.logException(e);
		}
		return "ko-KR";
	}

	public static HashMap<String, String> getLocales() 
	{
		// With the flag off only "ko" is added, so detectLanguage can match only "ko" and returns
		// "ko" for every device language.
		HashMap<String, String> lCoutries = new HashMap<String, String>();
		
		lCoutries.put("ko", "ko-KR");
		// 다국어 설정이 꺼져 있으면 한국어 locale만 사용한다.
        if(!FeatureFlags.isSupportMultiLang) return lCoutries;
        
		lCoutries.put("en", "en-US");
		lCoutries.put("ja", "ja-JP");
        lCoutries.put("es", "es-ES");
        lCoutries.put("de", "de-DE");
        lCoutries.put("zh", "zh-CN");
        lCoutries.put("zh_tw", "zh-TW");

		return lCoutries;
	}
	
	public static String getBrariNorLanguage()
	{
		if(!FeatureFlags.isSupportMultiLang)
		{
			return BrariNorLocale.defaultLanguage;
		}
		
		// Null or empty triggers a fresh detection, which is how initBrariNorGlobal forces a
		// reload.
		if (brariNorLanguage == null || "".equals(brariNorLanguage)) {
			brariNorLanguage = detectLanguage();
		}
		return brariNorLanguage;
	}
	
	public static String getBrariNorLocale() 
	{	 
		if(!FeatureFlags.isSupportMultiLang) return "ko-KR";
		
		if (brariNorLocale == null || "".equals(brariNorLocale)) {
			brariNorLocale = detectLocale();
		}
		return brariNorLocale;
	}
	
	/**
	 * Clears the cache so the next getBrariNorLanguage or getBrariNorLocale call detects again from
	 * the current default locale.
	 */
	public static void initBrariNorGlobal()
	{
		brariNorLanguage = null;
		brariNorLocale = null;
	}
	
	public static boolean isKoreanLanguage()
	{
		if(!FeatureFlags.isSupportMultiLang) return true;
		
		try{
			// Reads the system locale directly, not the cached brariNorLanguage.
			String lCurrentLang = Locale.getDefault().getLanguage();
			// The comparison ignores case, so "ko" or "KO" both count; any other language or an
			// exception returns false.
			if(lCurrentLang != null && lCurrentLang.equalsIgnoreCase(defaultLanguage))
				return true;
		}
		catch(Exception e)
		{
			AppLogger.logException(e);
		}
		
		return false;
	}
}
