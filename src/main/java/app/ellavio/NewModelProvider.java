/*
 * No-argument factory function that builds a new MoimResponseHandler on every invoke. INSTANCE is
 * a shared factory created with arity 0.
 */
package app.ellavio;

import app.buddy2.MoimResponseHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewModelProvider extends Lambda<MoimResponseHandler> implements Function0<MoimResponseHandler> {
    public static final NewModelProvider INSTANCE = new NewModelProvider(0);

    public NewModelProvider(int i) {
        super(i);
    }

    @Override
    public final MoimResponseHandler invoke() {
        return new MoimResponseHandler();
    }
}
