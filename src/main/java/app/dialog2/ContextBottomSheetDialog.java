/*
 * Creates a Material bottom sheet dialog fixed to the CustomBottomSheetDialog style, so callers
 * pass only a context.
 */
package app.dialog2;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drabenia.android.brarinor.R;

public class ContextBottomSheetDialog extends BottomSheetDialog {
    public ContextBottomSheetDialog(Context context) {
        super(context, R.style.CustomBottomSheetDialog);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
