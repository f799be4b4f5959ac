/*
 * Player boat sprite that moves along the surface, scrolls the shared FishingView.offsetX once it
 * reaches mid-screen, and trails a fishing line whose end is the hook. update clamps the offset,
 * takes speed from speedLevel, swings ropeOffset toward the side opposite the motion, then moves
 * either the boat or the camera. updateLine turns anchorX/anchorY, ropeOffset and reelLength into
 * line endpoints and the hook point that Sprite.collidesWith tests. draw bobs the hull, picks an
 * animation action from the facing and hook/size flags, and draws the line stored by the last
 * updateLine call.
 */
package com.ty.fishing;

import android.graphics.Bitmap;

import com.ty.action.ActionFile;
import com.ty.asset.ImageRenderer;

public final class Boat extends Sprite {
    public float ropeLength;  // 绳索摆动上限
    public float[] speeds = {8.0f, 12.0f, 16.0f};  // 逐级递增的速度值
    float lineStartX;  // 绳索起点X
    float lineStartY;  // 绳索起点Y
    float lineEndX;    // 绳索终点X
    float lineEndY;    // 绳索终点Y
    int bobIndex;      // 船体上下浮动索引
    /**
     * The sixteen offsets sum to zero, so applying one per draw call keeps posY and anchorY within
     * a four-pixel span and brings them back to their start every sixteen frames.
     */
    int[] bobOffsets = {1, 1, 1, 1, -1, -1, -1, -1, 1, 1, 1, 1, -1, -1, -1, -1};  // 上下浮动偏移量
    boolean isFacingLeft;   // 是否朝左
    boolean hasHook;        // 是否挂着鱼钩
    boolean isBig;          // 是否为大号船

    static int[] frameTimes = new int[10];

    // 四种状态（初始为假）
    public boolean flagB = false;  // 状态B
    public boolean flagC = false;  // 状态C
    public boolean flagD = false;  // 状态D
    public boolean flagE = false;  // 状态E

    public Boat() {
        // 加载船动画帧
        atlas = ActionFile.load("action/boat.n", new Bitmap[] {
            ImageRenderer.loadImage("action/boat")
        });

        // 初始坐标位置
        posX = 400.0f;
        posY = 115.0f;
        anchorX = posX + 76.0f;      // 锚点X
        anchorY = posY - 50.0f;      // 锚点Y
        // With a drop of 20, update computes a sway limit of 0, so the rope hangs straight until
        // reelLength grows.
        reelLength = 20.0f;            // 下垂距离
        flagB = false;
        flagC = false;
        flagD = false;
        flagE = false;
        scale = 1.0f;                // 缩放比例

        // 清空帧计时
        for (int i = 0; i < 10; i++) {
            frameTimes[i] = 0;
        }
    }

    /**
     * 卸载动画资源
     */
    public final void release() {
        // atlas is null afterwards, so draw and the box lookups in Sprite must not run on this
        // boat again.
        ImageRenderer.releaseImage("action/boat");
        atlas = null;
    }

    /**
     * 更新船体逻辑：移动、镜头跟随
     */
    public final void update() {
        // 限制视图偏移范围
        if (FishingView.offsetX < MyActivity.designWidth - 1200) {
            FishingView.offsetX = MyActivity.designWidth - 1200;
        } else if (FishingView.offsetX > 0.0f) {
            FishingView.offsetX = 0.0f;
        }

        speed = speeds[speedLevel];  // 更新当前速度

        // 计算绳索摆动上限 = (下垂距离 - 20) * tan(10°)
        float initialDrop = 20.0f;
        float dropExtra = reelLength - initialDrop;
        // The sway limit grows only with the drop beyond 20: reelLength 120 gives 100 times the
        // absolute tangent of the angle from tenDegreesInRadians.
        ropeLength = dropExtra * (float) Math.abs(Math.tan(ImageRenderer.tenDegreesInRadians()));

        // 向右移动
        if (dirX == modeC) {
            // 收绳
            if (ropeOffset > -ropeLength + 3.0f) {
                ropeOffset -= 3.0f;
            } else {
                ropeOffset = -ropeLength;  // 限制最大收绳量
            }

            // Three stages: the boat walks to mid-screen, then the camera scrolls until the world
            // edge is reached, then the boat walks on until 100 short of the screen's right edge.
            if (posX < MyActivity.designWidth / 2) {
                posX += speed;  // 船未到屏幕中间时直接移动
            } else if (Math.abs(FishingView.offsetX) < 1200 - MyActivity.designWidth) {
                FishingView.offsetX = FishingView.offsetX - speed;  // 镜头跟随右移
                if (FishingView.offsetX < MyActivity.designWidth - 1200) {
                    FishingView.offsetX = MyActivity.designWidth - 1200;
                }
            } else if (posX < MyActivity.designWidth - 100) {
                posX += speed;  // 船到达地图最右端，只能屏幕内移动
            }
        }
        // 向左移动
        else if (dirX == modeB) {
            // 放绳
            if (ropeOffset < ropeLength - 3.0f) {
                ropeOffset += 3.0f;
            } else {
                ropeOffset = ropeLength;  // 限制最大放绳量
            }

            // Mirror of the right-hand case: once the boat is at or left of mid-screen the camera
            // scrolls back toward offsetX 0, and after that the boat stops at X 100.
            if (posX > MyActivity.designWidth / 2) {
                posX -= speed;  // 船未到屏幕中间时直接移动
            } else if (Math.abs(FishingView.offsetX) > 0.0f) {
                FishingView.offsetX = speed + FishingView.offsetX;  // 镜头跟随左移
                if (FishingView.offsetX > 0.0f) {
                    FishingView.offsetX = 0.0f;
                }
            } else if (posX > 100.0f) {
                posX -= speed;  // 船到达地图最左端，只能屏幕内移动
            }
        }

        // With posX 400 and offsetX -100 this gives 500.
        screenX = posX - FishingView.offsetX;   // 扣除视图偏移后的坐标
        anchorX = posX + 76.0f;     // 更新绳索锚点位置
    }

