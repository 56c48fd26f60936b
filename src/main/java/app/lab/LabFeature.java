/*
 * Lists the lab features with their display title and description, a visibility flag, how each is
 * configured and, for activity-type features, the activity that holds their settings. In the
 * constants shown, every TYPE_SIMPLE_CHECK feature carries a null activity class, and the only
 * TYPE_ACTIVITY feature carries the class that LabArrowListener launches through
 * getSettingActivity.
 */
package app.lab;

import com.drabenia.android.brarinor.lab.sample.SampleSettingActivity;

public enum LabFeature {

	/**
	 * This is the only constant with visibility false and the only one using TYPE_ACTIVITY.
	 */
	ACTIVITY_SAMPLE(false,"실험실 예제","설정을 누르면 Activity를 띄우는 개발 예제 입니다.", LabFeature.TYPE_ACTIVITY, SampleSettingActivity.class),
	CHECK_SAMPLE(true,"실험실 예제 (체크)","기본 체크 박스로 설정하는 개발 예제 입니다.", LabFeature.TYPE_SIMPLE_CHECK, null),
	BRARINOR_KEYBOARD(true,"네이트온 키보드","PC에서 [내게 쓰기]로 메시지를 보내면, 단말기의 클립보드에 저장되어 바로 붙여넣기할 수 있습니다.", LabFeature.TYPE_SIMPLE_CHECK, null),
	LOCATION_SHARE(true, "내위치 공유", "현재 나의 위치를 친구에게 공유합니다.", LabFeature.TYPE_SIMPLE_CHECK, null),
	CACHE_CLEAR(true, "캐시 관리","이미지 캐시 사용량을 표시하고, 삭제할 수 있도록 합니다.", LabFeature.TYPE_SIMPLE_CHECK, null);
	;
	
	/**
	 * Plain int codes stored in the type field of each constant.
	 */
	public final static int TYPE_SIMPLE_CHECK = 0;
	public final static int TYPE_ACTIVITY = 1;
	
	public final boolean visibility;
	public final String title;       
	public final String description;
	public final int type;
	/**
	 * Kept as a raw Class; getSettingActivity returns it as Class<?>, and it is null for the
	 * check-box features.
	 */
	public final Class settingActivity;
	
	private LabFeature(boolean visibility, String title, String description, int type, Class settingActivity){
		this.visibility = visibility;
		this.title = title;
		this.description = description;
		this.type = type;
		this.settingActivity = settingActivity;
	}


	public String getDescription() {
		return description;
	}


	public Class<?> getSettingActivity() {
		return settingActivity;
	}


	public String getTitle() {
		return title;
	}


	public int getType() {
		return type;
	}


	public boolean isVisibility() {
		return visibility;
	}

    
}
