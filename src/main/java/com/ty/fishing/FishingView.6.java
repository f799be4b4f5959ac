package com.ty.fishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.ty.action.ActionFile;
import com.ty.asset.ImageRenderer;

public final class FishingView extends SurfaceView implements SurfaceHolder.Callback,Runnable {

	public static FishingView instance;
	public static float offsetX = 0;
	public static float offsetY = 0;

	public static byte level;
	byte state;
	boolean confirmPending;
	boolean leftPressed;
	boolean centerPressed;
	boolean casting;
	boolean leftPressed2;
	boolean rightPressed;
	boolean backPressed;
	int frameCount;
	int fishIndex;
	int fishTick;
	int castState;
	float speedFactor;
	float barX;
	float barY;
	float barWidth;
	int fadeAlpha;
	boolean fadeUp;
	int dialogIndex;
	int backgroundIndex;
	byte choiceFlag;
	public boolean flagSide;
	
	Bitmap[] images;
	Bitmap backBitmap;
	Bitmap baitIcon;
	
	Bitmap blinkImage;
	Bitmap ban3Bitmap;
	String message;

	Bitmap[] boatFrames;
	Bitmap[] hookFrames;
	Bitmap[] backgroundImages;
	ActionFile drawer;
	ActionFile bubbleAnimation;

	boolean exitPressed;
	boolean saving;
	boolean bottomButtonPressed;
	public boolean running;
	byte state2;

	int level2 = 1;
	int stage = 1;
	
	public int[][] baitCosts;

	public int[] bonusTable;
	int dialogStep;
	float boatX;
	float bonusY;
	String[] helpLines;

	String contactText;

	float buttonHeight;
	float buttonSpacing;
	RectF buttonRect1;
	Path buttonPath1;

	RectF buttonRect2;
	Path buttonPath2;

	RectF buttonRect3;
	Path buttonPath3;

	float labelX;
	float labelY;
	float labelSize;
	String bonusText;
	String[] labels;
	String[] labelsAlt;
	boolean showHint;

	String caption;
	String soundName;

	float[][] hitPolygon;
	
	private SurfaceHolder surfaceHolder;
	public Paint paint;

