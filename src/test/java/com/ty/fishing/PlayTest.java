/*
 * Covers level select and play, either with the game's thread running (play) or on the test thread
 * by calling update and drawFrame directly. Fish, birds and the boat are placed by setting their
 * fields. select activates the game and sets how many levels are won, and level opens the grid at
 * the page and cell for a level number. The tests cover steering, casting and catching, the
 * skills, running out of time and the fish kinds that spawn across all 30 levels.
 */
package com.ty.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.view.MotionEvent;
import com.ty.action.ActionFile;
import com.ty.action.FrameData;
import com.ty.asset.ImageRenderer;
import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.stream.IntStream;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;

/** Level select and play: on the game's thread, or frame by frame (update, drawFrame). */
public class PlayTest extends GameTest {
  Boat hook() {
    return get("hook");
  }

  /** Menu, start, the tutorial's last step, activation paid through the SDK: level select. */
  void select(int stage) throws Exception {
    start("");
    menu();
    activate();
    view.stage = stage; // levels won before
  }

  /** Opens the level grid (touch control), turns its pages and starts the level. */
  void level(int level) {
    // The button at 240,360 opens the grid with touch control; the one at 560,360 picks tilt.
    tap(240, 360);
    // Ten levels per page, so level 11 needs one page turn and level 21 needs two.
    for (int page = 0; page < (level - 1) / 10; page++) {
      tap(790 - w0() / 2, 240);
    }
    // Five columns and two rows per page: level 7 has index 6, which gives column 1, row 1 and a
    // tap at (270, 280).
    tap(150 + 120 * ((level - 1) % 5), 140 + 140 * ((level - 1) % 10 / 5));
    assertEquals(6, view.state2);
    assertEquals(level, view.level2);
    tap(400, 380); // the level's dialog: cancel
    // A second dialog may still be open, and one more tap closes it.
    if (view.dialogShowing) {
      tap(400, 240);
    }
  }

  void ticks(int n) throws Exception {
    for (int i = 0; i < n; i++) {
      call("update");
    }
  }

  int w0() {
    // The arrow taps at 790 - w0/2 and 10 + w0/2 are centred on an image of this width at the
    // right and left edges.
    return view.images[0].getWidth();
  }

  @Test
  public void levelSelectPagesLockedHintBackAndStart() throws Exception {
    select(1);
    drawn();
    tap(560, 360); // tilt control
    assertTrue(view.musicOn);
    drawn();
    tap(790 - w0() / 2, 240);
    // One page right gives page 1; two pages left from there wrap to page 2, so the grid has three
    // pages.
    assertEquals(1, view.cloudIndex);
    tap(10 + w0() / 2, 240);
    tap(10 + w0() / 2, 240);
    assertEquals(2, view.cloudIndex);
    tap(150, 140); // level 21: locked
    assertTrue(view.hintVisible);
    assertEquals(5, view.state2);
    tap(750, 50);
    assertEquals(3, view.state2);
    tap(250, 320); // activated: start leads to level select
    assertEquals(5, view.state2);
    tap(790 - w0() / 2, 240);
    tap(150, 140);
    assertEquals(6, view.state2);
    assertEquals(1, view.level2);
  }

