/*
 * Static helpers for packet data: digit-only time strings, inflating a zlib-compressed payload,
 * string-to-byte and char lookups, a small percent-escape scheme, ZIP extraction and UTF-8 URL
 * encoding. The methods share no state. packetEncoding and packetDecoding form a pair. Most
 * failures become a fallback value (null, false or the input) instead of an exception.
 */
package app.net;

import app.log.AppLogger;
import app.log.LogConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PacketUtil 
{
	/**
	 * Only strings longer than five characters lose their non-digits, e.g. "12:34:56" becomes
	 * "123456"; null and "1:2" come back unchanged.
	 */
	final public static String convertPacketTimeFormat(String source)
	{
		String retVal = source;
		if(source != null && source.length() > 5){
			retVal = source.replaceAll("[^0-9]", "");
		}
		
		return retVal;
	}

	/**
	 * Inflates one stream 1024 bytes at a time until it is finished, runs out of input, or inflate
	 * returns 0, and returns what was produced. A malformed stream or any other exception returns
	 * the input array itself, so the result alone does not show whether inflation happened.
	 */
	public static byte[] decompress(byte[] data)
	{
		byte[] output = null;
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Inflater decompresser = new Inflater();
		
		try {
			decompresser.setInput( data );
			byte[] buff = new byte[1024];
			
			while (!decompresser.finished() && !decompresser.needsInput()){

				int count = decompresser.inflate( buff );
				
				if( count == 0 ){
					break;
				}

				bos.write( buff , 0, count );
			}

			output = bos.toByteArray();
		}
		catch (DataFormatException e) {
			AppLogger.logErrorCause("NetDataBufferManager.decompress", e);
			return data;
		} catch (Exception e) {
			AppLogger.logErrorCause("NetDataBufferManager.decompress", e);
			return data;
		} finally{
			// end() frees the inflater's native memory on every path, including the early returns
			// above.
			decompresser.end();
			try {bos.close();} catch (IOException e) {}
		}
		
		try{
			if(LogConfig.LOG_ENABLE){
				String decompressedString = new String( output , "UTF-8" );
				// log the packet in chunks of 3072 characters
				while(decompressedString.length() > 3072){
					AppLogger.logPacket( false, "decompress...", decompressedString.substring(0, 3072) );
					decompressedString = decompressedString.substring(3072);
				}
				// For example, 7000 decoded characters are logged as 3072, 3072 and 856; a logging
				// failure never changes the returned array.
				if(decompressedString.length() > 0){
					AppLogger.logPacket( false, "decompress...", decompressedString );
				}
			}
		}catch(Exception e){
			AppLogger.logException(e);
		}
		
		return output;
	}
	
	public static byte [] getBytes (String source) 
	{
		return getBytes(source, "UTF-8");
	}
	
	/**
	 * Returns null both for a null source and for an encoding the platform does not support.
	 */
	public static byte [] getBytes (String source, String encoding) 
	{
		byte [] ret = null;
		if (source != null) {
			try{
				ret = source.getBytes(encoding);
			}catch(UnsupportedEncodingException uee){
				ret = null;
			}
		}
		
		return ret;
	}

	/**
	 * Returns defaultValue for a null source or an index at or past the end, e.g. "ab" with index
	 * 2.
	 */
	public static char getChar (String source, int index, char defaultValue)
	{
		if (source != null && source.length() > index) {
			return source.charAt(index);
		}
		return defaultValue;
	}

	/**
	 * "%25" is decoded last, so "%2509" becomes the literal "%09" rather than a tab. "%00" decodes
	 * to nothing, so an encoded NUL, and the "%00" returned for empty input, both come back empty.
	 */
	final public static String packetDecoding(String encodedPacket)
	{
		String ret = null;
		
		if (encodedPacket != null) {
			ret = encodedPacket;
			ret = ret.replace("%09", "\t");
			ret = ret.replace("%20", " ");
			ret = ret.replace("%0A", "\n");
			ret = ret.replace("%0a", "\n");
			ret = ret.replace("%00", "");
			ret = ret.replace("%0D", "\r");
			ret = ret.replace("%0d", "\r");
			ret = ret.replace("%3A", ":");
			ret = ret.replace("%2F", "/");
			ret = ret.replace("%3F", "?");
			ret = ret.replace("%25", "%");
		}
		
		return ret;
	}

	/**
	 * "%" is escaped first so the escapes added afterwards are not escaped again, e.g. "a b%"
	 * gives "a%20b%25"; null or empty input gives "%00".
	 */
	final public static String packetEncoding(String decodedPacket)
	{
		if(decodedPacket != null && decodedPacket.length() > 0){
			decodedPacket = decodedPacket.replace("%", "%25");
			decodedPacket = decodedPacket.replace("\t", "%09");
			decodedPacket = decodedPacket.replace("\0", "%00");
			decodedPacket = decodedPacket.replace("\n", "%0A");
			decodedPacket = decodedPacket.replace("\r", "%0D");
			decodedPacket = decodedPacket.replace(" ", "%20");
			
			return decodedPacket;
		}else{
			return "%00";
		}
	}
	
	public static char toChar (String source, char defaultValue)
	{
		return getChar (source, 0, defaultValue);
	}
	
	/**
	 * Returns true only when every entry is written. On an I/O error it logs and returns false,
	 * and files extracted before the error stay on disk.
	 */
	public static boolean unzip(String path, String outdir) {
        ZipInputStream zis = null;
        BufferedOutputStream bos = null;
        try {
            final int bufferSize = 4096;

            FileInputStream fis = new FileInputStream(path);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry zipEntry;
            final File outDirectory = new File(outdir);
            if (!outDirectory.exists())
                outDirectory.mkdirs();

            while ((zipEntry = zis.getNextEntry()) != null) {

                final String fileName = zipEntry.getName();
                File file = new File(outdir, fileName);
                // Canonical paths plus a trailing separator reject entries that resolve outside
                // outdir, such as "../x", and also outdir itself.
                String canonicalDirPath = outDirectory.getCanonicalPath();
                String canonicalEntryPath = file.getCanonicalPath();

                if (!canonicalEntryPath.startsWith(canonicalDirPath + File.separator)) {
                    throw new IOException("Zip entry is outside of the target dir: " + fileName);
                }

                if (zipEntry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }

                byte[] buffer = new byte[4096];
                final FileOutputStream fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos, bufferSize);
                int size;

                while ((size = zis.read(buffer, 0, bufferSize)) != -1)
                    bos.write(buffer, 0, size);
                bos.flush();
                bos.close();

            }
            zis.close();
            return true;
        } catch (FileNotFoundException e) {
            AppLogger.logException(e);
        } catch (IOException e) {
            AppLogger.logException(e);
        } finally {
            if (bos != null) try { bos.close(); } catch (IOException e) {}
            if (zis != null) try { zis.close(); } catch (IOException e) {}
        }
        return false;
    }
	
	public static String urlDecode(String str)
	{		
		if(str != null){
			try {
				str = URLDecoder.decode(str, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				str = null;
			}
		}

		return str;
	}
		
	/**
	 * URLEncoder's form encoding is adjusted afterwards. An input "+" is already "%2B" at this
	 * point, so the replace only affects spaces; e.g. "a b*~" gives "a%20b%2A~".
	 */
	public static String urlEncode(String str)
	{
		if(str != null){
			try {
				str = URLEncoder.encode(str, "UTF-8");
				str = str.replace("+", "%20");		// 공백 처리
				str = str.replace("%24", "$");
				str = str.replace("*", "%2A");
				str = str.replace("%7E", "~");
			} catch (UnsupportedEncodingException e) {
				str = null;
			}
		}

		return str;
	}
}
