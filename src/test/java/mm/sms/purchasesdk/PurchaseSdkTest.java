/*
 * Calls the billing SDK's entry points directly. c_2.a(id, key) and f.b must refuse blank or null
 * app parameters. Init and order must refuse a non-Activity context, a null listener or a blank
 * paycode with fixed messages before taking a request. The listener records init codes, so the one
 * accepted init can be seen to report 1000 exactly once.
 */
package mm.sms.purchasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import com.ty.fishing.GameTest;
import java.util.ArrayList;
import java.util.List;
import mm.sms.purchasesdk.e.c;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The billing SDK's own checks in c_2 and f. */
public class PurchaseSdkTest extends GameTest {
  final List<Integer> inits = new ArrayList<>();
  final a_2 listener = new a_2() {
    public void a(int code) {
    }

    public void b(int code) {
      inits.add(code);
    }
  };

  private static void rejects(String message, ThrowingRunnable call) {
    // Any Exception type is accepted, but its message must match exactly.
    assertEquals(message, assertThrows(Exception.class, call).getMessage());
  }

  @Test
  public void appIdAndKeyMustNotBeBlank() {
    rejects("invalid app parameter, pls check it", () -> c_2.a(" ", "key"));
    rejects("invalid app parameter, pls check it", () -> c_2.a("id", null));
    // Surrounding spaces are trimmed: " id " and "key " are stored as id and key.
    c_2.a(" id ", "key ");
    assertEquals("id key", c.g() + " " + c.h());

    Context context = RuntimeEnvironment.getApplication();
    assertEquals(1000, f.b(context));
    // Values set straight into c bypass c_2's check, and f.b then answers 1101 instead of the 1000
    // it gave for id and key.
    c.a(" ", "key");
    assertEquals(1101, f.b(context));
    c.a("id", null);
    assertEquals(1101, f.b(context));
  }

  @Test
  public void initAndOrderCheckTheirArgumentsBeforeTakingTheRequest() {
    c_2.a("id", "key");
    c_2 sdk = c_2.a();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Context app = RuntimeEnvironment.getApplication();
    String notActivity = "Context Object is null or Context Object is not instance of Activity";
    rejects(notActivity, () -> sdk.a(app, listener));
    rejects("OnPurchaseListener Object is null", () -> sdk.a(activity, null));
    rejects(notActivity, () -> sdk.a(app, "code", listener));
    rejects("OnPurchaseListener Object is null", () -> sdk.a(activity, "code", null));
    rejects("Paycode is null", () -> sdk.a(activity, " ", listener));

    sdk.a(activity, listener);
    for (int round = 0; round < 4; round++) {
      // Idling every looper several times lets the request cross to the SDK's request thread and
      // back to the main looper until the listener's b runs.
      ShadowLooper.getAllLoopers().forEach(looper -> shadowOf(looper).idle());
    }
    // A single 1000 shows that none of the rejected calls above had queued a request.
    assertEquals(List.of(1000), inits);
  }
}