    /**
     * 渲染船体 + 绳索
     */
    public final void draw() {
        // 船体上下浮动效果
        bobIndex++;
        if (bobIndex >= bobOffsets.length) {
            bobIndex = 0;
        }
        posY += (float) bobOffsets[bobIndex];      // Y坐标上下浮动
        anchorY += (float) bobOffsets[bobIndex];    // 锚点也跟随浮动

        animFrame++;
        int frameIndex;

        // The action is animBase plus 3 when facing left, plus 6 with hasHook or otherwise 12 with
        // isBig; hasHook wins if both are set. animFrame wraps to 0 at the chosen action's frame
        // count, and positions are divided by scale before drawing.
        if (isFacingLeft) {
            // 朝左时，帧偏移 +3
            if (hasHook) {
                frameIndex = animBase + 3 + 6;
                if (animFrame >= atlas.actions[frameIndex].frameCount) {
                    animFrame = 0;
                }
                atlas.drawFrame(frameIndex, animFrame, posX / scale, posY / scale, FishingView.instance.paint, (byte) 0);
            } else if (isBig) {
                frameIndex = animBase + 3 + 12;
                if (animFrame >= atlas.actions[frameIndex].frameCount) {
                    animFrame = 0;
                }
                atlas.drawFrame(frameIndex, animFrame, posX / scale, posY / scale, FishingView.instance.paint, (byte) 0);
            } else {
                frameIndex = animBase + 3;
                if (animFrame >= atlas.actions[frameIndex].frameCount) {
                    animFrame = 0;
                }
                atlas.drawFrame(frameIndex, animFrame, posX / scale, posY / scale, FishingView.instance.paint, (byte) 0);
            }
        } else {
            // 朝右时
            if (hasHook) {
                frameIndex = animBase + 6;
                if (animFrame >= atlas.actions[frameIndex].frameCount) {
                    animFrame = 0;
                }
                atlas.drawFrame(frameIndex, animFrame, posX / scale, posY / scale, FishingView.instance.paint, (byte) 0);
            } else if (isBig) {
                frameIndex = animBase + 12;
                if (animFrame >= atlas.actions[animBase + 12].frameCount) {
                    animFrame = 0;
                }
                atlas.drawFrame(animBase + 12, animFrame, posX / scale, posY / scale, FishingView.instance.paint, (byte) 0);
            } else {
                frameIndex = animBase;
                if (animFrame >= atlas.actions[frameIndex].frameCount) {
                    animFrame = 0;
                }
                atlas.drawFrame(frameIndex, animFrame, posX / scale, posY / scale, FishingView.instance.paint, (byte) 0);
            }
        }

        // 绘制绳索（白色直线，绘制两次）
        ImageRenderer.canvas.save();
        // Canvas restore does not undo Paint changes, so later users of the shared paint see white
        // unless they set their own color.
        FishingView.instance.paint.setColor(-1);  // -1 = 白色
        ImageRenderer.canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, FishingView.instance.paint);
        ImageRenderer.canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, FishingView.instance.paint);
        ImageRenderer.canvas.restore();
    }

    /**
     * 计算绳索起止坐标和鱼钩位置
     */
    public final void updateLine() {
        // The hooked variant starts 40 left of and 10 above the anchor and ignores the bob offset;
        // the other two add the current bob offset to the start Y.
        if (hasHook) {
            lineStartX = anchorX - 25.0f - 15.0f;      // 鱼竿起点 X
            lineStartY = anchorY - 10.0f;               // 鱼竿起点 Y
            lineEndX = lineStartX + ropeOffset;          // 绳索终点 X（加上摆动偏移）
            lineEndY = lineStartY + reelLength;            // 绳索终点 Y（加上下垂距离）
        } else if (isBig) {
            lineStartX = anchorX + 10.0f;
            lineStartY = anchorY + 30.0f;
            lineStartY += (float) bobOffsets[bobIndex];  // 跟随船体浮动
            lineEndX = lineStartX + ropeOffset;
            lineEndY = lineStartY + reelLength;
        } else {
            lineStartX = anchorX;
            lineStartY = anchorY;
            lineStartY += (float) bobOffsets[bobIndex];
            lineEndX = lineStartX + ropeOffset;
            lineEndY = lineStartY + reelLength;
        }

        // The hook point is the line end moved 10 left and 10 up, and collidesWith passes it with
        // size 15 by 30 to the overlap test. Example: anchor (476, 65), bob offset 1, ropeOffset
        // 0, reelLength 20 and no flags give start (476, 66), end (476, 86) and hook (466, 76).
        hookX = lineStartX + ropeOffset - 10.0f;        // 鱼钩X
        hookY = lineStartY + reelLength - 10.0f;          // 鱼钩Y
    }
}
