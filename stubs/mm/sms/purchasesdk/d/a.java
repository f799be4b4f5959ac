// Stand-in for the billing SDK's reader of its mmiap.xml config. The project ships no mmiap.xml,
// so there is none to read: null, and f.a(Context) takes its own no-config branch.
package mm.sms.purchasesdk.d;

public class a {
    public static String a() {
        return null;
    }
}
