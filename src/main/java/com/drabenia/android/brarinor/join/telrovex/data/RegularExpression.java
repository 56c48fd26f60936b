package com.drabenia.android.brarinor.join.telrovex.data;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularExpression {

	public static final String pattern1 = "^(?=.*[A-Za-z])(?=.*[0-9])(?=.*\\W)[A-Za-z[0-9]\\W]{6,20}$";
	public static final String pattern11 = "^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z[0-9]\\W]{6,20}$";
	public static final String pattern2 = "^[A-Za-z[0-9]]{6,20}$";
	public static final String pattern3 = "^[[0-9]\\W]{6,20}$";
	public static final String pattern4 = "^[[A-Za-z]\\W]{6,20}$";
	public static final String pattern5 = "(\\w)\\1\\1";
	public static final String pattern6 = "^[A-Za-z]*$";
	public static final String pattern7 = "^[가-힣]*$";
	public static final String pattern8 = "^[a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ]+$";
	public static final String pattern9 = "\\s+";	//  공백있는지 체크
	
	/**
	 * Results of pwdRegularExpressionChk: 0 means a space, 390 a pattern failure, 391 to 395 a
	 * policy rule, and 100 success.
	 */
	public static final int ERROR_PWD_INVALIDATION_0 = 0;
	public static final int ERROR_PWD_INVALIDATION_301 = 301;
	public static final int ERROR_PWD_INVALIDATION_390 = 390;
	public static final int ERROR_PWD_INVALIDATION_391 = 391;	//  같은문자 3 ~
	public static final int ERROR_PWD_INVALIDATION_392 = 392;	//  연속 문자 3 ~
	public static final int ERROR_PWD_INVALIDATION_393 = 393;
	public static final int ERROR_PWD_INVALIDATION_394 = 394;	//  아이디 3글자 ~
	public static final int ERROR_PWD_INVALIDATION_395 = 395;	//  신규 이메일 4글자 ~
	private static Matcher match;

	
	/**
	 * 스페이스 있는지 체크
	 * 
	 * @param s
	 * @return true : 스페이스 있음
	 */
	public static boolean includeSpace(String s)
	{
		boolean bResult = false;
		try
		{
			Pattern pattern = Pattern.compile(pattern9);
			match = pattern.matcher(s);
			bResult = match.find();
	
		} catch(Exception e)
		{
			if (LogConfig.LOG_ENABLE) 
			{
				AppLogger.e(e);
			}			
		}

		return bResult;
	}

	//=================================================================================================
	// 패스워드 정책
	// - 패스워드는 6자리 이상부터 20자리 이하까지, 영문자와 숫자 포함
	// - 공백 불허
	// - 동일 문자 연속 반복 불허
	// - 연속된 문자 3자리 불허
	// - 아이디 3글자 이상, 이메일 4글자 이상 포함 불허
	//=================================================================================================
	public static int pwdRegularExpressionChk(String strNateId, String strPwd, String strEmailId)
	{
		// The first rule that fails decides the result. Order: space, pattern, repeat, sequence,
		// id, email.
		int nReturnValue = 100;		

		boolean bResult = false;

		bResult = includeSpace(strPwd);
		if(bResult)
		{
			// 공백 있음 에러 처리			
			return ERROR_PWD_INVALIDATION_0;
		} else
		{
			try
			{
				// Uses pattern11, which needs a letter and a digit but allows symbols without
				// requiring one, over 6 to 20 characters. A null password throws here and ends as
				// 390.
				Pattern pattern = Pattern.compile(pattern11);
				match = pattern.matcher(strPwd);
				bResult = match.find();
			} catch(Exception e)
			{
				if (LogConfig.LOG_ENABLE) 
				{
					AppLogger.e(e);
				}			
			}

			if(bResult)
			{
				// 패스워드 체크 성공
				// 동일문자 연속 반복, 문자열 3자리 이상 연속, 아이디 3자리 이상 포함, 이메일 4자리 이상 포함 체크
				bResult = checkRepeat3Character(strPwd);
				if(bResult)
				{
					nReturnValue = ERROR_PWD_INVALIDATION_391;
				} 
				else
				{
					bResult = checkContinuous3Character(strPwd);
					if(bResult)
					{
						nReturnValue = ERROR_PWD_INVALIDATION_392;
					} else
					{
						if((strNateId != null) && sameId(strPwd, strNateId))
						{
							nReturnValue = ERROR_PWD_INVALIDATION_394;
						} else if((strEmailId != null) && sameString(strPwd, strEmailId))
						{
							nReturnValue = ERROR_PWD_INVALIDATION_395;
						} else
						{
							nReturnValue = 100;
						}						
					}
				}			
			}else
			{
				// 패스워드 체크 실패
				nReturnValue = ERROR_PWD_INVALIDATION_390;
			}		
		}
		
		return nReturnValue;
	}
	
	/**
	 * 이름 체크
	 * 한글과 영문만 사용 가능
	 * 
	 * @param strKorName 이름
	 * @return 영문만 또는 한글만으로 이루어진 경우 true, 아닐 경우 false
	 */
	public static boolean nameRegularExpressionChk(String strKorName)
	{	
		// An empty string matches both patterns and returns true. A mix of Korean and English
		// letters returns false.
		boolean bResult = false;

		try
		{
			Pattern pattern = Pattern.compile(pattern6);
			match = pattern.matcher(strKorName);
			bResult = match.matches();
			// 영어 체크함. 영어체크후 실패했다면 한글체크로 넘어감.
			// 영어에서 실패했더라도 한글에서 성공할수 있음.
			pattern = Pattern.compile(pattern7);
			match = pattern.matcher(strKorName);
			if(match.matches())
			{
				bResult = true;
			}
	
		} catch(Exception e)
		{
			if (LogConfig.LOG_ENABLE) 
			{
				AppLogger.e(e);
			}
		}		
		return bResult;
	}	


	/**
	 * 동일문자 연속 반복 체크 (같은 문자 4번 이상 연속)
	 * @param strPwd
	 * @return
	 */
	private static boolean checkRepeat3Character(String strPwd)
	{
		// The counter counts repeats after the first character, so "aaa" passes and "aaaa" reaches
		// 3 and fails. The initial ' ' makes leading spaces count as already seen.
		boolean bResult = false;

        char[] characters = strPwd.toCharArray();
        char check = ' ';
        int counter = 0;
        for (char ch : characters)
        {
            if (check == ch)
            {
                counter++;
            }
            else
            {
                counter = 0;
                check = ch;
            }
            if (counter > 2)
            {
            	bResult = true;
            	break;
            }
        }
		return bResult;
	}
	
	
	/**
	 * 연속 문자 3글자 이상 체크 (오름차순, 내림차순)
	 * 
	 * @param s
	 * @return
	 */
	public static boolean checkContinuous3Character(String s)
	{
		boolean bResult = false;
		
		// The bound comes from the char count but indexes bytes. ASCII input is one byte per char.
		// Inputs shorter than 3 skip both loops and return false.
		int nLength = s.length()-2;
		byte[] byteChar = s.getBytes();

		for(int i=0; i<nLength; i++)
		{
			// Ascending run such as "abc" or "123".
			if((byteChar[i]+1 == byteChar[i+1])
			&& byteChar[i]+2 == byteChar[i+2]) {
				bResult = true;
				break;
			}
		}
		if(!bResult) {
			for(int i=0; i<nLength; i++)			
			{
				// Descending run such as "cba" or "321".
				if((byteChar[i] == byteChar[i+1]+1)
						&& byteChar[i] == byteChar[i+2]+2) 
				{
					bResult = true;
					break;
				}
			}
		}

		return bResult;
	}
	
	/**
	 * 3자리 이상 아이디 포함 체크
	 * @param s1
	 * @param s2	 
	 * @return
	 */
	
	public static boolean sameId(String s1, String s2)
	{		
		boolean result;
		int nIdLength = 0;

	    // Tests every 3-char window of s1 against s2. For example, "ab1cde" matches id "xcdey"
	    // through "cde".
	    nIdLength = s1.length()-2;
		result = false;
	    for (int i = 0; i < nIdLength; ++i)
	    {
	       
	        if (s2.contains(s1.substring(i, i + 3)))
	        {
	            result = true;
	            break;
	        }
		}
	    return result;	
	}
	
	/**
	 * 4자리 이상 메일 아이디 포함 체크
	 * @param s1
	 * @param s2
	 * @return
	 */
	public static boolean sameString(String s1, String s2)
	{		
		boolean result;
		int nIdLength = 0;

	    // Same as sameId but with 4-char windows. s1 shorter than 4 never matches.
	    nIdLength = s1.length()-3;
		result = false;
	    for (int i = 0; i < nIdLength; ++i)
	    {	       
	        if (s2.contains(s1.substring(i, i + 4))) 
	        {
	            result = true;
	            break;
	        }
		}
	    return result;	
	}
	
}
