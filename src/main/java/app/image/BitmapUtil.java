package app.image;

import app.exif.ExifUtil;
import app.message.FileUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.storage.BrariNorPaths;
import app.util3.AndroidUtil;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers for sampled decoding, EXIF rotation, cropping and compressing bitmaps. Failures
 * are logged and reported as null, or as the original path.
 */
public class BitmapUtil{
	
	/**
	 * Finds the largest power of two that keeps both halved sides above the request, then caps it
	 * at 4. For 4000x3000 and a request of 500 the loop stops at 4, giving 1000x750. For 8000x6000
	 * the loop reaches 8, which is capped to 4, so the decode is still 2000x1500.
	 */
	public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if(width <= reqWidth && height <= reqHeight){
			inSampleSize = 1;
		}else{
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while(((halfHeight / inSampleSize) > reqHeight) && ((halfWidth / inSampleSize) > reqWidth)){
				inSampleSize *= 2;
			}
		} 
		if(LogConfig.LOG_ENABLE){
			AppLogger.logErrorValues("컨텐츠", "ImageMsgThumb calculateInSampleSize ==> inSampleSize=", inSampleSize);
		}
		if(inSampleSize > 4){
			inSampleSize = 4;
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorValues("컨텐츠", "ImageMsgThumb calculateInSampleSize ==> 4보다 크니까 다시 inSampleSize=", inSampleSize);
			}
		} 
		return inSampleSize; 
	}

	/**
	 * 파일 경로에서 긴 변이 imgMaxWH에 가깝도록 샘플링하여 디코딩
	 *
	 * @return null 이면 생성 실패
	 */
	public static Bitmap decodeSampledBitmap(String strImagePath, int imgMaxWH){
		if(strImagePath==null){
			AppLogger.logErrorValues("BitmapUtil", "decodeSampledBitmap strImagePath 없음");
			return null;
		}
		try{
			if(!new File(strImagePath).exists()){
				return null;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(strImagePath, options);
			options.inJustDecodeBounds = false;
			options.inSampleSize = computeSampleSize(options, imgMaxWH);
			options.inDither = true;
			if("image/jpeg".equalsIgnoreCase(options.outMimeType)){
				// JPEG has no alpha, so RGB_565 takes 2 bytes per pixel instead of 4.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
			}
			return BitmapFactory.decodeFile(strImagePath, options);
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}catch(OutOfMemoryError e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorMessage(e.getMessage());
			}
			System.gc();
		}
		return null;
	}

	/** 
	 * 썸네일 생성
	 *
	 * @param strImagePath
	 * @return null 이면 생성 실패
	 */
	public static Bitmap decodeSampledBitmap(String strImagePath, Context context, Uri uriFromFile, int imgMaxWH){
		if(strImagePath==null){
			AppLogger.logErrorValues("BitmapUtil", "decodeSampledBitmap strImagePath 없음");
			return null;
		}
		try{
			// The path must exist on disk even when a Uri is given; otherwise null is returned
			// before the Uri is read.
			File file = new File(strImagePath);
			if(file != null){
				if(!file.exists()){
					return null;
				}
			}

			InputStream inputStream = null;
			if(uriFromFile != null){
				inputStream = context.getContentResolver().openInputStream(uriFromFile);
			}

			Bitmap bmThumb = null;
			// -> 각각의 픽셀을 디코딩하지는 않고 사진에 대한 정보를 압축을 풀지 않고 추출
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;
		    if(inputStream!=null){
		    	try{
		    		BitmapFactory.decodeStream(inputStream, null, options);
		    	}finally{
		    		inputStream.close();
		    	}
		    }else{
		    	BitmapFactory.decodeFile(strImagePath, options);
		    }
		    
		    // -> 실제로 비트맵을 디코딩 하는 설정으로 변경 후 메모리 할당에 문제 없도록 inSampleSize도 설정
		    options.inJustDecodeBounds = false;
		    options.inSampleSize = computeSampleSize(options, imgMaxWH);

		    options.inPurgeable = true;
		    options.inDither = true;
		    if("image/jpeg".equalsIgnoreCase(options.outMimeType)){
		    	options.inPreferredConfig = Bitmap.Config.RGB_565;
		    }
			// 실제로 bitmap 디코딩 (첫 스트림은 이미 읽었으므로 다시 연다)
			if(uriFromFile != null){
				inputStream = context.getContentResolver().openInputStream(uriFromFile);
			}
			if(inputStream!=null){
				try{
					bmThumb = BitmapFactory.decodeStream(inputStream, null, options);
				}finally{
					inputStream.close();
				}
			}else{
				bmThumb = BitmapFactory.decodeFile(strImagePath, options);
			}
			
			return bmThumb;
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}catch(OutOfMemoryError e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorMessage(e.getMessage());
			}
			System.gc();
		}
		return null;
	}

	/**
	 * 긴 변이 target에 가장 가까워지는 2의 거듭제곱 샘플 크기
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int target) {
	    // Rounds log2(longer side / target) to the nearest power of two, so the result can
	    // overshoot or undershoot target. A 3200-pixel side with target 1280 gives log2(2.5)≈1.32,
	    // so 2, decoding to 1600. A 4000-pixel side gives log2(3.125)≈1.64, so 4, decoding to
	    // 1000. An image smaller than target gives a negative exponent and 0.5, which casts to 0;
	    // BitmapFactory treats any value up to 1 as 1. A failed bounds pass leaves the sides at
	    // -1, which makes the log NaN, rounds to 0 and returns 1.
	    return (int) Math.pow(2.0,
	            (int) Math.round(Math.log((double) target / Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
	}

	public static Bitmap decodeSampledBitmap2(Context context, String strImagePath, Uri uriFromFile, int imgMaxWidth, int imgMaxHeight){
		if(strImagePath==null){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorValues("BitmapUtil", "decodeSampledBitmap2 strImagePath 없음");
			}
			return null;
		}
		try{
			Bitmap bmThumb = null;
			if(uriFromFile != null){
				// Decodes the whole image once only to read its size, then decodes it again
				// sampled through decodeSampledBitmap.
				InputStream uriStream = context.getContentResolver().openInputStream(uriFromFile);
				try{
					bmThumb = BitmapFactory.decodeStream(uriStream);
				}finally{
					if(uriStream != null){
						uriStream.close();
					}
				}
			}else{
				bmThumb = BitmapFactory.decodeFile(strImagePath);
			}
			
			int iWidthOrg = bmThumb.getWidth();
			int iHeightOrg = bmThumb.getHeight();

			//이미지 회전된 경우 바꾸어 처리
			int degree;
			try{
				if(uriFromFile != null){
					degree = BitmapUtil.getDegree(uriFromFile, context);
				}else{
					degree = BitmapUtil.getDegree(strImagePath);
				}
			}catch(Exception e){
				degree = 0;
			}
			// For 90 and 270 the sides are swapped so the limits are compared in upright
			// orientation. If getDegree throws, for example with no orientation tag, the image
			// is treated as upright.
			if(degree == 90 || degree == 270){
				iWidthOrg = bmThumb.getHeight();
				iHeightOrg = bmThumb.getWidth();
			}
			// Both comparisons admit a square image, so one larger than a limit is sampled to
			// it. An image within its limits falls through to the last call with its
			// own side as target, giving sample size 1.
			if(iWidthOrg>=iHeightOrg && iWidthOrg>imgMaxWidth){
				return BitmapUtil.decodeSampledBitmap(strImagePath, context, uriFromFile, imgMaxWidth);
			}
			if(iHeightOrg>=iWidthOrg && iHeightOrg>imgMaxHeight){
				return BitmapUtil.decodeSampledBitmap(strImagePath, context, uriFromFile, imgMaxHeight);
			}
			if(iWidthOrg>iHeightOrg){
				return BitmapUtil.decodeSampledBitmap(strImagePath, context, uriFromFile, iWidthOrg);
			}
			return BitmapUtil.decodeSampledBitmap(strImagePath, context, uriFromFile, iHeightOrg);
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}catch(OutOfMemoryError e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorValues("OutOfMemoryError - BitmapUtil :: decodeSampledBitmap2() strImagePath=", strImagePath);
			}
			System.gc();
		}
		return null;
	}
	
	/** 
	 * bitmap 을 byte[]로 반환 (품질 80)
	 */ 
	public static byte[] bitmapToByteArray(Bitmap bitmap) { 
		return bitmapToByteArray(bitmap, 80);
	}

	/**
	 * bitmap 파일을 압축하여 byte[]로 반환
	 */
	public static byte[] bitmapToByteArray(Bitmap bitmap, int minQuality) {
		ByteArrayOutputStream byteArrayOutputStream = null; 
		byte[] byteArray = null;
		try{ 
			byteArrayOutputStream = new ByteArrayOutputStream();
			// The second argument is passed as the JPEG quality, from 0 to 100. A null bitmap
			// throws after the finally block has run.
			bitmap.compress(Bitmap.CompressFormat.JPEG, minQuality, byteArrayOutputStream);
			byteArray = byteArrayOutputStream.toByteArray();

		}finally{
			try{
				byteArrayOutputStream.close(); 
			}catch(IOException e){ 
			}
		}
		return byteArray; 
	}

	public static Bitmap decodeSampledSizeBitmap(byte[] byteImage, int imgMaxSize){
		if(byteImage == null || byteImage.length == 0)	return null;

		try{
			if(LogConfig.LOG_ENABLE){
				AppLogger.logDebug("BitmapUtil", "decodeSampledSizeBitmap imgMaxSize=", imgMaxSize);
			}

			Bitmap bmThumb = null;

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length, options);

			// -> 실제로 비트맵을 디코딩 하는 설정으로 변경 후 메모리 할당에 문제 없도록 inSampleSize도 설정
			options.inJustDecodeBounds = false;
			// Uses nearest-power sampling with no upper cap, unlike decodeSampledBitmap(byte[],
			// int).
			options.inSampleSize = computeSampleSize(options, imgMaxSize);

			options.inDither = true;
			if("image/jpeg".equalsIgnoreCase(options.outMimeType)){
				options.inPreferredConfig = Bitmap.Config.RGB_565;
			}

			// 실제로 bitmap 디코딩
			bmThumb = BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length, options);

			return bmThumb;
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}catch(OutOfMemoryError e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorMessage("OutOfMemoryError - BitmapUtil :: decodeSampledSizeBitmap())");
			}
			System.gc();
		}
		return null;
	}

	public static Bitmap decodeSampledBitmap(byte[] byteImage, int imgMaxWH){
		if(byteImage == null || byteImage.length == 0)	return null;

		try{
			if(LogConfig.LOG_ENABLE){
				AppLogger.logDebug("BitmapUtil", "decodeSampledBitmap imgMaxWH=", imgMaxWH);
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length, options);

			options.inJustDecodeBounds = false;
			// Unlike the other decoders this one uses calculateInSampleSize, which applies the
			// limit to both sides and caps the result at 4.
			options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, imgMaxWH, imgMaxWH);

			options.inDither = true;
			if("image/jpeg".equalsIgnoreCase(options.outMimeType)){
				options.inPreferredConfig = Bitmap.Config.RGB_565;
			}

			return BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length, options);
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}catch(OutOfMemoryError e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorMessage("OutOfMemoryError - BitmapUtil :: decodeSampledBitmap()");
			}
			System.gc();
		}
		return null;
	}

	/** 
	 * ImageView에서 bitmap 얻어오기
	 */ 
	public static Bitmap getBitmap(ImageView imgView){ 
		Bitmap bitmap = null; 
		// Throws ClassCastException, which is not caught here, when the view holds a drawable that
		// is not a BitmapDrawable.
		BitmapDrawable drawable = (BitmapDrawable)imgView.getDrawable(); 
		if(drawable != null) 
		bitmap = drawable.getBitmap(); 
		return bitmap; 
	}

	/** 
	 * InputStream 으로 부터 bitmap 생성 
	 */ 
	public static Bitmap getBitmap(InputStream inputStream){
		Bitmap bitmap = null;
		BitmapFactory.Options options = null;
		try{
			options = new BitmapFactory.Options();
			// inJustDecodeBounds를 true로 하면 decode에서 null을 리턴한다. (Bitmap은 안만들어짐) 대신 options에 이미지의 정보만 넣어주게 된다.
			// 꼼수라고 보면될거 같다. 즉 여기서 얻어진 options를 통해서 easy하게 inSampleSize 옵션을 잡아줄 수가 있다.
			options.inJustDecodeBounds = false;
			// The options object is not passed to the decoder. The stream is not closed here, and
			// any Exception yields null.
			bitmap = BitmapFactory.decodeStream(inputStream);
		}catch(Exception e){ 
		}
		return bitmap; 
	}

	public static Bitmap getBitmap(String imagePath){
		Bitmap bitmap = null;
		BitmapFactory.Options options = null; 
		try{ 
			options = new BitmapFactory.Options();
			// inJustDecodeBounds를 true로 하면 decode에서 null을 리턴한다. (Bitmap은 안만들어짐) 대신 options에 이미지의 정보만 넣어주게 된다.
			// 꼼수라고 보면될거 같다. 즉 여기서 얻어진 options를 통해서 easy하게 inSampleSize 옵션을 잡아줄 수가 있다.
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(imagePath, options);
		}catch(Exception e){ 
		}
		return bitmap; 
	}

	public static int getBitmapOfWidth(String imagePath){
		int bmpHeight = 0;
		BitmapFactory.Options options = null;
		try{ 
			options = new BitmapFactory.Options();
			// inJustDecodeBounds를 true로 하면 decode에서 null을 리턴한다. (Bitmap은 안만들어짐) 대신 options에 이미지의 정보만 넣어주게 된다.
			// 꼼수라고 보면될거 같다. 즉 여기서 얻어진 options를 통해서 easy하게 inSampleSize 옵션을 잡아줄 수가 있다.
			options.inJustDecodeBounds = true;
			// When decoding fails, BitmapFactory sets outWidth to -1, so -1 is returned. The value
			// is 0 only when an exception is thrown.
			BitmapFactory.decodeFile(imagePath, options);
			bmpHeight = options.outWidth;
		}catch(Exception e){ 
		}
		return bmpHeight; 
	}

	public static int getBitmapOfHeight(String imagePath){
		int bmpHeight = 0;
		BitmapFactory.Options options = null; 
		try {
			options = new BitmapFactory.Options();
			// inJustDecodeBounds를 true로 하면 decode에서 null을 리턴한다. (Bitmap은 안만들어짐) 대신 options에 이미지의 정보만 넣어주게 된다.
			// 꼼수라고 보면될거 같다. 즉 여기서 얻어진 options를 통해서 easy하게 inSampleSize 옵션을 잡아줄 수가 있다.
			options.inJustDecodeBounds = true;
			// An undecodable file gives -1 here as well; the value is 0 only after an exception.
			BitmapFactory.decodeFile(imagePath, options);
			bmpHeight = options.outHeight;
		} catch(Exception e) { 
		}
		return bmpHeight; 
	}

	/**
	 * 원 모양으로 잘라낸 비트맵 만들기
	 */
	public static Bitmap getCircelBitmap(Bitmap bitmap){
		Bitmap newBitmap = null;
		if(bitmap == null){
			return null;
		}
		try{
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// The radius comes from the shorter side, so a non-square bitmap is clipped to the
			// largest centred circle. For 200x100 the radius is 50.
			float radius = Math.min(width, height) / 2.0f;
			Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			canvas.drawARGB(0, 0, 0, 0);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(0xffffffff);
			canvas.drawCircle(width / 2, height / 2, radius, paint);
			Rect rect = new Rect(0, 0, width, height);
			// SRC_IN keeps bitmap pixels only where the white circle was drawn; everything else
			// stays transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
			newBitmap = output;
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}
		return newBitmap;
	}

	 /** 
	  * bitmap 썸네일 만들기
	  *  
	  * @param path 
	  * @param thumbSize - thumbnail size 
	  * @return bitmap 
	  */ 
	 public static synchronized Bitmap makeThumb(String path, int thumbSize) {

         if(path == null) {
                  return null;
         }

         Bitmap thumbnailBitmap = null;
         Bitmap resizedSizedBitmap = null;

         try {
                  // The file is first decoded with its longer side near 1280 and only then cropped
                  // and scaled. This keeps the full-size image out of memory.
                  final int sampledSize = 1280;

                  resizedSizedBitmap = decodeSampledBitmap(path, sampledSize);

                  if(resizedSizedBitmap != null){
                	  int cropWidth = resizedSizedBitmap.getWidth();
                	  int cropHeight = resizedSizedBitmap.getHeight();

                	  int rectSize = Math.min(cropWidth, cropHeight);

					  int rotation = 0;
					  try {
						  rotation = getDegree(path);
					  } catch (Exception e) {
						  rotation = 0;
					  }

					  Matrix matrix = new Matrix();

					  if (rotation > 0) {
						  matrix.postRotate(rotation);
					  }

					  // The centred square is cropped and rotated in one step. For 1000x750,
					  // rectSize is 750 and the x offset is 125.
					  thumbnailBitmap = Bitmap.createBitmap(resizedSizedBitmap,
							  cropWidth == rectSize ? 0 : (cropWidth - rectSize) / 2,
							  cropHeight == rectSize ? 0 : (cropHeight - rectSize) / 2,
							  rectSize, rectSize,
							  matrix, true);

                	  thumbnailBitmap = Bitmap.createScaledBitmap(thumbnailBitmap, thumbSize, thumbSize, true);
                  }
         } catch (Exception e) {
                   if(LogConfig.LOG_ENABLE) {
                          AppLogger.logException(e);
                   }
         } catch (OutOfMemoryError e) {
                   if(LogConfig.LOG_ENABLE) {
                          AppLogger.logErrorMessage("OutOfMemoryError - BitmapUtil::makeThumb");
                   }
                   return null;
         } finally {
                   // createBitmap can return its source unchanged, so the intermediate is recycled
                   // only when it is not the bitmap being returned.
                   if(resizedSizedBitmap != null && resizedSizedBitmap != thumbnailBitmap) {
                             try {
                                      resizedSizedBitmap.recycle();
                             } catch (Exception e2) {
                                      if(LogConfig.LOG_ENABLE) {
                                               AppLogger.logException(e2);
                                      }
                             }
                    }
          }
		return thumbnailBitmap;
	}
	 
	 /** 
	  * bitmap 만들기
	  *  
	  * @param bmp 
	  * @param wh - thumbnail size
	  * @return bitmap
	  */
	 public static synchronized Bitmap makeThumb(Bitmap bmp, int wh){ 
		Bitmap newBitmap = null; 
		if(bmp != null){ 
			try{ 
				int width = bmp.getWidth(), 
					height = bmp.getHeight(); 
				int newWh = Math.min(width, height); 
				newBitmap = Bitmap.createBitmap(bmp, 
						width == newWh ? 0 : (width - newWh) / 2,
						height == newWh ? 0 : (height-newWh) / 2, 
						newWh, 
						newWh, 
						null, 
						true);
				newBitmap = Bitmap.createScaledBitmap(newBitmap, wh, wh, true);
			}catch(Exception e){ 
				if(LogConfig.LOG_ENABLE){
					AppLogger.logException(e);
				}
			}catch(OutOfMemoryError e){
				AppLogger.logErrorMessage("OutOfMemoryError - BitmapUtil::makeThumb");
				newBitmap = null;
			} 
		} 
		return newBitmap; 
	} 

	/*
	 * 요청한 사이즈 비율에 맞게 비트맵을 리턴한다.
	 */
	public static Bitmap resizeBitmapByMax(Bitmap orgBitmap, int maxWidth, int maxHeight, boolean isRatio){
		if(orgBitmap == null){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorValues("BitmapUtil", "resizeBitmapByMax...bitmap is null");
			}
			return null;
		}
		
		Bitmap newBitmap = orgBitmap;
		
		// Width is fitted first and height is then checked on the result, so both limits hold. For
		// 2000x1000 with limits 800x300, the width step gives 800x400 and the height step gives
		// 600x300. The input itself is returned when it already fits.
		if(newBitmap.getWidth() > maxWidth){
			newBitmap = resizeBitmapByMaxWidth(newBitmap, maxWidth, isRatio);
		}
		if(newBitmap.getHeight() > maxHeight){
			newBitmap = resizeBitmapByMaxHeight(newBitmap, maxHeight, isRatio);
		}
		
		return newBitmap;
	}
	
	/*
	 * 비트맵의 길이에 비례함 maxwidth 사이즈를 만들어 리턴한다.
	 */
	public static Bitmap resizeBitmapByMaxWidth(Bitmap orgBitmap, int maxWidth, boolean isRatio){
		Bitmap modifiedBitmap = orgBitmap;
		
		// When isRatio is true the bitmap is scaled to maxWidth even if it is narrower, which
		// enlarges it. The new height is truncated: 1000x750 to 800 gives 600.
		if(orgBitmap.getWidth() > maxWidth || isRatio){
			int minusHeight = (int)((float)maxWidth / orgBitmap.getWidth()  * orgBitmap.getHeight());
			modifiedBitmap = Bitmap.createScaledBitmap(orgBitmap, maxWidth, minusHeight, true);
		}else{
			return modifiedBitmap;
		}
		
		return modifiedBitmap;
	}


        /*
         * 비트맵의 높이에 비례함 maxHeight 사이즈를 만들어 리턴한다.
         */
        public static Bitmap resizeBitmapByMaxHeight(Bitmap orgBitmap, int maxHeight, boolean isRatio){
           Bitmap modifiedBitmap = orgBitmap;
  
           // When isRatio is true the bitmap is scaled to maxHeight even if it is shorter. The new
           // width is truncated.
           if(orgBitmap.getHeight() > maxHeight || isRatio){
              int minusWidth = (int)((float)maxHeight / orgBitmap.getHeight()  * orgBitmap.getWidth());
              modifiedBitmap = Bitmap.createScaledBitmap(orgBitmap, minusWidth, maxHeight, true);
           }else{
              return modifiedBitmap;
           }
  
           return modifiedBitmap;
        }
	
	/**
	 * 
	 * 이미지 파일을 압축하여 생성한다.
	 * @param strTargetPath : 압축 파일이 저장될 경로
	 * @param strFileName 	: 원본 이미지 파일 경로
	 * @param quality 		: 저장될 이미지파일의 품질 (1~99 외에는 원본)
	 * @param bitmap 		: Bitmap 데이터
	 * @return 
	 * 압축 파일이 원본보다 작으면 압축 파일의 경로를 반환한다.
	 * 그 외의 경우나 실패할 경우 strFileName을 반환한다.
	 */
	public static String compressBitmapFile(String strTargetPath, String strFileName, int quality, Bitmap bitmap){
		if(quality <= 0 || quality >= 100){
			return strFileName;
		}
		try{
			File fileSaveDir = new File(strTargetPath);
			if(!fileSaveDir.exists()){
				fileSaveDir.mkdirs();
			}
			Bitmap.CompressFormat compressType = Bitmap.CompressFormat.JPEG;
			String strFileExt = FileUtils.getFileExtension(strFileName);
			// The comparison is case-sensitive, so only a lower-case "png" extension keeps PNG
			// output.
			if("png".equals(strFileExt)){
				// png 파일은 PNG 형식으로 압축
				compressType = Bitmap.CompressFormat.PNG;
			}
			String strCompressFilePath = BrariNorPaths.getCompressFilePath(strTargetPath, strFileName);
			if(LogConfig.LOG_ENABLE){
				AppLogger.logInfo("파일업로드", "compressFilePath=", strCompressFilePath);	
			}
			FileOutputStream fos = new FileOutputStream(strCompressFilePath);
			try{
				bitmap.compress(compressType, quality, fos);
				fos.flush();
			}finally{
				try{
					fos.close();
				}catch (Exception ee) {
					if(LogConfig.LOG_ENABLE){
						AppLogger.logException(ee);
					}
				}
			}
			//Bitmap할당해제
			try{
				// From here on the caller's bitmap is recycled. When quality is outside 1..99 it
				// returns early and the bitmap is left untouched.
				bitmap.recycle();
			}catch (Exception ee) {
				if(LogConfig.LOG_ENABLE){
					AppLogger.logException(ee);
				}
			}
			//원본사이즈보다 압축된 사이즈가 더 큰 경우는 원본 파일 사용
			File fCompressFile = new File(strCompressFilePath);
			File fOriginFile = new File(strFileName);
			// The compressed copy is kept only if it is strictly smaller; otherwise it is deleted
			// and the original path is returned.
			if(fCompressFile.length() < fOriginFile.length()){
				return strCompressFilePath;
			}else{
				fCompressFile.delete();
				return strFileName;
			}
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}catch(OutOfMemoryError e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorMessage(e.getMessage());	
			}
			System.gc();
		}
		return strFileName;
	}
	
	/**
	 * 
	 * 이미지 파일을 회전 보정 후 압축하여 생성한다.
	 * @param strContext : Context
	 * @param strTargetPath : 압축 파일이 저장될 경로
	 * @param strFileName 	: 원본 이미지 파일 경로
	 * @param imgSize 		: 이미지 최대 크기 사이즈
	 * @param quality 		: 저장될 이미지파일의 품질 (1~99 외에는 원본)
	 * @return 
	 * 압축 파일이 원본보다 작으면 압축 파일의 경로를 반환한다.
	 * 그 외의 경우나 실패할 경우 strFileName을 반환한다.
	 */
	static public String convertImageFile(Context strContext, String strTargetPath, String strFileName, int imgSize, int quality){
		try{
			Bitmap bitmap;
			// On Android T and later the file is read through a content Uri; older versions read
			// the path directly. Any failure returns the original path.
			if(AndroidUtil.hasAndroidT()){
				bitmap = decodeBitmapImageRotate(strContext, strFileName, app.media.FileUtils.getUriFromPathOrFile(strContext, strFileName), imgSize);
			}else{
				bitmap = decodeBitmapImageRotate(strFileName, imgSize);
			}
			if(bitmap == null){
				return strFileName;
			}

			return BitmapUtil.compressBitmapFile(strTargetPath, strFileName, quality, bitmap);
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}catch(OutOfMemoryError e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorMessage(e.getMessage());
			}
			System.gc();
		}
		return strFileName;
	}
	
	public static int convertDipToPixel(Context context, int dip) { 
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Adding 0.5 rounds to the nearest pixel for positive values. At density 2.75, 10dp
		// becomes 27.5 + 0.5, which is 28.
		return (int)(dip * dm.density + 0.5f); 
	} 

	public static int convertPixelToDip(Context context, int pix) { 
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Undoes the rounding offset of convertDipToPixel: 28px at density 2.75 gives 27.5 / 2.75,
		// which is 10.
		return (int)((pix - 0.5f) / dm.density); 
	}

	public static Bitmap bitmapJoin(Bitmap bgImage, Bitmap topImage){ 
		Bitmap newBitmap = null; 
		if(bgImage != null  && topImage != null){ 
			try{ 
				int imageWidth = bgImage.getWidth(); 
				int imageHeight = bgImage.getHeight();
				// The top image is stretched to the background size before drawing. Neither input
				// is recycled.
				Bitmap tmpTop = Bitmap.createScaledBitmap(topImage, imageWidth, imageHeight, true);
				Bitmap joinedBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(joinedBitmap); 
				canvas.drawBitmap(bgImage, 0, 0, null);
				canvas.drawBitmap(tmpTop, 0, 0, null);
				newBitmap = joinedBitmap;
			}catch(Exception e){ 
				if(LogConfig.LOG_ENABLE){
					AppLogger.logException(e);
				}
			}
		} 
		return newBitmap; 
	}
	
	public static Bitmap bitmapRegion(Bitmap bitmap, int lt, int rt, int lb, int rb){ 
		Bitmap newBitmap = null;
		try{
			int width = bitmap.getWidth();
			int height = bitmap.getHeight(); 
			Bitmap regionBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(regionBitmap); 
			canvas.drawARGB(0, 0xff, 0xff, 0xff); 
			Paint paint = new Paint(); 
			paint.setAntiAlias(true); 
			paint.setColor(0xffffffff); 
			// RoundRectShape reads radii pairs as top-left, top-right, bottom-right, bottom-left.
			// Here that gives lt, rt, rb and lb to those corners in that order.
			float[] roundedRect = {lt, lt, rt, rt, rb, rb, lb, lb};
			ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(roundedRect, null, null));
			shape.setBounds(0, 0, width, height); 
			shape.draw(canvas);
			Rect rect = new Rect(0, 0, width, height); 
			paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint); 
			newBitmap = regionBitmap;
		}catch(Exception e){ 
			if(LogConfig.LOG_ENABLE){
				AppLogger.logDebug("Fail bitmapRegion\n");
			}
		} 
		return newBitmap; 
	}

	public static Bitmap drawableToBitmap(Drawable drawable){
		try{
			// Drawables without an intrinsic size report -1, so createBitmap throws and null is
			// returned.
			Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
			return null;
		}
	}

	static public Bitmap decodeBitmapImageRotate(String strTargetPath, int imgSize) {
		Bitmap bitmap = decodeSampledBitmap(strTargetPath, imgSize);
		if(bitmap == null || bitmap.getWidth() < 0 || bitmap.getHeight() < 0){
			return null;
		}
		try{
			int degree = BitmapUtil.getDegree(strTargetPath);
			// When getDegree throws, the unrotated bitmap is returned rather than null.
			if(degree > 0){
				bitmap = rotateBitmapByDegree(degree, bitmap);
			}
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorValues("파일전송", e.getMessage());
			}
		}
		return bitmap;
	}
	
	public static Bitmap decodeBitmapImageRotate(Context context, String strTargetPath, Uri uriFromFile, int imgSize) {
		Bitmap bitmap = decodeSampledBitmap(strTargetPath, context, uriFromFile, imgSize);
		if(bitmap == null || bitmap.getWidth() < 0 || bitmap.getHeight() < 0){
			return null;
		}
		try{
			int degree = BitmapUtil.getDegree(uriFromFile, context);
			if(degree > 0){
				bitmap = rotateBitmapByDegree(degree, bitmap);
			}
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorValues("파일전송", e.getMessage());
			}
		}
		return bitmap;
	}
	
	/**
	 * Throws when the orientation tag is absent, because parseInt gets null. Callers that catch
	 * this fall back to an unrotated bitmap. Flip and transpose orientations
	 * map to 0, so mirrored images are not corrected.
	 */
	public static int getDegree(String strFilePath) throws Exception{
		try{
			ExifInterface exifInterface = new ExifInterface(strFilePath);
			String degree = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
			int iDegree = Integer.parseInt(degree);
			int exifDegree = 0;
			
			if(iDegree == ExifInterface.ORIENTATION_ROTATE_90) {
				exifDegree = 90;
			}else if(iDegree == ExifInterface.ORIENTATION_ROTATE_180) {
				exifDegree = 180;
			}else if(iDegree == ExifInterface.ORIENTATION_ROTATE_270) {
				exifDegree = 270;
			}else{
				exifDegree = 0;
			}
			return exifDegree;
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
			throw new Exception();
		}
	}

	@TargetApi(Build.VERSION_CODES.N)
	public static int getDegree(Uri uri, Context context) throws Exception{
		try(InputStream in = context.getContentResolver().openInputStream(uri)){
			int degree = Integer.parseInt(ExifUtil.getExifInterface(in).getAttribute(ExifInterface.TAG_ORIENTATION));
			int exifDegree = 0;
			if(degree == ExifInterface.ORIENTATION_ROTATE_90) {
				exifDegree = 90;
			}else if(degree == ExifInterface.ORIENTATION_ROTATE_180) {
				exifDegree = 180;
			}else if(degree == ExifInterface.ORIENTATION_ROTATE_270) {
				exifDegree = 270;
			}else{
				exifDegree = 0;
			}
			return exifDegree;
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
			throw new Exception();
		}
	}

	public static Bitmap rotateBitmapByDegree(int degree, Bitmap bitmap){
		Bitmap rotateBitmap = bitmap;
		if(rotateBitmap == null){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorValues("파일전송", "rotateBitmapByDegree...bitmap is null");
			}
			return null;
		}else if(degree < 0){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorValues("파일전송", "rotateBitmapByDegree...bitmap degree is 0");
			}
			return rotateBitmap;
		}

		try{
			Matrix matrix = new Matrix();
			matrix.preRotate(degree);
			rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}catch(OutOfMemoryError e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logErrorMessage(e.getMessage());
			}
		}
		return rotateBitmap;
	}
	
	/** 
	 * 좌우 반전한 정사각형 썸네일 만들기 (원본 bitmap은 recycle 된다)
	 */ 
	public static synchronized Bitmap makeSnapThumb(Bitmap bitmap, int rotation, int wh){ 
		Bitmap thumb = null, resizeBitmap = null;
		if(bitmap != null){ 
			try{ 
				int width = bitmap.getWidth(), height = bitmap.getHeight();
				int targetWh = Math.min(width, height);
				
				Matrix matrix = new Matrix();
				
				if(rotation > 0)
					matrix.preRotate(rotation);
				
				// postScale runs after the rotation, so the mirror is applied to the already
				// rotated image. On an Exception the unscaled crop, possibly null, is returned
				// instead.
				matrix.postScale(-1, 1);		// 좌 우 반전
				
				resizeBitmap = Bitmap.createBitmap(bitmap, width == targetWh ? 0 : (width - targetWh) / 2, height == targetWh ? 0 : (height - targetWh) / 2, targetWh, targetWh, matrix, true); 
				thumb = Bitmap.createScaledBitmap(resizeBitmap, wh, wh, true);
			}catch(Exception e){ 
				if(LogConfig.LOG_ENABLE){
					AppLogger.logException(e);
				}
				thumb = resizeBitmap;
			}catch(OutOfMemoryError e){
				if(LogConfig.LOG_ENABLE){
					AppLogger.logErrorMessage("OutOfMemoryError - BitmapUtil::makeThumb");
				}
				System.gc();
				thumb = null;
			}finally{
				// The input bitmap is always recycled, even on failure, so the caller must not use
				// it after this call.
				bitmap.recycle();
			}
		} 
		return thumb; 
	}

}
