package com.drabenia.android.brarinor.uclib.extchar.meldenia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.Timer;

import app.async.StringUtil;
import app.log.AppLogger;
import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;
import app.image2.NetworkImageFetcher;
import image.download.ImageDownloader;
import meldenia.view.MeldeniaUtils;
import meldenia.view.MeldeniaStopListener;

/**
 * 아티콘 사용 뷰
 *
 */
public class MeldeniaInReplyView extends ImageView {

    /**
     * Context
     */
    Context context = null;

    /**
     * 아티콘 비트맵 그리기용
     * */
    private Paint paint = null ;

    /**
     * 아이템 이미지를 로딩하는 API
     * */
    private NetworkImageFetcher imageLoader = null ;

    /**
     * 리스트 key
     * */
    private String key = null ;

    /**
     * 아티콘 이미지 ID
     * */
    String imageId = null;

    /**
     * 아티콘 애니 정보
     * */
    boolean animated = true ;
    /**
     * Frame size in unscaled units. onMeasure and the touch test multiply it by scale.
     * handleLoadedImage rejects a bitmap whose width differs from width or whose height is below
     * height.
     */
    int width = 0 ;
    int height = 0 ;
    private int frameCount = 0;
    private float scale= 1.0f;

    /**
     * Above zero, onMeasure defers to ImageView, and frames are drawn scaled to this height
     * instead of by scale.
     */
    private int fitHeight = 0;

    /**
     * 로딩된 이미지 보관
     * */
    Bitmap imageBitmap = null ;

    /**
     * 애니를 만들고 유지할 리소스
     * */
    Bitmap staticBitmap = null ;
    /**
     * This is the copy made in handleLoadedImage. It is recycled before every new request and in
     * destroyDrawingCache.
     */
    Bitmap animBitmap = null ;

    /**
     * 멈춤 이벤트 콜백
     * */
    private MeldeniaStopListener stopListener = null ;


    /**
     * 최대 반복 횟수
     */
    private final int maxRepeat = 2;

    /**
     * Timer
     */
    private Timer timer = null;

    /**
     * 시작시간
     */
    private long startTime = 0L;
    /**
     * frame 딜레이
     */
    private final int frameDuration = 250;      // 0.25sec


    /**
     * loop count
     */
    private int loopCount = 0;



    /**
     * 생성자
     * @param context
     */
    public MeldeniaInReplyView(Context context) {
        super(context);
        this.context = context ;
        paint = new Paint() ;
        imageLoader = new NetworkImageFetcher(context, CacheType.MELDENIA_DETAIL_4 );
    }

