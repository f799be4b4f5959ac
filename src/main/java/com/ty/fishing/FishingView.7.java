package com.ty.fishing;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.ty.action.ActionFile;
import com.ty.asset.ImageRenderer;

public final class FishingView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    public static FishingView instance;
    public static float scale;
    public static byte state;

    boolean leftPressed;
    boolean rightPressed;
    boolean exitPressed;
    boolean levelsReady;
    int pageIndex;
    int unlockFrame;
    long hintStartTime;
    boolean hintVisible;
    Bitmap[] images;
    Bitmap exitButton;
    ActionFile actionFile;
    boolean unlockAnimating;
    int selectedStage = 1;
    public int[] stageStates;
    String hintText;
    public Paint paint;

    /**
     * Draws the stage-select screen. Until levelsReady is set, only the board and the selection
     * table are drawn, with no stage cells, arrows, exit button or hint. Once it is set, one page
     * of ten stages is drawn for pageIndex 0, 1 or 2; any other value draws no cells but still
     * draws the arrows, exit button and hint.
     */
    private void drawLevelScreen() {
        this.drawBackgroundB();

        // Stage board frame
        ImageRenderer.canvas.save();
        // The colour int is below 0x1000000, so its alpha byte is zero. The setAlpha call after it
        // is what makes the frame visible.
        this.paint.setColor(1732477);
        this.paint.setAlpha(180);
        ImageRenderer.canvas.drawRect(70.0F, 40.0F,
                MyActivity.screenWidth - 70, MyActivity.screenHeight - 40, this.paint);
        // The paint is shared with every sprite drawn after this, so its alpha must go back to
        // opaque.
        this.paint.setAlpha(255);
        ImageRenderer.canvas.restore();

        // Stage table board
        this.actionFile.drawSprite(9, MyActivity.screenWidth / 2, MyActivity.screenHeight / 2, this.paint);

        if (!levelsReady) {
            // Stage selection table
            this.actionFile.drawSprite(33, MyActivity.screenWidth / 2, MyActivity.screenHeight / 2, this.paint);
        } else {
            // Half the digit image height, used to centre stage numbers vertically on each cell.
            int i = this.images[11].getHeight()
                    / 2;
            switch (pageIndex) {
                case 0: {
                    for (int j = 0; j < 5; ++j)
                        for (int m = 0; m < 2; ++m) {
                            int k;
                            // Numbers above 9 have two digits, so they shift left twice as far to
                            // stay centred. Pages 1 and 2 only show 11 to 30, so they always use
                            // the wider offset.
                            if (j + 1 + m * 5 > 9) {
                                k = this.images[11]
                                        .getWidth()
                                        / 10;
                            } else {
                                k = this.images[11]
                                        .getWidth()
                                        / 20;
                            }
                            // Each page holds 10 stages in 5 columns and 2 rows. The top row holds
                            // the page's stages 1 to 5 and the bottom row 6 to 10. For example,
                            // page 1 with j=2 and m=1 reads index 17, which is stage 18.
                            // stageStates therefore needs at least 30 entries.
                            switch (this.stageStates[j + pageIndex * 10 + m * 5]) {
                                case 0:
                                    // Lock
                                    this.actionFile.drawSprite(13, 160 + j * 120, 160 + m * 140, this.paint);
                                    break;

                                case 1:
                                    // Can enter
                                    if (unlockAnimating && selectedStage == j + 1 + m * 5) {
                                        // selectedStage is 1-based across all pages. Only the
                                        // matching cell animates, and it advances one frame per
                                        // draw. After frame 10 the counter resets and the cell
                                        // falls back to its normal drawing.
                                        this.actionFile.drawFrame(0, unlockFrame, 160 + j * 120, 160 + m * 140, this.paint, (byte) 0);
                                        unlockFrame += 1;
                                        if (unlockFrame >= 11) {
                                            unlockFrame = 0;
                                            unlockAnimating = false;
                                        }
                                    } else {
                                        this.actionFile.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);

                                        ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    }
                                    break;

                                case 2:
                                    this.actionFile.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);
                                    this.actionFile.drawSprite(20, 160 + j * 120, 160 + m * 140, this.paint);

                                    ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    break;

                                case 3:
                                    this.actionFile.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);
                                    this.actionFile.drawSprite(19, 160 + j * 120, 160 + m * 140, this.paint);

                                    ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    break;
                            }
                        }
                    this.actionFile.drawSprite(10, MyActivity.screenWidth / 2, MyActivity.screenHeight / 2, this.paint);
                    break;
                }

                case 1: {
                    for (int j = 0; j < 5; ++j)
                        for (int m = 0; m < 2; ++m) {
                            int k = this.images[11]
                                    .getWidth()
                                    / 10;
                            switch (this.stageStates[j + pageIndex * 10 + m * 5]) {
                                case 0:
                                    // Lock
                                    this.actionFile.drawSprite(13, 160 + j * 120, 160 + m * 140, this.paint);
                                    break;

                                case 1:
                                    // Can enter
                                    if (unlockAnimating && selectedStage - 10 == j + 1 + m * 5) {
                                        this.actionFile.drawFrame(0, unlockFrame, 160 + j * 120, 160 + m * 140, this.paint, (byte) 0);
                                        unlockFrame += 1;
                                        if (unlockFrame >= 11) {
                                            unlockFrame = 0;
                                            unlockAnimating = false;
                                        }
                                    } else {
                                        this.actionFile.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);

                                        ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5 + 10), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    }
                                    break;

                                case 2:
                                    this.actionFile.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);
                                    this.actionFile.drawSprite(20, 160 + j * 120, 160 + m * 140, this.paint);

                                    ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5 + 10), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    break;

                                case 3:
                                    this.actionFile.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);
                                    this.actionFile.drawSprite(19, 160 + j * 120, 160 + m * 140, this.paint);

                                    ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5 + 10), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    break;
                            }
                        }
                    this.actionFile.drawSprite(11, MyActivity.screenWidth / 2, MyActivity.screenHeight / 2, this.paint);
                    break;
                }

                case 2: {
                    for (int j = 0; j < 5; ++j)
                        for (int m = 0; m < 2; ++m) {
                            int k = this.images[11]
                                    .getWidth()
                                    / 10;
                            switch (this.stageStates[j + pageIndex * 10 + m * 5]) {
                                case 0:
                                    // Lock
                                    this.actionFile.drawSprite(13, 160 + j * 120, 160 + m * 140, this.paint);
                                    break;

                                case 1:
                                    // Can enter
                                    if (unlockAnimating && selectedStage - 20 == j + 1 + m * 5) {
                                        this.actionFile.drawFrame(0, unlockFrame, 160 + j * 120, 160 + m * 140, this.paint, (byte) 0);
                                        unlockFrame += 1;
                                        if (unlockFrame >= 11) {
                                            unlockFrame = 0;
                                            unlockAnimating = false;
                                        }
                                    } else {
                                        this.actionFile.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);

                                        ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5 + 20), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    }
                                    break;

                                case 2:
                                    this.actionFile.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);
                                    this.actionFile.drawSprite(20, 160 + j * 120, 160 + m * 140, this.paint);

                                    ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5 + 20), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    break;

                                case 3:
                                    this.actionFile.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);
                                    this.actionFile.drawSprite(19, 160 + j * 120, 160 + m * 140, this.paint);

                                    ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5 + 20), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    break;
                            }
                        }
                    this.actionFile.drawSprite(12, MyActivity.screenWidth / 2, MyActivity.screenHeight / 2, this.paint);
                    break;
                }
            }

            // Turn Right
            if (this.rightPressed) {
                // Scaling by 0.9 about the origin would move the arrow toward the top-left corner.
                // Multiplying its coordinates by 10/9 first keeps the centre in place. For
                // example, x=900 becomes 1000, and scaling brings it back to 900, give or take
                // integer truncation.
                ImageRenderer.canvas.save();
                ImageRenderer.canvas.scale(0.9f, 0.9f);
                ImageRenderer.drawBitmapAnchored(this.images[0], (MyActivity.screenWidth - 10 - this.images[0].getWidth() / 2) * 10 / 9, MyActivity.screenHeight / 2 * 10 / 9, 3);
                ImageRenderer.canvas.restore();
            } else {
                ImageRenderer.drawBitmapAnchored(this.images[0], MyActivity.screenWidth - 10 - this.images[0].getWidth() / 2, MyActivity.screenHeight / 2, 3);
            }

            // Turn Left (the right arrow mirrored horizontally)
            ImageRenderer.save();
            int leftX = this.images[0].getWidth() / 2 + 10;
            int leftY;
            // The mirror is taken about the arrow's own centre, so the flipped arrow stays at
            // leftX, leftY.
            ImageRenderer.canvas.scale(-1, 1, leftX,
                    leftY = MyActivity.screenHeight / 2);
            if (this.leftPressed) {
                // This scale is applied inside the mirrored space. The 10/9 correction still lands
                // the centre on leftX, because the mirror leaves that point fixed.
                ImageRenderer.canvas.scale(0.9f, 0.9f);
                ImageRenderer.drawBitmapAnchored(this.images[0],
                        leftX * 10 / 9, leftY * 10 / 9, 3);
            } else {
                ImageRenderer.drawBitmapAnchored(this.images[0], leftX, leftY, 3);
            }
            ImageRenderer.restore();

            // Exit
            float exitX = MyActivity.screenWidth - 10 - this.exitButton.getWidth() / 2;
            float exitY = this.exitButton.getHeight() / 2 + 10;
            // Exit Back
            if (this.exitPressed) {
                // Same press effect as the arrows: scale to 0.9 and compensate the position by
                // 10/9.
                ImageRenderer.save();
                ImageRenderer.canvas.scale(0.9f, 0.9f);
                ImageRenderer.drawBitmapAnchored(this.exitButton,
                        exitX * 10.0f / 9.0f,
                        exitY * 10.0f / 9.0f,
                        3);
                ImageRenderer.restore();
            } else {
                ImageRenderer.drawBitmapAnchored(this.exitButton,
                        exitX,
                        exitY,
                        3);
            }

            // Description
            if (hintVisible) {
                // The timeout only clears the flag. The hint is still drawn on this pass, so it
                // disappears one pass after two seconds have elapsed.
                if (System.currentTimeMillis() - hintStartTime > 2000L) {
                    hintVisible = false;
                }
                // The hint blinks. It is drawn on 6 of every 10 ticks and is centred horizontally,
                // 90 pixels below the screen's middle.
                if (ImageRenderer.tick % 10 > 3) {
                    drawOutlinedText(hintText, (MyActivity.screenWidth - ImageRenderer.textWidth(hintText)) / 2, MyActivity.screenHeight / 2 + 90, ImageRenderer.textWidth(hintText) + 10, 24.0F,
                            30.0F);
                }
            }
        }
    }
}
