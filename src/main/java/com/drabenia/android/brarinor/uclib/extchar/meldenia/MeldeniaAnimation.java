package com.drabenia.android.brarinor.uclib.extchar.meldenia;

public final class MeldeniaAnimation {

	public final int type;
	public MeldeniaView.TimedAnimation animation = null;
	
	public MeldeniaAnimation(MeldeniaView.AnimationGroup gr, int type) {
		super();
		this.type = type;
		
		// Type 0 fades and type 1 moves, as AnimationGroup pairs them; any other type leaves
		// animation null, so GetAnimation can return null.
		switch (this.type) {
		case 0:
			animation = gr.getView().new FadeAnimation();
			break;
		case 1:
			animation = gr.getView().new MoveAnimation();
			break;
		default:
			break;
		}
	}

	public MeldeniaView.TimedAnimation GetAnimation()
	{
		return animation;
	}

	public int getType()
	{
		return type;
	}
}
