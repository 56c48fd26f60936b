/*
 * Turns vCard data into an Android contact-insert request. createVcardFile resolves a content URI,
 * either a contact lookup or an openable document, into a .vcf copy in the app temp directory and
 * returns its path. saveContactFromVcard reads such a file or URI and splits it into lines with
 * splitBytes. It joins continuation lines with joinWithCrlf, maps TEL, FN/N and EMAIL properties
 * into ContactsContract insert extras, and then starts the system insert screen. Everything is
 * static and nothing is shared between calls; within one import, a VERSION line changes how later
 * name lines are decoded.
 */
package app.contact;

import app.message.FileUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.OpenableColumns;

import app.log.AppLogger;
import app.log.LogConfig;
import app.storage.BrariNorPaths;
import app.util3.AndroidUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class VcardHelper {

	/**
	 * Returns one input unchanged, possibly null, when the other is null or empty, so the result
	 * is not always a new array. Otherwise both are copied into a new array with CR LF between
	 * them: "A" and "B" give the 4 bytes A, CR, LF, B. saveContactFromVcard uses this to rebuild a
	 * property spread over several lines.
	 */
	public static byte[] joinWithCrlf(byte[] bsText0, byte[] bsText1) {
		if (bsText0 == null || bsText0.length == 0) {
			return bsText1;
		} else if (bsText1 == null || bsText1.length == 0) {
			return bsText0;
		}
		byte[] bsJoin = new byte[bsText0.length + bsText1.length + 2];
		System.arraycopy(bsText0, 0, bsJoin, 0, bsText0.length);
		System.arraycopy("\r\n".getBytes(), 0, bsJoin, bsText0.length, 2);
		System.arraycopy(bsText1, 0, bsJoin, bsText0.length + 2, bsText1.length);
		return bsJoin;
	}

	/**
	 * Splits at every occurrence of bsSep. A separator at offset 0 or at the very end adds no
	 * token, but two in a row add an empty one: "a::b" on ":" gives "a", "", "b", while ":a:"
	 * gives only "a". Empty text gives an empty list, and an empty separator never matches, so the
	 * whole text comes back as one token. Every caller passes a one-byte separator.
	 */
	public static ArrayList splitBytes(byte[] bsText, byte[] bsSep) {
		ArrayList row = new ArrayList();
		int pos = 0;
		for (int i=0; i<bsText.length; i++) {
			for (int j=0; j<bsSep.length; j++) {
				if (i + j >= bsText.length || bsText[i+j] != bsSep[j]) {
					break;
				}
				// The last separator byte matched, so the bytes from pos up to i form one token.
				if (j == bsSep.length -1) {
					if (i != 0) {
						byte[] bsToken = new byte[i-pos];
						System.arraycopy(bsText, pos, bsToken, 0, bsToken.length);
						row.add(bsToken);
					}
					pos = i + bsSep.length;
				}
			}
		}
		// Whatever follows the last separator becomes the final token.
		if (pos < bsText.length) {
			byte[] bsToken = new byte[bsText.length-pos];
			System.arraycopy(bsText, pos, bsToken, 0, bsToken.length);
			row.add(bsToken);
		}
		return row;
	}

	/**
	 * Returns the path of a .vcf copy in the temp directory, or null when no display name can be
	 * read or the copy fails. The display name is also the file name.
	 */
	public static String createVcardFile(Context context, Uri uri) {

		OutputStream out = null;
		ContentResolver cr = context.getContentResolver();

		// get display name from uri
		Cursor cs = cr.query(uri, null, null, null, null);
		String strDisplayName = null;
		// A contact lookup URI is recognised by its LOOKUP_KEY column, and anything else must
		// expose OpenableColumns.DISPLAY_NAME. A null cursor or one without rows leaves the name
		// null, which returns null below.
		if (cs != null && cs.moveToFirst()) {

			// vcard uri from contact lookup uri
			int dnIndex = cs.getColumnIndex(OpenableColumns.DISPLAY_NAME);
			int lkIndex = cs.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
			if (lkIndex >= 0) {
				String lookupKey = cs.getString(lkIndex);
				strDisplayName = cs.getString(cs.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
			} else if (dnIndex >= 0) {
				// openable uri, keep it as is
				strDisplayName = cs.getString(dnIndex);
			} else {
				cs.close();
				return null;
			}
			cs.close();
		} else if (cs != null) {
			cs.close();
		}

		if (strDisplayName == null || strDisplayName.length() <= 0) return null;

		strDisplayName = FileUtils.getReplaceFileName(strDisplayName);

		// add vcf extension to file name
		if (!strDisplayName.endsWith(".vcf")) {
			strDisplayName = strDisplayName + ".vcf";
		}

		// reuse an existing file in the temp directory
		File vcardFile = new File(BrariNorPaths.getTempDirectory(context), strDisplayName);
		// The content is not compared, so a different card with the same name gets the earlier
		// copy.
		if (vcardFile.exists()) return vcardFile.getPath();

		AssetFileDescriptor afd = null;
		FileInputStream fis = null;
		try {
			// copy the vcard stream into the temp file
			afd = cr.openAssetFileDescriptor(uri,"r");
			fis = afd.createInputStream();
			byte[] buf = new byte[1024];
			int read;
			out = new BufferedOutputStream(new FileOutputStream(vcardFile));
			// Copies in 1 KB chunks until read returns -1 at the end of the stream.
			while ((read = fis.read(buf)) > 0) {
				out.write(buf, 0, read);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
			// Removes the partial file so that a later call does not return it through the exists
			// check above.
			vcardFile.delete();
			return null;
		} finally {
			// The finally block also runs after the catch's return, so the streams are closed on
			// both paths; close errors are ignored.
			if (out != null) {
				try {out.close();} catch (IOException ex) {}
			}
			if (fis != null) {
				try {fis.close();} catch (IOException ex) {}
			}
			if (afd != null) {
				try {afd.close();} catch (IOException ex) {}
			}
		}
		return vcardFile.getPath();
	}

	/**
	 * Reads from uri when hasAndroidT is true and uri is non-null, otherwise from filePath. It
	 * returns without opening anything if the data can't be read in full or has fewer than two
	 * lines. Otherwise it always ends by starting the insert activity with whatever extras were
	 * found.
	 */
	public static void saveContactFromVcard(Context context, String filePath, Uri uri) {

		Bundle data = new Bundle();
		FileInputStream fis = null;
		byte[] bsData;
		try {
			if (AndroidUtil.hasAndroidT() && uri != null) {
				fis = (FileInputStream) context.getContentResolver().openInputStream(uri);
			} else {
				fis = new FileInputStream(filePath);
			}
			// The input is sized by available() and read with a single read call; a shorter read
			// drops the import instead of reading again.
			int nFileSize = fis.available();
			if (nFileSize <= 0) return;

			bsData = new byte[nFileSize];
			int nLen = fis.read(bsData, 0, nFileSize);
			if (nLen < nFileSize) {
				return;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorMessage(e.getMessage());
			return;
		} finally {
			// a failed close ends the import
			if (fis != null) {
				try { fis.close(); } catch (Exception e) { return; }
			}
		}

		// LF to byte array
		byte[] bsLf = "\n".getBytes();

		// split into lines
		ArrayList lines = splitBytes(bsData, bsLf);
		// drop the CR of CR LF line ends
		for (int k = 0; k < lines.size(); k++) {
			byte[] bsLine = (byte[])lines.get(k);
			if (bsLine.length > 0 && bsLine[bsLine.length-1] == '\r') {
				byte[] bsTrim = new byte[bsLine.length-1];
				System.arraycopy(bsLine, 0, bsTrim, 0, bsTrim.length);
				lines.set(k, bsTrim);
			}
		}
		if (lines.size() < 2) return;

		String strPrintCh;
		int nFocusIndex;
		// Counts stored phone numbers and chooses the primary, secondary or tertiary slot for the
		// next one.
		int nTelFocus = 0;

		// Holds the lines collected so far for the current property, joined with CR LF, and is
		// reset to null after each property is handled or skipped.
		byte[] bsKeyValue = null;
		// vCard 3.0 and 4.0 text is UTF-8; 2.1 and cards with no VERSION line are read as EUC-KR.
		String strDefaultEncoding = "euc-kr";
		for (nFocusIndex=0; nFocusIndex<lines.size(); nFocusIndex++) {
			byte[] bsValue = null;
			if (LogConfig.LOG_ENABLE) {
				strPrintCh = new String((byte[])lines.get(nFocusIndex));
				AppLogger.logDebug(strPrintCh);
			}
			// A line is held back when the line after it contains no colon anywhere, and that
			// following line is then joined onto it. "NOTE:abc" followed by "def" is handled once
			// as "NOTE:abc", CR, LF, "def". Any line with a colon, even an indented one, starts a
			// new property, and the last line never waits.
			if (nFocusIndex+1 < lines.size()) {
				byte[] bsNext = (byte[])lines.get(nFocusIndex+1);
				byte[] bsColon = ":".getBytes();
				boolean bHasKey = false;
				for (int i = 0; i < bsNext.length && !bHasKey; i++) {
					for (int j = 0; j < bsColon.length && i + j < bsNext.length && bsNext[i+j] == bsColon[j]; j++) {
						if (j == bsColon.length - 1) {
							bHasKey = true;
							break;
						}
					}
				}
				if (!bHasKey) {
					// next line continues this value, keep collecting
					bsKeyValue = joinWithCrlf(bsKeyValue, (byte[])lines.get(nFocusIndex));
					continue;
				}
			}

			// key-value of key : value
			bsValue = joinWithCrlf(bsKeyValue, (byte[])lines.get(nFocusIndex));
			ArrayList row = splitBytes(bsValue, ":".getBytes());
			if (row.size() < 2) {
				// key-null
				bsKeyValue = null;
				continue;
			}

			// key and its parameters
			ArrayList types = splitBytes((byte[])row.get(0), ";".getBytes());
			if (types.size() < 1) {
				// not exist key
				bsKeyValue = null;
				continue;
			}
			// Compared case-insensitively with no handling of group prefixes, so "item1.TEL"
			// matches none of the branches below.
			String strType = new String((byte[])types.get(0));

			// telephone
			if (strType.equalsIgnoreCase("TEL")) {
				// Only the first three TEL properties are kept.
				if (nTelFocus > 2) {
					bsKeyValue = null;
					continue;
				}
				int phoneType = 0;
				// Only the first parameter is checked, and only as a bare word. "TEL;CELL:..."
				// sets a type, while "TEL;TYPE=CELL:..." leaves phoneType 0, so no type extra is
				// stored.
				if (types.size() >= 2) {
                    String strTelType = new String((byte[])types.get(1));
                    if (strTelType.equalsIgnoreCase("CELL")) {
                        phoneType = 2;
                    } else if (strTelType.equalsIgnoreCase("HOME")) {
                        phoneType = 1;
                    } else if (strTelType.equalsIgnoreCase("WORK")) {
                        phoneType = 3;
                    } // else 0
                }
                // key-value of key : value
                switch (nTelFocus++) {
                case 0:
                    // TEL and EMAIL values are decoded with the platform default charset, not the
                    // version-based encoding.
                    data.putString(ContactsContract.Intents.Insert.PHONE, new String((byte[])row.get(1)));
                    if (phoneType > 0) {
                        data.putInt(ContactsContract.Intents.Insert.PHONE_TYPE, phoneType);
                    }
                    break;
                case 1:
                    data.putString(ContactsContract.Intents.Insert.SECONDARY_PHONE, new String((byte[])row.get(1)));
                    if (phoneType > 0) {
                        data.putInt(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, phoneType);
                    }
                    break;
                case 2:
                    data.putString(ContactsContract.Intents.Insert.TERTIARY_PHONE, new String((byte[])row.get(1)));
                    if (phoneType > 0) {
                        data.putInt(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, phoneType);
                    }
                    break;
                }
            // name
            } else if (strType.equalsIgnoreCase("FN") || strType.equalsIgnoreCase("N")) {
				try {
					// get encoding value
					String strEncoding = strDefaultEncoding;

					// Without a CHARSET parameter, the value is read in the version's encoding.
					String strValue = new String((byte[])row.get(1), strEncoding);

					byte[] bsConverted = null;
					// decode quoted-printable value
					if (types.size() >= 3) {
                        ArrayList encoding = splitBytes((byte[])types.get(2), "=".getBytes());
                        if (encoding.size() >= 2) {
                            String encoding_code = new String((byte[])encoding.get(0));
                            if (encoding_code.equalsIgnoreCase("ENCODING")) {
                                String encoding_enc = new String((byte[])encoding.get(1));
                                if (encoding_enc.equalsIgnoreCase("QUOTED-PRINTABLE")) {
                                    bsValue = (byte[])row.get(1);
                                    if (bsValue != null) {
                                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                                        // malformed escapes leave the value undecoded
                                        boolean bDecoded = true;
                                        for (int i = 0; i < bsValue.length; ++i) {
                                            char by = (char)bsValue[i];
                                            if (by == '=') {
                                                try {
                                                    // An "=" followed by "=", CR or LF is dropped
                                                    // together with that byte. For joined lines, "=" CR
                                                    // LF loses the CR here and the LF in the branch
                                                    // below.
                                                    if ('=' == (char)bsValue[i + 1] || '\r' == (char)bsValue[i + 1] || '\n' == (char)bsValue[i + 1]) { // soft line break
                                                        i++;
                                                    } else {
                                                        // Two hex digits make one byte: "=41" gives 4*16+1 =
                                                        // 65.
                                                        int u = Character.digit((char)bsValue[++i], 16);
                                                        int l = Character.digit((char)bsValue[++i], 16);
                                                        if (u == -1 || l == -1) {
                                                            bDecoded = false;
                                                            break;
                                                        }
                                                        buffer.write((char) ((u << 4) + l));
                                                    }
                                                } catch (ArrayIndexOutOfBoundsException e) {
                                                    // An "=" among the last two bytes, such as a value
                                                    // ending in "=4", reads past the array and ends
                                                    // here.
                                                    bDecoded = false;
                                                    break;
                                                }
                                            } else if (by == '\r' || by == '\n') { // ignore meaningless cr and lf
                                            } else {
                                                // by came from a signed byte cast to char, and write
                                                // keeps only the low 8 bits, so bytes above 0x7F are
                                                // written back unchanged.
                                                buffer.write(by);
                                            }
                                        }
                                        bsConverted = bDecoded ? buffer.toByteArray() : null;
                                    }
                                    if (bsConverted != null) row.set(1, bsConverted);
                                }
                            }
                        }
                    }
					if (types.size() >= 2) {
						ArrayList encoding = splitBytes((byte[])types.get(1), "=".getBytes());
						if (encoding.size() >= 2) {
							String strKeyword = new String((byte[])encoding.get(0));
							if (strKeyword.equalsIgnoreCase("CHARSET")) {
								try {
									// The charset name is the parameter text, such as UTF-8 in
									// CHARSET=UTF-8. An unknown name is logged, and strValue keeps
									// the version-based decoding.
									strValue = new String((byte[])row.get(1), new String((byte[])encoding.get(1)));
								} catch (UnsupportedEncodingException uee) {
									if (LogConfig.LOG_ENABLE) AppLogger.logErrorMessage(uee.getMessage());
								}
							}
						}
					}

					// FN always sets NAME and overwrites a name built from N; N sets NAME only
					// while no FN has been seen.
					if (strType.equalsIgnoreCase("FN")) {
						data.putString(ContactsContract.Intents.Insert.NAME, strValue);
					} else if (!data.containsKey(ContactsContract.Intents.Insert.NAME)) {
						// N parts are separated by ';' and joined in display order
						String []splits = strValue.split(";");
						StringBuilder form = new StringBuilder();
						// "Doe;John;Q;Dr;Jr" gives "Dr John Q Doe Jr". String.split drops trailing
						// empty fields, so "Doe;John;;;" gives "John Doe".
						if (splits.length > 3) {         // name prefix
							form.append(" " + splits[3]);
						}
						if (splits.length > 1) {         // given name
							form.append(" " + splits[1]);
						}
						if (splits.length > 2) {         // additional names
							form.append(" " + splits[2]);
						}
						if (splits.length > 0) {         // family name
							form.append(" " + splits[0]);
						}
						if (splits.length > 4) {         // name suffix
							form.append(" " + splits[4]);
						}
						if (form.length() > 0) {
							strValue = form.toString().trim();
						}
						data.putString(ContactsContract.Intents.Insert.NAME, strValue);
					}
				} catch (UnsupportedEncodingException uee) {
					if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause(".vcf file encoding error : ", uee);
				}
			 // email
			} else if (strType.equalsIgnoreCase("EMAIL")) {
				// Each EMAIL overwrites the one before it, so only the last address is passed on.
				data.putString(ContactsContract.Intents.Insert.EMAIL, new String((byte[])row.get(1)));
				data.putInt(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_OTHER);
			} else if (strType.equalsIgnoreCase("VERSION")) {
				// Only name lines after this one are affected; an FN that comes before VERSION is
				// still decoded as EUC-KR.
				String strVersion = new String((byte[])row.get(1)).trim();
				if (strVersion.equals("3.0") || strVersion.equals("4.0")) {
					strDefaultEncoding = "utf-8";
				}
			}
			// Also clears the collected lines after properties that match no branch.
			bsKeyValue = null;
		}

		// save contact
		Intent in = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
		in.putExtras(data);
		context.startActivity(in);
	}
}
