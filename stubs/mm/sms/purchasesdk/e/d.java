// Stand-in for the billing SDK's logger, writing to android.util.Log.
package mm.sms.purchasesdk.e;

import android.util.Log;

public class d {
    public static void a() {
    }

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void a(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }
}
