// Stand-in for the billing SDK's request state: holds what c_2, e_2 and f set and read back.
package mm.sms.purchasesdk.e;

import android.content.Context;

public class c {
    /** Request type: 0 init, 2 order. */
    public static int a;
    private static boolean busy = false;
    private static Context context;
    private static String appId, appKey, paycode, tradeId;
    private static Boolean checked, noConfig;

    public static void a(String id, String key) {
        appId = id;
        appKey = key;
    }

    public static String g() {
        return appId;
    }

    public static String h() {
        return appKey;
    }

    /** Starts a request of the given type; false while another one is running. */
    public static boolean a(int type) {
        if (busy) {
            return false;
        }
        busy = true;
        a = type;
        return true;
    }

    /** The running request is finished. */
    public static void q() {
        busy = false;
    }

    public static void a(Context ctx) {
        context = ctx;
    }

    public static Context context() {
        return context;
    }

    public static void b(String code) {
        paycode = code;
    }

    public static String j() {
        return paycode;
    }

    /** A new trade id for the order. */
    public static String r() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static void f(String id) {
        tradeId = id;
    }

    public static String s() {
        return tradeId;
    }

    /** Result of e.f's device check. */
    public static void b(Boolean value) {
        checked = value;
    }

    public static boolean e() {
        return Boolean.TRUE.equals(checked);
    }

    /** True when no mmiap.xml config was found. */
    public static void a(Boolean value) {
        noConfig = value;
    }

    public static boolean l() {
        return Boolean.TRUE.equals(noConfig);
    }

    // The values below are set by the project's code but read by nothing here.
    public static void a(String value) {
    }

    public static void b(int code) {
    }

    public static void c(boolean done) {
    }

    public static void c(String channel) {
    }

    public static void d(String programId) {
    }

    public static void e(String channelCode) {
    }

    public static void u() {
    }

    public static void v() {
    }
}
