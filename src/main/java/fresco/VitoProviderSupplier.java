/*
 * Lazy supplier that returns the result of one of three static accessors on KFrescoVitoProvider
 * for the stored provider.
 */
package fresco;

import com.facebook.fresco.vito.provider.impl.kotlin.KFrescoVitoProvider;

import kotlin.jvm.functions.Function0;

public final class VitoProviderSupplier implements Function0 {
    public final int variant;
    public final KFrescoVitoProvider provider;

    public VitoProviderSupplier(KFrescoVitoProvider kFrescoVitoProvider, int i) {
        this.variant = i;
        this.provider = kFrescoVitoProvider;
    }

    @Override // Function0
    public final Object invoke() {
        // 0 calls c, 1 calls b, and any other value calls a.
        switch (this.variant) {
            case 0:
                return KFrescoVitoProvider.c(this.provider);
            case 1:
                return KFrescoVitoProvider.b(this.provider);
            default:
                return KFrescoVitoProvider.a(this.provider);
        }
    }
}
