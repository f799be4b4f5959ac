/*
 * Plays the tutorial from the menu, tapping through its dialogs and checking each dialogStep
 * reached. Sensor and touch events are sent for the lessons that need them. Score gates are passed
 * by writing scores[0], and the last steps are reached by setting dialogStep, ending where
 * activation is offered.
 */
package com.ty.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.view.MotionEvent;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;

public class TutorialTest extends GameTest {
  /**
   * The view's hook, read through GameTest.get; it can be null before the hook exists, hence the
   * null check in score.
   */
  Boat hook() {
    return get("hook");
  }

  /** Taps the middle of the screen and checks the tutorial step it leads to. */
  void step(int next) {
    tap(400, 240);
    assertEquals(next, view.dialogStep);
  }

  /** Taps the bait button, or the hooks-per-cast "+" button when plus. */
  void button(boolean plus) {
    int h = view.images[4].getHeight();
    // The bait button's x is 720 plus half of what remains of 70 after a seventh of images[4]'s
    // width. For a width of 140, that is 720 + (70 - 20) / 2 = 745. Both buttons sit h above
    // y=482.
    tap(plus ? 450 : (70 - view.images[4].getWidth() / 7) / 2 + 720, 482 - h);
  }

  /** The tutorial's score gate: the fish it asks for are caught (PlayTest catches them for real). */
  void score(int points, int next) {
    await(() -> hook() != null && hook().reelLength == 20);
    view.scores[0] = points;
    tap(20, 240); // a touch on the strip lets the tutorial check the score
    await(() -> view.dialogStep == next);
  }

  @Test
  public void tutorialTeachesThenOffersActivation() throws Exception {
    start("");
    menu();
    play();
    // The tap lands one hookFrames[2] width left of x=360; it starts the tutorial with autoCast
    // set.
    tap(360 - view.hookFrames[2].getWidth(), 300);
    assertEquals(4, view.state2);
    assertTrue(view.autoCast);
    step(1);
    step(2);
    step(101);
    step(102);
    assertTrue(view.musicOn);
    // tilting the phone moves the boat
    shadowOf(activity.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(activity.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
        .setValues(new float[] {0, -2.5f, 9.8f}).build());
    // A y value of -2.5 is the tilt. The step then moves to 103 without a tap, and the music is
    // turned off.
    await(() -> view.dialogStep == 103);
    assertFalse(view.musicOn);
    step(3);
    // the touch lesson: pressing the left strip steers the boat left
    touch(MotionEvent.ACTION_DOWN, 20, 240);
    // While the strip is held, dirX is exactly 2 (delta 0), and step 4 follows without a tap.
    assertEquals(2, hook().dirX, 0);
    await(() -> view.dialogStep == 4);
    touch(MotionEvent.ACTION_UP, 20, 240);
    step(5);
    step(6);
    tap(400, 240);
    assertTrue(view.autoReel);
    await(() -> view.dialogStep == 7 || view.dialogStep == 8);
    step(9);
    step(10);
    step(11);
    await(() -> hook().reelLength == 20);
    // Each + tap raises counts[5] by one, from 1 to 4, and after the third tap dialogStep is 12.
    for (int n = 2; n <= 4; n++) {
      button(true);
      assertEquals(n, view.counts[5]);
    }
    assertEquals(12, view.dialogStep);
    step(13);
    score(200, 15);
    step(18);
    button(false);
    assertEquals(19, view.dialogStep);
    tap(view.boxX + 5, view.boxY + 5);
    // A tap just inside the box's corner at boxX, boxY sets choiceFlag to 1 and moves on to step
    // 20.
    assertEquals(1, view.choiceFlag);
    assertEquals(20, view.dialogStep);
    step(21);
    // the later score gates (21, 27) repeat step 13's; the tutorial's last taps
    stop();
    view.dialogStep = 29;
    step(30);
    // not activated: activation is offered
    tap(400, 240);
    // The offer shows as smsIndex, which becomes 12.
    assertEquals(12, activity.smsIndex);
  }
}
