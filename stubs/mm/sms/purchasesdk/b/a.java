// Stand-in for the billing SDK's decoder of the mmiap.xml text. No decoder is written: the text
// comes back as it is, so f.a(Context) checks the config as written.
package mm.sms.purchasesdk.b;

public class a {
    public static String a(String text) {
        return text;
    }
}