	/**
	 * Renders one frame for the screen selected by state2. All drawing uses design coordinates,
	 * scaled to the device, and the frame is posted even if a step throws.
	 */
	private void drawFrame() {
		 
		try {

			ImageRenderer.canvas = surfaceHolder.lockCanvas();

			paint.setColor(Color.BLACK);
			ImageRenderer.canvas.drawRect(0, 0, MyActivity.designWidth,
					MyActivity.designHeight, paint);

			// This save is undone by the restore in the finally block. Every save or rotate inside
			// the cases below must be paired before that point, or the final restore pops the
			// wrong level.
			ImageRenderer.canvas.save();
			ImageRenderer.canvas.scale(MyActivity.instance.scaleX, MyActivity.instance.scaleY);

			if (MyActivity.screenType == 1) {
				// On screen type 1, nothing is drawn outside the 800x480 design area.
				ImageRenderer.canvas.clipRect(0, 0, 800, 480);

			}

			switch (state2) {

			case 1:
				ImageRenderer.canvas.save();
		 		paint.setColor(Color.BLACK);
		 		ImageRenderer.drawRect( MyActivity.designWidth, MyActivity.designHeight, paint);
		  		paint.setColor(0x66ffffff);		
		 		ImageRenderer.canvas.drawRect(0, MyActivity.designHeight-40, MyActivity.designWidth, MyActivity.designHeight, paint);
		 		
		 		// Cycles 0..6, so the loading text grows from zero to six dots and then starts
		 		// over.
		 		if(fishIndex<6){
		 			fishIndex+=1;
		 		}
		 		else{
		 			fishIndex=0;
		 		}
		  		
		 		paint.setColor(Color.WHITE);
  				switch (fishIndex) {
				case 0:ImageRenderer.drawText("加载中", MyActivity.designHeight-10, paint); break;
				case 1:ImageRenderer.drawText("加载中.", MyActivity.designHeight-10, paint); break;
				case 2:ImageRenderer.drawText("加载中..", MyActivity.designHeight-10, paint); break;
				case 3:ImageRenderer.drawText("加载中...", MyActivity.designHeight-10, paint); break;
				case 4:ImageRenderer.drawText("加载中....", MyActivity.designHeight-10, paint); break;
				case 5:ImageRenderer.drawText("加载中.....", MyActivity.designHeight-10, paint); break;
				case 6:ImageRenderer.drawText("加载中......", MyActivity.designHeight-10, paint); break;
 
				default:
					break;
				}
 		
			// Pairs with the save at the start of this case.
			ImageRenderer.canvas.restore();
		 		break;
			case 2:
				paint.setColor(Color.WHITE);
				ImageRenderer.canvas.drawRect(0, 0, MyActivity.designWidth,
						MyActivity.designHeight, paint);

				// Frames 0..29 show boatFrames[0] at full size, 30..59 show boatFrames[1] at half
				// size, and from 60 on only the white background remains.
				if (frameCount < 30) {
					ImageRenderer.canvas.save();
					ImageRenderer.canvas.scale(1, 1, MyActivity.designWidth / 2,
							MyActivity.designHeight / 2);
					ImageRenderer.drawBitmapAnchored(boatFrames[0], MyActivity.designWidth / 2,
							MyActivity.designHeight / 2, 3);
					ImageRenderer.canvas.restore();
				} else if (frameCount >= 30 && frameCount < 60) {
					ImageRenderer.canvas.save();
					ImageRenderer.canvas.scale((float) 0.5, (float) 0.5, MyActivity.designWidth / 2,
							MyActivity.designHeight / 2);
					ImageRenderer.drawBitmapAnchored(boatFrames[1], MyActivity.designWidth / 2,
							MyActivity.designHeight / 2, 3);
					ImageRenderer.canvas.restore();
				}

				break;
			case 3:
				ImageRenderer.drawBitmapClipped(backgroundImages[0], 0, 0,
						backgroundImages[0].getWidth(),
						backgroundImages[0].getHeight(), 2f, 2f, 0, 0, paint);

		 		ImageRenderer.drawBitmapClipped(backgroundImages[1], 0, 0,
						backgroundImages[1].getWidth(),
						backgroundImages[1].getHeight(), 1f, 1f, 0, 0, paint);

				// hookFrames[2] is a vertical strip of three equal slices. c is one slice height
				// plus 20, and rows are spaced by it. k and l centre hookFrames[0] over a slice.
				int a = MyActivity.designWidth / 2 - hookFrames[2].getWidth() - 50;
				int b = MyActivity.designHeight / 2 + 50;
				int c = hookFrames[2].getHeight() / 3 + 20;
				int k = (hookFrames[0].getWidth() - hookFrames[2].getWidth())
						/ 2;
				int l = (hookFrames[0].getHeight() - hookFrames[2].getHeight()
						/ 3) / 2;
				// State 0 puts the highlight on row 0 and state 2 on row 1. State 1 draws no
				// highlight.
				if (state < 3) {
					if (state == 0) {

						ImageRenderer	.drawBitmapClipped(hookFrames[0], 0, 0,
								hookFrames[0].getWidth(),
								hookFrames[0].getHeight(), 1f, 1f, a - k, b - l
										+ state * c, paint);
					}
					if (state == 2) {
						ImageRenderer.drawBitmapClipped(hookFrames[0], 0, 0,
								hookFrames[0].getWidth(),
								hookFrames[0].getHeight(), 1f, 1f, a - k, b - l
										+ (state - 1) * c, paint);
					}
				}
				for (int i = 0; i < 3; i++) {
					if (i == 0) {
						ImageRenderer.drawBitmapClipped(hookFrames[2], 0, 0
								+ hookFrames[2].getHeight() / 3 * i,
								hookFrames[2].getWidth(),
								hookFrames[2].getHeight() / 3, 1f, 1f, a, i * c
										+ b, paint);
					}
					// The third slice is drawn in row 1 ((i - 1) * c), not row 2.
					if (i == 2) {
						ImageRenderer.drawBitmapClipped(hookFrames[2], 0, 0
								+ hookFrames[2].getHeight() / 3 * 2,
								hookFrames[2].getWidth(),
								hookFrames[2].getHeight() / 3, 1f, 1f, a, (i - 1) * c
										+ b, paint);
					}

				}
			
		 		// hookFrames[1] is a horizontal strip of four frames. Frames 0, 1 and 2 are drawn
		 		// at staggered offsets from the bottom-right corner.
		 		ImageRenderer.drawBitmapClipped(hookFrames[1], 0 + hookFrames[1]
						.getWidth()
						/ 4 * 0, 0, hookFrames[1].getWidth() / 4,
						hookFrames[1].getHeight(), 1f, 1f, MyActivity.designWidth - hookFrames[1].getWidth() / 4, 
						MyActivity.designHeight - hookFrames[1].getHeight(), paint);

				ImageRenderer.drawBitmapClipped(hookFrames[1], 0 + hookFrames[1]
						.getWidth()
						/ 4 * 1, 0, hookFrames[1].getWidth() / 4,
						hookFrames[1].getHeight(), 1f, 1f,  MyActivity.designWidth - hookFrames[1].getWidth() / 4 * 1.7F,
						MyActivity.designHeight - hookFrames[1].getHeight() * 1.7F, paint);

				ImageRenderer.drawBitmapClipped(hookFrames[1], 0 + hookFrames[1]
						.getWidth()
						/ 4 * 2, 0, hookFrames[1].getWidth() / 4,
						hookFrames[1].getHeight(), 1f, 1f,  MyActivity.designWidth - hookFrames[1].getWidth() / 4,
						MyActivity.designHeight - hookFrames[1].getHeight() * 2.5F, paint);

				fishTick++;

		 		// When the bubble animation ends, it restarts at a new random spot: x between 200
		 		// and 600, y in the band from half the height to 150 below it.
		 		if (fishTick >= bubbleAnimation.actions[0].frameCount) {
					fishTick = 0;
					boatX = ImageRenderer.randomRange(200, 600);
					bonusY = ImageRenderer.randomRange(MyActivity.designHeight / 2,
							MyActivity.designHeight / 2 + 150);
				}
				bubbleAnimation.drawFrame(0, fishTick, boatX, bonusY, paint, (byte) 0);

				break;
			case 4:

				drawFrame2();
				float centerX = MyActivity.designWidth / 2;
				float centerY = MyActivity.designHeight / 3;

			 	if (showHint) {

					ImageRenderer.drawBitmapAnchored(images[14], 0.0F, MyActivity.designHeight,
							36);
	         		if(MyActivity.screenType==2){
						ImageRenderer.canvas.save();
						// The canvas is stretched ×2 vertically, so the y coordinate is halved to
						// land at centerY.
						ImageRenderer.canvas.scale(1, 2);
						ImageRenderer.drawBitmapAnchored(  ban3Bitmap, centerX/1, centerY/2, 3);
						ImageRenderer.canvas.restore();	
					}else{
						ImageRenderer.canvas.save();
						ImageRenderer.drawBitmapAnchored(  images[15], centerX, centerY, 3);
						ImageRenderer.canvas.restore();	
					}
					
				}

				// Tutorial step. Each text case shows labelsAlt[dialogStep - 1], and steps with no
				// case draw no overlay.
				switch (dialogStep) {
				case 1:
					if (dialogIndex == 0) {
						drawOutlinedText(labelsAlt[0], centerX - 135, centerY - 35, 270, 28, 25);
					} else if (dialogIndex == 1) {
						drawOutlinedText(bonusText, centerX - 135, centerY - 35, 270, 28, 25);
					}
					break;
				case 2:
					drawOutlinedText(labelsAlt[1], centerX - 135, centerY - 35, 270, 25, 25);

 					ImageRenderer.drawBitmapAnchored(images[13], 450.0F,
							350.0F, 36);

 					break;
				case 3:
					if (showHint) {
						drawOutlinedText(labelsAlt[2], centerX - 135, centerY - 35, 270, 25, 25);
					} else {
						ImageRenderer.canvas.save();
						ImageRenderer.canvas.scale(-1, 1, 700, 200);

						ImageRenderer.drawBitmapAnchored(images[13], 700.0F, 200.0F,
								36);
						ImageRenderer.canvas.restore();

					}
					break;
				case 4:
					drawOutlinedText(labelsAlt[3], centerX - 135, centerY - 35, 270, 25, 25);
					break;
				case 5:
					drawOutlinedText(labelsAlt[4], centerX - 135, centerY - 35, 270, 25, 25);
					break;
				case 6:

					if (showHint) {
						drawOutlinedText(labelsAlt[5], centerX - 135, centerY - 35, 270, 25, 25);

					}

					ImageRenderer.save();
					// 设置颜色。
					paint.setColor(Color.BLACK);
					// 设置画笔透明度
					if (fadeUp) {
						// Alpha moves by 5 per frame between 0 and 105, flipping direction one
						// frame after each bound, which gives a pulsing dark rectangle.
						if (fadeAlpha <= 100) {
							fadeAlpha += 5;
						} else {
							fadeUp = false;
						}
					} else {
						if (fadeAlpha > 0) {
							fadeAlpha -= 5;
						} else {
							fadeUp = true;
						}
					}
					paint.setAlpha(fadeAlpha);
					// 绘制矩形。
					ImageRenderer.canvas.drawRect(100, 100, MyActivity.designWidth-100, MyActivity.designHeight-100,
							paint);
					ImageRenderer.restore();

					ImageRenderer.drawBitmapAnchored(images[13], 650.0F, 200.0F,
							36);

					break;
				case 7:

					drawOutlinedText(labelsAlt[6], centerX - 135, centerY - 35, 270, 25, 25);

					ImageRenderer.canvas.save();
					ImageRenderer.canvas.rotate(-90, 750, 400);
					ImageRenderer.drawBitmapAnchored(images[13], 750.0F, 400.0F,
							36);

					ImageRenderer.canvas.restore();

					break;
				case 8:

					drawOutlinedText(labelsAlt[7], centerX - 135, centerY - 35, 270, 25, 25);

					break;
				case 9:
					drawOutlinedText(labelsAlt[8], centerX - 135, centerY - 35, 270, 25, 25);
					break;
				case 10:
					drawOutlinedText(labelsAlt[9], centerX - 135, centerY - 35, 270, 25, 25);
					break;
				case 11:
					drawOutlinedText(labelsAlt[10], centerX - 135, centerY - 35, 270, 25, 25);
					ImageRenderer.drawBitmapAnchored(images[13], 440.0F,
							460.0F, 36);

					break;
				case 12:

					drawOutlinedText(labelsAlt[11], centerX - 135, centerY - 35, 270, 25, 25);

					break;

				case 13:

					if (showHint) {
						drawOutlinedText(labelsAlt[12], centerX - 135, centerY - 35, 270, 25, 25);

					} else {

						ImageRenderer.save();
						ImageRenderer.canvas.scale(1, -1, 180, 75);
						ImageRenderer.drawBitmapAnchored(images[13], 180.0F, 75.0F, 36);
						ImageRenderer.restore();

					}

					break;

				case 15:
					drawOutlinedText(labelsAlt[14], centerX - 135, centerY - 35, 270, 25, 25);

					break;

				case 17:
					drawOutlinedText(labelsAlt[16], centerX - 135, centerY - 35, 270, 25, 25);

					break;

				case 18:

					ImageRenderer.canvas.save();
					ImageRenderer.canvas.rotate(-90, 750, 450);
					ImageRenderer.drawBitmapAnchored(images[13], 750.0F, 450.0F,
							36);

					ImageRenderer.canvas.restore();
					drawOutlinedText(labelsAlt[17], centerX - 135, centerY - 35, 270, 25, 25);
					break;

				case 19:

					ImageRenderer.canvas.save();
					ImageRenderer.canvas.rotate(-90, 750, 350);
					ImageRenderer.drawBitmapAnchored(images[13], 750.0F, 350.0F,
							36);

					ImageRenderer.canvas.restore();
					drawOutlinedText(labelsAlt[18], centerX - 135, centerY - 35, 270, 25, 25);

					break;
				case 20:
					drawOutlinedText(labelsAlt[19], centerX - 135, centerY - 35, 270, 25, 25);

					break;

				case 21:
					if (showHint) {
						drawOutlinedText(labelsAlt[20], centerX - 135, centerY - 35, 270, 25, 25);

					}

					break;
				case 22:
					drawOutlinedText(labelsAlt[21], centerX - 135, centerY - 35, 270, 25, 25);

					break;
				case 24:
					drawOutlinedText(labelsAlt[23], centerX - 135, centerY - 35, 270, 25, 25);

					break;
				case 25:
					drawOutlinedText(labelsAlt[24], centerX - 135, centerY - 35, 270, 25, 25);
					break;

				case 26:

					ImageRenderer.canvas.save();
					if (flagSide == true) {
						ImageRenderer.canvas.rotate(-90, 750, 410);
						ImageRenderer.drawBitmapAnchored(images[13], 750.0F, 410.0F,
								36);
					
					} else {
						ImageRenderer.canvas.rotate(-90, 750, 450);
						ImageRenderer.drawBitmapAnchored(images[13], 750.0F, 450.0F,
								36);
					
					}

					ImageRenderer.canvas.restore();

					drawOutlinedText(labelsAlt[25], centerX - 135, centerY - 35, 270, 25, 25);
					break;
				case 27:

					if (showHint) {
						drawOutlinedText(labelsAlt[26], centerX - 135, centerY - 35, 270, 25, 25);

					}

					break;

				case 29:
					drawOutlinedText(labelsAlt[28], centerX - 135, centerY - 35, 270, 25, 25);

					break;
				case 30:


					drawOutlinedText(labelsAlt[29], centerX - 135, centerY - 35, 270, 25, 25);
					// fall through: the next line is drawn as well
				case 31:
					drawOutlinedText(labelsAlt[30], centerX - 135, centerY - 35, 270, 25, 25);
					break;
				case 101:
					drawOutlinedText(labels[0], centerX - 135, centerY - 35, 270, 25, 25);

					break;
				case 102:
					// Alternates every 20 ticks between the normal image and a horizontally
					// mirrored copy about the screen centre.
					if ((ImageRenderer.tick%40) < 20) {
						ImageRenderer.drawBitmapAnchored(blinkImage,
								MyActivity.designWidth / 2, MyActivity.designHeight / 2,
								3);
					}

					else {
						ImageRenderer.canvas.save();
						ImageRenderer.canvas.scale(-1, 1, MyActivity.designWidth / 2, MyActivity.designHeight / 2);
						ImageRenderer.drawBitmapAnchored(blinkImage,
								MyActivity.designWidth / 2, MyActivity.designHeight / 2,
								3);
						ImageRenderer.canvas.restore();

					}
					break;

				case 103:
					drawOutlinedText(labels[1], centerX - 135, centerY - 35, 270, 25, 25);
					break;
				}

				break;
			case 5:

			 
				drawLevelScreen();
				break;
			case 6:
				drawFrame2();
				break;
			case 7:
				if (level == 10) {
					drawFrame2();
				} else {
					ImageRenderer.drawBitmapClipped(backgroundImages[0], 0, 0,
							backgroundImages[0].getWidth(),
							backgroundImages[0].getHeight(), 2f, 2f, 0, 0, paint);
					ImageRenderer.drawBitmapAnchored(images[3], 0.0F,
							MyActivity.designHeight, 36);

					// images[4] holds seven equal frames. m and n centre a frame in a 70 px slot,
					// and slots are 107 apart. With a 70 px frame, m = 502 and n = 117.
					int m = (70 - images[4].getWidth() / 7) / 2 + 502;
					int n = (70 - images[4].getWidth() / 7) / 2 + 117;
					int i = MyActivity.designHeight - images[4].getHeight();
					for (int j = 0; j < 5; j++) {
						if (j < 2) {
							ImageRenderer.drawBitmapScaled(  images[4], m
									+ j * 107, i, images[4].getWidth() / 7 * j,
									0, images[4].getWidth() / 7, images[4]
											.getHeight());
						} else if (j < 4) {
							ImageRenderer.drawBitmapScaled(  images[4], n
									+ (j - 2) * 107, i,
									images[4].getWidth() / 7 * j, 0,
									images[4].getWidth() / 7, images[4]
											.getHeight());
						}
						else {
							// The fifth slot shows frame 4, 5 or 6 depending on choiceFlag. Any
							// other value leaves the slot empty.
							switch (choiceFlag) {
							case 0:
								ImageRenderer.drawBitmapScaled(  images[4], m
										+ 107 * 2, i,
										images[4].getWidth() / 7 * 4, 0,
										images[4].getWidth() / 7, images[4]
												.getHeight());
								break;
							case 1:
								ImageRenderer.drawBitmapScaled(  images[4], m
										+ 107 * 2, i,
										images[4].getWidth() / 7 * 5, 0,
										images[4].getWidth() / 7, images[4]
												.getHeight());
								break;
							case 2:
								ImageRenderer.drawBitmapScaled(  images[4], m
										+ 107 * 2, i,
										images[4].getWidth() / 7 * 6, 0,
										images[4].getWidth() / 7, images[4]
												.getHeight());
								break;
							}

						}
					}
				}

				ImageRenderer.save();
				// 设置颜色。
				paint.setColor(Color.BLACK);
				// 设置画笔透明度
				paint.setAlpha(150);

				Canvas cc = ImageRenderer.canvas;
				 
				Path path = new Path();
				path.moveTo(0, 0);
				for (int i = 1; i < hitPolygon.length; i++) {
					path.lineTo(hitPolygon[i][0], hitPolygon[i][1]);
				}
				path.close();
				cc.drawPath(path, paint);
				 
				paint.setAlpha(255);
				ImageRenderer.canvas.restore();

				// Sprite indices 22 and up are chosen by castState.
				drawer.drawSprite(castState + 22, MyActivity.designWidth / 2, MyActivity.designHeight / 2,paint);

				if (castState == 0) {
					ImageRenderer.save();
					int f = images[0].getWidth() / 2 + 10;
					int g = MyActivity.designHeight / 2;
					// Mirrors horizontally about the button centre (f, g), so the same bitmap
					// serves as the left-hand button.
					ImageRenderer.canvas.scale(-1, 1, f, g);
					if (leftPressed2) {
						// Pressed look: scaling by 0.9 about the origin also moves the anchor, so
						// coordinates are multiplied by 10/9 to keep the centre in place. For
						// example, f = 100 becomes 111, and 111 × 0.9 ≈ 100.
						ImageRenderer.canvas.scale(0.9f, 0.9f);

						ImageRenderer.drawBitmapAnchored(images[0], f*10/9, g*10/9,
								3);
					} else {
						ImageRenderer.drawBitmapAnchored(images[0], f, g,
								3);
					}
					ImageRenderer.restore();

					drawOutlinedText(helpLines[0], 70, 345, 120, 22, 20);
					drawOutlinedText(helpLines[1], 190, 265, 120, 22, 20);

					drawOutlinedText(helpLines[2], 300, 330, 120, 22, 20);
					drawOutlinedText(helpLines[3], 450, 290, 120, 22, 20);

					drawOutlinedText(helpLines[4], 580, 350, 120, 22, 20);
					drawOutlinedText(helpLines[5], 660, 270, 120, 22, 20);
				} else if (rightPressed) {
					ImageRenderer.canvas.save();
					// Same pressed shrink as on the left button: 0.9 scale about the origin, with
					// the anchor multiplied by 10/9.
					ImageRenderer.canvas.scale(0.9f, 0.9f);
					ImageRenderer.drawBitmapAnchored(images[0], (MyActivity.designWidth - 10 - images[0]
							.getWidth() / 2)*10/9, MyActivity.designHeight / 2*10/9,
							3);
					ImageRenderer.canvas.restore();
				} else {
					ImageRenderer.drawBitmapAnchored(images[0],
							MyActivity.designWidth - 10 - images[0].getWidth() / 2, MyActivity.designHeight / 2,
							3);
				}

				// Back button centre: 10 px in from the right edge and 10 px down from the top,
				// measured to the bitmap edge.
				float d = MyActivity.designWidth	 - 10 - backBitmap.getWidth() / 2;
				float e = (backBitmap.getHeight() / 2) + 10;
				if (backPressed) {
					ImageRenderer.save();
					ImageRenderer.canvas.scale(0.9f, 0.9f);
					ImageRenderer.drawBitmapAnchored(backBitmap, d*10/9, e*10/9,
							3);
					ImageRenderer.restore();
				} else {
					ImageRenderer.drawBitmapAnchored( backBitmap, d, e,
							3);
				}

				break;
			case 8:
				ImageRenderer.drawBitmapClipped(backgroundImages[0], 0, 0,
						backgroundImages[0].getWidth(),
						backgroundImages[0].getHeight(), 2f, 2f, 0, 0, paint);

				drawer.drawSprite(32, MyActivity.designWidth / 2, MyActivity.designHeight / 2,
						paint);

				float d2 = MyActivity.designWidth - 10 - backBitmap.getWidth() / 2;
				float e2 = (backBitmap.getHeight() / 2) + 10;

				ImageRenderer.drawBitmapAnchored( backBitmap, d2, e2,
						3);

				// The clip box is 430x230 centred on the screen (215 and 115 are half of it). Text
				// scrolled outside it is hidden.
				float clipLeft = MyActivity.designWidth / 2 - 215;
				float clipTop = MyActivity.designHeight / 2 - 115;
				float w = ( 400 + 30)  ;
				float h =  ( 200 + 30) ;

				ImageRenderer.canvas.save();

				ImageRenderer.canvas.clipRect(clipLeft, clipTop, clipLeft + w, clipTop + h);

				// Scrolls the text up 2 px per frame. Once the offset passes −600 it resets to 0,
				// so the loop repeats roughly every 300 frames.
				if (speedFactor >= -600) {
					speedFactor -= 2;
				} else {
					speedFactor = 0;
				}

				boolean flag = MyActivity.optionFlag ;

				String contactLine = contactText;
				float textX = MyActivity.designWidth / 2 - 200;
				float textY = MyActivity.designHeight / 2 - 80 + speedFactor;

				drawOutlinedText(contactLine, textX, textY, 400, 35, 30);

				ImageRenderer.canvas.restore();

				break;
			case 9:

				if (level == 10) {
					drawFrame2();
				} else {
					ImageRenderer.drawBitmapClipped(backgroundImages[0], 0, 0,
							backgroundImages[0].getWidth(),
							backgroundImages[0].getHeight(), 2f, 2f, 0, 0, paint);
				}

				drawer.drawSprite(0, MyActivity.designWidth / 2, MyActivity.designHeight / 2 - 25,
						paint);

				// The confirm button uses the same 0.9 shrink with anchors scaled by 10/9.
				if (confirmPending) {
					ImageRenderer.canvas.save();
					ImageRenderer.canvas.scale(0.9f, 0.9f);
					drawer.drawSprite(1, (MyActivity.designWidth / 2)*10/9, (MyActivity.designHeight / 2 + 150)*10/9,
							paint);
					ImageRenderer.canvas.restore();
				} else {
					drawer.drawSprite(1, MyActivity.designWidth / 2, MyActivity.designHeight / 2 + 150,
							paint);
				}

				// Paths are rebuilt each frame from the current rectangles, so changes to the
				// rects take effect on the next frame.
				buttonPath1.reset();

				// A radius of half the height rounds the ends into a pill shape.
				buttonPath1.addRoundRect(buttonRect1, buttonHeight / 2, buttonHeight / 2, Path.Direction.CW);

				ImageRenderer.canvas.save();
				ImageRenderer.canvas.clipPath(buttonPath1);

				// While pressed, the sprite slides left by 10 px per frame up to labelSize. When
				// released, it slides back to 0. The clamps stop overshoot when labelSize is not a
				// multiple of 10.
				if (leftPressed) {
					if (barX < labelSize - 10) {
						barX += 10;
					} else {
						barX = labelSize;
					}
				} else {
					if (barX > 10) {
						barX -= 10;
					} else {
						barX = 0;
					}
				}

				drawer.drawSprite(2, labelX - barX, labelY, paint);

				ImageRenderer.canvas.restore();

				buttonPath2.reset();
				buttonPath2.addRoundRect(buttonRect2, (float) 16, (float) 16, Path.Direction.CW);
				ImageRenderer.canvas.save();
				ImageRenderer.canvas.clipPath(buttonPath2);

				// Same slide as the first button, for the second row one buttonSpacing lower.
				if (centerPressed) {
					if (barY < labelSize - 10) {
						barY += 10;
					} else {
						barY = labelSize;
					}
				} else {
					if (barY > 10) {
						barY -= 10;
					} else {
						barY = 0;
					}
				}

				drawer.drawSprite(2, labelX - barY, labelY + buttonSpacing,
						paint);
 
				ImageRenderer.canvas.restore();
				buttonPath3.reset();
				buttonPath3.addRoundRect(buttonRect3, (float) 16, (float) 16, Path.Direction.CW);
				ImageRenderer.canvas.save();
				ImageRenderer.canvas.clipPath(buttonPath3);
				// Same slide for the third row, two buttonSpacings lower.
				if (casting) {
					if (barWidth < labelSize - 10) {
						barWidth += 10;
					} else {
						barWidth = labelSize;
					}
				} else {
					if (barWidth > 10) {
						barWidth -= 10;
					} else {
						barWidth = 0;
					}
				}
				drawer.drawSprite(2, labelX - barWidth, labelY + buttonSpacing
						* 2, paint);
 
				ImageRenderer.canvas.restore();

				break;
			case 10:
				drawFrame2();
				drawTabs();
 				break;
			case 11:
				drawFrame2();
				drawFishList();
 				break;

			case 14:
		 		drawFrame2();
				drawer.drawSprite(30, MyActivity.designWidth / 2, MyActivity.designHeight / 2,
						paint);
				drawer.drawSprite(31, MyActivity.designWidth / 2, MyActivity.designHeight / 2 + 35,
						paint);

				drawOutlinedText(message, MyActivity.designWidth / 2 - 160, MyActivity.designHeight / 2 - 40, 400, 25, 25);
			 
				break;
			case 15:

				switch (backgroundIndex) {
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
				drawer.drawSprite(34, MyActivity.designWidth / 2, MyActivity.designHeight / 2,
						paint);

				int descriptionY = MyActivity.designHeight / 2;
				drawOutlinedText(caption, MyActivity.designWidth / 2 - 160, descriptionY, 300, 30, 30);

				ImageRenderer.canvas.drawBitmap(baitIcon, MyActivity.designWidth / 2 + 55, descriptionY - 45,
						paint);

				// This local labelX shadows the field of the same name within this case only.
				int labelX = MyActivity.designWidth / 2 + 60 + baitIcon.getWidth();
				int labelY = descriptionY - 10;

				ImageRenderer.drawBitmapScaled(images[7], labelX, labelY,
						images[7].getWidth() / 11 * 10, 0,
						images[7].getWidth() / 11, images[7].getHeight());
				// One bonus value covers every ten levels: level2 values 1..10 read index 0 and
				// 11..20 read index 1. images[7] is an 11-glyph strip, and glyph 10 is drawn just
				// before the digits.
				ImageRenderer.drawDigits(images[7],bonusTable[(level2 - 1) / 10],
						images[7].getWidth() / 11 + labelX, labelY, 11, 0);

				drawer.drawSprite(50, MyActivity.designWidth / 2 - 130, MyActivity.designHeight / 2 + 100,
						paint);
				drawer.drawSprite(51, MyActivity.designWidth / 2 + 130, MyActivity.designHeight / 2 + 100,
						paint);
				
				// Reuses d and e declared in the case 7 block, since switch cases share one scope.
				d = MyActivity.designWidth
						- 10 - backBitmap.getWidth() / 2;
				e = (backBitmap.getHeight() / 2) + 10;

				if (exitPressed) {
					ImageRenderer.save();
					ImageRenderer.canvas.scale(0.9f, 0.9f);
					ImageRenderer.drawBitmapAnchored( backBitmap, d*10/9, e*10/9,
							3);
					ImageRenderer.restore();
				} else {
					ImageRenderer.drawBitmapAnchored( backBitmap, d, e,
							3);
				}

				break;
			case 16:

				drawFrame2();
				drawer.drawSprite(29, MyActivity.designWidth / 2, MyActivity.designHeight / 2,
						paint);

				// Both buttons use the 0.9 shrink with anchors scaled by 10/9 while pressed.
				if (saving)
				{
					ImageRenderer.canvas.save();
					ImageRenderer.canvas.scale(0.9f, 0.9f);
					drawer.drawSprite(31, (MyActivity.designWidth / 2 - 130)*10/9, (MyActivity.designHeight / 2 + 100)*10/9,
							paint);
					ImageRenderer.canvas.restore();
				}
					
				else
				{
					drawer.drawSprite(31, MyActivity.designWidth / 2 - 130, MyActivity.designHeight / 2 + 100,
							paint);
				}
				if (bottomButtonPressed)
				{
					ImageRenderer.canvas.save();
					ImageRenderer.canvas.scale(0.9f, 0.9f);
					drawer.drawSprite(1, (MyActivity.designWidth / 2 + 130)*10/9, (MyActivity.designHeight / 2 + 100)*10/9,
							paint);
					ImageRenderer.canvas.restore();
				}
					
				else
				{
					drawer.drawSprite(1, MyActivity.designWidth / 2 + 130, MyActivity.designHeight / 2 + 100,
							paint);
				}

				drawOutlinedText(soundName, MyActivity.designWidth / 2 - 130, MyActivity.designHeight / 2 - 30, 260, 45, 30);
				break;

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("绘制错误!");
		} finally {

			// lockCanvas returns null while the surface is unavailable. The draw then fails and is
			// caught above, and nothing is restored or posted.
			if (ImageRenderer.canvas != null) {
				// Pops the save made right after scaling, so the next frame starts from an
				// unscaled canvas.
				ImageRenderer.canvas.restore();
				// 完成画布操作，同步数据
				surfaceHolder.unlockCanvasAndPost(ImageRenderer.canvas);

			}
		}
	}
}
