package com.ty.fishing;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.ty.asset.ImageRenderer;
import java.util.Date;
import java.util.Vector;

public final class FishingView extends SurfaceView implements SurfaceHolder.Callback,
Runnable {
	public static FishingView instance;
	static int bonusLevel;
	static int textIndex;
	public static int score;
	public static float offsetX;
	public static float offsetY;
	public static byte mode;
	public static Date startDate;
	public static boolean doubleReward;
	float touchX;
	boolean exiting;
	boolean musicOn;
	float touchStartX;
	float touchStartY;
	boolean paused;
	boolean started;
	boolean isLoaded;
	boolean finished;
	byte direction;
	byte state2;
	boolean touchDown;
	boolean touchMoved;
	int selectedItem;
	boolean bubbleDone;
	int catchCount;
	boolean flashing;
	boolean vibrate;
	boolean waiting;
	public boolean autoReel;
	float boatX2;
	float boatY;
	float scrollOffset;
	float buttonSize;
	float panelY;
	float bubbleX;
	float bubbleY;
	int conchPhase;
	boolean newCatch;
	boolean menuOpen;
	boolean hasBoughtSpotlight;
	float fishX;
	float fishY;
	float fishSpeed;
	float fishAngle;
	float bubbleX2;
	int backgroundIndex;
	int frameBlink;
	int effectFrame;
	int pendingScore;
	boolean fishCaughtFlag;
	long caughtTime;
	int caughtType;
	boolean showBubbleText;
	public boolean landscape;
	int bonusValue;
	int bonusX;
	int bonusY2;
	float pathX1;
	float pathX2;
	float hookX2;
	float depthScale;
	float depthOffset2;
	int depthLevels;
	Bitmap[] images;
	Bitmap backgroundBitmap;
	Bitmap bubbleBitmap;
	com.ty.action.ActionFile conchAnim;
	com.ty.action.ActionFile coinSprite;
	com.ty.action.ActionFile effects4Anim;
	com.ty.action.ActionFile bubbleSprite;
	com.ty.action.ActionFile effectSprite;
	com.ty.action.ActionFile flashSprite;
	Bitmap ban3Bitmap;
	EnemySprite fishEffect;
	int boatFrame;
	int bonusDy;
	int bonusSlope;
	boolean dialogOpen2;
	boolean hasBonus;
	boolean glowing;
	int bubbleCount;
	boolean dialogShowing;
	com.ty.action.ActionFile drawer;
	Bitmap[] backgroundA;
	Bitmap[] backgroundB;
	Bitmap[] backgroundC;
	boolean bubbleShowing;
	private Hook hook;
	private BirdSprite activeEffect;
	private SeaMaid camera;
	public boolean ready;
	byte state;
	int level = 1;
	public int[] starCounts;
	int[] scores;
	public int[] colorPalette;
	public int[] bestScores;
	int targetCount;
	public int coins;
	float effectX;
	float effectY;
	String[] baitHints;
	public String[] debugLines;
	String[] dialogTexts;
	int[] counts;
	private Vector effects;
	private Vector birds;
	PaintFlagsDrawFilter drawFilter;
	public Paint paint;
	public Paint dimPaint;
	public ColorMatrix colorMatrix;
	public Paint fillPaint;
	GameMenu menu;
	float scale;

	/**
	 * Paints one whole frame in layer order: background, conch, hook, markers, sprites, camera,
	 * birds, spotlight strip, bonus effects, HUD, then dialogs on top. Moving a block changes what
	 * covers what.
	 */
	private void drawFrame2() {
		paint.setColor(Color.BLACK);
		// Black fill first, so backgroundIndex 0 or any value outside 1 to 3 leaves a plain black
		// backdrop.
		ImageRenderer.canvas.drawRect(0, 0, 
				MyActivity.designWidth, MyActivity.designHeight, paint);
		switch (backgroundIndex) {
		case 0:
			break;
		case 1:
			drawBackgroundA();
			break;
		case 2:
			drawBackgroundB();
			break;
		case 3:
			drawBackgroundC();
			break;
		}
		// The conch follows the horizontal shake: offsetX 0 puts it at x 340.
		buttonSize = 330 + (offsetX + 10);
		panelY = 400;
		// conch animation cycles through 100 ticks
		conchPhase = ImageRenderer.tick % 100;
		if (!menuOpen) {
			conchAnim.drawFrame(0, 0, buttonSize, panelY, paint, (byte) 0); 
			if (bubbleY > 100) { 
				conchAnim.drawFrame(4, ImageRenderer.tick % 20, bubbleX, bubbleY, paint, (byte)0);
			} else {
				// A catch starts a coin flight from the bubble toward the score corner. With
				// bubbleX 325, boatFrame is 200, bonusDy is 90 and bonusSlope is 90 * 20 / 200 = 9
				// in integer maths.
				if (newCatch) {
					landscape = true; 
					bonusValue = doubleReward ? 100 : 50; 
					bonusX = (int) bubbleX;
					bonusY2 = 150;
					boatFrame = bonusX - 125;
					bonusDy = bonusY2 - 60;
					bonusSlope = bonusDy * 20 / boatFrame;
				}
				newCatch = false;
			}
		} else if (conchPhase > 30 && conchPhase <= 50) {
			conchAnim.drawFrame(1, ImageRenderer.tick % 2, buttonSize, panelY, paint, (byte) 0);
			conchAnim.drawFrame(4, ImageRenderer.tick % 20, buttonSize, panelY + 10, paint, (byte)0); 
			conchAnim.drawFrame(3, 0, buttonSize, panelY, paint, (byte) 0); 
		} else if (conchPhase > 50 && conchPhase <= 80) {
			conchAnim.drawFrame(2, 0, buttonSize, panelY, paint, (byte) 0); 
			conchAnim.drawFrame(4, ImageRenderer.tick % 20, buttonSize, panelY + 10, paint, (byte)0); 
			conchAnim.drawFrame(3, 0, buttonSize, panelY, paint, (byte) 0); 
		} else {
			conchAnim.drawFrame(0, 0, buttonSize, panelY, paint, (byte) 0);
		}

		hook.draw();
		if (hasBoughtSpotlight) {
			ImageRenderer.canvas.drawBitmap(bubbleBitmap, hook.posX +50,
					hook.posY + 23, paint);

		}
		// counts[5] sets how many markers may show, and more appear as the hook gets deeper. Each
		// else binds only to the last depth test, so the pathX1 marker shows whenever that last
		// threshold is not passed.
		switch (counts[5]) {
		case 1:
			ImageRenderer.drawBitmapAnchored(images[5], pathX2, fishY, 3);

			break;
		case 2:
			ImageRenderer.drawBitmapAnchored(images[5], pathX2, fishY,3);
			if (hook.depth > 120)
				ImageRenderer.drawBitmapAnchored(images[5], hookX2, fishSpeed,3);
			else
				ImageRenderer.drawBitmapAnchored(images[5], pathX1, fishX,3);
			break;
		case 3:
			ImageRenderer.drawBitmapAnchored(images[5], pathX2, fishY,3);
			if (hook.depth > 120)
				ImageRenderer.drawBitmapAnchored(images[5], hookX2, fishSpeed,3);
			if (hook.depth > 220)
				ImageRenderer.drawBitmapAnchored(images[5], depthScale, fishAngle,3);
			else
				ImageRenderer.drawBitmapAnchored(images[5], pathX1, fishX,3);
			break;
		case 4:
			ImageRenderer.drawBitmapAnchored(images[5], pathX2, fishY,3);
			if (hook.depth > 120)
				ImageRenderer.drawBitmapAnchored(images[5], hookX2, fishSpeed,3);
			if (hook.depth > 220)
				ImageRenderer.drawBitmapAnchored(images[5], depthScale, fishAngle,3);
			if (hook.depth > 320)
				ImageRenderer.drawBitmapAnchored(images[5], depthOffset2, bubbleX2,3);
			else
					ImageRenderer.drawBitmapAnchored(images[5], pathX1, fishX,3);
			break;
		}
		if (bubbleShowing) {
			frameBlink++;
			// Wraps on the frame count of action 0, so the bubble loops for as long as
			// bubbleShowing stays set.
			if (frameBlink >= bubbleSprite.actions[0].frameCount)
				frameBlink = 0;
			bubbleSprite.drawFrame(0, frameBlink, hook.lineStartX,
					hook.lineStartY - 5, paint, (byte) 0);
		}
		for (int i = 0; i < effects.size(); i++) {
			EnemySprite e = (EnemySprite) effects.elementAt(i);
			e.draw();
			// A burst plays at double size for frames 0 to 12 once the sprite reaches full zoom.
			// Scaling about zoomX/zoomY keeps it centred on the sprite, and save/restore keeps the
			// scale off later draws.
			if (e.zoom == 1.0F && e.zooming) {
				ImageRenderer.canvas.save();
				
				ImageRenderer.canvas.scale(2.0F, 2.0F, e.zoomX, e.zoomY);
				flashSprite.drawFrame(0, e.zoomFrame, e.zoomX, e.zoomY,paint, (byte)0);
				ImageRenderer.canvas.restore();
				if (e.zoomFrame < 12)
					e.zoomFrame++;
				else {
					e.zoomFrame = 0;
					e.zooming = false;

				}
			}
			// Only one overlay per sprite: shooting wins over dying, and dying wins over flashing.
			if (e.shooting) {
				coinSprite.drawFrame(0, ImageRenderer.tick % 6,
						 e.shootX+25, e.shootY+5,paint, (byte)0); 
				ImageRenderer.drawDigits(images[7], e.shootFrame, e.shootX,
						 e.shootY, 11,0); 
			} else if (e.dying) { 
			coinSprite.drawFrame(0, ImageRenderer.tick % 6,
					 e.dyingX+25, e.dyingY+5,paint, (byte)0); 
					ImageRenderer.drawDigits(images[7], e.dyingFrame, e.dyingX,
							 e.dyingY, 11,0); 
			 }else if (flashing) {
				 effects4Anim.drawFrame(0,ImageRenderer.tick % 16 ,e.posX,e.posY - 15,paint, (byte)0); 
			 }
		}
		if (fishEffect != null && fishEffect.active) {
			fishEffect.draw();
			if (fishEffect.shooting) {
				coinSprite.drawFrame(0, ImageRenderer.tick % 6,
						fishEffect.shootX +25, fishEffect.shootY+5,paint, (byte)0);
				ImageRenderer.drawDigits(images[7], fishEffect.shootFrame,
						fishEffect.shootX, fishEffect.shootY, 11,0);
			} else if (fishEffect.dying) {
				coinSprite.drawFrame(0, ImageRenderer.tick % 6,
						fishEffect.dyingX + 25, fishEffect.dyingY+5,paint, (byte)0);
				ImageRenderer.drawDigits(images[7], fishEffect.dyingFrame,
						fishEffect.dyingX, fishEffect.dyingY, 11,0);
			} else if (flashing) {
				effects4Anim.drawFrame(0,
						ImageRenderer.tick % 16, (fishEffect.posX),
						(fishEffect.posY - 15),paint, (byte)0);
			}
		}
		camera.frame++;
		if (camera.frame >= camera.anim.actions[camera.actionIndex].frameCount) {
			// pick a random animation variant once the current one ends
			if (ImageRenderer.random(0, 3) == 1) {
				camera.variant = 1;
			} else {
				camera.variant = 0;
			}
			camera.frame = 0;
		}
		// Facing 3 draws unflipped and facing 2 mirrored. Any other value keeps the previous flip.
		if (camera.facing == 3.0F) {
			camera.flip = 0;
		} else if (camera.facing == 2.0F) {
			camera.flip = 1;
		}
		// The action index is kind * 2 + variant, so each kind owns two consecutive actions. Any
		// kind other than 0 to 2 draws nothing.
		switch (camera.kind) {
		case 0:
			camera.anim.drawFrame(camera.variant + 0, camera.frame, camera.posX / camera.scale,
					camera.posY / camera.scale, instance.paint, camera.flip);
			break;
		case 1:
			camera.anim.drawFrame(camera.variant + 2, camera.frame, camera.posX / camera.scale,
					camera.posY / camera.scale, instance.paint, camera.flip);
			break;
		case 2:
			camera.anim.drawFrame(camera.variant + 4, camera.frame, camera.posX / camera.scale,
					camera.posY / camera.scale, instance.paint, camera.flip);
			break;
		}
		if (showBubbleText) {
			// The bubble sits 110 above the camera, and its text box starts 50 to its left and 15
			// above it.
			float f1 = camera.posX  - 50, f2 = camera.posY
					- 60 - 50;
			ImageRenderer.drawBitmapAnchored(camera.bubbleBitmap, camera.posX, f2, 3);
			drawOutlinedText(debugLines[textIndex], f1 + 5, f2 - 15, 100, 25,25);
		}
		for (int i = 0; i < birds.size(); i++) {
			activeEffect = (BirdSprite) birds.elementAt(i);
			// Elapsed is refreshed only in state 6. In any other state the countdown holds at its
			// last value.
			if (instance.state == 6) {
				activeEffect.elapsed = System.currentTimeMillis() - activeEffect.startTime;
			}
			if (activeEffect.visible) {
				// The frame advances only once animating is set, so the animation starts from
				// frame 0 after the countdown.
				if (activeEffect.animating) {
					activeEffect.frame++;
				}
				if (activeEffect.frame >= activeEffect.anim.actions[activeEffect.actionIndex].frameCount) {
					activeEffect.frame = 0;
				}
				// countdown image split into five one-second frames, then the animation
				if (activeEffect.elapsed > 5000L) {
					activeEffect.animating = true;
					if (activeEffect.animating) {
						if (activeEffect.facing == 2.0F) {
							activeEffect.flip = 1;
						} else if (activeEffect.facing == 3.0F) {
							activeEffect.flip = 0;
						}
						activeEffect.anim.drawFrame(activeEffect.actionIndex, activeEffect.frame,
								activeEffect.posX, activeEffect.posY, instance.paint, activeEffect.flip);
					}
				} else if (activeEffect.elapsed > 4000L) {
					// Each band selects one fifth of the strip by its left edge: elapsed 2500
					// falls in the 2000 band and uses x = width / 5 * 2.
					ImageRenderer.drawBitmapScaled(activeEffect.countdownBitmap, activeEffect.posX, activeEffect.posY,
							activeEffect.countdownBitmap.getWidth() / 5 * 4, 0,
							activeEffect.countdownBitmap.getWidth() / 5, activeEffect.countdownBitmap.getHeight());
				} else if (activeEffect.elapsed > 3000L) {
					ImageRenderer.drawBitmapScaled(activeEffect.countdownBitmap, activeEffect.posX, activeEffect.posY,
							activeEffect.countdownBitmap.getWidth() / 5 * 3, 0,
							activeEffect.countdownBitmap.getWidth() / 5, activeEffect.countdownBitmap.getHeight());
				} else if (activeEffect.elapsed > 2000L) {
					ImageRenderer.drawBitmapScaled(activeEffect.countdownBitmap, activeEffect.posX, activeEffect.posY,
							activeEffect.countdownBitmap.getWidth() / 5 * 2, 0,
							activeEffect.countdownBitmap.getWidth() / 5, activeEffect.countdownBitmap.getHeight());
				} else if (activeEffect.elapsed > 1000L) {
					ImageRenderer.drawBitmapScaled(activeEffect.countdownBitmap, activeEffect.posX, activeEffect.posY,
							activeEffect.countdownBitmap.getWidth() / 5, 0,
							activeEffect.countdownBitmap.getWidth() / 5, activeEffect.countdownBitmap.getHeight());
				} else {
					ImageRenderer.drawBitmapScaled(activeEffect.countdownBitmap, activeEffect.posX, activeEffect.posY,
							0, 0,
							activeEffect.countdownBitmap.getWidth() / 5, activeEffect.countdownBitmap.getHeight());
				}
			}
			// A one-shot run of coin action 1: state counts up once per frame and the effect ends
			// when it reaches 7.
			if(activeEffect.flying) {
				activeEffect.state ++;
				coinSprite.drawFrame(1,activeEffect.state,hook.posX-30,hook.posY-60,paint, (byte)0);
				if(activeEffect.state >= 7) {
					activeEffect.state = 0;
					activeEffect.flying = false;
				}
			}
			// The reward rises 5 per frame until dropY falls below -50. The cell at x = width / 11
			// * 10 is the last of 11 equal cells and is drawn just left of the digits.
			if(activeEffect.dropping){
				coinSprite.drawFrame(0, ImageRenderer.tick % 6,(int)hook.posX,
						(int)hook.posY+activeEffect.dropY,paint, (byte)0);
				ImageRenderer.drawBitmapScaled(images[12],hook.posX-25-images[12].getWidth()/11, 100+activeEffect.dropY,
						images[12].getWidth()/11*10, 0, images[12].getWidth()/11, images[12].getHeight());
				ImageRenderer.drawDigits(images[12], 100,(int)hook.posX-25,100+activeEffect.dropY,11,-2);
				if(activeEffect.dropY >= -50) {
					activeEffect.dropY-=5;
				} else {
					activeEffect.dropping = false;
				}
			}
		}
		ImageRenderer.save();
		// The strip is drawn at depthLevels alpha. Alpha goes back to 255 afterwards because the
		// same paint is used for everything after it.
		paint.setAlpha(depthLevels);
		// With the spotlight, the part of the bitmap from x 90 onward is centred on hook.posX +
		// 62. Its first 40 px column is then repeated left of c and right of c2 to fill out to x
		// 1200. With width 290, c2 = c + 200.
		final float c = hook.posX + 62 - (backgroundBitmap.getWidth() - 90)
				/ 2;
		final float c2 = backgroundBitmap.getWidth() + c - 90;
		float pathY = 163+(offsetY+10);
		if (hasBoughtSpotlight) {
			for (int i = 1; i < (1200 - c) / 40 + 2; i++) {
				ImageRenderer.drawBitmapScaled(backgroundBitmap, c - i * 40, pathY,
						0, 0, 40, backgroundBitmap.getHeight());
			}
			for(int i = 0;i < (1200-c2)/40 + 2;i ++) {
				ImageRenderer.drawBitmapScaled(backgroundBitmap,c2+i*40,pathY,
						0,0,40,backgroundBitmap.getHeight());
			}
			ImageRenderer.drawBitmapScaled(backgroundBitmap, c, pathY, 90, 0,
					backgroundBitmap.getWidth() - 90, backgroundBitmap.getHeight());
			
		} else {
			// Without the spotlight, 20 columns of 40 px cover x 0 to 800.
			for (int i = 0; i < 20; i++) {
				ImageRenderer.drawBitmapScaled(backgroundBitmap, 0 + i * 40, pathY, 0, 0, 40,
						backgroundBitmap.getHeight());

			}
		}
		paint.setAlpha(255);
		ImageRenderer.restore();

		// Each bonus level caps its animation frame at 2, 5 or 8 and queues 5, 10 or 20 points.
		// These points are credited only when the bubbleDone slide ends.
		if (counts[5] > 1) {
			if (bonusLevel == 2) {
				effectSprite.drawFrame(6, ImageRenderer.tick % 12, effectX, effectY,paint, (byte)0);
				effectSprite.drawFrame(0, effectFrame % 3, effectX, effectY,paint, (byte)0);
				if (effectFrame < 2)
					effectFrame++;
				pendingScore = 5;
			} else if (bonusLevel == 3) {
				effectSprite.drawFrame(6, ImageRenderer.tick % 12, effectX, effectY,paint, (byte)0);
				effectSprite.drawFrame(2, effectFrame % 3, effectX, effectY,paint, (byte)0);
				if (effectFrame < 5)
					effectFrame++;
				pendingScore = 10;
			} else if (bonusLevel == 4) {
				effectSprite.drawFrame(6, ImageRenderer.tick % 12, effectX, effectY,paint, (byte)0);
				effectSprite.drawFrame(4, effectFrame % 3, effectX, effectY,paint, (byte)0);
				if (effectFrame < 8)
					effectFrame++;
				pendingScore = 20;
			} else {
				effectFrame = 0;
			}
		}
		if (bubbleDone) {
			effectSprite.drawFrame(7, 0, boatX2, boatY,paint, (byte)0);
			// Slides left 40 per frame. The queued score is added to scores[level - 1] once and
			// then cleared, so it is never added twice.
			if (boatX2 >= 40)
				boatX2 -= 40;
			else {
				bubbleDone = false;
				if (pendingScore > 0) {
					scores[level - 1] += pendingScore;
					pendingScore = 0;
				}
			}
		}
		if(isLoaded) {
			// Scaling by 0.9 about the origin moves every point. Multiplying the coordinates by
			// 10/9 first keeps the image anchored where the unscaled one would be.
			ImageRenderer.canvas.save();
			ImageRenderer.canvas.scale(0.9F, 0.9F); 
 	 		ImageRenderer.drawBitmapAnchored(images[1], (((MyActivity.designWidth - 10- images[1].getWidth() / 2)) * 10) / 9, (images[1].getHeight() / 2 + 10) * 10 / 9,
		    		3);
	 		ImageRenderer.canvas.restore();
		}else {
			 ImageRenderer.drawBitmapAnchored(images[1], MyActivity.designWidth -10-images[1].getWidth() / 2, images[1].getHeight() / 2 + 10, 3); 
		}
		ImageRenderer.drawBitmapAnchored(images[3],0 ,MyActivity.designHeight,36);
		if (!musicOn) {
			if (hook.facing == 3.0F) {
				ImageRenderer.canvas.save();
				ImageRenderer.canvas.scale(0.9F, 0.9F);
				ImageRenderer.drawBitmapAnchored(images[0], (MyActivity.designWidth-10-images[0].getWidth()/2)*10/9,MyActivity.designHeight/2*10/9,3);
				 ImageRenderer.canvas.restore();
			} else {
				ImageRenderer.drawBitmapAnchored(images[0], MyActivity.designWidth-10-images[0].getWidth()/2, MyActivity.designHeight/2,3);
			}
			ImageRenderer.save();
			final int l = 10+ images[0].getWidth()/2;
			int t = MyActivity.designHeight /2;
			// mirror the same image onto the left side
			ImageRenderer.canvas.scale(-1.0F, 1.0F, l,t);
			if (hook.facing == 2.0F) {
				ImageRenderer.canvas.scale(0.9F, 0.9F);
				ImageRenderer.drawBitmapAnchored(images[0],l*10/9,t*10/9,3);
			} else {
				ImageRenderer.drawBitmapAnchored(images[0],l,t,3);

			}
			ImageRenderer.restore();
		}
		this.drawHud();
		this.updateStageLabels();
		if (fishCaughtFlag) {
			// The hint stays up for 2 s. It shows on 6 of every 10 ticks (tick % 10 of 4 to 9),
			// which makes it blink.
			if (System.currentTimeMillis() - caughtTime > 2000) {
				fishCaughtFlag = false;
			}
			int t = ImageRenderer.tick % 10;
			if(t > 3) {
				drawOutlinedText(baitHints[caughtType], 250, 350, 500, 25,25);
			}
		}
		if (landscape) {
			// Moves 20 left per frame and pays out once x reaches 135 or less. In the bonusX 325
			// example that happens on the eleventh frame, and y has dropped 9 per frame while
			// above 20 + slope.
			if (bonusX> 135) {
				bonusX-= 20;
			} else {
				scores[level - 1] += bonusValue;
				menu.playSound(3);
				landscape = false;
			}
			if (bonusY2> 20 + bonusSlope)
				bonusY2-=bonusSlope;
			coinSprite.drawFrame(0, ImageRenderer.tick % 6, bonusX+25, bonusY2+5,paint, (byte)0);
			ImageRenderer.drawDigits(images[7], bonusValue, bonusX, bonusY2,
					11, 0);

		}
		if (dialogOpen2) {
			drawer.drawSprite(6, MyActivity.designWidth / 2, MyActivity.designHeight / 2,paint);
				// Two or more stars show the value from bestScores, otherwise the one from
				// colorPalette. Both are indexed by the 1-based level.
				if(starCounts[level-1] >= 2) {
					bubbleCount = bestScores[level-1];
				} else {
					bubbleCount = colorPalette[level-1];
				}
				
				ImageRenderer.drawDigits(images[7], bubbleCount, MyActivity.designWidth / 2- 135,
						MyActivity.designHeight / 2 - 95, 11,0);
			drawer.drawSprite(7, MyActivity.designWidth / 2, MyActivity.designHeight / 2+120,paint);
			updateStageLabels();
			
			int bubbleState;
			if (level < 4) {
				bubbleState = 39;
				selectedItem = 2;
			} else if ((level >= 4) && level < 10) {
				bubbleState = 37;
			} else if (level == 10) {
				bubbleState = 38;
			} else if ((level > 10) && (level < 15)) {
				if (hasBonus) {
					bubbleState = 38;
				} else {
					bubbleState = 43;
				}
			} else if ((level >= 15) && (level < 21)) {
				if (hasBonus) {
					bubbleState = 39;
				} else {
					bubbleState = 43;
				}
			} else if ((level >= 21) && (level < 24)) {
				if (hasBonus) {
					bubbleState = 38;
				} else {
					bubbleState = 43;
				}
			} else if ((level >= 24) && (level <= 29)) {
				if (glowing) {
					bubbleState = 39;
				} else {
					bubbleState = 42;
				}
			} else if (level == 30) {
				bubbleState = 42;
			} else {
				bubbleState = 0;
			}
			// selectedItem follows the sprite chosen above: 37 gives 0, 39 gives 2, 43 gives 6.
			// Levels outside 1 to 30 give sprite 0 and therefore -37.
			selectedItem = bubbleState - 37;
			drawer.drawSprite(bubbleState, (MyActivity.designWidth / 2) + 140,
					(MyActivity.designHeight / 2) - 30,paint);
			drawer.drawSprite(8, (MyActivity.designWidth / 2) + 140,(MyActivity.designHeight / 2) + 80,paint); 
		}
		int stage = level;
		if(dialogShowing && !dialogOpen2) {
			float centerX = MyActivity.designWidth >> 1;
			float centerY = MyActivity.designHeight / 3;
			ImageRenderer.drawBitmapAnchored(images[14], 0 ,MyActivity.designHeight,36);
			if(MyActivity.screenType == 2) {
				ImageRenderer.canvas.save();
				// The canvas is stretched 2x vertically here, so y is halved to land at centerY.
				ImageRenderer.canvas.scale(1,2);
				ImageRenderer.drawBitmapAnchored(ban3Bitmap,centerX/1,centerY/2,3);
				ImageRenderer.canvas.restore();
			} else  {
				ImageRenderer.canvas.save(); 
				ImageRenderer.drawBitmapAnchored(images[15], centerX, centerY, 3);
				ImageRenderer.canvas.restore();					
			}
			// Only stages 1, 3, 5, 7, 9 and 10 carry a message. Other stages show the panel with
			// no text.
			switch (stage) {
			case 1:
				drawOutlinedText(dialogTexts[0], centerX - 135, centerY - 35, 270, 25,25);
				break; 
			case 3:
				drawOutlinedText(dialogTexts[1], centerX - 135, centerY - 35, 270, 25,25);
				break;
			case 5:
				drawOutlinedText(dialogTexts[2], centerX - 135, centerY - 35, 270, 25,25);
				break;
			case 7:
				drawOutlinedText(dialogTexts[3], centerX - 135, centerY - 35, 270, 25,25);
				break;
			case 9:
				drawOutlinedText(dialogTexts[4], centerX - 135, centerY - 35, 270, 25,25);
				break;
			case 10:
				drawOutlinedText(dialogTexts[5], centerX - 135, centerY - 35, 270, 25,25);
				break;
			}
			
		}
	}

	/**
	 * Three layers: a far layer at 2x lowered by 155, a scrolling middle band, and a near layer at
	 * 1x. All of them follow offsetX/offsetY.
	 */
	private void drawBackgroundA() {
		ImageRenderer.drawBitmapClipped(backgroundA[0], 0,
				0, backgroundA[0].getWidth(),
				backgroundA[0].getHeight(), 2F, 2F,
					offsetX, offsetY + 5+150
					, paint); 
		// scrollOffset runs 0 to 98 and is shared by all backgrounds. It moves the band 2 px per
		// frame and snaps back every 99 frames.
		if(scrollOffset < 98)scrollOffset ++;
		else scrollOffset = 0;
		int drawWidth= backgroundB[1].getWidth()*2;
		// Tiles are spaced at twice the width but drawn at 2.01x, so neighbours overlap slightly.
		// Starting at i - 1 puts the first tile one width left of the origin.
		for(int i = 0;i < 8;i++) {
			ImageRenderer.drawBitmapClipped(backgroundB[1], 0, 
					0, backgroundB[1].getWidth(), 
					backgroundB[1].getHeight(), 2.01F, 2F,
					   (i - 1) * drawWidth +
			            scrollOffset * 2 + offsetX - 100+10,
			    		82+offsetY+10,
			    		paint);
		}  
		ImageRenderer.drawBitmapClipped(backgroundA[1], 0,
				0, backgroundA[1].getWidth(),
				backgroundA[1].getHeight(), 1F, 1F,
				offsetX, offsetY, paint);
 
	}

	private void drawBackgroundB() {
		ImageRenderer.drawBitmapClipped(backgroundB[0], 0, 0,
				backgroundB[0].getWidth(), backgroundB[0].getHeight(),
				2F, 2F, offsetX, offsetY+5, paint);
			// Same scroll cycle as drawBackgroundA. The far layer here is lowered by only 5.
			if(scrollOffset<98)scrollOffset++; 
			else scrollOffset=0;
			int drawWidth = backgroundB[1].getWidth()*2;
			for(int i=0;i<8;i++)
				ImageRenderer.drawBitmapClipped(backgroundB[1], 0, 0,
						backgroundB[1].getWidth(), backgroundB[1].getHeight(),
						2.01f,2f, (i-1)*drawWidth+scrollOffset*2+offsetX-100+10, 82+offsetY+10, paint);
			ImageRenderer.drawBitmapClipped(backgroundB[2], 0, 0,
					backgroundB[2].getWidth(), backgroundB[2].getHeight(),
					1F, 1F, offsetX, offsetY, paint);
		
	}
	private void drawBackgroundC() { 
		ImageRenderer.drawBitmapClipped(backgroundC[0], 0, 0,
				backgroundC[0].getWidth(), backgroundC[0].getHeight(),
				2F, 2F, offsetX, offsetY+5+150, paint);
			// Here the middle band uses index 2 and the near layer index 1.
			if(scrollOffset<98)scrollOffset++; 
			else scrollOffset=0;
			int drawWidth = backgroundC[2].getWidth()*2;
			for(int i=0;i<8;i++)
				ImageRenderer.drawBitmapClipped(backgroundC[2], 0, 0,
						backgroundC[2].getWidth(), backgroundC[2].getHeight(),
						2.01f,2f, (i-1)*drawWidth+scrollOffset*2+offsetX-100+10, 82+offsetY+10, paint);
			ImageRenderer.drawBitmapClipped(backgroundC[1], 0, 0,
					backgroundC[1].getWidth(), backgroundC[1].getHeight(),
					1F, 1F, offsetX, offsetY, paint);
	}
	 
}
