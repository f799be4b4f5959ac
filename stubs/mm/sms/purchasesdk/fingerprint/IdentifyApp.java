// Stand-in for the billing SDK's decoder of hidden mmiap.xml values. No decoder is written: the
// text comes back as it is.
package mm.sms.purchasesdk.fingerprint;

public class IdentifyApp {
    public static String decryptPapaya(String text) {
        return text;
    }
}
