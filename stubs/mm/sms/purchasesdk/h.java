// Stand-in for the billing SDK's request thread ("purchase-task"): it takes each request
// (message 0) from c_2, runs f.b's appId/appKey check and hands the result to f on the main thread.
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import mm.sms.purchasesdk.e.c;

public class h extends HandlerThread implements Handler.Callback {
    private Handler handler;
    private Handler response;

    public h(String name) {
        super(name);
    }

    /** Waits until the thread's looper runs, then makes the request handler. */
    public void a() {
        handler = new Handler(getLooper(), this);
    }

    public void a(Handler responseHandler) {
        response = responseHandler;
    }

    public Handler b() {
        return handler;
    }

    /** Extra data of a response: the stand-in's responses carry none. */
    public static HashMap c() {
        return null;
    }

    public static boolean d() {
        return c() != null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        final e_2 request = (e_2) msg.obj;
        final int code = f.b(c.context());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                f.a(response, request, code);
            }
        });
        return true;
    }
}
