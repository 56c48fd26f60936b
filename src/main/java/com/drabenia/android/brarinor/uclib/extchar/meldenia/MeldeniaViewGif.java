/*
 * ImageView that plays an animated strip bitmap frame by frame, sized to the scaled image unless a
 * fitHeight is set. setMeldenia stores the expected size, frame count and scale, then either
 * replays when the URL is unchanged or calls downloadImg, which fetches through
 * NetworkImageFetcher with a GifPostLoadCallback. The static onImageLoaded checks a loaded bitmap
 * against the stored size, keeps an ARGB_4444 copy in gifBitmap, and starts or stops the timer by
 * aniMode. startTimer schedules GifRedrawTask every 250ms, and drawMeldenia plays the frames twice
 * before stopTimer holds the last frame and tells the stop listener. Until gifBitmap exists a
 * shared loading image loops; a set failBitmap replaces all drawing, and a tap retries.
 */
package com.drabenia.android.brarinor.uclib.extchar.meldenia;

import meldenia.view.MeldeniaStopListener;
import meldenia.view.MeldeniaUtils;
import meldenia.view.GifImageLoadCallback;
import meldenia.view.GifPostLoadCallback;
import meldenia.view.GifRedrawTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.async.StringUtil;
import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;
import app.image2.NetworkImageFetcher;
import app.log.AppLogger;
import app.log.LogConfig;

import image.download.ImageDownloader;

import java.util.Timer;

/**
 * This ImageView plays an meldenia frame by frame when aniMode is set. It shows a loading image
 * until the bitmap arrives, and a failure image that retries on tap.
 */
public class MeldeniaViewGif extends ImageView
{
	public final Context context;
	
    /**
     * This value is handed to the stop listener when an animated view stops.
     */
    public String dbColumnSeq = null;
    public String imageUrl = null;
    public boolean aniMode = true;
    public int meldeniaWidth = 0;
    public int meldeniaHeight = 0;
    public int frameCount = 0;
    /**
     * This scale applies when fitHeight is 0, both for measuring and for drawing.
     */
    public float scaleFactor = 1f;
    /**
     * A value above 0 switches to the ImageView's own measuring and draws frames scaled to this
     * height.
     */
    public int fitHeight = 0;
    public Paint paint = null;
    public NetworkImageFetcher imageLoader = null;
    /**
     * setImageBitmap stores the bitmap here only; super.setImageBitmap is not called.
     */
    public Bitmap imageBitmap = null;
	/**
	 * When set, onDraw draws only this image, and a tap inside the box retries the download.
	 */
	public Bitmap failBitmap = null;
    public Bitmap gifBitmap = null;
    public MeldeniaStopListener stopListener = null;
    public Timer timer = null;
    public long startTime = 0;
    /**
     * Counts the replays done since startTimer; drawMeldenia stops once it reaches 1.
     */
    public int repeatCount = 0;
    
	public MeldeniaViewGif(Context context)
	{
		super(context);
		
		this.context = context;
		paint = new Paint();
		imageLoader = new NetworkImageFetcher(context, CacheType.MELDENIA_DETAIL_4);
	}

    /**
     * Starts a fresh download of the given URL; onImageLoaded uses it when a null image arrives
     * with a URL.
     */
    public final void loadImage(String imageUrlNew)
    {
		ImageDownloader imageDownloader = new ImageDownloader(context, false);
		imageDownloader.setOnAsyncImageDownload(new GifImageLoadCallback(this, imageUrlNew));
		imageDownloader.download(CacheType.MELDENIA_DETAIL_4, imageUrlNew, this);
    }
    
