// Stand-in for the billing SDK's SMS sending state, which e_2 resets after each request.
package mm.sms.purchasesdk.sms;

public class b {
    public static void a(boolean done) {
    }
}
