// Stand-in for the billing SDK's dialog closing after a request; there is no dialog here.
package mm.sms.purchasesdk.ui;

public class n {
    public static void a() {
    }
}
