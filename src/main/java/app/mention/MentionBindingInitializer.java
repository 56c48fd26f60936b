/*
 * A zero-argument Kotlin function object (super(0) sets its arity). When invoked, it inflates a
 * MentionListBinding with the given activity's LayoutInflater, without attaching it to a parent.
 */
package app.mention;

import com.drabenia.android.brarinor.uc3.msg.mention.MentionListActivity;

import app.ui.binding.MentionListBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MentionBindingInitializer extends Lambda implements Function0 {

    public MentionBindingInitializer(MentionListActivity mentionListActivity) {
        super(0);

        this.activity = mentionListActivity;
    }


    public final MentionListActivity activity;

    @Override
    public final MentionListBinding invoke() {
        MentionListBinding binding = MentionListBinding.inflate(
                activity.getLayoutInflater());

        // A null binding throws here instead of being returned from invoke.
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

        return binding;
    }
}
