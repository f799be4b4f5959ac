package com.ty.fishing;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.ty.action.ActionFile;
import com.ty.asset.ImageRenderer;

/**
 * Surface view that draws the fishing HUD and the fish list in design coordinates of
 * MyActivity.designWidth by designHeight.
 */
public final class FishingView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	public static boolean globalFlag;
	public static int fishLimit = 50;

	public static float offsetX;
	public static float offsetY;
	public static FishingView instance;

	public Paint paint;
	public Paint dimPaint;
	Bitmap[] images;
	Bitmap baitIcon;

	Bitmap cloudBitmap;

	Bitmap backBitmap;

	public boolean flagSide;
	boolean dialogOpen;
	boolean rightPressed; // 右箭头是否被按下
	boolean leftPressed2;
	ActionFile drawer;

	boolean cornerPressed; // 返回按钮是否按下
	byte state2;
	public int coins2;
	int selectedItem; // 选中的条目索引
	float catchX, catchY, catchOffsetY, slideY;

	ActionFile levelData;

	public boolean musicEnabledFlag;

	int castFrames;
	int frameSkip;

	float centerX;

	public boolean catchActive;

	int catchPhase;
	int catchRepeat;
	SoundManager menu;

	ActionFile catchAnim;

	private Boat hook;
	int stage = 1;
	int level2 = 1;
	float boxX;
	float boxY;
	byte choiceFlag;
	int[] scores;
	int timer;
	int bubbleCount;
	public int lifeTicks;
	public int cooldown;
	float[] dashPattern;
	float bottomY;
	String[][] labels2;
	int[] counts;
	int baitCount;
	boolean autoCast;
	float unitX;
	float unitY;
	private boolean dialogShowing;
	Bitmap crossBitmap;

	/**
	 * Draws the bottom slots and their counts, the left counters, the sliding box and the catch
	 * animations. It also advances those animations, so each call is one frame.
	 */
	private void drawHud() {
		// images[4] is a strip of 7 equal frames. Each frame is centred in a 70-pixel slot, and
		// slots are 107 apart.
		int x1 = (70 - images[4].getWidth() / 7) / 2 + 502;
		int leftX = (70 - images[4].getWidth() / 7) / 2 + 117;
		int y = MyActivity.designHeight - images[4].getHeight();
		for (int i = 0; i < 5; i++) {
			// Slot 0 shows only under autoCast until level2 reaches 7 or stage passes 7. Slot 1
			// uses 5 the same way, and the count row below uses the same gates.
			if (i == 0) {
				if (level2 < 7 && stage <= 7) {
					if (autoCast) {
						ImageRenderer.drawBitmapScaled(images[4], x1 + 107 * i, y, images[4].getWidth() / 7 * i, 0,
								images[4].getWidth() / 7, images[4].getHeight());
					}
				} else {
					ImageRenderer.drawBitmapScaled(images[4], x1 + 107 * i, y, images[4].getWidth() / 7 * i, 0,
							images[4].getWidth() / 7, images[4].getHeight());
				}
			} else if (i == 1) {
				if (level2 < 5 && stage <= 5) {
					if (autoCast) {
						ImageRenderer.drawBitmapScaled(images[4], x1 + 107 * i, y, images[4].getWidth() / 7 * i, 0,
								images[4].getWidth() / 7, images[4].getHeight());
					}
				} else {
					ImageRenderer.drawBitmapScaled(images[4], x1 + 107 * i, y, images[4].getWidth() / 7 * i, 0,
							images[4].getWidth() / 7, images[4].getHeight());
				}
			} else if (i >= 4) {
				switch (choiceFlag) {
				case 0:
					ImageRenderer.drawBitmapScaled(images[4], x1 + 214, y, images[4].getWidth() / 7 * 4, 0,
							images[4].getWidth() / 7, images[4].getHeight());
					break;
				case 1:
					ImageRenderer.drawBitmapScaled(images[4], x1 + 214, y, images[4].getWidth() / 7 * 5, 0,
							images[4].getWidth() / 7, images[4].getHeight());
					break;
				case 2:
					ImageRenderer.drawBitmapScaled(images[4], x1 + 214, y, images[4].getWidth() / 7 * 6, 0,
							images[4].getWidth() / 7, images[4].getHeight());
					break;
				}
			} else {
				ImageRenderer.drawBitmapScaled(images[4], (i - 2) * 107 + leftX,
						y, images[4].getWidth() / 7 * i, 0, images[4].getWidth() / 7, images[4].getHeight());
			}
		}
		int x2 = (70 - images[6].getWidth()) / 2 + 150;
		int y2 = MyActivity.designHeight - images[6].getHeight() / 5;
		int height = images[6].getHeight() / 5 + 10;
		for (int i = 0; i < 5; i++) {
			if (i == 0) {
				ImageRenderer.drawBitmapScaled(images[6], x2 + 107 + 30, y2, 35, images[6].getHeight() / 5,
						images[6].getWidth() - 35, images[6].getHeight() / 5);
				ImageRenderer.drawBitmapScaled(images[6], x2 + 107, y2, 0, 0, 35, images[6].getHeight() / 5);
			} else if (i == 1) {
				ImageRenderer.drawBitmapScaled(images[6], x2, y2, 0, images[6].getHeight() / 5, images[6].getWidth(),
						images[6].getHeight() / 5);
			} else {
				ImageRenderer.drawBitmapScaled(images[6], 20.0F, 20 + height * (i - 2), 0, images[6].getHeight() / 5 * i,
						images[6].getWidth(), images[6].getHeight() / 5);
				// Numbers are hidden while either dialog is showing, but their backgrounds still
				// draw.
				if (!dialogOpen2 && !dialogShowing) {
					if (i == 2) {
						if (autoCast) {
							ImageRenderer.drawDigits(images[7], baitCount, 135, 20 + height * (i - 2) + 3, 11, -2);
						} else {
							ImageRenderer.drawDigits(images[7], bubbleCount, 135, 20 + height * (i - 2) + 3, 11, -2);
						}
					}
					if (i == 3) {
						// level2 is 1-based here, so a level2 of 0 would index scores[-1].
						ImageRenderer.drawDigits(images[7], scores[level2 - 1], 135, 20 + height * (i - 2) + 3, 11, -2);
					}
					if (i == 4) {
						// Shown value is lifeTicks scaled by fishLimit per 1000. For example, 600
						// ticks at the default 50 gives 30. The int product overflows for very
						// large lifeTicks.
						int b = (lifeTicks * fishLimit) / 1000;
						ImageRenderer.drawDigits(images[7], b, 85, 20 + height * (i - 2) + 3, 11, 0);
						// countNum is the digit count of b and places the row-0 sprite right after
						// the number. Each glyph is a 1/11 slice of images[7], and a negative b
						// counts as one digit.
						int countNum = 2;
						if ((b / 100) > 0) {
							countNum = 3;
						} else if ((b / 10) > 0) {
							countNum = 2;
						} else {
							countNum = 1;
						}
						ImageRenderer.drawBitmapScaled(images[6], 85 + countNum * (images[7].getWidth() / 11),
								20 + height * (i - 2), 0, 0, images[6].getWidth(), images[6].getHeight() / 5);
					}
				}
			}
		}
		int scoreWidth = images[7].getWidth() / 11 * 2;
		// Centred on two glyph widths: the 11th cell of images[7] followed by counts[5].
		int X2 = (MyActivity.designWidth - scoreWidth) / 2;
		int Y2 = MyActivity.designHeight - images[7].getHeight();
		for (int i = 0; i < 4; i++) {
			if (i == 3) {
				ImageRenderer.drawBitmapScaled(images[7], X2, Y2, images[7].getWidth() / 11 * 10, 0,
						images[7].getWidth() / 11, images[7].getHeight());
				ImageRenderer.drawDigits(images[7], counts[5], images[7].getWidth() / 11 + X2, Y2, 11, 0);
			} else if (i == 2) {
				ImageRenderer.drawBitmapScaled(images[7], x1 - 5 + i * 107, Y2, images[7].getWidth() / 11 * 10, 0,
						images[7].getWidth() / 11, images[7].getHeight());
				// counts[2] to counts[4] follow choiceFlag. Displayed values are capped at 999
				// here and at 99 for slots 0 and 1, and counts itself is left unchanged.
				if (counts[choiceFlag + 2] > 999) {
					ImageRenderer.drawDigits(images[7], 999, x1 - 5 + images[7].getWidth() / 11 + i * 107, Y2, 11, -3);
				} else {
					ImageRenderer.drawDigits(images[7], counts[choiceFlag + 2], x1 - 5 + images[7].getWidth() / 11 + i * 107,
							Y2, 11, -3);
				}
			} else if (i == 1) {
				if (level2 < 5 && stage <= 5) {
					if (autoCast) {
						ImageRenderer.drawBitmapScaled(images[7], x1 + i * 107, Y2, images[7].getWidth() / 11 * 10, 0,
								images[7].getWidth() / 11, images[7].getHeight());
						if (counts[i] > 99) {
							ImageRenderer.drawDigits(images[7], 99, images[7].getWidth() / 11 + x1 + i * 107, Y2, 11, 0);
						} else {
							ImageRenderer.drawDigits(images[7], counts[i], images[7].getWidth() / 11 + x1 + i * 107, Y2, 11,
									0);
						}
					}
				} else {
					ImageRenderer.drawBitmapScaled(images[7], x1 + i * 107, Y2, images[7].getWidth() / 11 * 10, 0,
							images[7].getWidth() / 11, images[7].getHeight());
					if (counts[i] > 99) {
						ImageRenderer.drawDigits(images[7], 99, images[7].getWidth() / 11 + x1 + i * 107, Y2, 11, 0);
					} else {
						ImageRenderer.drawDigits(images[7], counts[i], images[7].getWidth() / 11 + x1 + i * 107, Y2, 11, 0);
					}
				}
			} else if (i == 0) {
				if (level2 < 7 && stage <= 7) {
					if (autoCast) {
						ImageRenderer.drawBitmapScaled(images[7], x1 + i * 107, Y2, images[7].getWidth() / 11 * 10, 0,
								images[7].getWidth() / 11, images[7].getHeight());
						if (counts[i] > 99) {
							ImageRenderer.drawDigits(images[7], 99, images[7].getWidth() / 11 + x1 + i * 107, Y2, 11, 0);
						} else {
							ImageRenderer.drawDigits(images[7], counts[i], images[7].getWidth() / 11 + x1 + i * 107, Y2, 11,
									0);
						}
					}
				} else {
					ImageRenderer.drawBitmapScaled(images[7], x1 + i * 107, Y2, images[7].getWidth() / 11 * 10, 0,
							images[7].getWidth() / 11, images[7].getHeight());
					if (counts[i] > 99) {
						ImageRenderer.drawDigits(images[7], 99, images[7].getWidth() / 11 + x1 + i * 107, Y2, 11, 0);
					} else {
						ImageRenderer.drawDigits(images[7], counts[i], images[7].getWidth() / 11 + x1 + i * 107, Y2, 11, 0);
					}
				}
			}
		}

		boxX = (x1 + 107 * 2) - 6;
		boxY = (y - images[16].getHeight() - 15);

		if (flagSide) {
			ImageRenderer.canvas.save();
			ImageRenderer.canvas.scale(6f / 5f, 6f / 5f);
			// The canvas is scaled by 6/5, so design coordinates are multiplied by 10/12 to land
			// on the same screen spot while the sprite grows 20%. For example, boxX 600 becomes
			// 500 and draws at 600. The clip is one images[2] width by two of its three rows.
			ImageRenderer.canvas.clipRect(boxX * 10f / 12f, boxY * 10f / 12f, boxX * 10f / 12f + images[2].getWidth(),
					(boxY * 10f / 12f + images[2].getHeight() / 3 * 2));
			// The box rises 20 per frame and snaps to boxY on the last step.
			if (bottomY > boxY + 20) {
				bottomY = bottomY - 20;
			} else {
				bottomY = boxY;
			}
			// 绘制部分图片
			switch (choiceFlag) {
			case 0:
				ImageRenderer.drawBitmapScaled(images[18], boxX * 10f / 12f, bottomY * 10f / 12f, 0, 0,
						images[18].getWidth(), images[18].getHeight());
				break;
			case 1:
				ImageRenderer.drawBitmapScaled(images[16], boxX * 10f / 12f, bottomY * 10f / 12f, 0, 0,
						images[16].getWidth(), images[16].getHeight());
				break;
			case 2:
				ImageRenderer.drawBitmapScaled(images[17], boxX * 10f / 12f, bottomY * 10f / 12f, 0, 0,
						images[17].getWidth(), images[17].getHeight());
				break;
			}
			ImageRenderer.canvas.restore();
		} else {
			ImageRenderer.canvas.save();
			ImageRenderer.canvas.scale(6f / 5f, 6f / 5f);
			ImageRenderer.canvas.clipRect(boxX * 10f / 12f, boxY * 10f / 12f, boxX * 10f / 12f + images[2].getWidth(),
					(boxY * 10f / 12f + images[2].getHeight() / 3 * 2));
			// Lowering stops at designHeight - 60.
			if (bottomY < (MyActivity.designHeight - 60 - 20)) {
				bottomY = bottomY + 20;
			} else {
				// Intersecting with an empty rect hides the box once it has slid to the bottom.
				// The restore() below lifts this clip again.
				ImageRenderer.canvas.clipRect(0, 0, 0, 0);
				bottomY = MyActivity.designHeight - 60;
			}
			// 绘制部分图片
			switch (choiceFlag) {
			// images[2] holds three equal rows. Each case draws the two rows other than row
			// choiceFlag, stacked.
			case 0:
				ImageRenderer.drawBitmapScaled(images[2], boxX * 10f / 12f, bottomY * 10f / 12f, 0,
						images[2].getHeight() / 3, images[2].getWidth(), images[2].getHeight() / 3 * 2);
				break;
			case 1:
				ImageRenderer.drawBitmapScaled(images[2], boxX * 10f / 12f, bottomY * 10f / 12f, 0, 0,
						images[2].getWidth(), images[2].getHeight() / 3);
				ImageRenderer.drawBitmapScaled(images[2], boxX * 10f / 12f, (bottomY * 10f / 12f + images[2].getHeight() / 3), 0,
						images[2].getHeight() / 3 * 2, images[2].getWidth(), images[2].getHeight() / 3);
				break;
			case 2:
				ImageRenderer.drawBitmapScaled(images[2], boxX * 10f / 12f, bottomY * 10f / 12f, 0, 0,
						images[2].getWidth(), images[2].getHeight() / 3 * 2);
				break;
			}
			ImageRenderer.canvas.restore();
		}
		// 绘制钩子
		if (state2 == 6 || state2 == 4) {
			if (catchActive) {
				// catchPhase is raised before the test, so frames 1 to count are drawn. After the
				// first pass it is rewound once and sound 4 plays. From then on nothing is drawn,
				// but catchPhase keeps counting.
				catchPhase++;
				if (catchPhase <= catchAnim.frameCounts[0].count) {
					catchX = (hook.x - offsetX - 20);
					catchY = (hook.y - offsetY + 85);
					// Adding offsetX + 10 back puts the sprite at hook.x - 10 whatever the current
					// offset.
					catchAnim.drawFrame(0, catchPhase, catchX + (offsetX + 10), catchY + catchOffsetY, paint,
							(byte) 0);
				} else if (catchRepeat == 0) {
					catchPhase = 0;
					catchRepeat++;
					menu.playSound(4);
				}
			}
			if (musicEnabledFlag) // 若当前需要动画
			{// 若已显示鱼获
				if (castFrames == 0) // 若当前为显示鱼获前的上升状态
				{
					if (slideY < 150) // 若没升到150以上
					{
						slideY += 10; // 继续升起
					} else // 若已到达150以上
					{
						castFrames = 1; // 切换到显示目标
						menu.playSound(2); // 播放音频
					}
					// slideY climbs 10 per frame from 0, so the rise lasts 15 frames before
					// castFrames becomes 1.
					levelData.drawFrame(castFrames, 0, centerX + (offsetX + 10), 163 + slideY, paint, (byte) 1);
				} else if (castFrames == 1) // 若当前为显示鱼获状态
				{
					if (frameSkip < levelData.frameCounts[1].count) // 若未到达最后一帧
					{
						frameSkip++; // 切换到动画的下一帧
						// dashPattern needs at least frameCounts[1].count - 2 entries. Each step
						// adds to the static offsetX and offsetY, and this method never takes it
						// back out.
						offsetX += dashPattern[frameSkip - 3] * 2;
						offsetY += dashPattern[frameSkip - 3] * 2;
						ImageRenderer.canvas.save();
						// Scaling by 3 and dividing the anchor by 3 keeps the frame at the same
						// spot while tripling its size.
						ImageRenderer.canvas.scale(3, 3);
						levelData.drawFrame(castFrames, frameSkip, (centerX + (offsetX + 10)) / 3, (163 + slideY) / 3,
								paint, (byte) 1);
						ImageRenderer.canvas.restore();
					} else // 若已达到最后一帧
					{
						musicEnabledFlag = false; // 标记结束动画
						// frameSkip restarts at 2, not 0, because the first increment makes it 3
						// and dashPattern is read at frameSkip - 3, beginning at dashPattern[0].
						frameSkip = 2;
						castFrames = 0; // 重置动画控制变量
						slideY = 0;
					}
				}
			}
		}
	}

	boolean dialogOpen2;

	private void drawTabs() {
		for (int i = 0; i < 5; i++) {
			// The entry equal to cooldown is drawn at 90%, with its centre scaled by 10/9 so it
			// stays put. With integer division a width of 800 gives 400 * 10 / 9 = 444.
			if (i == cooldown) { 
				ImageRenderer.canvas.save();
				ImageRenderer.canvas.scale(9f / 10f, 9f / 10f);
				drawer.drawSprite(i + 24,
						MyActivity.designWidth / 2 * 10 / 9,
						MyActivity.designHeight / 2 * 10 / 9, paint);
				ImageRenderer.canvas.restore();
			} else {
				drawer.drawSprite(i + 24, MyActivity.designWidth / 2,
						MyActivity.designHeight / 2, paint);
			}
		}
	}
	int farLeftIndex;
	int hearts;
	int coins;
	int farRightIndex;
	/**
	 * Draws the 12-entry carousel around selectedItem with its label, coin count, arrows and back
	 * button.
	 */
	private void drawFishList() {
		drawer.drawSprite(21, MyActivity.designWidth / 2, MyActivity.designHeight / 2, paint);

		drawer.drawSprite(selectedItem + 37, MyActivity.designWidth / 2, MyActivity.designHeight / 2 - 100, paint);
		// 两侧相邻条目的索引，首尾循环
		if (selectedItem == 0) {
			farLeftIndex = 10;
			hearts = 11;
			coins = 1;
			farRightIndex = 2;
		} else if (selectedItem == 1) {
			farLeftIndex = 11;
			hearts = 0;
			coins = 2;
			farRightIndex = 3;
		} else if (selectedItem == 10) {
			farLeftIndex = 8;
			hearts = 9;
			coins = 11;
			farRightIndex = 0;
		} else if (selectedItem == 11){
			farLeftIndex = 9;
			hearts = 10;
			coins = 0;
			farRightIndex = 1;
		}
		else {
			// This general rule holds only for 2 to 9. The cases above give the wrap for 0, 1, 10
			// and 11.
			farLeftIndex = selectedItem - 2;
			hearts = selectedItem - 1;
			coins = selectedItem + 1;
			farRightIndex = selectedItem + 2;
		}
		ImageRenderer.canvas.save();
		// Side entries draw at half size, so their centres are doubled to stay in design
		// coordinates.
		ImageRenderer.canvas.scale(0.5f, 0.5f);
		drawer.drawSprite(farLeftIndex + 37, (MyActivity.designWidth / 2 - 200) * 2, (MyActivity.designHeight / 2 - 100) * 2, dimPaint);
		drawer.drawSprite(hearts + 37, (MyActivity.designWidth / 2 - 115) * 2, (MyActivity.designHeight / 2 - 100) * 2, dimPaint);
		drawer.drawSprite(coins + 37, (MyActivity.designWidth / 2 + 115) * 2, (MyActivity.designHeight / 2 - 100) * 2, dimPaint);
		drawer.drawSprite(farRightIndex + 37, (MyActivity.designWidth / 2 + 200) * 2, (MyActivity.designHeight / 2 - 100) * 2, dimPaint);
		ImageRenderer.canvas.restore();
		// Entry 3 is crossed out while stage < 5, and entry 4 while stage < 7. The mark goes over
		// whichever side slot holds that entry.
		if (stage < 5) {
			if (farLeftIndex == 3) {
				ImageRenderer.canvas.drawBitmap(crossBitmap, 10 + unitX * 4, 13 + unitY * 4, dimPaint);
			} else if (hearts == 3){
				ImageRenderer.canvas.drawBitmap(crossBitmap, 15 + unitX * 6, 13 + unitY * 4, dimPaint);
			} else if (coins == 3){
				ImageRenderer.canvas.drawBitmap(crossBitmap, 5 + unitX * 12, 13 + unitY * 4, dimPaint);
			} else if (farRightIndex == 3){
				ImageRenderer.canvas.drawBitmap(crossBitmap, 10 + unitX * 14, 13 + unitY * 4, dimPaint);
			}
		}
		if (stage < 7) {
			if (farLeftIndex == 4) {
				ImageRenderer.canvas.drawBitmap(crossBitmap, 10 + unitX * 4, 13 + unitY * 4, dimPaint);
			} else if (hearts == 4){
				ImageRenderer.canvas.drawBitmap(crossBitmap, 15 + unitX * 6, 13 + unitY * 4, dimPaint);
			} else if (coins == 4){
				ImageRenderer.canvas.drawBitmap(crossBitmap, 5 + unitX * 12, 13 + unitY * 4, dimPaint);
			} else if (farRightIndex == 4){
				ImageRenderer.canvas.drawBitmap(crossBitmap, 10 + unitX * 14, 13 + unitY * 4, dimPaint);
			}
		}
		
		// cloudBitmap has 13 rows, and entry n uses row n + 1, so row 0 is never drawn here.
		ImageRenderer.drawBitmapScaled(cloudBitmap,
				(MyActivity.designWidth - cloudBitmap.getWidth()) / 2, MyActivity.designHeight
						/ 2 - 10, 0, cloudBitmap.getHeight() / 13 * (selectedItem + 1), cloudBitmap.getWidth(),
				cloudBitmap.getHeight() / 13);

		int LY = MyActivity.designHeight / 2 + 150;
		int LX = (MyActivity.designWidth / 2 + 160 + baitIcon.getWidth());
		
		ImageRenderer.canvas.drawBitmap(baitIcon, MyActivity.designWidth / 2 + 160, LY - 45, paint);
		
		ImageRenderer.drawBitmapScaled(
				images[7],
				LX,
				LY - 10,
				(images[7].getWidth() / 11 * 10),
				0,
				(images[7].getWidth() / 11),
				images[7].getHeight());
				ImageRenderer.drawDigits(images[7], coins2, LX
				+ (images[7].getWidth() / 11), LY - 10,
				11, 0);
		
		// The label is element 1 followed by element 0.
		drawOutlinedText(labels2[selectedItem][1] + labels2[selectedItem][0],
				MyActivity.designWidth / 2 - 200, MyActivity.designHeight / 2 + 60, 400, 25, 25);

		drawer.drawSprite(49, MyActivity.designWidth / 2, MyActivity.designHeight / 2, paint);

		ImageRenderer.save();
		// Mirrored around its own centre, so the one arrow image also serves as the left arrow.
		ImageRenderer.canvas.scale(-1, 1, 10 + images[0].getWidth() / 2, MyActivity.designHeight / 2);
		if (leftPressed2) {
			ImageRenderer.canvas.scale(9f / 10f, 9f / 10f);
			ImageRenderer.drawBitmapAnchored(images[0], (10 + images[0].getWidth() / 2) * 10 / 9, (MyActivity.designHeight / 2) * 10 / 9, 0x3);
		} else {
			ImageRenderer.drawBitmapAnchored(images[0], 10 + images[0].getWidth() / 2, MyActivity.designHeight / 2, 0x3);
		}
		ImageRenderer.restore();
		if (rightPressed) {
			ImageRenderer.canvas.save();
			ImageRenderer.canvas.scale(9f / 10f, 9f / 10f);
			ImageRenderer.drawBitmapAnchored(images[0], (MyActivity.designWidth - 10 - images[0].getWidth() / 2)
					* 10 / 9, MyActivity.designHeight / 2 * 10 / 9, 0x3);
			ImageRenderer.canvas.restore();
		} else {
			ImageRenderer.drawBitmapAnchored(images[0], MyActivity.designWidth - 10 - images[0].getWidth() / 2, MyActivity.designHeight / 2, 0x3);
		}

		float centerXcancle =  (MyActivity.designWidth - 10 - backBitmap.getWidth() / 2);
		float centerYcancle = 10 + backBitmap.getHeight() / 2;
		if (cornerPressed) {
			ImageRenderer.save();
			ImageRenderer.canvas.scale(9f / 10f, 9f / 10f);
			ImageRenderer.drawBitmapAnchored(backBitmap, (centerXcancle * 10 / 9), (centerYcancle * 10 / 9), 0x3);
			ImageRenderer.restore();
		} else {
			ImageRenderer.drawBitmapAnchored(backBitmap, centerXcancle, centerYcancle, 0x3);
		}
	}

}
