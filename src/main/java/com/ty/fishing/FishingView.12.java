package com.ty.fishing;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.ty.asset.ImageRenderer;
import java.util.Vector;

public final class FishingView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    public static FishingView instance;
    public static float offsetY;
    float touchX;
    float touchY;
    /**
     * Row under the finger in state 3: 0, 2, or 3 for none.
     */
    byte state;
    /**
     * Settings row being dragged: 1 music, 2 sound, 3 vibration, 0 none.
     */
    public int dropHeight;
    boolean confirmPending;
    boolean vibrationOn;
    float hookX;
    float hookY;
    boolean musicSwitchLeft;
    boolean soundSwitchLeft;
    boolean vibrationSwitchLeft;
    boolean leftPressed2;
    boolean rightPressed;
    boolean topRightPressed;
    boolean catchSuccess;
    boolean dialogOpen;
    boolean isLoaded;
    /**
     * Page shown in state 7, 0 or 1.
     */
    int castState;
    float speedFactor;
    byte castPhase;
    /**
     * Item index, kept within 0..11 by the arrows.
     */
    int selectedItem;
    boolean bonusActive;
    boolean promptVisible;
    boolean bubbleFlag;
    boolean finished;
    boolean catchActive;
    int tapCount;
    /**
     * Level-select page 0..2, ten levels each.
     */
    int cloudIndex;
    long frameTime;
    boolean frameReady;
    int backgroundIndex;
    byte itemChoice;
    float itemMenuX;
    float itemMenuY;
    public boolean flashing;
    public boolean itemMenuOpen;
    int scoreCount;
    int catchCount;
    Bitmap[] images;
    boolean bitmapsLoaded;
    boolean dialogOpen2;
    int farLeftIndex;
    int hearts;
    int coins;
    int farRightIndex;
    Bitmap[] hookFrames;
    boolean fishLoaded;
    boolean exitPressed;
    boolean fontLoaded;
    boolean networkOk;
    boolean animating2;
    boolean saving;
    boolean bottomButtonPressed;
    private Boat hook;
    private BirdSprite activeEffect;
    /**
     * Screen that onTouchEvent dispatches on.
     */
    byte state2;
    /**
     * Level being played, 1..30.
     */
    int level2 = 1;
    /**
     * Compared against the tapped level number; levels up to this value may be started.
     */
    int stage = 1;
    int[] scores;
    public int[] colorPalette;
    public int[] bestScores;
    public int[] bonusTable;
    /**
     * Level number under the last tap, 1..30, or 100 for none.
     */
    int timer;
    /**
     * Pressed button plus one in state 10, -1 once released.
     */
    public int cooldown;
    /**
     * Tutorial step in state 4.
     */
    int dialogStep;
    boolean autoCast;
    boolean showHint;
    int[] counts;
    float box1X;
    float box1Y;
    float box1W;
    float box1H;
    float box2X;
    float box2Y;
    float box2W;
    float box2H;
    private Vector birds;
    SoundManager menu;
    float cellW;
    float bonusTimer;

    /**
     * Dispatches each touch to the handler of the screen in state2. Most buttons arm a flag on
     * press or move and act on release.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Converts screen pixels into design units, since every rectangle below is in design
        // coordinates. With scaleX 2.0, a raw x of 640 becomes 320.
        touchX = motionEvent.getX() / MyActivity.instance.scaleX;
        touchY = motionEvent.getY() / MyActivity.instance.scaleY;
        switch (state2) {
            case 3: {
                float x = MyActivity.designWidth / 2 - hookFrames[2].getWidth() - 50;
                float y = MyActivity.designHeight / 2 + 50;
                float height = hookFrames[2].getHeight() / 3 + 20;
                // 第二行按钮对应选项 2，选项 1 不可点
                byte b = 0;
                // Leaves b at 0 for the top button, 2 for the second, or 3 when neither is hit. 1
                // is never produced, so state ends as 0, 2 or 3, and only 0 and 2 act on release.
                while (b < 3) {
                    if (b == 0 && ImageRenderer.pointInRect(touchX, touchY, x, y + height * 0.0F, hookFrames[2].getWidth(), height)
                            || b == 2 && ImageRenderer.pointInRect(touchX, touchY, x, y + height * 1.0F, hookFrames[2].getWidth(), height))
                        break;
                    b++;
                }
                state = b;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        switch (state) {
                            case 0:
                                unloadStage((byte) 3);
                                loadStage((byte) 6);
                                break;
                            case 2:
                                speedFactor = 0.0F;
                                setState((byte) 8);
                                break;
                            default:
                                break;
                        }
                        // The corner buttons are tested after the menu switch and independently of
                        // it, on 90-unit squares measured from the bottom-right corner.
                        if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 90, MyActivity.designHeight - 90, 90.0F,
                                90.0F)) {
                            MyActivity.instance.exitGame2();
                        } else if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 180,
                                MyActivity.designHeight - 180, 90.0F, 90.0F)) {
                            setState((byte) 9);
                        } else if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 90, MyActivity.designHeight - 270, 90.0F, 90.0F)) {
                            setState((byte) 7);
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 4: { // 新手教学
                float sideWidth = images[0].getWidth();
                float rightX = MyActivity.designWidth - images[0].getWidth() - 10;
                int buttonX = (70 - images[4].getWidth() / 7) / 2 + 502;
                int buttonY = MyActivity.designHeight - images[4].getHeight();
                System.out.println("teachCount====" + dialogStep);
                // dialogStep walks the tutorial script. Steps not listed here, such as 14, 16, 23,
                // 28, 31 or 102, ignore touches in this method.
                switch (dialogStep) {
                    case 1:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (ImageRenderer.pointInRect(touchX, touchY, 100.0F, 100.0F, MyActivity.designWidth - 100, MyActivity.designHeight - 100)) {
                                tapCount++;
                                // Two qualifying taps are needed. tapCount is not reset here, so
                                // it keeps its value across later visits to this step.
                                if (tapCount >= 2) {
                                    dialogStep++;
                                }
                            }
                        }
                        break;
                    case 2:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (ImageRenderer.pointInRect(touchX, touchY, 100.0F, 100.0F, MyActivity.designWidth - 100, MyActivity.designHeight - 100)) {
                                // Jumps into the 101 to 103 sub-sequence, which returns to step 3.
                                dialogStep = 101;
                            }
                        }
                        break;
                    case 3:
                        showHint = false;
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            // A press on the left or right strip sets hook.moveDirection to 2 or
                            // 3; nothing here clears it on release.
                            if (ImageRenderer.pointInRect(touchX, touchY, 10.0F, 100.0F, sideWidth, MyActivity.designHeight - 150)) {
                                hook.moveDirection = 2.0F;
                            } else if (ImageRenderer.pointInRect(touchX, touchY, rightX, 100.0F, sideWidth, MyActivity.designHeight - 150)) {
                                hook.moveDirection = 3.0F;
                            }
                        }
                        break;
                    case 4:
                    case 5:
                    case 9:
                    case 10:
                    case 12:
                    case 17:
                    case 20:
                    case 24:
                    case 25:
                    case 29:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (ImageRenderer.pointInRect(touchX, touchY, 100.0F, 100.0F, MyActivity.designWidth - 100, MyActivity.designHeight - 100)) {
                                dialogStep++;
                            }
                        }
                        break;
                    case 6:
                    case 13:
                    case 21:
                    case 27:
                        showHint = false;
                        handleTouch(motionEvent);
                        break;
                    case 7:
                    case 8:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (ImageRenderer.pointInRect(touchX, touchY, 100.0F, 100.0F, MyActivity.designWidth - 100, MyActivity.designHeight - 100)) {
                                dialogStep = 9;
                            }
                        }
                        break;
                    case 11:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth / 2, MyActivity.designHeight - images[4].getHeight(), 100.0F,
                                    images[4].getHeight())) {
                                // Taps only count while hook.depth is at most 20, and the count
                                // stops at 4. The step advances once four are recorded.
                                if (counts[5] < 4 && hook.depth <= 20.0F) {
                                    counts[5]++;
                                }
                                if (counts[5] >= 4) {
                                    dialogStep++;
                                }
                            }
                        }
                        break;
                    case 15:
                    case 22:
                        // Steps 15 and 22 react to any event, even a move, and jump two steps
                        // ahead.
                        clearSelection();
                        if (dialogStep == 15) {
                            backgroundIndex = 2;
                            dialogStep = 17;
                        } else if (dialogStep == 22) {
                            backgroundIndex = 3;
                            dialogStep = 24;
                        }
                        prepareRound();
                        break;
                    case 18:
                    case 26:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            // Shifts the hit box 214 units right of the slot that centres one
                            // seventh-width frame of images[4] in a 70-unit cell at 502. For
                            // example, a 350-wide strip gives a 50-wide frame, x = 10 + 502 = 512,
                            // then 726.
                            buttonX += 214;
                            if (ImageRenderer.pointInRect(touchX, touchY, buttonX, buttonY, images[4].getWidth() / 7, images[4].getHeight())) {
                                // Only opening the menu advances the step; a second tap just
                                // closes it.
                                if (!itemMenuOpen) {
                                    dialogStep++;
                                    itemMenuOpen = true;
                                } else {
                                    itemMenuOpen = false;
                                }
                            }
                        }
                        break;
                    case 19:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (itemMenuOpen) {
                                if (ImageRenderer.pointInRect(touchX, touchY, itemMenuX, itemMenuY, images[2].getWidth() + 5, images[2].getHeight() / 3 + 10)) {
                                    // Both menu rows give itemChoice 1, so either row completes
                                    // step 19.
                                    itemChoice = 1;
                                    itemMenuOpen = false;
                                } else if (ImageRenderer.pointInRect(touchX, touchY, itemMenuX, itemMenuY + images[2].getHeight() / 3 + 10.0F,
                                        images[2].getWidth() + 5, images[2].getHeight() / 3 + 10)) {
                                    itemChoice = 1;
                                    itemMenuOpen = false;
                                }
                                if (itemChoice == 1) {
                                    dialogStep = 20;
                                }
                            }
                        }
                        break;
                    case 30:
                        // Step 30 runs on any event. Without fishLoaded it calls selectItem(12)
                        // and moves to 31; otherwise it resets the round and switches to the level
                        // select state 5.
                        if (!fishLoaded) {
                            selectItem(12);
                            dialogStep++;
                            break;
                        }
                        clearSelection();
                        autoCast = false;
                        resetRound();
                        itemChoice = 0;
                        castPhase = 0;
                        setState((byte) 5);
                        break;
                    case 101:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (ImageRenderer.pointInRect(touchX, touchY, 100.0F, 100.0F, MyActivity.designWidth - 100, MyActivity.designHeight - 100)) {
                                dialogStep++;
                                vibrationOn = true;
                                showHint = false;
                            }
                        }
                        break;
                    case 103:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (ImageRenderer.pointInRect(touchX, touchY, 100.0F, 100.0F, MyActivity.designWidth - 100, MyActivity.designHeight - 100)) {
                                dialogStep = 3;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 5: { // 关卡选择
                refreshShop();
                // Levels are laid out 5 across and 2 down, each cell 100 by 120 at a 120 and 140
                // unit pitch. This runs for every event, before the action is known.
                for (int column = 0; column < 5; column++) {
                    for (int row = 0; row < 2; row++) {
                        if (ImageRenderer.pointInRect(touchX, touchY, 100.0F + 120.0F * column, 80.0F + 140.0F * row, 100.0F, 120.0F)) {
                            // Maps a grid cell to a level number, ten per page. For example, page
                            // 1, row 1, column 2 gives 3 + 5 + 10 = 18. Cells do not overlap, so
                            // at most one sets timer; the break only leaves the row loop.
                            timer = column + 1 + row * 5 + cloudIndex * 10;
                            break;
                        }
                    }
                }
                float posY = (MyActivity.designHeight - images[0].getHeight()) / 2;
                float widthImg = images[0].getWidth();
                float heightImg = images[0].getHeight();
                float rightX = MyActivity.designWidth - widthImg - 10.0F;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (dialogOpen) {
                            if (ImageRenderer.pointInRect(touchX, touchY, 10.0F, posY, widthImg, heightImg)) { // 左边
                                leftPressed2 = true;
                            } else if (ImageRenderer.pointInRect(touchX, touchY, rightX, posY, widthImg, heightImg)) { // 右边
                                rightPressed = true;
                            } else if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 100, 0.0F,
                                    100.0F, 100.0F)) { // 右上角
                                topRightPressed = true;
                            }
                        } else {
                            // Outside the dialog, positions are in cellW by bonusTimer units. Both
                            // buttons open the dialog, and the right one also sets vibrationOn and
                            // vibrationSwitchLeft.
                            if (ImageRenderer.pointInRect(touchX, touchY, cellW * 4.0F, bonusTimer * 13.0F, cellW * 4.0F, bonusTimer * 3.0F)) {
                                vibrationOn = false;
                                dialogOpen = true;
                            } else if (ImageRenderer.pointInRect(touchX, touchY, cellW * 12.0F, bonusTimer * 13.0F, cellW * 4.0F, bonusTimer * 3.0F)) {
                                vibrationOn = true;
                                vibrationSwitchLeft = true;
                                dialogOpen = true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (dialogOpen) {
                            if (leftPressed2) {
                                // Pages wrap around 0..2, matching the 30 levels the page formula
                                // can produce.
                                if (cloudIndex > 0)
                                    cloudIndex--;
                                else
                                    cloudIndex = 2;
                                leftPressed2 = false;
                            } else if (rightPressed) {
                                if (cloudIndex < 2)
                                    cloudIndex++;
                                else
                                    cloudIndex = 0;
                                rightPressed = false;
                            } else if (topRightPressed) {
                                unloadStage((byte) 6);
                                loadStage((byte) 3);
                                topRightPressed = false;
                            }

                            // The tapped level is playable when stage is at least its number.
                            if (timer <= 30 && timer > 0 && stage >= timer) { // 已解锁的关卡
                                // On level 1 without fishLoaded, selectItem(12) runs instead and
                                // no level starts.
                                if (level2 == 1 && !fishLoaded) {
                                    selectItem(12);
                                } else {
                                    level2 = timer;
                                    dialogOpen2 = true;
                                    backgroundIndex = ImageRenderer.randomRange(1, 4);
                                    prepareRound();
                                    setState((byte) 6);
                                }
                            } else if (timer <= 30) { // 未解锁的关卡
                                frameTime = System.currentTimeMillis();
                                frameReady = true;
                            }
                            // 100 is above the 30-level range, so a later release with no cell
                            // under the finger neither starts a level nor flags a locked one.
                            timer = 100;
                            animating2 = false;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 6:
                handleTouch(motionEvent);
                break;
            case 7: {
                float posY = (MyActivity.designHeight - images[0].getHeight()) / 2;
                float width = images[0].getWidth();
                float height = images[0].getHeight();
                float rightX = MyActivity.designWidth - width - 10.0F;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // castState is the page shown. Page 0 only arms its left arrow and page 1
                        // only its right one, so the arrows flip between the two pages. MOVE also
                        // arms a flag, so sliding onto a button counts, and sliding off does not
                        // disarm it.
                        switch (castState) {
                            case 0:
                                if (ImageRenderer.pointInRect(touchX, touchY, 10.0F, posY, width, height)) {
                                    leftPressed2 = true;
                                } else if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 200, 0.0F, 200.0F,
                                        100.0F)) {
                                    topRightPressed = true;
                                }
                                break;
                            case 1:
                                if (ImageRenderer.pointInRect(touchX, touchY, rightX, posY, width, height)) {
                                    rightPressed = true;
                                } else if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 200, 0.0F, 200.0F,
                                        100.0F)) {
                                    topRightPressed = true;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (leftPressed2) {
                            castState = 1;
                            leftPressed2 = false;
                        } else if (rightPressed) {
                            castState = 0;
                            rightPressed = false;
                        } else if (topRightPressed) {
                            applyState();
                            topRightPressed = false;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 8:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 200, 0.0F, 200.0F, 100.0F)) {
                            catchSuccess = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The close button fires on release only if a down or move landed on it.
                        // The flag is cleared on every release.
                        if (catchSuccess)
                            applyState();
                        catchSuccess = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 200, 0.0F, 200.0F, 100.0F)) {
                            catchSuccess = true;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 9: { // 设置
                float v3 = MyActivity.designWidth / 2 + 10;
                float v4 = MyActivity.designHeight / 2 - 105;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Rows for music, sound and vibration sit 90 units apart from v4, each 120
                        // by 70, starting 10 units right of centre. dropHeight records 1, 2 or 3.
                        if (ImageRenderer.pointInRect(touchX, touchY, v3, 0.0F + v4, 120.0F, 70.0F)) {
                            dropHeight = 1;
                        } else if (ImageRenderer.pointInRect(touchX, touchY, v3, 90.0F + v4, 120.0F, 70.0F)) {
                            dropHeight = 2;
                        } else if (ImageRenderer.pointInRect(touchX, touchY, v3, 180.0F + v4, 120.0F, 70.0F)) {
                            dropHeight = 3;
                        } else if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth / 2 - 66, MyActivity.designHeight / 2 + 150, 132.0F, 51.0F)) { // OK
                            confirmPending = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release, the switch position becomes the setting. Left means off for
                        // music and sound but on for vibration.
                        switch (dropHeight) {
                            case 1:
                                if (musicSwitchLeft) {
                                    menu.musicEnabled = false;
                                    // Turning music off releases the player; turning it on
                                    // restarts menu.musicName.
                                    menu.releaseMusic();
                                } else {
                                    menu.musicEnabled = true;
                                    menu.playMusic(menu.musicName);
                                }
                                break;
                            case 2:
                                if (soundSwitchLeft) {
                                    menu.soundEnabled = false;
                                } else {
                                    menu.soundEnabled = true;
                                }
                                break;
                            case 3:
                                if (vibrationSwitchLeft)
                                    vibrationOn = true;
                                else
                                    vibrationOn = false;
                                break;
                            default:
                                break;
                        }
                        if (confirmPending) {
                            applyState();
                        }
                        confirmPending = false;
                        // Back to 0, so later moves cannot flip a switch until a row is pressed
                        // again.
                        dropHeight = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 根据滑动方向切换开关
                        switch (dropHeight) {
                            case 1:
                                // Compares with the previous position held in hookX, and no
                                // horizontal change leaves the switch as it is. hookX is not set
                                // on press, so the first move compares with where the last drag
                                // ended.
                                if (touchX - hookX < 0.0F) {
                                    musicSwitchLeft = true;
                                } else if (touchX - hookX > 0.0F) {
                                    musicSwitchLeft = false;
                                }
                                hookX = touchX;
                                hookY = touchY;
                                break;
                            case 2:
                                if (touchX - hookX < 0.0F) {
                                    soundSwitchLeft = true;
                                } else if (touchX - hookX > 0.0F) {
                                    soundSwitchLeft = false;
                                }
                                hookX = touchX;
                                hookY = touchY;
                                break;
                            case 3:
                                if (touchX - hookX < 0.0F) {
                                    vibrationSwitchLeft = true;
                                } else if (touchX - hookX > 0.0F) {
                                    vibrationSwitchLeft = false;
                                }
                                hookX = touchX;
                                hookY = touchY;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 10: {
                float left = (MyActivity.designWidth - 247) / 2;
                byte b7 = 0;
                // Four stacked, centred 247 by 75 buttons, 83 units apart from y 80. b7 ends at 4
                // when none is hit.
                while (b7 < 4) {
                    if (ImageRenderer.pointInRect(touchX, touchY, left, 80.0F + b7 * 83.0F, 247.0F, 75.0F))
                        break;
                    b7++;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // cooldown holds the pressed button plus one, 5 when none, and is -1 after
                        // release.
                        cooldown = b7 + 1;
                        break;
                    case MotionEvent.ACTION_UP:
                        cooldown = -1;
                        switch (b7) {
                            case 0:
                                isLoaded = false;
                                // With autoCast set, resuming returns to state 4 with its counters
                                // cleared instead of to state 6.
                                if (autoCast) {
                                    finished = false;
                                    flashing = false;
                                    catchActive = false;
                                    scoreCount = 0;
                                    catchCount = 0;
                                    setState((byte) 4);
                                } else {
                                    // After the loop, activeEffect is the last bird, or unchanged
                                    // when birds is empty.
                                    for (int index = 0; index < birds.size(); index++) {
                                        activeEffect = (BirdSprite) birds.elementAt(index);
                                    }
                                    setState((byte) 6);
                                }
                                break;
                            case 1:
                                setState((byte) 9);
                                break;
                            case 2:
                                setState((byte) 7);
                                break;
                            case 3:
                                isLoaded = false;
                                clearSelection();
                                if (autoCast) {
                                    dialogStep = 1;
                                    showHint = true;
                                    loadStage((byte) 3);
                                    refreshShop();
                                } else {
                                    refreshShop();
                                    setState((byte) 5);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 11: {
                float v5 = (MyActivity.designHeight - images[0].getHeight()) / 2;
                float width2 = images[0].getWidth();
                float height2 = images[0].getHeight();
                float v6 = MyActivity.designWidth - width2 - 10.0F;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 100, 0.0F,
                                100.0F, 100.0F)) { // 关闭次级窗口
                            topRightPressed = true;
                        }
                        float v7 = MyActivity.designWidth / 2 - 60;
                        float v8 = MyActivity.designWidth / 2 - 90;
                        float v9 = MyActivity.designHeight / 2 - 100 - 60;
                        float v10 = MyActivity.designHeight / 2 + 160;
                        // bonusActive is armed by a 120 by 120 box centred above the middle or a
                        // 180 by 160 box centred below it.
                        if (ImageRenderer.pointInRect(touchX, touchY, v7, v9, 120.0F, 120.0F) ||
                                ImageRenderer.pointInRect(touchX, touchY, v8, v10, 180.0F, 160.0F)) {
                            bonusActive = true;
                        }
                        if (ImageRenderer.pointInRect(touchX, touchY, 10.0F, v5, width2, height2)) { // 左边
                            leftPressed2 = true;
                        } else if (ImageRenderer.pointInRect(touchX, touchY, v6, v5, width2, height2)) { // 右边
                            rightPressed = true;
                        } else if (ImageRenderer.pointInRect(touchX, touchY, cellW * 4.0F, bonusTimer * 4.0F, cellW * 2.0F, bonusTimer * 4.0F)) {
                            // Slot lock rule: up to stage 5, items 3 and 4 cannot be picked; at
                            // stages 6 and 7, item 4 cannot; above that, any item can. The same
                            // rule repeats for each of the four slots.
                            if ((stage > 5) && (stage <= 7)) {
                                if (farLeftIndex != 4)
                                    selectedItem = farLeftIndex;
                            } else if (stage <= 5) {
                                if ((farLeftIndex != 3) && (farLeftIndex != 4))
                                    selectedItem = farLeftIndex;
                            } else {
                                selectedItem = farLeftIndex;
                            }
                        } else if (ImageRenderer.pointInRect(touchX, touchY, cellW * 6.0F, bonusTimer * 4.0F, cellW * 2.0F, bonusTimer * 4.0F)) {
                            if ((stage > 5) && (stage <= 7)) {
                                if (hearts != 4)
                                    selectedItem = hearts;
                            } else if (stage <= 5) {
                                if ((hearts != 3) && (hearts != 4))
                                    selectedItem = hearts;
                            } else {
                                selectedItem = hearts;
                            }
                        } else if (ImageRenderer.pointInRect(touchX, touchY, cellW * 12.0F, bonusTimer * 4.0F, cellW * 2.0F, bonusTimer * 4.0F)) {
                            if ((stage > 5) && (stage <= 7)) {
                                if (coins != 4)
                                    selectedItem = coins;
                            } else if (stage <= 5) {
                                if ((coins != 3) && (coins != 4))
                                    selectedItem = coins;
                            } else {
                                selectedItem = coins;
                            }
                        } else if (ImageRenderer.pointInRect(touchX, touchY, cellW * 14.0F, bonusTimer * 4.0F, cellW * 2.0F, bonusTimer * 4.0F)) {
                            if ((stage > 5) && (stage <= 7)) {
                                if (farRightIndex != 4)
                                    selectedItem = farRightIndex;
                            } else if (stage <= 5) {
                                if ((farRightIndex != 3) && (farRightIndex != 4))
                                    selectedItem = farRightIndex;
                            } else {
                                selectedItem = farRightIndex;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Closing takes priority over every other flag and returns to state 6.
                        if (topRightPressed) { // 关闭次级窗口
                            topRightPressed = false;
                            setState((byte) 6);
                            break;
                        }
                        if (bonusActive) {
                            // Only indices 0..11 act: items 0 and 1 go through purchaseItem, the
                            // rest through selectItem. Outside that range bonusActive stays set.
                            if ((selectedItem >= 0) && (selectedItem <= 11)) {
                                bonusActive = false;
                                if (selectedItem >= 2) {
                                    selectItem(selectedItem);
                                } else {
                                    purchaseItem();
                                }
                            }
                            break;
                        }

                        if (leftPressed2) { // 左边
                            // The arrows cycle 0..11 with wrap-around, skipping locked items. The
                            // two skip checks run in opposite order for each direction, so 3 and 4
                            // can both be skipped in one step. For example, at stage 3 and level
                            // 3, right from 2 lands on 5 and left from 5 lands on 2.
                            if (selectedItem > 0) {
                                selectedItem--;
                                if ((level2 < 7) && (stage <= 7) && (selectedItem == 4))
                                    selectedItem = 3;
                                if ((level2 < 5) && (stage <= 5) && (selectedItem == 3))
                                    selectedItem = 2;
                            } else {
                                selectedItem = 11;
                            }
                            leftPressed2 = false;
                        } else if (rightPressed) { // 右边
                            if (selectedItem < 11) {
                                selectedItem++;
                                if ((level2 < 5) && (stage <= 5) && (selectedItem == 3))
                                    selectedItem = 4;
                                if ((level2 < 7) && (stage <= 7) && (selectedItem == 4))
                                    selectedItem = 5;
                            } else {
                                selectedItem = 0;
                            }
                            rightPressed = false;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 14:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (ImageRenderer.pointInRect(touchX, touchY, cellW * 8.0F, bonusTimer * 10.0F, cellW * 4.0F, bonusTimer * 3.0F)) {
                            bubbleFlag = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (bubbleFlag) {
                            bubbleFlag = false;
                            // bitmapsLoaded is consumed here. When it is set, the button opens
                            // state 11 with item 10 selected; otherwise it returns to state 4 or 6
                            // depending on autoCast.
                            if (bitmapsLoaded) {
                                bitmapsLoaded = false;
                                selectedItem = 10;
                                setState((byte) 11);
                            } else if (autoCast) {
                                setState((byte) 4);
                            } else {
                                setState((byte) 6);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 15: {
                // Both 132 by 60 buttons are centred 130 units left and right of the middle. With
                // a design width of 800, x is 204 and 464.
                float xFish = MyActivity.designWidth / 2 - 130 - 66;
                float xBack = MyActivity.designWidth / 2 + 130 - 66;
                float y = MyActivity.designHeight / 2 + 100 - 30;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 100, 0.0F, 100.0F, 100.0F)) { // 关闭窗口
                            exitPressed = true;
                        } else if (ImageRenderer.pointInRect(touchX, touchY, xFish, y, 132.0F, 60.0F)) {
                            fontLoaded = true;
                        } else if (ImageRenderer.pointInRect(touchX, touchY, xBack, y, 132.0F, 60.0F)) {
                            networkOk = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (exitPressed) { // 关闭窗口
                            setState((byte) 5);
                            advanceLevel();
                            exitPressed = false;
                        } else if (fontLoaded) { // 重玩本关
                            // Replay keeps level2 and draws a new background with randomRange(1,
                            // 4).
                            advanceLevel();
                            dialogOpen2 = true;
                            backgroundIndex = ImageRenderer.randomRange(1, 4);
                            prepareRound();
                            setState((byte) 6);
                            fontLoaded = false;
                        } else if (networkOk) { // 下一关
                            // Level 30 is the last; next on it goes back to level select instead
                            // of incrementing.
                            if (level2 >= 30) {
                                setState((byte) 5);
                                advanceLevel();
                                networkOk = false;
                            } else {
                                advanceLevel();
                                level2++;
                                backgroundIndex = ImageRenderer.randomRange(1, 4);
                                prepareRound();
                                dialogOpen2 = true;
                                networkOk = false;
                                setState((byte) 6);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 16:
                // The boxes are hit-tested on every event but only act on release, and both flags
                // clear after each release.
                if (ImageRenderer.pointInRect(touchX, touchY, box1X, box1Y, box1W, box1H)) {
                    saving = true;
                } else if (ImageRenderer.pointInRect(touchX, touchY, box2X, box2Y, box2W, box2H)) {
                    bottomButtonPressed = true;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (saving) {
                            promptVisible = false;
                            selectItem(8);
                        } else if (bottomButtonPressed) {
                            unloadStage((byte) 6);
                            clearSelection();
                            loadStage((byte) 3);
                            setState((byte) 3);
                        }
                        saving = false;
                        bottomButtonPressed = false;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps Android delivering the MOVE
        // and UP events of the gesture. The press-then-release buttons below depend on those later
        // events.
        return true;
    }
}
