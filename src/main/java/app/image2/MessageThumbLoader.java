/*
 * Produces chat message thumbnails for the base ImageLoader from ThumbRequest keys, which
 * fetchBitmap dispatches by type. Images go through a media-store id lookup, then either the
 * system mini thumbnail or a bitmap decoded from the file. Videos use the media-store video
 * thumbnail. Helper methods throw a bare Exception on failure, and fetchBitmap catches everything
 * and returns null. A negative request id is looked up by path and written back into the request,
 * so later fetches of the same object skip the query.
 */
package app.image2;

import app.buddy.db.BuddyStore;

import app.chat.file.MsgThumbBitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import app.util3.AndroidUtil;

import app.download.FileData;

import app.media.FileUtils;

import app.image.BitmapUtil;

import app.image.cache.CacheType;

import app.image.loader.ImageLoader;

import app.log.AppLogger;

import app.log.LogConfig;

public class MessageThumbLoader extends ImageLoader {

	public final Context context;
	/**
	 * Set from the context in the constructor and used for every media-store query and thumbnail
	 * call.
	 */
	public ContentResolver resolver = null;

	public MessageThumbLoader(Context context) {
		super(context, CacheType.MESSAGE_ORG_TEMP);
		this.context = context;
		resolver = this.context.getContentResolver();
	}

	/**
	 * Key describing one thumbnail: type 0 for an image or 1 for a video, a media-store id
	 * (negative when unknown), the file path, and fileData, which may be null.
	 */
	public static class ThumbRequest {
		public FileData fileData;
		public int type;
		public long id;
		public String path;

		public ThumbRequest(int type, long id, String path, FileData fileData) {
			this.type = type;
			this.id = id;
			this.path = path;
			this.fileData = fileData;
		}

		@Override
		public String toString() {
			return path;
		}
	}