    public final void drawMeldenia(Canvas canvas, boolean useHolder, Paint paint, Bitmap bitmap)
    {
        try
        {
        	int frameCount = useHolder ? 4 : this.frameCount;
        	int fixFrameCount = frameCount - 1;
        	// The default is the last frame, which stays on screen once stopTimer has zeroed
        	// startTime.
        	int frameLocation = fixFrameCount;

        	if(useHolder == false) // 기존 액티콘
        	{
        		if(startTime != 0)//애니가 처음 시작됬으면..
        		{
        			// Example with 3 frames: 750ms gives checkFrame 3. The first time, repeatCount
        			// goes from 0 to 1 and playback restarts at frame 0; the next overflow calls
        			// stopTimer.
        			int checkTime = (int) (System.currentTimeMillis() - startTime);
                    int checkFrame = checkTime / 250;
        			if ( checkFrame >= frameCount )
        			{
                        if ( repeatCount >= 1 )
                            stopTimer();
                        else
                        {
                            repeatCount++;
                            startTime = System.currentTimeMillis(); // 한 번 더 반복
                            frameLocation = 0;
                        }
        			}
                    else
                        frameLocation = checkFrame;
        		}
        	}
        	else
            {
                // 아직 애니 스타트를 안했으면
                // 시작!
                if ( startTime == 0 )
                    startTimer();

                // The loading image loops over 4 frames without end and starts the timer itself on
                // first draw.
                int checkTime = (int) (System.currentTimeMillis() - startTime);
                frameLocation = checkTime / 250;
                if(frameLocation >= frameCount)
                {
                    startTime = System.currentTimeMillis(); // 무한반복 위해서 셋팅
                    frameLocation = 0;
                }
            }
        	
        	// With fitHeight set, the frame is scaled so its height equals fitHeight. Example:
        	// fitHeight 200 and meldeniaHeight 100 give 2.0.
        	if(this.fitHeight > 0)
        	{
        		MeldeniaUtils.drawBitmap
        		(
        				context, 
        				canvas, 
        				paint, 
        				getWidth(),
                        this.fitHeight, 
        				bitmap,
        				0,
        				0,
                        frameLocation, 
        				useHolder ? 140 : this.meldeniaHeight,
        				(float) this.fitHeight / (float) (useHolder ? 140 : this.meldeniaHeight)
        		);
        	}
        	else
        	{
				if(LogConfig.LOG_ENABLE) AppLogger.d("액티콘", "MeldeniaInReplyView drawMeldenia mScaleFactor=", scaleFactor);
        		MeldeniaUtils.drawBitmap
        		(
        				context,
        				canvas,
        				paint,
        				getWidth(),
        				getHeight(),
        				bitmap,
        				0,
        				0,
                        frameLocation,
        				useHolder ? 140 : this.meldeniaHeight,
        				useHolder ? MeldeniaUtils.getScale(context, false) : scaleFactor
        		);
        	}
        }
        catch(Exception e)
        {
        	// Clears gifBitmap and failBitmap, so the next onDraw shows the loading image.
        	recycle();
        	if(LogConfig.LOG_ENABLE) AppLogger.e(e);
		}
    }
    
    public final void startTimer()
    {
    	// Only one redraw task runs at a time. Resetting startTime and repeatCount gives a full
    	// two-pass playback again.
    	if(timer != null) timer.cancel();
    	timer = new Timer();
    	// 250ms 마다 한 프레임씩 다시 그림
    	timer.scheduleAtFixedRate(new GifRedrawTask(this), 0, 250);
		startTime = System.currentTimeMillis();
        repeatCount = 0;
    }

    @Override
    public void destroyDrawingCache()
    {
		imageUrl = null;
		// aniMode is set to false before stopTimer, so this reset never notifies the stop
		// listener.
		aniMode = false;
	    meldeniaWidth = 0;
	    meldeniaHeight = 0;
	    frameCount = 0;
	    scaleFactor = 1f;
	    stopTimer();
	    
	    Bitmap bitmap = gifBitmap;
    	if(bitmap != null && bitmap.isRecycled() == false) bitmap.recycle();
    	gifBitmap = null;
    	
    	super.destroyDrawingCache();
    }

    public void downloadImg()
    {
    	// The old bitmap is released first, so onDraw shows the loading image until the fetch
    	// finishes.
    	Bitmap bitmap = gifBitmap;
    	if(bitmap != null && bitmap.isRecycled() == false) bitmap.recycle();
    	gifBitmap = null;
    	
        String url = imageUrl;
        GifPostLoadCallback callback = new GifPostLoadCallback(this, url);
        imageLoader.setImageWorkerListener(callback);
        imageLoader.loadImage(url, this, null, null);
    }

    public final void stopTimer()
    {
    	if(timer != null) timer.cancel();
    	// Zeroing startTime makes drawMeldenia hold the last frame. The listener is told only for
    	// animated views, with dbColumnSeq, which may be null.
    	startTime = 0;
        repeatCount = 0;
    	if(aniMode && stopListener != null) stopListener.onStopMeldeniaAnimation(dbColumnSeq);
    }
    
