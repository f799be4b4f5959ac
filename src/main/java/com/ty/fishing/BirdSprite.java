package com.ty.fishing;

import android.graphics.Bitmap;

import com.ty.action.ActionFile;
import com.ty.asset.ImageRenderer;

public final class BirdSprite extends Sprite {
	public int state;
	public boolean flying;
	boolean visible;
	long birthTime;
	long spawnTick;
	int frame;
	boolean hit;
	boolean fleeing;
	// action drawn and flight stage: 0 dive, 1 hover, 2 sink, 3 fly off
	int phase;
	long elapsedTime;
	boolean animating;
	boolean dropping;
	int dropY;
	// 箭头
	Bitmap arrowBitmap;

	public BirdSprite() {

		atlas = ActionFile.load("action/bird.n",
				new Bitmap[] { ImageRenderer.loadImage("action/bird") });

		arrowBitmap = ImageRenderer.loadImage("pic/jiantou");
	}

	public final void respawn() {
		int index;

		hit = true;

		fleeing = false;

		// Start x is always a multiple of 40.
		index = ImageRenderer.randomRange(1, 21) * 40;
		initPosition(index);
	}

	public final void initPosition(float x) {
		screenX = x;
		baseY = 10;

		// Screen position is the world position plus the view offset.
		posX = screenX + FishingView.offsetX;
		posY = baseY + FishingView.offsetY;

		// 出生时间
		birthTime = FishingView.currentTime();
		visible = true;

		// Only results 1 and 2 set a direction. Any other value keeps the previous moveDir.
		switch (ImageRenderer.randomRange(1, 3)) {
		case 1:
			moveDir = 2;
			break;
		case 2:
			moveDir = 3;
			break;
		}
		phase = 0;
	}
}
