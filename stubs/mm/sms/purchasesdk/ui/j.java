// Stand-in for the billing SDK's order dialog: it shows nothing and hands each order result to
// e_2 on the main thread, where e_2.a() calls the listener.
package mm.sms.purchasesdk.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import mm.sms.purchasesdk.e_2;

public class j {
    private static final j instance = new j();

    public static j a() {
        return instance;
    }

    public void b() {
    }

    public void e() {
    }

    public void a(final int code, final e_2 request, Handler main, Handler sub, HashMap ext) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                request.a(code);
                request.a();
            }
        });
    }

    /** Code 1202: the same, with no dialog to show. */
    public void a(Handler main, Handler sub, e_2 request, HashMap ext) {
        a(1202, request, main, sub, ext);
    }
}
