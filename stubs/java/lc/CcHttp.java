// Stand-in for Lotame's lc.CcHttp client (no Lotame server here; it never uses the network):
// queues segments; send() leaves them queued while disabled and otherwise drops them unsent.
package lc;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class CcHttp {
    public boolean enabled = true;
    public boolean blocked;
    public final List<CcSegment> segments = new ArrayList<>();

    public CcHttp(Context context, int clientId, int mode) {
    }

    public void send() {
        if (!enabled) {
            return;
        }
        synchronized (segments) {
            segments.clear();
        }
    }
}