    @Override
    public final void onDraw(Canvas canvas)
    {
		// The failure image is drawn at its own size, centred. Example: a 300x200 view and a
		// 100x50 image translate by (100, 75).
		if(failBitmap != null)
		{
            Rect src = new Rect();
            src.left = 0;
            src.right = failBitmap.getWidth();
            src.top = 0;
            src.bottom = failBitmap.getHeight();
            Rect dst = new Rect();
            dst.left = 0;
            dst.right = failBitmap.getWidth();
            dst.top = 0;
            dst.bottom = failBitmap.getHeight();
            canvas.translate((getWidth() - failBitmap.getWidth()) / 2, (getHeight() - failBitmap.getHeight()) / 2);
			canvas.drawBitmap(failBitmap, src, dst, null);
			return;
		}
		
    	Bitmap bitmap = gifBitmap;
    	if(bitmap == null)
    	{
    		// The loading image is drawn with a null paint, and the ImageView's own drawing is
    		// skipped.
    		bitmap = MeldeniaUtils.getCommonLoadinImg(context);
    		if(bitmap != null) drawMeldenia(canvas, true, null, bitmap);
    		return;
    	}
        drawMeldenia(canvas, false, paint, bitmap);
    	// The ImageView content is drawn over the strip frame.
    	super.onDraw(canvas);
    }
    
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Without a fitHeight the view is sized to the scaled meldenia: 100x80 at scale 1.5 gives
        // 150x120.
        if(this.fitHeight > 0)
        {
        	// The parent's constraints decide the size when fitHeight is set.
        	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else
        {
        	setMeasuredDimension
        	(
        			(int)(this.meldeniaWidth * scaleFactor), 
        			(int)(this.meldeniaHeight * scaleFactor)
        	);
        }
    }

	public MeldeniaViewGif(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.context = context;
		paint = new Paint();
		imageLoader = new NetworkImageFetcher(context, CacheType.MELDENIA_DETAIL_4);
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the initial press is checked; all other events go to the ImageView.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			int eventX = (int)event.getX();
			int eventY = (int)event.getY();
			
			// 액티콘 영역 안을 눌렀을 때만 처리
			if(!(meldeniaWidth * scaleFactor < eventX) && !(meldeniaHeight * scaleFactor < eventY))
			{
				// Touches inside the scaled meldenia box, edges included, restart the animation, or
				// retry the download after a failure. These touches are consumed.
				if(failBitmap == null)
					startTimer();
				else
				{
					// The retry runs only when a URL is known.
					if(!StringUtil.isNullOrBlank(imageUrl)) downloadImg();
				}
				return true;
			}
		}
		
