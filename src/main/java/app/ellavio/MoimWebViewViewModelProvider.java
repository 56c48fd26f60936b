/*
 * Kotlin no-argument function that supplies the activity's EllaVioMoimViewModel, built through the
 * Android application view model factory.
 */
package app.ellavio;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MoimWebViewViewModelProvider extends Lambda<EllaVioMoimViewModel> implements Function0<EllaVioMoimViewModel> {
    public final MoimWebViewActivity activity;

    public MoimWebViewViewModelProvider(MoimWebViewActivity moimWebViewActivity) {
        super(0);
        this.activity = moimWebViewActivity;
    }

    @Override
    public final EllaVioMoimViewModel invoke() {
        ViewModelProvider.AndroidViewModelFactory.Companion companion = ViewModelProvider.AndroidViewModelFactory.Companion;
        MoimWebViewActivity moimWebViewActivity = this.activity;
        Application application = moimWebViewActivity.getApplication();
        // getApplication must not be null, so the activity has to be attached before invoke runs.
        Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
        ViewModelProvider.AndroidViewModelFactory companion2 = companion.getInstance(application);
        // Scoped to the activity, so repeated calls and configuration changes return the same
        // EllaVioMoimViewModel. The Android factory requires a constructor that takes an Application.
        return new ViewModelProvider(moimWebViewActivity, companion2).get(EllaVioMoimViewModel.class);
    }
}
