/*
 * Drives level 1 to its end and through the pause menu, using taps and direct update calls on the
 * running FishingView, then checks the state it reaches and the save file. enter leaves any
 * GameTest in play on level 1, and ShopTest reuses it; saved reads the save file back as 39 ints;
 * shows draws a frame and searches the drawn texts. Every test calls enter first, so each starts
 * from that same screen.
 */
package com.ty.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import mm.sms.purchasesdk.g;
import org.junit.Test;

/** A level's end (win, lose) and the pause menu, driven frame by frame. */
public class RoundTest extends GameTest {
  /** Past the splash to the tutorial's last step, activation paid through the SDK, then level 1 with its dialogs closed. */
  static void enter(GameTest t) throws Exception {
    t.start("");
    t.menu();
    t.activate();
    t.tap(240, 360);
    t.tap(150, 140);
    t.tap(400, 380);
    t.tap(400, 240);
    assertEquals(6, t.view.state2);
  }

  /** The save file: stage, stageCounts[0..29], coins2, coins3, counts[0..5]. */
  static int[] saved(GameTest t) throws Exception {
    int[] r = new int[39];
    try (DataInputStream in = new DataInputStream(t.activity.openFileInput("amuckFishing_1.0"))) {
      // The save starts with 3 bytes that are skipped. The 39 ints after them follow the Javadoc's
      // order: index 0 is stage, 1..30 are stageCounts, 31 is coins2, 32 is coins3 and 33..38 are
      // counts, so s[36] is counts[3].
      in.skipBytes(3);
      for (int i = 0; i < r.length; i++) r[i] = in.readInt();
    }
    return r;
  }

  /** Draws a frame; true when a text drawn holds s. */
  static boolean shows(GameTest t, String s) throws Exception {
    t.drawn();
    return GameScreen.texts.stream().anyMatch(x -> x.contains(s));
  }

  void win() throws Exception {
    // level2 is 1-based, hence the -1. Setting this level's score to its bestScores entry is what
    // the next update takes as a win, moving state2 to 15.
    view.scores[view.level2 - 1] = view.bestScores[view.level2 - 1];
    call("update");
    assertEquals(15, view.state2);
    assertTrue(shows(this, "恭喜过关"));
  }

  @Test
  public void winUnlocksAwardsAndSaves() throws Exception {
    enter(this);
    win();
    tap(530, 340); // 下一关
    assertEquals(6, view.state2);
    assertEquals(2, view.level2);
    int[] s = saved(this);
    // After the first win the save holds stage 2, stageCounts[0] of 2, stageCounts[1] of 1 and 50
    // coins2.
    assertEquals(2, s[0]);
    assertEquals(2, s[1]);
    assertEquals(1, s[2]);
    assertEquals(50, s[31]);
    win();
    tap(270, 340); // 重玩本关
    assertEquals(6, view.state2);
    assertEquals(2, view.level2);
    // Replaying still moves the saved stage on to 3, while level2 stays 2.
    assertEquals(3, saved(this)[0]);
    win();
    tap(750, 50); // 关闭
    assertEquals(5, view.state2);
    s = saved(this);
    // Level 2 won twice takes stageCounts[1] from 1 to 3, and coins2 grows by 50 a win: 50 after
    // the first win, 150 after the third.
    assertEquals(3, s[2]);
    assertEquals(1, s[3]);
    assertEquals(150, s[31]);
  }

  @Test
  public void loseBuysTimeOrGoesToMenu() throws Exception {
    enter(this);
    // A lifeTicks of 1 runs out on the next update, which moves to state 16 with the 时间已用尽 text.
    view.lifeTicks = 1;
    call("update");
    assertEquals(16, view.state2);
    assertTrue(shows(this, "时间已用尽"));
    // The payment must be set before the buy-time tap, and idle lets the billing answer reach the
    // game.
    g.setPaid(true);
    tap(270, 330);
    idle();
    assertEquals(6, view.state2);
    assertEquals(160, saved(this)[32]);
    // The bought time also refills lifeTicks as 160 * 1000 / fishLimit, in integer division.
    assertEquals(160 * 1000 / FishingView.fishLimit, view.lifeTicks);
    view.lifeTicks = 1;
    call("update");
    tap(530, 330);
    assertEquals(3, view.state2);
  }

  @Test
  public void pauseMenu() throws Exception {
    enter(this);
    // The pause button's centre is found from images[1]'s size: w/2 in from x=790 and h/2 below
    // y=10.
    int w = view.images[1].getWidth(), h = view.images[1].getHeight();
    tap(790 - w / 2, 10 + h / 2);
    assertEquals(10, view.state2);
    drawn();
    tap(400, 200); // 设置
    assertEquals(9, view.state2);
    tap(400, 415); // OK
    assertEquals(10, view.state2);
    tap(400, 283); // 帮助
    assertEquals(7, view.state2);
    tap(700, 50);
    assertEquals(10, view.state2);
    tap(400, 117); // 继续
    assertEquals(6, view.state2);
    tap(790 - w / 2, 10 + h / 2);
    tap(400, 366); // 退出
    assertEquals(5, view.state2);
  }
}
