/*
 * Sets the activity's zoomViewSetting from the zoom config lookup. A failure turns it on. A result
 * turns it off when checkZoomFlag is true and on otherwise, whether or not the result came from
 * cache.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.lib.data.setting.valdatia.ValdaTiaDto;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import app.valdatia.ValdaTiaListener;

public final class ZoomConfigCallback implements ValdaTiaListener {
    public final MsgListActivity activity;

    public ZoomConfigCallback(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(int reason) {
        this.activity.zoomViewSetting = true;
    }

    @Override
    public void onResult(ValdaTiaDto valdaTiaDto, boolean cache) {
        this.activity.zoomViewSetting = ValdaTiaDto.checkZoomFlag(valdaTiaDto) ? false : true;
    }
}
