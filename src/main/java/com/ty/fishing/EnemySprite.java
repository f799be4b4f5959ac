/*
 * Fish sprite for types 1 to 10, whose per-type tables are read at type - 1. update() runs once
 * per frame: it moves the fish left or right, runs type 7's pauses and type 9's dips, and scores
 * the fish once dirX is 1 and baseY is at most 180. A score starts a line animation that later
 * adds the points to the current level, while reset() returns the fish from a random edge. draw()
 * renders the phase's action with the canvas scaled by scale.
 */
package com.ty.fishing;

import android.graphics.Bitmap;

import com.ty.action.ActionFile;
import com.ty.asset.ImageRenderer;

public final class EnemySprite extends Sprite {
	public byte type;
	boolean attackingA;
	/**
	 * Line animation after a catch: each update lineX drops by 20 while above 135, and then
	 * damageA is added to the score; lineY drops by lineStep while above lineStep + 20.
	 */
	int lineX, lineY;
	int lineDenom, lineBase, lineStep;
	int damageA;
	public boolean shooting;
	int lineXB, lineYB;
	int lineDenomB, lineBaseB, lineStepB;
	int damageB;
	boolean inkActive;
	// 墨汁
	float inkX;
	short inkFrame;
	boolean visible = true;
	boolean escaped;// 是否逃走
	public int slot = 0;
	// action drawn, and the state of type 7's pause (0-1) and type 9's dip (0-2)
	int phase;
	int frameState;
	// true scores shootDamageHigh
	boolean boosted;
	float trailOffset;

	public final int modeA = 1;
	public final int modeB = 2;
	public final int modeC = 3;
	public final int modeD = 4;
	float moveX;
	float moveY;
	float smallStep = 4;
	float midStep = 8;
	float bigStep = 12;
	float hugeStep = 30;
	boolean stopped;
	// 停留时长类型：1=2秒，2=3秒，3=4秒
	int waitMode;
	float fallTime;
	float fallStep;

	/**
	 * Horizontal step per update indexed by type - 1, copied from the step fields when the object
	 * is built, so type 1 moves 4 and type 9 moves 30; later changes to smallStep and the others
	 * do not reach this array.
	 */
	float[] moveSteps = { smallStep, midStep, smallStep, smallStep, bigStep,
			midStep, midStep, midStep, hugeStep, bigStep };
	/**
	 * 重置后出现的几率
	 */
	int[] hitScores = { 100, 100, 100, 100, 100, 100, 50, 50, 50, 50 };
	/**
	 * reset() rolls randomRange(1, 101) against hitChances when autoCast is on and against
	 * hitScores otherwise; the fish is visible when the roll is at or below the entry, so the 50
	 * entries show types 7 to 10 less often.
	 */
	int[] hitChances = { 100, 100, 100, 100, 100, 100, 100, 100, 100, 100 };
	/**
	 * 捕获得分（普通）
	 */
	int[] shootDamageLow = { 2, 3, 5, 15, 25, 20, 40, 40, 100, 60 };
	/**
	 * 捕获得分（加成）
	 */
	int[] shootDamageHigh = { 3, 5, 8, 20, 30, 25, 45, 45, 200, 70 };
	public boolean alive = true;
	ActionFile inkSprite;

	/**
	 * Loads action/enemyN.n and its image for the given type, plus the ink atlas for type 8; type
	 * must be 1 to 10 because the tables are read at type - 1.
	 */
	public EnemySprite(byte enemyType) {
		atlas = ActionFile.load("action/enemy" + enemyType + ".n",
				new Bitmap[] { ImageRenderer.loadImage("action/enemy" + enemyType) });
		// 墨汁
		if (enemyType == 8)
			inkSprite = ActionFile.load("action/ink.n",
					new Bitmap[] { ImageRenderer.loadImage("action/ink") });

		type = enemyType;
	}

	public final void release() {
		ImageRenderer.releaseImage("action/enemy" + type);
		atlas = null;
		if (type == 8) {
			ImageRenderer.releaseImage("action/ink");
			inkSprite = null;
		}
	}

	/**
	 * Places the fish in design coordinates and sets speed 6 and a scale by type: a third for
	 * types 1 to 3, 0.8 for type 10, half for the rest; type 7 also restarts the timer for its
	 * pause.
	 */
	public final void spawn(float x, float y) {
		frameState = 1;

		screenX = x;
		baseY = y;

		posX = screenX + FishingView.offsetX;
		posY = baseY + FishingView.offsetY;

		speed = 6;

		if (type < 4) {
			scale = 0.333f;
		} else if (type == 10) {
			scale = 0.8f;
		} else {
			if (type == 7)
				spawnTime = FishingView.currentTime();

			scale = 0.5f;
		}
	}

