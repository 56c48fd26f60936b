package app.ellavio;

import androidx.lifecycle.ViewModelProvider;

import com.drabenia.android.brarinor.uc3.tree.EllaVioCloseBottomSheet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Gets the EllaVioViewModel scoped to the close sheet. Every call for the same sheet returns the
 * same instance.
 */
public final class EllaVioViewModelProvider extends Lambda<EllaVioViewModel> implements Function0<EllaVioViewModel> {

    public final EllaVioCloseBottomSheet dialog;

    public EllaVioViewModelProvider(EllaVioCloseBottomSheet dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public final EllaVioViewModel invoke() {
        return new ViewModelProvider(this.dialog).get(EllaVioViewModel.class);
    }
}
