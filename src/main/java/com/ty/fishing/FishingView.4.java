package com.ty.fishing;

import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.ty.action.ActionFile;
import com.ty.action.FrameData;
import com.ty.asset.ImageRenderer;
import java.util.Date;
import java.util.Vector;

public final class FishingView
  extends SurfaceView
  implements SurfaceHolder.Callback, Runnable {
  public static FishingView instance;
  static int bonusLevel;
  public static int score;
  public static float offsetX;
  public static float offsetY;
  public static byte level;
  public static Date lastTime;
  public static boolean doubleReward;
  float touchX;
  float touchY;
  byte direction;
  public int coinValue2;
  boolean confirmOpen;
  boolean musicOn;
  float dialogX;
  float dialogY;
  boolean leftPressed;
  boolean centerPressed;
  boolean leftPressed2;
  boolean rightPressed;
  boolean bubbleFlag;
  boolean bubbleShowing;
  boolean confirmPending;
  boolean pending;
  boolean autoOpen;
  boolean leftCatch;
  boolean flipped;
  boolean hit;
  boolean fading;
  byte state2;
  boolean paused;
  boolean gameOver;
  int timer;
  boolean touching;
  boolean bubbleDone;
  boolean hintShown;
  int depthOffset;
  long lastSkillTime;
  boolean flashing;
  boolean flashFrame;
  boolean exiting;
  public boolean autoReel;
  boolean fishAttached;
  float boatX2;
  float boatY;
  float bubbleX;
  float bubbleY;
  int catchCount;
  boolean newCatch;
  boolean menuOpen;
  boolean buttonPressed;
  float fishX;
  float fishY;
  float fishSpeed;
  float fishAngle;
  float bubbleX2;
  float hitOffsetA;
  float hitOffsetB;
  float hitOffsetC;
  float targetX;
  float targetY;
  float gravity;
  float friction;
  float windSpeed;
  float centerX;
  byte choiceFlag;
  boolean fishCaughtFlag;
  long caughtTime;
  int caughtType;
  public boolean bonusEnabled;
  boolean bonusVisible;
  public boolean bonusReady;
  int bonusValue;
  int bonusX;
  int bonusY2;
  float hookSize;
  float lineWidth;
  float fishSize;
  float boatWidth;
  float boatHeight;
  float pathX1;
  float pathX2;
  float hookX2;
  float depthScale;
  float depthOffset2;
  int depthLevels;
  public boolean catchActive;
  public boolean musicEnabledFlag;
  int bgIndex;
  int catchPhase;
  ActionFile levelData;
  EnemySprite dropItem;
  EnemySprite fishEffect;
  byte dropType;
  int boatFrame;
  int bonusDy;
  int bonusSlope;
  boolean boatLoaded;
  boolean catchBlocked;
  private Boat hook;
  private SeaMaid camera;
  byte state;
  public int lifeTicks;
  int level2 = 1;
  public int[] stageCounts;
  int[] scores;
  public int[] colorPalette;
  public int coins2;
  public int coins3;
  int selectedItem;
  boolean autoCast;
  float effectX;
  float effectY;
  int frameSkip;
  int[] counts;
  private Vector effects;
  private SurfaceHolder surfaceHolder;
  PaintFlagsDrawFilter drawFilter;
  public Paint paint;
  public Paint dimPaint;
  public ColorMatrix colorMatrix;
  public Paint fillPaint;
  SoundManager menu;
  float x;
  float y;

  /**
   * Runs one game tick. The order matters: hook timers, then line geometry, then per-fish
   * collisions, then sprite updates, then bonus and level checks, so collisions use positions from
   * the previous tick's sprite update.
   */
  private void update() {
    // With autoCast on, the life counter is held at 0 and never triggers state 16. Otherwise it
    // drops by one per tick and sets state 16 on every tick once it reaches 0 or below.
    if (autoCast) lifeTicks = 0;
    else {
      lifeTicks -= 1;
      if (lifeTicks <= 0) {
        setState((byte)16);
      }
    }

    // A hook hold lasts 3000 ms from hook.markTime(). When it ends, auto reeling is cancelled as
    // well.
    if ((hook.hasHook) && (currentTime() - hook.hookTime >= 3000L)) {
      hook.hasHook = false;
      autoReel = false;
    }
    // Timeline from lastSkillTime: before 10 ms nothing changes, 10 to 3000 ms sets exiting, after
    // 3000 ms clears it, and from 4000 ms the flash, catch and background state all reset
    // together.
    if (flashFrame) {
      if ((currentTime() - lastSkillTime >= 10L) && (currentTime() - lastSkillTime <= 3000L))
        exiting = true;
      else if (currentTime() - lastSkillTime > 3000L) {
        exiting = false;
        if (currentTime() - lastSkillTime >= 4000L) {
          flashing = false;
          catchActive = false;
          flashFrame = false;
          bgIndex = 0;
          catchPhase = 0;
        }
      }
    }

    // Bonus countdown runs only with two or more slots. After 31 ticks it ends, and a level above
    // 1 moves the bubble to the effect position first.
    if ((counts[5] >= 2) && (bonusLevel > 0)) {
      depthOffset += 1;
      if (depthOffset > 30) {
        if (bonusLevel > 1) {
          bubbleDone = true;
          boatX2 = effectX;
          boatY = effectY;
        }
        bonusLevel = 0;
        depthOffset = 0;
      }
    }

    // tiltUp wins over tiltDown. With neither, the swing speed is 0, which lets the decay below
    // pull the swing back to centre.
    if (musicOn)
    {
      if (MyActivity.instance.tiltUp) {
        hook.swingSpeed = 2.0F;
      } else if (MyActivity.instance.tiltDown) {
        hook.swingSpeed = 3.0F;
      } else {
        hook.swingSpeed = 0.0F;
      }
    }

    // While a fish holds the hook, the hook stops moving but its line is still recomputed.
    if (hook.hasHook == false) hook.update();
    hook.updateLine();
    if (hook.hasHook == false) {
      // Extends 10 per tick. With one slot it stops only after passing 350, so it can reach 360.
      // With more slots the limit is 350 plus that slot's offset. A slot count outside 1 to 4
      // moves nothing.
      if (autoReel) {
        switch (counts[5])
        {
        case 1:
          if (hook.reelLength > 350.0F) autoReel = false; else
            hook.reelLength += 10.0F;
          break;
        case 2:
          if (hook.reelLength < 350.0F + hitOffsetA) hook.reelLength += 10.0F; else
            autoReel = false;
          break;
        case 3:
          if (hook.reelLength < 350.0F + hitOffsetB) hook.reelLength += 10.0F; else
            autoReel = false;
          break;
        case 4:
          if (hook.reelLength < 350.0F + hitOffsetC) hook.reelLength += 10.0F; else {
            autoReel = false;
          }
          break;
        }
      } else {
        // Retracts 20 per tick and clamps at 20. Reaching the clamp clears every slot flag, which
        // frees all slots for the next cast.
        switch (counts[5])
        {
        case 1:
          if (hook.reelLength <= 20.0F) {
            hook.reelLength = 20.0F;
            hook.isBig = false; hook.flagB = false; hook.flagC = false; hook.flagD = false; hook.flagE = false;
          }
          else hook.reelLength -= 20.0F;
          break;
        case 2:
          if (hook.reelLength <= 20.0F) {
            hook.reelLength = 20.0F;
            hook.isBig = false; hook.flagB = false; hook.flagC = false; hook.flagD = false; hook.flagE = false;
          }
          else hook.reelLength -= 20.0F;
          break;
        case 3:
          if (hook.reelLength <= 20.0F) {
            hook.reelLength = 20.0F;
            hook.isBig = false; hook.flagB = false; hook.flagC = false; hook.flagD = false; hook.flagE = false;
          }
          else hook.reelLength -= 20.0F;
          break;
        case 4:
          if (hook.reelLength <= 20.0F) {
            hook.reelLength = 20.0F;
            hook.isBig = false; hook.flagB = false; hook.flagC = false; hook.flagD = false; hook.flagE = false;
          }
          else hook.reelLength -= 20.0F;
          break;
        }
      }
    }
    // Swing decays by 3 per tick and snaps to 0 within ±3, so it cannot overshoot past centre.
    if (hook.swingSpeed == 0.0F) {
      if (hook.swing > 3.0F)
        hook.swing -= 3.0F;
      else if (hook.swing < -3.0F)
        hook.swing += 3.0F;
      else {
        hook.swing = 0.0F;
      }
    }
    float dxNorm;
    float dyNorm;
    // A line with equal Y ends gives a zero direction, so every point collapses onto the line
    // start. Equal X ends point straight down.
    if (hook.lineStartY == hook.lineEndY) {
      dxNorm = 0.0F;
      dyNorm = 0.0F;
    } else if (hook.lineStartX == hook.lineEndX) {
      dxNorm = 0.0F;
      dyNorm = 1.0F;
    } else {
      dxNorm = (hook.lineEndX - hook.lineStartX) / hook.reelLength;
      // The vertical part is taken as absolute, so slot points always lie at or below the line
      // start.
      dyNorm = Math.abs((hook.lineEndY - hook.lineStartY) / hook.reelLength);
    }
    // Offsets of the hook points along the fishing line
    targetX = 20.0F * dxNorm;
    // Example: reelLength 200, hitOffsetA 50, direction (0.6, 0.8). The tip offset is (120, 160),
    // and slot 2 sits at 150 along the line, at (90, 120).
    hookSize = 20.0F * dyNorm;
    targetY = hook.reelLength * dxNorm;
    lineWidth = hook.reelLength * dyNorm;
    gravity = (hook.reelLength - hitOffsetA) * dxNorm;
    fishSize = (hook.reelLength - hitOffsetA) * dyNorm;
    friction = (hook.reelLength - hitOffsetB) * dxNorm;
    boatWidth = (hook.reelLength - hitOffsetB) * dyNorm;
    windSpeed = (hook.reelLength - hitOffsetC) * dxNorm;
    boatHeight = (hook.reelLength - hitOffsetC) * dyNorm;

    // Absolute points: a point 20 along the line, then slot 1 at the tip (pathX2, fishY), slot 2
    // (hookX2, fishSpeed), slot 3 (depthScale, fishAngle) and slot 4 (depthOffset2, bubbleX2).
    pathX1 = (hook.lineStartX + targetX);
    fishX = (hook.lineStartY + hookSize);

    pathX2 = (hook.lineStartX + targetY);
    fishY = (hook.lineStartY + lineWidth);

    hookX2 = (hook.lineStartX + gravity);
    fishSpeed = (hook.lineStartY + fishSize);

    depthScale = (hook.lineStartX + friction);
    fishAngle = (hook.lineStartY + boatWidth);

    depthOffset2 = (hook.lineStartX + windSpeed);
    bubbleX2 = (hook.lineStartY + boatHeight);

    // fishAttached and camera.facingFlag are rewritten for each fish, so each check below sees the
    // current fish's value. An unmatched mode keeps the previous fish's value.
    for (int i = 0; i < effects.size(); i++) {
      EnemySprite enemy = (EnemySprite)effects.elementAt(i);

      // Mode 2 accepts types below 10. Mode 1 accepts types below 7 plus type 9. Mode 0 accepts
      // types below 4 plus type 9.
      if (choiceFlag == 2) {
        if (enemy.type < 10) fishAttached = true; else
          fishAttached = false;
      }
      else if (choiceFlag == 1) {
        if ((enemy.type >= 7) && (enemy.type != 9)) fishAttached = false; else
          fishAttached = true;
      }
      else if (choiceFlag == 0) {
        if ((enemy.type >= 4) && (enemy.type != 9)) fishAttached = false; else {
          fishAttached = true;
        }
      }

      if (camera.filterMode == 2) {
          if (enemy.type < 10) camera.facingFlag = true; else
            camera.facingFlag = false;
      }
      else if (camera.filterMode == 1) {
        if ((enemy.type >= 7) && (enemy.type != 9)) camera.facingFlag = false; else
          camera.facingFlag = true;
      }
      else if (camera.filterMode == 0) {
        if ((enemy.type >= 4) && (enemy.type != 9)) camera.facingFlag = false; else {
          camera.facingFlag = true;
        }
      }

      // The effect only hits fish while it is not held on the line and no flash is running. A hit
      // resets the fish and starts a 300 ms cooldown in phase 1.
      if ((fishEffect != null) && (fishEffect.active) && (fishEffect.progress != 1.0F) && (!flashing)) {
        switch (fishEffect.phase)
        {
        case 0:
          boolean overlap = false;
          Sprite movingSprite = fishEffect;

          FrameData[] sourceBoxes = movingSprite.getHitBoxes();
          FrameData[] targetBoxes = enemy.getHitBoxes();

          if ((targetBoxes != null) && (sourceBoxes != null))
          {
            outerLoop:
            for (int srcIdx = 0; srcIdx < targetBoxes.length; srcIdx++) {
              float sw = targetBoxes[srcIdx].getWidth() * movingSprite.scale;
              float sh = targetBoxes[srcIdx].getHeight() * movingSprite.scale;
              float sx = movingSprite.phaseFlag == 1 ? movingSprite.posX : movingSprite.posX - movingSprite.boxW;
              float sy = movingSprite.posY - movingSprite.boxH / 2.0F;

              for (int tgtIdx = 0; tgtIdx < targetBoxes.length; tgtIdx++) {
                movingSprite.boxW = targetBoxes[tgtIdx].getWidth() * enemy.scale;
                movingSprite.boxH = targetBoxes[tgtIdx].getHeight() * enemy.scale;
                movingSprite.boxX = enemy.posX - movingSprite.boxW / 2.0F;
                movingSprite.boxY = enemy.posY - movingSprite.boxH / 2.0F;

                if (ImageRenderer.rectsOverlap(sx, sy, sw, sh, movingSprite.boxX, movingSprite.boxY, movingSprite.boxW, movingSprite.boxH))
                {
                  overlap = true;
                  break outerLoop;
                }
              }
            }
          }

          if (overlap) {
            fishEffect.phase = 1;
            fishEffect.markTime();

            enemy.reset();

            menu.playSound(5); } break;
        case 1:
          if (currentTime() - fishEffect.lastTime > 300L) {
            fishEffect.phase = 0;
          }
          break;
        }
      }
      // Catches happen only inside ±300 of centerX and only on the tick where frameSkip equals the
      // second action's type minus 3.
      if ((musicEnabledFlag) && (enemy.active) && (enemy.screenX > centerX - 300.0F) && (enemy.posX < centerX + 300.0F) && (frameSkip == levelData.actions[1].type - 3)) {
        enemy.caught = true;

        // Values are indexed by type - 1, so type must be at least 1. A loaded boat doubles the
        // value.
        if (boatLoaded) enemy.caughtValue = (enemy.values[(enemy.type - 1)] * 2); else {
          enemy.caughtValue = enemy.values[(enemy.type - 1)];
        }
        enemy.caughtX = (int)enemy.posX;
        enemy.caughtY = (int)enemy.posY;
        // Label offset and integer slope. Example: caught at (325, 260) gives offset (200, 200)
        // and slope 200 * 20 / 200 = 20. A zero X offset falls back to the Y offset to avoid
        // dividing by zero.
        enemy.caughtLabelX = (enemy.caughtX - 125);
        enemy.caughtLabelY = (enemy.caughtY - 60);
        if (enemy.caughtLabelX != 0) { enemy.caughtSlope = (enemy.caughtLabelY * 20 / enemy.caughtLabelX); } else
          enemy.caughtSlope = enemy.caughtLabelY;
        Boat.frameTimes[(enemy.type - 1)] += 1;
        enemy.reset(); }
      // During the exiting window, an active fish inside the 100-unit side margins and below y 180
      // starts the flash. The flash blocks hooking and effect hits until the 4000 ms reset.
      if ((enemy.active) && (exiting) && (enemy.posX > 100.0F) && (enemy.posX < MyActivity.designWidth - 100) && (enemy.posY > 180.0F))
        flashing = true;
      // The pickup box is 40 by 30, placed left of posX unless moveSpeed is 3.0. flagH allows at
      // most one pickup per 3000 ms.
      if ((enemy.active) && (camera.facingFlag)) {
        boolean flag = false;

        Sprite fixedSprite = camera;
        FrameData[] frameDataArray2 = enemy.getHitBoxes();

        if (frameDataArray2 != null) {
          float fx1 = fixedSprite.moveSpeed == 3.0F ? fixedSprite.posX : fixedSprite.posX - 40.0F;
          float fy1 = fixedSprite.posY - 20.0F;

          for (int j = 0; j < frameDataArray2.length; j++) {
            float w = frameDataArray2[j].getWidth() * enemy.scale;
            float h = frameDataArray2[j].getHeight() * enemy.scale;

            float hx1 = enemy.posX - w / 2.0F;
            float hy1 = enemy.posY - h / 2.0F;

            if (ImageRenderer.rectsOverlap(fx1, fy1, 40.0F, 30.0F, hx1, hy1, w, h))
            {

              flag = true;
              break;
            }
          }

        }

        if ((flag) && (!camera.flagH))
        {
        enemy.collected = true;

        if (boatLoaded) enemy.collectedValue = (enemy.values[(enemy.type - 1)] * 2); else {
          enemy.collectedValue = enemy.values[(enemy.type - 1)];
        }
        enemy.collectedX = (int)enemy.posX;
        enemy.collectedY = (int)enemy.posY;
        enemy.collectedLabelX = (enemy.collectedX - 85);
        enemy.collectedLabelY = (enemy.collectedY - 20);
        if (enemy.collectedLabelX != 0) { enemy.collectedSlope = (enemy.collectedLabelY * 20 / enemy.collectedLabelX); } else
          enemy.collectedSlope = enemy.collectedLabelY;

        Boat.frameTimes[(enemy.type - 1)] += 1;
        enemy.reset();
          camera.flagH = true;camera.startTime = currentTime();
        }
      }
      if ((camera.flagH) && (currentTime() - camera.startTime >= 3000L)) {
        camera.flagH = false;
      }

      // Line checks apply only while the line is out past its 20 minimum.
      if ((enemy.active) && (hook.reelLength > 20.0F)) {
        // A type 7 fish in phase 1 grabs the hook and sets every slot flag, so nothing else can
        // attach until the 3000 ms hold expires.
        if ((enemy.type == 7) && (!flashing) && (enemy.phase == 1) && (!enemy.hooked) && (!catchBlocked) && ((hook.collidesWith(enemy)) || (hitFish(enemy)) || (hitFishSecond(enemy)) || (hitFishThird(enemy)))) {
          enemy.hooked = true;
          hook.hasHook = true; hook.flagB = true; hook.flagC = true; hook.flagD = true; hook.flagE = true;
          hook.markTime();
        }

        // Once the hold ends, the grabbing fish is let go with resetSpeed 20.
        if ((!hook.hasHook) && (enemy.hooked)) {
          enemy.resetSpeed = 20.0F;
          enemy.hooked = false;
        }
        // Each fish takes the first free slot in order 1 to counts[5], and only one per tick
        // because of the else-if chain. claimed stops a second claim. Auto reeling stops once
        // every slot is filled.
        if (fishAttached) {
          switch (counts[5]) {
          case 1:
            if ((!hook.flagB) && (hook.collidesWith(enemy)) && (!enemy.claimed)) {
              hook.flagB = true;

              enemy.slot = 1;
              enemy.claimed = true;
              enemy.progress = 1.0F;
              autoReel = false;
            }
            break;
          case 2:
            if (!enemy.active)
              break;
            if ((!hook.flagB) && (hook.collidesWith(enemy)) && (!enemy.claimed)) {
              hook.flagB = true;

              enemy.slot = 1;
              enemy.claimed = true;
              enemy.progress = 1.0F;
            }
            else if ((!hook.flagC) && (hitFish(enemy)) && (!enemy.claimed)) {
              hook.flagC = true;

              enemy.slot = 2;
              enemy.claimed = true;
              enemy.progress = 1.0F;
            }
            if ((hook.flagB) && (hook.flagC))
              autoReel = false;
            break;
          case 3:
            if (!enemy.active)
              break;
            if ((!hook.flagB) && (hook.collidesWith(enemy)) && (!enemy.claimed)) {
              hook.flagB = true;

              enemy.slot = 1;
              enemy.claimed = true;
              enemy.progress = 1.0F;
            }
            else if ((!hook.flagC) && (hitFish(enemy)) && (!enemy.claimed)) {
              hook.flagC = true;

              enemy.slot = 2;
              enemy.claimed = true;
              enemy.progress = 1.0F;
            }
            else if ((!hook.flagD) && (hitFishSecond(enemy)) && (!enemy.claimed)) {
              hook.flagD = true;

              enemy.slot = 3;
              enemy.claimed = true;
              enemy.progress = 1.0F;
            }
            if ((hook.flagB) && (hook.flagC) && (hook.flagD))
              autoReel = false;
            break;
          case 4:
            if (!enemy.active)
              break;
            if ((!hook.flagB) && (hook.collidesWith(enemy)) && (!enemy.claimed)) {
              hook.flagB = true;

              enemy.slot = 1;
              enemy.claimed = true;
              enemy.progress = 1.0F;
            }
            else if ((!hook.flagC) && (hitFish(enemy)) && (!enemy.claimed)) {
              hook.flagC = true;

              enemy.slot = 2;
              enemy.claimed = true;
              enemy.progress = 1.0F;
            }
            else if ((!hook.flagD) && (hitFishSecond(enemy)) && (!enemy.claimed)) {
              hook.flagD = true;

              enemy.slot = 3;
              enemy.claimed = true;
              enemy.progress = 1.0F;
            }
            else if ((!hook.flagE) && (hitFishThird(enemy)) && (!enemy.claimed)) {
              hook.flagE = true;

              enemy.slot = 4;
              enemy.claimed = true;
              enemy.progress = 1.0F;
            }
            if ((hook.flagB) && (hook.flagC) && (hook.flagD) && (hook.flagE)) {
              autoReel = false;
            }
            break;
          }
        }

        else if ((hitFishThird(enemy)) || (hitFishSecond(enemy)) || (hitFish(enemy)) || (hook.collidesWith(enemy))) {
          if (!fishCaughtFlag) {
            enemy.alive = false;
            caughtTime = currentTime();

            if (enemy.type < 7) caughtType = 0;
            else if (enemy.type < 9) caughtType = 1;
            fishCaughtFlag = true;
          }
        }
        // Until a catch is flagged, every active fish on an extended line is revived each tick.
        if (!fishCaughtFlag) enemy.alive = true;
      }

      // A held fish follows its slot point in screen space, 10 below it. Once auto reeling stops,
      // the hook counts as big.
      if (enemy.progress == 1.0F) {
        if (!autoReel) {
          hook.isBig = true;
        }
        if (enemy.slot == 1) {
          if (hook.isBig) {
            enemy.screenX = (pathX2 - offsetX);
            enemy.screenY = (fishY - offsetY + 10.0F);
          }
          else
          {
            enemy.screenX = (pathX2 - offsetX);
            enemy.screenY = (fishY - offsetY + 10.0F);
          }
        } else if (enemy.slot == 2) {
          if (hook.isBig) {
            enemy.screenX = (hookX2 - offsetX);
            enemy.screenY = (fishSpeed - offsetY + 10.0F);
          }
          else
          {
            enemy.screenX = (hookX2 - offsetX);
            enemy.screenY = (fishSpeed - offsetY + 10.0F);
          }
        } else if (enemy.slot == 3) {
          if (hook.isBig) {
            enemy.screenX = (depthScale - offsetX);
            enemy.screenY = (fishAngle - offsetY + 10.0F);
          }
          else
          {
            enemy.screenX = (depthScale - offsetX);
            enemy.screenY = (fishAngle - offsetY + 10.0F);
          }
        } else if (enemy.slot == 4) {
          enemy.screenX = (depthOffset2 - offsetX);
          enemy.screenY = (bubbleX2 - offsetY + 10.0F);
        }
      }
      // Types 7 and up keep the previous dropType for the spawned item.
      if (enemy.finished) {
        if (enemy.type < 4) dropType = pickDropLow();
        else if (enemy.type < 7) dropType = pickDropHigh();
        spawnFloatingItem(dropType);
        effects.remove(enemy);
      }
    }

    // The effect attaches only during a flash in mode 2 and while dropItem is unclaimed, so
    // dropItem must be set whenever fishEffect is active. Slot 1 uses the body test instead of the
    // point test.
    if ((fishEffect != null) && (fishEffect.active)) {
        switch (counts[5]) {
        case 1:
          if ((!hook.flagB) && (hook.collidesWithBody(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagB = true;

            fishEffect.slot = 1;
            fishEffect.claimed = true;
            fishEffect.progress = 1.0F;
            autoReel = false;
          }
          break;
        case 2:
          if (fishEffect.phase != 0)
            break;
          if ((!hook.flagB) && (hook.collidesWithBody(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagB = true;

            fishEffect.slot = 1;
            fishEffect.claimed = true;
            fishEffect.progress = 1.0F;
          }
          else if ((!hook.flagC) && (hitFish(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagC = true;

            fishEffect.slot = 2;
            fishEffect.claimed = true;
            fishEffect.progress = 1.0F;
          }
          if ((hook.flagB) && (hook.flagC)) {
            autoReel = false;
          }
          break;
        case 3:
          if (fishEffect.phase != 0)
            break;
          if ((!hook.flagB) && (hook.collidesWithBody(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagB = true;

            fishEffect.slot = 1;
            fishEffect.claimed = true;
            fishEffect.progress = 1.0F;
          }
          else if ((!hook.flagC) && (hitFish(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagC = true;

            fishEffect.slot = 2;
            fishEffect.claimed = true;
            fishEffect.progress = 1.0F;
          }
          else if ((!hook.flagD) && (hitFishSecond(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagD = true;

            fishEffect.slot = 3;
            fishEffect.claimed = true;
            fishEffect.progress = 1.0F;
          }
          if ((hook.flagB) && (hook.flagC) && (hook.flagD))
            autoReel = false;
          break;
        case 4:
          if (fishEffect.phase != 0)
            break;
          if ((!hook.flagB) && (hook.collidesWithBody(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagB = true;
            fishEffect.slot = 1;
            fishEffect.claimed = true;
            fishEffect.progress = 1.0F;
          }
          else if ((!hook.flagC) && (hitFish(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagC = true;
            fishEffect.slot = 2;
            fishEffect.claimed = true;
            fishEffect.progress = 1.0F;
          }
          else if ((!hook.flagD) && (hitFishSecond(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagD = true;
            fishEffect.slot = 3;
            fishEffect.claimed = true;
            fishEffect.progress = 1.0F;
          }
          else if ((!hook.flagE) && (hitFishThird(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagE = true;
            fishEffect.slot = 4;
            fishEffect.claimed = true;
            fishEffect.progress = 1.0F;
          }
          if ((hook.flagB) && (hook.flagC) && (hook.flagD) && (hook.flagE))
            autoReel = false;
          break;
        }
      if (fishEffect.progress == 1.0F) {
        if (!autoReel) {
          hook.isBig = true;
        }
        if (fishEffect.slot == 1) {
          fishEffect.screenX = (pathX2 - offsetX);
          fishEffect.screenY = (fishY - offsetY + 10.0F);
        } else if (fishEffect.slot == 2) {
          fishEffect.screenX = (hookX2 - offsetX);
          fishEffect.screenY = (fishSpeed - offsetY + 10.0F);
        } else if (fishEffect.slot == 3) {
          fishEffect.screenX = (depthScale - offsetX);
          fishEffect.screenY = (fishAngle - offsetY + 10.0F);
        } else if (fishEffect.slot == 4) {
          fishEffect.screenX = (depthOffset2 - offsetX);
          fishEffect.screenY = (bubbleX2 - offsetY + 10.0F);
        }
      }
    }

    // Unlike the fish catch, this uses fixed 100-unit screen margins and a label offset of 85 and
    // 20.
    if ((musicEnabledFlag) && (fishEffect != null) && (fishEffect.active) && (fishEffect.posX > 100.0F) && (fishEffect.posX < MyActivity.designWidth - 100) && (frameSkip == levelData.actions[1].type - 3))
    {
      fishEffect.caught = true;

      if (boatLoaded) fishEffect.caughtValue = (fishEffect.values[(fishEffect.type - 1)] * 2); else {
        fishEffect.caughtValue = fishEffect.values[(fishEffect.type - 1)];
      }
      fishEffect.caughtX = (int)fishEffect.posX;
      fishEffect.caughtY = (int)fishEffect.posY;
      fishEffect.caughtLabelX = (fishEffect.caughtX - 85);
      fishEffect.caughtLabelY = (fishEffect.caughtY - 20);
      if (fishEffect.caughtLabelX != 0) { fishEffect.caughtSlope = (fishEffect.caughtLabelY * 20 / fishEffect.caughtLabelX); } else
        fishEffect.caughtSlope = fishEffect.caughtLabelY;

      Boat.frameTimes[(fishEffect.type - 1)] += 1;
      fishEffect.reset();
    }

    // A second pass, so glow and sprite updates come after all collision checks of this tick.
    for (int i = 0; i < effects.size(); i++) {
      EnemySprite enemy = (EnemySprite)effects.elementAt(i);
      if (enemy.type == 8)
      {
        if (enemy.type == 8) {
          if (enemy.glowing) {
            // depthLevels rises 2 per tick while any type 8 fish glows, so it can overshoot to
            // 231. It falls 1 on even ticks only.
            if (instance.depthLevels < 230) instance.depthLevels += 2; 
          }
          else if (instance.depthLevels > 0) {
            if (ImageRenderer.tick % 2 == 0)
              if (ImageRenderer.tick % 2 == 0) instance.depthLevels -= 1; 
          }
        }
        // Glow is set after it is read, so it takes effect on the next tick.
        if ((enemy.active) && (!flashing)) enemy.glowing = true; else
          enemy.glowing = false;
      }
      enemy.update();
    }

    if (fishEffect != null) fishEffect.update();

    // Slot buttons respond only while catchCount is between 51 and 80.
    if ((catchCount > 50) && (catchCount <= 80)) {
      buttonPressed = true;
    } else {
      buttonPressed = false;
    }
    // Each button fills its slot once. The flag set here records which slot's point the bubble
    // follows.
    if ((buttonPressed) && (menuOpen) && (!newCatch)) {
      switch (counts[5]) {
      case 1:
        if ((!hook.flagB) && (isMainButtonHit())) {
          hook.flagB = true;

          newCatch = true;
          menuOpen = false;
          leftCatch = true;
        }
        break;
      case 2:
        if ((!hook.flagB) && (isMainButtonHit())) {
          hook.flagB = true;

          newCatch = true;
          menuOpen = false;
          leftCatch = true;
        }
        else if ((!hook.flagC) && (isSlot1Hit())) {
          hook.flagC = true;

          newCatch = true;
          menuOpen = false;
          flipped = true;
        }
        break;
      case 3:
        if ((!hook.flagB) && (isMainButtonHit())) {
          hook.flagB = true;

          newCatch = true;
          menuOpen = false;
          leftCatch = true;
        }
        else if ((!hook.flagC) && (isSlot1Hit())) {
          hook.flagC = true;

          newCatch = true;
          menuOpen = false;
          flipped = true;
        }
        else if ((!hook.flagD) && (isSlot2Hit())) {
          hook.flagD = true;

          newCatch = true;
          menuOpen = false;
          hit = true;
        }
        break;
      case 4:
        if ((!hook.flagB) && (isMainButtonHit())) {
          hook.flagB = true;

          newCatch = true;
          menuOpen = false;
          leftCatch = true;
        }
        else if ((!hook.flagC) && (isSlot1Hit())) {
          hook.flagC = true;

          newCatch = true;
          menuOpen = false;
          flipped = true;
        }
        else if ((!hook.flagD) && (isSlot2Hit())) {
          hook.flagD = true;

          newCatch = true;
          menuOpen = false;
          hit = true;
        }
        else if ((!hook.flagE) && (isSlot3Hit())) {
          hook.flagE = true;

          newCatch = true;
          menuOpen = false;
          fading = true;
        }
        break;
      }
    }

    // While a catch is pending, the bubble tracks its slot point, 10 below it.
    if (newCatch) {
      if (leftCatch) {
        bubbleX = pathX2;
        bubbleY = (fishY + 10.0F);
      }
      else if (flipped) {
        bubbleX = hookX2;
        bubbleY = (fishSpeed + 10.0F);
      }
      else if (hit) {
        bubbleX = depthScale;
        bubbleY = (fishAngle + 10.0F);
      }
      else if (fading) {
        bubbleX = depthOffset2;
        bubbleY = (bubbleX2 + 10.0F);
      }
    }
    // Once the bubble is at or above y 100, the bonus is awarded once. Example: bonusX 325 gives
    // offset (200, 90) and slope 90 * 20 / 200 = 9.
    if (bubbleY <= 100.0F) {
      if (newCatch) {
        bonusReady = true;

        if (FishingView.doubleReward) bonusValue = 100; else {
          bonusValue = 50;
        }
        bonusX = ((int)bubbleX);
        bonusY2 = 150;
        boatFrame = (bonusX - 125);
        bonusDy = (bonusY2 - 60);
        if (boatFrame != 0) bonusSlope = (bonusDy * 20 / boatFrame); else
          bonusSlope = bonusDy;
      }

      newCatch = false;
    }
    refreshState();
    camera.update();
    if ((bonusEnabled) && (camera.filterMode < 2) && (!autoCast)) bonusVisible = true; else
      bonusVisible = false;
    // Level tables are indexed by level2 - 1, so level2 must be at least 1. Levels with two or
    // more stages use the goal check. The others compare the score with the threshold. Both paths
    // clear the bonus countdown before state 15.
    if (!autoCast) {
      if (stageCounts[(level2 - 1)] >= 2) {
        if (checkLevelGoal()) {
          bonusLevel = 0;
          depthOffset = 0;
          setState((byte)15);
        }
      }
      else if (scores[(level2 - 1)] >= colorPalette[(level2 - 1)]) {
        bonusLevel = 0;
        depthOffset = 0;
        setState((byte)15);
      }
    }
  }

}