    /**
     * 생성자
     * @param context
     * @param attrs
     */
    public MeldeniaInReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;
        paint = new Paint() ;
        imageLoader = new NetworkImageFetcher(context, CacheType.MELDENIA_DETAIL_4 );
    }


    /**
     * 이미지명 설정 후 로딩
     * @param imageId 이미지 ID
     * */
    public final void loadImage(
            String previewPicId,
            String imageId,
            int width, int height
            , int frameCount
    ) {
        // Plain loads always animate and carry no list key, so the stop listener receives null for
        // them.
        loadImageWithKey(null, previewPicId, imageId, true, width, height, frameCount );
    }

    /**
     * 이미지명 설정 후 로딩
     * @param imageId 이미지 ID
     * */
    public final void loadImageWithKey(
            String key,
            String previewPicId,
            String imageId,
            boolean anim,
            int width, int height
            , int frameCount
    ) {
        //imageId 비교를 위해 이전 값을 저장
        String previousImageId = this.imageId ;

        //정보 수정
        this.key = key ;
        this.imageId = imageId ;
        this.animated = anim ;
        this.width = width ;
        this.height = height ;
        this.frameCount = frameCount;

        //뷰에 적용된 배율 계산 적용
        this.scale = MeldeniaUtils.getScale(context, MeldeniaUtils.isBrariNorMeldenia(previewPicId) );

        //사이즈 재설정 요청은  onMeasure 에 호출됨
        requestLayout();

        //이전에 설정된 값이 있는 경우 같은 이미지인 경우 비동기 호출안함
        if ( previousImageId != null && previousImageId.equals( this.imageId )  ) {

            //애니메이션인 경우 애니메이션 시작
            if ( this.animated ) {
                beginFrames() ;
            }

            // Returning here keeps animBitmap, because requestImage would recycle it before
            // loading again.
            return ;
        } else {

            //애니메이션을 중지하고
            if ( animated == false ) {
                // Only a non-animated load stops the frames here. An animated one keeps its timer
                // until handleLoadedImage restarts it.
                endFrames();
            }
        }

        //이미지 불러오기
        requestImage();
    }

    /**
     * Fit height
     * @param height
     */
    public void setFitHeight( int height ) {
        this.fitHeight = height;
        paint.setFilterBitmap(true);
    }

    /**
     * Only animBitmap, the copy this view made, is recycled. staticBitmap is only cleared.
     */
    public final void recycleBitmaps() {
        //리소스 해제
        if ( animBitmap != null && animBitmap.isRecycled() == false ) {
            animBitmap.recycle();
        }

        animBitmap = null;
        staticBitmap = null;
    }

    /**
     * animated is set false before endFrames, so the stop listener is not called. The cleared
     * imageId makes a later load of the same id request the image again.
     */
    @Override
    public void destroyDrawingCache() {
        //정보 수정
        this.imageId = null ;
        this.animated = false ;
        this.width = 0 ;
        this.height = 0 ;
        this.frameCount = 0 ;
        this.scale = 1.0f ;

        //애니메이션을 중지하고
        endFrames();

        //리소스 해제
        if ( animBitmap != null && animBitmap.isRecycled() == false ) {
            animBitmap.recycle();
        }

        animBitmap = null;

        super.destroyDrawingCache();
    }

    /**
     * override
     */
    @Override
    public void setImageBitmap( Bitmap bm ) {
        // This only records the bitmap. Drawing uses animBitmap or staticBitmap, not the ImageView
        // drawable.
        this.imageBitmap = bm ;
    }

    /**
     * 이미지 영역 터치 시 애니메이션 다시 시작
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if ( event.getAction() == MotionEvent.ACTION_DOWN  ) {

            // 배율이 적용된 사이즈로 터치 영역 확인
            final int xValue = (int)event.getX() ;
            final int yValue = (int)event.getY() ;
            // The hit area is the scaled frame from the top-left corner. For example, width 100 at
            // scale 1.5 accepts x up to 150.
            final boolean checkInAction = !(( width * scale) < xValue || ( height * scale ) < yValue ) ;

            if ( checkInAction ) {
                // With no placeholder showing, a tap replays the animation. With the no-image
                // placeholder showing, it retries the load when an id exists.
                if ( staticBitmap == null ) {
                    beginFrames();
                } else {
                    if ( StringUtil.isEmpty( this.imageId ) == false ) {
                        requestImage();
                    }
                }

                return true;
            }
        }

        return super.onTouchEvent(event);
    }


    /**
     * 이미지 사이즈로 설정
     * */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.fitHeight > 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The parent's specs are ignored here. For example, 120 x 120 at scale 1.5 measures
            // 180 x 180.
            setMeasuredDimension(
                    (int) (this.width * this.scale)
                    ,(int) (this.height * this.scale)
            );
        }
    }


    /**
     * Draw
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // 정지 이미지가 있으면 가운데에 그린다.
        if (staticBitmap != null ) {
            // Rect Source & Target
            Rect rectSource = new Rect();
            // Source and destination are the same size, so the placeholder is drawn unscaled and
            // centred by the translate.
            Rect rectDest = new Rect();

            // Bitmap
            rectSource.left = 0;
            rectSource.right = staticBitmap.getWidth();
            rectSource.top = 0;
            rectSource.bottom = staticBitmap.getHeight();

            rectDest.left = 0;
            rectDest.right = staticBitmap.getWidth();
            rectDest.top = 0;
            rectDest.bottom = staticBitmap.getHeight();

            // Position
            canvas.translate((getWidth() - staticBitmap.getWidth()) / 2 ,
                    (getHeight() - staticBitmap.getHeight()) / 2 );

            // Draw
            canvas.drawBitmap(staticBitmap, rectSource, rectDest, null);

        } else {
            if ( animBitmap == null ) {
                // With no frames loaded yet, the default bitmap is cycled as a 4-frame strip with
                // a frame height of 140.
                Bitmap defaultBmp = MeldeniaUtils.getCommonLoadinImg(context);

                if (defaultBmp != null) {
                    drawFrame(canvas, true, null, defaultBmp);
                }
            } else {
                //Animator Frame
                drawFrame( canvas, false, paint, animBitmap );
                super.onDraw(canvas);
            }
        }
    }

    /**
     * Src + Dst 로 그리기
     * @param canvas
     * @param staticFlag false - animation Drawing, true - static drawing
     * @param bitmap
     */
    private void drawFrame(Canvas canvas, boolean staticFlag, Paint paint, Bitmap bitmap) {
        try {
            // repeatCount = 한 번 반복할 때의 frame 수
            final int repeatCount = staticFlag ? 4 : frameCount;
            int totalFrame = repeatCount - 1;

            // count = 현재 frame, 애니메이션이 멈춰 있으면 마지막 frame
            int count = totalFrame;
            if ( !staticFlag ) {
                if (startTime != 0L) {
                    // Example: 1,100 ms elapsed / 250 gives frame 4.
                    count = (int) (System.currentTimeMillis() - startTime) / frameDuration; //경과된 frame 수

                    // The first overrun restarts the clock for a second pass. The next overrun
                    // stops on the last frame, so the animation plays twice.
                    if (count >= repeatCount) {  //맥스 카운트 도달시.
                        if (loopCount > 0) {
                            endFrames();
                            count = totalFrame;
                        } else {
                            loopCount++;
                            startTime = System.currentTimeMillis();
                            count = 0;
                        }
                    }
                }
            } else {
                // The default image loops with no limit and starts its own timer on the first
                // draw.
                if(startTime == 0L) {
                    beginFrames();
                }

                count = (int)(System.currentTimeMillis() - startTime) / frameDuration;  //경과된 frame 수

                if (count >= repeatCount) {
                    startTime = System.currentTimeMillis();
                    count = 0;
                }
            }

            if ( fitHeight > 0 ) {
                // With fitHeight set, the frame scale is fitHeight / frame height (140 for the
                // default image). For example, 130 / 100 gives 1.3.
                MeldeniaUtils.drawBitmap(context, canvas, paint, getWidth(), fitHeight,
                        bitmap, 0, 0, count, staticFlag ? 140 : this.height, ((float)fitHeight/(float)(staticFlag ? 140 : this.height)));
            } else {
                MeldeniaUtils.drawBitmap( context, canvas, paint, getWidth(), getHeight(),
                        bitmap, 0, 0, count, staticFlag ? 140 : this.height, staticFlag ? MeldeniaUtils.getScale(context, false) : this.scale );
            }

        } catch (Exception e) {
            // Any drawing failure drops the bitmaps, and the next draw falls back to the default
            // image.
            recycleBitmaps();
        }
    }

    public void setOnStopMeldeniaAniListener( MeldeniaStopListener listener ) {
        this.stopListener  = listener ;
    }

    /**
     * 애니메이션 시작
     */
    final void beginFrames() {
        // The old timer is cancelled first, so repeated calls never leave two timers running.
        if(timer != null){
            timer.cancel();
        }
        timer = new Timer();

        MeldeniaAnimationTask task = new MeldeniaAnimationTask(this) ;
        // The timer only ticks at the frame rate. drawFrame derives the frame index from
        // startTime, not from the tick count.
        timer.scheduleAtFixedRate( task, 0, frameDuration ) ;

        startTime = System.currentTimeMillis();
        loopCount = 0;
    }

    /**
     * 애니메이션 중지.<br/>
     * 애니메이션 모드인 경우 정지 리스너를 호출한다.
     */
    final void endFrames() {

        if(timer != null){
            timer.cancel();
        }

        // startTime 0 marks the animation as stopped. drawFrame then shows the last frame, or
        // restarts the timer for the default image.
        startTime = 0L;
        loopCount = 0;

        //애니메이션일 경우 정지 이벤트 호출
        if ( this.animated ) {
            if ( stopListener != null ) {
                stopListener.onStopMeldeniaAnimation( key ) ;
            }
        }
    }

    /**
     * 이미지 요청
     * */
    private void requestImage() {
        // 애니메이션 이미지 해제
        if(animBitmap != null && !animBitmap.isRecycled() ){
            animBitmap.recycle();
        }

        animBitmap = null;

        // The callback receives the id this request was made for, even if imageId changes before
        // loading ends.
        final String requestTargetImageID = imageId;

        // 콜백 설정 후 요청
        imageLoader.setImageWorkerListener( new MeldeniaLoadCallback( this, requestTargetImageID ) );
        imageLoader.loadImage( requestTargetImageID, this, null, null );
    }

    /**
     * 로딩된 이미지 처리.<br/>
     * 크기가 맞지 않는 이미지는 캐쉬에서 삭제하고, 이미지가 없으면 다시 받는다.
     */
    static void handleLoadedImage(MeldeniaInReplyView view, Bitmap bitmap, String imageId) {
        try {
            if (bitmap != null) {
                view.staticBitmap = null;
                // A bitmap whose width differs from the frame width, or that is shorter than one
                // frame, is recycled and removed from the cache.
                if (bitmap.getWidth() != view.width || bitmap.getHeight() < view.height) {
                    bitmap.recycle();
                    if (imageId != null) {
                        ImageCacheManager.getInstance(view.context,
                                CacheType.MELDENIA_DETAIL_4).removeImageCache(imageId);
                        AppLogger.e("\uc561\ud2f0\ucf58 \uc774\ubbf8\uc9c0 \uc815\ubcf4 \ubd88\uc77c\uce58\ub85c \uce90\uc26c\uc5d0\uc11c \uc0ad\uc81c");
                    }
                    return;
                }
                if (bitmap.isRecycled()) {
                    return;
                }
                // A mutable ARGB_4444 copy is kept, and the view recycles this copy itself.
                view.animBitmap = bitmap.copy(Bitmap.Config.ARGB_4444, true);
            } else if (imageId == null) {
                // A null bitmap with no id shows the no-image placeholder. With an id, the image
                // is downloaded instead.
                view.staticBitmap = MeldeniaUtils.getCommonLoadinFailImg(view.context);
            } else {
                ImageDownloader request = new ImageDownloader(view.context, false);
                request.setOnAsyncImageDownload(new MeldeniaDownloadCallback(view, imageId));
                request.download(CacheType.MELDENIA_DETAIL_4, imageId, view);
            }
            // This runs after every branch, including a started download, so frames restart or
            // stop before the download ends.
            view.postInvalidate();
            if (view.animated) {
                view.beginFrames();
            } else {
                view.endFrames();
            }
        } catch (OutOfMemoryError | Exception e) {
            view.recycleBitmaps();
        }
    }

}
