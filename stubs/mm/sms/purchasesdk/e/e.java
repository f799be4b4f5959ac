// Stand-in for the billing SDK's record of the app's package name; nothing here reads it.
package mm.sms.purchasesdk.e;

public class e {
    public static void a(String packageName) {
    }
}
