// Stand-in for the billing SDK's result-code texts, used only in e_2's log lines.
package mm.sms.purchasesdk;

public class b_2 {
    public static String a(int code) {
        switch (code) {
            case 1000:
                return "init ok";
            case 1001:
            case 1214:
                return "paid";
            case 1101:
                return "appId or appKey missing";
            case 1200:
                return "mmiap.xml unreadable";
            default:
                return "not paid";
        }
    }
}
