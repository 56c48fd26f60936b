/*
 * Turns meldenia grid callbacks into panel actions: a reload re-requests data through
 * BrariNorUCNavi, and a selection is forwarded to the listener while the panel tracks which item
 * image is currently selected.
 */
package app.emoticon;

import app.meldenia.ui.MeldeniaCallback;
import app.meldenia.ui.MeldeniaItemHolder;
import app.file.share.BrariNorUCNavi;
import app.msg.ui.MeldeniaEmoticonListener;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;

/**
 * Handles reload and selection events from the meldenia grid.
 */
public final class MeldeniaEventBridge implements MeldeniaCallback {
    public final MeldeniaPanelView presenter;

    public MeldeniaEventBridge(MeldeniaPanelView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void reloadMeldenia() {
        MeldeniaPanelView presenter = this.presenter;
        // After a group-list error the whole group list is requested again, rather than one
        // group's items.
        if (presenter.isGroupDataError()) {
            BrariNorUCNavi.requestMeldeniaGroupList(presenter.getContext());
            return;
        }
        MeldeniaGroupData selectActionGroupData = presenter.getSelectActionGroupData();
        if (selectActionGroupData != null) {
            // A selected group reloads only its own item list, identified by listNo, storeSeq and
            // productSeq.
            BrariNorUCNavi.reqGetReceiveMeldeniaList(presenter.getContext(), selectActionGroupData.listNo, selectActionGroupData.storeSeq, selectActionGroupData.productSeq);
        } else {
            BrariNorUCNavi.requestMeldeniaGroupList(presenter.getContext());
        }
    }

    @Override
    public void setMeldenia(MeldeniaItemHolder activeItemHolder) {
        MeldeniaPanelView presenter = this.presenter;
        if (presenter.listener != null) {
            ((MeldeniaEmoticonListener) presenter.listener).onSetMeldenia(activeItemHolder.getMeldeniaDetailData());
        }
        // Checked before deselectImage is overwritten, so it compares against the previous
        // selection; tapping the same item again skips setDeselectMeldeniaView.
        if (presenter.deselectImage != null && presenter.deselectImage != activeItemHolder.getImageView()) {
            presenter.setDeselectMeldeniaView();
        }
        presenter.deselectImage = activeItemHolder.getImageView();
    }
}
