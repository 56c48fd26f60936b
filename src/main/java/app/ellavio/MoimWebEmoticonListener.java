/*
 * Feeds emoticon picker events into the moim web input layout. A selection inserts the emoticon
 * text into the edit field. A delete removes an emoticon and then refreshes the input field's
 * background through setBackgroundChange.
 */
package app.ellavio;

import app.emoticon.BrariNorEmoticonListener;
import com.drabenia.android.brarinor.uc3.tree.MoimWebInputLayout;
import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText;

import kotlin.jvm.internal.Intrinsics;

public final class MoimWebEmoticonListener implements BrariNorEmoticonListener {
    public final MoimWebInputLayout layout;

    public MoimWebEmoticonListener(MoimWebInputLayout moimWebInputLayout) {
        this.layout = moimWebInputLayout;
    }

    @Override
    public void onBrariNorEmoticonSelection(String emoticonText) {
        Intrinsics.checkNotNullParameter(emoticonText, "emoticonText");
        this.layout.setEmoticonToEditText(emoticonText);
    }

    @Override
    public void onSetBrariNorEmoticonDeleteText() {
        // Deletion runs first, so setBackgroundChange is called on the field after the removal.
        this.layout.deleteEmoticonFromEditText();
        MoimWebInputLayout moimWebInputLayout = this.layout;
        SpannableMentionEditText spannableMentionEditText = moimWebInputLayout.getBinding().input;
        // Throws if the binding's input view is null, instead of passing null to
        // setBackgroundChange.
        Intrinsics.checkNotNullExpressionValue(spannableMentionEditText, "input");
        moimWebInputLayout.setBackgroundChange(spannableMentionEditText);
    }
}
