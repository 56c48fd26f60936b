/*
 * The listener deregisters itself from the close text's own tree observer, so it must be
 * registered on that same observer. Until the first layout pass runs, the shared IntRef keeps
 * whatever value the caller stored in it.
 */
package app.msg.ui;

import android.view.ViewTreeObserver;

import com.drabenia.android.brarinor.uc3.msg.view.MRoomBoardView;
import kotlin.jvm.internal.Ref;

/**
 * One-shot layout listener that stores the measured height of the close text into the shared
 * Ref.IntRef.
 */
public final class BoardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Ref.IntRef heightRef;
    public final MRoomBoardView boardView;

    public BoardHeightListener(Ref.IntRef intRef, MRoomBoardView mRoomBoardView) {
        this.heightRef = intRef;
        this.boardView = mRoomBoardView;
    }

    @Override
    public final void onGlobalLayout() {
        Ref.IntRef intRef = this.heightRef;
        MRoomBoardView mRoomBoardView = this.boardView;
        // Measuring is complete when a global layout callback fires, so the measured height read
        // here is final for that pass.
        intRef.element = mRoomBoardView.binding.textBoardClose.getMeasuredHeight();
        mRoomBoardView.binding.textBoardClose.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
