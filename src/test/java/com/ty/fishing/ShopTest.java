/*
 * Opens the shop from level 1 or from the tutorial and checks what each tap buys, offers or
 * selects. Coin purchases are checked against the save file's coins2 and counts slots. Paid items
 * go through the billing SDK, where g.setPaid decides the answer, and that answer arrives only
 * after idle.
 */
package com.ty.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import mm.sms.purchasesdk.g;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The shop: bait for coins, paid items through billing. */
public class ShopTest extends GameTest {
  @Test
  public void baitForCoinsAndPaidItems() throws Exception {
    RoundTest.enter(this);
    int right = 790 - view.images[0].getWidth() / 2;
    tap(50, 430); // 商店
    assertEquals(11, view.state2);
    tap(400, 140); // 鱼饵 1: 2000 coins, none held
    assertEquals(14, view.state2);
    assertEquals(0, view.counts[3]);
    assertTrue(RoundTest.shows(this, "金币不足"));
    tap(400, 270); // offers the gift pack
    assertEquals(11, view.state2);
    // Without setPaid(true) the order comes back unpaid: state 11 stays, the paycode is
    // YOUR_PAYCODE_10, the toast reads 支付失败 and coins2 stays 0.
    tap(400, 140); // unpaid: nothing
    idle();
    assertEquals(11, view.state2);
    assertEquals("YOUR_PAYCODE_10", MyActivity.payCode);
    assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    assertEquals(0, view.coins2);
    g.setPaid(true);
    tap(400, 140);
    idle();
    assertEquals(6, view.state2);
    // Once paid, the pack puts 10000 coins2 in the save and returns to play.
    assertEquals(10000, RoundTest.saved(this)[31]);
    tap(50, 430);
    tap(right, 240);
    tap(right, 240);
    tap(400, 140); // 鱼饵 1 again, now affordable
    assertEquals(14, view.state2);
    int[] s = RoundTest.saved(this);
    // The bait costs 2000, so coins2 goes from 10000 to 8000, and s[36], which is counts[3], is
    // now 300.
    assertEquals(8000, s[31]);
    assertEquals(300, s[36]);
    tap(400, 270);
    assertEquals(6, view.state2);
    tap(50, 430);
    tap(750, 50); // 关闭
    assertEquals(6, view.state2);
  }

  @Test
  public void afterAnUnpaidActivationTheShopOpensOnAnItemItHolds() throws Exception {
    start("");
    menu();
    tap(250, 320);
    // dialogStep is set directly to reach the activation offer. With no payment set, the offer
    // fails and the game returns to state 3.
    view.dialogStep = 30;
    tap(400, 240); // activation offered, unpaid: back to the menu
    idle();
    assertEquals(3, view.state2);
    tap(250, 320); // the tutorial again, at its first free step (as TutorialTest plays it)
    view.dialogStep = 6;
    tap(50, 430); // 商店
    assertEquals(11, view.state2);
    // The shop opens on 中级鱼饵, which costs more coins than held, so tapping it leads to state 14 as
    // in the first test.
    assertTrue(drawn().contains("中级鱼饵"));
    tap(400, 140); // the item shown: bait for coins, too few
    assertEquals(14, view.state2);
  }

  @Test
  public void lockedItemsAreSkipped() throws Exception {
    RoundTest.enter(this);
    int w = view.images[0].getWidth(), right = 790 - w / 2;
    tap(50, 430);
    for (int i = 0; i < 2; i++) tap(right, 240);
    assertEquals(2, view.selectedItem);
    tap(right, 240); // 3 and 4 need stages 5 and 7
    // From item 2, one right tap lands on 5, because 3 and 4 are skipped while their stages are
    // not reached.
    assertEquals(5, view.selectedItem);
    tap(10 + w / 2, 240);
    assertEquals(2, view.selectedItem);
    call("drawFrame");
    tap(520, 140); // side slot holding 3
    assertEquals(2, view.selectedItem);
    tap(280, 140); // side slot holding 1
    assertEquals(1, view.selectedItem);
  }
}
