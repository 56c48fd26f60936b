package app.ellavio;

import com.drabenia.android.brarinor.uc3.tree.MoimWebInputLayout;

import com.google.common.io.Closeables;
import kotlin.jvm.internal.Intrinsics;
import app.util3.AndroidUtil;

import java.io.InputStream;

/**
 * Runs one of two small jobs on target, chosen by taskType. In type 0 target must be a
 * MoimWebInputLayout; in any other type it must be an InputStream, or the cast throws.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int taskType;
    public final boolean flag;
    public final Object target;

    public MultiTaskRunnable(Object target, int taskType, boolean flag) {
        this.taskType = taskType;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        boolean flag = this.flag;
        switch (taskType) {
            case 0: {
                int i = MoimWebInputLayout.INITIAL_VALUE;
                MoimWebInputLayout layout = (MoimWebInputLayout) target;
                Intrinsics.checkNotNullParameter(layout, "this$0");
                // flag picks which button resource the input tool shows: the emoticon palette when
                // true, the keyboard when false. The keyboard is hidden in both cases.
                if (flag) {
                    layout.setInputToolResource(layout.getEmotPalletBtn());
                } else {
                    layout.setInputToolResource(layout.getKeyboardBtn());
                }
                AndroidUtil.hideKeyboard(layout.getContext(), layout.getBinding().input);
                return;
            }

            default: {
                if (flag) {
                    // The stream is closed only when flag is set. closeQuietly swallows any
                    // IOException from close.
                    Closeables.closeQuietly((InputStream) target);
                }
                return;
            }
        }
    }
}
