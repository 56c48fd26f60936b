/*
 * Handles taps on the group strip: a group tap is passed to MeldeniaPanelView.performButtonClick
 * with its position, and the settings button opens the settings activity.
 */
package app.emoticon;

import android.widget.Toast;

import app.meldenia.ui.MeldeniaGroupListener;

import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaSettingActivity;

public final class MeldeniaGroupEventBridge implements MeldeniaGroupListener {
    public final MeldeniaPanelView presenter;

    public MeldeniaGroupEventBridge(MeldeniaPanelView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClickMeldeniaGroup(int position) {
        MeldeniaPanelView.performButtonClick(presenter, position);
    }

    @Override
    public void onClickSettingButton() {
        MeldeniaPanelView presenter = this.presenter;
        // Does nothing while groupAdapter is null; when there are no groups, a short toast is
        // shown instead of opening settings.
        if (presenter.groupAdapter != null) {
            if (presenter.groupAdapter.isEmptyMeldeniaGroup()) {
                Toast.makeText(presenter.context, "표시할 수 있는 액티콘 그룹이 없습니다.", Toast.LENGTH_SHORT).show();
            } else {
                presenter.context.startActivity(MeldeniaSettingActivity.getStartIntent(presenter.context));
            }
        }
    }
}
