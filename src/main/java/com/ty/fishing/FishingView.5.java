package com.ty.fishing;

import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.ty.asset.ImageRenderer;
import java.util.Vector;

public final class FishingView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    public static FishingView instance;
    public static int score;
    public static float offsetX;
    public static float offsetY;
    public static byte level;
    float bitePointX;
    float bitePointY;
    byte boatLevel;
    private Boat hook;
    int timer;
    private Vector birds;
    private BirdSprite activeEffect;
    public boolean running = false;
    int level2 = 1;
    int[] scores;
    public Paint paint;
    public Paint dimPaint;
    public Paint fillPaint;
    public ColorMatrix colorMatrix;
    boolean catchSuccess;
    boolean flagR;
    boolean flagAf;
    boolean dialogOpen;
    boolean bonusTimer2;


    /**
     * Each frame this places every bird, respawns expired idle ones, steps hit birds through their
     * phases, then tests each against the hook.
     */
    private void updateBirds() {
        for (int index = 0; index < birds.size(); ++index) {
            activeEffect = (BirdSprite) birds.elementAt(index);
            // Screen position is taken before this frame's phase movement, so the collision test
            // below uses last frame's base position.
            activeEffect.posX = activeEffect.baseX + offsetX;
            activeEffect.posY = activeEffect.baseY + offsetY;
            if (!activeEffect.hit) {
                // each frame one of five lifetimes is picked at random
                switch (ImageRenderer.randomRange(0, 5)) {
                    case 0:
                        // The lifetime is re-rolled every frame, so a bird past 21000 respawns on
                        // some later frame. From 25000, any of the five cases respawns it.
                        if (activeEffect.elapsedTime >= 21000L) {
                            activeEffect.respawn();
                        }
                        break;
                    case 1:
                        if (activeEffect.elapsedTime >= 22000L) {
                            activeEffect.respawn();
                        }
                        break;
                    case 2:
                        if (activeEffect.elapsedTime >= 23000L) {
                            activeEffect.respawn();
                        }
                        break;
                    case 3:
                        if (activeEffect.elapsedTime >= 24000L) {
                            activeEffect.respawn();
                        }
                        break;
                    case 4:
                        if (activeEffect.elapsedTime >= 25000L) {
                            activeEffect.respawn();
                        }
                        break;
                    default:
                        break;
                }
            }

            // Phases advance only while both hit and active, so clearing active freezes a bird at
            // its current base position in this loop.
            if (activeEffect.hit && activeEffect.active) {
                switch (activeEffect.phase) {
                    case 0:
                        if (activeEffect.direction == 3.0F) {
                            activeEffect.baseX += 10.0F;
                            activeEffect.baseY += 10.0F;
                        } else if (activeEffect.direction == 2.0F) {
                            activeEffect.baseX -= 10.0F;
                            activeEffect.baseY += 10.0F;
                        }

                        // Direction 3 drifts right and 2 drifts left, both dropping 10 per frame
                        // until baseY reaches 163.
                        if (activeEffect.baseY >= 163.0F) {
                            activeEffect.phase = 1;
                        }
                        break;
                    case 1:
                        if (activeEffect.frame >= 7) {
                            activeEffect.phase = 2;
                            // frame restarts at 0 so phase 2 begins its own count.
                            activeEffect.frame = 0;
                        }
                        break;
                    case 2:
                        activeEffect.baseY += 10.0F;
                        if (activeEffect.baseY >= MyActivity.screenHeight) {
                            activeEffect.hit = false;
                            activeEffect.active = false;
                        }
                        break;
                    case 3:
                        if (activeEffect.direction == 3.0F) {
                            activeEffect.baseX += 10.0F;
                            activeEffect.baseY -= 10.0F;
                        } else if (activeEffect.direction == 2.0F) {
                            activeEffect.baseX -= 10.0F;
                            activeEffect.baseY -= 10.0F;
                        }
                        if (activeEffect.baseY <= 0.0F) {
                            // level2 is 1-based, since scores is indexed by level2 - 1. An escaped
                            // bird costs 100, floored at 0: 60 becomes 0 and 250 becomes 150.
                            instance.scores[instance.level2 - 1] -= 100;
                            if (instance.scores[instance.level2 - 1] < 0) {
                                instance.scores[instance.level2 - 1] = 0;
                            }
                            activeEffect.frame = 0;
                            activeEffect.hit = false;
                            activeEffect.active = false;
                            activeEffect.finished = true;
                        }
                        break;
                    default:
                        break;
                }
            }

            Sprite hookSprite = this.hook;
            Sprite birdSprite = this.activeEffect;
            // bird box 80x40 against hook box 40x40
            float birdLeft = birdSprite.posX - 40.0F;
            float birdTop = birdSprite.posY - 10.0F;
            float birdWidth = 80.0F;
            float birdHeight = 40.0F;
            float hookLeft = hookSprite.posX - 20.0F;
            float hookTop = hookSprite.posY - 20.0F;
            float hookWidth = 40.0F;
            float hookHeight = 40.0F;
            boolean isColliding = ImageRenderer.rectsOverlap(birdLeft, birdTop, birdWidth, birdHeight, hookLeft, hookTop, hookWidth, hookHeight);
            if (isColliding) {
                // An unarmed hook sends the bird up and away in phase 3. An armed hook records the
                // bite point and sets phase 2 with active cleared, so the phase 2 sinking above
                // does not run for it here.
                if (!this.hook.armed) {
                    this.activeEffect.phase = 3;
                } else {
                    this.activeEffect.flying = true;
                    this.bitePointX = this.hook.posX;
                    this.bitePointY = this.hook.posY;
                    this.activeEffect.state = 0;
                    this.activeEffect.phase = 2;
                    this.activeEffect.active = false;
                }
            }
        }

    }
}
