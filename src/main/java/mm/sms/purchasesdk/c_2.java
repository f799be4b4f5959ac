/*
 * Singleton entry point of the purchase flow. The first a() call starts a worker named
 * purchase-task and a Response-thread HandlerThread, builds d_3 on the response thread's looper,
 * and hands it to that worker, whose handler e receives requests. The instance methods validate
 * their arguments and reserve a request through c.a. They then record state in c and wrap the
 * listener in an e_2. Finally they either report the f.a(Context) error code through that e_2 or
 * post the e_2 to e as message 0.
 */
package mm.sms.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.sms.purchasesdk.e.c;
import mm.sms.purchasesdk.e.d;
import mm.sms.purchasesdk.sms.SMSReceiver;
import mm.sms.purchasesdk.ui.j;

public class c_2 {
    public static final String a = c_2.class.getSimpleName();
    private static c_2 b = null;
    private SMSReceiver g = null;
    private h c_3 = new h("purchase-task");
    private HandlerThread f_2;
    Handler d_3;
    Handler e;

    private c_2() {
		c_3.start();
		c_3.a();
		f_2 = new HandlerThread("Response-thread");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        f_2.start();
        g = new SMSReceiver();
        d_3 = new g(this, f_2.getLooper());
        c_3.a(d_3);
        e = c_3.b();
    }

    /**
     * Lazily creates the single instance, and with it both threads, on the first call.
     */
    public static c_2 a() {
        if (b == null) {
            b = new c_2();
        }
        return b;
    }

    /**
     * 用于初始化 appId 和 appKey
     * 
     * @param appId String, 应用的 appId.
     * @param appKey String, 应用的 appKey.
     * @throws Exception
     */
    public static void a(String appId, String appKey) {
        try {
            // Whitespace-only values count as missing: " " trims to length 0 and throws.
            if (appId == null || appKey == null || appId.trim().length() == 0
                    || appKey.trim().length() == 0) {
                throw new Exception("invalid app parameter, pls check it");
            }
            d.a();
            c.a(appId.trim(), appKey.trim());
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    /**
     * 计费流程开始
     * 
     * @param ctx 绑定的Context,必须是Activity对象。
     * @param paycode String,要计费的resid.
     * @param poListener 计费完成之后的事件
     * @throws Exception
     */
    public final void a(Context ctx, String paycode, a_2 poListener) {
        try {
        	d.a(a, "enter order ");
            // Checks run in the order context, listener, paycode; each failure surfaces as an
            // unchecked Exception from rethrow, not through the listener.
            if (ctx == null || !(ctx instanceof Activity)) {
                throw new Exception("Context Object is null or Context Object is not instance of Activity");
            }

            if (poListener == null) {
                throw new Exception("OnPurchaseListener Object is null");
            }

            if (paycode == null || paycode.trim().length() == 0) {
                throw new Exception("Paycode is null");
            }

            c.a("");
            // This 2 and the 0 in the init overload are the two values f.a(Handler, e_2, int)
            // handles.
            int requestType = 2;
            if (!c.a(requestType)) {
                throw new Exception("Another request is processing");
            }
            d.a(a, "enter order 1");

            // 记录当前正在执行的计费流程的Context
            c.a(ctx);
            // 记录计费代码
            c.b(paycode);
            c.u();
            j.a().b();

            e_2 request = new e_2(poListener, e, d_3);
            if (g == null) {
                g = new SMSReceiver();
            }
            c.v();

            // 检查当前系统是否满足计费条件
            int errocode = f.a(ctx);
            // A non-zero code from f.a goes to request.a(code, null), which passes it to j with
            // both handlers instead of posting the request.
            if (errocode != 0) {
                request.a(errocode, null);
            } else {
                c.f(c.r());

                Message msg = e.obtainMessage();
                msg.what = 0;
                msg.obj = request;
                msg.sendToTarget();
                d.a(a, "leave order ");
            }
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    /**
     *  初始化本次计费流程所需要的参数
     * 
     * @param ctx Context类的对象，必须是Activity对象.
     * @param poListener SDK计费请求的回调对象a_2.
     * @throws Exception
     */
    public final void a(Context ctx, a_2 poListener) {
        try {
            if (ctx == null || !(ctx instanceof Activity)) {
                throw new Exception("Context Object is null or Context Object is not instance of Activity");
            }

            if (poListener == null) {
                throw new Exception("OnPurchaseListener Object is null");
            }

            int requestType = 0;
            if (!c.a(requestType)) {
                throw new Exception("Another request is processing");
            }

            // 记录Context对象
            c.a(ctx);

            e_2 request = new e_2(poListener, e, d_3);
            if (g == null) {
                g = new SMSReceiver();
            }
            c.v();

            // 检查SDK初始化条件
            int errocode = f.a(ctx);
            if (errocode != 0) {
                // Unlike the order path, an init failure goes to request.b, which calls the
                // listener's b(code) directly.
                request.b(errocode);
            } else {
                Message msg = e.obtainMessage();
                msg.what = 0;
                msg.obj = request;
                msg.sendToTarget();
            }
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    // 不声明受检异常，原样抛出捕获到的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
