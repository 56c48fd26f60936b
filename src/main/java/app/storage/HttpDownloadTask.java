/*
 * Downloads one URL to local storage with an HTTP GET that can resume from partial data, and
 * reports the outcome to the task's Handler. execute stores the request fields and calls create().
 * performRequest writes into a temporary key file and renames it to the final name once the size
 * checks pass, then hands the file to onDownloaded. The handler receives what 1 for failures, what
 * 2 for success and what 4 for a user cancel. An IOException schedules a delayed retry through
 * retry(). writeFile is a standalone helper that copies a file into a content Uri.
 */
package app.storage;

import app.download.FileTransferManager;
import app.fileviewer2.FileViewerHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileUtils;
import app.message.MimeTypes;
import app.util3.MediaStoreHelper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class HttpDownloadTask extends HttpTask {
	
	/**
	 * Counts retries after IOExceptions: the values 0, 1 and 2 pass the check in retry(), so three
	 * delayed retries run and the fourth failure is reported.
	 */
	public int retryCount2 = 0;
	
	public HttpDownloadTask(Context context, Handler handler) {
		super(context, handler);
	}

	public HttpDownloadTask(Context context, Handler handler, String method, boolean isCache) {
		super(context, handler, method, isCache);
	}

	public void execute(String url, String fileName, String encoding, long totalSize, int retryCount, String savePath, boolean paused) {
		
		this.method = 0;
		this.url = url;
		this.params = null;
		this.headers = null;
		this.totalSize = totalSize;
		this.fileName = fileName;
		this.encoding = encoding;
		this.retryCount = retryCount;
		this.savePath = savePath;
		
		// Without legacy storage support, paused is forced to true, and that flag then selects
		// both the download directory and the final file name in performRequest.
		if (MediaStoreHelper.IS_LEGACY_SUPPORT) {
			this.paused = paused;
		} else {
			this.paused = true;
		}
		
		create();
	}
	
	
	@Override
	public final void performRequest() {
		
		DownloadConnection cr = null;
		RandomAccessFile raf = null;
		
		try {
		
			cr = new DownloadConnection(handler);
			
			fileName = FileUtils.getReplaceFileName(fileName);
			
			String filePath = DownloadConnection.getDownloadPath(fileName, paused);
			
			File save_file_key = null;
			File save_file = null;
			
			// Partial data goes to this key file, named fileName plus "." plus encoding (for
			// example "a.pdf.x"). It is renamed to the final name only when complete, so a file
			// under the final name is either finished or a leftover to resume.
			String fileKeyName = fileName + "." + encoding;
			String tempFileKeyPath = filePath + fileKeyName;
			
			save_file_key = new File(tempFileKeyPath);
			
			String saveFileNameHash = FileUtils.getDuplicatedFileName(context, this.paused, fileName, retryCount, savePath);
			String saveFilePathHash = filePath + saveFileNameHash;
			
			save_file = new File(saveFilePathHash);
			
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logInfo("HttpConnection스토리지", "파일확인 시작...filePath=", filePath);
				AppLogger.logInfo("HttpConnection스토리지", "파일확인 시작...fileName=", fileName, ", length=", fileName.length());
				AppLogger.logInfo("HttpConnection스토리지", "파일확인 시작...wrie key파일명=", fileKeyName, ", length=", fileKeyName.length());
				AppLogger.logInfo("HttpConnection스토리지", "파일확인 시작...save hash파일명=", saveFileNameHash, ", length=", saveFileNameHash.length());
			}
			
			HttpGet get = new HttpGet(url.trim());
		
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logDebug("HttpConnection스토리지", "Http GET :: isCache=", paused);		
				AppLogger.logDebug("HttpConnection스토리지", "Http GET :: protocolVersion=", get.getProtocolVersion());
			}
			
			long mStart;
					
			// An existing final file of the expected size is reported at once. A file of any other
			// size is moved back to the key file so its bytes become the resume point below.
			if(save_file.exists()) {
				mStart = save_file.length();
				
				if(LogConfig.LOG_ENABLE) AppLogger.logDebug("HttpConnection스토리지", "Http GET :: saveHashFile...mFileSize=", totalSize, ", currentSize=", mStart);
				
				if (mStart == totalSize) {
					onDownloaded(save_file);
					return;
				} else {
					save_file.renameTo(save_file_key);
				}
			} else {
				mStart = 0L;
			}
			
			raf = new RandomAccessFile(save_file_key, "rw");
			
			// mStart is read again from the key file, which covers both a file just renamed above
			// and one left by an earlier run. For example, with totalSize 1000 and 400 bytes on
			// disk, the request asks for bytes=400- and writing starts at offset 400.
			if(save_file_key.exists()) {
				mStart = save_file_key.length();
				
				if(LogConfig.LOG_ENABLE) AppLogger.logDebug("HttpConnection스토리지", "Http GET :: tmpWriteKeyFile write...mFileSize=", totalSize, ", currentSize=", mStart);
				
				if (mStart == totalSize) {
					save_file_key.renameTo(save_file);
					onDownloaded(save_file);
					return;
				} else if (mStart < totalSize) {
					
					// resume the partial download
					get.addHeader("Range", "bytes="+String.valueOf(mStart)+"-");
					
					raf.seek(mStart);
				} else {
					// A key file longer than expected is discarded and the download restarts from
					// zero. If the file cannot be deleted, it is renamed and reported as
					// downloaded anyway.
					raf.close();
					boolean isDeleted = save_file_key.delete();
					
					if (isDeleted) {
						save_file_key.createNewFile();
						raf = new RandomAccessFile(save_file_key, "rw");
						mStart = 0L;
					} else {
						save_file_key.renameTo(save_file);
						
						onDownloaded(save_file);
						
						return;
					}
				}
			} else {
				if(LogConfig.LOG_ENABLE) AppLogger.logDebug("HttpConnection스토리지", "Http GET :: tmpWriteKeyFile not exists...createNewFile");
				
				save_file_key.createNewFile();
			}
			
			if(LogConfig.LOG_ENABLE) AppLogger.logInfo("HttpConnection스토리지", "Http GET....................");
			
			HttpResponse response = cr.client.execute(get);
			
			int nStatusCode = response.getStatusLine().getStatusCode();
			
			if(LogConfig.LOG_ENABLE)
				AppLogger.logDebug("HttpConnection스토리지", "Http GET :: 다운로드 시작 nStatusCode = " + nStatusCode);
			
			if (nStatusCode == 200 || nStatusCode == 206) {
				
				// A full body replaces any partial bytes already on disk.
				if (nStatusCode == 200 && mStart > 0) {
					mStart = 0L;
					// setLength(0) also moves the file pointer back to 0, because the pointer was
					// past the new length, so the full body is written from the start.
					raf.setLength(0);
				}
				
				InputStream is = null;
				
				Header[] headers = response.getHeaders("Content-Length");
				
				// When hasEnoughStorage rejects the download, nothing is written; the finally
				// block still shuts down the client, closes the file and calls finish().
				if (!cr.hasEnoughStorage(headers, totalSize, mStart)) {
					return;
				}

				is  = response.getEntity().getContent();
				
				AppLogger.logErrorValues("HttpConnection스토리지", "파일확인 start writting...................");
				
				byte[] data = new byte[8096];
				
				int count = 0;
				// total starts at mStart so that progress counts the whole file and not just this
				// response: 400 resumed bytes plus 600 read gives 1000.
				long total = mStart;
				
				while((count = is.read(data)) != -1) {
					// On cancel, the loop breaks before the chunk just read is written, so that
					// chunk is dropped. The key file keeps what was already written unless it is
					// empty.
					if (cancelled) {
						AppLogger.logErrorValues("HttpConnection스토리지", "파일확인 cancel writting..................");
						break;
					} else {
						total += count;
						
						updateProgress((int)total);
					}
					
					raf.write(data, 0, count);
				}
				
				AppLogger.logErrorValues("HttpConnection스토리지", "파일확인 finish writting...................");
				
				// The size comes from the file on disk rather than from total, so it includes
				// bytes stored before this request.
				long currentSize = save_file_key.length();
				
				if(cancelled) {
					if(LogConfig.LOG_ENABLE) AppLogger.logDebug("HttpConnection스토리지", "취소한 경우 currentSize=", currentSize);
					
					if (currentSize == 0) {
						save_file_key.delete();
					}
					
					handler.sendMessage(Message.obtain(handler, 4, "User Cancel"));
				} else {
					
					boolean isEncryptedFile = false;
					
					if (handler instanceof FileTransferManager.DownloadHandler) {
						FileTransferManager.DownloadHandler dh = (FileTransferManager.DownloadHandler) handler;
						
						isEncryptedFile = dh.isEncryptedFile;
					}
					
					// an encrypted file may differ from the expected size by up to one buffer
					if (!(isEncryptedFile && Math.abs(currentSize - totalSize) <= 8096) && currentSize != totalSize) {
						if(LogConfig.LOG_ENABLE) AppLogger.logDebug("HttpConnection스토리지", "네트웍 오류 등으로 다운중지된 경우 currentSize=", currentSize);
						
						// A short download drops only an empty key file; a non-empty one stays as
						// the resume point for the next attempt.
						if (currentSize == 0) {
							save_file_key.delete();
						}
						
						handler.sendMessage(Message.obtain(handler, 1, "Content-Length = 0"));
					} else {
						if(LogConfig.LOG_ENABLE) AppLogger.logDebug("HttpConnection스토리지", "Http GET :: finish !!!!!!!!!!!!!!!");
						
						String saveFileNameHash2 = FileUtils.getDuplicatedFileName(context, this.paused, fileName, retryCount, savePath);
						String saveFilePathHash2 = filePath + saveFileNameHash2;
						
						File save_file_hash = new File(saveFilePathHash2);
						
						if(LogConfig.LOG_ENABLE) AppLogger.logInfo("HttpConnection스토리지", "파일확인 끝...hash파일명=", saveFileNameHash2, ", length=", saveFileNameHash2.length());
						
						save_file_key.renameTo(save_file_hash);
						
						onDownloaded(save_file_hash);
					}
				}
				
				is.close();
			} else {
				// Any other status drops an empty key file but keeps partial bytes, and sends the
				// text from getErrorMessage as what 1.
				if(save_file_key.length() == 0)
					save_file_key.delete();
				
				handler.sendMessage(Message.obtain(handler, 1, DownloadConnection.getErrorMessage(nStatusCode)));
			}
			
		} catch (IOException e) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("HttpConnection스토리지", "Http GET :: IOException..."+e.getMessage(), ", retryCount=", Integer.valueOf(retryCount2));
				
				AppLogger.logException(e);
			}
			
			retry(e.getMessage());
		}  catch (Exception e) {
			
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("HttpConnection스토리지", "Http GET :: Exception..."+e.getMessage());
				
				AppLogger.logException(e);
			}
			
			sendError(e.getMessage(), "");
		} catch (Error e) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logErrorMessage(e.getMessage());
			}
			
			sendError(e.getMessage(), "");
		} finally {
			if(LogConfig.LOG_ENABLE) AppLogger.logErrorValues("HttpConnection스토리지", "Finally........");
			
			if (cr != null) {
				cr.shutdownClient();
			}
			
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
				}
			}
			
			finish();
		}
	}
	
	/**
	 * Posts a DialogShowTask wrapping this task to the main looper after 1000 ms. Calls one to
	 * three schedule it; the fourth call sends msg through sendError.
	 */
	public final void retry(String msg) {
		if (retryCount2++ < 3) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new DialogShowTask(this), 1000L);
		} else {
			sendError(msg, "");
		}
	}
	
	/**
	 * Opens dstUri for writing, copies the whole source file with a single transferTo from offset
	 * 0, and returns true only if no IOException occurred. Streams, channels and the descriptor
	 * are each closed on their own, and failures while closing are ignored.
	 */
	public static boolean writeFile(Context context, String filePath, Uri dstUri) {
		
		FileInputStream from = null;
		FileOutputStream to = null;
		
		FileChannel fromFileChannel = null;
		FileChannel toFileChannel = null;
		ParcelFileDescriptor pfd = null;
		
		boolean returnValue = false;
		
		try {
			pfd = context.getContentResolver().openFileDescriptor(dstUri, "w", null);
			FileDescriptor fd = pfd.getFileDescriptor();
			
			from = new FileInputStream(filePath);
			
			to = new FileOutputStream(fd);
			fromFileChannel = from.getChannel();
			
			toFileChannel = to.getChannel();
			
			fromFileChannel.transferTo(0, fromFileChannel.size(), toFileChannel);
			
			returnValue = true;
			
		} catch (IOException e) {
			if(LogConfig.LOG_ENABLE)
				AppLogger.logException(e);
			
		} finally {
			if (to != null) {
				try {
					to.close();
				} catch (Exception e) {
				}
			}
			
			if (from != null) {
				try {
					from.close();
				} catch (Exception e) {
				}
			}
			
			if (toFileChannel != null) {
				try {
					toFileChannel.close();
				} catch (Exception e) {
				}
			}
			
			if (fromFileChannel != null) {
				try {
					fromFileChannel.close();
				} catch (Exception e) {
				}
			}
			
			if (pfd != null) {
				try {
					pfd.close();
				} catch (Exception e) {
				}
			}
		}
		
		return returnValue;
	}
	
	/**
	 * Encrypted files, legacy storage and image paths are reported where they lie. Any other file
	 * is copied into the media store and the original is deleted when a Uri comes back. Both
	 * branches send what 2 with {"Success", path, name}, where path is the original absolute path
	 * even after deletion. Any failure is logged and rethrown as a bare Exception.
	 */
	public final void onDownloaded(File file) throws Exception {
		
		boolean isEncrypted = false;
		
		Handler handler = this.handler;
		
		try {
			String path = file.getAbsolutePath();
			String name = file.getName();
			
			if (handler instanceof FileTransferManager.DownloadHandler) {
				FileTransferManager.DownloadHandler dh = (FileTransferManager.DownloadHandler) handler;
				
				isEncrypted = dh.isEncryptedFile;
			}
			
			//파일확인
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("HttpConnection스토리지", "파일확인 다운로드완료 path=", path);
				AppLogger.logErrorValues("HttpConnection스토리지", "파일확인 다운로드완료 name=", name);
				AppLogger.logErrorValues("HttpConnection스토리지", "파일확인 다운로드완료 isEncrypted=", Boolean.valueOf(isEncrypted));
				AppLogger.logErrorValues("HttpConnection스토리지", "파일확인 다운로드완료 length=", Integer.valueOf(file.getName().length()));
			}
			
			if (isEncrypted || MediaStoreHelper.IS_LEGACY_SUPPORT || MimeTypes.isImageFileFromPath(path)) {
				handler.sendMessage(Message.obtain(handler, 2, new String[]{"Success", path, name}));
			} else {
				
				Uri newUri = MediaStoreHelper.copyToMediaFile(context, file.getAbsolutePath(), file.getName());
				
				if (newUri != null) {
					if(LogConfig.LOG_ENABLE)
						AppLogger.logDebug("HttpConnection스토리지", "파일확인 다운로드완료 후, 미디어 타입별 파일 이동 및 원본 파일 삭제.....", newUri.toString());
					
					FileViewerHelper.deleteFile(path);
				}
				
				handler.sendMessage(Message.obtain(handler, 2, new String[]{"Success", path, name}));
			}
		} catch (Exception e) {
			
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			
			throw new Exception();
		}
	}
}
