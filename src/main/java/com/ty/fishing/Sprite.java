package com.ty.fishing;

import com.ty.action.ActionFile;
import com.ty.action.FrameData;
import com.ty.asset.ImageRenderer;

public class Sprite {
    ActionFile atlas;       // 关联的动画图集
    float screenX;         // 扣除视图偏移后的坐标 X
    float baseY;           // 扣除视图偏移后的坐标 Y
    float verticalDir;     // 垂直方向（0=不动, 1=上升, 2=下降）
    float dirX;            // 水平方向（2=左, 3=右）
    float posX;            // 绘制用坐标 X
    float posY;            // 绘制用坐标 Y
    byte speedLevel;       // 速度等级
    float speed;           // 移动速度
    float ropeOffset;      // 绳索摆动偏移
    float reelLength;        // 绳索下垂距离
    float anchorX;         // 绳索锚点 X
    float anchorY;         // 绳索锚点 Y
    float boxW;            // 碰撞框宽度
    float boxH;            // 碰撞框高度
    float boxX;            // 碰撞框 X
    float boxY;            // 碰撞框 Y
    short animFrame;       // 当前动画帧
    byte animBase;         // 动画序列基础索引
    byte facing;           // 朝向
    float scale;           // 渲染缩放比例
    long spawnTime;
    long lastTime;         // 记录的时间
    float hookX;           // 鱼钩 X 坐标
    float hookY;           // 鱼钩 Y 坐标
    float hitX;
    float hitY;
    boolean claimed;
    int hitIndex;
    boolean hitFlag;            // 命中标记

    /**
     * The hook counts as a 15 x 30 rectangle at hookX, hookY. Body boxes are tested before attack
     * boxes. The first overlap returns true, and boxX to boxH keep the last box tested.
     */
    public final boolean collidesWith(Sprite other) {
        // 遍历对方精灵的身体碰撞框
        FrameData[] bodyBoxes = other.getBodyBoxes();
        int i;
        if (bodyBoxes != null) {
            float hookRect[] = {hookX, hookY};  // 鱼钩作为碰撞检测点
            for (i = 0; i < bodyBoxes.length; i++) {
                boxW = bodyBoxes[i].getWidth() * other.scale;
                boxH = bodyBoxes[i].getHeight() * other.scale;
                // A non-zero facing on other mirrors the box about other.posX. x 10, width
                // 20 and posX 100 give 70, covering 70 to 90 instead of 110 to 130.
                if (other.facing == 0) {
                    boxX = bodyBoxes[i].getX() * other.scale + other.posX;
                } else {
                    boxX = -bodyBoxes[i].getX() * other.scale - boxW + other.posX;
                }
                boxY = bodyBoxes[i].getY() * other.scale + other.posY;
                if (ImageRenderer.rectsOverlap(hookRect[0], hookRect[1], 15.0f, 30.0f, boxX, boxY, boxW, boxH)) {
                    // While claimed is false, other is marked hit only when randomRange(0, 10)
                    // yields 0. True is returned either way.
                    if (!claimed) {
                        if (ImageRenderer.randomRange(0, 10) == 0) {
                            other.hitFlag = true;
                            other.hitX = other.posX;
                            other.hitY = other.posY;
                        }
                    }
                    return true;
                }
            }
        }
        // 遍历对方精灵的攻击碰撞框
        FrameData[] attackBoxes = other.getHitBoxes();
        if (attackBoxes != null) {
            float hookRect[] = {hookX, hookY};
            for (i = 0; i < attackBoxes.length; i++) {
                boxW = attackBoxes[i].getWidth() * other.scale;
                boxH = attackBoxes[i].getHeight() * other.scale;
                // Attack boxes ignore their own x and y and are centred on other.posX and
                // other.posY.
                boxX = other.posX - boxW / 2.0f;
                boxY = other.posY - boxH / 2.0f;
                if (ImageRenderer.rectsOverlap(hookRect[0], hookRect[1], 15.0f, 30.0f, boxX, boxY, boxW, boxH)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 鱼钩与对方攻击碰撞框检测
    public final boolean collidesWithBody(Sprite other) {
        FrameData[] attackBoxes = other.getHitBoxes();
        if (attackBoxes != null) {
            float hookRect[] = {hookX, hookY};
            for (int i = 0; i < attackBoxes.length; i++) {
                boxW = attackBoxes[i].getWidth() * other.scale;
                boxH = attackBoxes[i].getHeight() * other.scale;
                // facing 1 puts the box to the right of posX; any other value puts it to the left.
                // Vertically it is centred.
                if (other.facing == 1) {
                    boxX = other.posX;
                } else {
                    boxX = other.posX - boxW;
                }
                boxY = other.posY - boxH / 2.0f;
                if (ImageRenderer.rectsOverlap(hookRect[0], hookRect[1], 15.0f, 30.0f, boxX, boxY, boxW, boxH)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * B and C are compared with dirX, D and E with verticalDir. modeA and modeD share 1.0, so
     * compare only within one axis.
     */
    final float modeA = 1.0f;
    final float modeB = 2.0f;   // 左移模式
    final float modeC = 3.0f;   // 右移模式
    final float modeD = 1.0f;  // 上升
    final float modeE = 2.0f;  // 下降

    public final void markTime() {
        lastTime = FishingView.currentTime();
    }

    /**
     * Boxes come from the first sequence of action animBase. Both collision methods accept a null
     * result.
     */
    public final FrameData[] getHitBoxes() {
        return atlas.sequences[atlas.actions[animBase].sequenceIds[0]].hitBoxes;
    }

    public final FrameData[] getBodyBoxes() {
        return atlas.sequences[atlas.actions[animBase].sequenceIds[0]].bodyBoxes;
    }
}
