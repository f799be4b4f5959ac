package com.ty.fishing;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.ty.action.ActionFile;
import com.ty.asset.ImageRenderer;
import java.util.Date;
import java.util.Vector;

public final class FishingView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    public static FishingView instance;
    public static float offsetY;
    public static byte previousState;
    public static Date lastDate;
    public static int fishLimit = 50;
    byte subState;
    public int counterValue;
    boolean leftCatch;
    boolean flipped;
    boolean hit;
    boolean fading;
    byte direction;
    byte boatLevel;
    int selectedItem;
    boolean mirrored;
    boolean exiting;
    boolean reelStarted;
    boolean flashFrame;
    public boolean autoReel;
    boolean menuOpen;
    boolean hasBoughtSpotlight;
    float bubbleY2;
    float hitOffsetB;
    float hitOffsetC;
    int dialogIndex;
    int cloudIndex;
    int backgroundIndex;
    float slideY;
    int catchPhase;
    byte choiceFlag;
    public long totalPlayTime;
    int depthLevels;
    int gemCount;
    int targetLives;
    int currentCount;
    int maxLives;
    public boolean castStarted;
    public boolean catchActive;
    int castFrames;
    int reelFrames;
    Bitmap[] images;
    Bitmap maskBitmap;
    Bitmap backBitmap;
    Bitmap searchlightBitmap;
    Bitmap coinBitmap;
    Bitmap textBitmap;
    Bitmap crossBitmap;
    ActionFile lightningAnim;
    ActionFile mineAnim;
    ActionFile conchAnim;
    ActionFile effectAnim;
    ActionFile effects4Anim;
    ActionFile resistanceAnim;
    ActionFile comboAnim;
    ActionFile perfectAnim;
    Bitmap teachBitmap;
    Bitmap ban3Bitmap;
    boolean levelCleared;
    EnemySprite fishEffect;
    byte lastFishKind;
    boolean bitmapsLoaded;
    boolean dialogShowing;
    String message;
    Bitmap[] stageFrames;
    ActionFile uiAnim;
    Bitmap[] scene0Bitmaps;
    Bitmap[] scene1Bitmaps;
    Bitmap[] scene2Bitmaps;
    Bitmap[] scene3Bitmaps;
    boolean hasBoughtBonus;
    boolean bubbleShowing;
    boolean fishLoaded;
    private Boat hook;
    private BirdSprite bird;
    private SeaMaid camera;
    public boolean running;
    byte state2;
    public int lifeTicks;
    int level2 = 1;
    int stage = 1;
    public int[] stageValues;
    public int[][] stageRewards;
    public int[][] stageParams;
    int[] scores;
    public int[] stageTargets;
    public int[] bestScores;
    public int coins2;
    public int[] stageLimits;
    public int coins3;
    int dialogStep;
    boolean autoCast;
    int frameSkip;
    int[] coins;
    boolean canAfford;
    private Vector effects;
    private Vector birds;
    public Paint fillPaint;

    private void loadImages() {
        teachBitmap = ImageRenderer.loadImage("pic/jiaoxue");
        crossBitmap = ImageRenderer.loadImage("pic/cha");
        scene0Bitmaps = new Bitmap[3];
        for (int i = 0; i < 3; i++) {
            scene0Bitmaps[i] = ImageRenderer.loadImage("pic/scene0_" + i);
        }
        scene1Bitmaps = new Bitmap[2];
        for (int i = 0; i < 2; i++) {
            scene1Bitmaps[i] = ImageRenderer.loadImage("pic/scene1_" + i);
        }
        scene2Bitmaps = new Bitmap[3];
        for (int i = 0; i < 3; i++) {
            scene2Bitmaps[i] = ImageRenderer.loadImage("pic/scene2_" + i);
        }
        scene3Bitmaps = new Bitmap[3];
        for (int i = 0; i < 3; i++) {
            scene3Bitmaps[i] = ImageRenderer.loadImage("pic/scene3_" + i);
        }
        images = new Bitmap[19];
        images[0] = ImageRenderer.loadImage("pic/direction");
        images[1] = ImageRenderer.loadImage("pic/suspend");
        images[2] = ImageRenderer.loadImage("pic/ui_6");
        images[3] = ImageRenderer.loadImage("pic/ui_3");
        images[4] = ImageRenderer.loadImage("pic/ui4");
        images[5] = ImageRenderer.loadImage("pic/hook");
        // Array slots do not follow the digits in the file names. For example, images[6] is
        // number_3 and images[7] is number_0.
        images[6] = ImageRenderer.loadImage("pic/number_3");
        images[7] = ImageRenderer.loadImage("pic/number_0");
        images[8] = ImageRenderer.loadImage("pic/number_1");
        images[9] = ImageRenderer.loadImage("pic/number_2");
        images[10] = ImageRenderer.loadImage("pic/number_4");
        images[11] = ImageRenderer.loadImage("pic/number_5");
        images[12] = ImageRenderer.loadImage("pic/number_7");
        images[13] = ImageRenderer.loadImage("pic/jiantou_2");
        images[14] = ImageRenderer.loadImage("pic/touxiang");
        images[15] = ImageRenderer.loadImage("pic/ban_2");
        images[16] = ImageRenderer.loadImage("pic/01");
        images[17] = ImageRenderer.loadImage("pic/02");
        images[18] = ImageRenderer.loadImage("pic/03");
        ban3Bitmap = ImageRenderer.loadImage("pic/ban_3");
        lightningAnim = ActionFile.load("action/Lightning.n", new Bitmap[]{ImageRenderer.loadImage("action/lightning")});
        mineAnim = ActionFile.load("action/shuilei.n", new Bitmap[]{ImageRenderer.loadImage("action/shuilei")});
        conchAnim = ActionFile.load("action/conch.n", new Bitmap[]{ImageRenderer.loadImage("action/conch")});
        maskBitmap = ImageRenderer.loadImage("pic/mask");
        uiAnim = ActionFile.load("action/ui.n",
                new Bitmap[]{ImageRenderer.loadImage("action/ui_5"), ImageRenderer.loadImage("action/ui_6"), ImageRenderer.loadImage("action/caozuo"),
                ImageRenderer.loadImage("action/xing")});
        effectAnim = ActionFile.load("action/effect.n", new Bitmap[]{ImageRenderer.loadImage("action/effect")});
        comboAnim = ActionFile.load("action/lianji.n", new Bitmap[]{ImageRenderer.loadImage("action/lianji")});
        perfectAnim = ActionFile.load("action/wanmei.n", new Bitmap[]{ImageRenderer.loadImage("action/wanmei")});
        effects4Anim = ActionFile.load("action/Effects_4.n", new Bitmap[]{ImageRenderer.loadImage("action/effects_4")});
        resistanceAnim = ActionFile.load("action/resistance.n", new Bitmap[]{ImageRenderer.loadImage("action/resistance")});
        backBitmap = ImageRenderer.loadImage("pic/back_2");
        searchlightBitmap = ImageRenderer.loadImage("pic/searchlight");
        coinBitmap = ImageRenderer.loadImage("pic/jingbi");
        textBitmap = ImageRenderer.loadImage("pic/zi");
        // Teaching mode starts level content right away in state 4. Otherwise control goes to
        // state 5.
        if (autoCast) {
            backgroundIndex = 1;
            startLevel();
            setState((byte) 4);
        } else {
            setState((byte) 5);
        }
    }

    private void releaseStageFrames() {
        // Nulls each frame and then the array. Calling this again, or when nothing is loaded, does
        // nothing.
        if (stageFrames != null) {
            for (int i = 0; i < stageFrames.length; i++) {
                stageFrames[i] = null;
            }
            stageFrames = null;
            return;
        }
    }

    private void releaseImages() {
        int index = 0;
        ImageRenderer.releaseImage("pic/sceneImg_jiaoxue");
        teachBitmap = null;
        ImageRenderer.releaseImage("pic/cha");
        crossBitmap = null;
        // scene1 has 2 frames while scenes 0, 2 and 3 have 3, so scene1 is released in its own
        // loop.
        for (int i = 0; i < 2; i++) {
            ImageRenderer.releaseImage("pic/scene1_" + i);
        }
        scene1Bitmaps = null;
        for (int i = 0; i < 3; i++) {
            ImageRenderer.releaseImage("pic/scene0_" + i);
            ImageRenderer.releaseImage("pic/scene2_" + i);
            ImageRenderer.releaseImage("pic/scene3_" + i);
            scene0Bitmaps[i] = null;
            scene2Bitmaps[i] = null;
            scene3Bitmaps[i] = null;
        }
        scene0Bitmaps = null;
        scene2Bitmaps = null;
        scene3Bitmaps = null;
        ImageRenderer.releaseImage("pic/direction");
        ImageRenderer.releaseImage("pic/suspend");
        ImageRenderer.releaseImage("pic/ui_3");
        ImageRenderer.releaseImage("pic/ui4");
        ImageRenderer.releaseImage("pic/hook");
        ImageRenderer.releaseImage("pic/number_3");
        ImageRenderer.releaseImage("pic/number_0");
        ImageRenderer.releaseImage("pic/number_1");
        ImageRenderer.releaseImage("pic/number_2");
        ImageRenderer.releaseImage("pic/ui_6");
        ImageRenderer.releaseImage("pic/number_4");
        ImageRenderer.releaseImage("pic/number_5");
        ImageRenderer.releaseImage("pic/number_7");
        ImageRenderer.releaseImage("pic/jiantou_2");
        ImageRenderer.releaseImage("pic/touxiang");
        ImageRenderer.releaseImage("pic/ban_2");
        for (; index < 16; index++) {
            images[index] = null;
        }
        images = null;
        ImageRenderer.releaseImage("action/lightning");
        lightningAnim = null;
        ImageRenderer.releaseImage("action/shuilei");
        mineAnim = null;
        ImageRenderer.releaseImage("action/conch");
        conchAnim = null;
        ImageRenderer.releaseImage("pic/mask");
        maskBitmap = null;
        ImageRenderer.releaseImage("action/ui_5");
        ImageRenderer.releaseImage("action/ui_6");
        ImageRenderer.releaseImage("action/caozuo");
        ImageRenderer.releaseImage("action/xing");
        uiAnim = null;
        ImageRenderer.releaseImage("action/effect");
        effectAnim = null;
        ImageRenderer.releaseImage("action/lianji");
        comboAnim = null;
        ImageRenderer.releaseImage("action/wanmei");
        perfectAnim = null;
        ImageRenderer.releaseImage("action/effects_4");
        effects4Anim = null;
        ImageRenderer.releaseImage("action/resistanceAct");
        resistanceAnim = null;
        ImageRenderer.releaseImage("pic/back_2");
        backBitmap = null;
        ImageRenderer.releaseImage("pic/searchlight");
        searchlightBitmap = null;
        ImageRenderer.releaseImage("pic/jingbi");
        coinBitmap = null;
        ImageRenderer.releaseImage("pic/zi");
        textBitmap = null;
    }

    private void startLevel() {
        int index = 0;
        // lastDate is static and must already hold a Date before this point, because only its time
        // is updated here.
        lastDate.setTime(System.currentTimeMillis());
        // hook and camera are created only when missing, so they persist across levels until
        // releaseLevel nulls them.
        if (hook == null) {
            hook = new Boat();
        }
        if (camera == null) {
            camera = new SeaMaid();
        }
        // level2 is 1-based, so level 1 uses row 0 of scores and stageParams.
        scores[level2 - 1] = 0;
        // Integer division, e.g. coins3 = 10 with fishLimit = 50 gives 10 * 1000 / 50 = 200.
        // fishLimit must not be zero, or this throws ArithmeticException. purchaseItem case 8
        // repeats the same formula and must stay in step with this one.
        lifeTicks = coins3 * 1000 / fishLimit;
        bubbleY2 = 100.0F;
        hitOffsetB = 200.0F;
        hitOffsetC = 300.0F;
        depthLevels = 0;
        hasBoughtSpotlight = false;
        hook.isFacingLeft = false;
        bubbleShowing = false;
        camera.level = direction;
        autoReel = false;
        hook.levelA = boatLevel;
        hook.levelB = boatLevel;
        leftCatch = false;
        flipped = false;
        hit = false;
        fading = false;
        menuOpen = true;
        resetFlags();
        if (!autoCast) {
            // Levels 1, 3, 5, 7, 9 and 10 open with a dialog.
            if (level2 == 1 || level2 == 3 || level2 == 5 || level2 == 7 || level2 == 9 || level2 == 10) {
                dialogShowing = true;
            }
            if (level2 == 3 && stage <= 3) {
                choiceFlag = 1;
                // Raises the count to a floor of 50. A larger count is left unchanged.
                if (coins[3] < 50) {
                    coins[3] = 50;
                }
            }
            if (level2 == 10 && stage <= 10) {
                choiceFlag = 2;
                if (coins[4] < 50) {
                    coins[4] = 50;
                }
            }
            totalPlayTime = System.currentTimeMillis();
            // Row columns 0 to 3 and 5 give spawn counts per item kind, and column 6 gives the
            // bird count. Column 4 is not read here; kind 9 uses a random roll instead.
            for (int i = 0; i < stageParams[level2 - 1][0]; i++) {
                spawnFloatingItem(pickFishKind());
            }
            for (int i = 0; i < stageParams[level2 - 1][1]; i++) {
                spawnFloatingItem(pickRareFishKind());
            }
            for (int i = 0; i < stageParams[level2 - 1][2]; i++) {
                spawnFloatingItem((byte) 7);
            }
            for (int i = 0; i < stageParams[level2 - 1][3]; i++) {
                spawnFloatingItem((byte) 8);
            }
            // 30% chance of one extra item of kind 9
            if (ImageRenderer.randomRange(1, 101) <= 30) {
                spawnFloatingItem((byte) 9);
            }
            for (int i = 0; i < stageParams[level2 - 1][5]; i++) {
                spawnFloatingItem((byte) 10);
            }
            for (; index < stageParams[level2 - 1][6]; index++) {
                bird = new BirdSprite();
                // slot is 1 to 20, so birds start at x = 40 to 800 in steps of 40.
                int slot = ImageRenderer.randomRange(1, 21);
                bird.initPosition(slot * 40);
                birds.addElement(bird);
            }
            // Returning here keeps normal levels from reaching the teaching-mode stock below.
            return;
        }
        // teaching mode: fully stocked and upgraded
        coins[0] = 99;
        coins[1] = 99;
        coins[2] = 999;
        coins[3] = 999;
        coins[4] = 999;
        boatLevel = 2;
        hook.levelA = boatLevel;
        hook.levelB = boatLevel;
        hook.isFacingLeft = true;
        hasBoughtSpotlight = true;
        dialogIndex = 0;
        // Only one case runs, so the shared index counter starts from 0 in each case that uses it.
        switch (backgroundIndex) {
            case 1:
                for (int i = 0; i < stageRewards[0][0]; i++) {
                    spawnFloatingItem(pickFishKind());
                }
                break;
            case 2:
                for (int i = 0; i < stageRewards[1][0]; i++) {
                    spawnFloatingItem(pickFishKind());
                }
                for (; index < stageRewards[1][1]; index++) {
                    spawnFloatingItem(pickRareFishKind());
                }
                break;
            case 3:
                for (int i = 0; i < stageRewards[2][2]; i++) {
                    spawnFloatingItem((byte) 7);
                }
                for (int i = 0; i < stageRewards[2][3]; i++) {
                    spawnFloatingItem((byte) 8);
                }
                for (; index < stageRewards[2][5]; index++) {
                    spawnFloatingItem((byte) 10);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fresh-game stock. coins needs at least 6 slots, and coins[5] is reset to 1.
     */
    private void resetCounts() {
        coins[0] = 2;
        coins[1] = 2;
        coins[2] = 999;
        coins[3] = 0;
        coins[4] = 0;
        coins[5] = 1;
    }

    /**
     * Frees per-level sprites and nulls camera and hook. startLevel recreates them, and nothing
     * may use them before then.
     */
    private void releaseLevel() {
        int index = 0;
        for (int i = 0; i < effects.size(); i++) {
            ((EnemySprite) effects.elementAt(i)).release();
        }
        effects.removeAllElements();
        if (fishEffect != null) {
            fishEffect.release();
            fishEffect = null;
        }
        for (; index < birds.size(); index++) {
            BirdSprite birdSprite = (BirdSprite) birds.elementAt(index);
            // Every bird shares the same image paths, so the release runs once per bird.
            ImageRenderer.releaseImage("action/bird");
            birdSprite.atlas = null;
            ImageRenderer.releaseImage("pic/jiantou");
            birdSprite.arrowBitmap = null;
        }
        birds.removeAllElements();
        SeaMaid seaMaid = this.camera;
        ImageRenderer.releaseImage("action/seamaid");
        ImageRenderer.releaseImage("action/effect_5");
        seaMaid.atlas = null;
        ImageRenderer.releaseImage("pic/qipao");
        seaMaid.bubbleBitmap = null;
        this.camera = null;
        hook.release();
        hook = null;
    }

    private boolean checkStageClear() {
        // All three targets must be met at once: the count, the lives and this level's score
        // against bestScores.
        if (currentCount >= gemCount && maxLives >= targetLives && scores[level2 - 1] >= bestScores[level2 - 1]) {
            levelCleared = true;
        } else {
            levelCleared = false;
        }
        return levelCleared;
    }

    private void resetFlags() {
        catchActive = false;
        // Each new cast starts with frameSkip at 2 and every cast and reel counter at zero.
        frameSkip = 2;
        catchPhase = 0;
        slideY = 0.0F;
        exiting = false;
        castStarted = false;
        flashFrame = false;
        reelStarted = false;
        castFrames = 0;
        reelFrames = 0;
    }

    // weighted pick: 20% kind 3, 30% kind 2, 50% kind 1
    private byte pickFishKind() {
        switch (ImageRenderer.randomRange(1, 11)) {
            case 1:
            case 2:
                lastFishKind = 3;
                break;
            case 3:
            case 4:
            case 5:
                lastFishKind = 2;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                lastFishKind = 1;
                break;
            default:
                break;
        }
        return lastFishKind;
    }

    // weighted pick: 20% kind 6, 30% kind 5, 50% kind 4
    private byte pickRareFishKind() {
        switch (ImageRenderer.randomRange(1, 11)) {
            case 1:
            case 2:
                lastFishKind = 6;
                break;
            case 3:
            case 4:
            case 5:
                lastFishKind = 5;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                lastFishKind = 4;
                break;
            default:
                break;
        }
        return lastFishKind;
    }

    /**
     * Items 0 and 1 are paid here from coins2 (2000 and 5000) and add 300 to coins[3] or coins[4]
     * through selectedItem + 3. Every other item depends on canAfford having been set before this
     * call. Cases 2, 6 and 9 dereference camera or hook, so this must not run between releaseLevel
     * and the next startLevel.
     */
    public final void purchaseItem() {
        switch (selectedItem) {
            case 0:
                if (coins2 < 2000) {
                    message = "金币不足，可以先购买金币。";
                    // Set only on a coins2 shortfall for items 0 and 1.
                    bitmapsLoaded = true;
                    break;
                }
                coins2 -= 2000;
                coins[selectedItem + 3] += 300;
                message = "购买成功，请注意保存。";
                break;
            case 1:
                if (coins2 < 5000) {
                    message = "金币不足，可以先购买金币。";
                    bitmapsLoaded = true;
                    break;
                }
                coins2 -= 5000;
                coins[selectedItem + 3] += 300;
                message = "购买成功，请注意保存。";
                break;
            case 2:
                // The mermaid level is capped at 2, and camera.level is kept equal to direction.
                if (direction >= 2) {
                    message = "该场景美人鱼已升至最高级。";
                    break;
                }
                if (direction < 2) {
                    if (canAfford) {
                        direction++;
                        camera.level = direction;
                        message = "购买成功，请注意保存。";
                        break;
                    }
                    message = "购买失败。";
                }
                break;
            case 3:
                if (canAfford) {
                    coins[1] += 10;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 4:
                if (canAfford) {
                    coins[0] += 2;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 5:
                if (hasBoughtSpotlight) {
                    message = "该项已购买。";
                    break;
                }
                if (canAfford) {
                    hasBoughtSpotlight = true;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 6:
                if (hook.isFacingLeft) {
                    message = "该项已购买。";
                    break;
                }
                if (canAfford) {
                    hook.isFacingLeft = true;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 7:
                if (hasBoughtBonus) {
                    message = "该项已购买。";
                    break;
                }
                if (canAfford) {
                    hasBoughtBonus = true;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 8:
                if (canAfford) {
                    coins3 += 10;
                    lifeTicks = coins3 * 1000 / fishLimit;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 9:
                // The boat level is capped at 2. Both hook levels always track boatLevel.
                if (boatLevel >= 2) {
                    message = "该场景船只已升至最高级。";
                    break;
                }
                if (boatLevel < 2) {
                    if (canAfford) {
                        boatLevel++;
                        hook.levelA = boatLevel;
                        hook.levelB = boatLevel;
                        message = "购买成功，请注意保存。";
                        break;
                    }
                    message = "购买失败。";
                }
                break;
            case 10:
                if (canAfford) {
                    coins[0]++;
                    coins[1] += 5;
                    coins2 += 10000;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 11:
                if (bubbleShowing) {
                    message = "该项已购买。";
                    break;
                }
                if (canAfford) {
                    bubbleShowing = true;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 12:
                releaseLevel();
                resetCounts();
                choiceFlag = 0;
                boatLevel = 0;
                autoCast = false;
                fishLoaded = true;
                setState((byte) 5);
                break;
            default:
                break;
        }
        // Saves after every branch, including failed purchases and the case 12 reset.
        saveGame2();
        // Items 0 and 1 go to state 14. Items 2 to 11 go to state 4 in teaching mode and to state
        // 6 otherwise. Item 12 keeps the state 5 already set by its case.
        if (selectedItem < 2) {
            setState((byte) 14);
        } else if (selectedItem < 12) {
            System.out.print("stateTeach");
            if (autoCast) {
                setState((byte) 4);
            } else {
                setState((byte) 6);
            }
        }
    }

    /**
     * Records the outgoing state in previousState only when the state actually changes, so setting
     * the same state twice keeps the earlier previousState. Entering state 5 picks cloudIndex 1 on
     * level 10 and 2 on level 20; any other level keeps the current cloudIndex. updateBackground
     * runs whenever mirrored is set, even if the state did not change.
     */
    public final void setState(byte s) {
        if (5 == s) {
            if (level2 == 10) {
                cloudIndex = 1;
            } else if (level2 == 20) {
                cloudIndex = 2;
            }
        }
        if (this.state2 != s) {
            previousState = this.state2;
            this.state2 = s;
        }
        if (mirrored) {
            updateBackground();
        }
    }

    public final void restartGame() {
        // Acts only when the reset item is selected. The stage is unloaded and the level released
        // before stage 3 loads.
        if (selectedItem == 12) {
            dialogIndex = 0;
            dialogStep = 1;
            level2 = 1;
            coins[5] = 1;
            unloadStage((byte) 6);
            releaseLevel();
            loadStage((byte) 3);
        }
    }

    public final void exitGame() {
        // Saves first, because the process is killed right after the activity finishes.
        saveGame2();
        MyActivity.instance.finish();
        MyActivity.instance.gameView = null;
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
