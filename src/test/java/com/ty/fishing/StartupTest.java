/*
 * Checks the game's start and end under Robolectric. It covers CheckActivity handing over to
 * MyActivity for each SIM operator code, the operatorType and billing init each SIM gives, the
 * splash, saving and reloading, exit by the back key, and pausing on focus loss or onPause. log
 * captures System.out so the init code printed through the billing listener can be read. exits
 * installs a SecurityManager so that System.exit throws rather than ending the test JVM.
 */
package com.ty.fishing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import mm.sms.purchasesdk.g;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensorManager;

/** Start, operator mode, splash, save and load, exit and the activity's lifecycle. */
public class StartupTest extends GameTest {
  /**
   * The same save file that RoundTest.saved reads.
   */
  static final String SAVE = "amuckFishing_1.0";

  @Test
  public void checkActivityStartsTheGameForEverySim() {
    TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    // The empty code covers a device that reports no operator.
    for (String sim : new String[] {"46001", "46003", "46000", "46002", ""}) {
      shadowOf(phone).setSimOperator(sim);
      ActivityController<CheckActivity> check = Robolectric.buildActivity(CheckActivity.class).setup();
      // The sim is the assertion message, so a failure names the operator code.
      assertEquals(sim, MyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
      assertTrue(sim, check.get().isFinishing());
    }
  }

  interface Step {
    void run() throws Exception;
  }

  /** What the program prints while the step runs (the game's thread included). */
  static String log(Step step) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    System.setOut(new PrintStream(log, true));
    try {
      step.run();
    } finally {
      // System.out is restored in finally even when the step throws; otherwise later tests would
      // keep printing into this buffer.
      System.setOut(out);
    }
    return log.toString();
  }

  /** Starts with that SIM and returns what the billing SDK's init handed to PayListener.b. */
  String startLogged(String sim) throws Exception {
    // (?s) lets .* cross lines, and the greedy leading .* keeps the digits of the last =====n=====
    // marker. For example, "a\n=====1000=====\nb" becomes "1000". With no marker, the whole log
    // comes back and fails the comparison.
    return log(() -> start(sim)).replaceAll("(?s).*=====(\\d+)=====.*", "$1");
  }

  @Test
  public void unicomMode() throws Exception {
    // All three SIMs report init 1000. operatorType is what tells the modes apart: 1 for 46001, 2
    // for 46003 and 0 for 46000.
    assertEquals("1000", startLogged("46001"));
    assertEquals(1, activity.operatorType);
    assertTrue(view.menu.musicEnabled && view.menu.soundEnabled);
    assertFalse(view.leftPressed || view.centerPressed);
  }

  @Test
  public void telecomBMode() throws Exception {
    assertEquals("1000", startLogged("46003"));
    assertEquals(2, activity.operatorType);
  }

  @Test
  public void billingSdkMode() throws Exception {
    assertEquals("1000", startLogged("46000"));
    assertEquals(0, activity.operatorType);
    assertTrue(view.menu.musicEnabled && view.menu.soundEnabled);
  }

  @Test
  public void splashShowsTheLogosThenTheMenu() throws Exception {
    start("");
    // The splash is state 2 with boatFrames loaded. It stays 2 for a frame, and after state 3 is
    // reached boatFrames is null. The captured log must not contain 绘制错误.
    assertEquals(2, view.state2);
    assertNotNull(view.boatFrames[1]);
    String log = log(() -> {
      play();
      frames(1);
      assertEquals(2, view.state2);
      await(() -> view.state2 == 3);
      frames(2);
    });
    assertFalse(log, log.contains("绘制错误"));
    assertNull(view.boatFrames);
  }

