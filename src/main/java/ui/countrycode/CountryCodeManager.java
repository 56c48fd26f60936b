/*
 * Builds the country list from the platform's available locales and indexes it by country key and
 * by dial number. It arranges the countries into display groups: first a top group listed in a
 * string-array resource, then one group per first character of each name after
 * HangulUtils.hangulToJaso. all holds the unfiltered display groups and filteredData the groups
 * matching the search text; the getFiltered accessors read filteredData when it exists, otherwise
 * all. Setting a selection first clears the flag on every entry.
 */
package ui.countrycode;

import android.content.Context;
import android.content.res.Resources;

import app.async.HangulUtils;
import app.async.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class CountryCodeManager {
	/**
	 * Keyed by country key, as returned by Locale.getCountry.
	 */
	public HashMap countryByCode;
	/**
	 * Keyed by dial number; countries sharing a number keep only the last one loaded.
	 */
	public HashMap countryByDialCode;

	/**
	 * Countries named in the resource string array, in that array's order; setFilterText places
	 * this group first in all.
	 */
	public CountryCodeGroup topGroup;
	/**
	 * Per-character groups, each sorted by name, with the groups themselves sorted by
	 * GroupNameComparator.
	 */
	public final ArrayList groups;
	public CountryCode selectedCountry;
	public String filterText;
	
	/**
	 * Stays empty until setFilterText(null) fills it; filteredData stays null while no search text
	 * is active.
	 */
	public final ArrayList all;
	public ArrayList filteredData;
	
	public CountryCodeManager(Context context) {
		this.countryByCode = new HashMap();
		this.countryByDialCode = new HashMap();
		this.topGroup = null;
		this.groups = new ArrayList();
		this.selectedCountry = null;
		this.filterText = null;
		this.all = new ArrayList();
		this.filteredData = null;

		// Each call replaces both maps with new ones, so the maps from the later call are kept.
		loadCountries(context);
		loadCountries(context);

		// Leaves all empty and filteredData null; the display list is filled only by a later
		// setFilterText(null).
		clearCountryData();
		
		this.topGroup = new CountryCodeGroup(context.getString(2131953878));
		
		String[] lastCountryCodeList = context.getResources().getStringArray(2130903277);
		// Keys missing from countryByCode are skipped, so the top group can hold fewer entries
		// than the array.
		int length = lastCountryCodeList != null ? lastCountryCodeList.length : 0;
		if(this.countryByCode != null) {
			for(int i = 0; i < length; i++) {
				CountryCode data = (CountryCode) this.countryByCode.get(lastCountryCodeList[i]);
				if(data != null) {
					this.topGroup.addCountryCode(data);
				}
			}
		}
		
		CountryCodeComparator countryComparator = new CountryCodeComparator();
		ArrayList countryCodeList = this.groups;
		countryCodeList.clear();
		// Temporary map from first character to group; HashMap order is arbitrary, and the final
		// sort sets the display order.
		HashMap hashMap = new HashMap();
		Iterator iter = this.countryByCode.keySet().iterator();
		while (iter.hasNext()) {
		     String key = (String)iter.next();
		     if(key != null) {
		    	 CountryCode code = (CountryCode) this.countryByCode.get(key);
		    	 if(code != null) {
		    		 String countryName = code.getCountryName();
		    		 if(!StringUtil.isNullOrBlank(countryName)) {
		    			 countryName = HangulUtils.hangulToJaso(countryName);
		        		 // Only the first character of the converted name picks the group;
		        		 // countries with blank names are left out of every group.
		        		 String fisrtChar = String.valueOf(countryName.charAt(0));
		        		 if(fisrtChar == null) {
		        			 fisrtChar = "";
		        		 }
		        		 CountryCodeGroup group = (CountryCodeGroup) hashMap.get(fisrtChar);
		        		 if(group == null)  {
		        			 group = new CountryCodeGroup(fisrtChar);
		        			 hashMap.put(fisrtChar, group);
		        		 }
		        		 group.addCountryCode(code);
		    		 }
		    	 }
		     }
		}
		iter = hashMap.keySet().iterator();
		while (iter.hasNext()) {
		     String key = (String)iter.next();
		     if(key != null) {
		    	 CountryCodeGroup group = (CountryCodeGroup) hashMap.get(key);
		    	 if(group != null) {
		    		 ArrayList countries = group.getCountryCodeList();
		    		 if(countries != null) {
		    			 Collections.sort(countries, countryComparator);
		    		 }
		    		 countryCodeList.add(group);
		    	 }
		     }
		}
		
		Collections.sort(countryCodeList, new GroupNameComparator());
	}
	
	public final void loadCountries(Context context) {
		this.countryByCode = new HashMap();
		this.countryByDialCode = new HashMap();
		
		Locale[] locales = Locale.getAvailableLocales();
		if(locales != null) {
			CountryCode data;
			Resources resources = context.getResources();
			String packageName = context.getPackageName();
			String countryKey;
			for (Locale locale : locales) {
				try {
					countryKey = locale.getCountry();
					// Names are taken in Korean whatever the device language, and one name is
					// replaced with a different spelling below.
					String country = locale.getDisplayCountry(Locale.KOREA);
				    if(!StringUtil.isNullOrBlank(countryKey) && !StringUtil.isNullOrBlank(country)) {
				    	if(country.equals("터키")) {
				    		country = "튜르키예";
				    	}
				    	// The country key names a string-array resource in this app's package, and
				    	// its item at index 3 is the dial number. A missing resource or a shorter
				    	// array throws, and the catch below skips that locale.
				    	String[] countryValues = resources.getStringArray(resources.getIdentifier(countryKey, "array", packageName));
				    	String countryCodeNum = countryValues[3];
				    	data = new CountryCode(countryCodeNum, country, countryKey);
				    	// Several locales can share a country key; each later one overwrites the
				    	// earlier entry.
				    	this.countryByCode.put(countryKey, data);
				    	this.countryByDialCode.put(countryCodeNum, data);
				    }
			    } catch (Exception e) {
			    }
			}
		}
	}
	
	public final void clearSelection() {
		Iterator iter = this.countryByCode.keySet().iterator();
		while (iter.hasNext()) {
		     String key = (String)iter.next();
		     ((CountryCode) this.countryByCode.get(key)).setIsSelected(false);
		}
	}
	
	public void clearCountryData() {
		this.filterText = null;
		if(this.all != null) {
			this.all.clear();
		}
		this.filterText = null;
		if(this.filteredData != null) {
			this.filteredData.clear();
			this.filteredData = null;
		}
	}
	
	public CountryCode getCountryCodeByCodeNum(String codeNum) {
		try {
			// Example: "82" becomes "+82" before the lookup; a null codeNum throws inside the try
			// and yields null.
			if(!codeNum.startsWith("+")) {
				codeNum = "+" + codeNum;
			}
			return (CountryCode) this.countryByDialCode.get(codeNum);
		} catch (Exception e) {
		}
		return null;
	}
	
	public CountryCode getCountryCodeName(String countryCode) {
		try {
			return (CountryCode) this.countryByCode.get(countryCode);
		} catch (Exception e) {
		}
		return null;
	}
	
	public String getCountryCodeNameByCodeNum(Context context, String codeNum) {
		CountryCode data = getCountryCodeByCodeNum(codeNum);
		if(data != null) {
			return data.getCountryName();
		}
		return "";
	}

	public CountryCodeGroup getFilteredCountryCodeGroup(int groupPosition) {
		if(this.filteredData != null) {
			if(groupPosition >= 0 && groupPosition < this.filteredData.size()) {
				return (CountryCodeGroup) this.filteredData.get(groupPosition);
			}
		} else {
			if(groupPosition >= 0 && groupPosition < this.all.size()) {
				return (CountryCodeGroup) this.all.get(groupPosition);
			}
			return null;
		}
		return null;
	}
	
	public int getFilteredCountryCodeListCount() {
		if(this.filteredData != null) {
		    return this.filteredData.size();
		} else {
			return this.all.size();
		}
	}
	
	public CountryCode getSelectedData() {
		return this.selectedCountry;
	}

	public void setFilterText(CharSequence charSequence, Context context) {
		// Null rebuilds all as the top group followed by every letter group, so a country in the
		// top group also appears in its letter group.
		if(charSequence == null) {
			this.filterText = null;
			if(this.filteredData != null) {
				this.filteredData.clear();
				this.filteredData = null;
			}
			this.all.clear();
			this.all.add(this.topGroup);
			for(int i = 0,size = this.groups.size();i < size;i++) {
				this.all.add((CountryCodeGroup) this.groups.get(i));
			}
		} else {
			// Searches all, so a null call must have filled it first; otherwise nothing matches.
			this.filterText = charSequence.toString();
			if(this.filteredData != null) {
				this.filteredData.clear();
				this.filteredData = null;
			}
			// An empty string leaves filteredData null, so the full list is shown.
			if(this.filterText != null && this.filterText.length() > 0) {
				this.filteredData = new ArrayList();
				for(int j = 0,size = this.all.size();j < size;j++) {
				    CountryCodeGroup group = (CountryCodeGroup) this.all.get(j);
				    if(group != null) {
				    	CountryCodeGroup newGroup = null;
				    	for(int i = 0, end = group.getCountryCount();i < end;i++) {
				    		CountryCode data = group.getCountryCodeData(i);
				    		if(data != null) {
				    			String name = data.getCountryName();
				    			String codeNum = data.getCountyCodeNum();
				    			HangulUtils hangulUtils = new HangulUtils();
				    			// A country matches when any of these holds: its name contains the
				    			// text ignoring case, its dial number contains the text, or
				    			// HangulUtils.isMatchedChosung accepts the text against either.
				    			// For example, "82" keeps any country whose dial number contains
				    			// 82.
				    			if(name != null && (name.toLowerCase().indexOf(this.filterText.toLowerCase()) >= 0
				    				|| hangulUtils.isMatchedChosung(this.filterText, name))
				    			|| codeNum != null && (codeNum.indexOf(this.filterText) >= 0
				    					|| hangulUtils.isMatchedChosung(this.filterText, codeNum))) {
				    				String groupName = group.getCountryGroupName();
				    				// A group copy is made only on its first match and keeps the
				    				// original group name; groups without matches are left out.
				    				if(newGroup == null) {
				    					newGroup = new CountryCodeGroup(groupName);
				    				}
				    				newGroup.addCountryCode(data);
				    			}
				    		}
				    	}
				    	if(newGroup != null) {
				    		this.filteredData.add(newGroup);
				    	}
				    }
				}
			}
		}
	}
	
	public void setSelectCountry(CountryCode data) {
		clearSelection();
		// The flag is set on the map's entry for that key, while selectedCountry holds the passed
		// object; an unknown key leaves every flag cleared and selectedCountry unchanged.
		if(this.countryByCode.containsKey(data.getCountryKey())) {
		    ((CountryCode) this.countryByCode.get(data.getCountryKey())).setIsSelected(true);
		    this.selectedCountry = data;
		}
	}
	
	public void setSelectCountry(String key) {
		clearSelection();
		if(this.countryByCode.containsKey(key)) {
			((CountryCode) this.countryByCode.get(key)).setIsSelected(true);
			this.selectedCountry = (CountryCode) this.countryByCode.get(key);
		}
	}
	
	/**
	 * Orders countries by name with String.compareTo; a null name sorts after a non-null one, and
	 * a null country compares equal to anything.
	 */
	public class CountryCodeComparator implements Comparator {
		public CountryCodeComparator() {
		}

		@Override
		public int compare(Object obj0, Object obj1) {
			return compare((CountryCode) obj0, (CountryCode) obj1);
		}
		
		public int compare(CountryCode countryCode0, CountryCode countryCode1) {
			String countryName0 = null, countryName1 = null;
			if(countryCode0 != null && countryCode1 != null) {
				countryName0 = countryCode0.getCountryName();
				countryName1 = countryCode1.getCountryName();
				if(countryName0 != null && countryName1 != null) {
					return countryName0.compareTo(countryName1);
				} else if(countryName0 == null) {
					return 1;
				} else if(countryName1 == null) {
					return -1;
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		}
	}
	
	/**
	 * Compares group names character by character. At the first difference, ASCII non-letters come
	 * first, then non-ASCII characters, then ASCII letters; within one class the character values
	 * decide. Example: a group named by a Hangul jamo sorts before "A", and "A" sorts before "B".
	 * When one name is a prefix of the other, the shorter comes first, and null names and null
	 * groups sort first.
	 */
	public class GroupNameComparator implements Comparator {
		public GroupNameComparator() {
		}

		@Override
		public int compare(Object obj0, Object obj1) {
			return compare((CountryCodeGroup) obj0, (CountryCodeGroup) obj1);
		}
		
		public int compare(CountryCodeGroup data0, CountryCodeGroup data1) {
			if(data0 != null && data1 != null) {
				String name0 = data0.getCountryGroupName();
				String name1 = data1.getCountryGroupName();
				if(name0 == null || name1 == null) {
					if(name0 == null && name1 == null) {
						return 0;
					} else if(name0 == null) {
						return -1;
					}
					return 1;
				} else {
					int length = Math.min(name0.length(), name1.length());
					char c0, c1;
					for(int i = 0;i < length;i++) {
						c0 = name0.charAt(i);
						c1 = name1.charAt(i);
						if(c0 != c1) {
							if((c0 >= 0) && (c0 <= 127)) {
								if(isAsciiLetter(c0)) {
									if((c1 >= 0) && (c1 <= 127) && isAsciiLetter(c1)) {
								} else {
									return 1;
								}
								} else {
									if((c1 >= 0) && (c1 <= 127) && !isAsciiLetter(c1)) {
									} else {
										return -1;
									}
								}
							} else if((c1 >= 0) && (c1 <= 127)) {
								if(isAsciiLetter(c1)) {
									return -1;
								} else {
								    return 1;
								}
							}
							return c0 - c1;
						}
					}
					
					if(name0.length() > length) {
						return 1;
					}else if(name1.length() > length){
						return -1;
					}
					return 0;
				}
			}
			if(data0 == null && data1 == null) {
				return 0;
			}
			if(data0 == null) {
				return -1;
			}
			return 1;
		}
		
		public boolean isAsciiLetter(char c) {
			return(('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z'));
		}
	}
}
