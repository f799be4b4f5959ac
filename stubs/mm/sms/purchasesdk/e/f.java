// Stand-in for the billing SDK's device check before a request (false makes f.a(Context) answer
// 1105). No SMS billing service stands behind this stand-in, so there is nothing to check: the
// request goes on, and g's answer decides whether it is paid.
package mm.sms.purchasesdk.e;

import android.content.Context;

public class f {
    public static boolean a(Context context) {
        return true;
    }
}