  @Test
  public void progressIsReadBackAtTheNextStart() throws Exception {
    start("");
    menu();
    tap(250, 320);
    g.setPaid(true);
    // The paid item is taken through selectItem 12 directly. await then waits for fishLoaded,
    // which the next start reads back as true.
    call("selectItem", 12);
    await(() -> view.fishLoaded);
    tap(240, 370);
    tap(150, 140);
    assertEquals(6, view.state2);
    // advanceLevel writes the save. Its bytes are kept so that, after reloading, saveGame2 must
    // write exactly the same file, which shows that loading and saving keep every field.
    call("advanceLevel");
    byte[] saved = Files.readAllBytes(app.getFileStreamPath(SAVE).toPath());
    start("");
    menu();
    assertTrue(view.fishLoaded);
    assertFalse(view.autoCast);
    assertEquals(2, view.stage);
    assertEquals(2, view.stageCounts[0]);
    assertEquals(50, view.coins2);
    call("saveGame2");
    assertArrayEquals(saved, Files.readAllBytes(app.getFileStreamPath(SAVE).toPath()));
    tap(250, 320);
    // With progress loaded, the menu's play tap leads to state 5 rather than the tutorial's state
    // 4.
    assertEquals(5, view.state2);
  }

  void back() {
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    idle();
  }

  /** Runs what should end the game with System.exit blocked; true if it tried to exit. */
  boolean exits(Runnable action) {
    SecurityManager before = System.getSecurityManager();
    // Only checkExit throws. Both checkPermission overrides allow everything, so Robolectric and
    // the game keep working while this manager is installed.
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(Permission perm) {}

      @Override
      public void checkPermission(Permission perm, Object context) {}

      @Override
      public void checkExit(int status) {
        throw new SecurityException("exit " + status);
      }
    });
    try {
      action.run();
      idle();
      return false;
    } catch (SecurityException e) {
      return true;
    } finally {
      System.setSecurityManager(before);
    }
  }

  void assertSavedAndFinished() {
    assertTrue(activity.isFinishing());
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    // A save of its full 161 bytes shows the game saved before finishing and killing its process.
    assertEquals(161, app.getFileStreamPath(SAVE).length());
  }

  @Test
  public void backAsksFirstInBillingSdkMode() {
    start("");
    back();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // In mode 0, back opens a confirm dialog and pauses the view; only the dialog's positive
    // button exits.
    assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
    assertTrue(view.isPaused);
    assertFalse(activity.isFinishing());
    assertTrue(exits(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
    assertSavedAndFinished();
  }

  @Test
  public void backExitsAtOnceInUnicomMode() {
    start("46001");
    // In 46001 mode, back exits at once and no dialog is shown.
    assertTrue(exits(this::back));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertSavedAndFinished();
  }

  /** The background music player, or null when none is held. */
  static MediaPlayer music(FishingView view) throws Exception {
    // The field is read by reflection with access forced, because the test has no other way to
    // reach the player.
    Field player = SoundManager.class.getDeclaredField("musicPlayer");
    player.setAccessible(true);
    return (MediaPlayer) player.get(view.menu);
  }

  @Test
  public void focusPausesAndResumesTheGameAndItsMusic() throws Exception {
    start("");
    menu();
    controller.windowFocusChanged(true);
    assertTrue(music(view).isPlaying());
    // Losing focus pauses the view and leaves no player held; regaining focus unpauses and plays
    // again.
    controller.windowFocusChanged(false);
    assertTrue(view.isPaused);
    assertNull(music(view));
    controller.windowFocusChanged(true);
    assertFalse(view.isPaused);
    assertTrue(music(view).isPlaying());
    tap(250, 320);
    assertEquals(4, view.state2);
    // Losing focus during the tutorial's state 4 switches to state 10, the pause menu's state.
    // Regaining focus unpauses but keeps state 10, so play resumes only from that menu.
    controller.windowFocusChanged(false);
    assertEquals(10, view.state2);
    assertNull(music(view));
    controller.windowFocusChanged(true);
    assertEquals(10, view.state2);
    assertFalse(view.isPaused);
  }

  @Test
  public void pauseReleasesTheAccelerometerAndResumeTakesItBack() throws Exception {
    start("");
    menu();
    controller.windowFocusChanged(true);
    // The activity itself is the accelerometer listener: controller.pause unregisters it and
    // resume registers it again.
    ShadowSensorManager sensors = shadowOf(activity.sensorManager);
    assertTrue(sensors.hasListener(activity) && music(view).isPlaying());
    controller.pause();
    assertFalse(sensors.hasListener(activity));
    assertTrue(activity.isPaused);
    assertNull(music(view));
    controller.resume();
    assertTrue(sensors.hasListener(activity));
    assertFalse(activity.isPaused);
  }
}