	@Override
	public final Bitmap fetchBitmap(Context context, Object key) {
		Bitmap bitmap = null;

		if (key instanceof ThumbRequest) {
			ThumbRequest thumbRequest = (ThumbRequest) key;

			// Debug-only: logs the original and thumbnail dimensions, and notes when a thumbnail
			// dimension is zero or negative, the case where getImageThumb falls back to size 240.
			if (LogConfig.LOG_ENABLE) {
				if (thumbRequest.fileData != null) {
					int orgWidth = thumbRequest.fileData.mImageOrgWidth;
					int orgHeight = thumbRequest.fileData
							.mImageOrgHeight;
					int thumbWidth = thumbRequest.fileData
							.mImageThumbWidth;
					int thumbHeight = thumbRequest.fileData
							.mImageThumbHeight;
					logDebug(
							"ImageMsgThumb",
							thumbRequest,
							new StringBuilder()
									.append("orgWidth=")
									.append(orgWidth)
									.append(", orgHeight=")
									.append(orgHeight)
									.append(", thumbWidth=")
									.append(thumbWidth)
									.append(", thumbHeight=")
									.append(thumbHeight)
									.append(", thumbMaxx=240")
									.toString());
					if (thumbRequest.fileData.mImageThumbWidth <= 0
							|| thumbRequest.fileData
									.mImageThumbHeight <= 0) {
						logDebug("ImageMsgThumb", thumbRequest,
								"==> thumbWidth=240, thumbHeight=240, thumbMaxx=240"); //$NON-NLS-1$
					}
				}
			}

			try {
				// type 0: image file, type 1: video file
				if (thumbRequest.type == 0) {
					BuddyStore result = null;
					try {
						// A negative id means unknown, so the path is looked up once and the
						// result is stored back in the request.
						if (thumbRequest.id < 0)
							thumbRequest.id = queryImageId(thumbRequest.path);
						// Still negative means the path has no media-store row or the query
						// failed, so the thumbnail is decoded from the file itself.
						if (thumbRequest.id < 0) {
							result = getImageThumb(thumbRequest);
						} else {
							result = getSystemImageThumb(thumbRequest.id, thumbRequest);
						}
					} catch (Exception e) {
						if (LogConfig.LOG_ENABLE) {
							AppLogger.e(e);
						}
						// Any failure abandons this request; the outer catch turns it into a null
						// result.
						throw new Exception();
					}
					// Only LOCAL results are rotated by the file's orientation degree, read
					// through a content Uri on Android T and later and from the path before that.
					// SYSTEM results are returned as they are. If reading the degree or rotating
					// fails, the unrotated bitmap is kept.
					if (result != null)
						if (result.database == ImageSource.LOCAL) {
							String path = thumbRequest.path;
							final Context imageContext = this.context;
							if (result.context != null) {
								try{
									if (!TextUtils.isEmpty(path)) {
										bitmap = BitmapUtil.rotateBitmapByDegree((AndroidUtil.hasAndroidT()
																						? BitmapUtil.getDegree(FileUtils.getUriFromPathOrFile(imageContext, path), imageContext)
																						: BitmapUtil.getDegree(path)), (Bitmap) result.context);
									} else {
										bitmap = (Bitmap) result.context;
									}
								} catch(Exception e){
									if (LogConfig.LOG_ENABLE) {
										AppLogger.e(e);
									}
									bitmap = (Bitmap) result.context;
								}
							} else {
								bitmap = (Bitmap) result.context;
							}
						} else {
							bitmap = (Bitmap) result.context;
						}
				} else if (thumbRequest.type == 1) {
					bitmap = getSystemVideoThumb(thumbRequest);
				}

				if (LogConfig.LOG_ENABLE) {
					logBitmapInfo(bitmap);
				}
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.e(e);
				}
			}
		}
		return bitmap;
	}

	/**
	 * Returns the _ID of the first media-store image whose DATA column equals the path. Returns -1
	 * for a null or empty path, no matching row, or a query error. The cursor is closed whenever
	 * one was opened.
	 */
	public final long queryImageId(String path) {
		if (path == null || "".equals(path)) //$NON-NLS-1$
			return -1;
		long mediaId = -1;

		Cursor cur = null;
		try {
			cur = resolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID },
					new StringBuilder().append(MediaStore.Images.Media.DATA)
							.append(" = ?").toString(), //$NON-NLS-1$
					new String[] { path }, null);
			if (cur != null && cur.moveToFirst()) {
				mediaId = cur.getLong(0);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		} finally {
			if (cur != null) {
				try {
					cur.close();
				} catch (Exception e) {
				}
			}
		}
		return mediaId;
	}

	/**
	 * Decodes a thumbnail straight from the file and tags it LOCAL. When fileData has a positive
	 * thumbnail width and height, fileData is passed to MsgThumbBitmap. Otherwise BitmapUtil
	 * builds one from the path at size 240. Returns null for a null request and throws when
	 * decoding fails.
	 */
	public final BuddyStore getImageThumb(ThumbRequest thumbRequest) throws Exception {
		if (thumbRequest == null)
			return null;
		try {
			if (thumbRequest.fileData != null && thumbRequest.fileData.mImageThumbWidth > 0
					&& thumbRequest.fileData.mImageThumbHeight > 0) {
				if (LogConfig.LOG_ENABLE)
					logDebug("ImageMsgThumb비디오", thumbRequest,
							"ImageMsgThumb getImageThumbnail 로컬에서 직접생성 이미지썸네일 가져오기 - 비율 유지 사이즈로 만들기");
				return new BuddyStore(MsgThumbBitmap.makeBrariNorThumb(context,
						thumbRequest.path, thumbRequest.fileData), ImageSource.LOCAL);
			} else {
				if (LogConfig.LOG_ENABLE)
					logDebug("ImageMsgThumb비디오", thumbRequest,
							"ImageMsgThumb getImageThumbnail 로컬에서 직접생성 이미지썸네일 가져오기 - 정사각 사이즈로 만들기");
				return new BuddyStore(BitmapUtil.makeThumb(thumbRequest.path,
						240), ImageSource.LOCAL);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
		throw new Exception();
	}
	
	/**
	 * Picks the media-store mini thumbnail for mediaId when the original size can be learned, and
	 * a local decode at 240 otherwise. The size comes from fileData and is swapped for a 90 or 270
	 * degree orientation, e.g. 4000x3000 at 90 becomes 3000x4000.
	 */
	public final BuddyStore getSystemImageThumb(long mediaId, ThumbRequest thumbRequest) throws Exception {
		Context context = this.context;
		final int thumbSize_square = 240;
		int orgWidth;
		int orgHeight;
		int degree;
		Uri imgUri;
		String filePath;

		if (thumbRequest == null)
			return null;
		
		try {
			filePath = thumbRequest.fileData.getFilePath();
			imgUri = FileUtils.getUriFromPathOrFile(context, filePath);
			orgWidth = thumbRequest.fileData.mImageOrgWidth;
			orgHeight = thumbRequest.fileData.mImageOrgHeight;
			if (LogConfig.LOG_ENABLE)
				logDimensions("원본", orgWidth, orgHeight);
			// A failure reading the degree leaves the size unswapped.
			try {
				degree = ((AndroidUtil.hasAndroidT() && imgUri != null) ? BitmapUtil.getDegree(imgUri, context) : BitmapUtil.getDegree(filePath));
				if (degree == 90 || degree == 270) {
					orgWidth = thumbRequest.fileData.mImageOrgHeight;
					orgHeight = thumbRequest.fileData.mImageOrgWidth;
					if (LogConfig.LOG_ENABLE)
						logDimensions("==> 회전", orgWidth,
								orgHeight);
				}
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.e(e);
				}
			}
			try {
				// When fileData lacks a size, only the file bounds are decoded
				// (inJustDecodeBounds) to read outWidth and outHeight without allocating pixels.
				// The result is then swapped by orientation in the same way.
				if ((orgWidth <= 0 || orgHeight <= 0)
						&& (filePath != null && !"".equals(filePath))) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(filePath, options);
					degree = ((AndroidUtil.hasAndroidT() && imgUri != null) ? BitmapUtil.getDegree(imgUri, context) : BitmapUtil.getDegree(filePath));
					if (degree == 90 || degree == 270) {
						orgWidth = options.outHeight;
						orgHeight = options.outWidth;
					} else {
						orgWidth = options.outWidth;
						orgHeight = options.outHeight;
					}
					if (LogConfig.LOG_ENABLE)
						logDimensions("다시 계산", orgWidth, orgHeight);
				}
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.e(e);
				}
			}
			// The size only decides which path to take; it is not passed to the thumbnail call.
			if (orgWidth > 0 && orgHeight > 0) {
				if (LogConfig.LOG_ENABLE) {
					logDebug("ImageMsgThumb비디오", thumbRequest,
							new StringBuilder().append("getSystemImageThumbnail ")
									.append("이미지파일 시스템 이미지 가져오기")
									.toString());
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 2 halves each side of the decoded thumbnail, leaving a quarter
				// of the pixels.
				options.inSampleSize = 2;
				options.inJustDecodeBounds = false;
				options.inDither = false;
				return new BuddyStore(MediaStore.Images.Thumbnails.getThumbnail(resolver, mediaId, MediaStore.Images.Thumbnails.MINI_KIND, options), ImageSource.SYSTEM);
			} else {
				if (LogConfig.LOG_ENABLE) {
					logDebug("ImageMsgThumb비디오", thumbRequest,
							new StringBuilder().append("getSystemImageThumbnail ")
									.append("이미지파일 원본 파일 사이즈 못 구해서, 로컬에서 정사각 썸네일 만들기 2")
									.toString());
				}
				// With no usable size, the thumbnail is decoded from thumbRequest.path and tagged
				// LOCAL, so fetchBitmap rotates it.
				return new BuddyStore(BitmapUtil.makeThumb(thumbRequest.path, thumbSize_square), ImageSource.LOCAL);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
		throw new Exception();
	}
	
	/**
	 * Same lookup as queryImageId, but against the video table: the first _ID whose DATA equals
	 * the path, else -1.
	 */
	public final long queryVideoId(String path) {
		if (path == null || "".equals(path))
			return -1;

		long mediaId = -1;
		Cursor cur = null;
		try {
			cur = resolver.query(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Video.Media._ID },
					new StringBuilder().append(MediaStore.Video.Media.DATA)
							.append(" = ?").toString(), //$NON-NLS-1$
					new String[] { path }, null);

			if (cur != null && cur.moveToFirst()) {
				mediaId = cur.getLong(0);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		} finally {
			try {
				if (cur != null)
					cur.close();
			} catch (Exception e) {
			}
		}

		return mediaId;
	}
	
	/**
	 * Resolves and stores the video's media-store id the same way as for images. Returns null when
	 * the path has no row, and otherwise asks the media store for the mini thumbnail with default
	 * decode options. Any failure is rethrown as a bare Exception.
	 */
	public final Bitmap getSystemVideoThumb(ThumbRequest thumbRequest) throws Exception {

		if (thumbRequest == null)
			return null;

		Bitmap bitmap = null;

		try {
			if (thumbRequest.id < 0) {
				thumbRequest.id = queryVideoId(thumbRequest.path);
			}
			if (thumbRequest.id < 0)
				return null;
			else if (thumbRequest.id >= 0L) {
				try {
					if (LogConfig.LOG_ENABLE) {
						logDebug(
								"ImageMsgThumb비디오",
								thumbRequest,
								new StringBuilder()
										.append("getSystemVideoThumbnail ")
										.append("비디오파일 시스템 이미지 가져오기")
										.toString());
					}
					bitmap = MediaStore.Video.Thumbnails.getThumbnail(
							resolver, thumbRequest.id,
							MediaStore.Video.Thumbnails.MINI_KIND, null);
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.e(e);
					}
					throw new Exception();
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
			throw new Exception();
		}

		return bitmap;
	}

	public static void logBitmapInfo(Bitmap bitmap) {
		if (LogConfig.LOG_ENABLE) {
			if (bitmap != null) {
				AppLogger.d("ImageMsgThumb", "==> 비트맵 사이즈 width=",
						bitmap.getWidth(), ", height=", bitmap.getHeight());

				try {
					// Logs the allocated byte count and kilobytes, e.g. a 240x240 bitmap at 4
					// bytes per pixel gives 230400 bytes, 225.0 kb.
					int nCurAllocSize = bitmap.getAllocationByteCount();
					AppLogger.d("ImageMsgThumb", "==> 비트맵 용량=" + nCurAllocSize + " ("
							+ (1.0f * nCurAllocSize / 1024) + " kb)");
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.e(e);
					}
				}
			} else {
				AppLogger.d("ImageMsgThumb", "==> 비트맵 널");
			}
		}
	}

	public static void logDimensions(String tag, int orgWidth, int orgHeight) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.i("ImageMsgThumb", tag + " ==> orgWidth=" + orgWidth
					+ ", orgHeight=" + orgHeight);
		}
	}

	@Override
	public void loadImage(Object key, ImageView imageView, Object viewKey,
			Object extra) {
		// Keys of any other type are ignored, so nothing is loaded into the view for them.
		if (key instanceof ThumbRequest) {
			super.loadImage(key, imageView, viewKey, extra);
		}
	}
}
