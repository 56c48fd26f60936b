/*
 * Shows one custom emoticon image in a pinch-zoom view, with a progress bar and a translucent info
 * label. onCreate reads the emoticon id from the intent extras and builds the image URL and cache
 * path from it and the account's user key. It then inflates the layout and asks ImageLoadRequest
 * to load that URL straight into the zoom view. The static onImageLoaded, given this activity,
 * takes the loaded bitmap back out and sets up the zoom view; onLoadFailed resets the view
 * instead. toggleInfo fades the info label in or out.
 */
package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import Uxpp.UC.R;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.AccountManager;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uclib.cache.CacheManager;
import com.drabenia.android.brarinor.uclib.cache.ImageSourceType;
import com.drabenia.android.brarinor.uclib.cache.loader.ImageLoadRequest;
import com.drabenia.android.brarinor.uclib.image.pinchzoom.PinchZoomImageView;
import com.drabenia.android.brarinor.uclib.image.pinchzoom.PinchZoomListener;

/**
 * 이모티콘 원본 이미지 보기 Activity
 *
 */
public class CustomEmotImgViewerActivity extends BaseActivity implements PinchZoomListener {

    /**
     * origin bmp resource size
     */
    Bitmap bitmap;

    /**
     * root layout
     */
    private RelativeLayout layout;
    /**
     * 이미지 로딩 상태 표시
     */
    ProgressBar loadingBar ;
    /**
     * 이미지 보여주는 View
     */
    PinchZoomImageView imageView ;
    /**
     * 아이템 정보 표시 layout
     */
    private TextView infoView ;
    /**
     * 이모티콘 아이디
     */
    private String emoticonId = "";

    /**
     * image url string
     */
    private String imageUrl = "";

    /**
     * 이미지의 캐쉬 경로
     */
    private String cachePath = "";

    /**
     * 이미지 로딩 완료 처리
     */
    static void onImageLoaded(CustomEmotImgViewerActivity activity) {
        // The bar is hidden before the try block, so it disappears even when the bitmap cannot be
        // read. The views must already be assigned by onCreate.
        activity.loadingBar.setVisibility( View.GONE );
        try {
            if ( activity.imageView != null ) {
                // The cast expects a BitmapDrawable in the view; a null drawable or any other type
                // throws, and the empty catch leaves the view as it was.
                activity.bitmap = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
            }
            if ( activity.bitmap != null ) {
                activity.bitmap.setDensity(240);
                activity.imageView.setRegistrationInfo(true);
                activity.imageView.setImageFullScreen(false);
                // The registration and full-screen flags are set before reset, and the bitmap is
                // assigned after it.
                activity.imageView.reset();
                activity.imageView.setImageBitmap(activity.bitmap);
                activity.hideInfo();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //인자로 전달된 데이터 추출
        if ( readArguments() == false ) {
            // Returning right after finish keeps the layout from being inflated, so every view
            // field stays null.
            finish();
            return ;
        }

        //화면 구성
        this.setContentView( R.layout.extchar_emoticon_image_viewer );

        layout = (RelativeLayout) findViewById(R.id.emoticon_image_layout) ;
        loadingBar = (ProgressBar) findViewById( R.id.progress_loading ) ;
        imageView = (PinchZoomImageView) findViewById( R.id.img_photo ) ;
        imageView.setVisibility( View.VISIBLE ) ;
        infoView = (TextView) findViewById(R.id.emoticon_image_info) ;

        // The Paint only builds a colour. Black with alpha 70 gives 0x46000000, a translucent
        // black background for the label.
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        p.setAlpha(70);
        infoView.setBackgroundColor(p.getColor());
        // The label starts hidden, so the first toggleInfo call shows it.
        infoView.setVisibility( View.GONE ) ;

        //보여줄 내용이 있는 경우 해당 View에 초기 정보 설정
        if ( emoticonId != null && "".equals( emoticonId ) == false ) {

            //이미지 로딩 요청
            ImageLoadRequest imageLoader = new ImageLoadRequest( mContext, ImageSourceType.CUSTOM_EMOTICON );
            imageLoader.callback = new EmoticonLoadCallback(this);
            imageLoader.load( this.imageUrl, this.imageView, null, null );
        } else {
            // A null or empty id skips the request and shows the failure state at once.
            onLoadFailed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 화면 시작을 위해 필요한 argument 추출
     * @return 추출 성공 여부
     */
    private boolean readArguments() {

        // The flag stays true unless a step throws, including when there are no extras at all.
        boolean r = true;

        try {

            //intent
            Bundle bundle = this.getIntent().getExtras();

            // 전달받은 번들이 존재하는지 확인.
            if ( bundle != null ) {

                //전달 받은 아이디
                this.emoticonId = bundle.getString( "com.drabenia.brarinor.emot.eid" );

                String emoticonId = this.emoticonId;
                // If getAccount returns null, reading userKey throws; the catch then yields false
                // and onCreate finishes the activity.
                String userKey = AccountManager.getInstance( mContext ).getAccount( mContext ).userKey;
                this.emoticonId = emoticonId;

                //이미지 url 구성
                EmoticonUtils.getInstance(mContext);
                // The same URL is used for the cache-path lookup and for the load request in
                // onCreate.
                this.imageUrl = EmoticonUtils.getImageUrl( this.emoticonId, userKey );

                //로컬 캐쉬 경로
                this.cachePath = CacheManager.getInstance( mContext, ImageSourceType.CUSTOM_EMOTICON )
                        .getCachePath( this.imageUrl );
            }

        } catch(Exception e) {
            r = false;
        }

        return r;
    }

    /**
     * 정보 감추기
     */
    final void hideInfo() {
        infoView.setVisibility( View.GONE );
    }

    /**
     * 로딩 실패 표시
     */
    final void onLoadFailed() {
        // Registration info is cleared and the view is reset, so no earlier image state remains.
        this.loadingBar.setVisibility( View.GONE );
        imageView.setRegistrationInfo(false);
        imageView.reset();
        hideInfo() ;
    }

    /**
     * 정보 출력.<br/>
     * 상태에 따라 출력/감추기 반복
     */
    @Override
    public final void toggleInfo() {
        // The guard covers calls made after onCreate finished early and never assigned the view.
        if ( infoView == null ) return;

        //이미 보이고 있는 경우
        if ( infoView.getVisibility() == View.VISIBLE ) { //infoView show

            //애니메이션 설정
            Animation ani = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);

            //애니메이션 적용
            if ( ani != null ) {
                // The visibility change below does not wait for the fade to finish.
                this.infoView.startAnimation( ani ) ;
            }

            //감춤
            infoView.setVisibility( View.GONE ) ;

            //현재 감춰진 상태
        } else {

            //애니메이션 설정
            Animation ani = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);

            //애니메이션 적용
            if ( ani != null ) {
                this.infoView.startAnimation( ani ) ;
            }

            //출력
            infoView.setVisibility( View.VISIBLE ) ;
        }
    }

    /**
     * Zoom changes leave the info label and the loaded image unchanged.
     */
    @Override
    public final void onZoomChanged(boolean iszoomin) {
    }

    @Override
    public final void onPinchStart() {
    }
}
