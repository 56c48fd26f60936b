/*
 * Wrapper whose only change is in setEnabledProtocols: a request for SSLv3 alone is replaced by
 * the protocols already enabled on the wrapped socket, minus SSLv3 when others are present.
 */
package app.web;

import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.SSLSocket;

public final class SSLv3FilteringSocket extends SSLSocketDelegate {
    public SSLv3FilteringSocket(SSLSocket sSLSocket) {
        super(sSLSocket);
    }

    @Override // app.web.SSLSocketDelegate, javax.net.ssl.SSLSocket
    public void setEnabledProtocols(String[] strArr) {
        // Example: with TLSv1, TLSv1.2 and SSLv3 enabled, a request of just SSLv3 sets TLSv1 and
        // TLSv1.2; if SSLv3 is the only one enabled it stays. Any other array, null included,
        // passes through unchanged.
        if (strArr != null && strArr.length == 1 && "SSLv3".equals(strArr[0])) {
            ArrayList arrayList = new ArrayList(Arrays.asList(super.getEnabledProtocols()));
            if (arrayList.size() > 1) {
                arrayList.remove("SSLv3");
            }
            strArr = (String[]) arrayList.toArray(new String[arrayList.size()]);
        }

        super.setEnabledProtocols(strArr);
    }
}
