package com.ty.fishing;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.ty.action.ActionFile;
import java.util.Date;
import java.util.Vector;

/*
 * 游戏画面类
 */
public final class FishingView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	/**
	 * This is static, so every FishingView shares one reference. Whichever code assigns it last
	 * decides which view it points to.
	 */
	public static FishingView instance; // 游戏本身实例
	/**
	 * Static fields belong to the class, not to one view, so they keep their values while the
	 * class stays loaded, even after a new FishingView is created.
	 */
	static int bonusLevel;
	static int textIndex;
	public static int score;
	public static float offsetX;
	public static float offsetY;
	/**
	 * A byte holds -128 to 127, so storing 128 through a cast wraps to -128.
	 */
	public static byte level;
	public static Date lastTime;
	public static boolean doubleReward;
	/**
	 * This is static and not final, so code can change the limit for every view at once. It starts
	 * at 50.
	 */
	public static int fishLimit = 50;
	/**
	 * Instance fields without an initializer start at 0, false or null, so the arrays, bitmaps and
	 * sprites below stay null until assigned.
	 */
	float touchX;
	float touchY;
	byte state2;
	public int currentCount;
	boolean catchSuccess;
	boolean dialogShowing;
	float catchX;
	float caughtOffsetY;
	boolean leftPressed;
	boolean rightPressed;
	boolean minusPressed;
	boolean pullPressed;
	boolean confirmPressed;
	boolean cancelPressed;
	boolean exiting;
	boolean exitPressed;
	boolean leftCatch;
	boolean rodLocked;
	boolean menuOpen;
	boolean bonusTimerActive;
	boolean confirmPending;
	boolean autoReel;
	boolean isPaused;
	boolean bubbling;
	boolean buttonPressed;
	float barX;
	float barY;
	int fadeAlpha;
	int fishTick;
	int baitCount;
	int castState;
	float barWidth;
	boolean animating;
	boolean animating2;
	boolean comboActive;
	byte lastButton;
	byte fishType;
	boolean autoCast;
	boolean reeling;
	int cooldown;
	boolean flipped;
	boolean bubbleDone;
	boolean bubbleShown;
	boolean bonusActive;
	boolean finished;
	int bungeeTimer;
	boolean musicEnabled;
	int gameScore;
	long lastSkillTime;
	boolean mirrored;
	boolean landscape;
	boolean hit;
	public boolean catchActive;
	boolean casting;
	float windSpeed;
	float fishX;
	float fishY;
	float fishSpeed;
	float fishAngle;
	float targetX;
	float targetY;
	int depthOffset;
	boolean musicOn;
	boolean fishLoaded;
	boolean boatLoaded;
	boolean hasBoughtSpotlight;
	float gravity;
	float friction;
	float hookW;
	float animatePos;
	float oldAnimatePos;
	float hitPointB;
	float hitPointC;
	float barHeight;
	float boatStartX;
	float boatEndX;
	float hookOffsetX;
	float hookHeight;
	float oldBarY;
	float newBarY;
	float barRange;
	float hookSwayAngle;
	int bonusValue;
	boolean frameReady;
	int frame2;
	int coins2;
	int coins3;
	long caughtTime;
	boolean isLoaded;
	int dialogStep;
	int frameTime;
	int catchState;
	int castTimer;
	float barX2;
	float barY2;
	float barWidth2;
	float cellW;
	float cellH;
	float cellW2;
	int caughtPhase;
	byte boatLevel;
	float effectX;
	float effectY;
	boolean fishAttached;
	long totalPlayTime;
	int effectFrame;
	public long startTime;
	public boolean soundOn;
	boolean fading;
	public boolean gameOver;
	int bonusTimer;
	int gemCount;
	int lifeCount;
	float scrollX;
	float scrollY;
	float cloudX;
	float cloudY;
	float waveX;
	float waveY;
	float lineStartX;
	float lineStartY;
	float lineEndX;
	float lineEndY;
	int cloudIndex;
	String soundName;
	String playerName;
	int highScore;
	int fishCaught;
	int totalFish;
	int bestCombo;
	byte dropType;
	byte direction;
	EnemySprite bobberSprite;
	EnemySprite hookSprite;
	public boolean glowing;
	public boolean newCatch;
	public boolean bubbleShowing;
	int dialogIndex;
	int backgroundIndex;
	Bitmap[] backgroundImages;
	Bitmap backgroundImage;
	Bitmap backBitmap;
	Bitmap flagBitmap;
	Bitmap backgroundBitmap;
	Bitmap watermarkBitmap;
	Bitmap bubbleBitmap;
	ActionFile bubbleAnimation;
	ActionFile drawer;
	ActionFile effects4Anim;
	ActionFile coinSprite;
	ActionFile bubbleSprite;
	ActionFile flashSprite;
	ActionFile effectSprite;
	ActionFile conchAnim;
	Bitmap backBitmap1;
	Bitmap blinkImage;
	boolean levelCleared;
	EnemySprite dropItem;
	EnemySprite fishEffect;
	byte lastFishKind;
	byte fishKind;
	boolean fishCaughtFlag;
	int lifeTicks;
	int comboCount;
	int bonusPrice;
	boolean hasEffects;
	boolean bubbleSet;
	boolean particleSet;
	int frameCount;
	boolean leftCatch2;
	int stageIndex;
	int fishIndex;
	int baitIndex;
	int rodIndex;
	String tipText;
	Bitmap[] boatFrames;
	Bitmap[] images;
	Bitmap[] hookFrames;
	ActionFile fishAnim;
	ActionFile boatAnim;
	Bitmap[] scene0Bitmaps;
	Bitmap[] backgroundA;
	Bitmap[] backgroundB;
	Bitmap[] backgroundC;
	boolean bottomButtonPressed;
	boolean dialogShowing2;
	boolean leftPressed2;
	boolean animating3;
	boolean glowOn;
	boolean shaking;
	boolean dragging;
	boolean waveUp;
	boolean fadeUp;
	private Boat boat;
	private SeaMaid seaMaid;
	private FishingRod rod;
	Thread gameThread;
	public boolean running;
	/**
	 * Like state2, this is a byte and holds only -128 to 127.
	 */
	byte state;
	public int money;
	/**
	 * level2 and stage start at 1, unlike the other counters, which start at 0.
	 */
	int level2 = 1;
	int stage = 1;
	public int[] stageCounts;
	public int[][] baitCosts;
	public int[][] fishStats;
	int[] scores;
	public int[] bonusPrices;
	public int[] counts;
	public int selectedIndex;
	public int[] fishPrices;
	public int selectedFish;
	int frame;
	public int coins;
	int lives;
	boolean showHelp;
	float dragX;
	float dragY;
	String[] helpLines;
	String titleText;
	String messageText;
	float menuX;
	float menuY;
	float menuWidth;
	float menuHeight;
	float dialogX;
	float dialogY;
	float dialogWidth;
	RectF button1;
	Path path1;
	RectF button2;
	Path path2;
	RectF button3;
	Path path3;
	float panelX;
	float panelY;
	float panelWidth;
	String hintText;
	String[] debugLines;
	String[] shopLines;
	boolean bubbleFlag;
	String levelName;
	float boatX;
	float bonusY;
	int selectedItem;
	float[] waveHeights;
	float lineLength;
	String[] fishNames;
	public String[] itemNames;
	String[] tipLines;
	String[][] dialogLines;
	String rankText;
	String rewardText;
	int[] colorValues;
	float[][] bubblePositions;
	boolean fishEscaped;
	float zoomX;
	float zoomY;
	float shakeX;
	float shakeY;
	float rodX;
	float rodY;
	float rodTipX;
	float rodTipY;
	/**
	 * These are raw Vectors, so elements come back as Object and need a cast. Each single call is
	 * synchronized, but a sequence of calls, such as an iteration, is not atomic as a whole.
	 */
	private Vector effects;
	private Vector birds;
	/**
	 * Drawing on this holder's surface is only valid between the surfaceCreated and
	 * surfaceDestroyed callbacks.
	 */
	private SurfaceHolder surfaceHolder;
	/**
	 * Once set on a Canvas, a PaintFlagsDrawFilter adds or clears Paint flags for every draw on
	 * that canvas.
	 */
	PaintFlagsDrawFilter drawFilter;
	public Paint paint;
	public Paint dimPaint;
	public ColorMatrix colorMatrix;
	public Paint grayPaint;
	SoundManager menu;
	float screenScaleX;
	float screenScaleY;
}
