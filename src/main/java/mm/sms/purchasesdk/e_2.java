/*
 * Per-request bridge to the a_2 listener: a(int) stores the result code that a() later reports
 * through listener a, a(int, HashMap) keeps the extras and hands the request to j, and b(int)
 * finishes init through listener b.
 */
package mm.sms.purchasesdk;

import android.os.Handler;

import java.util.HashMap;

import mm.sms.purchasesdk.e.c;
import mm.sms.purchasesdk.e.d;
import mm.sms.purchasesdk.sms.b;
import mm.sms.purchasesdk.ui.j;
import mm.sms.purchasesdk.ui.n;

public final class e_2 {
    private static int f = 0;
    private Handler b_3;
    private Handler c_3;
    private HashMap e = null;
    private int d_3 = 0;
    private a_2 a;

    public e_2(a_2 lis, Handler mainHandler, Handler subHandler) {
        a = lis;
        b_3 = mainHandler;
        c_3 = subHandler;
    }

    public final void a() {
        d.b("onBillingfinish", "code=" + d_3 + "."
                + b_2.a(d_3));
        j.a().e();
        c.c(true);
        c.q();
        n.a();
        c.b(d_3);
        b.a(true);
        a.a(d_3);
    }

    public final void a(int code) {
        d_3 = code;
    }

    public final void a(int code, HashMap ext) {
        d.b("onDialogShow", "code=" + code);
        this.e = ext;
        j.a().a(code, this, b_3, c_3, ext);
        c.b(code);
    }

    public final void a(HashMap ext) {
        this.e = ext;
    }

    public final void b(int code) {
        d.b("onInitFinish", "code=" + code + "."
                + b_2.a(code));
        c.q();
        b.a(true);
        // c.b gets the stored d_3, which is 0 unless a(int) ran, while the listener gets code.
        c.b(d_3);
        a.b(code);
    }
}