	public final void update() {
		posX = screenX + FishingView.offsetX;
		posY = baseY + FishingView.offsetY;

		// 捕获
		if (attackingA) {
			// Example: lineX 325 reaches 125 after ten updates, and the eleventh adds damageA to
			// scores[level2 - 1] and plays sound 3.
			if (lineX > 135)
				lineX -= 20;
			else {
				FishingView.instance.scores[FishingView.instance.level2 - 1] += damageA;
				FishingView.instance.menu.playSound(3);
				attackingA = false;
			}

			if (lineY > (lineStep + 20))
				lineY -= lineStep;
		}
		if (shooting) {
			if (lineXB > 135)
				lineXB -= 20;
			else {
				FishingView.instance.scores[FishingView.instance.level2 - 1] += damageB;
				FishingView.instance.menu.playSound(3);
				shooting = false;
			}

			if (lineYB > (lineStepB + 20))
				lineYB -= lineStepB;
		}

		if (!stopped) {
			// Type 9 mid-dip, with moveX scaled by scaleByCos60: phase 1 cuts moveY by fallStep
			// down to 0, so baseY shrinks less on each update; phase 2 then pushes moveY down to
			// -scaleBySin60 of the step, so baseY grows, and the fish returns to phase 0.
			if (type == 9 && phase != 0) {
				// 会上下浮动的鱼
				moveX = ImageRenderer.scaleByCos60(moveSteps[type - 1]);
				if (phase == 1) {
					// 下沉
					if (moveY > 0)
						moveY -= fallStep;
					else {
						moveY = 0;
						phase = 2;
					}
				} else if (phase == 2) {
					// 上浮
					if (moveY > -ImageRenderer.scaleBySin60(moveSteps[type - 1]))
						moveY -= fallStep;
					else {
						moveY = -ImageRenderer.scaleBySin60(moveSteps[type - 1]);
						phase = 0;
					}
				}
			} else {
				// 正常游动的鱼
				moveX = moveSteps[type - 1];
				moveY = 0;
			}

			// 向右游动
			if ((dirX == 3) && !FishingView.instance.flashing) {
				screenX += moveX;
				baseY -= moveY;
				// Neither direction moves while flashing. Past 1300 here, or below -100 going
				// left, types below 7 are only flagged escaped, while types 7 and up are reset.
				if (screenX > 1300) {
					// 到达屏幕最右边
					if (type < 7)
						escaped = true;
					else
						reset();
				}
			}
			// 向左游动
			else if ((dirX == 2) && !FishingView.instance.flashing) {
				screenX -= moveX;
				baseY -= moveY;
				if (screenX < -100) {
					// 到达屏幕最左边
					if (type < 7)
						escaped = true;
					else
						reset();
				}
			}
			else if ((dirX == 1) && (baseY <= 180)) {
				// The score is the High or Low table entry, chosen by boosted, and doubled when
				// boatLoaded is set; a boosted type 9 with boatLoaded gives 200 * 2 = 400, and an
				// unboosted one without it gives 100.
				attackingA = true;
				if (FishingView.instance.boatLoaded) {
					if (boosted)
						damageA = (shootDamageHigh[type - 1] * 2);
					else
						damageA = (shootDamageLow[type - 1] * 2);
				} else if (boosted)
					damageA = shootDamageHigh[type - 1];
				else
					damageA = shootDamageLow[type - 1];

				// lineX is read from posX before screenX and baseY are zeroed below. lineStep =
				// (150 - 60) * 20 / (lineX - 125), so posX 325 gives 90 * 20 / 200 = 9.
				lineX = ((int) posX);
				lineY = 150;
				lineDenom = (lineX - 125);
				if (lineDenom == 0)
					lineDenom = 1;
				lineBase = (lineY - 60);
				lineStep = (lineBase * 20 / lineDenom);

				dirX = 0;
				screenX = 0;
				baseY = 0;
				visible = false;

				// 统计捕获的鱼的种类
				Boat.frameTimes[type - 1]++;

				if (FishingView.instance.counts[5] >= 2)
					FishingView.bonusLevel++;
				reset();

			}
			switch (type) {
			case 7:
				// Type 7 swims for 3000 ms and then enters phase 1 with a waitMode; it returns to
				// phase 0 after 2000, 3000 or 4000 ms by waitMode, or at once when flashing, and
				// restarts the 3000 ms timer.
				if (phase == 0) {
					if (!FishingView.instance.flashing && dirX != 1)
						if ((FishingView.currentTime() - spawnTime) > 3000) {
							phase = 1;
							waitMode = ImageRenderer.randomRange(1, 4);
							lastTime = FishingView.currentTime();
						}
				} else {
					if (FishingView.instance.flashing) {
						phase = 0;
						stopped = false;
						spawnTime = FishingView.currentTime();
						break;
					}
					switch (waitMode) {
					case 1:
						if ((FishingView.currentTime() - lastTime) > 2000) {
							phase = 0;
							stopped = false;
							spawnTime = FishingView.currentTime();
						}
						break;
					case 2:
						if ((FishingView.currentTime() - lastTime) > 3000) {
							phase = 0;
							stopped = false;
							spawnTime = FishingView.currentTime();
						}
						break;
					case 3:
						if ((FishingView.currentTime() - lastTime) > 4000) {
							phase = 0;
							stopped = false;
							spawnTime = FishingView.currentTime();
						}
						break;
					}
				}
				break;
			case 9:
				switch (phase) {
				case 0:
					if (dirX == 3) {
						// Type 9 starts a dip in the middle band of the 800 design width: screenX
						// 400–600 going right, or 1200 - screenX in that range going left.
						if ((screenX >= MyActivity.designWidth * 0.5)
								&& (screenX <= MyActivity.designWidth * 0.75)) {
							moveY = ImageRenderer.scaleBySin60(moveSteps[type - 1]);
							// fallStep is chosen so that moveY reaches 0 after fallTime updates;
							// with baseY 300 and moveY 20, fallTime = 200 * 2 / 20 = 20 and
							// fallStep = 1.
							fallTime = (baseY - 100) * 2 / moveY;
							fallStep = moveY / fallTime;
							phase = 1;
						} else {
							moveX = moveSteps[type - 1];
							moveY = 0;
						}
					} else if (dirX == 2) {
						if ((1200 - screenX) >= MyActivity.designWidth * 0.5
								&& (1200 - screenX) <= MyActivity.designWidth * 0.75) {
							moveY = ImageRenderer.scaleBySin60(moveSteps[type - 1]);
							fallTime = (baseY - 100) * 2 / moveY;
							fallStep = moveY / fallTime;
							phase = 1;
						} else {
							moveX = moveSteps[type - 1];
							moveY = 0;
						}
					}
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Re-enters the fish: visibility is rolled and baseY is drawn from 220 to designHeight - 100.
	 * A roll of 1 starts it off the left edge heading right, a roll of 2 off the right edge
	 * heading left, and other rolls keep screenX and dirX.
	 */
	public final void reset() {
		if (FishingView.instance.autoCast)
			visible = ImageRenderer.randomRange(1, 101) <= hitChances[type - 1];
		else
			visible = ImageRenderer.randomRange(1, 101) <= hitScores[type - 1];

		baseY = ImageRenderer.randomRange(220, MyActivity.designHeight - 100);

		switch (ImageRenderer.randomRange(1, 3)) {
		case 1:
			screenX = ImageRenderer.randomRange(-200, -100);
			dirX = 3;
			break;
		case 2:
			screenX = ImageRenderer.randomRange(1200, 1300);
			dirX = 2;
			break;
		}

		slot = 0;
		claimed = false;

		if (type == 7)
			spawnTime = FishingView.currentTime();
	}

	public final void draw() {
		if (visible && (alive || ImageRenderer.tick % 3 != 0)) {

			if (dirX == 1)
				animFrame++;

			animFrame++;
			inkFrame++;

			if (animFrame >= atlas.actions[phase].frameCount)
				animFrame = 0;
			if (inkFrame >= 21)
				inkFrame = 0;

			ImageRenderer.canvas.save();

			// The canvas is scaled, so positions are divided by scale to land at posX/posY; posX
			// 300 at scale 0.5 is drawn at 600 and shows at 300.
			ImageRenderer.canvas.scale(scale, scale);

			if (type == 8 && inkActive) {
				if (inkActive) {
					if (dirX == 3) {
						facing = 0;

						if (inkFrame == 0)
							inkX = screenX + FishingView.offsetX - 70;

						inkSprite.drawFrame(phase, inkFrame, inkX / scale, posY
								/ scale, FishingView.instance.paint, (byte) 0);

					} else if (dirX == 2) {
						facing = 1;

						if (inkFrame == 0)
							inkX = screenX + FishingView.offsetX + 70;

						inkSprite.drawFrame(phase, inkFrame, inkX / scale, posY
								/ scale, FishingView.instance.paint, (byte) 1);

					} else if (dirX == 1) {
						ImageRenderer.canvas.rotate(90, posX / scale, posY
								/ scale);

						if (type >= 6)
							ImageRenderer.canvas.translate(trailOffset / 2.0f, 0);
						facing = 1;

					}
				}

				atlas.drawFrame(phase, animFrame, posX / scale, posY / scale,
						FishingView.instance.paint, facing);
			} else {
				if (dirX == 3) {
					facing = 1;
				}

				else if (dirX == 2) {
					facing = 0;
				} else if (dirX == 1) {

					ImageRenderer.canvas.rotate(90, posX / scale, posY / scale);

					facing = 0;

				}

				atlas.drawFrame(phase, animFrame, posX / scale, posY / scale,
						FishingView.instance.paint, facing);
			}

			ImageRenderer.canvas.restore();
		}
	}
}
