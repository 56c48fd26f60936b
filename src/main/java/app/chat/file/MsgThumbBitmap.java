/*
 * Works out thumbnail and on-screen sizes for chat image and video attachments, and builds the
 * thumbnail bitmap that fits them. The setUploadBrariNorThumbSize overloads read the original
 * dimensions when they are missing, then derive thumb and view sizes with ThumbSize and store all
 * three pairs on the MsgFileData. makeBrariNorThumb later reads those sizes back from a FileData,
 * so those fields must be filled before it runs. It decodes a downsampled bitmap, reads its
 * rotation, scales it with resizeBitmap, then centre-crops and rotates it with cropBitmap.
 * getMsgDensity caches a display-dependent scale factor in the static maxDensity, which the layout
 * and thumb size helpers multiply by. Failures are logged and end in the input bitmap, the
 * unscaled size or null rather than an exception.
 */
package app.chat.file;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

import app.download.FileData;
import app.image.BitmapUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.storage.PublicStorage;
import app.util3.AndroidUtil;

import java.io.File;

public class MsgThumbBitmap {
	/**
	 * Cached result of getMsgDensity, where 0 means not yet computed. Nothing in this class resets
	 * it, so later orientation or display changes do not alter the cached value.
	 */
	public static float maxDensity = 0;
	/**
	 * Base thumbnail edge. It is the ThumbSize maximum and is multiplied by the display density in
	 * getMsgDensity.
	 */
	public static final float THUMB_DEFAULT_MAX = 240;
	
	/**
	 * Cuts a viewWidth x viewHeight window from the middle of a width x height bitmap and applies
	 * the rotation in the same createBitmap call. For example, width 300, height 200 and a 240 x
	 * 240 view give a 240 x 200 region at x = 30, y = 0. If the region falls outside imageSrc,
	 * createBitmap throws and imageSrc is returned unchanged.
	 */
	public static Bitmap cropBitmap(Bitmap imageSrc, int iDegree, int width, int height, int viewWidth, int viewHeight) 
	{
		try
		{
			android.graphics.Matrix m = new android.graphics.Matrix();

			if ( iDegree > 0 )
			{
				m.postRotate( iDegree ); ///< 회전
			}

			int iResizeWidth, iResizeHeight;
			int iResizeX, iResizeY;
			
			iResizeWidth = viewWidth;
			iResizeHeight = viewHeight;			
			iResizeX = 0;
			iResizeY = 0;

			// Clamp the region to the source size so a view larger than the image never asks for
			// pixels past its edge.
			if ( iResizeWidth > width )
				iResizeWidth = width;

			if ( iResizeHeight > height )
				iResizeHeight = height;
			
			// Offsets are set only on the axis that overflows, so the crop stays centred and a
			// smaller axis starts at 0.
			if ( width > viewWidth )
			{
				iResizeX = (width - viewWidth)/2;
			}

			if ( height > viewHeight )
			{
				iResizeY = (height - viewHeight)/2;
			}

			if( LogConfig.LOG_ENABLE)
				AppLogger.logDebug( "컨텐츠", "MsgThumbBitmap cropBitmap 넘친 사이즈는 가운데를 기준으로 잘라서 만들기 xy (", (float) iResizeX, " x ", (float) iResizeY, "),  width x hegith (", iResizeWidth, " x ", iResizeHeight, ")" ); //$NON-NLS-1$ //$NON-NLS-2$

			// The filter flag smooths the result when the matrix rotates it.
			Bitmap bitmap = Bitmap.createBitmap( imageSrc, iResizeX, iResizeY, iResizeWidth, iResizeHeight, m, true );
			return bitmap;
		}
		catch (Exception e) 
		{
			if( LogConfig.LOG_ENABLE)
				AppLogger.logException( e );
			// Returning the source rather than null lets callers tell, by identity, whether a new
			// bitmap was made.
			return imageSrc;
		}
		catch (OutOfMemoryError e) {
			if( LogConfig.LOG_ENABLE)
				AppLogger.logErrorValues( "컨텐츠", "OutOfMemoryError!!!!!!!!!! MsgThumbBitmap::cropBitmap" ); //$NON-NLS-1$ //$NON-NLS-2$
			System.gc();
			return imageSrc;
		}
	}
	
