/*
 * Draws one frame of an animated strip bitmap at a time inside a preview area of fixed height, and
 * shows a placeholder until setMeldeniaBitmap accepts a real bitmap. setMeldeniaData stores the
 * expected width, height, frame count and scale. It then takes the image from ImageCacheManager,
 * or hands a MeldeniaLoadCallback to an ImageDownloader. startAnimation schedules a
 * MeldeniaRedrawTask every 250ms and records startTime, and drawMeldenia picks the frame from the
 * time elapsed since then. The inner AnimationGroup holds a fade entry (type 0) and a move entry
 * (type 1); onDraw takes the paint alpha from it and keeps invalidating until every entry reports
 * done.
 */
package com.drabenia.android.brarinor.uclib.extchar.meldenia;

import meldenia.view.MeldeniaLoadCallback;
import meldenia.view.MeldeniaRedrawTask;
import meldenia.view.MeldeniaUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.image.BitmapUtil;
import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;

import image.download.ImageDownloader;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Draws one frame of an meldenia bitmap at a time, moving to the next every 250ms, and uses
 * placeholderBitmap until a real bitmap is set.
 */
public class MeldeniaView extends View
{
	public static final int ZERO = 0;
	
	/**
	 * While cachedBitmap is null, this bitmap is drawn as a 4-frame strip laid out for a height of
	 * 140. recycle() releases it too.
	 */
	public Bitmap placeholderBitmap;
	public final Context context;
	
    /**
     * The expected size of the real bitmap, set by setMeldeniaData; setMeldeniaBitmap rejects any
     * bitmap whose width differs or whose height is smaller.
     */
    public int meldeniaWidth = 0;
    public int meldeniaHeight = 0;
    public int frameCount = 0;
	public float scale = 1.0f;
	/**
	 * This is the target drawing height that drawMeldenia compares meldeniaHeight against; both
	 * constructors set it 10dp below previewHeight.
	 */
	public int fitHeight = 0;
	public boolean previewVisible = false;
	/**
	 * This is 154dp in pixels; onMeasure always reports it as the measured height.
	 */
	public int previewHeight = 0;
	
	public MeldeniaDetailData detailData = null;
	public Paint paint = null;
    
	/**
	 * This is an ARGB_4444 copy owned by this view; whoever replaces it recycles the old one
	 * first.
	 */
	public Bitmap cachedBitmap = null;
	public Timer timer = null;
	/**
	 * A value of 0 means no animation has started, so drawMeldenia shows the last frame of a real
	 * bitmap.
	 */
	public long startTime = 0;
	/**
	 * It is non-null only while a fade is running; onDraw sets it back to null once every entry is
	 * done.
	 */
	public AnimationGroup animationGroup = null;
	
	public MeldeniaView(Context context)
	{
		super(context);
		
		this.context = context;
		paint = new Paint();
		placeholderBitmap = MeldeniaUtils.getBitmapFromRawResource(context, 2131886081);
		previewHeight = BitmapUtil.convertDipToPixel(context, 154);
		setFitHeight(previewHeight - BitmapUtil.convertDipToPixel(context, 10));
	}
	
	/**
	 * Any running timer is cancelled first so only one redraw task ticks, and startTime is reset
	 * so drawMeldenia counts frames from zero again.
	 */
	public final void startAnimation()
	{
		if(timer != null) timer.cancel();
		timer = new Timer();
		// 250ms 마다 한 프레임씩 다시 그림
		timer.scheduleAtFixedRate(new MeldeniaRedrawTask(this), 0, 250);
		// Only the preview strip, from the top to previewHeight, is invalidated.
		postInvalidate(0, 0, getWidth(), previewHeight);
		startTime = System.currentTimeMillis();
	}
	
