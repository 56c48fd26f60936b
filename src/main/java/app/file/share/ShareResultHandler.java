/*
 * Handles a share request's callback: an error shows a short failure toast, while a result starts
 * its intent from the held activity and logs its warning and argument messages.
 */
package app.file.share;

import static app.log.LogConfig.LOG_ENABLE;


import android.app.Activity;
import android.widget.Toast;

import com.kakao.sdk.share.model.SharingResult;
import com.drabenia.android.brarinor.R;

import app.log.AppLogger;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;


// 카카오 공유 결과 처리
public final class ShareResultHandler implements Function2 {

    public final Activity activity;

    public ShareResultHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object result, Object error) {
        // The untyped Function2 entry casts both arguments and delegates; arguments of other types
        // throw ClassCastException.
        return invoke((SharingResult) result, (Throwable) error);
    }

    public Unit invoke(SharingResult sharingResult, Throwable throwable) {
        // The error is checked first, so a callback with both set counts as a failure; with both
        // null nothing happens.
        if (throwable != null) {
            if (LOG_ENABLE) {
                AppLogger.logErrorValues("BrariNorUCNavi", "카카오톡 공유 실패" + throwable.getMessage());
            }
            Toast.makeText(activity, activity.getString(R.string.kakao_shared_error), Toast.LENGTH_SHORT).show();
        } else if (sharingResult != null) {
            AppLogger.logDebug("BrariNorUCNavi", "카카오톡 공유 성공 " + sharingResult.getIntent());
            activity.startActivity(sharingResult.getIntent());

            // Warning Msg 처리
            AppLogger.logWarning("BrariNorUCNavi", "Warning Msg: " + sharingResult.getWarningMsg());
            AppLogger.logWarning("BrariNorUCNavi", "Argument Msg: " + sharingResult.getArgumentMsg());
        }
        return null;
    }
}
