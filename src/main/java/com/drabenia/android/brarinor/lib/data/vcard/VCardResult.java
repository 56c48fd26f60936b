/*
 * Parses the space-separated result line of a vCard sync request, then exposes the values through
 * getters. Tokens are read by position: encoded global and local IDs decoded by PacketUtil, two
 * one-letter CUD codes, a contact count, and then any number of field-name/count pairs. Build it
 * with the string, or call parse on a default instance. A null string leaves the initial defaults.
 */
package com.drabenia.android.brarinor.lib.data.vcard;

import app.net.PacketUtil;
import app.async.NumberUtils;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * vCard.sync() 요청 결과를 저장하는 데이터 객체.
 */
public class VCardResult
{
	/**
	 * These are the defaults before parsing. Note mCUD starts at 'C', but parse sets it to 'F'
	 * when its token is missing.
	 */
	protected char mCUD = 'C';
	protected int mContactCount = 0;
	protected HashMap<String, Integer> mFieldMap = null;
	protected String mGCID = null;
	protected String mLCID = null;
	protected char mResultCUD = 'F';
	
	/**
	 * 기본 생성자.
	 */
	public VCardResult()
	{
	}
	
	/**
	 * 파라미터를 넣어서 인스턴스를 생성함.
	 * 
	 * @param vcard
	 *            vCard.sync() 요청 결과를 담고 있는 SCOV vcard String (파라미터)
	 */
	public VCardResult(String vcard)
	{
		parse(vcard);
	}
	
	public char getCUD()
	{
		return mCUD;
	}
	
	public int getContactCount()
	{
		return mContactCount;
	}
	
	public String getGCID()
	{
		return mGCID;
	}
	
	public String getLCID()
	{
		return mLCID;
	}
	
	/**
	 * Returns 0 when no pairs were parsed, when fieldName is null, or when the name is absent.
	 */
	public int getModifiedCountByFieldName(String fieldName)
	{
		int result = 0;
		
		if (mFieldMap != null && fieldName != null)
		{
			Integer count = mFieldMap.get(fieldName);
			if (count != null)
			{
				result = count.intValue();
			}
		}
		
		return result;
	}
	
	public int getModifiedFieldCount()
	{
		return (mFieldMap != null ? mFieldMap.size() : 0);
	}
	
	public char getResultCUD()
	{
		return mResultCUD;
	}
	
	/**
	 * vCard.sync() 요청 결과를 파싱하기.
	 * 
	 * @param vcard
	 *            vCard.sync() 요청 결과를 담고 있는 SCOV vcard String (파라미터)
	 */
	public void parse(String vcard)
	{
		if (vcard != null)
		{
			StringTokenizer tokenizer = new StringTokenizer(vcard, " ");
			
			// encode 주소록 id를 디코딩후 저장.
			mGCID = tokenizer.hasMoreTokens() ? PacketUtil.packetDecoding(tokenizer.nextToken()) : null;
			// encode local 주소록 id를 디코딩후 저장.
			mLCID = tokenizer.hasMoreTokens() ? PacketUtil.packetDecoding(tokenizer.nextToken()) : null;
			
			// StringTokenizer never yields empty tokens, so charAt(0) always has a character to
			// read. Only the first letter is kept, so "CU" gives 'C'.
			mCUD = tokenizer.hasMoreTokens() ? tokenizer.nextToken().charAt(0) : 'F';
			mResultCUD = tokenizer.hasMoreTokens() ? tokenizer.nextToken().charAt(0) : 'F';
			// Passes 0 as the fallback for NumberUtils.toInteger, and uses 0 when the token is
			// missing.
			mContactCount = tokenizer.hasMoreTokens() ? NumberUtils.toInteger(tokenizer.nextToken(), 0) : 0;
			
			String fieldName;
			int count;
			
			// For example, the tail "name 2 tel 1 memo" gives {name=2, tel=1}. A trailing name
			// with no count is dropped, and a repeated name keeps its last count. The map stays
			// null if no pair is complete.
			while (tokenizer.hasMoreTokens())
			{
				fieldName = tokenizer.nextToken();
				if (tokenizer.hasMoreTokens())
				{
					count = NumberUtils.toInteger(tokenizer.nextToken(), 0);
					if (mFieldMap == null)
					{
						mFieldMap = new HashMap<String, Integer>();
					}
					mFieldMap.put(fieldName, count);
				}
			}
		}
	}
	
	@Override
	public String toString()
	{
		try
		{
			return "VCardResult [mCUD=" + mCUD + ", mContactCount=" + mContactCount + ", mFieldMap=" + mFieldMap + ", mGCID=" + mGCID + ", mLCID=" + mLCID + ", mResultCUD=" + mResultCUD + "]";
		}
		catch (Exception ex)
		{
			return "null 있어서 toString() 안됨";
		}
	}
	
}
