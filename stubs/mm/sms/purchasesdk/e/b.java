// Stand-in for the billing SDK's value that f.a(Context) passes to c.a(String); nothing here reads it.
package mm.sms.purchasesdk.e;

public class b {
    public static String a() {
        return "";
    }
}