	/**
	 * Returns a scale factor chosen so that THUMB_DEFAULT_MAX times the factor fits a target width
	 * on this display. It computes the value once and caches it. For example, density 3 and a 1080
	 * px portrait width give a target of 648. 3 x 240 = 720 is larger, so the factor is 3 / (720 /
	 * 648) = 2.7, and 240 x 2.7 = 648.
	 */
	public static float getMsgDensity(Context context)
	{
		if ( maxDensity > 0 )
			return maxDensity;
		
		try
		{
			float density = MsgThumbBitmap.getDensity( context );
			float displayWidth = AndroidUtil.getDisplayWidth( context );			

			try
			{
				// In landscape the display height replaces the width. If reading the orientation
				// fails, the width is kept.
				if ( context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				{					
					displayWidth = AndroidUtil.getDisplayHeight( context );
				}
			}
			catch (Exception e)
			{				
				if( LogConfig.LOG_ENABLE)
					AppLogger.logException( e );
			}
			
			if ( LogConfig.LOG_ENABLE )
				AppLogger.logDebug( "MsgThumbBitmap", "MsgThumbBitmap getMsgDensity...density=" , density); //$NON-NLS-1$ //$NON-NLS-2$
			
			if ( LogConfig.LOG_ENABLE )
				AppLogger.logDebug( "MsgThumbBitmap", "MsgThumbBitmap getMsgDensity...displayWidth=" , displayWidth); //$NON-NLS-1$ //$NON-NLS-2$
			
			// Target width is three fifths of the display edge.
			float maxDisplayWidth = ((displayWidth /5)*3);
			
			if ( LogConfig.LOG_ENABLE )
				AppLogger.logDebug( "MsgThumbBitmap", "MsgThumbBitmap getMsgDensity...org maxDisplayWidth=" , maxDisplayWidth); //$NON-NLS-1$ //$NON-NLS-2$
			
			float diff = displayWidth - maxDisplayWidth;
			
			// Keep at least 250 px outside the target width. For example, a 480 px width gives 288
			// with a 192 margin, so the target becomes 230.
			if ( diff < 250 )
			{
				maxDisplayWidth = displayWidth - 250;
			}
			
			if ( LogConfig.LOG_ENABLE )
				AppLogger.logDebug( "MsgThumbBitmap", "MsgThumbBitmap getMsgDensity...diff=" , diff, ",  maxDisplayWidth=", maxDisplayWidth); //$NON-NLS-1$
			
			float desity_max = THUMB_DEFAULT_MAX;

			float maxPx = density*desity_max;
			
			// Only shrink the density when THUMB_DEFAULT_MAX at full density would exceed the
			// target. Otherwise the plain density is cached.
			if ( maxPx > maxDisplayWidth)
			{
				float rate = (maxPx/maxDisplayWidth);
				maxDensity = density/rate;
			}
			else
			{
				maxDensity = density;				
			}
			
			if ( LogConfig.LOG_ENABLE )
				AppLogger.logDebug( "MsgThumbBitmap", "MsgThumbBitmap getMsgDensity...maxPx=" , maxPx); //$NON-NLS-1$
			if ( LogConfig.LOG_ENABLE )
				AppLogger.logDebug( "MsgThumbBitmap", "MsgThumbBitmap getMsgDensity...maxPx/maxDisplayWidth=" , maxPx/maxDisplayWidth); //$NON-NLS-1$			
			if ( LogConfig.LOG_ENABLE )
				AppLogger.logDebug( "MsgThumbBitmap", "MsgThumbBitmap getMsgDensity...DENSITY_MAX=" , maxDensity); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			if( LogConfig.LOG_ENABLE)
				AppLogger.logException( e );
			// Any failure falls back to the plain display density without caching it, so a later
			// call tries again.
			return getDensity( context );
		}
		
		return maxDensity;
	}

	/**
	 * Scales the bitmap to the thumb size. For 90 and 270 degrees, width and height are read
	 * swapped from thumbsize and the width and height arguments are ignored, because the decoded
	 * bitmap is still unrotated. A 240 x 180 thumb at 90 degrees is therefore scaled to 180 x 240.
	 * On failure the source is returned.
	 */
	public static Bitmap resizeBitmap(Bitmap bitmapSrc, FileData thumbsize, int iDegree, int width, int height)
	{
		try
		{
			int resizeWidth = width;
			int resizeHeight = height;
			
			if ( iDegree == 90 || iDegree == 270 )
			{
				resizeWidth = thumbsize.mImageThumbHeight;
				resizeHeight = thumbsize.mImageThumbWidth;
			}

			return Bitmap.createScaledBitmap(bitmapSrc, resizeWidth, resizeHeight, true);						
		}		
		catch (Exception e) 
		{
			if( LogConfig.LOG_ENABLE)
				AppLogger.logException( e );
			return bitmapSrc;
		}
		catch (OutOfMemoryError e) 
		{
			if( LogConfig.LOG_ENABLE)
				AppLogger.logErrorValues( "컨텐츠", "OutOfMemoryError!!!!!!!!!! MsgThumbBitmap::resizeBitmap" );  //$NON-NLS-1$ //$NON-NLS-2$
			System.gc();			
			return bitmapSrc;
		}
	}

	/**
	 * Two-pass decode that keeps memory bounded. It returns null for a null path, a missing file
	 * or any failure.
	 */
	public static Bitmap decodeSampledBitmap(String strImagePath, int reqWidth,
			int reqHeight) {
		try {
			if (strImagePath == null) {
				return null;
			}

			File imgFile = new File(strImagePath);
			if (!imgFile.exists()) {
				if (LogConfig.LOG_ENABLE)
					AppLogger.logErrorValues("컨텐츠", "MsgThumbBitmap decodeSampledBitmap 파일 존재하지 않음 strImagePath=", strImagePath); //$NON-NLS-1$ //$NON-NLS-2$
				return null;
			}

			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, only outWidth, outHeight and outMimeType are filled and
			// no pixels are allocated.
			BitmapFactory.decodeFile(strImagePath, options);

			// The sample size comes from the real bounds against the requested size, and the
			// second decode then loads pixels.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;
			options.inDither=true;
			
			// JPEG has no alpha, so RGB_565 uses half the memory of ARGB_8888.
			if ( "image/jpeg".equalsIgnoreCase(options.outMimeType))
			{
				options.inPreferredConfig=Bitmap.Config.RGB_565;
			}

			Bitmap bitmap = BitmapFactory.decodeFile(strImagePath, options);
			return bitmap;
		} catch (Exception e) {
			if( LogConfig.LOG_ENABLE)
				AppLogger.logException( e );
		}
		catch ( OutOfMemoryError oom )
		{
			if( LogConfig.LOG_ENABLE)
				AppLogger.logErrorValues( "컨텐츠", "OutOfMemoryError!!!!!!!!!! MsgThumbBitmap::decodeSampledBitmap" ); //$NON-NLS-1$ //$NON-NLS-2$
			System.gc();
		}

		return null;
	}

	/**
	 * Raw display density from the resources, or 1 if reading it throws.
	 */
	public static float getDensity( Context context ) 
	{
		float density = 1;

		try
		{
			density = context.getResources().getDisplayMetrics().density;
		}
		catch (Exception e)
		{			
			if( LogConfig.LOG_ENABLE)
				AppLogger.logException( e );
		}
		return density;
	}	

	/**
	 * Scales a base size by getMsgDensity and truncates it, so 240 with a cached 2.7 gives 648. If
	 * an exception occurs, the size is returned unscaled.
	 */
	public static int getMsgImageLayoutSize(Context context, int size)
	{
		int reSize = size;
		
		try
		{
			float density = getMsgDensity( context );
			reSize = (int) (((float)(size))*density);					
		}
		catch (Exception e)
		{			
			if( LogConfig.LOG_ENABLE)
				AppLogger.logException( e );
		}
		
		return reSize;
	}

	/**
	 * Same calculation as getMsgImageLayoutSize: the size times getMsgDensity, truncated, or the
	 * size unchanged on exception.
	 */
	public static int getMsgImageThumbSize(Context context, int size)
	{
		int reSize = size;
		
		try
		{
			float density = getMsgDensity( context );
			reSize = (int) (((float)(size))*density);					
		}
		catch (Exception e)
		{			
			if( LogConfig.LOG_ENABLE)
				AppLogger.logException( e );
		}
		
		return reSize;
	}	
	
	/**
	 * Builds the message thumbnail from the file at path, using the thumb and view sizes already
	 * stored on thumbsize. It returns null for missing arguments, unset sizes, a failed decode or
	 * OutOfMemoryError. Otherwise it returns the processed bitmap, or the decoded source when
	 * processing produced nothing.
	 */
	public static Bitmap makeBrariNorThumb(Context context, String path, FileData thumbsize ) 
	{
		Bitmap bitmapSrc = null;
		Bitmap bitmap = null;

		try
		{
			if ( thumbsize == null || path == null )
			{
				return null;
			}

			int iThumbWidth = thumbsize.mImageThumbWidth;
			int iThumbHeight = thumbsize.mImageThumbHeight;
			
			// Non-positive thumb sizes mean the sizes were never computed, so no thumbnail is
			// attempted.
			if ( iThumbWidth <= 0 || iThumbHeight <= 0 )
			{
				if( LogConfig.LOG_ENABLE)
					AppLogger.logErrorValues( "썸네일", "MsgThumbBitmap makeBrariNorThumb thumbWidth is 0"); //$NON-NLS-1$ //$NON-NLS-2$
				return null;
			}
			
			String strPath = path;

			try
			{
				// An empty path skips the fallback. decodeSampledBitmap then finds no such file
				// and returns null.
				if ( !strPath.isEmpty() )
				{
					File nImgFile = new File(strPath);

					// A missing file falls back to the BrariNor folder under public Pictures, using
					// the name from thumbsize. Errors here are swallowed and the original path is
					// used.
					if (nImgFile != null && !nImgFile.exists())
					{
						File folder = PublicStorage.getPublicStoragePictureDirectory();

						if ( folder != null )
						{
							strPath = PublicStorage.getPublicStoragePictureDirectory().getAbsolutePath() + "/BrariNor/" + thumbsize.getFileName();
						}
					}
				}
			}
			catch ( Exception e )
			{
				if( LogConfig.LOG_ENABLE)
					AppLogger.logException( e );
			}
			
			// Decode no larger than about 1280 px before scaling, so large photos never load at
			// full size.
			bitmapSrc = MsgThumbBitmap.decodeSampledBitmap( strPath, 1280, 1280 );
			if ( bitmapSrc == null )
			{
				return null;
			}
			
			if ( LogConfig.LOG_ENABLE )
			{
				AppLogger.logInfo( "썸네일", "MsgThumbBitmap makeBrariNorThumb ==> decodeSampledBitmap bitmap ", bitmapSrc.getWidth(), " X ", bitmapSrc.getHeight()); //$NON-NLS-1$
			}

			int iDegree = 0;
			
			// On Android T and later the degree is read through the content URI
			if ( AndroidUtil.hasAndroidT() )
			{
				Uri uri = app.media.FileUtils.getUriFromPathOrFile(context, strPath);
				iDegree = BitmapUtil.getDegree(uri, context);
			}
			else
			{
				iDegree = BitmapUtil.getDegree(strPath);
			}
			
			int iViewWidth = thumbsize.mImageViewWidth;
			int iViewHeight = thumbsize.mImageViewHeight;

			if ( LogConfig.LOG_ENABLE )
			{
				AppLogger.logErrorValues( "썸네일", "  "); //$NON-NLS-1$ //$NON-NLS-2$
				AppLogger.logErrorValues( "썸네일", "MsgThumbBitmap-----------------------------------"); //$NON-NLS-1$ //$NON-NLS-2$
				AppLogger.logInfo( "썸네일", "MsgThumbBitmap makeBrariNorThumb thumb = ", iThumbWidth, " X ", iThumbHeight, " (degree=", iDegree, ")"); //$NON-NLS-1$
				AppLogger.logInfo( "썸네일", "MsgThumbBitmap makeBrariNorThumb view = ", iViewWidth, " X ", iViewHeight);								
			}
			
			// The scaled result is still in the unrotated orientation, and cropBitmap rotates it
			// afterwards.
			bitmap = resizeBitmap(bitmapSrc, thumbsize, iDegree, iThumbWidth, iThumbHeight);		

			if ( LogConfig.LOG_ENABLE && bitmap != null )
			{
				AppLogger.logDebug( "썸네일", "MsgThumbBitmap makeBrariNorThumb ==> resizeBitmap bitmap ", bitmap.getWidth(), " X ", bitmap.getHeight()); //$NON-NLS-1$						
			}

			// Crop when the thumbnail is larger than the view in either dimension, or rotate when
			// a degree is set. Otherwise the scaled bitmap is used as it is. For quarter turns the
			// sizes are given in the unrotated orientation of the scaled bitmap.
			boolean bSwap = ( iDegree == 90 || iDegree == 270 );
			if (iDegree > 0 || iThumbWidth > iViewWidth || iThumbHeight > iViewHeight)
			{
				// If scaling yielded null, crop the decoded source instead. For example, a 240 x
				// 180 thumb with a 180 x 180 view at degree 0 is cut at x = 30 to 180 x 180. At 90
				// degrees the 180 x 240 scaled bitmap is cut at y = 30, then rotated.
				if ( bitmap != null )
					bitmap = cropBitmap( bitmap, iDegree, bSwap ? iThumbHeight : iThumbWidth, bSwap ? iThumbWidth : iThumbHeight, bSwap ? iViewHeight : iViewWidth, bSwap ? iViewWidth : iViewHeight );
				else
				{
					bitmap = cropBitmap( bitmapSrc, iDegree, bSwap ? iThumbHeight : iThumbWidth, bSwap ? iThumbWidth : iThumbHeight, bSwap ? iViewHeight : iViewWidth, bSwap ? iViewWidth : iViewHeight );
				}
				
				if ( LogConfig.LOG_ENABLE && bitmap != null )
				{
					AppLogger.logDebug( "썸네일", "MsgThumbBitmap makeBrariNorThumb ==> cropBitmap bitmap ", bitmap.getWidth(), " X ", bitmap.getHeight()); //$NON-NLS-1$						
				}
			}
		}
		catch ( Exception e )
		{
			if( LogConfig.LOG_ENABLE)
				AppLogger.logException( e );
		}
		catch (OutOfMemoryError e) 
		{
			// This log is written whether or not logging is enabled, and the finally block runs
			// before null is returned.
			AppLogger.logErrorValues( "썸네일", "OutOfMemoryError!!!!!!!!!! MsgThumbBitmap::makeBrariNorThumb" );  //$NON-NLS-1$ //$NON-NLS-2$
			
			return null;
		}
		finally
		{
			// Recycle the decoded source only when a different bitmap will be returned. The
			// helpers hand back their input on failure, and recycling it would return a dead
			// bitmap.
			if ( bitmap != null && bitmapSrc != null && bitmapSrc != bitmap )
			{
				try
				{
					bitmapSrc.recycle();
					bitmapSrc = null;
				} 
				catch ( Exception e )
				{
					if( LogConfig.LOG_ENABLE)
						AppLogger.logException( e );
				}
			}
		}
		
		// bitmapSrc is still set here only when no processed bitmap exists, because the finally
		// block clears it otherwise.
		if ( bitmap == null )
		{
			return bitmapSrc;
		}

		return bitmap;
	}
	
	/**
	 * Fills the original, thumb and view sizes on data in place, parsing the stored URI string for
	 * image reads. It must run before makeBrariNorThumb uses these sizes. When no dimensions can
	 * be found, the method returns early and the thumb fields keep their earlier values.
	 */
	public static void setUploadBrariNorThumbSize(Context context , String path, MsgFileData data ) 
	{
		try
		{
			if ( LogConfig.LOG_ENABLE )
			{
				String sdfs = "========> 원본 path=" + path + " / " + data.getFilePath(); //$NON-NLS-1$ //$NON-NLS-2$
				if ( LogConfig.LOG_ENABLE )
				{
					AppLogger.logInfo( "썸네일", sdfs );
				}
				AppLogger.logErrorValues( "썸네일", " 원본 uri=" + data.getFileUri()); //$NON-NLS-1$
				AppLogger.logInfo( "썸네일", "MsgThumbBitmap setBrariNorThumbSize 원본 width=", data.mImageOrgWidth,  ", height=", data.mImageOrgHeight, ", mime=", data.getMimeType()); //$NON-NLS-1$
			}

			// Dimensions are read from the file only when they are missing, so sizes already set
			// by the caller are kept.
			if ( data.mImageOrgWidth <= 0 || data.mImageOrgHeight <= 0 )
			{
				if ( data.isImageData() )
				{
					ImageSizeReader sizeReader = null;

					Uri fileUri = null;
					if ( data.getFileUri() != null )
					{
						fileUri = Uri.parse(data.getFileUri());
					}

					sizeReader = new ImageSizeReader( context, fileUri, path );

					// ImageSizeReader does its work in the constructor, so the fields can be read
					// right after it.
					data.mImageOrgWidth = sizeReader.width;
					data.mImageOrgHeight = sizeReader.height;	
				}
				else if ( data.isVideoData() )
				{
					VideoSizeReader sizeReader = new VideoSizeReader();
					sizeReader.width = 0;
					sizeReader.height = 0;
					sizeReader.fileLength = 0;
					// For video, only the path is passed here and no URI.
					sizeReader.loadVideoInfo( context, null, path); 

					try
					{
						// For large videos, no size or dimensions are copied. The check below then
						// returns with no thumb sizes.
						if (!app.message.FileUtils.isLargeVideoFile( sizeReader.fileLength ) )
						{
							data.setFileSize( sizeReader.fileLength );
							data.mImageOrgWidth = sizeReader.width;
							data.mImageOrgHeight = sizeReader.height;
						}
					}

					catch (Exception e)
					{
						if ( LogConfig.LOG_ENABLE )
						{
							AppLogger.logErrorValues( "썸네일", e.getMessage());
						}
					}
				}
			}

			if ( LogConfig.LOG_ENABLE )
			{
				AppLogger.logDebug( "썸네일", "MsgThumbBitmap setBrariNorThumbSize ==> 최종 Org width=", data.mImageOrgWidth, " height=", data.mImageOrgHeight);
			}

			if (data.mImageOrgWidth <= 0 || data.mImageOrgHeight <= 0 )
			{
				return;				
			}

			float desity_max = THUMB_DEFAULT_MAX;

			float desity_min = 40;

			if ( LogConfig.LOG_ENABLE )
				AppLogger.logInfo( "썸네일", "MsgThumbBitmap setBrariNorThumbSize ==> bitmap MAX=", desity_max, ", MIN=", desity_min); //$NON-NLS-1$

			// Thumb size comes from the original with max 240 and min 40. The view size is then
			// derived from that thumb with the last argument 1, so the two calls depend on each
			// other's order.
			ThumbSize thumbSize = new ThumbSize( desity_max, desity_min, (float)data.mImageOrgWidth, (float)data.mImageOrgHeight, 0);

			data.mImageThumbWidth = (int) thumbSize.width;
			data.mImageThumbHeight = (int) thumbSize.height;

			if ( LogConfig.LOG_ENABLE )
			{
				AppLogger.logDebug( "썸네일", "MsgThumbBitmap setBrariNorThumbSize ==> 최종 Thumb width=", data.mImageThumbWidth, " height=", data.mImageThumbHeight);
			}
			
			ThumbSize viewSize = new ThumbSize( desity_max, desity_min, thumbSize.width, thumbSize.height, 1);

			data.mImageViewWidth = (int) viewSize.width;
			data.mImageViewHeight = (int) viewSize.height;

			if ( LogConfig.LOG_ENABLE )
			{
				AppLogger.logDebug( "썸네일", "MsgThumbBitmap setBrariNorThumbSize ==> 최종 View width=", data.mImageViewWidth, " height=", data.mImageViewHeight);
			}
		}
		catch (Exception ex) 
		{
			if ( LogConfig.LOG_ENABLE )
			{
				AppLogger.logErrorValues( "썸네일", ex.getMessage());
				AppLogger.logException(ex);
			}
		}
		catch (OutOfMemoryError e) 
		{
			// OutOfMemoryError leaves data partly updated, with only the steps before the failure
			// applied.
			if( LogConfig.LOG_ENABLE)
				AppLogger.logErrorValues( "컨텐츠", "OutOfMemoryError - BitmapUtil::makeThumb");
		}
	}
	
	/**
	 * Same steps as the other overload, but uses the given fileUri directly for image reads and
	 * also passes it to the video reader.
	 */
	public static void setUploadBrariNorThumbSize(Context context , String path, MsgFileData data, Uri fileUri)
	{
		try
		{
			if ( LogConfig.LOG_ENABLE )
			{
				String sdfs = "========> 원본 path=" + path; //$NON-NLS-1$
				if ( LogConfig.LOG_ENABLE )
				{
					AppLogger.logInfo( "썸네일", sdfs );
				}
				AppLogger.logInfo( "썸네일", "MsgThumbBitmap setBrariNorThumbSize 원본 width=", data.mImageOrgWidth,  ", height=", data.mImageOrgHeight, ", mime=", data.getMimeType()); //$NON-NLS-1$
			}

			if ( data.mImageOrgWidth <= 0 || data.mImageOrgHeight <= 0 )
			{
				if ( data.isImageData() )
				{
					ImageSizeReader sizeReader = null;

					sizeReader = new ImageSizeReader(context, fileUri, path);

					data.mImageOrgWidth = sizeReader.width;
					data.mImageOrgHeight = sizeReader.height;
				}
				else if ( data.isVideoData() )
				{
					VideoSizeReader sizeReader = new VideoSizeReader();
					sizeReader.width = 0;
					sizeReader.height = 0;
					sizeReader.fileLength = 0;
					// Unlike the other overload, the video reader receives the URI as well as the
					// path.
					sizeReader.loadVideoInfo( context, fileUri, path);

					try
					{
						if (!app.message.FileUtils.isLargeVideoFile( sizeReader.fileLength ) )
						{
							data.setFileSize( sizeReader.fileLength );
							data.mImageOrgWidth = sizeReader.width;
							data.mImageOrgHeight = sizeReader.height;
						}
					}

					catch (Exception e)
					{
						if ( LogConfig.LOG_ENABLE )
						{
							AppLogger.logErrorValues( "썸네일", e.getMessage());
						}
					}
				}
			}

			if ( LogConfig.LOG_ENABLE )
			{
				AppLogger.logDebug( "썸네일", "MsgThumbBitmap setBrariNorThumbSize ==> 최종 Org width=", data.mImageOrgWidth, " height=", data.mImageOrgHeight);
			}

			// Without positive dimensions, the thumb and view fields are left untouched.
			if (data.mImageOrgWidth <= 0 || data.mImageOrgHeight <= 0 )
			{
				return;
			}

			float desity_max = THUMB_DEFAULT_MAX;

			float desity_min = 40;

			if ( LogConfig.LOG_ENABLE )
				AppLogger.logInfo( "썸네일", "MsgThumbBitmap setBrariNorThumbSize ==> bitmap MAX=", desity_max, ", MIN=", desity_min); //$NON-NLS-1$

			ThumbSize thumbSize = new ThumbSize( desity_max, desity_min, (float)data.mImageOrgWidth, (float)data.mImageOrgHeight, 0);

			data.mImageThumbWidth = (int) thumbSize.width;
			data.mImageThumbHeight = (int) thumbSize.height;

			if ( LogConfig.LOG_ENABLE )
			{
				AppLogger.logDebug( "썸네일", "MsgThumbBitmap setBrariNorThumbSize ==> 최종 Thumb width=", data.mImageThumbWidth, " height=", data.mImageThumbHeight);
			}

			// The view size is derived from the thumb just computed, not from the original
			// dimensions.
			ThumbSize viewSize = new ThumbSize( desity_max, desity_min, thumbSize.width, thumbSize.height, 1);

			data.mImageViewWidth = (int) viewSize.width;
			data.mImageViewHeight = (int) viewSize.height;

			if ( LogConfig.LOG_ENABLE )
			{
				AppLogger.logDebug( "썸네일", "MsgThumbBitmap setBrariNorThumbSize ==> 최종 View width=", data.mImageViewWidth, " height=", data.mImageViewHeight);
			}
		}
		catch (Exception ex)
		{
			if ( LogConfig.LOG_ENABLE )
			{
				AppLogger.logErrorValues( "썸네일", ex.getMessage());
				AppLogger.logException(ex);
			}
		}
		catch (OutOfMemoryError e)
		{
			if( LogConfig.LOG_ENABLE)
				AppLogger.logErrorValues( "컨텐츠", "OutOfMemoryError - BitmapUtil::makeThumb");
		}
	}
}