		return super.onTouchEvent(event);
	}
    
    public void recycle()
    {
    	Bitmap bitmap = gifBitmap;
    	if(bitmap != null && bitmap.isRecycled() == false) bitmap.recycle();
    	gifBitmap = null;
    	// Clearing failBitmap also ends the failure display.
    	failBitmap = null;
    }

    public void setMeldenia(String productSeq, String meldeniaUrl, boolean aniMode, int width, int height, int frame)
    {
    	// Delegates with no dbColumnSeq, so the stop listener receives null.
    	setMeldenia(null, productSeq, meldeniaUrl, aniMode, width, height, frame);
    }

    public void setMeldenia(String dbColumnSeq, String productSeq, String meldeniaUrl, boolean aniMode, int width, int height, int frame)
    {
    	// The previous URL is kept to tell a replay apart from a new meldenia.
    	String url = imageUrl;
    	this.dbColumnSeq = dbColumnSeq;
    	imageUrl = meldeniaUrl;
    	this.aniMode = aniMode;
        this.meldeniaWidth = width;
        this.meldeniaHeight = height;
        this.frameCount = frame;
        scaleFactor = MeldeniaUtils.getScale(context, MeldeniaUtils.isBrariNorMeldenia(productSeq));

		if(LogConfig.LOG_ENABLE)
		{
            AppLogger.i("MeldeniaInReplyView", "======================= setMeldeniaInfo =======================");
			AppLogger.i("MeldeniaInReplyView", "mDbColumnSeq = " + this.dbColumnSeq);
			AppLogger.i("MeldeniaInReplyView", "mImageURL = " + imageUrl);
			AppLogger.i("MeldeniaInReplyView", "mAniMode = " + this.aniMode);
			AppLogger.i("MeldeniaInReplyView", "mMeldeniaWidth = " + this.meldeniaWidth);
			AppLogger.i("MeldeniaInReplyView", "mMeldeniaHeight = " + this.meldeniaHeight);
			AppLogger.i("MeldeniaInReplyView", "mMeldeniaFrame = " + this.frameCount);
			AppLogger.i("MeldeniaInReplyView", "mScaleFactor = " + scaleFactor);
			AppLogger.i("MeldeniaInReplyView", "==============================================================");
		}

        // onMeasure depends on the new size and scale, so a new layout pass is requested.
        requestLayout();
    	// For the same URL, only animated views replay. A new or first URL stops a static view's
    	// timer and downloads again.
    	if(url != null && url.equals(imageUrl))
    	{
            if(aniMode)
    		{
    			startTimer();
    		}
    	}
        else
    	{
    		if(aniMode == false) stopTimer();
    		downloadImg();
    	}
    }

    public void setFitHeight(int fitHeight)
    {
    	this.fitHeight = fitHeight;
		// fitHeight drawing rescales the bitmap, so bitmap filtering is switched on.
		paint.setFilterBitmap(true);
	}
    
    @Override
	public void setImageBitmap(Bitmap bm)
	{
		imageBitmap = bm;
	}

    public void setOnStopMeldeniaAniListener(MeldeniaStopListener listener)
    {
    	stopListener = listener;
    }
    
    /**
     * A loaded bitmap must have width meldeniaWidth and height at least meldeniaHeight. Otherwise it
     * is recycled and evicted, and the timer state is left as is.
     */
    public static void onImageLoaded(MeldeniaViewGif meldeniaViewGif, Bitmap loadedImage, String loadedImageUrl)
	{
		Context context = meldeniaViewGif.context;
		try
		{			
			if(loadedImage != null)
			{
				// Any earlier failure is cleared once a bitmap arrives.
				meldeniaViewGif.failBitmap = null;
				
				if((loadedImage.getWidth() != meldeniaViewGif.meldeniaWidth || loadedImage.getHeight() < meldeniaViewGif.meldeniaHeight))
				{
					loadedImage.recycle();
					if(loadedImageUrl != null)
					{
						ImageCacheManager.getInstance(context, CacheType.MELDENIA_DETAIL_4).removeImageCache(loadedImageUrl);
						AppLogger.e("MeldeniaInReplyView", "액티콘 이미지 정보 불일치로 캐쉬에서 삭제");
					}
					if(LogConfig.LOG_ENABLE) AppLogger.e("MeldeniaInReplyView", "액티콘 이미지 정보 불일치");
					return;
				}
				else if(loadedImage.isRecycled())
				{
					if(LogConfig.LOG_ENABLE) AppLogger.e("MeldeniaInReplyView", "이미 Recycled된 이미지");
					return;
				}

				// The copy is owned by the view; loadedImage itself is left to the caller.
				meldeniaViewGif.gifBitmap = loadedImage.copy(Bitmap.Config.ARGB_4444, true);
			}
			else
			{
				// A null image with no URL shows the failure image; with a URL, the download is
				// tried again.
				if(loadedImageUrl == null)
				{
					meldeniaViewGif.failBitmap = MeldeniaUtils.getCommonLoadinFailImg(context);
				}
				else
				{
					meldeniaViewGif.loadImage(loadedImageUrl);
				}
			}
			
			meldeniaViewGif.postInvalidate();
			
			// After a stored copy, a failure image or a retry, the timer follows aniMode; the
			// early returns above skip this step.
			if(meldeniaViewGif.aniMode)
			{
				meldeniaViewGif.startTimer();
			}
			else
			{
				meldeniaViewGif.stopTimer();
			}
		}
		catch(OutOfMemoryError e)
		{
			// gifBitmap is released and failBitmap cleared, so the loading image is shown again.
			meldeniaViewGif.recycle();
			if(LogConfig.LOG_ENABLE) AppLogger.e(e.getMessage());
		}
		catch(Exception e)
		{
			meldeniaViewGif.recycle();
			if(LogConfig.LOG_ENABLE) AppLogger.e(e);
		}
	}
}
