/*
 * Orders EllaVioInfo records for sorting. Nulls come first, then earlier close dates, with a
 * negative date treated as zero. Ties go to the higher bookmark, then to tree name under a
 * character rank of ASCII non-letters, then non-ASCII characters, then ASCII letters.
 */
package app.tree.sort;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

import java.util.Comparator;

import app.log.AppLogger;
import app.log.LogConfig;

public class EllaVioInfoComparator implements Comparator<EllaVioInfo>
{

	@Override
	public int compare(EllaVioInfo a, EllaVioInfo b)
	{
		if (a != null && b != null)
		{
			long ac = a.closeDateUTC;
			long bc = b.closeDateUTC;
			// A negative close date is clamped to 0, so it ties with any other negative or zero
			// date and falls through to the bookmark check.
			if (ac < 0)
			{
				ac = 0;
			}
			if (bc < 0)
			{
				bc = 0;
			}

			if (ac > bc)
			{
				return 1;
			}
			else if (ac < bc)
			{
				return -1;
			}
			else
			{
				// With equal close dates, the larger bookmark sorts first, so the sign here is the
				// reverse of the date check.
				int abm = a.bookmark;
				int bbm = b.bookmark;

				if (abm > bbm)
				{
					return -1;
				}
				else if (abm < bbm)
				{
					return 1;
				}
				else
				{
					String astr = a.treeName;
					String bstr = b.treeName;
					// A null name sorts before any non-null name.
					if (astr == null || bstr == null)
					{
						if (astr == null && bstr == null)
						{
							return 0;
						}
						else if (astr == null)
						{
							return -1;
						}
						else
						{
							return 1;
						}
					}

					try
					{
						int len = Math.min(astr.length(), bstr.length());
						for (int i = 0; i < len; i++)
						{
							char achar = astr.charAt(i);
							char bchar = bstr.charAt(i);

							if (achar != bchar)
							{
								// Order: ASCII non-letters, then non-ASCII, then ASCII letters
								boolean aIsEn = achar >= 0 && achar <= 127;
								boolean bIsEn = bchar >= 0 && bchar <= 127;

								if (aIsEn)
								{
									if (isAsciiLetter(achar))
									{
										if (bIsEn && isAsciiLetter(bchar))
										{
											// Two ASCII letters compare by code, so uppercase
											// comes before lowercase: 'Z' (90) before 'a' (97).
											return achar - bchar;
										}
										else
										{
											return 1;
										}
									}
									else
									{
										// Example: "a1" vs "aB" differ at index 1, where '1' is an
										// ASCII non-letter and 'B' an ASCII letter, so the result
										// is -1.
										if (!bIsEn || isAsciiLetter(bchar))
										{
											return -1;
										}
										else
										{
											return achar - bchar;
										}
									}
								}
								else if (bIsEn)
								{
									if (isAsciiLetter(bchar))
									{
										return -1;
									}
									else
									{
										return 1;
									}
								}
								else
								{
									// Two non-ASCII characters compare by UTF-16 code unit
									// difference.
									return achar - bchar;
								}
							}
						}

						// When one name is a prefix of the other, the shorter sorts first, so "ab"
						// comes before "abc".
						if (astr.length() > len)
						{
							return 1;
						}
						else if (bstr.length() > len)
						{
							return -1;
						}
						else
						{
							return 0;
						}
					}
					catch (Exception e)
					{
						if (LogConfig.LOG_ENABLE)
						{
							AppLogger.logException(e);
						}
					}
					// Reached only after a caught exception, and the pair then counts as equal.
					return 0;
				}
			}
		}
		else if (a == null && b == null)
		{
			return 0;
		}
		else
		{
			if (a == null)
			{
				return -1;
			}
			else
			{
				return 1;
			}
		}
	}

	/**
	 * Only A–Z and a–z count, so letters from other alphabets return false.
	 */
	public static boolean isAsciiLetter(char c)
	{
		return ('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z');
	}

}
