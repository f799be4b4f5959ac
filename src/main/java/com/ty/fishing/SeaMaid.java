package com.ty.fishing;

import android.graphics.Bitmap;

import com.ty.action.ActionFile;
import com.ty.asset.ImageRenderer;

/**
 * Position is kept in screenX and baseY. posX and posY are rebuilt from the view offsets on every
 * update.
 */
public final class SeaMaid extends Sprite {
    Bitmap bubbleBitmap;
    int frameIndex;
    int variant;
    int actionIndex;
    boolean flagH;
    public boolean moving;
    long startTime;

    float speedA = 4.0f;
    float speedB = 8.0f;
    float speedC = 12.0f;
    float[] speeds = {speedA, speedB, speedC};
    public boolean facingFlag;

    public SeaMaid() {
        atlas = ActionFile.load("action/seamaid.n", new Bitmap[] { ImageRenderer.loadImage("action/seamaid"), ImageRenderer.loadImage("action/effect_5") });
        // 气泡图片加载
        bubbleBitmap = ImageRenderer.loadImage("pic/qipao");
        speedLevel = 0;
        posX = 400.0f;
        posY = 350.0f;
        screenX = posX - FishingView.offsetX;
        baseY = posY - FishingView.offsetY;
        moving = false;
        scale = 1.0f;
        moveDir = modeC;
    }

    public final void update() {
        // posX and posY are taken before this update's movement, so the edge checks below use the
        // previous position.
        posX = screenX + FishingView.offsetX;
        posY = baseY + FishingView.offsetY;
        // speedLevel must be 0 to 2, giving 4, 8 or 12.
        speed = speeds[speedLevel];

        // 上下移动速度
        if (verticalDir == modeD) {
            // Vertical speed is 0.6 of the horizontal one, e.g. 4.8 at level 1.
            baseY = (float) (baseY - speed * 0.6);
        } else if (verticalDir == modeE) {
            baseY = (float) (baseY + speed * 0.6);
        }
        // 左右移动速度
        if (moveDir == modeB) {
            screenX -= speed;
            // Direction flips only after crossing, so the sprite can sit up to one step past the
            // 100 margin.
            if (posX < 100.0f) {  // 到达边界后改变移动方向
                moveDir = modeC;
            }
        } else if (moveDir == modeC) {
            screenX += speed;
            if (posX > MyActivity.designWidth - 100) {
                moveDir = modeB;
            }
        }

        // 上下边界值判断
        if (posY > 400.0f) {
            // Above 400 it heads toward modeD and below 200 toward modeE. Between 200 and 400 the
            // current direction is kept.
            verticalDir = modeD;
        } else if (posY < 200.0f) {
            verticalDir = modeE;
        }

        // 上下左右方向随机
        if (ImageRenderer.tick % 50 == 0) {
            // Runs on every 50th tick. A result outside 0 to 4 leaves both directions as they are.
            switch (ImageRenderer.randomRange(0, 5)) {
                case 0:  // 右上
                    moveDir = modeC;
                    verticalDir = modeD;
                    break;
                case 1:  // 右下
                    moveDir = modeC;
                    verticalDir = modeE;
                    break;
                case 2:  // 左上
                    moveDir = modeB;
                    verticalDir = modeD;
                    break;
                case 3:  // 左下
                    moveDir = modeB;
                    verticalDir = modeE;
                    break;
                // 0 matches neither modeD nor modeE, so vertical movement stops until the next
                // pick.
                case 4:  // 水平移动
                    verticalDir = 0.0f;
                    break;
                default:
                    break;
            }
        }

        // 距上次计时30~35秒内开启事件，超过35秒后关闭并重新计时
        if (FishingView.currentTime() - FishingView.instance.totalPlayTime >= 30000L
                && FishingView.currentTime() - FishingView.instance.totalPlayTime <= 35000L) {
            // The bonus is on from 30 s to 35 s after totalPlayTime. The first update past 35 s
            // with the bonus still on turns it off and restarts the timer.
            FishingView.instance.bonusEnabled = true;
        } else if (FishingView.currentTime() - FishingView.instance.totalPlayTime > 35000L && FishingView.instance.bonusEnabled) {
            FishingView.instance.bonusEnabled = false;
            FishingView.instance.totalPlayTime = FishingView.currentTime();
            FishingView.textIndex = ImageRenderer.randomRange(0, 4);  // 随机选择一条文字
        }

        // 事件显示条件判断
        if (FishingView.instance.bonusEnabled && speedLevel < 2 && !FishingView.instance.autoCast) {
            // Ready only at speed level 0 or 1 and while autoCast is off.
            FishingView.instance.bonusReady = true;
        } else {
            FishingView.instance.bonusReady = false;
        }
    }
}
