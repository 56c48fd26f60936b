/*
 * Shows one meldenia as an animated WebP image loaded through Fresco Vito. A caller sets the
 * detail data through one of two entry points. The message variant first resizes the view from
 * meldeniaImgWidth3 and meldeniaImgHeight3 times a scale factor, while the extra variant keeps the
 * current size. Both then call loadImage, which passes vitoListener so load events reach this
 * view.
 */
package com.drabenia.android.brarinor.uclib.extchar.meldenia;

import meldenia.view.MeldeniaUtils;
import meldenia.view.WebPClickListener;
import meldenia.view.WebPImageListener;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.vito.options.ImageOptions;
import com.facebook.fresco.vito.view.VitoView;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;

/**
 * ================================================================================
 * CLASS : MeldeniaWebPView
 * 
 * 목차
 * 1. 생성자
 * 2. loadImage
 * 3. setMsgMeldeniaWebPView(MeldeniaDetailData detail)
 * 4. setExtraMeldeniaWebPView(MeldeniaDetailData detail)
 * 5. setOnMeldeniaClickListener
 * ================================================================================ 
 */
public class MeldeniaWebPView extends AppCompatImageView
{
	/** 컨텍스트 */
	public final Context context;

	/** 엑티콘 데이터 */
	public MeldeniaDetailData detail = null;

	/** 이미지 로드 리스너 */
	public final WebPImageListener vitoListener;

	/** WebP 애니메이션 드로어블 객체 */
	public Animatable animatable;
	
	/** 애니메이션 실행중 여부 */
	public boolean playing = false;
	
	/**
	 * ============================================================================ 
	 * CREATE : 생성자
	 *
	 * @param context
	 *        
	 * ============================================================================
	 */
	public MeldeniaWebPView(Context context)
	{
		super(context);
		this.context = context;

		// Each constructor creates the listener bound to this view, because the final field must
		// be assigned in every constructor.
		vitoListener = new WebPImageListener(this);
	}

	public MeldeniaWebPView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;

		vitoListener = new WebPImageListener(this);
	}

	public MeldeniaWebPView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;

		vitoListener = new WebPImageListener(this);
	}

	/**
	 * Requires detail to be set first. The image URL is domain3 and meldeniaImgM3WebP joined with
	 * no separator. Placeholder and error images stay centered at their own size, the loaded image
	 * is fit-centered, and animation starts on its own.
	 */
	public final void loadImage() {
		ImageOptions options = ImageOptions.create()
				.placeholderRes(R.drawable.pti_default_nomal)
				.placeholderScaleType(ScalingUtils.ScaleType.CENTER)
				.scale(ScalingUtils.ScaleType.FIT_CENTER)
				.errorRes(R.drawable.downfail)
				.errorScaleType(ScalingUtils.ScaleType.CENTER)
				.autoPlay(true)
				.build();

		// The caller-context argument is null; vitoListener receives the load callbacks for this
		// view.
		VitoView.show(Uri.parse(detail.domain3 + detail.meldeniaImgM3WebP), options, null, vitoListener, this);
	}

	/**
	 * ============================================================================ 
	 * FUNC : setMsgMeldeniaWebPView
	 *
	 * @param detail
	 *        
	 * ============================================================================
	 */
	public void setMsgMeldeniaWebPView(MeldeniaDetailData detail)
	{
		this.detail = detail;

		// The view must already have layout params, for example from being inflated into a parent,
		// because they are changed in place and set back.
		ViewGroup.LayoutParams lp = this.getLayoutParams();

		// Whether isBrariNorMeldenia accepts productSeq decides which factor
		// MeldeniaUtils.getScale returns.
		boolean boost = MeldeniaUtils.isBrariNorMeldenia(this.detail.productSeq);
		float factor = MeldeniaUtils.getScale(context, boost);

		// Casting truncates the scaled size: a 101 by 80 image at factor 1.5 becomes 151 by 120
		// pixels.
		lp.width = (int) (detail.meldeniaImgWidth3 * factor);
		lp.height = (int) (detail.meldeniaImgHeight3 * factor);

		this.setLayoutParams(lp);

		loadImage();
	}

	/**
	 * ============================================================================ 
	 * FUNC : setExtraMeldeniaWebPView
	 *
	 * @param detail .
	 * ============================================================================
	 */
	public void setExtraMeldeniaWebPView(MeldeniaDetailData detail)
	{
		// Only the detail changes here; the view keeps its current size, and the image is
		// fit-centered into it.
		this.detail = detail;

		loadImage();
	}

	/**
	 * ============================================================================ 
	 * FUNC : setOnMeldeniaClickListener
	 * ============================================================================
	 */
	public void setOnMeldeniaClickListener()
	{
		// Installs a WebPClickListener bound to this view; until this runs, this class adds no
		// click handling.
		setOnClickListener(new WebPClickListener(this));
	}
}
