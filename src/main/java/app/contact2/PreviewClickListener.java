package app.contact2;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.ScreenThemePreviewActivity;

/**
 * The theme preview's two buttons: 0 (select) saves the previewed theme and closes the preview,
 * 1 (cancel) closes it without saving.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final ScreenThemePreviewActivity activity;
    public final int action;

    public PreviewClickListener(ScreenThemePreviewActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            ScreenThemePreviewActivity.saveThemeAndFinish(activity);
        } else {
            activity.finish();
        }
    }
}
