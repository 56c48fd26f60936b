/*
 * Lets the user pick a rectangle of a bitmap and turns it into the cropped output image. onCreate
 * takes the bitmap from the "data" extra or decodes the intent's URI through loadImage.
 * startCropping then shows it in cropImageView and runs a ReloadCropBitmapRunnable on a worker
 * thread under a progress dialog. saveAndReturn crops highlightView's rectangle through cropImage,
 * writes it to tempPath/tempFileName and passes it on with cropLauncher. handleActivityResult can
 * load a new picture through loadFromIntent, which recycles the shared bitmap field before
 * replacing it and starts cropping again.
 */
package com.drabenia.android.brarinor.uclib.image.crop;

import app.message.FileUtil;
import app.permission.PermissionDialogHelper;
import androidx.core.content.ContextCompat;
import app.image.BitmapUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.storage.BrariNorPaths;
import app.file.share.AppLauncher;
import app.util3.AndroidUtil;
import app.util3.CompatUtils;
import crop.ActiconPanelView;
import app.crop.CropCancelClickListener;
import app.crop.CropDoneClickListener;
import app.crop.CropGalleryPermissionClickListener;
import app.crop.CropResultHandler;
import app.crop.InitCropMatrixRunnable;
import app.crop.ReloadCropBitmapRunnable;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The activity can crop specific region of interest from an image.
 */
public class CropImageActivity extends MonitoredActivity {

    public ActiconPanelView highlightView;
    public CropImageView cropImageView;
    
    public Bitmap bitmap;

    /**
     * Set by cropImage and cleared by saveAndReturn, so a second cropImage call made while a save
     * runs returns null.
     */
    public boolean saving;

    public int aspectX;
    public int aspectY;

    // Output image size
    public int outputX;
    public int outputY;
    
    /**
     * In cropImage, scale false with both output sizes set draws onto an exact outputX by outputY
     * canvas at 1:1, and scale true resizes the crop. scaleUp false keeps a crop smaller than the
     * output from being enlarged.
     */
    public boolean scale = true;
	public boolean scaleUp = true;

    /**
     * Filled by the bounds pass in loadImage. cropImage uses it only to pick ARGB_4444 for WBMP
     * sources.
     */
    public String outputMimeType = null;
    
    public final int imageMaxSize = 1024;
    
    public boolean editImage = true;
    
    public final String tempPath = BrariNorPaths.getCymeraTempPath();
    /**
     * Fixed once per activity instance, so the saved crop and the cleanup in handleActivityResult
     * use the same name.
     */
    public final String tempFileName = System.currentTimeMillis() + ".jpg";
    
    public final ActivityResultLauncher cropLauncher = registerForActivityResult(new StartActivityForResult(),
			new CropResultHandler(this));
    
