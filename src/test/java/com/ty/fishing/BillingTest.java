/*
 * Drives the game to the tutorial's last step with different SIM operator values and checks what a
 * tap there does in each payment mode. Each test looks at the toast shown, the next screen
 * (state2), whether fish are loaded and whether the activation is saved. Paid or unpaid outcomes
 * are set with g.setPaid and Jason.SmsPayment.setPaid, which GameTest's @Before resets to unpaid
 * before every test.
 */
package com.ty.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import mm.sms.purchasesdk.g;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Paid items in each operator mode, the activation among them. */
public class BillingTest extends GameTest {
  /** Past the splash, the new game's start opens the tutorial; its last step offers activation. */
  private void tutorialEnd(String sim) throws Exception {
    start(sim);
    menu();
    tutorialEnd();
  }

  /** The menu's start button, then the tutorial's last step (played through in job 7's test). */
  private void tutorialEnd() {
    // The start button's x is measured from 395 minus the width of hookFrames[2], so the tap
    // follows that image's size.
    tap(395 - view.hookFrames[2].getWidth(), 295);
    assertEquals(4, view.state2);
    // Setting dialogStep to 30 jumps straight to the last step instead of playing the tutorial
    // through.
    view.dialogStep = 30;
  }

  /** Level select's button that opens the level grid, then level 1. */
  private void levelOne() {
    tap(170, 322);
    tap(150, 140);
  }

  private void awaitToast(String text) {
    // await keeps running the main looper, so payment results posted there get the chance to raise
    // their toast.
    await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void activationStaysLockedUntilPaidThenOpensAndIsSaved() throws Exception {
    tutorialEnd("");
    tap(400, 240); // any touch on the last step
    awaitToast("支付失败");
    assertEquals(3, view.state2); // restartGame: back to the menu
    assertFalse(view.fishLoaded);
    tutorialEnd(); // still locked: start opens the tutorial again

    // Only this call differs from the first attempt, so the unlocked result below comes from the
    // payment alone.
    g.setPaid(true);
    tap(400, 240);
    awaitToast("支付成功");
    assertEquals(5, view.state2);
    // The booleans must be read in the order the game writes them.
    DataInputStream save = new DataInputStream(activity.openFileInput("amuckFishing_1.0"));
    assertTrue(save.readBoolean()); // activated
    assertFalse(save.readBoolean()); // teaching mode over
    levelOne();
    assertEquals(6, view.state2);
  }

  @Test
  public void telecomBCancelsThenConfirmGrantsThroughPurchaseItem() throws Exception {
    tutorialEnd("46003");
    tap(400, 240);
    awaitToast("支付取消");
    assertEquals(4, view.state2);
    assertFalse(view.fishLoaded);

    // In this mode the result comes from Jason.SmsPayment, not g.
    Jason.SmsPayment.setPaid(true);
    // Returns to the last step before tapping again.
    view.dialogStep = 30;
    tap(400, 240);
    awaitToast("支付成功");
    assertTrue(view.fishLoaded);
    assertFalse(activity.paying);
    levelOne();
    // Level 1 opens with an offer of item 2 (the mermaid upgrade, chosen as it is drawn): confirm.
    call("drawFrame");
    tap(540, 320);
    // The grant arrives asynchronously, so the test polls for it.
    await(() -> view.direction == 1);
    assertEquals(6, view.state2);
  }

  @Test
  public void unicomOnlyMarksThePayment() throws Exception {
    tutorialEnd("46001");
    tap(400, 240);
    // Runs all queued work; even then no toast appears and the fish stay unloaded.
    idle();
    assertTrue(activity.paying);
    assertNull(ShadowToast.getLatestToast());
    assertFalse(view.fishLoaded);
  }
}
