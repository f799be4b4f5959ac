// Stand-in for the billing SDK's steps before each result in f; they do nothing here.
package mm.sms.purchasesdk.c;

public class a {
    public static void b() {
    }

    public static void c() {
    }
}
