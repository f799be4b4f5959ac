package com.ty.fishing;

import android.graphics.ColorMatrix;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.ty.asset.ImageRenderer;

public final class FishingView extends SurfaceView implements SurfaceHolder.Callback, Runnable {


    private static final byte MAIN_MENU = 3;
    public static float widthScale;
    public static float heightScale;
    public static int fishLimit = 50;
    boolean musicOn;
    boolean isLoaded;
    int frameCount;
    int baitCount;
    boolean isPaused;
    public boolean autoReel;
    boolean dialogOpen2;
    boolean dialogShowing;
    private Hook hook;
    Thread gameThread;
    public boolean running;
    byte state2;
    public int[][] tableData;
    int[] scores;
    int counter;
    int dialogStep;
    boolean showHint;
    private SurfaceHolder surfaceHolder;
    public ColorMatrix colorMatrix;

    @Override
    public final void run() {
        while (this.running) {
            try {
                // While paused, nothing is drawn and the pause flag is polled once a second.
                if (MyActivity.instance.isPaused) {
                    Thread.sleep(1000);
                } else {
                    long sTime = System.currentTimeMillis();
                    // Leaving this block skips the image tick but still draws the frame
                    tick: {
                        switch (this.state2) {
                            case 2:
                                if (this.frameCount < 30) {
                                    this.frameCount++;
                                    break;
                                } else {
                                    // Here frameCount is already at least 30, so the splash ends
                                    // once it reaches 60. That is at least 60 frames, about 3
                                    // seconds at fishLimit 50.
                                    if (this.frameCount < 30 || this.frameCount >= 60) {
                                        finishSplash();

                                        loadStage(MAIN_MENU);
                                        break;
                                    } else {
                                        this.frameCount++;
                                        break;
                                    }
                                }
                            case 4:
                                // Reset on every tick, so baitCount is nonzero only while one of
                                // the score-gated steps below is current.
                                this.baitCount = 0;
                                if (!this.showHint) {
                                    switch (this.dialogStep) {
                                        case 3:
                                            if (this.hook.timer != 400.0f) {
                                                this.showHint = true;
                                                this.dialogStep = 4;
                                                break;
                                            }
                                            break;
                                        case 6:
                                            // This hint fires only while depth is strictly between
                                            // 20 and 50 and autoReel is off. flagB chooses step 8
                                            // over step 7.
                                            if (this.hook.depth > 20.0f && this.hook.depth < 50.0f && !this.autoReel) {
                                                if (this.hook.flagB) {
                                                    this.dialogStep = 8;
                                                } else {
                                                    this.dialogStep = 7;
                                                }
                                                this.showHint = true;
                                                break;
                                            }
                                            break;
                                        case 13:
                                            this.baitCount = 200;
                                            // Depth must equal 20.0 exactly, so the hint waits
                                            // until the hook sits at that depth.
                                            if (this.scores[0] >= this.baitCount && this.hook.depth == 20.0f) {
                                                this.dialogStep = 15;
                                                this.showHint = true;
                                                break;
                                            }
                                            break;
                                        case 21:
                                            this.baitCount = 400;
                                            if (this.scores[0] >= this.baitCount && this.hook.depth == 20.0f) {
                                                this.dialogStep = 22;
                                                this.showHint = true;
                                                break;
                                            }
                                            break;
                                        case 27:
                                            this.baitCount = 800;
                                            if (this.scores[0] >= this.baitCount && this.hook.depth == 20.0f) {
                                                this.dialogStep = 29;
                                                this.showHint = true;
                                                break;
                                            }
                                            break;
                                        case 102:
                                            if (this.hook.timer != 400.0f) {
                                                this.dialogStep = 103;
                                                this.musicOn = false;
                                                this.showHint = true;
                                                break;
                                            }
                                            break;
                                    }
                                    // This still runs on the tick that sets showHint. Later ticks
                                    // skip update until showHint is cleared.
                                    update();
                                }
                                break;
                            case 6:
                                if (!this.dialogOpen2 && !this.isPaused && !this.dialogShowing) {
                                    update();
                                    break;
                                }
                                break tick;
                            default:
                                break;
                        }
                        if (!this.isLoaded) {
                            ImageRenderer.advanceTick();
                        }
                    }
                    synchronized (this.surfaceHolder) {
                        drawFrame();
                    }
                    // This is the elapsed frame time. Each frame is padded to at least fishLimit
                    // ms: a 12 ms frame with fishLimit 50 sleeps 38 ms, capping the rate near 20
                    // frames per second. Slow frames are not made up.
                    long sleepTime = System.currentTimeMillis() - sTime;
                    if (sleepTime < ((long) fishLimit)) {
                        Thread.sleep(((long) fishLimit) - sleepTime);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        System.out.println("--------------surfaceChanged--------------");
    }

    @Override
    public final void surfaceCreated(SurfaceHolder arg0) {
        System.out.println("--------------surfaceCreated--------------");
        this.running = true;
        this.gameThread = new Thread(this);
        this.gameThread.start();
        // Stream 3 is the music stream, so the volume keys adjust game audio.
        MyActivity.instance.setVolumeControlStream(3);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder arg0) {
        System.out.println("--------------surfaceDestroyed--------------");
        this.running = false;
        boolean flag = true;
        while (flag) {
            try {
                // The join is retried until it succeeds. So this callback returns only after the
                // loop has seen running as false and finished its current pass, which can take up
                // to a second while the activity is paused.
                this.gameThread.join();
                flag = false;
            } catch (InterruptedException ignored) {
            }
        }
    }
}
