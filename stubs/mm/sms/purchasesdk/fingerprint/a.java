// Stand-in for the billing SDK's app fingerprint step in f.a(Context); it does nothing here.
package mm.sms.purchasesdk.fingerprint;

public class a {
    public static void a() {
    }
}