    /**
     * Lets CropProgressTask post its cleanup back to the UI thread from the worker thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(2131493024);

        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        // Without extras, every option keeps its field default: true for scale, scaleUp and
        // editImage, and 0 for the sizes.
        if (extras != null) {
        	bitmap = CompatUtils.INSTANCE.getParcelableCompat(extras, "data", Bitmap.class);
            aspectX = extras.getInt("aspectX");
            aspectY = extras.getInt("aspectY");
            outputX = extras.getInt("outputX");
            outputY = extras.getInt("outputY");
            scale = extras.getBoolean("scale", true);
            scaleUp = extras.getBoolean("scaleUpIfNeeded", true);
            editImage = extras.getBoolean("editImage", true);
        }
        
        if (LogConfig.LOG_ENABLE) {
        	AppLogger.d("사진편집", "CropImageActivity mAspectX=", aspectX, ", mAspectY=", aspectY);
        	AppLogger.d("사진편집", "CropImageActivity mOutputX=", outputX, ", mOutputY=", outputY);
        	AppLogger.d("사진편집", "CropImageActivity mScale=", scale, ", mScaleUp=", scaleUp);
        	AppLogger.d("사진편집", "CropImageActivity mImageMaxSize=", imageMaxSize);
        }
		
        // A bitmap passed in the "data" extra wins, and the intent's data URI is decoded only
        // without it.
        if (bitmap == null) {
        	loadImage(intent.getData());
        }
        
    	// loadImage leaves bitmap null when decoding fails, and the activity then closes before
    	// any view is bound.
    	if ((bitmap = this.bitmap) == null) {
    		finish();
    		return;
    	}

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        cropImageView = (CropImageView) findViewById(2131296920);
        cropImageView.cropActivity = this;
        
        // 액션바의 취소 버튼
        findViewById(2131296718).setOnClickListener(new CropCancelClickListener(this));
        
        final TextView tv = (TextView)findViewById(2131296746);
        // editImage only toggles this view's visibility; its click listener is attached either
        // way.
        if (editImage) {
        	tv.setVisibility(View.VISIBLE);
        } else {
        	tv.setVisibility(View.GONE);
        }
        tv.setOnClickListener(new CropGalleryPermissionClickListener(this));
        
        // 확인 버튼
        findViewById(2131297780).setOnClickListener(new CropDoneClickListener(this));
        startCropping();
    }
    
    /**
     * On devices where hasAndroidU is true, READ_MEDIA_IMAGES being denied while
     * READ_MEDIA_VISUAL_USER_SELECTED is granted blocks loading and shows a denied-permission
     * dialog instead. Otherwise a RESULT_OK with data goes to loadFromIntent, and the temp copies
     * of tempFileName are deleted whatever the result code.
     */
    public static void handleActivityResult(final CropImageActivity activity, final ActivityResult activityResult) {
		boolean canLoad = true;
		if (AndroidUtil.hasAndroidU()) {
			// only the user-selected photos are accessible
			if (ContextCompat.checkSelfPermission(activity.mContext, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(activity.mContext, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) {
				canLoad = false;
			}
		}
        
        if (canLoad) {
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                final Intent dataIntent = activityResult.getData();
            
            if (dataIntent != null) {
                activity.loadFromIntent(dataIntent);
            }
            }
            // 잔여 파일 제거(temp 폴더)
            FileUtil.removeFile(activity, BrariNorPaths.getCymeraTempPath(), activity.tempFileName);
            FileUtil.removeFile(activity, BrariNorPaths.getCymeraPublicPath(activity.tempFileName), activity.tempFileName);
        } else {
        	new PermissionDialogHelper().showDeniedPermissionDialog(activity.mContext, activity.mContext.getString(2131954445));
        }
	}
    
    public final void loadFromIntent(Intent activityResult) {
    	String imagePath = activityResult.getStringExtra("picture_path");
        if ( imagePath != null && imagePath.length() > 0 ) {
        	// 선택한 사진 정보 확인
        	Uri dataUri;
        	if ( imagePath.startsWith("content") ) {
        		dataUri = Uri.parse(imagePath);
        	} else {
        		dataUri = Uri.parse( "file://" + imagePath );
        	}
        	
        	// The view's old state and highlight rectangles are dropped before the bitmap they
        	// refer to is recycled.
        	cropImageView.clear();
        	cropImageView.resetState();
        	cropImageView.highlightViews.clear();
        	
        	// current bitmap release - load image
        	if (bitmap != null) {
        		bitmap.recycle();
        		bitmap = null;
        	}
        	
        	loadImage(dataUri);
        	// The old bitmap is already recycled, so a failed decode leaves nothing to crop and
        	// ends the activity.
        	if (bitmap == null) {
        		finish();
        		return;
        	}
        	startCropping();
        } else {
        	Toast.makeText(this, 2131953557, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Decodes dataUri into bitmap in two passes through the ContentResolver. The first is a
     * bounds-only pass for size and MIME type, the second is the pixel decode with a power-of-two
     * inSampleSize, and the result is then rotated by the degree BitmapUtil reports. Exceptions
     * are only logged, so callers check bitmap for null afterwards.
     */
    public final void loadImage(Uri dataUri) {
    	
    	if (LogConfig.LOG_ENABLE) AppLogger.d("사진편집", "CropImageActivity loadImage target=", dataUri.toString());
    	
    	InputStream inputStream = null;
        try {
        	final String imagePath = dataUri.getPath();
        	ContentResolver cr = getContentResolver();
        	inputStream = cr.openInputStream(dataUri);
        	
        	// compute image sample size
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, opts);
            
            // calculate image resize ratio - maximum size by height and width
            final int originalImageSize = (opts.outHeight * opts.outWidth);
            // Sampling starts at 1024 squared, 1,048,576 pixels, and the exponent is log2(longest
            // side / 1024) rounded. For a 4000x3000 image the ratio is 0.256, and log2(3.9) ≈ 1.97
            // rounds to 2. inSampleSize 4 then decodes it at 1000x750.
            if (originalImageSize >= (imageMaxSize * imageMaxSize)) {
            	final double ratio = (double) imageMaxSize / (double) Math.max(opts.outHeight, opts.outWidth);
            	opts.inSampleSize = (int)Math.pow(2, (int)Math.round(Math.log(ratio)/Math.log(0.5d)));
            }
            
            // load bitmap after compute image sample size
            opts.inJustDecodeBounds = false;
            outputMimeType = opts.outMimeType;
            if (inputStream != null) {
            	inputStream.close();
            }
            
            // The bounds pass consumed the stream, so it is reopened for the pixel decode.
            inputStream = cr.openInputStream(dataUri);
            this.bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
            
            // rotate bitmap
            int degree = AndroidUtil.hasNougat() ? BitmapUtil.getDegree(dataUri, this) : BitmapUtil.getDegree(imagePath);
            this.bitmap = BitmapUtil.rotateBitmapByDegree(degree, this.bitmap);

        } catch (final IOException ex) {
        	if (LogConfig.LOG_ENABLE) AppLogger.e(ex);
        } catch (final Exception e) {
        	if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        } finally {
        	if (inputStream != null) {
        		try {
					inputStream.close();
				} catch (Exception e) { }
        	}
        }
    }
    
    /**
     * Does nothing once the activity is finishing. The progress dialog is indeterminate and cannot
     * be cancelled by the user.
     */
    public final void startCropping() {
    	
        if (isFinishing()) {
            return;
        }

        cropImageView.setImageBitmapResetBase(bitmap, true);

        final ProgressDialog progress = ProgressDialog.show(
                this, null, getString(2131955248), true, false);
        final CropImageActivity.CropProgressTask rubberStamper =
                new CropImageActivity.CropProgressTask(this, new ReloadCropBitmapRunnable(this), progress, mainHandler);
        new Thread(rubberStamper).start();
    }
    
    public final InitCropMatrixRunnable cropCallback = new InitCropMatrixRunnable(this);
    
    /**
     * Runs work off the UI thread and ties the progress dialog to the activity lifecycle. The
     * constructor registers the task as a listener, so the dialog is shown on start and hidden on
     * stop. When work ends, normally or by an exception, CropCleanupTask is posted to the handler;
     * if the activity is destroyed, the cleanup runs at once.
     */
    public static class CropProgressTask extends MonitoredActivity.LifeCycleListener implements Runnable {

        public final MonitoredActivity activity;
        public final ProgressDialog progressDialog;
        public final Runnable work;
        public final CropCleanupTask cleanupTask = new CropCleanupTask(this);
        public final Handler handler;
        
        public CropProgressTask(
                final MonitoredActivity activity,
                final Runnable work,
                ProgressDialog progress,
                final Handler handler) {
        	this.activity = activity;
            progressDialog = progress;
            this.work = work;
            activity.addLifeCycleListener(this);
            this.handler = handler;
        }
        
        @Override
        public void onActivityDestroyed(final MonitoredActivity activity) {
            // We don't change the progress dialog here because we want it to be
            // dismissed. Instead, we clean up things in another runnable so
            // that this function can be finished very quickly.
        	final Runnable cleanupTask = this.cleanupTask;
            // After the direct run, removeCallbacks drops any copy the worker has already posted,
            // so that copy does not run a second time.
            cleanupTask.run();
            handler.removeCallbacks(cleanupTask);
        }

        @Override
        public void onActivityStarted(final MonitoredActivity activity) {
            // We show the progress dialog here, because right after
            // onActivityStarted, the progress dialog will not be actually
            // shown if Activity.getWindow() is null. (You can read docs of
            // onActivityStarted for more details).
            progressDialog.show();
        }

        @Override
        public void onActivityStopped(final MonitoredActivity activity) {
            progressDialog.hide();
        }

        @Override
        public void run() {
        	final CropCleanupTask cleanupTask = this.cleanupTask;
            final Handler handler = this.handler;

            try {
                work.run();
            } finally {
                // Posting in finally gets the cleanup to the UI thread even if work throws.
                handler.post(cleanupTask);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // cropImageView is still null when onCreate finished early.
        if (cropImageView != null) {
            cropImageView.clear();
        }
        
        if (bitmap != null) {
            bitmap.recycle();
        }
        super.onDestroy();
    }

    /*
     * Crop the image and save it
     *
     */
    
    public static void saveAndReturn(final CropImageActivity activity) {
    	// cropImage sets saving to true. It is cleared here once the save attempt has finished,
    	// whether or not it succeeded.
    	final Bitmap croppedImage = activity.cropImage();
        // A null from cropImage (no highlight, a save already running, or out of memory) skips
        // saving, and a null file from saveImage skips the hand-off.
        if (croppedImage != null) {
        	final File savedFile = FileUtil.saveImage(croppedImage, activity.tempPath, activity.tempFileName);
        	if (savedFile != null) {
        		AppLauncher.gotoCymera(activity, 0, savedFile.getAbsolutePath(), new CropResultHandler(activity), activity.cropLauncher);
        	}
        }
        activity.saving = false;
    }
    
    /**
     * Crops highlightView's rectangle out of bitmap in one of three ways. With both output sizes
     * set and scale false, it draws onto an exact outputX by outputY canvas at 1:1. With either
     * size 0, it returns the plain crop. With both set and scale true, it resizes and centre-cuts
     * to outputX by outputY.
     */
    public final Bitmap cropImage() {
    	
    	if (this.highlightView == null) {
    		return null;
    	}

        if (saving == true) {
        	return null;
        } else {
        	saving = true;
        }
        
        if (LogConfig.LOG_ENABLE) AppLogger.d("사진편집", "CropImageActivity cropImage mOutputX=", outputX, ", mOutputY=", outputY, ", mScale=", scale, ", mSaving=", saving);
        
      	// RGB_565 has no alpha channel; only a WBMP source gets ARGB_4444.
      	Bitmap.Config outputConfig = Bitmap.Config.RGB_565;
    	if ( "image/vnd.wap.wbmp".equals(outputMimeType) ) {
    		outputConfig = Bitmap.Config.ARGB_4444;
    	}
        
        if (outputX != 0 && outputY != 0 && !scale)  {
        	
        	final Bitmap finalImage = Bitmap.createBitmap(outputX, outputY, outputConfig);
            final Canvas canvas = new Canvas(finalImage);
            final Rect imageAroundRect = highlightView.getCropRect();
            final Rect pasteOutputRect = new Rect(0, 0, outputX, outputY);

            // take the difference between imageAroundRect and pasteOutputRect as the adjusting diff,
            final int diffHalfWidth  = (imageAroundRect.width() - pasteOutputRect.width())/2;
            final int diffHalfHeight = (imageAroundRect.height() - pasteOutputRect.height())/2;
            imageAroundRect.inset(Math.max(0, diffHalfWidth), Math.max(0, diffHalfHeight));
            pasteOutputRect.inset(Math.max(0, -diffHalfWidth), Math.max(0, -diffHalfHeight));
            canvas.drawBitmap(bitmap, imageAroundRect, pasteOutputRect, null);

            return finalImage;
        }
        
        // Crop around the rectPick Rect which is user selection
        Rect r = highlightView.getCropRect();
        int width = r.width();
        int height = r.height();

        Bitmap croppedImage = Bitmap.createBitmap(width, height, outputConfig);
        {

            final Canvas canvas = new Canvas(croppedImage);
            final Rect dstRect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, r, dstRect, null);
        }
        
        // resize transforms image to final size - with centering
        if (outputX != 0 && outputY != 0 && scale) {
            
        	Matrix transform = new Matrix();
            int destWidth = outputX;
            int destHeight = outputY;
            boolean scaleUp = this.scaleUp;
            
            int deltaWidth = croppedImage.getWidth() - destWidth;
            int deltaHeight = croppedImage.getHeight() - destHeight;

            // Without scaleUp, a crop narrower or shorter than the target keeps its size, and its
            // centre is copied 1:1 into a target-sized ARGB_8888 bitmap. A 100x300 crop into
            // 200x200 gives src (0,50,100,250) and dst (50,0,150,200).
            if (!scaleUp && (deltaWidth < 0 || deltaHeight < 0)) {
                Bitmap b2 = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b2);

                int deltaXHalf = Math.max(0, deltaWidth / 2);
                int deltaYHalf = Math.max(0, deltaHeight / 2);
                Rect src = new Rect(
                        deltaXHalf,
                        deltaYHalf,
                        deltaXHalf + Math.min(destWidth, croppedImage.getWidth()),
                        deltaYHalf + Math.min(destHeight, croppedImage.getHeight()));

                int dstX = (destWidth  - src.width())  / 2;
                int dstY = (destHeight - src.height()) / 2;
                Rect dst = new Rect(
                        dstX,
                        dstY,
                        destWidth -  dstX,
                        destHeight - dstY);
                c.drawBitmap(croppedImage, src, dst, null);
                croppedImage.recycle();
                croppedImage = b2;

            } else {
            	// 비율을 유지 하면서 더 긴쪽의 비율을 구하고 그 비율로
            	// 타겟 사이즈에 맞도록 이미지 rescale 처리 한다.
            	float scaleRate;
                // Scales by the side that will fill the target, so the other side overflows and
                // the aspect ratio is kept. An 800x400 crop into 200x200 is wider than the target,
                // so the rate is 200/400 = 0.5, giving 400x200.
                if (croppedImage.getWidth() / (float)croppedImage.getHeight() > destWidth / (float)destHeight) {
                    scaleRate = destHeight / (float)croppedImage.getHeight();
                    
                    // Rates from 0.9 through 1.0 skip scaling, and the centre cut trims the excess
                    // instead. A 210x210 crop into 200x200 (rate ≈ 0.952) loses 5 px per side.
                    if (scaleRate < 0.9F || scaleRate > 1.0F) {
                        transform.setScale(scaleRate, scaleRate);
                    } else {
                        transform = null;
                    }
                    
                } else {
                    scaleRate = destWidth / (float)croppedImage.getWidth();
                    if (scaleRate < 0.9F || scaleRate > 1.0F) {
                        transform.setScale(scaleRate, scaleRate);
                    } else {
                        transform = null;
                    }
                }
                
                try {
            
	                // Crop the subset which fit to the destXXX again somewhere.
	                // if there are widths or heights left in the croppedImage.
	                // It should be scaled by upper scale-rate
	                Bitmap b2 = null;
	                if (transform != null) {
	                    b2 = Bitmap.createBitmap(croppedImage,
	                        0,
	                        0,
	                        croppedImage.getWidth(),
	                        croppedImage.getHeight(),
	                        transform,
	                        true);
	                } else {
	                	b2 = croppedImage;
	                }
	
	                // Bitmap.createBitmap can hand back its source unchanged, so the identity
	                // check keeps the result from being recycled.
	                if (b2 != croppedImage) {
	                	croppedImage.recycle();
	                	croppedImage = b2;
	                }
	
	                // extract the exactly expected center of the image
	                deltaWidth = Math.max(0, croppedImage.getWidth() - destWidth);
	                deltaHeight = Math.max(0, croppedImage.getHeight() - destHeight);
	                b2 = Bitmap.createBitmap(croppedImage,
	                        /*left   */ deltaWidth/2,
	                        /*top    */ deltaHeight/2,
	                        /*width  */ destWidth,
	                        /*height */ destHeight
	                );
	
	                if (b2 != croppedImage) {
	                	croppedImage.recycle();
	                	croppedImage = b2;
	                }
                } catch (OutOfMemoryError e) {
                	// After an OutOfMemoryError the method returns null, and saveAndReturn saves
                	// nothing.
                	AppLogger.e("OutOfMemoryError - CropImageActivity::transform");
                	croppedImage = null;
                }
            }
        }
        
        return croppedImage;
    }
}
