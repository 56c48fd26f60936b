package app.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import app.image.BitmapUtil;
import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;

public class ShortcutHelper extends ShortcutBase{
	
	public Context mContext;
	
	/**
	 * Broadcasts the legacy launcher install request. Any failure is logged and rethrown as a bare
	 * Exception, so callers learn only that it failed.
	 */
	public static void installShortcut(Context context, String strShortcutName, Bitmap bmpIcon, Intent intentLaunch) throws Exception {
		
		try {			
			Intent intent = new Intent();		
			
			intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, strShortcutName);
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bmpIcon);			
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentLaunch);		
			// Asks the launcher not to add a second shortcut with the same name.
			intent.putExtra("duplicate", false);		
			
			context.sendBroadcast(intent);
		} catch (Exception e) {				
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
			throw new Exception();
		}
	}	
	
	/**
	 * Returns null when decoding throws, so callers must handle a missing icon.
	 */
	public static Bitmap loadResourceBitmap(int resID, Context context) {
		
		Bitmap bmpIcon = null;
		
		try{		
			bmpIcon = BitmapFactory.decodeResource(context.getResources(), resID);		
		} catch (Exception e) {				
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}		
		
		return bmpIcon;
	}
	
	/**
	 * Returns null if loading the frame, cropping or joining throws.
	 */
	public static Bitmap applyFrame(Context context, Bitmap bmpIcon) {

		Bitmap bmpFrame		= null;
		Bitmap bmpRegion	= null;
		Bitmap bmpJoin		= null;
		
		try{
			bmpFrame = BitmapFactory.decodeResource(context.getResources(), R.drawable.c_sh_frame_back);
			// crop the icon with a 15px margin on each side, then lay it over the frame
			bmpRegion = BitmapUtil.bitmapRegion(bmpIcon, 15, 15, 15, 15);				
			bmpJoin = BitmapUtil.bitmapJoin(bmpRegion, bmpFrame);

		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		} 
		
		return bmpJoin;		
	}
	
	/**
	 * 아이콘 이미지를 리턴한다.
	 */
	@Override
	public final Bitmap getDefaultIcon(Context context) {
		return loadResourceBitmap(R.mipmap.s_brarinor_ic, context);
	}
	
	/**
	 * 기본 숏컷 이미지를 2가지표현중 기본 나톡(L) 이미지를 리턴한다.  
	 * 
	 */
	@Override
	public final Bitmap getAltIcon(Context context) {
		return loadResourceBitmap(R.drawable.c_sh_alt_icon, context);
	}
	
	/**
	 * 기본 숏컷 이미지를 2가지표현중 기본 나톡 이미지의 Frame 버전을 리턴 합니다.
	 * 
	 */
	@Override
	public final Bitmap getFramedDefaultIcon(Context context, Bitmap bmpIcon) {
		return applyFrame(context, bmpIcon);
	}
	
	/**
	 * 기본 숏컷 이미지 2가지표현중 나톡 (L) 이미지를 리턴한다.
	 * 
	 */
	@Override
	public final Bitmap getSelectedIcon(Context context) {
		return loadResourceBitmap(R.drawable.c_sh_alt_select_icon, context);
	}	
	
	/**
	 * 기본 숏컷 이미지 2가지표현중 나톡 (L) 이미지의 Frame 버전을 리턴 합니다.
	 * 
	 */
	@Override
	public final Bitmap getFramedSelectedIcon(Context context, Bitmap bmpIcon) {
		return applyFrame(context, bmpIcon);
	}
	
	/**
	 * 대화방 숏컷을 만들기 위해 호출 하는 메소드
	 * 같은 이름의 기존 숏컷을 제거한 뒤 새로 등록한다.
	 * 
	 * @param context  	: 실행될 Context
	 * @param roomName	: 방이름
	 * @param icon		: 이미지
	 * @param param		: 인텐트데이터
	 */
	@Override
	public void requestMsgShortcut(
			Context context, 
			String roomType, 
			String roomId, 
			String roomName, 
			Bitmap icon, 
			Intent param, 
			MsgRoomData mRoom, 
			ArrayList<String> mList) {
		
		// Removes any existing shortcut before installing, so the room shortcut is replaced rather
		// than duplicated. The uninstall matches by this name and intent, so both must equal the
		// ones used at install.
		try {
			try {
				Intent intent = new Intent();		
				
				intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
				
				intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, roomName);
				intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, param);		
				
				context.sendBroadcast(intent);
				
			} catch(Exception e) {			
				if(LogConfig.LOG_ENABLE) 	AppLogger.logException(e);
				// When the uninstall broadcast throws, the install is skipped and the outer
				// handler shows the failure toast.
				throw new Exception();
			}
			
			installShortcut(context, roomName, icon, param);
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
			Toast.makeText(context, "요청에 실패했습니다.", Toast.LENGTH_SHORT).show();
		}
		
	}	
}
