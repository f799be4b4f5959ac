/*
 * Runs the game as a single JUnit test started from main, turning lines from standard input into
 * touches, tilts, Back presses and waits, and printing the game's state after each one. main
 * passes the SIM value through a system property because JUnitCore creates the test instance
 * itself. After every command play runs 100 ms, matches window focus to whether a dialog shows,
 * then prints the status. Typed coordinates are in 800x480 game space and are scaled to W by H.
 */
package com.ty.fishing;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.hardware.Sensor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game (README, "Start the game"); not a test. Robolectric is the host, and this plays
 * the device's part: a landscape 800x480 screen whose surface hands FishingView a Canvas each
 * frame, an accelerometer, the SIM operator given as the first argument (none by default), sound,
 * touch and the Back key, driven by lines typed on standard input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi", shadows = GameScreen.class)
public class GameRunner {
  /**
   * Input coordinates are scaled from 800x480 to these sizes, which is 1:1 at present.
   */
  static final int W = 800, H = 480;
  /**
   * Tells the shutdown hook whether the exit came from main or from the game itself.
   */
  static boolean done;

  public static void main(String[] args) {
    System.setProperty("game.sim", args.length > 0 ? args[0] : "");
    // The game ends itself with System.exit (FishingView.exitGame).
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      // Prints only when the game called System.exit while input was still being played.
      if (!done) System.out.println("game exited");
    }));
    // Runs play under RobolectricTestRunner so that an Android environment exists.
    Result result = JUnitCore.runClasses(GameRunner.class);
    done = true;
    for (Failure f : result.getFailures()) System.out.println(f.getTrace());
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void play() throws Exception {
    // As Android does: start the activity that CheckActivity asks for, give it the surface and focus.
    ActivityController<MyActivity> controller = GameScreen.launch(System.getProperty("game.sim"));
    MyActivity activity = controller.get();
    GameScreen screen = Shadow.extract(activity.gameView);
    screen.appear();
    // Tracks the focus the window was last given, so a change is reported only once.
    boolean focus = true;
    controller.windowFocusChanged(focus);
    // Gives the game's thread time to draw before the first status line.
    run(100);
    status(activity);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null; ) {
      String[] w = line.trim().split("\\s+");
      try {
        // The first number serves as x for touches, the value for tilt and the milliseconds for
        // wait, and missing numbers default to 0; "tap 400 240" gives a = 400, x = 400, y = 240.
        float a = w.length > 1 ? Float.parseFloat(w[1]) : 0, x = a * W / 800, y = w.length > 2 ? Float.parseFloat(w[2]) * H / 480 : 0;
        switch (w[0]) {
          case "tap": touch(activity, MotionEvent.ACTION_DOWN, x, y); touch(activity, MotionEvent.ACTION_UP, x, y); break;
          case "down": touch(activity, MotionEvent.ACTION_DOWN, x, y); break;
          case "move": touch(activity, MotionEvent.ACTION_MOVE, x, y); break;
          case "up": touch(activity, MotionEvent.ACTION_UP, x, y); break;
          // Sends an accelerometer reading with the typed value on the y axis and 9.8 on z.
          case "tilt": shadowOf(activity.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
              activity.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {0, a, 9.8f}).build()); break;
          case "back": key(activity, KeyEvent.ACTION_DOWN); key(activity, KeyEvent.ACTION_UP); break;
          case "wait": run((long) a); break;
          // An unknown word throws, as does a bad number, so the catch prints the usage line for
          // both.
          default: throw new IllegalArgumentException();
        }
      } catch (RuntimeException e) {
        System.out.println("? tap X Y | down X Y | move X Y | up X Y | tilt V | back | wait MS");
      }
      run(100);
      // A dialog takes the window focus from the game, and gives it back when it closes.
      if (focus != (dialog() == null)) controller.windowFocusChanged(focus = dialog() == null);
      status(activity);
    }
    System.out.println("end of input");
    // Destroying the surface ends the game's thread.
    screen.disappear();
  }

  /** Lets the game's thread and the main looper run for ms milliseconds. */
  static void run(long ms) throws InterruptedException {
    // Steps in 20 ms slices, sleeping in real time for the game's thread and advancing the main
    // looper's clock by the same amount; 50 ms rounds up to 60.
    for (long t = 0; t < ms; t += 20) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
  }

  /** The dialog on top, if one shows. Robolectric lays its window out at 0,0, where a phone centres it. */
  static Dialog dialog() {
    Dialog d = ShadowDialog.getLatestDialog();
    // The latest dialog may already be dismissed, and then it counts as none.
    return d != null && d.isShowing() ? d : null;
  }

  static void touch(MyActivity activity, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    Dialog d = dialog();
    if (d == null) {
      activity.dispatchTouchEvent(event);
    } else {
      // Shifts the point by half the margin around the dialog, mapping screen coordinates to the
      // window laid out at 0,0; with a decor 400 wide, x 400 becomes 200.
      event.offsetLocation(-(W - d.getWindow().getDecorView().getWidth()) / 2f, -(H - d.getWindow().getDecorView().getHeight()) / 2f);
      d.dispatchTouchEvent(event);
    }
  }

  static void key(MyActivity activity, int action) {
    KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
    // Back goes to the dialog whenever one shows, as on a device.
    if (dialog() == null) activity.dispatchKeyEvent(event); else dialog().dispatchKeyEvent(event);
  }

  /**
   * The toast last printed, so each toast prints only once.
   */
  static Toast toast;

  static void status(MyActivity activity) {
    FishingView v = activity.gameView;
    // scores is indexed by level2 - 1, so this needs level2 of at least 1.
    System.out.println("screen " + v.state2 + " level " + v.level2 + " score " + v.scores[v.level2 - 1] + " coins " + v.coins2 + " stock " + Arrays.toString(v.counts));
    // The LinkedHashSet drops repeated texts and keeps them in first-drawn order.
    System.out.println("texts: " + String.join(" | ", new LinkedHashSet<>(GameScreen.texts)));
    if (ShadowToast.getLatestToast() != toast) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    toast = ShadowToast.getLatestToast();
    if (dialog() instanceof AlertDialog) {
      AlertDialog d = (AlertDialog) dialog();
      StringBuilder s = new StringBuilder("dialog: " + shadowOf(d).getTitle() + " " + shadowOf(d).getMessage());
      int[] at = new int[2];
      // -1, -2 and -3 are DialogInterface's positive, negative and neutral button ids.
      for (int which = -1; which >= -3; which--) {
        Button b = d.getButton(which);
        // 0 is View.VISIBLE.
        if (b == null || b.getVisibility() != 0) continue;
        b.getLocationOnScreen(at);
        // The button's centre, shifted by the centring margin and scaled back to 800x480, so the
        // printed point can be typed back as a tap.
        s.append(" | ").append(b.getText()).append(" at ").append((at[0] + b.getWidth() / 2 + (W - d.getWindow().getDecorView().getWidth()) / 2) * 800 / W)
            .append(' ').append((at[1] + b.getHeight() / 2 + (H - d.getWindow().getDecorView().getHeight()) / 2) * 480 / H);
      }
      System.out.println(s);
    }
  }
}
