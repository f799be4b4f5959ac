/*
 * Every test starts at the main menu (state2 3) through atMenu and taps the screen coordinates of
 * its buttons. The tests check the state2 each button opens and the texts a drawn frame shows. The
 * settings test also follows the menu music player's life through StartupTest.music.
 */
package com.ty.fishing;

import static com.ty.fishing.StartupTest.music;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The main menu and the screens it opens: settings, help and about. */
public class MenuTest extends GameTest {
  @Before
  public void atMenu() throws Exception {
    start("");
    menu();
    assertEquals(3, view.state2);
  }

  @Test
  public void exitAsksFirstAndStartOpensTheTutorial() throws Exception {
    tap(755, 435);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    // The negative button dismisses the dialog, and the game stays at the menu.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertEquals(3, view.state2);
    drawn();
    tap(250, 320);
    assertEquals(4, view.state2);
    // The tutorial begins at step 1.
    assertEquals(1, view.dialogStep);
    assertNotNull(view.teachBitmap);
  }

  @Test
  public void aboutAndHelpPagesGoBackToTheMenu() throws Exception {
    tap(250, 390);
    assertEquals(8, view.state2);
    assertTrue(drawn().contains("游戏名称：钓鱼达人2豪华版"));
    tap(700, 50);
    assertEquals(3, view.state2);
    tap(755, 255);
    assertEquals(7, view.state2);
    String help = drawn();
    assertTrue(help.contains("升级可以使美人鱼"));
    assertTrue(help.contains("可以钓上多条鱼")); // 上 is no line break
    tap(20, 240);
    // A tap at the left edge turns the help page (castState 1), and one at the right edge turns it
    // back (castState 0).
    assertEquals(1, view.castState);
    assertFalse(drawn().contains("升级可以使美人鱼"));
    tap(780, 240);
    assertEquals(0, view.castState);
    tap(700, 50);
    assertEquals(3, view.state2);
  }

  /** Drags a settings switch in its row from one x to another. */
  void slide(float y, float from, float to) {
    touch(MotionEvent.ACTION_DOWN, from, y);
    // The drag moves first at its start point and then at its end.
    touch(MotionEvent.ACTION_MOVE, from, y);
    touch(MotionEvent.ACTION_MOVE, to, y);
    touch(MotionEvent.ACTION_UP, to, y);
  }

  @Test
  public void settingsSwitchesTakeEffectAndAreKept() throws Exception {
    // The window needs focus for the menu music to exist before settings opens.
    controller.windowFocusChanged(true);
    MediaPlayer menuMusic = music(view);
    tap(665, 345);
    assertEquals(9, view.state2);
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(menuMusic).getState()); // replaced, not leaked
    drawn();
    // Each of the three rows, at y 170, 260 and 350, is dragged left from 500 to 440 to turn it
    // off; the first row stops the music.
    slide(170, 500, 440);
    assertNull(music(view));
    slide(260, 500, 440);
    slide(350, 500, 440);
    // The button at 400,415 leaves settings for the menu.
    tap(400, 415);
    assertEquals(3, view.state2);
    assertNull(music(view));
    assertFalse(view.menu.musicEnabled || view.menu.soundEnabled);
    assertTrue(view.musicOn);
    tap(665, 345);
    // Reopening settings shows the switches where they were left.
    assertTrue(view.leftPressed && view.centerPressed && view.vibrationSwitchLeft);
    // Dragging a row right turns it back on, and the first row starts the music again.
    slide(170, 440, 500);
    assertTrue(music(view).isPlaying());
    slide(350, 440, 500);
    assertFalse(view.musicOn);
  }
}
