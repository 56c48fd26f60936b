/*
 * A zero-argument Kotlin function object that inflates a CustomEmoticonBinding from the held
 * activity's layout inflater when invoked. Each invoke() inflates a new binding.
 */
package emoticon;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotAddActivity;

import app.ui.binding.CustomEmoticonBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmotAddBindingFactory extends Lambda implements Function0 {
    public final CustomEmotAddActivity activity;

    public EmotAddBindingFactory(CustomEmotAddActivity customEmotAddActivity) {
        super(0);
        this.activity = customEmotAddActivity;
    }

    @Override
    public final CustomEmoticonBinding invoke() {
        CustomEmoticonBinding inflate = CustomEmoticonBinding.inflate(this.activity.getLayoutInflater());
        // Throws NullPointerException if inflate returned null, so callers never receive a null
        // binding.
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }
}
