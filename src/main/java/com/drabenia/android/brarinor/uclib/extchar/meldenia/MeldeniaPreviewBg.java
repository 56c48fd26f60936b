package com.drabenia.android.brarinor.uclib.extchar.meldenia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import app.util3.AndroidUtil;
import meldenia.view.MeldeniaUtils;

/**
 * 아티콘 상세 보기 용 Preview 배경.
 *
 *    - View 높이    : 140dp
 *    - Fit 높이     : 140dp - 10dp
 *
 * 선택 표시가 켜져 있으면 반투명 사각형을 그린다.
 */
public class MeldeniaPreviewBg extends View {
	
	//-	Context
	private Context mContext 				= null;
	//-	아티콘 데이터
	public MeldeniaDetailData mData = null;
	
	//-	프레임 가로길이
	// 외부에서 값 set 을 주는 것이 아니라, 데이터로 부터 값을 찾아서 set 해줘야 한다.
	private int mFrameWidth	= 0;
    private float mScale=1.0f;
    
	/**
	 * Fixed at 140dp in px. onMeasure uses it whatever height spec the parent gives.
	 */
	public int mHeight 							= 0;
	private int mFitHeight 						= 0;

	public boolean mDimFlag = false;
	
	public MeldeniaPreviewBg(Context context) {
		super(context);
		mContext 	= context ;
		updateHeight();
	}
	
	/**
	 * 생성자
	 * @param context
	 * @param attrs
	 */
	public MeldeniaPreviewBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext 	= context ;
		updateHeight();
	}
	
	/* 아티콘 data 필요  */
	public void setMeldeniaData( final MeldeniaDetailData data) {
		mData = data;
		// data must not be null. productSeq selects the size type used for mScale.
		String szFileSize = mData.productSeq;
		this.mFrameWidth = mData.meldeniaImgWidth;
        mScale = MeldeniaUtils.getScale(this.mContext, MeldeniaUtils.isBrariNorMeldenia(szFileSize));
	}
	
	private void updateHeight() {
		
		this.mHeight = AndroidUtil.dpToPx(mContext, 140);
		// Example at density 2.0: 280 px minus 20 px gives a fit height of 260 px.
		final int mHeight = AndroidUtil.dpToPx(mContext, 10);

		setFitHeight(this.mHeight - mHeight);
	}
	
	public MeldeniaDetailData getMeldeniaData() {
		return mData;
	}
	public void setFitHeight( int height ) {
		mFitHeight = height;		
	}
	
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//cell width
    	int width = MeasureSpec.getSize(widthMeasureSpec);
		
		setMeasuredDimension(width, this.mHeight);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// The dim is drawn after super, so it covers whatever the view drew.
		super.onDraw(canvas);

        // 다 그려지고 나서 반투명 사각형 그려주자.
        if ( mDimFlag ) {

            Rect mImgBgRect = new Rect() ;

            mImgBgRect.left =  0 ;
            mImgBgRect.right = (mImgBgRect.left + this.getWidth()) ;

            mImgBgRect.top = 0 ;
            mImgBgRect.bottom = (mImgBgRect.top + this.mHeight) ;

            Paint mCirclePaint = new Paint();
            // Black at alpha 120 of 255 dims the full width and mHeight by about 47%.
            mCirclePaint.setARGB(120, 0, 0, 0);

            canvas.drawRect(mImgBgRect, mCirclePaint);
        }
		
	}

}