	/**
	 * Picks the frame index from elapsed time, 250ms per frame, and then chooses one of three
	 * layouts by meldeniaHeight, even when the placeholder is drawn. The placeholder always counts
	 * 4 frames with a height of 140. Any exception recycles both bitmaps.
	 */
	public final void drawMeldenia(Canvas canvas, boolean useHolder, Paint paint, Bitmap bitmap)
	{
		try
		{
			int frameCount = useHolder ? 4 : this.frameCount;
			int fixFrameCount = frameCount - 1;
			// The default is the last frame, which stays on screen when a real bitmap has
			// startTime 0.
			int frameLocation = fixFrameCount;
			
			if(useHolder == false) // 기존 액티콘
			{
				if(startTime != 0)//애니가 처음 시작됬으면..
				{
					long checkTime = System.currentTimeMillis() - startTime;
					frameLocation = (int) checkTime / 250;
					// Example with 5 frames: 600ms gives frame 2, and from 1250ms the index is
					// clamped to 4. The last frame starts at 1000ms and is held until 1800ms have
					// passed, then startAnimation restarts at frame 0.
					if(frameLocation >= frameCount) frameLocation = fixFrameCount;//애니 멈추어짐
					
					// 마지막 프레임 뒤 800ms 쉬고 다시 시작
					if(checkTime > (fixFrameCount * 250 + 800))
						startAnimation();
				}
			}
			else
			{
				// 아직 애니 스타트를 안했으면
				// 시작!
				if ( startTime == 0 )
					startAnimation();
				
				// The placeholder loops without end: with 4 frames, 1000ms gives index 4, which
				// wraps to 0 and moves startTime to now.
				int checkTime = (int) (System.currentTimeMillis() - startTime);
				frameLocation = checkTime / 250;
				if(frameLocation >= frameCount)
				{
					startTime = System.currentTimeMillis(); // 무한반복 위해서 셋팅
					frameLocation = 0;
				}
			}
			
			// A bitmap taller than fitHeight is scaled down to it. Example: fitHeight 300 and
			// meldeniaHeight 400 give a scale of 0.75, drawn 10 pixels from the top.
			if(this.meldeniaHeight > this.fitHeight)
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
						10,
						frameLocation,
						useHolder ? 140 : this.meldeniaHeight, 
						(float) this.fitHeight / (float) (useHolder ? 140 : this.meldeniaHeight)
				);
			}
			else if(this.meldeniaHeight < this.fitHeight * 0.6666667F)
			{
				// A bitmap shorter than two thirds of fitHeight is scaled up to two thirds and
				// centred. Example: fitHeight 300 and meldeniaHeight 150 give tempHeight 200, a
				// top of (300-200)/2+10 = 60, and a scale of 200/150.
				int tempHeight = (int) (this.fitHeight * 0.6666667F);
				MeldeniaUtils.drawBitmap
				(
						context, 
						canvas, 
						paint, 
						getWidth(),
						tempHeight, 
						bitmap, 
						0, 
						(this.fitHeight - tempHeight) / 2 + 10,
						frameLocation, 
						useHolder ? 140 : this.meldeniaHeight,
						(float) tempHeight / (float) (useHolder ? 140 : this.meldeniaHeight)
				);
			}
			else
			{
				// Otherwise the bitmap uses the whole view with the scale from setMeldeniaData, or
				// the default scale for the placeholder.
				MeldeniaUtils.drawBitmap
				(
						context, 
						canvas, 
						paint,
						getWidth(),
						getHeight(),
						bitmap,
						0,
						10,
						frameLocation, 
						useHolder ? 140 : this.meldeniaHeight,
						useHolder ? MeldeniaUtils.getScale(context, false) : this.scale
				);
			}
		}
		catch(Exception e)
		{
			recycle();
			if(LogConfig.LOG_ENABLE) AppLogger.e(e);
		}
	}
	
	public MeldeniaView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.context = context;
		paint = new Paint();
		placeholderBitmap = MeldeniaUtils.getBitmapFromRawResource(context, 2131886081);
		previewHeight = BitmapUtil.convertDipToPixel(context, 154);
		setFitHeight(previewHeight - BitmapUtil.convertDipToPixel(context, 10));
	}
	
	/**
	 * The bitmap is accepted only if its width equals meldeniaWidth and its height is at least
	 * meldeniaHeight, so setMeldeniaData must run first. Null is ignored.
	 */
	public final void setMeldeniaBitmap(Bitmap bitmap, String imageURL)
	{
		if(bitmap != null)
		{
			try
			{
				if(bitmap.getWidth() != this.meldeniaWidth || bitmap.getHeight() < this.meldeniaHeight)
				{
					if(LogConfig.LOG_ENABLE)
					{
						AppLogger.e("MeldeniaView", "액티콘 이미지 정보 불일치로 캐쉬에서 삭제....");
						AppLogger.d("MeldeniaView", "액티콘 이미지 정보 mMeldeniaWidth=", this.meldeniaWidth, ", mMeldeniaHeight=", this.meldeniaHeight);
						AppLogger.d("MeldeniaView", "액티콘 실제 bitmap 이미지 bitmapWidth=", bitmap.getWidth(), ", bitmapHeight=", bitmap.getHeight());
						if(imageURL == null || "".equals(imageURL)) AppLogger.e("MeldeniaView", "액티콘 이미지 url 정보도 없음 imageURL=", imageURL);
					}
					
					// The bitmap that does not match is recycled and its cache entry removed, so a
					// later lookup for this URL misses and it is loaded again.
					bitmap.recycle();
					if(imageURL != null) ImageCacheManager.getInstance(context, CacheType.MELDENIA_DETAIL_4).removeImageCache(imageURL);
					return;
				}
				
				Bitmap previousBitmap = cachedBitmap;
				// The previous copy is released before it is replaced, so only one owned bitmap is
				// held.
				if(previousBitmap != null && previousBitmap.isRecycled() == false) previousBitmap.recycle();
				cachedBitmap = null;
				
				// A mutable ARGB_4444 copy is kept; the bitmap passed in is not recycled here.
				Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_4444, true);
				this.cachedBitmap = copy;
				
				// A fresh group makes onDraw fade the new bitmap in over FADE_ANIME_TIME (500ms).
				this.animationGroup = new AnimationGroup();
				FadeAnimation fadeAni = (FadeAnimation)this.animationGroup.getAnimationByType(0);
				// 페이드 인
				if(fadeAni != null) fadeAni.SetAniType(0, TimedAnimation.FADE_ANIME_TIME, 0);
				startAnimation();
			}
			catch(OutOfMemoryError e)
			{
				// When memory runs out, whatever cachedBitmap holds at that point is recycled.
				bitmap = cachedBitmap;
				if(bitmap != null && bitmap.isRecycled() == false) bitmap.recycle();
				if(LogConfig.LOG_ENABLE) AppLogger.e(e.getMessage());
			}
			catch(Exception e)
			{
				recycle();
				if(LogConfig.LOG_ENABLE)	AppLogger.e(e);
			}
		}
	}

    public MeldeniaDetailData getMeldeniaData()
    {
    	return detailData;
    }

    public void initMeldeniaData()
    {
    	// Only the data reference is cleared; bitmaps and the timer are left as they are.
    	detailData = null;
    }
    
    public boolean isPreviewVisible()
    {
    	return previewVisible;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
    	super.onDraw(canvas);
    	
    	boolean useHolder = false;
    	// cachedBitmap is preferred; if both it and the placeholder are null, nothing is drawn.
    	Bitmap bitmap = cachedBitmap;
    	if(bitmap == null)
    	{		
    		bitmap = placeholderBitmap;
    		if(bitmap == null) return;
    		useHolder = true;
    	}
    	
    	AnimationGroup aniAlpha = this.animationGroup;
    	Paint paint = this.paint;
    	if(aniAlpha != null)
    	{
	    	// The alpha is read before isDone, so the last fading frame is still drawn with its
	    	// computed alpha. The repeated postInvalidate drives the next fade step.
	    	int aniValue = aniAlpha.GetAlpha();
	    	if(aniAlpha.isDone()) this.animationGroup = null;
	    	paint.setAlpha(aniValue);
	    	drawMeldenia(canvas, useHolder, paint, bitmap);
	    	postInvalidate(ZERO, ZERO, getWidth(), previewHeight);
    	}
    	else
    	{
    		// With no fade running, the frame is drawn fully opaque.
    		paint.setAlpha(255);
    		drawMeldenia(canvas, useHolder, paint, bitmap);
    	}
    }
    
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The width follows the parent spec, and the height is always previewHeight.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), previewHeight);
    }
    
    @Override
    protected void onAttachedToWindow()
    {
    	super.onAttachedToWindow();
    	// Restarts only an animation that had begun before and whose timer was cancelled on
    	// detach.
    	if(timer == null && startTime != 0) startAnimation();
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
    	// startTime is kept, so onAttachedToWindow can tell that the animation was running.
    	if(timer != null)
    	{
    		timer.cancel();
    		timer = null;
    	}
    	super.onDetachedFromWindow();
    }
    
    public void recycle()
    {
    	Bitmap bitmap = cachedBitmap;
    	// Both bitmaps are recycled, but the fields still refer to them.
    	if(bitmap != null && bitmap.isRecycled() == false) bitmap.recycle();
    	
    	bitmap = placeholderBitmap;
    	if(bitmap != null && bitmap.isRecycled() == false) bitmap.recycle();
    }
    
    /**
     * item must be non-null. Dimensions are stored before loading because setMeldeniaBitmap checks
     * the bitmap against them.
     */
    public void setMeldeniaData(MeldeniaDetailData item)
    {
    	this.detailData = item;
    	String productSeq = item.productSeq;

    	int width = item.meldeniaImgWidth;
    	int height = item.meldeniaImgHeight;
    	int frame = item.meldeniaImgFrame;
    	
        this.meldeniaWidth = width;
        this.meldeniaHeight = height;
        this.frameCount = frame;
    	// The scale depends on whether productSeq is one that isBrariNorMeldenia accepts.
    	this.scale = MeldeniaUtils.getScale(context, MeldeniaUtils.isBrariNorMeldenia(productSeq));
    	
    	try
    	{
    		Bitmap bitmap = cachedBitmap;
	    	// The old bitmap is released before loading, so onDraw falls back to the placeholder
	    	// in the meantime.
	    	if(bitmap != null && bitmap.isRecycled() == false) bitmap.recycle();
	    	cachedBitmap = null;
    	}
    	catch(Exception e)
    	{
    		if(LogConfig.LOG_ENABLE) AppLogger.e(e);
    	}
    	
    	String url = item.meldeniaImgM2;
    	// A cache hit sets the bitmap synchronously; on a miss, MeldeniaLoadCallback gets the
    	// downloaded image later.
    	Bitmap bitmap = ImageCacheManager.getInstance(context, CacheType.MELDENIA_DETAIL_4).getImageCache(url);
    	if(bitmap != null)
        {
    		setMeldeniaBitmap(bitmap, url);
        }
    	else
    	{
    		ImageDownloader imageDownloader = new ImageDownloader(context);
    		imageDownloader.setOnAsyncImageDownload(new MeldeniaLoadCallback(this, url));
    		imageDownloader.download(CacheType.MELDENIA_DETAIL_4, url);
    	}
    }

    public void setFitHeight(int fitHeight)
    {
    	this.fitHeight = fitHeight;
    }

    public void showhideMeldeniaPreview(boolean visible, long delaytm)
    {
        if(visible)
        {
        	AnimationGroup moveGroup = new AnimationGroup();
        	MoveAnimation moveAni = (MoveAnimation)moveGroup.getAnimationByType(1);
        	// The move starts at a y offset of meldeniaHeight*scale and ends at 0 (for example 100
        	// * 1.5 gives 150), over 400ms after delaytm.
        	int y = (int)(meldeniaHeight * scale);
			if(moveAni != null) moveAni.SetAniType(0, TimedAnimation.MOVE_ANIME_TIME, delaytm, 0, 0, y, 0);
			
			// Asks for a new layout pass for the visible preview.
			requestLayout();
        }
        else
        {
        	// Hiding clears the data and cancels the timer.
        	initMeldeniaData();
        	if(timer != null) timer.cancel();
        }
        
        previewVisible = visible;
        postInvalidate(ZERO, ZERO, getWidth(), previewHeight);
    }
    
	/**
	 * A delay followed by a duration, both in milliseconds, measured from the moment SetAniType is
	 * called.
	 */
	public class TimedAnimation
	{
		public final static int MOVE_ANIME_TIME = 400;//400millisec
		public final static int FADE_ANIME_TIME = 500;//500millisec

		public int aniType;
		public long duration;
		public long delay;
		public long startTime;

		public boolean DoAni()
		{
			// Reports running while elapsed time is at most delay plus duration. Once past, it
			// zeroes startTime, so every later call also returns false. Example: duration 500,
			// delay 0, 600ms elapsed gives false.
			if ( duration + delay < System.currentTimeMillis() - startTime )
			{
				startTime = 0;
				return false;
			}
			else
				return true;//애니수행 중.
		}

		public float GetPlayRate()
		{
			if ( !DoAni() )       // 시간초과
				return 1.0f;      // 끝

			// Returns 0 during the delay and a linear fraction after it. Example: delay 100,
			// duration 400, 300ms elapsed gives (300-100)/400 = 0.5.
			float elapsed = System.currentTimeMillis() - startTime;
			if (elapsed <= delay)
				return 0.0f;
			else
				return (elapsed - delay)/getAniDuTime();
		}

		public void SetAniType( int anitype, long duration, long delay )
		{
			aniType = anitype;
			this.duration = duration;
			this.delay = delay;
			startTime = System.currentTimeMillis();
		}

		public void stop()
		{
			// With startTime at 0, the next DoAni measures against the whole clock value and
			// reports finished.
			startTime = 0;
			delay = 0;
		}
		
		public int GetAniType()
		{
			return aniType;
		}

		public long getAniDuTime()
		{
			return duration;
		}
		
		public void Animation() {}
	};	
	
	public class FadeAnimation extends TimedAnimation
	{
		public FadeAnimation(){}

		public int GetAlpha()
		{
			int val = 0;

			// Type 0 rises from 0 to 255 and type 1 falls from 255 to 0; any other type gives 0.
			// Example: a rate of 0.5 gives 127 for a fade-in.
			switch ( GetAniType() )
			{
			case 0 : // 페이드 인
				val = (int)(GetPlayRate() * 255);
				break;
			case 1 : // 페이드 아웃
				val = (int)(255 - GetPlayRate() * 255);
				break;
			}

			return val;
		}
		
		public void Animation_fade()
		{
		}
	}	
	
	public class MoveAnimation extends TimedAnimation
	{
		public float startX = 0, endX = 0;
		public float startY = 0, endY = 0;

		public MoveAnimation()
		{
			startX = startY = endX = endY = 0;
		}

		public int Getx()
		{
			// Interpolates in either direction. Example: Gety with startY 150, endY 0 and a rate
			// of 0.5 gives 150 - 0.5*150 = 75.
			if(startX < endX)
				return (int)(startX + GetPlayRate() * (endX - startX));
			else
				return (int)(startX - GetPlayRate() * (startX - endX));
		}

		public int Gety()
		{
			if(startY < endY)
				return (int)(startY + GetPlayRate() * (endY - startY));
			else
				return (int)(startY - GetPlayRate() * (startY - endY));
		}

		public void SetAniType(int anitype, long duration, long delay, int sx, int ex, int sy, int ey)
		{
			// The timing is set and started through the base class before the endpoints are
			// stored.
			super.SetAniType( anitype, duration, delay );
			startX=sx; endX=ex;
			startY=sy; endY=ey;
		}

		public void Animation_fade()
		{
		}
	}

	public class AnimationGroup
	{
		public final ArrayList<MeldeniaAnimation> animations = new ArrayList<MeldeniaAnimation>();

		public AnimationGroup()
		{
			// Entries are looked up by type, so each getter below returns 0 when its type is
			// absent.
			animations.add(new MeldeniaAnimation(this, 0)); // 페이드
			animations.add(new MeldeniaAnimation(this, 1)); // 이동
		}

		public MeldeniaView getView()
		{
			return MeldeniaView.this;
		}

		public int GetAlpha()
		{
			int aniValue = 0;

			FadeAnimation fadeAni = (FadeAnimation)getAnimationByType(0);
			if(fadeAni != null) aniValue = fadeAni.GetAlpha();

			return aniValue;
		}

		public float GetPlayRate()
		{
			float value = 0;

			MoveAnimation moveAni = (MoveAnimation)getAnimationByType(1);
			if(moveAni != null)	value = moveAni.GetPlayRate();

			return value;
		}

		public int GetX()
		{
			int value = 0;

			MoveAnimation moveAni = (MoveAnimation)getAnimationByType(1);
			if(moveAni != null)	value = moveAni.Getx();

			return value;
		}

		public int GetY()
		{
			int value = 0;

			MoveAnimation moveAni = (MoveAnimation)getAnimationByType(1);
			if(moveAni != null)	value = moveAni.Gety();

			return value;
		}

		public final TimedAnimation getAnimationByType(int givenType)
		{
			// Returns the animation of the first entry with a matching type, or null.
			for(int i=0; i<animations.size(); i++)
			{
				if(animations.get(i).getType() == givenType)
					return animations.get(i).GetAnimation();
			}

			return null;
		}

		public boolean isDone()
		{
			for(int i=0; i<animations.size(); i++)
			{
				// The group counts as done only when no entry is still running.
				if(animations.get(i).GetAnimation().DoAni())
					return false;
			}
			return true;
		}
	}
}
