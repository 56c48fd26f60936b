/*
 * A click listener that routes each click to one of three actions on the add-emoticon activity,
 * chosen by the mode passed at construction.
 */
package emoticon;

import android.view.View;

import app.media.ImageContentHelper;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotAddActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EmotAddClickListener implements View.OnClickListener {
    public final int mode;
    public final CustomEmotAddActivity activity;

    public EmotAddClickListener(CustomEmotAddActivity customEmotAddActivity, int i) {
        this.mode = i;
        this.activity = customEmotAddActivity;
    }

    @Override
    public final void onClick(View view) {
        CustomEmotAddActivity customEmotAddActivity = this.activity;
        // Mode 0, and any mode other than 0 or 1, calls a static lambda on the activity. Only mode
        // 1 runs its action inline.
        switch (this.mode) {
            case 0:
                CustomEmotAddActivity.initView$lambda$14(customEmotAddActivity);
                return;
            case 1: {
                int i = CustomEmotAddActivity.initialCode;
                Intrinsics.checkNotNullParameter(customEmotAddActivity, "this$0");
                // setLockTempPass is called first. Then the image picker is started with the
                // activity's imageContentsLauncher, whose result goes to that launcher's callback.
                customEmotAddActivity.setLockTempPass();
                ImageContentHelper.getImageContents(false, customEmotAddActivity.imageContentsLauncher);
                return;
            }
            default:
                CustomEmotAddActivity.initView$lambda$5(customEmotAddActivity);
                return;
        }
    }
}