  @Test
  public void steerCastCatchAndWin() throws Exception {
    select(1);
    play(); // the game's thread runs the level
    level(1);
    // touch steering: the right strip moves the boat right, release stops it
    frames(2);
    // The start point is read after two frames, once the level is drawn.
    float x = hook().screenX;
    touch(MotionEvent.ACTION_DOWN, 790 - w0() / 2, 240);
    await(() -> hook().screenX > x);
    touch(MotionEvent.ACTION_UP, 790 - w0() / 2, 240);
    // Releasing the strip sets dirX to zero.
    assertEquals(0, hook().dirX, 0);
    // tilt steering (level select's other choice)
    view.musicOn = true;
    float x2 = hook().screenX;
    shadowOf(activity.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(activity.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
        .setValues(new float[] {0, -2.5f, 9.8f}).build());
    await(() -> hook().screenX < x2);
    view.musicOn = false;
    // hooks per cast: + and -
    int h = view.images[4].getHeight();
    // The hook buttons sit on the bottom bar at y 482 - h; two up and one down leave two hooks per
    // cast.
    tap(450, 482 - h);
    tap(450, 482 - h);
    tap(350, 482 - h);
    assertEquals(2, view.counts[5]);
    // bait: the box offers bait 1; none left opens the shop, with stock it is chosen
    int bait = (70 - view.images[4].getWidth() / 7) / 2 + 718;
    tap(bait, 482 - h);
    tap(760, view.boxY + 5);
    assertEquals(11, view.state2);
    // Returns to play directly instead of going through the shop.
    view.setState((byte) 6);
    view.counts[3] = 10;
    tap(bait, 482 - h);
    tap(760, view.boxY + 5);
    assertEquals(1, view.choiceFlag);
    // a cast uses bait, one per hook; a fish on the hook is reeled in and scores
    tap(400, 240);
    assertTrue(view.autoReel);
    // 10 baits less one for each of the 2 hooks leaves 8.
    assertEquals(8, view.counts[3]);
    EnemySprite e = (EnemySprite) ((Vector<?>) get("effects")).get(0);
    // One point below colorPalette[0], so a single catch passes it.
    view.scores[0] = view.colorPalette[0] - 1;
    await(() -> { // the fish swims onto the hook until the level ends
      // The fish is moved onto the hook on every poll, whatever the game does to it in between.
      e.posX = hook().hookX + 5;
      e.posY = hook().hookY + 15;
      // Screen coordinates are map coordinates minus the view offsets.
      e.screenX = e.posX - FishingView.offsetX;
      e.baseY = e.posY - FishingView.offsetY;
      return view.state2 != 6;
    });
    assertTrue(view.scores[0] > view.colorPalette[0]);
    assertEquals(15, view.state2);
  }

  @Test
  public void skillsBirdsAndMermaid() throws Exception {
    select(30);
    view.direction = 1; // the mermaid upgraded once
    level(11); // five birds
    int h = view.images[4].getHeight();
    // The mine button uses the same cell formula at 507, and the lightning sits 107 px to its
    // right.
    int mine = (70 - view.images[4].getWidth() / 7) / 2 + 507;
    FishingView.offsetX = -200; // the view shows the middle of the map, as a level starts
    tap(mine, 482 - h);
    assertEquals(1, view.counts[0]);
    assertTrue(view.musicEnabledFlag);
    tap(mine + 107, 482 - h);
    assertEquals(1, view.counts[1]);
    assertTrue(view.catchActive);
    // the lightning stuns the fish in sight, the mine catches those within 300 of the boat on the
    // map, not one 400 away on the map that is 200 away on the screen
    Vector<?> fish = get("effects");
    EnemySprite e = (EnemySprite) fish.get(0);
    e.screenX = e.posX = view.centerX;
    e.baseY = e.posY = 300;
    EnemySprite far = (EnemySprite) fish.get(1);
    far.screenX = view.centerX + 400;
    far.baseY = 300;
    far.dirX = 3; // swimming away
    far.visible = true;
    fish.retainAll(List.of(e, far));
    // Boat.frameTimes counts catches per fish kind.
    int caught = Boat.frameTimes[e.type - 1];
    int all = IntStream.of(Boat.frameTimes).sum();
    Thread.sleep(20);
    // At most 100 steps, so a skill that never ends still reaches the assertions.
    for (int i = 0; i < 100 && view.musicEnabledFlag; i++) {
      ticks(1);
      call("drawFrame");
    }
    assertTrue(view.flashing);
    assertTrue(Boat.frameTimes[e.type - 1] > caught);
    // Exactly one catch in total: the fish far away on the map is not caught.
    assertEquals(all + 1, IntStream.of(Boat.frameTimes).sum());
    // out of charges: the skills are offered for sale
    view.catchActive = false;
    view.counts[0] = view.counts[1] = 0;
    tap(mine, 482 - h);
    // With no charges left, the mine's offer sets smsIndex 4 and the lightning's sets 3.
    assertEquals(4, activity.smsIndex);
    // Runs the first offer's queued work before the second tap.
    idle();
    tap(mine + 107, 482 - h);
    assertEquals(3, activity.smsIndex);
    // birds and the mermaid move
    Vector<?> birds = get("birds");
    assertEquals(5, birds.size());
    BirdSprite bird = (BirdSprite) birds.get(0);
    bird.birthTime -= 26000; // 26 s later it dives
    SeaMaid maid = get("camera");
    float mx = maid.screenX;
    call("drawFrame");
    ticks(1);
    float by = bird.baseY;
    ticks(3);
    assertTrue(bird.baseY > by);
    assertNotEquals(mx, maid.screenX, 0);
    // a bird that hits the boat flies off with 100 points: the 100 rises over the boat
    bird.screenX = hook().screenX;
    bird.baseY = hook().posY - FishingView.offsetY;
    // At most 100 steps for the bird to reach the boat.
    for (int i = 0; i < 100 && !bird.fleeing; i++) {
      ticks(1);
    }
    drawn();
    // A negative dropY means the 100 has risen above the boat.
    assertTrue(bird.dropping && bird.dropY < 0);
    // the upgraded mermaid's frames are counted in the action drawn, shorter than action 0's
    maid.atlas.actions[0].frameCount = 9;
    // Ten draws go past frame 9, and drawn fails if the shortened action makes any frame fail to
    // draw.
    for (int i = 0; i < 10; i++) {
      drawn();
    }
  }

  @Test
  public void theSharkBitesWithItsOwnMouthAndTheHookMeetsATurnedFish() throws Exception {
    select(1);
    level(1);
    // the shark's mouth is its own hit box (125 x 55 in its frames, at scale 0.8), ahead of it
    call("spawnFloatingItem", (byte) 10);
    EnemySprite shark = view.fishEffect;
    shark.visible = true;
    shark.dirX = 3;
    shark.facing = 1;
    shark.posX = 500;
    shark.posY = 300;
    Vector<?> fish = get("effects");
    EnemySprite prey = (EnemySprite) fish.get(0);
    fish.retainAll(List.of(prey));
    prey.posX = 590; // its box reaches into the last 25 px of the mouth
    prey.posY = 300;
    prey.screenX = prey.posX - FishingView.offsetX;
    prey.baseY = prey.posY - FishingView.offsetY;
    ticks(1);
    // One step is enough for the shark to bite: phase 1.
    assertEquals(1, shark.phase);
    // a fish turned the other way has its body box mirrored about its position
    Constructor<FrameData> box =
        FrameData.class.getDeclaredConstructor(int.class, int.class, int.class, int.class);
    box.setAccessible(true);
    // The first frame of the action the prey is currently playing.
    ActionFile.Sequence frame = prey.atlas.sequences[prey.atlas.actions[prey.animBase].sequenceIds[0]];
    frame.bodyBoxes = new FrameData[] {box.newInstance(0, 0, 30, 30)}; // right of posX in the frames
    // Without hit boxes, only the body box can meet the hook.
    frame.hitBoxes = null;
    prey.scale = 1;
    prey.facing = 1;
    prey.posX = hook().hookX + 25; // turned, the body covers hookX - 5 to hookX + 25
    prey.posY = hook().hookY;
    assertTrue(hook().collidesWith(prey));
  }

  @Test
  public void timeRunsOut() throws Exception {
    select(1);
    level(1);
    int n = 0;
    // A cap of 10000 steps keeps a level that never ends from hanging the test.
    while (view.state2 == 6 && n < 10000) {
      ticks(1);
      n++;
    }
    assertEquals(16, view.state2);
    // The level lasts coins3 * 1000 / fishLimit steps, in integer division.
    assertEquals(view.coins3 * 1000 / FishingView.fishLimit, n);
  }

  @Test
  public void eachFishKindOfTheTablesAppears() throws Exception {
    select(30);
    level(1);
    // A fixed seed makes the spawns the same on every run.
    ImageRenderer.random.setSeed(1);
    Set<Integer> kinds = new HashSet<>();
    for (int level = 1; level <= 30; level++) {
      // Releases the current level before level2 changes and the next level starts.
      call("releaseLevel");
      view.level2 = level;
      call("startLevel");
      for (Object e : (Vector<?>) get("effects")) {
        kinds.add((int) ((EnemySprite) e).type);
      }
      if (view.fishEffect != null) {
        // The special fish, when a level has one, counts as a kind too.
        kinds.add((int) view.fishEffect.type);
      }
    }
    // All ten fish kinds appear across the thirty levels.
    assertEquals(10, kinds.size());
  }
}
