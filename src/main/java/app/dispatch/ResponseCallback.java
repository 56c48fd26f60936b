package app.dispatch;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;

import java.util.List;

/* Hands the response of an instrument report upload to the ANR or crash handler, chosen by kind. */
public final class ResponseCallback implements GraphRequest.Callback {
    public final int $kind;
    /**
     * Passed to the handler unchanged, together with the response.
     */
    public final List list;

    public ResponseCallback(List list, int kind) {
        this.$kind = kind;
        this.list = list;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        // Kind 0 goes to ANRHandler; every other value takes the default branch.
        switch (this.$kind) {
            case 0:
                ANRHandler.b(this.list, response);
                return;
            default:
                ((CrashHandler.Companion) null).a(this.list, response);
                return;
        }
    }
}
