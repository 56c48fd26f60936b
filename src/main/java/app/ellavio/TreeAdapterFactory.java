/*
 * Shared zero-argument lambda that builds a new tree adapter with stable ids turned on each time
 * it is invoked. Its single instance is created in the static initializer and exposed as INSTANCE.
 */
package app.ellavio;

import com.drabenia.android.brarinor.uc3.tree.EllaVioAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TreeAdapterFactory extends Lambda<EllaVioAdapter> implements Function0<EllaVioAdapter> {
    public static final TreeAdapterFactory INSTANCE;

    @Override
    public final EllaVioAdapter invoke() {
        EllaVioAdapter adapter = new EllaVioAdapter();
        adapter.setHasStableIds(true);
        return adapter;
    }

    public TreeAdapterFactory(int arity) {
        super(arity);
    }

    static {
        TreeAdapterFactory factory = new TreeAdapterFactory(0);
        INSTANCE = factory;
    }
}
