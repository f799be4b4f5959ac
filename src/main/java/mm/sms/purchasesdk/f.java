/*
 * Static checks and result routing for the purchase flow. a(Context) runs a one-time setup that
 * reads an XML config string and requires its ProgramId and channel tags; b_3 records completion
 * so later calls return 0 at once. The Handler overloads turn an order result or an init result
 * into e_2 callbacks or a message. b(Context) re-applies the stored appId and appKey.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import mm.sms.purchasesdk.e.b;
import mm.sms.purchasesdk.e.c;
import mm.sms.purchasesdk.e.d;
import mm.sms.purchasesdk.e.e;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.fingerprint.a;
import mm.sms.purchasesdk.ui.j;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class f {
    private final static String a_3 = f.class.getSimpleName();

    private static boolean b_3 = false;

    /**
     * 初始化检查，读取 mmiap.xml 配置并返回错误码
     */
    public static int a(Context context) {
        String papayaId = null;
        String channelCode = null;
        String channel = null;
        int errcode = 0;
        XmlPullParser xmlPullParser;

        // b_3 is set when setup finishes, including when no config string exists; the 1105 and
        // 1200 returns leave it false, so the whole check runs again on the next call.
        if (b_3 == false) {
            e.a(context.getPackageName());
            c.a(b.a());

            c.b(Boolean.valueOf(
                mm.sms.purchasesdk.e.f.a(context)
            ));

            a.a();
            if (c.e() == false) {
                errcode = 1105;
            } else {
                String mmiapXml = mm.sms.purchasesdk.d.a.a();
                // A missing config string, or one that b.a.a turns into blank text, is accepted:
                // c.a gets true and 0 is returned.
                if (mmiapXml == null) {
                    c.a(Boolean.valueOf(true));
                } else {
                    String decoded = mm.sms.purchasesdk.b.a.a(mmiapXml);
                    if (decoded == null || decoded.trim().length() <= 0) {
                        c.a(Boolean.valueOf(true));
                        b_3 = true;
                        return errcode;
                    }
                    c.a(Boolean.valueOf(false));
                    try {
                        xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
                        // The parser reads the raw mmiapXml bytes; decoded is only tested for
                        // being non-blank.
                        xmlPullParser.setInput(new ByteArrayInputStream(mmiapXml.getBytes()), "utf-8");
                        int eventType = xmlPullParser.getEventType();
                        // ProgramId adds 1, channel adds 2 and Channelcode adds nothing, so found
                        // is 3 only for exactly one ProgramId and one channel. Two ProgramId tags
                        // plus one channel give 4 and return 1200, and Channelcode is optional.
                        int found = 0;
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            switch (eventType) {
                                case XmlPullParser.START_TAG:
                                    String tagName = xmlPullParser.getName();
                                    if ("ProgramId".equals(tagName)) {
                                        papayaId = xmlPullParser.nextText();
                                        d.a(a_3, "aProgramId = " + papayaId);
                                        c.d(IdentifyApp.decryptPapaya(papayaId));
                                        d.a(a_3, "aProgramId = " + IdentifyApp.decryptPapaya(papayaId));
                                        ++found;
                                    } else if ("channel".equals(tagName)) {
                                        channel = xmlPullParser.nextText();
                                        d.a(a_3, "achannel = " + channel);
                                        c.c(channel);
                                        found += 2;
                                    } else if ("Channelcode".equals(tagName)) {
                                        channelCode = xmlPullParser.nextText();
                                        d.a(a_3, "aChannelcode = " + channelCode);
                                        c.e(IdentifyApp.decryptPapaya(channelCode));
                                        d.a(a_3, "aProgramId = " + IdentifyApp.decryptPapaya(channelCode));
                                    }
                                    break;
                                default:
                                    break;
                            }
                            eventType = xmlPullParser.next();
                        }
                        if (found != 3) {
                            return 1200;
                        }
                    } catch (XmlPullParserException e) {
                        d.a(f.a_3, "failed to read mmiap.xml excepiton. ", e);
                        return 1200;
                    } catch (IOException e) {
                        d.a(f.a_3, "failed to read mmiap.xml. io excetion ", e);
                        return 1200;
                    }
                }
                b_3 = true;
            }
        }
        return errcode;
    }

    public static void a(Handler main, Handler sub, e_2 request, int code) {
        mm.sms.purchasesdk.c.a.b();
        mm.sms.purchasesdk.c.a.c();
        // 1001 and 1214 get a map with the stored Paycode and TradeID; 1202 goes to j with both
        // handlers and h.c(); any other code gets an empty map when h.d() is true, else null.
        if (1001 != code && 1214 != code) {
            if (code == 1202) {
                j.a().a(main, sub, request, h.c());
            } else {
                HashMap ext = h.d() ? new HashMap() : null;
                d.b("PurchaseInternal", " order fail =" + code);
                request.a(code, ext);
            }
        } else {
            HashMap info = new HashMap();
            info.put("Paycode", c.j());
            info.put("TradeID", c.s());
            request.a(code, info);
        }
    }

    public static void a(Handler subhandler, e_2 poHelper, int initResponds) {
        mm.sms.purchasesdk.c.a.b();
        mm.sms.purchasesdk.c.a.c();
        // Switches on the static c.a. For 0 it reports through poHelper.b, with 1000 replacing
        // initResponds when c.e() is false and c.l() is true. For 2 it posts message 2 with arg1 0
        // to subhandler. Any other value sends no callback.
        switch (c.a) {
            case 0:
                if (!c.e() && c.l()) {
                    poHelper.b(1000);
                } else {
                    poHelper.b(initResponds);
                }
                return;
            case 2:
                Message msg = subhandler.obtainMessage();
                msg.what = 2;
                msg.obj = poHelper;
                msg.arg1 = 0;
                msg.sendToTarget();
                return;
            default:
                return;
        }
    }

    public static int b(Context context) {
        String appId = c.g();
        String appKey = c.h();
        int ret;
        // appId is checked before appKey, and either one missing or blank returns 1101 after
        // logging which. Only when both are present does it store them, untrimmed, and return
        // 1000.
        if (appId != null && appId.trim().length() != 0) {
            if (appKey != null && appKey.trim().length() != 0) {
                c.a(appId, appKey);
                c.b(Boolean.valueOf(mm.sms.purchasesdk.e.f.a(context)));
                ret = 1000;
            } else {
                d.b("PurchaseInternal", "appkey is null");
                ret = 1101;
            }
        } else {
            d.b("PurchaseInternal", "appid is null");
            ret = 1101;
        }
        return ret;
    }
}
