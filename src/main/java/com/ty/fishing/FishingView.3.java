package com.ty.fishing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.ty.action.ActionFile;
import com.ty.action.FrameData;
import com.ty.asset.ImageRenderer;
import java.util.Vector;

public final class FishingView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	public static FishingView instance;
	public static float offsetX;
	public static float offsetY;
	public static byte globalState;
	float touchX;
	float touchY;
	boolean buttonPressed;
	boolean isLoaded;
	boolean bonusTimer2;
	boolean pullPressed;
	boolean animating;
	boolean bubbling;
	boolean minusPressed;
	boolean confirmPressed;
	boolean cancelPressed;
	boolean flagAf;
	boolean comboFlag;
	int selectedItem;
	int timer;
	long lastSkillTime;
	boolean flashFrame;
	public boolean autoReel;
	float bubbleY2;
	float hitOffsetB;
	float hitOffsetC;
	float savedOffsetX;
	float savedOffsetY;
	byte choiceFlag;
	float boxX;
	float boxY;
	boolean bonusReady;
	float hookX2;
	public boolean catchActive;
	public boolean musicEnabledFlag;
	public boolean flagSide;
	Bitmap[] images;
	Bitmap backBitmap;
	EnemySprite dropItem;
	EnemySprite fishEffect;
	boolean dialogOpen2;
	boolean dialogShowing;
	Bitmap[] boatFrames;
	Bitmap[] hookFrames;
	Bitmap[] backgroundImages;
	ActionFile drawer;
	ActionFile bubbleAnimation;
	private Boat boat;
	private SeaMaid mermaid;
	public boolean running;
	byte level;
	int level2 = 1;
	int stage = 1;
	public int[] stageCounts;
	public int[][] fishStats;
	public int[][] stageTable;
	public int[] baitCosts;
	public int coins3;
	int counter;
	boolean autoCast;
	/**
	 * Index use here: 0 and 1 are skill charges, 2..4 stock per choiceFlag 0..2, and 5 the
	 * per-cast amount (1..4).
	 */
	int[] counts;
	private Vector effects;
	private SurfaceHolder surfaceHolder;
	public Paint paint;
	public Paint fillPaint;
	GameMenu menu;

	private void handleTouch(MotionEvent event) {
		float dirW = images[0].getWidth();
		float rightDirX = MyActivity.designWidth - images[0].getWidth() - 10;
		int frameW = 70;
		// d centres images[6] inside a 70-pixel frame, for example a 50-wide image gives d = 10.
		int d = (frameW - images[6].getWidth()) / 2;
		int leftCenterX = 50;
		float mermaidTouchborder, mermaidTouchY;
		mermaidTouchborder = mermaid.posX - leftCenterX;
		mermaidTouchY = mermaid.posY - 60 - leftCenterX;
		int xx = 117 + d;
		int yy = MyActivity.designHeight - images[6].getHeight() / 5 - 25;

		int buttonWidth = 65;
		int buttonHeight = 65;

		switch (event.getAction()) {
		// Platform value 261 is ACTION_POINTER_2_DOWN: a second finger landing. It reads the new
		// coordinates, then falls into the shared press handling below.
		case 261: {
			int downIndex = event.getPointerCount() - 1;
			int downPointerId = event.getPointerId(downIndex);
			// Any pointer id above 0 is forced to 0, so only the first pointer's coordinates are
			// ever read, whichever finger triggered the event.
			if (downPointerId > 0) {
				downPointerId = 0;
			}
			// Dividing by the activity scale maps screen pixels into design coordinates, the space
			// every hit rectangle here uses.
			touchX = event.getX(downPointerId) / MyActivity.instance.scaleX;
			touchY = event.getY(downPointerId) / MyActivity.instance.scaleY;
		}
			// falls through to the press handling
		case MotionEvent.ACTION_DOWN:
		// ACTION_DOWN and ACTION_POINTER_DOWN (5) do not refresh touchX/touchY here. They hit-test
		// whatever coordinates are already stored.
		case 5:

			// While either dialog is up it takes the whole touch, and none of the game buttons
			// below are tested.
			if (dialogOpen2) {
				if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth/2-66, MyActivity.designHeight/2+120,132,51)) {
					cancelPressed = true;
				} else if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth/2+140-50, MyActivity.designHeight/2+80-30,100,60)) {
					confirmPressed = true;
				}
			}		
			else if (dialogShowing) {

				if (ImageRenderer.pointInRect(touchX, touchY, 100, 100, MyActivity.designWidth - 100, MyActivity.designHeight - 100)) {
					dialogShowing = false;
				}
			}
			else {
				// This check does not return early, so the same tap may also hit the buttons
				// below.
				if(bonusReady) {
					if (ImageRenderer.pointInRect(touchX, touchY, mermaidTouchborder, mermaidTouchY-30, 100,60)) {
						selectedItem = 2;
						setState((byte) 11);
					}
				}
				// Buttons work as press/release pairs. Down only sets a pressed flag, and the
				// action fires on release only if the finger is still inside the same rectangle.
				if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 10 -  images[1].getWidth(),10 ,  images[1].getWidth(), images[1].getHeight())) {
					isLoaded = true;
				}
				if (ImageRenderer.pointInRect(touchX, touchY, 0, MyActivity.designHeight - 100, 100, 100)) {
					bonusTimer2 = true;
				}
				if (ImageRenderer.pointInRect(touchX, touchY, xx,yy, buttonWidth, buttonHeight)) {
					pullPressed = true;
				}
				if (ImageRenderer.pointInRect(touchX, touchY, 220, MyActivity.designHeight - 60, 70, 60)) {
					animating = true;
				}
				if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth/2 - 100, MyActivity.designHeight - images[4].getHeight(), 100, images[4].getHeight())) {
					minusPressed = true;
				}
				if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth/2, MyActivity.designHeight - images[4].getHeight(), 100, images[4].getHeight())) {
					bubbling = true;
				}
				int x, y;
				// This is the first of three equal skill buttons, each one seventh of images[4]
				// wide, at x, x+107 and x+214. For example, with images[4] 420 wide the cell is
				// 60, so x = (70-60)/2 + 100 + 402 = 507.
				x = (frameW - images[4].getWidth()/7)/2 + leftCenterX*2 +402;
				y = MyActivity.designHeight - images[4].getHeight();
				if (ImageRenderer.pointInRect(touchX, touchY, x, y, images[4].getWidth()/7, images[4].getHeight())) {
					if (!musicEnabledFlag) {
						if (counts[0] > 0) {
							// The skill is usable when autoCast is set or progress passes 7. Once
							// the charges run out, from stage 7 on it opens item 4 instead.
							if (autoCast || (level2 >= 7 || stage > 7)) {
								// Records the boat position relative to the camera offset at the
								// moment the skill starts.
								savedOffsetX = boat.posX - offsetX;
								savedOffsetY = boat.posY - offsetY;
								counts[0]--;
								musicEnabledFlag = true;
							}
						} else if (counts[0] <= 0 && stage >=7) {
							selectedItem = 4;
							selectItem(selectedItem);
						}
					}
				}
				if (ImageRenderer.pointInRect(touchX, touchY, x+ 107, y, images[4].getWidth()/7, images[4].getHeight()) ) {
					if (!catchActive) {
						if (counts[1] > 0) {
							// Same gating as the first skill, with threshold 5, and item 3 is
							// offered when out of charges.
							if (autoCast || (level2 >= 5 || stage > 5)) {
								counts[1]--;
								lastSkillTime = System.currentTimeMillis();
								flashFrame = true;
								menu.playSound(4);
								catchActive = true;
							}
						} else if (counts[1] <= 0 && stage >=5) {
							selectedItem = 3;
							selectItem(selectedItem);
						}
					}
				}
				if (ImageRenderer.pointInRect(touchX, touchY, 214+x, y, images[4].getWidth()/7, images[4].getHeight()) ) {
					if (boat.hookDepth <= 20.0F) {
						if (!flagSide) {
							flagSide = true;	
						} else {
							flagSide = false;
						}
					}

				}

				// The direction zones only respond while the boat has no hook out. Left sets
				// stepSpeed 2, right sets 3.
				if (!boat.hasHook) {
					if (ImageRenderer.pointInRect(touchX, touchY, 10, leftCenterX*2, dirW, MyActivity.designHeight - (leftCenterX*2)-50)) {
						boat.stepSpeed = 2.0F;
						flagAf = true;
					}
					if (ImageRenderer.pointInRect(touchX, touchY, rightDirX, leftCenterX*2, dirW, MyActivity.designHeight - (leftCenterX*2)-50)) {
						boat.stepSpeed = 3.0F;
						comboFlag = true;
					}
				}
				float x2 = 85;
				float y2 = 85;
				if (boat.hookDepth <= 20.0F) {
					if (ImageRenderer.pointInRect(touchX, touchY, x2, y2, MyActivity.designWidth - x2*2, MyActivity.designHeight - y2*2)) {
						// counts[choiceFlag + 2] is the stock for the current choice and counts[5]
						// the amount used per cast. For example, choiceFlag 1, counts[3] = 10 and
						// counts[5] = 3 leave 7. Choice 0 is checked but never deducted. When it
						// falls short, the switch has no case 0, so nothing happens.
						if (counts[choiceFlag + 2] >= counts[5]) {
							if (!autoReel && !boat.flagB) {
								if (choiceFlag != 0) {
									counts[choiceFlag + 2] -= counts[5];
								}
								autoReel = true;
							}
						} else {
							switch (choiceFlag) {
							case 1:
								selectedItem = 0;
								setState((byte) 11);
								break;
							case 2:
								selectedItem = 1;
								setState((byte) 11);
								break;
							}
						}
					}
				}

				// The two box rows pick choiceFlag 1 and 2 and then close the box. A row whose
				// stock is empty opens purchase item 0 or 1 instead of switching.
				if (flagSide) {
					if (boat.hookDepth <= 20.0F) {

						if (ImageRenderer.pointInRect(touchX, touchY, boxX, boxY, images[2].getWidth() + 5
								, images[2].getHeight()/3 + 10)) {
							switch (choiceFlag) {
							case 0:
								if (counts[3] <= 0) {
									selectedItem = 0;
									setState((byte) 11);
								} else {
									choiceFlag = 1;
								}
								break;
							case 1:
								// Tapping the first row while on choice 1 or 2 falls back to
								// choice 0.
								choiceFlag = 0;
								break;
							case 2:
								choiceFlag = 0;
								break;
							}					
							flagSide = false;
						} else if(ImageRenderer.pointInRect(touchX, touchY, boxX, boxY + images[2].getHeight()/3 +10
								, images[2].getWidth() + 5
								, images[2].getHeight()/3 + 10)) {
							switch (choiceFlag) {
							case 0:
								if (counts[4] <= 0) {
									selectedItem = 1;
									setState((byte) 11);
								} else {
									choiceFlag = 2;
								}
								break;
							case 1:
								if (counts[4] <= 0) {
									selectedItem = 1;
									setState((byte) 11);
								} else {
									choiceFlag = 2;
								}
								break;
							case 2:
								if (counts[3] <= 0) {
									selectedItem = 0;
									setState((byte) 11);
								} else {
									choiceFlag = 1;
								}
								break;
							}
							flagSide = false;
						}
					}
				}
			}
			break;
		// Sliding out of a direction zone clears its flag. With a finger still in the left zone
		// only, the second check leaves stepSpeed at 2, matching the press. If both flags end up
		// cleared, the boat stops.
		case MotionEvent.ACTION_MOVE:
			int index = event.getPointerCount() - 1;
			int pointerId = event.getPointerId(index);
			if (pointerId > 0) {
				pointerId = 0;
			}
			float rx = event.getX(pointerId)/MyActivity.instance.scaleX;
			float ry = event.getY(pointerId)/MyActivity.instance.scaleY;
			touchX = rx;
			touchY = ry;
			if (!ImageRenderer.pointInRect(touchX, touchY, 10, leftCenterX*2, dirW, MyActivity.designHeight - (leftCenterX*2)-50)) {
				boat.stepSpeed = 3.0F;
				flagAf = false;
			}
			if (!ImageRenderer.pointInRect(touchX, touchY, rightDirX, leftCenterX*2, dirW, MyActivity.designHeight - (leftCenterX*2)-50)) {
				boat.stepSpeed = 2.0F;
				comboFlag = false;
			}
			if(!flagAf && !comboFlag) {
				boat.stepSpeed = 0.0F;
			} 
			break;
		// 262 is ACTION_POINTER_2_UP. The coordinates read here are discarded, so the release
		// checks below use the last stored touchX/touchY.
		case 262: {
			int upIndex = event.getPointerCount() - 1;
			int upPointerId = event.getPointerId(upIndex);
			if (upPointerId > 0) {
				upPointerId = 0;
			}
			event.getX(upPointerId);
			event.getY(upPointerId);
		}
			// falls through to the release handling
		case MotionEvent.ACTION_UP:
		case 6:
			// Cancel takes precedence over confirm. Confirm sends selectedItem 0 and 1 to
			// purchaseItem and anything from 2 up to selectItem.
			if (cancelPressed) {
				cancelPressed = false;
				dialogOpen2 = false;
			} else
				if (confirmPressed) {
				confirmPressed = false;
				dialogOpen2 = false;
				if (selectedItem >= 2) {
					selectItem(selectedItem);
				} else {
					purchaseItem();
				}
			}
			// Release only takes effect if the press began on the same button, i.e. isLoaded was
			// set on down.
			if (isLoaded) {
				if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 10 -  images[1].getWidth(),10 ,  images[1].getWidth(), images[1].getHeight())) {
					setState((byte) 10);
				}
			}
			if (bonusTimer2) {
				if (ImageRenderer.pointInRect(touchX, touchY, 0, MyActivity.designHeight - 100, 100, 100)) {
					setState((byte) 11);
				}
				bonusTimer2 = false;
			}
			if (pullPressed) {
				if (ImageRenderer.pointInRect(touchX, touchY, xx,yy, buttonWidth, buttonHeight)) {
					selectedItem = 2;
					selectItem(selectedItem);
				}
				pullPressed = false;	
			}
			if (animating) {
				if (ImageRenderer.pointInRect(touchX, touchY, 220, MyActivity.designHeight - 60, 70, 60)) {
					selectedItem = 8;
					selectItem(8);
				}
				animating=false;
			}
			if (minusPressed) {
				if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth / 2 - 100, MyActivity.designHeight - images[4].getHeight(), 100, images[4].getHeight())) {
					// counts[5] stays within 1..4 and only changes while hookDepth is exactly 20.
					if (counts[5] > 1 && boat.hookDepth == 20.0F) {
						counts[5]--;
					}
				}
				minusPressed = false;
			}
			if (bubbling) {
				if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth/2, MyActivity.designHeight - images[4].getHeight(), 100, images[4].getHeight())) {
					if (counts[5] < 4 && boat.hookDepth == 20.0F) {
						counts[5]++;
					}
				}
				bubbling = false;
			}
			// Lifting inside a direction zone clears that zone's flag. Once both are clear,
			// stepSpeed drops to 0.
			if (ImageRenderer.pointInRect(touchX, touchY, 10, leftCenterX*2, dirW, MyActivity.designHeight - (leftCenterX*2)-50)) {
				boat.stepSpeed = 3.0F;
				flagAf = false;
			}
			if (ImageRenderer.pointInRect(touchX, touchY, rightDirX, leftCenterX*2, dirW, MyActivity.designHeight - (leftCenterX*2)-50)) {
				boat.stepSpeed = 2.0F;
				comboFlag = false;
			}
			if(!flagAf && !comboFlag) {
				boat.stepSpeed = 0.0F;
			} 
			break;
		}
	}

	/**
	 * Draws white wrapped text over eight black copies shifted 2 and 3 pixels in each axis
	 * direction, giving an outline. Lines start at baseline y, lineHeight apart.
	 */
	private void drawOutlinedText(String text, float x, float y, float maxWidth, float lineHeight, float fontSize) {
		// The save/restore pair keeps this call from leaving canvas state changed for later
		// drawing.
		ImageRenderer.canvas.save();
		String[] points = ImageRenderer.wrapText(text, maxWidth);

		short count = (short) points.length;
		paint.setTextSize(fontSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.BLACK);
		for (byte i = 0; i < count; i++) {
			ImageRenderer.canvas.drawText(points[i], x - 2, y + i * lineHeight, paint);
			ImageRenderer.canvas.drawText(points[i], x + 2, y + i * lineHeight, paint);
			ImageRenderer.canvas.drawText(points[i], x, y + 2 + i * lineHeight, paint);
			ImageRenderer.canvas.drawText(points[i], x, y - 2 + i * lineHeight, paint);
			ImageRenderer.canvas.drawText(points[i], x - 3, y + i * lineHeight, paint);
			ImageRenderer.canvas.drawText(points[i], x + 3, y + i * lineHeight, paint);
			ImageRenderer.canvas.drawText(points[i], x, y + 3 + i * lineHeight, paint);
			ImageRenderer.canvas.drawText(points[i], x, y - 3 + i * lineHeight, paint);
		}

		paint.setColor(Color.WHITE);
		for (byte i = 0; i < count; i++) {
			ImageRenderer.canvas.drawText(points[i], x, y + i * lineHeight, paint);

		}
		ImageRenderer.canvas.restore();
	}

	/**
	 * The hook is a 15x30 box at (hookX2, hookY - bubbleY2). Body boxes are tested first, then
	 * centred hit boxes. hitX/Y/Width/Height are left holding the last box tested.
	 */
	private boolean hitFish(Sprite obj) {
		FrameData[] arrayOfSS = obj.getBodyBoxes();
		if (arrayOfSS != null) {
			float hitLeft = hookX2;
			float hitTop = boat.hookY - bubbleY2;
			for (int j=0;j<arrayOfSS.length;j++) {
				obj.hitWidth = arrayOfSS[j].getWidth() * obj.scale;
				obj.hitHeight = arrayOfSS[j].getHeight() * obj.scale;
				if (obj.facing == 0) {
					obj.hitX = arrayOfSS[j].getX() * obj.scale + obj.posX;
				} else {
					// A fish with facing != 0 has its box mirrored about posX. For box x = 10,
					// width 20, scale 1 and posX 100, facing 0 spans 110..130 and mirrored spans
					// 70..90.
					obj.hitX = -arrayOfSS[j].getX() * obj.scale - obj.hitWidth + obj.posX;
				}
				obj.hitY = arrayOfSS[j].getY() * obj.scale + obj.posY;
				if (ImageRenderer.rectsOverlap(hitLeft, hitTop, 15, 30, obj.hitX, obj.hitY, obj.hitWidth, obj.hitHeight)) {
					// On a body-box hit, a fish that is not attached is struck only when
					// randomRange(0, 10) returns 0. Its position is saved at that moment.
					if (!obj.attached && ImageRenderer.randomRange(0, 10) == 0) {
						obj.struck = true;
						obj.savedX = obj.posX;
						obj.savedY = obj.posY;
					}
					return true;
				}
			}
		}
		FrameData[] hitBoxes = obj.getHitBoxes();
		if (hitBoxes != null) {
			float hitLeft = hookX2;
			float hitTop = boat.hookY - bubbleY2;
			for (int j=0;j<hitBoxes.length;j++) {
				obj.hitWidth = hitBoxes[j].getWidth() * obj.scale;
				obj.hitHeight = hitBoxes[j].getHeight() * obj.scale;
				obj.hitX = obj.posX - obj.hitWidth/2;
				obj.hitY = obj.posY - obj.hitHeight/2;
				if (ImageRenderer.rectsOverlap(hitLeft, hitTop, 15, 30, obj.hitX, obj.hitY, obj.hitWidth, obj.hitHeight)) {
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * level is reset to 1 and only state 2 raises it to 2. State 2 loads the logos once, and state
	 * 3 calls setState(3) only after every image is loaded.
	 */
	private void loadStage(byte newState) {
		level = 1;
		switch (newState) {
		case 2:
			if(boatFrames == null) {
				boatFrames = new Bitmap[2];
				boatFrames[0] = ImageRenderer.loadRawBitmap(R.drawable.mm_logo);
				boatFrames[1] = ImageRenderer.loadRawBitmap(R.drawable.tianyu_logo1);
			}
			level = 2;
			break;
		case 3:
			backgroundImages = new Bitmap[2];
			for (int i = 0; i < 2; i++) {
				backgroundImages[i] = ImageRenderer.loadImage("pic/fm_"+i);
			}
			hookFrames = new Bitmap[3];
			for (int i = 0; i < 3; i++) {
				hookFrames[i] = ImageRenderer.loadImage("pic/ui_"+i);
			}
			Bitmap[] actionImages = new Bitmap[]{
					ImageRenderer.loadImage("action/ui_5"),
					ImageRenderer.loadImage("action/ui_6"),
					ImageRenderer.loadImage("action/caozuo"),
					ImageRenderer.loadImage("action/xing")};
			drawer = ActionFile.load("action/ui.n", actionImages);
			Bitmap[] bubbleImages = new Bitmap[1];
			bubbleImages[0] =  ImageRenderer.loadImage("pic/qibao");
			bubbleAnimation = ActionFile.load("action/qipao_1.n", bubbleImages);

			// handleTouch reads images[0], [1], [2], [4] and [6], so those entries must exist
			// before touches arrive.
			images = new Bitmap[10];
			images[0] = ImageRenderer.loadImage("pic/direction");
			images[1] = ImageRenderer.loadImage("pic/suspend");
			images[2] = ImageRenderer.loadImage("pic/ui_6");
			images[3] = ImageRenderer.loadImage("pic/ui_3");
			images[4] = ImageRenderer.loadImage("pic/ui4");
			images[5] = ImageRenderer.loadImage("pic/hook");
			images[6] = ImageRenderer.loadImage("pic/number_3");
			images[7] = ImageRenderer.loadImage("pic/number_0");
			images[8] = ImageRenderer.loadImage("pic/number_1");
			images[9] = ImageRenderer.loadImage("pic/number_2");
			backBitmap = ImageRenderer.loadImage("pic/back_2");
			setState((byte) 3);
			break;
		case 6:
			loadPlayImages();
			break;
		}
	}
	
	/**
	 * Same test as hitFish, with the hook top offset by hitOffsetB.
	 */
	private boolean hitFishSecond(Sprite sS) {
		FrameData[] arrayOfSS1 = sS.getBodyBoxes();
		if (arrayOfSS1 != null) {
			float f1 = hookX2;
			float f2 = boat.hookY - hitOffsetB;
			for (int j=0;j<arrayOfSS1.length;j++) {
				sS.hitWidth = arrayOfSS1[j].getWidth() * sS.scale;
				sS.hitHeight = arrayOfSS1[j].getHeight() * sS.scale;
				if (sS.facing == 0) {
					sS.hitX = arrayOfSS1[j].getX() * sS.scale + sS.posX;
				} else {
					sS.hitX = -arrayOfSS1[j].getX() * sS.scale - sS.hitWidth + sS.posX;
				}
				sS.hitY = arrayOfSS1[j].getY() * sS.scale + sS.posY;
				if (ImageRenderer.rectsOverlap(f1, f2, 15, 30, sS.hitX, sS.hitY, sS.hitWidth, sS.hitHeight)) {
					if (!sS.attached && ImageRenderer.randomRange(0, 10) == 0) {
						sS.struck = true;
						sS.savedX = sS.posX;
						sS.savedY = sS.posY;
					}
					return true;
				}
			}
		}
		FrameData[] arrayOfSS2 = sS.getHitBoxes();
		if (arrayOfSS2 != null) {
			float f1 = hookX2;
			float f2 = boat.hookY - hitOffsetB;
			for(int i=0;i<arrayOfSS2.length;i++) {
				sS.hitWidth = arrayOfSS2[i].getWidth() * sS.scale;
				sS.hitHeight = arrayOfSS2[i].getHeight() * sS.scale;
				sS.hitX = sS.posX - sS.hitWidth /2;
				sS.hitY = sS.posY - sS.hitHeight /2;
				if (ImageRenderer.rectsOverlap(f1, f2, 15, 30, sS.hitX, sS.hitY, sS.hitWidth, sS.hitHeight)) {
					return true;
				}
			}
		}

		return false;
	}

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * Frees by the same keys loadStage used for each state, and nulls the fields so nothing keeps
	 * drawing released bitmaps.
	 */
	private void unloadStage(byte oldState) {
		switch (oldState) {
		case 2:
			releaseLogos();
			break;
		case 3:
			int i;
			for (i = 0; i < 2; i++) {
				ImageRenderer.releaseImage("pic/fm_"+i);
				backgroundImages[i] = null;
			}
			backgroundImages = null;
			for (i = 0; i < 3; i++) {
				ImageRenderer.releaseImage("pic/ui_"+i);
				hookFrames[i] = null;
			}
			hookFrames = null;

			ImageRenderer.releaseImage("action/ui_5");
			ImageRenderer.releaseImage("action/ui_6");
			ImageRenderer.releaseImage("action/caozuo");
			ImageRenderer.releaseImage("action/xing");
			drawer = null;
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
			for(i=0;i<10;i++) {
				images[i] = null;
			}
			images = null;
			ImageRenderer.releaseImage("pic/back_2");
			backBitmap = null;
			ImageRenderer.releaseImage("pic/qibao");
			bubbleAnimation = null;
			break;
		case 6:
			releasePlayImages();
			break;
		}
	}

	/**
	 * Same test as hitFish, with the hook top offset by hitOffsetC.
	 */
	private boolean hitFishThird(Sprite sS) {
		FrameData[] arrayOfSS1 = sS.getBodyBoxes();
		if (arrayOfSS1 != null) {
			float f1 = hookX2;
			float f2 = boat.hookY - hitOffsetC;
			for(int j=0;j<arrayOfSS1.length;j++) {
				sS.hitWidth = arrayOfSS1[j].getWidth() * sS.scale;
				sS.hitHeight = arrayOfSS1[j].getHeight() * sS.scale;
				if (sS.facing == 0) {
					sS.hitX = arrayOfSS1[j].getX() * sS.scale + sS.posX;
				} else {
					sS.hitX = -arrayOfSS1[j].getX() * sS.scale - sS.hitWidth + sS.posX;
				}
				sS.hitY = arrayOfSS1[j].getY() * sS.scale + sS.posY;
				if (ImageRenderer.rectsOverlap(f1, f2, 15, 30, sS.hitX, sS.hitY, sS.hitWidth, sS.hitHeight)) {
					if (!sS.attached && ImageRenderer.randomRange(0, 10) == 0) {
						sS.struck = true;
						sS.savedX = sS.posX;
						sS.savedY = sS.posY;
					}
					return true;
				}
			}
		}
		FrameData[] arrayOfSS2 = sS.getHitBoxes();
		if (arrayOfSS2 != null) {
			float f1 = hookX2;
			float f2 = boat.hookY - hitOffsetC;
			for(int i=0;i<arrayOfSS2.length;i++) {
				sS.hitWidth = arrayOfSS2[i].getWidth() * sS.scale;
				sS.hitHeight = arrayOfSS2[i].getHeight() * sS.scale;
				sS.hitX = sS.posX - sS.hitWidth/2;
				sS.hitY = sS.posY - sS.hitHeight/2;
				if (ImageRenderer.rectsOverlap(f1, f2, 15, 30, sS.hitX, sS.hitY, sS.hitWidth, sS.hitHeight)) {
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Item 10 goes to fishEffect and is not added to effects, while every other type is. Result 1
	 * enters from the left (x -200..-100) at speed 3, result 2 from the right (x 1200..1300) at
	 * speed 2, and any other result skips spawn().
	 */
	private void spawnFloatingItem(byte itemType) {
		if (itemType != 10) {
			dropItem = new EnemySprite(itemType);
			switch (ImageRenderer.randomRange(1, 3)) {
			case 1:
				dropItem.flowSpeed = 3.0F;
				dropItem.spawn(ImageRenderer.randomRange(-200, -100),
						ImageRenderer.randomRange(200, MyActivity.designHeight - 100));
				break;
			case 2:
				dropItem.flowSpeed = 2.0F;
				dropItem.spawn(ImageRenderer.randomRange(1200, 1300),
						ImageRenderer.randomRange(200, MyActivity.designHeight - 100));
				break;
			}
			effects.addElement(dropItem);
		} else {
			fishEffect = new EnemySprite(itemType);
			switch (ImageRenderer.randomRange(1, 3)) {
			case 1:
				fishEffect.flowSpeed = 3.0F;
				fishEffect.spawn(ImageRenderer.randomRange(-200, -100),
						ImageRenderer.randomRange(220, MyActivity.designHeight - 100));
				break;
			case 2:
				fishEffect.flowSpeed = 2.0F;
				fishEffect.spawn(ImageRenderer.randomRange(1200, 1300),
						ImageRenderer.randomRange(220, MyActivity.designHeight - 100));
				break;
			}
		}
	}
}
