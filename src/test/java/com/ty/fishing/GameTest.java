/*
 * Base class for the game tests. @Before resets static state that would otherwise carry over
 * between tests in one JVM, and captures standard output. The helpers launch the game, send
 * touches, run loopers, and reach FishingView's private fields and methods by reflection. A test
 * either lets the game's own thread run (play, await, frames) or steps the game on the test thread
 * (call "update" or "drawFrame") without ever showing the surface. @After ends the thread and
 * fails if the captured output reports a drawing error.
 */
package com.ty.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import mm.sms.purchasesdk.c_2;
import mm.sms.purchasesdk.g;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game as Android does (CheckActivity, then the MyActivity it asks for) on the device
 * that GameScreen plays: an 800x480 landscape screen, an accelerometer, a SIM and sound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = GameScreen.class)
public abstract class GameTest {
  Application app;
  ActivityController<MyActivity> controller;
  MyActivity activity;
  FishingView view;
  GameScreen screen;
  PrintStream console = System.out;
  final ByteArrayOutputStream printed = new ByteArrayOutputStream();

  @Before
  public void device() throws Exception {
    // Static state outlives an activity: a new process starts without it.
    MyActivity.unicomMode = MyActivity.telecomMode = MyActivity.telecomAltMode = MyActivity.noSimMode = false;
    g.setPaid(false);
    Jason.SmsPayment.setPaid(false);
    // The field is private and static, so it is set back to null by reflection.
    Field sdk = c_2.class.getDeclaredField("b");
    sdk.setAccessible(true);
    sdk.set(null, null);
    mm.sms.purchasesdk.e.c.q();
    app = RuntimeEnvironment.getApplication();
    // Autoflush is on, so everything printed is in the buffer when it is checked.
    System.setOut(new PrintStream(printed, true));
  }

  /** Ends the game's thread; a frame that failed to draw (drawFrame prints 绘制错误!) fails the test. */
  @After
  public void end() {
    stop();
    System.setOut(console);
    // On failure the message is the whole captured output.
    assertFalse(printed.toString(), drawFailed());
  }

  /** True once a frame failed to draw: drawFrame prints 绘制错误! for what it catches. */
  boolean drawFailed() {
    return printed.toString().contains("绘制错误");
  }

  void stop() {
    // Tests that never called play have no running thread to stop.
    if (view != null && view.running) {
      screen.disappear();
    }
  }

  /** Draws a frame; returns its texts, joined. */
  String drawn() throws Exception {
    call("drawFrame");
    assertFalse(drawFailed());
    return String.join("", GameScreen.texts);
  }

  /** Launches CheckActivity with the SIM operator given ("" for none) and starts what it asks for. */
  MyActivity start(String sim) {
    controller = GameScreen.launch(sim);
    activity = controller.get();
    view = activity.gameView;
    screen = Shadow.extract(view);
    // Runs the work that launching queued before the test goes on.
    idle();
    return activity;
  }

  /** The surface appears and the window takes focus: the game's thread runs. */
  void play() {
    screen.appear();
    // Focus comes after the surface, in the order the runner also uses.
    controller.windowFocusChanged(true);
  }

  /** Lets the game and the main looper run until the condition holds (30 s at most). */
  void await(BooleanSupplier condition) {
    // A wall-clock deadline, because the game's thread runs in real time.
    long end = System.currentTimeMillis() + 30000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        fail("timed out; screen " + view.state2);
      }
      LockSupport.parkNanos(20000000); // real time for the game's thread (SystemClock's is Robolectric's)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
  }

  /** Lets the game draw n more frames. */
  void frames(int n) {
    // The target is fixed before waiting, so frames drawn during the wait count toward n.
    int until = GameScreen.frames + n;
    await(() -> GameScreen.frames >= until);
  }

  /** Runs what is queued on every looper (the billing SDK's threads and the main one). */
  void idle() {
    // Four rounds, because work run on one looper can post more work to another.
    for (int round = 0; round < 4; round++) {
      for (Looper looper : ShadowLooper.getAllLoopers()) {
        shadowOf(looper).idle();
      }
    }
  }

  void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
  }

  void tap(float x, float y) {
    touch(MotionEvent.ACTION_DOWN, x, y);
    touch(MotionEvent.ACTION_UP, x, y);
  }

  /** Past the logo splash to the main menu, as the game's thread does when the splash ends. */
  void menu() throws Exception {
    call("finishSplash");
    call("loadStage", (byte) 3);
  }

  /** From the menu: start, the tutorial's last step, activation paid through the SDK: level select. */
  void activate() throws Exception {
    tap(250, 320);
    view.dialogStep = 30;
    g.setPaid(true);
    tap(400, 240);
    idle();
    g.setPaid(false);
    assertEquals(5, view.state2);
  }

  /** Reads one of FishingView's private fields. */
  @SuppressWarnings("unchecked")
  <T> T get(String name) {
    try {
      Field f = FishingView.class.getDeclaredField(name);
      f.setAccessible(true);
      // The cast is unchecked, so a wrong T fails at the caller with ClassCastException.
      return (T) f.get(view);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Calls one of FishingView's private methods, as the game's own code does. */
  Object call(String name, Object... args) throws Exception {
    for (Method m : FishingView.class.getDeclaredMethods()) {
      // Takes the first method with the right name and argument count; invoke unboxes primitive
      // arguments and wraps exceptions thrown inside in InvocationTargetException.
      if (m.getName().equals(name) && m.getParameterCount() == args.length) {
        m.setAccessible(true);
        return m.invoke(view, args);
      }
    }
    throw new NoSuchMethodException(name);
  }
}
