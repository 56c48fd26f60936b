/*
 * Custom ImageView for profile photos that picks the best image already at hand and then starts a
 * download of the full one. loadImage falls back to the user's own photo URL when none is given,
 * shows a cached original at once for non-preview use, and otherwise starts an ImageCache load
 * with a cached thumbnail or a default drawable as placeholder. isDefault records whether a
 * preview is showing the default image; outside code can read it and set it.
 */
package com.drabenia.android.brarinor.uc3.profile;

import Uxpp.UC.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drabenia.android.brarinor.lib.log.DebugLog;
import com.drabenia.android.brarinor.lib.data.AccountManager;
import com.drabenia.android.brarinor.uclib.image.ImageCache;
import com.drabenia.android.brarinor.uclib.image.ImageSourceType;
import com.drabenia.android.brarinor.uclib.image.loader.ImageLoadRequest;

public class ProfileThumbView extends ImageView {

	private boolean isDefault = false;
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		// 로그 메시지는 만들어지지만 로그 호출에는 전달되지 않는다.
		(new Object[1])[0] = "setImageDrawable";
		DebugLog.log();
		super.setImageDrawable(drawable);
	}
	public ProfileThumbView(Context context) {
		super(context);
	}

	/**
	 * The two-argument form is the constructor Android uses when inflating the view from XML.
	 */
	public ProfileThumbView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		(new Object[1])[0] = "-------------->";
		DebugLog.log();
	}

	public ProfileThumbView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
	}
	

	 @Override
	    public void draw(Canvas canvas) {

	        super.draw(canvas);
	       
	    }

	    @Override
	    protected void onDraw(Canvas canvas) {

	        super.onDraw(canvas);
	       
	    }
	
	public final void loadImage(String photoUrl, boolean isPreview) {
		// A null or empty URL means the signed-in user's own photo.
		if(photoUrl == null || "".equals(photoUrl)){
		    photoUrl = AccountManager.getInstance(getContext()).getMyInfo(getContext()).photoUrl;
		}
		
        // A cached original is used only outside preview mode, and finding one ends the call with
        // no download.
        if(!isPreview){
            Bitmap existImg = ImageCache.getInstance(getContext()).getOriginal(photoUrl);
            if(existImg != null){
                
                (new Object[1])[0] = "--------------> 원본으로 설정";
                DebugLog.log();
                
                super.setImageBitmap(existImg);
                return;
            }
        }
		
		ImageLoadRequest req = new ImageLoadRequest(getContext(), ImageSourceType.PROFILE);
				
		Bitmap img = ImageCache.getInstance(getContext()).getThumbnail(photoUrl);
		
		
		// Placeholder order: cached thumbnail (isDefault false), else the small default for
		// previews (isDefault true), else the large default, which leaves isDefault unchanged.
		if (img != null) {
		    (new Object[1])[0] = "--------------> 먼저 썸네일로 설정";
		    DebugLog.log();
		    req.placeholder = img;
		    isDefault = false;
		} else {
		    
		    (new Object[1])[0] = "--------------> 먼저 디폴트로 설정";
		    DebugLog.log();

			
			// 썸네일을 로딩후 안되었으면 default 이미지를 불러온다.
			if (isPreview) {
			    req.placeholder = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.default_freinds_110);
			    isDefault = true;
			} else 
			    req.placeholder = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.default_profile_390);
		}
 		
		  (new Object[1])[0] = "--------------> 원본 다운로드 요청";
		  DebugLog.log();
	        // The load is keyed by the cache name for the URL, and ThumbLoadListener receives this
	        // view for the result.
	        String cacheName = ImageCache.getInstance(getContext()).getCacheName(photoUrl);
	        req.listener = new ThumbLoadListener((ProfileThumbView)this);
		req.load(cacheName, this, null, null);
	}
	
	/**
	 * Public so code outside this view can update the flag.
	 */
	public void setIsDefault(boolean isDefault){
		this.isDefault = isDefault;
	}
	

	public boolean getIsDefault(){
		return this.isDefault;
	}

}
