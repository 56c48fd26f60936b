/*
 * No-argument callback that closes every JavaScript dialog still showing on the given web view
 * activity and then empties the activity's shared dialog map. Each showing dialog has its pending
 * result cancelled before it is dismissed, so the page gets an answer instead of waiting. The map
 * is cleared even for entries whose dialog was no longer showing.
 */
package app.ui.nate;


import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DialogDismissAction extends Lambda implements Function0 {
    public final NateWebViewActivity webViewActivity;

    public DialogDismissAction(NateWebViewActivity webViewActivity) {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
        this.webViewActivity = webViewActivity;
    }

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        NateWebViewActivity activity = this.webViewActivity;
        if (!activity.map.isEmpty()) {
            Map map = activity.map;
            // 떠 있는 JS 대화상자는 결과를 취소하고 닫음
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                JsDialogStructure jsDialogStructure = (JsDialogStructure) entry.getValue();
                if (jsDialogStructure.getDialog().isShowing()) {
                    jsDialogStructure.getResult().cancel();
                    jsDialogStructure.getDialog().dismiss();
                }
            }
            map.clear();
        }
    }
}
