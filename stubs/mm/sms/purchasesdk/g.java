// Stand-in for the billing SDK's response handler on "Response-thread": it answers each order
// (message 2) in place of the SMS billing service, unpaid unless a test has called setPaid(true).
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class g extends Handler {
    /** The stand-in's own code for an order that was not paid: no SMS was sent. */
    public static final int UNPAID = -1;
    private static volatile boolean paid = false;
    private final c_2 owner;

    public g(c_2 owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    /** For tests only: nothing in the game, its start or its settings calls this. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            f.a(owner.e, this, (e_2) msg.obj, paid ? 1001 : UNPAID);
        }
    }
}
