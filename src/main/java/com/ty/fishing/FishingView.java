/*
 * Runs the whole game on one SurfaceView. A thread started in surfaceCreated loops in run():
 * during play it advances update(), and it calls drawFrame() on every pass, sleeping so each pass
 * takes at least fishLimit milliseconds. The byte state2 picks the screen. setState records the
 * previous screen in the static level so that applyState can return to it, and
 * loadStage/unloadStage load and release the bitmaps and ActionFile sheets each screen needs.
 * Touches arrive in onTouchEvent, which scales them to design coordinates and dispatches by
 * state2, passing gameplay touches to handleTouch. Progress is written by saveGame2 and read back
 * by loadGame in the same field order.
 */
package com.ty.fishing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.ty.action.ActionFile;
import com.ty.action.FrameData;
import com.ty.asset.ImageRenderer;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Vector;


/*
 * 游戏画面类
 * Surface view that draws the fishing HUD and the fish list in design coordinates of
 * MyActivity.designWidth by designHeight.
 */
public final class FishingView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	/**
	 * Set in the constructor. update(), updateBirds and drawFrame2 reach scores, depthLevels,
	 * state2 and paint through it as well as through this.
	 */
	public static FishingView instance; // 游戏本身实例
	/**
	 * Combo level, read by update() and drawFrame2 only while two or more hooks are set. Values 2,
	 * 3 and 4 pick the effectSprite frame set and a pending bonus of 5, 10 or 20 points; update()
	 * clears it after 30 frames.
	 */
	static int bonusLevel;
	static int textIndex;
	public static int score;
	/**
	 * Horizontal shift from scene to screen coordinates. Sprites keep screenX/baseY in the
	 * 1200-wide scene and add offsetX/offsetY to get posX/posY. The mine explosion in drawHud
	 * jolts both offsets by dashPattern, and refreshShop recentres them.
	 */
	public static float offsetX;
	public static float offsetY;
	/**
	 * Screen id that state2 held before the last real change in setState. applyState jumps back to
	 * it, which is how the help, about and settings screens return to the menu or pause screen
	 * that opened them.
	 */
	public static byte level;
	public static Date lastTime;
	/**
	 * Selects the coin reward for a caught conch bubble: 100 when set, otherwise 50.
	 */
	public static boolean doubleReward;
	/**
	 * Target frame period in milliseconds for run(). It also converts the time limit: lifeTicks =
	 * coins3 * 1000 / fishLimit, so 150 seconds at 50 ms gives 3000 frames, and drawHud turns that
	 * back into seconds with lifeTicks * fishLimit / 1000.
	 */
	public static int fishLimit = 50;
	/**
	 * Last touch position in design coordinates, that is, the raw event coordinates divided by
	 * MyActivity's scaleX and scaleY.
	 */
	float touchX;
	float touchY;
	/**
	 * Progress toward the first catch goal. updateStageLabels copies it from Boat.frameTimes, and
	 * checkStageClear compares it with coinCount.
	 */
	public int currentCount;
	boolean catchSuccess;
	/**
	 * Level intro text panel. While it is set, run() stops calling update() in state 6, and a tap
	 * inside the inner area of the screen closes it.
	 */
	boolean dialogShowing;
	float catchX;
	float caughtOffsetY;
	/**
	 * Music switch on the settings screen. A leftward drag sets it and a rightward drag clears it;
	 * drawFrame slides its knob by barX, and on release music is turned off when it is set.
	 */
	boolean leftPressed;
	boolean rightPressed;
	boolean minusPressed;
	/**
	 * Press flags for the gameplay buttons. Each is set on a press inside its rectangle; on
	 * release the action runs only if the finger is still inside, and the flag is then cleared.
	 */
	boolean pullPressed;
	boolean confirmPressed;
	boolean cancelPressed;
	/**
	 * True from 10 ms to 3 s after the lightning item is used. While it holds, any visible fish
	 * inside the middle band of the screen turns on flashing, which stuns all fish.
	 */
	boolean exiting;
	boolean exitPressed;
	boolean leftCatch;
	boolean rodLocked;
	/**
	 * Whether the conch bubble can still be caught this level. startLevel sets it, and the first
	 * hook point that touches the bubble during the catch window clears it.
	 */
	boolean menuOpen;
	boolean bonusTimerActive;
	boolean confirmPending;
	/**
	 * True while the line is being lowered. update() adds 10 to reelLength each frame and clears
	 * this flag at the depth limit or once every hook point in use holds a fish. While it is false
	 * the line is wound back 20 per frame.
	 */
	boolean autoReel;
	boolean isPaused;
	boolean bubbling;
	boolean buttonPressed;
	/**
	 * Knob offsets of the three settings switches (music, sound, tilt), each from 0 to labelSize.
	 * drawFrame moves each knob 10 px per frame toward its end.
	 */
	float barX;
	float barY;
	int fadeAlpha;
	/**
	 * Frame of the main menu bubble animation. When it reaches the animation length the bubble
	 * restarts at a new random position.
	 */
	int fishTick;
	/**
	 * Score target the tutorial shows in the HUD in place of the goal: 200, 400 or 800 depending
	 * on the tutorial step, otherwise 0.
	 */
	int baitCount;
	float barWidth;
	boolean animating;
	boolean animating2;
	boolean comboActive;
	byte lastButton;
	byte fishType;
	/**
	 * Tutorial mode. It starts true and is saved, so a first run opens the tutorial. In this mode
	 * startLevel stocks every item and upgrade, there is no time limit, and the item locks are
	 * lifted.
	 */
	boolean autoCast;
	boolean reeling;
	boolean flipped;
	/**
	 * Combo score flight. drawFrame2 moves the combo effect left 40 px per frame from effectX and
	 * adds pendingScore to the level score when it arrives.
	 */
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
	/**
	 * Frames the combo display has been shown. Once it passes 30, update() resets it and
	 * bonusLevel.
	 */
	int depthOffset;
	/**
	 * Tilt steering. While set, update() takes the boat direction from MyActivity's tiltUp and
	 * tiltDown flags, and drawFrame2 hides the on-screen arrows. The settings switch, the level
	 * list mode buttons and tutorial steps 101 and 102 change it.
	 */
	boolean musicOn;
	/**
	 * Full-game activation, saved with progress and set by purchaseItem case 12. While it is
	 * false, the level list and the last tutorial step open the purchase of item 12 instead of
	 * continuing.
	 */
	boolean fishLoaded;
	/**
	 * Doubling item, saved with progress. When set, it doubles damageA and damageB, the values
	 * shown for mine and mermaid catches.
	 */
	boolean boatLoaded;
	/**
	 * Spotlight item. It narrows the dark mask to a window around the boat and changes the item
	 * offered in the level dialog. startLevel clears it outside the tutorial, so it lasts one
	 * level.
	 */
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
	/**
	 * Coins paid for the caught conch bubble; they are added to the score when its coin reaches
	 * the counter.
	 */
	int bonusValue;
	boolean frameReady;
	int frame2;
	int coins2;
	int coins3;
	long caughtTime;
	/**
	 * Pause button state. It is set on press, and while it is set run() stops advancing the shared
	 * animation tick. The pause menu's resume and quit rows clear it.
	 */
	boolean isLoaded;
	int frameTime;
	int catchState;
	int castTimer;
	float barX2;
	float barY2;
	float barWidth2;
	/**
	 * Grid unit of designWidth / 20, used for the mode buttons, the shop neighbour slots and the
	 * message OK button; bonusTimer is the matching designHeight / 20.
	 */
	float cellW;
	float cellH;
	float cellW2;
	int caughtPhase;
	/**
	 * Boat engine level from 0 to 2, saved with progress and copied into hook.speedLevel and
	 * hook.animBase.
	 */
	byte boatLevel;
	/**
	 * Screen position of the combo effect. The constructor sets it to three quarters of the width
	 * and 65 px down.
	 */
	float effectX;
	float effectY;
	/**
	 * Whether the selected bait can hold the fish being examined. update() recomputes it for each
	 * fish before testing the hook points.
	 */
	boolean fishAttached;
	long totalPlayTime;
	int effectFrame;
	public long startTime;
	public boolean soundOn;
	boolean fading;
	public boolean gameOver;
	/**
	 * Despite the name, the designHeight / 20 grid unit that pairs with cellW in touch rectangles.
	 */
	float bonusTimer;
	/**
	 * Goal for the second catch target of the current level; 0 when the level has none.
	 */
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
	String soundName;
	String playerName;
	int highScore;
	int fishCaught;
	int totalFish;
	int bestCombo;
	/**
	 * Kind chosen to replace a fish that escaped. For kinds 7 and up it keeps whatever value it
	 * already holds.
	 */
	byte dropType;
	/**
	 * Mermaid upgrade level from 0 to 2, saved with progress and copied into camera.speedLevel; it
	 * decides which fish kinds the mermaid can take.
	 */
	byte direction;
	/**
	 * Cached sprites used only to draw the target fish icons in the level dialog.
	 * updateStageLabels drops them when the dialog is closed, so the next dialog builds them for
	 * its own kinds.
	 */
	EnemySprite bobberSprite;
	EnemySprite hookSprite;
	public boolean glowing;
	/**
	 * Set when a hook point takes the conch bubble. The bubble then follows that point until it is
	 * reeled above y 100.
	 */
	public boolean newCatch;
	/**
	 * Resistance item. It blocks the kind-7 stun in update() and draws bubbleSprite at the line
	 * start; startLevel clears it outside the tutorial.
	 */
	public boolean bubbleShowing;
	/**
	 * Page within tutorial step 1; two taps move on to step 2.
	 */
	int dialogIndex;
	/**
	 * Scene 1 to 3, used for backgrounds and music; 0 draws no background. The level list and the
	 * level clear screen pick it from randomRange(1, 4).
	 */
	int backgroundIndex;
	Bitmap[] backgroundImages;
	Bitmap backgroundImage;
	Bitmap backBitmap;
	Bitmap flagBitmap;
	Bitmap backgroundBitmap;
	Bitmap watermarkBitmap;
	Bitmap bubbleBitmap;
	ActionFile bubbleAnimation;
	/**
	 * UI sprite sheet. Its sprite numbers pick the menu panels, buttons, badges and shop items.
	 */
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
	/**
	 * Newest ordinary spawn. The separate fishEffect holds the single kind-10 fish, which lives
	 * outside the effects list and is updated and drawn on its own.
	 */
	EnemySprite dropItem;
	EnemySprite fishEffect;
	byte lastFishKind;
	byte fishKind;
	/**
	 * Shows a bait hint for 2 seconds after the hook touches a fish the current bait cannot hold.
	 */
	boolean fishCaughtFlag;
	/**
	 * Frames left before time runs out. Outside the tutorial update() subtracts one per frame and
	 * switches to state 16 at zero.
	 */
	int lifeTicks;
	int comboCount;
	int bonusPrice;
	boolean hasEffects;
	boolean bubbleSet;
	boolean particleSet;
	/**
	 * Logo frames shown so far: logo 0 for frames 0 to 29 and logo 1 for frames 30 to 59, after
	 * which the main menu loads.
	 */
	int frameCount;
	boolean leftCatch2;
	int stageIndex;
	int fishIndex;
	int baitIndex;
	int rodIndex;
	String tipText;
	Bitmap[] boatFrames;
	/**
	 * HUD and panel bitmaps at fixed indices. loadStage(3) fills 10 entries and loadImages fills
	 * 19, so indices 10 to 18 exist only after loadImages.
	 */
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
	/**
	 * Boat, line and hook state. update() reads its line ends and reelLength to place the hook
	 * points; releaseLevel discards it and startLevel makes a new one.
	 */
	private Boat hook;
	/**
	 * The mermaid helper, which catches fish of the kinds allowed by its speedLevel. releaseLevel
	 * discards it.
	 */
	private SeaMaid camera;
	Thread gameThread;
	/**
	 * Game loop flag. surfaceCreated sets it, and surfaceDestroyed clears it before joining the
	 * thread.
	 */
	public boolean running;
	public int money;
	/**
	 * level2 and stage start at 1, unlike the other counters, which start at 0.
	 * Level being played, 1..30.
	 * Stage number, 1-based; stageCounts is read at level2 - 1, so it must stay at least 1.
	 */
	int level2 = 1;
	int stage = 1;
	/**
	 * Per-level progress: 0 locked, 1 open, then 2 and 3 after further clears (advanceLevel stops
	 * at 3). At 2 or more, update() requires the catch targets and bestScores instead of
	 * colorPalette, and drawLevelScreen shows a badge.
	 */
	public int[] stageCounts;
	public int[][] baitCosts;
	public int[][] fishStats;
	/**
	 * Score earned in each level during the current attempt; startLevel zeroes the entry for
	 * level2.
	 */
	int[] scores;
	public int[] bonusPrices;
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
	private Vector effects;
	private Vector birds;
	private SurfaceHolder surfaceHolder;
	PaintFlagsDrawFilter drawFilter;
	public Paint paint;
	public Paint dimPaint;
	public ColorMatrix colorMatrix;
	public Paint grayPaint;
	SoundManager menu;
	float screenScaleX;
	float screenScaleY;

    public Paint fillPaint;

    /**
     * Tutorial spawn counts, one row per scene 1 to 3, with the same column meaning as
     * stageParams.
     */
    public int[][] stageRewards;
    /**
     * Spawn counts, one row per level: column 0 common kinds, 1 larger kinds, 2 kind 7, 3 kind 8,
     * 5 kind 10 and 6 birds. startLevel does not read column 4; one kind-9 fish comes from a 30%
     * roll instead.
     */
    public int[][] stageParams;
    /**
     * Score needed for the first clear of each level. Example: level 1 needs 150.
     */
    public int[] colorPalette;
    /**
     * Score needed for later clears, once stageCounts for the level is 2 or more, together with
     * the catch targets. Example: level 1 needs 200.
     */
    public int[] bestScores;
    /**
     * Coins paid for a clear, indexed by (level2 - 1) / 10: levels 1 to 10 pay 50, 11 to 20 pay
     * 100 and 21 to 30 pay 150. The clear screen shows the same value.
     */
    public int[] bonusTable;

    boolean painting;

    String aboutText;

    String contactText;

    /**
     * Settings switch rectangles: three 76x28 boxes 90 px apart, starting 32 px right of centre
     * and 117 px above it.
     */
    float buttonWidth;

    float buttonHeight;

    float buttonSpacing;
    float buttonX;
    float buttonY;
    float button2Y;
    float button3Y;
    RectF buttonRect1;
    Path buttonPath1;
    RectF buttonRect2;
    Path buttonPath2;
    RectF buttonRect3;
    Path buttonPath3;

    float labelX;

    float labelY;

    /**
     * Distance a settings knob slides, in pixels.
     */
    float labelSize;
    String bonusText;

    String[] labels;
    String[] labelsAlt;

    boolean showHint;

    /**
     * Mine explosion frame counter. It starts at 2 and drawHud increments it each frame and reads
     * dashPattern[frameSkip - 3]. update() scores the fish in range on the one frame where it
     * equals levelData.actions[1].type - 3.
     */
    int frameSkip;
    /**
     * Screen shake offsets for the mine explosion. Each pair cancels, so after an even number of
     * steps offsetX and offsetY are back where they started.
     */
    float[] dashPattern;

    /**
     * Current top of the sliding bait menu. drawHud moves it 20 px per frame between boxY when the
     * menu is open and designHeight - 60 when it is closed.
     */
    float bottomY;
    String[] baitHints;

    String[] dialogTexts;
    String[][] labels2;
    String caption;
    /**
     * Outline of the help screen's dim overlay: the whole screen with six notches from y 419 to
     * the bottom, so the bottom buttons stay undimmed.
     */
    float[][] hitPolygon;
    /**
     * Gate for the non-coin purchases in purchaseItem; the constructor sets it.
     */
    boolean canAfford;

    /**
     * Buttons of the time out screen, 132x50 each, centred 130 px left and right of centre and 100
     * px below it, where drawFrame draws sprites 31 and 1.
     */
    float box1X;
    float box1Y;
    float box1W;
    float box1H;
    float box2X;
    float box2Y;
    float box2W;
    float box2H;

    public FishingView(Context context) {
	super(context);
	// Thirty levels, of which only the first starts open; loadGame may overwrite this from the
	// save.
	stageCounts = new int[30];
	stageCounts[0] = 1;

	stageRewards = new int[][]{
		{20, 0, 0, 0, 0, 0, 0},
		{10, 10, 0, 0, 0, 0, 0},
		{0, 0, 2, 5, 0, 1, 0},};
	stageParams = new int[][]{{20, 0, 0, 0, 0, 0, 0}, {20, 0, 0, 0, 0, 0, 0},
	{18, 2, 0, 0, 0, 0, 0}, {18, 2, 0, 0, 0, 0, 0},
	{18, 2, 0, 0, 0, 0, 0}, {18, 2, 0, 0, 0, 0, 0},
	{15, 5, 0, 0, 0, 0, 0}, {15, 5, 0, 0, 0, 0, 0},
	{15, 5, 0, 0, 0, 0, 1}, {15, 4, 1, 0, 0, 0, 1},
	{12, 8, 0, 0, 0, 0, 5}, {12, 8, 0, 0, 0, 0, 5},
	{12, 8, 0, 0, 0, 0, 5}, {8, 8, 3, 0, 0, 0, 5},
	{8, 8, 0, 3, 0, 0, 5}, {8, 8, 3, 0, 0, 0, 8},
	{8, 8, 0, 3, 0, 0, 8}, {8, 8, 2, 1, 0, 0, 8},
	{8, 6, 3, 3, 0, 0, 8}, {8, 6, 2, 3, 0, 1, 8},
	{4, 16, 0, 0, 0, 0, 8}, {4, 16, 0, 0, 0, 0, 8},
	{4, 16, 0, 0, 0, 0, 8}, {0, 14, 5, 0, 0, 1, 8},
	{0, 14, 3, 2, 0, 1, 12}, {0, 14, 2, 3, 0, 1, 12},
	{0, 8, 3, 6, 0, 1, 12}, {0, 8, 4, 6, 0, 1, 12},
	{0, 8, 6, 4, 0, 1, 12}, {0, 6, 7, 4, 0, 1, 12}
	};

	scores = new int[30];
	colorPalette = new int[]{150, 180, 210, 250, 500, 600, 1000, 1200,
		1300, 1500, 1900, 2000, 2000, 1700, 1800, 2000, 2200, 2400, 2400,
		2600, 3000, 3500, 3500, 4000, 4300, 4700, 5000, 5500, 5700, 6000};
	bestScores = new int[]{200, 230, 260, 250, 500, 600, 1100, 1200, 1300,
		1500, 1900, 2000, 2000, 1700, 1800, 2000, 2200, 2400, 2400, 2600,
		3000, 3500, 3500, 4000, 4300, 4700, 5000, 5500, 5700, 6000};
	coins2 = 0;
	bonusTable = new int[]{50, 100, 150};
	// Level time limit in seconds. startLevel turns 150 into 3000 frames, and each time purchase
	// adds 10.
	coins3 = 150;
	// timer 100 means no level cell is under the finger on the level list, cooldown -1 means no
	// pause menu row is pressed, and dialogStep 1 is the first tutorial step.
	timer = 100;
	cooldown = -1;
	dialogStep = 1;
	autoCast = true;
	boatX = 200.0F;
	// Start position of the main menu bubble; it moves to a random place each time the animation
	// restarts.
	bonusY = MyActivity.designHeight / 2;
	helpLines = new String[]{"升级可以使美人鱼能捕捉更多鱼", "可延长过关时间或将时间补满",
		"选择下钩数量可以钓上多条鱼", "炸弹可将屏幕内所有鱼收入囊中", "击晕所有鱼可用来捕捉鲨鱼",
		"选择与补充鱼饵"};
	aboutText = "游戏名称：钓鱼达人2豪华版\n游戏类型：益智类\n版本号：1.0.0\n开发商：示例工作室\n客服电话：000-0000000\n客服Email:support@studio.example\n示例工作室\n为钓鱼达人2豪华版游戏的软\n件著作权人。示例工作室\n授权示例运营商在中国大\n陆从事本游戏的商业运营。\n示例工作室同\n时负责处理本游戏运营的相关\n客户服务及技术支持。";
	contactText = "游戏名称：钓鱼达人2豪华版\n游戏类型：益智类\n版本号：1.0.0\n开发商：样例工作室\n客服电话：000-0000001\n客服Email:support@sample.example";
	buttonWidth = 76.0F;
	buttonHeight = 28.0F;
	buttonSpacing = 90.0F;
	buttonX = MyActivity.designWidth / 2 + 32;
	buttonY = MyActivity.designHeight / 2 - 117;
	button2Y = buttonY + buttonSpacing;
	button3Y = buttonY + buttonSpacing * 2.0F;
	buttonRect1 = new RectF(buttonX, buttonY, buttonX + buttonWidth,
		buttonY + buttonHeight);
	buttonPath1 = new Path();
	buttonRect2 = new RectF(buttonX, button2Y, buttonX + buttonWidth,
		button2Y + buttonHeight);
	buttonPath2 = new Path();
	buttonRect3 = new RectF(buttonX, button3Y, buttonX + buttonWidth,
		button3Y + buttonHeight);
	buttonPath3 = new Path();

	// Rest position of the knob inside the first switch. The other knobs use the same x and sit
	// buttonSpacing lower.
	labelX = buttonX + 65.0F;
	labelY = buttonY + 14.0F;
	labelSize = 51.0F;
	bonusText = "今天我父亲就要检验我的钓鱼技艺，看看我是否能够征服这片海域。";
	labels = new String[]{"游戏中您可以左右倾斜手机控制小船移动",
		"从设置菜单中可以选择另一种操作方式触屏操作。"};
	labelsAlt = new String[]{
		"我叫阿威，来自一个小渔村，我们这里只有掌握了钓鱼的本领才能够独当一面，",
		"这是父亲饲养的美人鱼，现在她是我捕鱼的好帮手。", "请按左右箭头可以控制船左右移动",
		"接下来就要学习怎么钓鱼啦。", "点击游戏箭头指向区域就可以下钩钓鱼啦。",
		"请点击这里下钩(成功钓到一条鱼，进入下一项)", "已经掌握下钩的技巧了，下边只需要瞄准水下的鱼就可以将鱼钓上来了。",
		"每次下钩都要耗费1个鱼饵，所以鱼饵一定要节约使用。", "每条鱼的分数都会不一样，尽量利用有限的鱼钩钓起分数高的鱼。",
		"什么？嫌弃不够爽快？没关系可以一次用多个鱼钩，这样不仅省时而且还有分数加成，",
		"点击箭头指向位置增加鱼钩数量(把鱼钩数量加到4，进入下一项)",
		"已经基本掌握所有钓鱼技巧了，现在需要做的就是完成老爸布置的考核内容啦。", "达到200分，即可开启下个阶段", "",
		"看来这片海域已经不能满足我啦，我现在要去更深的海域去捕鱼。", "",
		"在这里可以看到有更加大型的鱼类了。但是想要钓起大型鱼类需要更换为中级鱼饵才可以。",
		"点击箭头指向位置的鱼饵图标", "点击箭头指向位置选择中级鱼饵",
		"现在您可以亲自体验一下钓大型鱼的快感。", "达到400分，即可开启下个阶段", "您的垂钓技术已经到达炉水纯青的地步啦，", "",
		"在这里将见到更加凶猛的鱼类，需要小心啊。", "这些凶猛的鱼类需要用最高级的鱼饵才能钓起来。",
		"请您根据箭头指向位置更换高级鱼饵。", "这片海域将出现最凶猛的鱼类，您只要把握好时机，即可将他们捕获。", "",
		"哈哈看来已经征服了这片海域，接下来将独自迎接更大的挑战啦。", "您也可以时刻从游戏帮助中查看各种鱼类对应的鱼饵等级。",
		"请正版激活继续游戏！",};
	showHint = true;
	hintText = "关卡未开启";
	effectX = MyActivity.designWidth / 4 * 3;
	effectY = 65.0F;
	frameSkip = 2;
	dashPattern = new float[]{1.0F, -1.0F, 2.0F, -2.0F, -3.0F, 3.0F, -3.0F,
		3.0F, -2.0F, 2.0F, 1.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.0F};

	// The bait menu starts closed.
	bottomY = MyActivity.designHeight - 60;
	baitHints = new String[]{"需要中级鱼饵，才能钓起该种鱼.....", "需要高级鱼饵，才能钓起该种鱼.....",};

	debugLines = new String[]{"升级可以让我游的更快", "升级我会变得更加漂亮", "升级我能捕捉更大的鱼",
		"升级我将成为捕鱼高手",};

	dialogTexts = new String[]{"美人鱼可以帮助您捕捉到更多的鱼，升级更可以发挥更大的功效。",
		"大型鱼类需要使用中级鱼饵才能够捕获。", "闪电可以瞬间击晕所有的鱼，让他们束手就擒",
		"高威力的水雷，可以瞬间使所有的鱼成为您的囊中之物", "贪婪的水鸟会偷走您的战利品，要时刻注意躲避水鸟的攻击。",
		"海中最凶猛的鱼类出现了，小心他们会对捕鱼造成极大干扰，只有高级鱼饵才能捕获他们。",};

	labels2 = new String[][]{

		{"花费2000金币，即可获得" + 300 + "个中级鱼饵。",
	    "    垂钓高手们钟爱的鱼饵，能够应付大多数鱼类。",},
		{"花费" + 5000 + "金币，即可获得300个高级鱼饵。",
	    "    非常珍贵的鱼饵，是水中所有凶猛鱼类的克星。",},
		{"", "能够使美人鱼游得更快能捕捉更高级的鱼。",},
		{"", "立刻获得10个电球，电球能够将所有鱼暂时电晕，电晕后可以钓鲨鱼。",},
		{"", "立刻获得2枚水雷，水雷能够将屏幕内鱼炸死获得积分",},
		{"", "可以照亮水下，减小章鱼的干扰",}, {"", "可以无视海鸟攻击",},
		{"", "可以开启双倍积分",}, {"", "过关规定时间延长10秒",}, {"", "增加船的移动速度",},
		{"", "购买能够获得水雷1个，闪电5个，同时赠送10000金币。",},
		{"", "防止电鳗的电击",},
	};

	caption = "恭喜过关，获得";
	soundName = "    时间已用尽，是否购买时间";
	counts = new int[]{0, 0, 0, 0, 0, 1};
	hitPolygon = new float[][]{{0.0F, 0.0F},
	{0.0F, MyActivity.designHeight}, {116.0F, MyActivity.designHeight},
	{116.0F, 419.0F}, {188.0F, 419.0F}, {188.0F, MyActivity.designHeight},
	{223.0F, MyActivity.designHeight}, {223.0F, 419.0F},
	{295.0F, 419.0F}, {295.0F, MyActivity.designHeight},
	{326.0F, MyActivity.designHeight}, {326.0F, 419.0F},
	{469.0F, 419.0F}, {469.0F, MyActivity.designHeight},
	{500.0F, MyActivity.designHeight}, {500.0F, 419.0F},
	{572.0F, 419.0F}, {572.0F, MyActivity.designHeight},
	{607.0F, MyActivity.designHeight}, {607.0F, 419.0F},
	{679.0F, 419.0F}, {679.0F, MyActivity.designHeight},
	{714.0F, MyActivity.designHeight}, {714.0F, 419.0F},
	{786.0F, 419.0F}, {786.0F, MyActivity.designHeight},
	{MyActivity.designWidth, MyActivity.designHeight},
	{MyActivity.designWidth, 0.0F}, {0.0F, 0.0F},};
	canAfford = true;

	box1X = MyActivity.designWidth / 2 - 130 - 66;
	box1Y = MyActivity.designHeight / 2 + 100 - 25;
	box1W = 132.0F;
	box1H = 50.0F;
	box2X = MyActivity.designWidth / 2 + 130 - 66;
	box2Y = MyActivity.designHeight / 2 + 100 - 25;
	box2W = 132.0F;
	box2H = 50.0F;

	System.out.println("--------------MyView--------------");
	effects = new Vector();
	birds = new Vector();

	// centre the 1200x500 scene on the screen
	offsetX = (-(1200 - MyActivity.designWidth) / 2);
	// Example: with a design size of 800x480, offsetX is -200 and offsetY is -10, which puts the
	// middle of the scene in the middle of the screen.
	offsetY = -(500 - MyActivity.designHeight) / 2;

	surfaceHolder = getHolder();
	surfaceHolder.addCallback(this);
	int screenType = MyActivity.screenType;

	// Clears no flags and sets flags 3, which is Paint.ANTI_ALIAS_FLAG plus
	// Paint.FILTER_BITMAP_FLAG.
	this.drawFilter = new PaintFlagsDrawFilter(0, 3);

	this.paint = new Paint();
	this.paint.setAntiAlias(true);
	this.paint.setTextSize(30.0F);
	// The colour matrix halves red, green and blue and keeps alpha; the shop draws its
	// neighbouring items with this paint.
	this.dimPaint = new Paint();
	this.colorMatrix = new ColorMatrix();
	this.colorMatrix.reset();
	this.colorMatrix.setScale(0.5F, 0.5F, 0.5F, 1.0F);
	this.dimPaint.setColorFilter(new ColorMatrixColorFilter(this.colorMatrix));

	this.fillPaint = new Paint();
	setKeepScreenOn(true);
	setFocusable(true);
	setFocusableInTouchMode(true);
	lastTime = new Date();

	// The static instance is set before the sound loading, loadStage and loadGame below, so any
	// code reading FishingView.instance during those calls already sees this view. A later FishingView
	// replaces it.
	instance = this;
	// Sound ids 1 to 7 are loaded up front. update() and drawHud play 2 to 5, and updateBackground
	// plays 6 and 7.
	this.menu = new SoundManager(context);
	this.menu.loadSound(1);
	this.menu.loadSound(2);
	this.menu.loadSound(3);
	this.menu.loadSound(4);
	this.menu.loadSound(5);
	this.menu.loadSound(6);
	this.menu.loadSound(7);

	System.out.println(MyActivity.showLogo);
	// logo screen first, otherwise straight to the main menu
	if (MyActivity.showLogo) {
	    loadStage((byte) 2);
	    System.out.println("LoadRes(statelogo)");
	} else {
	    System.out.println("LoadRes(statemainmenu)");
	    loadStage((byte) 3);

	}
	// The save is read after loadStage, so the menu starts with constructor defaults, and the
	// saved tutorial flag, stage, counts and upgrades then replace them.
	loadGame();


	// Touch grid units used by the shop, the message screen and the mode buttons.
	this.cellW = (MyActivity.designWidth / 20);
	this.bonusTimer = (MyActivity.designHeight / 20);
    }



    byte subState;
    float buttonSize;
    float bubbleY2;
    float hitOffsetB;
    float hitOffsetC;
    float hookX2;
    String message;
    boolean unlockAnimating;
    float posX;
    float posY;

    // Each hit test checks whether the hook's box overlaps the button box placed from buttonSize.
    private boolean isMainButtonHit() {
        // The button box is 40x30 at (buttonSize - 20, buttonSize - 10). The hook box is 15x30
        // with its corner at the line-end point (hook.hookX, hook.hookY).
        float w = buttonSize;
        return ImageRenderer.rectsOverlap(hook.hookX, hook.hookY, 15.0F, 30.0F,
                                          (w - 20.0F), (w - 10.0F), 40.0F, 30.0F);
    }

    private boolean isSlot1Hit() {
        // Second hook point: x is hookX2, and y is raised by bubbleY2 (100) from hook.hookY.
        float w = buttonSize;
        return ImageRenderer.rectsOverlap(hookX2, hook.hookY - bubbleY2, 15.0F, 30.0F,
                                          (w - 20.0F), (w - 10.0F), 40.0F, 30.0F);
    }

    private boolean isSlot2Hit() {
        // Third hook point, raised by hitOffsetB (200).
        float w = buttonSize;
        return ImageRenderer.rectsOverlap(hookX2, hook.hookY - hitOffsetB, 15.0F, 30.0F,
                                          (w - 20.0F), (w - 10.0F), 40.0F, 30.0F);
    }

    private boolean isSlot3Hit() {
        // Fourth hook point, raised by hitOffsetC (300).
        float w = buttonSize;
        return ImageRenderer.rectsOverlap(hookX2, hook.hookY - hitOffsetC, 15.0F, 30.0F,
                                          (w - 20.0F), (w - 10.0F), 40.0F, 30.0F);
    }

    // Raises the current level's count up to 3; on the newest level this also unlocks the next one.
    private void advanceLevel() {
        // Frees this level's sprites first. Each caller then either starts a level with startLevel
        // or leaves for the level list.
        releaseLevel();

        // Clearing the newest open level raises its count and, below level 30, opens the next
        // level and moves stage forward; the unlock animation then plays on the level list.
        // Example: at stage 4, clearing level 4 with count 1 sets its count to 2, opens level 5
        // and makes stage 5.
        if (this.level2 == this.stage) {
            if (this.stageCounts[this.level2 - 1] < 3) {
                this.stageCounts[this.level2 - 1]++;
                if (this.level2 < 30) {
                    this.stageCounts[this.level2] = 1;
                    this.stage++;
                }
            }
            this.unlockAnimating = true;
        } else if (this.stageCounts[this.level2 - 1] < 3) {
            this.stageCounts[this.level2 - 1]++;
        }

        // Example: clearing level 12 adds bonusTable[1], which is 100 coins. The save that follows
        // keeps the new count and coins.
        this.coins2 += this.bonusTable[(this.level2 - 1) / 10];
        saveGame2();
    }

    /**
     * Returns to the screen that setState saved in level and restarts the matching music.
     */
    private void applyState() {
        this.state2 = level;
        updateBackground();
    }

    /**
     * Picks music from state2. The menu screens share one track, states 15 and 16 play a single
     * sound, and gameplay uses the track of the current scene. In state 6 with backgroundIndex 0,
     * the previous musicName plays again; all other states stop the music.
     */
    private void updateBackground() {
        switch (this.state2) {
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 11:
                this.menu.musicName = "fengmian_ui";
                this.menu.playMusic(this.menu.musicName);
                break;

            case 15:
                this.menu.playSound(6);
                break;

            case 16:
                this.menu.playSound(7);
                break;

            case 6:
                switch (this.backgroundIndex) {
                    case 1:
                        this.menu.musicName = "beijing_1";
                        break;
                    case 2:
                        this.menu.musicName = "beijing_2";
                        break;
                    case 3:
                        this.menu.musicName = "beijing_3";
                        break;
                }
                this.menu.playMusic(this.menu.musicName);
                break;

            default:
                this.menu.releaseMusic();
                break;
        }
    }

    // The record layout written here must match the one read in loadGame().
    private void saveGame2() {
        System.out.println("-------------saveGame()------------");
        FileOutputStream fos = null;
        DataOutputStream out = null;

        try {
            // The file lives in the app's private storage and is replaced on each save. Layout:
            // three booleans, stage, 30 stage counts, coins, time limit, six item counts, then two
            // bytes, 161 bytes in all.
            fos = MyActivity.instance.openFileOutput("amuckFishing_1.0", Context.MODE_PRIVATE);
            out = new DataOutputStream(fos);

            out.writeBoolean(this.fishLoaded);
            out.writeBoolean(this.autoCast);
            out.writeBoolean(this.boatLoaded);

            out.writeInt(this.stage);

            for (int i = 0; i < 30; i++) {
                out.writeInt(this.stageCounts[i]);
            }

            out.writeInt(this.coins2);
            out.writeInt(this.coins3);

            for (int i = 0; i < 6; i++) {
                out.writeInt(this.counts[i]);
            }

            out.writeByte(this.direction);
            out.writeByte(this.boatLevel);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the file written by saveGame2, field by field in the same order. On the first run the
     * file is missing, so the exception is printed and every field keeps its constructor default.
     * If reading stops early, only the fields read before that point change.
     */
    private void loadGame() {
        System.out.println("-------------readGame()------------");
        FileInputStream fis = null;
        DataInputStream in = null;

        try {
            fis = MyActivity.instance.openFileInput("amuckFishing_1.0");
            in = new DataInputStream(fis);

            this.fishLoaded = in.readBoolean();
            this.autoCast = in.readBoolean();
            this.boatLoaded = in.readBoolean();

            this.stage = in.readInt();

            for (int i = 0; i < 30; i++) {
                this.stageCounts[i] = in.readInt();
            }

            this.coins2 = in.readInt();
            this.coins3 = in.readInt();

            for (int i = 0; i < 6; i++) {
                this.counts[i] = in.readInt();
            }

            this.direction = in.readByte();
            this.boatLevel = in.readByte();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prepares a paid item in MyActivity (title, description, codes and price) and starts the
     * purchase. Items 2, 5, 6, 7, 9 and 11 can already be owned or at the top level; in that case
     * message explains why and the message screen opens instead. Items 3, 4, 8, 10 and 12 are
     * always offered.
     */
    private void selectItem(int item) {
        boolean shouldSell = false;
        this.selectedItem = item;
        MyActivity.instance.smsIndex = item;

        switch (this.selectedItem) {
            case 2:
                if (this.direction >= 2) {
                    this.message = "该场景美人鱼已升至最高级。";
                } else {
                    shouldSell = true;
                }
                MyActivity.instance.itemTitle = "升级美人鱼";
                MyActivity.instance.itemCode = "YOUR_SMS_ORDER_CODE_2";
                MyActivity.instance.itemDescription = "升级美人鱼：能够使美人鱼游得更快能捕捉更高级的鱼。点击确定将会发送一条2元短信,不含信息费.";
                MyActivity.instance.needsSms = true;
                MyActivity.instance.smsCode = "003";
                MyActivity.instance.smsNumber = "YOUR_PRODUCT_ID_2";
                MyActivity.instance.smsPrice = "2.0";
                MyActivity.payCode = "YOUR_PAYCODE_2";
                break;

            case 3:
                MyActivity.instance.itemTitle = "购买电球";
                MyActivity.instance.itemCode = "YOUR_SMS_ORDER_CODE_3";
                MyActivity.instance.itemDescription = "购买电球：立刻获得10个电球，电球能够将所有鱼暂时电晕，电晕后可以钓鲨鱼。点击确定将会发送一条2元短信,不含信息费.";
                MyActivity.instance.needsSms = true;
                MyActivity.instance.smsCode = "002";
                MyActivity.instance.smsNumber = "YOUR_PRODUCT_ID_3";
                MyActivity.instance.smsPrice = "2.0";
                MyActivity.payCode = "YOUR_PAYCODE_3";
                shouldSell = true;
                break;

            case 4:
                MyActivity.instance.itemTitle = "购买水雷";
                MyActivity.instance.itemCode = "YOUR_SMS_ORDER_CODE_4";
                MyActivity.instance.itemDescription = "购买水雷：立刻获得2枚水雷，水雷能够将屏幕内鱼炸死获得积分。点击确定将会发送一条2元短信,不含信息费.";
                MyActivity.instance.needsSms = true;
                MyActivity.instance.smsCode = "001";
                MyActivity.instance.smsNumber = "YOUR_PRODUCT_ID_4";
                MyActivity.instance.smsPrice = "2.0";
                MyActivity.payCode = "YOUR_PAYCODE_4";
                shouldSell = true;
                break;

            case 5:
                if (this.hasBoughtSpotlight) {
                    this.message = "该项已购买。";
                } else {
                    shouldSell = true;
                }
                MyActivity.instance.itemTitle = "购买探照灯";
                MyActivity.instance.itemCode = "YOUR_SMS_ORDER_CODE_5";
                MyActivity.instance.itemDescription = "购买探照灯：可以照亮水下，减小章鱼的干扰。点击确定将会发送一条2元短信,不含信息费.";
                MyActivity.instance.needsSms = true;
                MyActivity.instance.smsCode = "006";
                MyActivity.instance.smsNumber = "YOUR_PRODUCT_ID_5";
                MyActivity.instance.smsPrice = "2.0";
                MyActivity.payCode = "YOUR_PAYCODE_5";
                break;

            case 6:
                if (this.hook.isFacingLeft) {
                    this.message = "该项已购买。";
                } else {
                    shouldSell = true;
                }
                MyActivity.instance.itemTitle = "购买防护顶";
                MyActivity.instance.itemCode = "YOUR_SMS_ORDER_CODE_6";
                MyActivity.instance.itemDescription = "购买防护顶：可以无视海鸟攻击。点击确定将会发送一条2元短信,不含信息费.";
                MyActivity.instance.needsSms = true;
                MyActivity.instance.smsCode = "005";
                MyActivity.instance.smsNumber = "YOUR_PRODUCT_ID_6";
                MyActivity.instance.smsPrice = "2.0";
                MyActivity.payCode = "YOUR_PAYCODE_6";
                break;

            case 7:
                if (this.boatLoaded) {
                    this.message = "该项已购买。";
                } else {
                    shouldSell = true;
                }
                MyActivity.instance.itemTitle = "购买双倍积分";
                MyActivity.instance.itemCode = "YOUR_SMS_ORDER_CODE_7";
                MyActivity.instance.itemDescription = "购买双倍积分：可以开启双倍积分。点击确定将会发送一条4元短信,不含信息费.";
                MyActivity.instance.needsSms = true;
                MyActivity.instance.smsCode = "008";
                MyActivity.instance.smsNumber = "YOUR_PRODUCT_ID_7";
                MyActivity.instance.smsPrice = "4.0";
                MyActivity.payCode = "YOUR_PAYCODE_7";
                break;

            case 8:
                MyActivity.instance.itemTitle = "购买时间";
                MyActivity.instance.itemCode = "YOUR_SMS_ORDER_CODE_8";
                MyActivity.instance.itemDescription = "购买时间：过关规定时间延长10秒。点击确定将会发送一条2元短信,不含信息费.";
                MyActivity.instance.needsSms = true;
                MyActivity.instance.smsCode = "009";
                MyActivity.instance.smsNumber = "YOUR_PRODUCT_ID_8";
                MyActivity.instance.smsPrice = "2.0";
                MyActivity.payCode = "YOUR_PAYCODE_8";
                shouldSell = true;
                break;

            case 9:
                if (this.boatLevel >= 2) {
                    this.message = "该场景船只已升至最高级。";
                } else {
                    shouldSell = true;
                }
                MyActivity.instance.itemTitle = "升级引擎";
                MyActivity.instance.itemCode = "YOUR_SMS_ORDER_CODE_9";
                MyActivity.instance.itemDescription = "升级引擎：增加船的移动速度。点击确定将会发送一条2元短信,不含信息费.";
                MyActivity.instance.needsSms = true;
                MyActivity.instance.smsCode = "004";
                MyActivity.instance.smsNumber = "YOUR_PRODUCT_ID_9";
                MyActivity.instance.smsPrice = "2.0";
                MyActivity.payCode = "YOUR_PAYCODE_9";
                break;

            case 10:
                MyActivity.instance.itemTitle = "购买豪华大礼包";
                MyActivity.instance.itemCode = "YOUR_SMS_ORDER_CODE_10";
                MyActivity.instance.itemDescription = "购买豪华大礼包：能够获得水雷1个，闪电5个，同时赠送10000金币。点击确定将会发送一条2元短信,不含信息费.";
                MyActivity.instance.needsSms = true;
                MyActivity.instance.smsCode = "010";
                MyActivity.instance.smsNumber = "YOUR_PRODUCT_ID_10";
                MyActivity.instance.smsPrice = "2.0";
                MyActivity.payCode = "YOUR_PAYCODE_10";
                shouldSell = true;
                break;

            case 11:
                if (this.bubbleShowing) {
                    this.message = "该项已购买。";
                } else {
                    shouldSell = true;
                }
                MyActivity.instance.itemTitle = "购买电阻";
                MyActivity.instance.itemCode = "YOUR_SMS_ORDER_CODE_11";
                MyActivity.instance.itemDescription = "购买电阻：防止电鳗的电击。点击确定将会发送一条2元短信,不含信息费.";
                MyActivity.instance.needsSms = true;
                MyActivity.instance.smsCode = "007";
                MyActivity.instance.smsNumber = "YOUR_PRODUCT_ID_11";
                MyActivity.instance.smsPrice = "2.0";
                MyActivity.payCode = "YOUR_PAYCODE_11";
                break;

            case 12:
                MyActivity.instance.itemTitle = "正版关卡激活";
                MyActivity.instance.itemCode = "YOUR_SMS_ORDER_CODE_12";
                MyActivity.instance.itemDescription = "正版激活：立刻开启后续完整关卡。点击确定将会发送一条6元短信,不含信息费.";
                MyActivity.instance.needsSms = false;
                MyActivity.instance.smsCode = "000";
                MyActivity.instance.smsNumber = "YOUR_PRODUCT_ID_12";
                MyActivity.instance.smsPrice = "6.0";
                MyActivity.payCode = "YOUR_PAYCODE_12";
                shouldSell = true;
                break;
        }

        // With payUnlocked set, the result handler runs at once. Otherwise the purchase starts
        // only if payReady or payEnabled is set, and nothing happens when neither is. Items
        // outside 2 to 12 never set shouldSell and go to the message screen with whatever message
        // holds.
        if (shouldSell) {
            if (MyActivity.payUnlocked) {
                MyActivity.instance.showPayResult(item);
            } else if (MyActivity.payReady || MyActivity.payEnabled) {
                MyActivity.instance.startPayment();
            }
        } else {
            saveGame2();
            setState((byte) 14);
        }
    }
	public static byte globalState;
	boolean bonusTimer2;
	boolean flagAf;
	boolean comboFlag;
	boolean flashFrame;
	float centerX;
	float savedOffsetY;
	byte choiceFlag;
	float boxX;
	float boxY;
	boolean bonusReady;
	public boolean musicEnabledFlag;
	public boolean flagSide;
	boolean dialogOpen2;
	public int[][] stageTable;
	int counter;
	int[] counts;

	/**
	 * Gameplay touch handler for state 6 and for the tutorial steps where the player plays. A
	 * press marks the control under the finger, moves and releases update the steering arrows, and
	 * most buttons act only on a release inside the same rectangle. touchX and touchY are already
	 * in design coordinates, set by onTouchEvent.
	 */
	private void handleTouch(MotionEvent event) {
		float dirW = images[0].getWidth();
		float rightDirX = MyActivity.designWidth - images[0].getWidth() - 10;
		int frameW = 70;
		int d = (frameW - images[6].getWidth()) / 2;
		int leftCenterX = 50;
		float mermaidTouchborder, mermaidTouchY;
		// Tap area for the mermaid upgrade bubble: 100x60, centred 110 px above the mermaid, where
		// drawFrame2 draws the bubble.
		mermaidTouchborder = camera.posX - leftCenterX;
		mermaidTouchY = camera.posY - 60 - leftCenterX;
		// Button centred in a 70 px frame that starts 117 px from the left on the bottom row; a
		// release on it offers the mermaid upgrade.
		int xx = 117 + d;
		int yy = MyActivity.designHeight - images[6].getHeight() / 5 - 25;

		int buttonWidth = 65;
		int buttonHeight = 65;

		// 261 and 262 are the second finger going down and up (ACTION_POINTER_2_DOWN and
		// ACTION_POINTER_2_UP); 5 and 6 are ACTION_POINTER_DOWN and ACTION_POINTER_UP.
		switch (event.getAction()) {
		case 261: {
			int downIndex = event.getPointerCount() - 1;
			int downPointerId = event.getPointerId(downIndex);
			// Any id above 0 becomes 0 and is passed to getX and getY as a pointer index, so the
			// position always comes from the first finger.
			if (downPointerId > 0) {
				downPointerId = 0;
			}
			touchX = event.getX(downPointerId) / MyActivity.instance.scaleX;
			touchY = event.getY(downPointerId) / MyActivity.instance.scaleY;
		}
			// falls through to the press handling
		case MotionEvent.ACTION_DOWN:
		case 5:

			// While the level dialog is open it takes every press: its bottom button closes it,
			// and the item icon on the right buys the offered item.
			if (dialogOpen2) {
				if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth/2-66, MyActivity.designHeight/2+120,132,51)) {
					cancelPressed = true;
				} else if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth/2+140-50, MyActivity.designHeight/2+80-30,100,60)) {
					confirmPressed = true;
				}
			}		
			else if (dialogShowing) {

				// The intro text panel closes on any press away from the top and left edges.
				if (ImageRenderer.pointInRect(touchX, touchY, 100, 100, MyActivity.designWidth - 100, MyActivity.designHeight - 100)) {
					dialogShowing = false;
				}
			}
			else {
				// The mermaid offer opens the shop on item 2 immediately, on press.
				if(bonusReady) {
					if (ImageRenderer.pointInRect(touchX, touchY, mermaidTouchborder, mermaidTouchY-30, 100,60)) {
						selectedItem = 2;
						setState((byte) 11);
					}
				}
				if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 10 -  images[1].getWidth(),10 ,  images[1].getWidth(), images[1].getHeight())) {
					isLoaded = true;
				}
				// Bottom left corner: shop button, opened on release.
				if (ImageRenderer.pointInRect(touchX, touchY, 0, MyActivity.designHeight - 100, 100, 100)) {
					bonusTimer2 = true;
				}
				if (ImageRenderer.pointInRect(touchX, touchY, xx,yy, buttonWidth, buttonHeight)) {
					pullPressed = true;
				}
				// Bottom button at x 220: buys more time on release.
				if (ImageRenderer.pointInRect(touchX, touchY, 220, MyActivity.designHeight - 60, 70, 60)) {
					animating = true;
				}
				// The left and right halves of the 200 px box under the hook counter are minus and
				// plus, applied on release.
				if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth/2 - 100, MyActivity.designHeight - images[4].getHeight(), 100, images[4].getHeight())) {
					minusPressed = true;
				}
				if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth/2, MyActivity.designHeight - images[4].getHeight(), 100, images[4].getHeight())) {
					bubbling = true;
				}
				int x, y;
				// First item slot. Its x matches x1 in drawHud, and the next slots sit 107 and 214
				// px to the right.
				x = (frameW - images[4].getWidth()/7)/2 + leftCenterX*2 +402;
				y = MyActivity.designHeight - images[4].getHeight();
				if (ImageRenderer.pointInRect(touchX, touchY, x, y, images[4].getWidth()/7, images[4].getHeight())) {
					// The mine can be used while none is exploding, if one is owned and it is
					// unlocked (tutorial, level 7 and up, or stage above 7). centerX and
					// savedOffsetY store the boat position in scene coordinates as the blast
					// centre; update() hits fish within 300 px of it. With none owned from stage
					// 7, the purchase of item 4 opens.
					if (!musicEnabledFlag) {
						if (counts[0] > 0) {
							if (autoCast || (level2 >= 7 || stage > 7)) {
								centerX = hook.posX - offsetX;
								savedOffsetY = hook.posY - offsetY;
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
					// Lightning can run one at a time (catchActive) and is unlocked at level 5 or
					// above stage 5. lastSkillTime starts its timeline in update(): a stun window
					// from 10 ms to 3 s, with everything cleared after 4 s. With none owned from
					// stage 5, the purchase of item 3 opens.
					if (!catchActive) {
						if (counts[1] > 0) {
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
					// The bait menu toggles only while the line is fully wound in.
					if (hook.reelLength <= 20.0F) {
						if (!flagSide) {
							flagSide = true;	
						} else {
							flagSide = false;
						}
					}

				}

				// Steering arrows, ignored while the hook is stunned. dirX 2 moves left and 3
				// moves right; flagAf and comboFlag record which arrow is held.
				if (!hook.hasHook) {
					if (ImageRenderer.pointInRect(touchX, touchY, 10, leftCenterX*2, dirW, MyActivity.designHeight - (leftCenterX*2)-50)) {
						hook.dirX = 2.0F;
						flagAf = true;
					}
					if (ImageRenderer.pointInRect(touchX, touchY, rightDirX, leftCenterX*2, dirW, MyActivity.designHeight - (leftCenterX*2)-50)) {
						hook.dirX = 3.0F;
						comboFlag = true;
					}
				}
				float x2 = 85;
				float y2 = 85;
				// Casting is a press anywhere inside an 85 px inset while the line is wound in. It
				// needs one bait of the selected kind per hook, and the basic bait (choiceFlag 0)
				// is not deducted. Example: three hooks with the middle bait and only 2 left opens
				// the shop on item 0 instead.
				if (hook.reelLength <= 20.0F) {
					if (ImageRenderer.pointInRect(touchX, touchY, x2, y2, MyActivity.designWidth - x2*2, MyActivity.designHeight - y2*2)) {
						if (counts[choiceFlag + 2] >= counts[5]) {
							// No new cast while the line is lowering or while the line-end point
							// still holds a fish.
							if (!autoReel && !hook.flagB) {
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

				// The open bait menu lists the two baits other than the current one. Its top row
				// is the middle bait when the basic bait is selected and the basic bait otherwise;
				// its second row is the top bait, or the middle bait when the top bait is
				// selected. Choosing an empty bait opens its purchase.
				if (flagSide) {
					if (hook.reelLength <= 20.0F) {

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
		// The two tests overwrite each other: the result is left inside the left strip, right
		// inside the right strip and stop elsewhere. Sliding onto an arrow without pressing it
		// first stops the boat, because the matching flag is only set on a press.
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
				hook.dirX = 3.0F;
				flagAf = false;
			}
			if (!ImageRenderer.pointInRect(touchX, touchY, rightDirX, leftCenterX*2, dirW, MyActivity.designHeight - (leftCenterX*2)-50)) {
				hook.dirX = 2.0F;
				comboFlag = false;
			}
			if(!flagAf && !comboFlag) {
				hook.dirX = 0.0F;
			} 
			break;
		// The second finger's position is read and dropped; the release handling below uses the
		// last stored touch.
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
			// Dialog buttons act on release. Cancel just closes the dialog; confirm closes it and
			// buys selectedItem, with paid items going through selectItem and the two coin baits
			// through purchaseItem.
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
			if (isLoaded) {
				if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 10 -  images[1].getWidth(),10 ,  images[1].getWidth(), images[1].getHeight())) {
					setState((byte) 10);
				}
			}
			if (bonusTimer2) {
				if (ImageRenderer.pointInRect(touchX, touchY, 0, MyActivity.designHeight - 100, 100, 100)) {
					// The shop opens on the last viewed item, and a value above 11 goes back to
					// item 0.
					if (selectedItem > 11) selectedItem = 0;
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
					// The hook count changes only while the line is wound in, and stays within 1
					// to 4.
					if (counts[5] > 1 && hook.reelLength == 20.0F) {
						counts[5]--;
					}
				}
				minusPressed = false;
			}
			if (bubbling) {
				if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth/2, MyActivity.designHeight - images[4].getHeight(), 100, images[4].getHeight())) {
					if (counts[5] < 4 && hook.reelLength == 20.0F) {
						counts[5]++;
					}
				}
				bubbling = false;
			}
			// Lifting inside an arrow strip clears that arrow's flag, and the boat stops once
			// neither arrow is held.
			if (ImageRenderer.pointInRect(touchX, touchY, 10, leftCenterX*2, dirW, MyActivity.designHeight - (leftCenterX*2)-50)) {
				hook.dirX = 3.0F;
				flagAf = false;
			}
			if (ImageRenderer.pointInRect(touchX, touchY, rightDirX, leftCenterX*2, dirW, MyActivity.designHeight - (leftCenterX*2)-50)) {
				hook.dirX = 2.0F;
				comboFlag = false;
			}
			if(!flagAf && !comboFlag) {
				hook.dirX = 0.0F;
			} 
			break;
		}
	}

	/**
	 * Draws wrapped text with a dark outline: eight black copies shifted 2 and 3 px in each
	 * direction, then white on top, with lineHeight between lines. It leaves paint bold, white and
	 * at fontSize, so later drawing that needs another colour or size must set it again.
	 */
	private void drawOutlinedText(String text, float x, float y, float maxWidth, float lineHeight, float fontSize) {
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
	 * Tests the second hook point, a 15x30 box at (hookX2, hook.hookY - bubbleY2), against the
	 * sprite's body boxes and then its hit boxes. Body boxes are mirrored when facing is not 0: a
	 * box with x 10 and width 30 at scale 1, on a fish at posX 100, covers 110 to 140 when facing
	 * 0 and 60 to 90 otherwise. The last box tested stays in boxX to boxH.
	 */
	private boolean hitFish(Sprite obj) {
		FrameData[] arrayOfSS = obj.getBodyBoxes();
		if (arrayOfSS != null) {
			float hitLeft = hookX2;
			float hitTop = hook.hookY - bubbleY2;
			for (int j=0;j<arrayOfSS.length;j++) {
				obj.boxW = arrayOfSS[j].getWidth() * obj.scale;
				obj.boxH = arrayOfSS[j].getHeight() * obj.scale;
				if (obj.facing == 0) {
					obj.boxX = arrayOfSS[j].getX() * obj.scale + obj.posX;
				} else {
					obj.boxX = -arrayOfSS[j].getX() * obj.scale - obj.boxW + obj.posX;
				}
				obj.boxY = arrayOfSS[j].getY() * obj.scale + obj.posY;
				if (ImageRenderer.rectsOverlap(hitLeft, hitTop, 15, 30, obj.boxX, obj.boxY, obj.boxW, obj.boxH)) {
					// An unclaimed fish hit through a body box gets the perfect effect when
					// randomRange(0, 10) returns 0; drawFrame2 plays it once the fish is on the
					// hook.
					if (!obj.claimed && ImageRenderer.randomRange(0, 10) == 0) {
						obj.hitFlag = true;
						obj.hitX = obj.posX;
						obj.hitY = obj.posY;
					}
					return true;
				}
			}
		}
		// Hit boxes are centred on the sprite position and never start the effect.
		FrameData[] hitBoxes = obj.getHitBoxes();
		if (hitBoxes != null) {
			float hitLeft = hookX2;
			float hitTop = hook.hookY - bubbleY2;
			for (int j=0;j<hitBoxes.length;j++) {
				obj.boxW = hitBoxes[j].getWidth() * obj.scale;
				obj.boxH = hitBoxes[j].getHeight() * obj.scale;
				obj.boxX = obj.posX - obj.boxW/2;
				obj.boxY = obj.posY - obj.boxH/2;
				if (ImageRenderer.rectsOverlap(hitLeft, hitTop, 15, 30, obj.boxX, obj.boxY, obj.boxW, obj.boxH)) {
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Loads one screen's resources. state2 is set to 1 first, so drawFrame shows the loading text.
	 * Case 3 ends in setState(3), which records 1 as the previous screen; case 6 goes through
	 * loadImages, which moves on to the tutorial or the level list.
	 */
	private void loadStage(byte newState) {
		state2 = 1;
		switch (newState) {
		case 2:
			// Logo bitmaps are loaded once and dropped by releaseStageFrames.
			if(boatFrames == null) {
				boatFrames = new Bitmap[2];
				boatFrames[0] = ImageRenderer.loadRawBitmap(R.drawable.mm_logo);
				boatFrames[1] = ImageRenderer.loadRawBitmap(R.drawable.tianyu_logo1);
			}
			state2 = 2;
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
			loadImages();
			break;
		}
	}
	
	/**
	 * Same test as hitFish, for the third hook point, hitOffsetB (200) px above the line end.
	 */
	private boolean hitFishSecond(Sprite sS) {
		FrameData[] arrayOfSS1 = sS.getBodyBoxes();
		if (arrayOfSS1 != null) {
			float f1 = hookX2;
			float f2 = hook.hookY - hitOffsetB;
			for (int j=0;j<arrayOfSS1.length;j++) {
				sS.boxW = arrayOfSS1[j].getWidth() * sS.scale;
				sS.boxH = arrayOfSS1[j].getHeight() * sS.scale;
				if (sS.facing == 0) {
					sS.boxX = arrayOfSS1[j].getX() * sS.scale + sS.posX;
				} else {
					sS.boxX = -arrayOfSS1[j].getX() * sS.scale - sS.boxW + sS.posX;
				}
				sS.boxY = arrayOfSS1[j].getY() * sS.scale + sS.posY;
				if (ImageRenderer.rectsOverlap(f1, f2, 15, 30, sS.boxX, sS.boxY, sS.boxW, sS.boxH)) {
					if (!sS.claimed && ImageRenderer.randomRange(0, 10) == 0) {
						sS.hitFlag = true;
						sS.hitX = sS.posX;
						sS.hitY = sS.posY;
					}
					return true;
				}
			}
		}
		FrameData[] arrayOfSS2 = sS.getHitBoxes();
		if (arrayOfSS2 != null) {
			float f1 = hookX2;
			float f2 = hook.hookY - hitOffsetB;
			for(int i=0;i<arrayOfSS2.length;i++) {
				sS.boxW = arrayOfSS2[i].getWidth() * sS.scale;
				sS.boxH = arrayOfSS2[i].getHeight() * sS.scale;
				sS.boxX = sS.posX - sS.boxW /2;
				sS.boxY = sS.posY - sS.boxH /2;
				if (ImageRenderer.rectsOverlap(f1, f2, 15, 30, sS.boxX, sS.boxY, sS.boxW, sS.boxH)) {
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
	 * Releases what loadStage loaded for the same id, through the same asset paths, and nulls the
	 * fields, so that screen needs loadStage again before it is drawn.
	 */
	private void unloadStage(byte oldState) {
		switch (oldState) {
		case 2:
			releaseStageFrames();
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
			releaseImages();
			break;
		}
	}

	/**
	 * Same test as hitFish, for the fourth hook point, hitOffsetC (300) px above the line end.
	 */
	private boolean hitFishThird(Sprite sS) {
		FrameData[] arrayOfSS1 = sS.getBodyBoxes();
		if (arrayOfSS1 != null) {
			float f1 = hookX2;
			float f2 = hook.hookY - hitOffsetC;
			for(int j=0;j<arrayOfSS1.length;j++) {
				sS.boxW = arrayOfSS1[j].getWidth() * sS.scale;
				sS.boxH = arrayOfSS1[j].getHeight() * sS.scale;
				if (sS.facing == 0) {
					sS.boxX = arrayOfSS1[j].getX() * sS.scale + sS.posX;
				} else {
					sS.boxX = -arrayOfSS1[j].getX() * sS.scale - sS.boxW + sS.posX;
				}
				sS.boxY = arrayOfSS1[j].getY() * sS.scale + sS.posY;
				if (ImageRenderer.rectsOverlap(f1, f2, 15, 30, sS.boxX, sS.boxY, sS.boxW, sS.boxH)) {
					if (!sS.claimed && ImageRenderer.randomRange(0, 10) == 0) {
						sS.hitFlag = true;
						sS.hitX = sS.posX;
						sS.hitY = sS.posY;
					}
					return true;
				}
			}
		}
		FrameData[] arrayOfSS2 = sS.getHitBoxes();
		if (arrayOfSS2 != null) {
			float f1 = hookX2;
			float f2 = hook.hookY - hitOffsetC;
			for(int i=0;i<arrayOfSS2.length;i++) {
				sS.boxW = arrayOfSS2[i].getWidth() * sS.scale;
				sS.boxH = arrayOfSS2[i].getHeight() * sS.scale;
				sS.boxX = sS.posX - sS.boxW/2;
				sS.boxY = sS.posY - sS.boxH/2;
				if (ImageRenderer.rectsOverlap(f1, f2, 15, 30, sS.boxX, sS.boxY, sS.boxW, sS.boxH)) {
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Spawns one fish of the given kind off screen. randomRange(1, 3) picks the side: case 1
	 * starts 100 to 200 px left of the scene moving right (dirX 3), case 2 starts at x 1200 to
	 * 1300 moving left (dirX 2). The depth is random, from y 200 (220 for kind 10) to 100 px above
	 * the bottom. Kind 10 replaces fishEffect instead of joining effects, so only one exists at a
	 * time.
	 */
	private void spawnFloatingItem(byte itemType) {
		if (itemType != 10) {
			dropItem = new EnemySprite(itemType);
			switch (ImageRenderer.randomRange(1, 3)) {
			case 1:
				dropItem.dirX = 3.0F;
				dropItem.spawn(ImageRenderer.randomRange(-200, -100),
						ImageRenderer.randomRange(200, MyActivity.designHeight - 100));
				break;
			case 2:
				dropItem.dirX = 2.0F;
				dropItem.spawn(ImageRenderer.randomRange(1200, 1300),
						ImageRenderer.randomRange(200, MyActivity.designHeight - 100));
				break;
			}
			effects.addElement(dropItem);
		} else {
			fishEffect = new EnemySprite(itemType);
			switch (ImageRenderer.randomRange(1, 3)) {
			case 1:
				fishEffect.dirX = 3.0F;
				fishEffect.spawn(ImageRenderer.randomRange(-200, -100),
						ImageRenderer.randomRange(220, MyActivity.designHeight - 100));
				break;
			case 2:
				fishEffect.dirX = 2.0F;
				fishEffect.spawn(ImageRenderer.randomRange(1200, 1300),
						ImageRenderer.randomRange(220, MyActivity.designHeight - 100));
				break;
			}
		}
	}
  public int coinValue2;
  boolean confirmOpen;
  boolean centerPressed;
  boolean pending;
  boolean autoOpen;
  boolean paused;
  boolean touching;
  boolean hintShown;
  boolean flashing;
  float boatX2;
  float boatY;
  float bubbleX;
  float bubbleY;
  int conchPhase;
  float bubbleX2;
  int caughtType;
  public boolean bonusEnabled;
  int bonusX;
  int bonusY2;
  float hookSize;
  float lineWidth;
  float fishSize;
  float boatWidth;
  float boatHeight;
  float pathX1;
  float pathX2;
  float depthScale;
  float depthOffset2;
  int depthLevels;
  int catchRepeat;
  int catchPhase;
  ActionFile levelData;
  int boatFrame;
  int bonusDy;
  int bonusSlope;
  float x;
  float y;

  /**
   * One frame of gameplay. It counts down time, runs the item timers, moves the boat and line, and
   * places the hook points along the line. It then walks the fish list for catches by hooks,
   * mermaid, mine and the kind-10 fish, updates sprites, the conch bubble and birds, and checks
   * whether the level is cleared. The hook points must be computed before the fish loop, because
   * every catch test and every carried fish reads them.
   */
  private void update() {
    // The tutorial has no time limit; elsewhere one frame is taken off per update, and the time
    // out screen opens at zero.
    if (autoCast) lifeTicks = 0;
    else {
      lifeTicks -= 1;
      if (lifeTicks <= 0) {
        setState((byte)16);
      }
    }

    // A kind-7 fish stuns the hook (hasHook); after 3000 ms the hook is released and lowering
    // stops.
    if ((hook.hasHook) && (currentTime() - hook.lastTime >= 3000L)) {
      hook.hasHook = false;
      autoReel = false;
    }
    if (flashFrame) {
      // Lightning timeline measured from lastSkillTime. From 10 ms to 3 s, fish entering the band
      // are stunned; from 3 to 4 s the stun holds without adding new ones; after 4 s the stun and
      // the animation end so the item can be used again. Example: at 3500 ms exiting is false but
      // flashing still holds.
      if ((currentTime() - lastSkillTime >= 10L) && (currentTime() - lastSkillTime <= 3000L))
        exiting = true;
      else if (currentTime() - lastSkillTime > 3000L) {
        exiting = false;
        if (currentTime() - lastSkillTime >= 4000L) {
          flashing = false;
          catchActive = false;
          flashFrame = false;
          catchRepeat = 0;
          catchPhase = 0;
        }
      }
    }

    // The combo display lasts 31 frames. For combo levels above 1 it then launches the score
    // flight from the effect position.
    if ((counts[5] >= 2) && (bonusLevel > 0)) {
      depthOffset += 1;
      if (depthOffset > 30) {
        if (bonusLevel > 1) {
          bubbleDone = true;
          boatX2 = effectX;
          boatY = effectY;
        }
        bonusLevel = 0;
        depthOffset = 0;
      }
    }

    if (musicOn)
    {
      if (MyActivity.instance.tiltUp) {
        hook.dirX = 2.0F;
      } else if (MyActivity.instance.tiltDown) {
        hook.dirX = 3.0F;
      } else {
        hook.dirX = 0.0F;
      }
    }

    // The boat moves only while the hook is not stunned; the line is updated every frame.
    if (hook.hasHook == false) hook.update();
    hook.updateLine();
    if (hook.hasHook == false) {
      // Lowering adds 10 per frame until the deepest hook point passes 350. With one hook the line
      // stops once past 350 (at 360); with k hooks it stops at 350 plus 100, 200 or 300. Example:
      // three hooks go from 20 to 550 in 53 frames.
      if (autoReel) {
        switch (counts[5])
        {
        case 1:
          if (hook.reelLength > 350.0F) autoReel = false; else
            hook.reelLength += 10.0F;
          break;
        case 2:
          if (hook.reelLength < 350.0F + bubbleY2) hook.reelLength += 10.0F; else
            autoReel = false;
          break;
        case 3:
          if (hook.reelLength < 350.0F + hitOffsetB) hook.reelLength += 10.0F; else
            autoReel = false;
          break;
        case 4:
          if (hook.reelLength < 350.0F + hitOffsetC) hook.reelLength += 10.0F; else {
            autoReel = false;
          }
          break;
        }
      } else {
        // Winding in removes 20 per frame. At 20 or less the line snaps to 20 and all catch flags
        // clear, freeing every hook point for the next cast; a hook count outside 1 to 4 leaves
        // the line alone.
        switch (counts[5])
        {
        case 1:
          if (hook.reelLength <= 20.0F) {
            hook.reelLength = 20.0F;
            hook.isBig = false; hook.flagB = false; hook.flagC = false; hook.flagD = false; hook.flagE = false;
          }
          else hook.reelLength -= 20.0F;
          break;
        case 2:
          if (hook.reelLength <= 20.0F) {
            hook.reelLength = 20.0F;
            hook.isBig = false; hook.flagB = false; hook.flagC = false; hook.flagD = false; hook.flagE = false;
          }
          else hook.reelLength -= 20.0F;
          break;
        case 3:
          if (hook.reelLength <= 20.0F) {
            hook.reelLength = 20.0F;
            hook.isBig = false; hook.flagB = false; hook.flagC = false; hook.flagD = false; hook.flagE = false;
          }
          else hook.reelLength -= 20.0F;
          break;
        case 4:
          if (hook.reelLength <= 20.0F) {
            hook.reelLength = 20.0F;
            hook.isBig = false; hook.flagB = false; hook.flagC = false; hook.flagD = false; hook.flagE = false;
          }
          else hook.reelLength -= 20.0F;
          break;
        }
      }
    }
    // With the boat still, the rope sway eases back to 0 by 3 per frame.
    if (hook.dirX == 0.0F) {
      if (hook.ropeOffset > 3.0F)
        hook.ropeOffset -= 3.0F;
      else if (hook.ropeOffset < -3.0F)
        hook.ropeOffset += 3.0F;
      else {
        hook.ropeOffset = 0.0F;
      }
    }
    // Direction of the line per unit length: (dx, |dy|) / reelLength. A horizontal line gives (0,
    // 0) and a vertical one (0, 1). The absolute value keeps the hooks below the line start.
    float dxNorm;
    float dyNorm;
    if (hook.lineStartY == hook.lineEndY) {
      dxNorm = 0.0F;
      dyNorm = 0.0F;
    } else if (hook.lineStartX == hook.lineEndX) {
      dxNorm = 0.0F;
      dyNorm = 1.0F;
    } else {
      dxNorm = (hook.lineEndX - hook.lineStartX) / hook.reelLength;
      dyNorm = Math.abs((hook.lineEndY - hook.lineStartY) / hook.reelLength);
    }
    // Offsets of the hook points along the fishing line
    targetX = 20.0F * dxNorm;
    hookSize = 20.0F * dyNorm;
    targetY = hook.reelLength * dxNorm;
    lineWidth = hook.reelLength * dyNorm;
    gravity = (hook.reelLength - bubbleY2) * dxNorm;
    fishSize = (hook.reelLength - bubbleY2) * dyNorm;
    friction = (hook.reelLength - hitOffsetB) * dxNorm;
    boatWidth = (hook.reelLength - hitOffsetB) * dyNorm;
    windSpeed = (hook.reelLength - hitOffsetC) * dxNorm;
    boatHeight = (hook.reelLength - hitOffsetC) * dyNorm;

    // Hook points as screen positions: (pathX1, fishX) 20 px along the line, (pathX2, fishY) at
    // its end, and (hookX2, fishSpeed), (depthScale, fishAngle) and (depthOffset2, bubbleX2) 100,
    // 200 and 300 px back from the end. Example: a vertical line from y 160 with reelLength 400
    // puts them at y 180, 560, 460, 360 and 260.
    pathX1 = (hook.lineStartX + targetX);
    fishX = (hook.lineStartY + hookSize);

    pathX2 = (hook.lineStartX + targetY);
    fishY = (hook.lineStartY + lineWidth);

    hookX2 = (hook.lineStartX + gravity);
    fishSpeed = (hook.lineStartY + fishSize);

    depthScale = (hook.lineStartX + friction);
    fishAngle = (hook.lineStartY + boatWidth);

    depthOffset2 = (hook.lineStartX + windSpeed);
    bubbleX2 = (hook.lineStartY + boatHeight);

    // Per fish: bait and mermaid compatibility, kind-10 collisions, mine hits, lightning, the
    // mermaid catch, the hook catch, the carried fish position and replacement of an escaped fish.
    for (int i = 0; i < effects.size(); i++) {
      EnemySprite enemy = (EnemySprite)effects.elementAt(i);

      // Kinds each bait can hold: the top bait takes kinds below 10, the middle bait kinds below 7
      // plus 9, and the basic bait kinds below 4 plus 9.
      if (choiceFlag == 2) {
        if (enemy.type < 10) fishAttached = true; else
          fishAttached = false;
      }
      else if (choiceFlag == 1) {
        if ((enemy.type >= 7) && (enemy.type != 9)) fishAttached = false; else
          fishAttached = true;
      }
      else if (choiceFlag == 0) {
        if ((enemy.type >= 4) && (enemy.type != 9)) fishAttached = false; else {
          fishAttached = true;
        }
      }

      // The mermaid uses the same rule, with its upgrade level in place of the bait.
      if (camera.speedLevel == 2) {
          if (enemy.type < 10) camera.facingFlag = true; else
            camera.facingFlag = false;
      }
      else if (camera.speedLevel == 1) {
        if ((enemy.type >= 7) && (enemy.type != 9)) camera.facingFlag = false; else
          camera.facingFlag = true;
      }
      else if (camera.speedLevel == 0) {
        if ((enemy.type >= 4) && (enemy.type != 9)) camera.facingFlag = false; else {
          camera.facingFlag = true;
        }
      }

      // The kind-10 fish knocks other fish away. When one of its hit boxes overlaps one of the
      // fish's centred hit boxes, that fish resets, sound 5 plays and a 300 ms pause (phase 1)
      // starts. It is skipped while fish are stunned or while it is on a hook (dirX 1), and the
      // target box is stored in its own box fields.
      if ((fishEffect != null) && (fishEffect.visible) && (fishEffect.dirX != 1.0F) && (!flashing)) {
        switch (fishEffect.phase)
        {
        case 0:
          boolean overlap = false;
          Sprite movingSprite = fishEffect;

          FrameData[] sourceBoxes = movingSprite.getHitBoxes();
          FrameData[] targetBoxes = enemy.getHitBoxes();

          if ((targetBoxes != null) && (sourceBoxes != null))
          {
            outerLoop:
            for (int srcIdx = 0; srcIdx < sourceBoxes.length; srcIdx++) {
              float sw = sourceBoxes[srcIdx].getWidth() * movingSprite.scale;
              float sh = sourceBoxes[srcIdx].getHeight() * movingSprite.scale;
              float sx = movingSprite.facing == 1 ? movingSprite.posX : movingSprite.posX - sw;
              float sy = movingSprite.posY - sh / 2.0F;

              for (int tgtIdx = 0; tgtIdx < targetBoxes.length; tgtIdx++) {
                movingSprite.boxW = targetBoxes[tgtIdx].getWidth() * enemy.scale;
                movingSprite.boxH = targetBoxes[tgtIdx].getHeight() * enemy.scale;
                movingSprite.boxX = enemy.posX - movingSprite.boxW / 2.0F;
                movingSprite.boxY = enemy.posY - movingSprite.boxH / 2.0F;

                if (ImageRenderer.rectsOverlap(sx, sy, sw, sh, movingSprite.boxX, movingSprite.boxY, movingSprite.boxW, movingSprite.boxH))
                {
                  overlap = true;
                  break outerLoop;
                }
              }
            }
          }

          if (overlap) {
            fishEffect.phase = 1;
            fishEffect.markTime();

            enemy.reset();

            menu.playSound(5); } break;
        case 1:
          if (currentTime() - fishEffect.lastTime > 300L) {
            fishEffect.phase = 0;
          }
          break;
        }
      }
      // Mine hit. On the explosion's hit frame, visible fish within 300 px of the blast centre get
      // a popup value of shootDamageLow for their kind (twice with the doubling item), count
      // toward the catch targets in Boat.frameTimes, and reset. lineStep is lineBase * 20 /
      // lineDenom, measured from (125, 60); example: a fish at (525, 360) gives 300 * 20 / 400 =
      // 15.
      if ((musicEnabledFlag) && (enemy.visible) && (enemy.screenX > centerX - 300.0F) && (enemy.screenX < centerX + 300.0F) && (frameSkip == levelData.actions[1].type - 3)) {
        enemy.attackingA = true;

        if (boatLoaded) enemy.damageA = (enemy.shootDamageLow[(enemy.type - 1)] * 2); else {
          enemy.damageA = enemy.shootDamageLow[(enemy.type - 1)];
        }
        enemy.lineX = (int)enemy.posX;
        enemy.lineY = (int)enemy.posY;
        enemy.lineDenom = (enemy.lineX - 125);
        enemy.lineBase = (enemy.lineY - 60);
        if (enemy.lineDenom != 0) { enemy.lineStep = (enemy.lineBase * 20 / enemy.lineDenom); } else
          enemy.lineStep = enemy.lineBase;
        Boat.frameTimes[(enemy.type - 1)] += 1;
        enemy.reset(); }
      // During the stun window, a single visible fish inside x 100 to designWidth - 100 and below
      // y 180 turns on flashing, which stuns every fish.
      if ((enemy.visible) && (exiting) && (enemy.posX > 100.0F) && (enemy.posX < MyActivity.designWidth - 100) && (enemy.posY > 180.0F))
        flashing = true;
      // Mermaid catch. A 40x30 box in front of the mermaid (right of posX when it moves right,
      // left otherwise) is tested against the fish's centred hit boxes. A hit gets a popup like a
      // mine catch, measured from (85, 20), and flagH then blocks another catch for 3 s.
      if ((enemy.visible) && (camera.facingFlag)) {
        boolean flag = false;

        Sprite fixedSprite = camera;
        FrameData[] frameDataArray2 = enemy.getHitBoxes();

        if (frameDataArray2 != null) {
          float fx1 = fixedSprite.dirX == 3.0F ? fixedSprite.posX : fixedSprite.posX - 40.0F;
          float fy1 = fixedSprite.posY - 20.0F;

          for (int j = 0; j < frameDataArray2.length; j++) {
            float w = frameDataArray2[j].getWidth() * enemy.scale;
            float h = frameDataArray2[j].getHeight() * enemy.scale;

            float hx1 = enemy.posX - w / 2.0F;
            float hy1 = enemy.posY - h / 2.0F;

            if (ImageRenderer.rectsOverlap(fx1, fy1, 40.0F, 30.0F, hx1, hy1, w, h))
            {

              flag = true;
              break;
            }
          }

        }

        if ((flag) && (!camera.flagH))
        {
        enemy.shooting = true;

        if (boatLoaded) enemy.damageB = (enemy.shootDamageLow[(enemy.type - 1)] * 2); else {
          enemy.damageB = enemy.shootDamageLow[(enemy.type - 1)];
        }
        enemy.lineXB = (int)enemy.posX;
        enemy.lineYB = (int)enemy.posY;
        enemy.lineDenomB = (enemy.lineXB - 85);
        enemy.lineBaseB = (enemy.lineYB - 20);
        if (enemy.lineDenomB != 0) { enemy.lineStepB = (enemy.lineBaseB * 20 / enemy.lineDenomB); } else
          enemy.lineStepB = enemy.lineBaseB;

        Boat.frameTimes[(enemy.type - 1)] += 1;
        enemy.reset();
          camera.flagH = true;camera.startTime = currentTime();
        }
      }
      if ((camera.flagH) && (currentTime() - camera.startTime >= 3000L)) {
        camera.flagH = false;
      }

      // Hook tests run only while the line is out. An active kind-7 fish touching any hook point
      // stuns the hook and marks every point as taken, so nothing is caught until the hook is
      // released; the resistance item or the lightning stun prevents this.
      if ((enemy.visible) && (hook.reelLength > 20.0F)) {
        if ((enemy.type == 7) && (!flashing) && (enemy.phase == 1) && (!enemy.stopped) && (!bubbleShowing) && ((hook.collidesWith(enemy)) || (hitFish(enemy)) || (hitFishSecond(enemy)) || (hitFishThird(enemy)))) {
          enemy.stopped = true;
          hook.hasHook = true; hook.flagB = true; hook.flagC = true; hook.flagD = true; hook.flagE = true;
          hook.markTime();
        }

        // A stopped fish is let go at speed 20 once the hook is free.
        if ((!hook.hasHook) && (enemy.stopped)) {
          enemy.speed = 20.0F;
          enemy.stopped = false;
        }
        // Each hook point takes one fish, tested from the line end up: the end point through
        // hook.collidesWith, then hitFish, hitFishSecond and hitFishThird. A taken fish is claimed
        // and gets dirX 1 so it follows its slot. Lowering stops when every point in use holds a
        // fish, so a single hook stops on its first catch.
        if (fishAttached) {
          switch (counts[5]) {
          case 1:
            if ((!hook.flagB) && (hook.collidesWith(enemy)) && (!enemy.claimed)) {
              hook.flagB = true;

              enemy.slot = 1;
              enemy.claimed = true;
              enemy.dirX = 1.0F;
              autoReel = false;
            }
            break;
          case 2:
            if (!enemy.visible)
              break;
            if ((!hook.flagB) && (hook.collidesWith(enemy)) && (!enemy.claimed)) {
              hook.flagB = true;

              enemy.slot = 1;
              enemy.claimed = true;
              enemy.dirX = 1.0F;
            }
            else if ((!hook.flagC) && (hitFish(enemy)) && (!enemy.claimed)) {
              hook.flagC = true;

              enemy.slot = 2;
              enemy.claimed = true;
              enemy.dirX = 1.0F;
            }
            if ((hook.flagB) && (hook.flagC))
              autoReel = false;
            break;
          case 3:
            if (!enemy.visible)
              break;
            if ((!hook.flagB) && (hook.collidesWith(enemy)) && (!enemy.claimed)) {
              hook.flagB = true;

              enemy.slot = 1;
              enemy.claimed = true;
              enemy.dirX = 1.0F;
            }
            else if ((!hook.flagC) && (hitFish(enemy)) && (!enemy.claimed)) {
              hook.flagC = true;

              enemy.slot = 2;
              enemy.claimed = true;
              enemy.dirX = 1.0F;
            }
            else if ((!hook.flagD) && (hitFishSecond(enemy)) && (!enemy.claimed)) {
              hook.flagD = true;

              enemy.slot = 3;
              enemy.claimed = true;
              enemy.dirX = 1.0F;
            }
            if ((hook.flagB) && (hook.flagC) && (hook.flagD))
              autoReel = false;
            break;
          case 4:
            if (!enemy.visible)
              break;
            if ((!hook.flagB) && (hook.collidesWith(enemy)) && (!enemy.claimed)) {
              hook.flagB = true;

              enemy.slot = 1;
              enemy.claimed = true;
              enemy.dirX = 1.0F;
            }
            else if ((!hook.flagC) && (hitFish(enemy)) && (!enemy.claimed)) {
              hook.flagC = true;

              enemy.slot = 2;
              enemy.claimed = true;
              enemy.dirX = 1.0F;
            }
            else if ((!hook.flagD) && (hitFishSecond(enemy)) && (!enemy.claimed)) {
              hook.flagD = true;

              enemy.slot = 3;
              enemy.claimed = true;
              enemy.dirX = 1.0F;
            }
            else if ((!hook.flagE) && (hitFishThird(enemy)) && (!enemy.claimed)) {
              hook.flagE = true;

              enemy.slot = 4;
              enemy.claimed = true;
              enemy.dirX = 1.0F;
            }
            if ((hook.flagB) && (hook.flagC) && (hook.flagD) && (hook.flagE)) {
              autoReel = false;
            }
            break;
          }
        }

        else if ((hitFishThird(enemy)) || (hitFishSecond(enemy)) || (hitFish(enemy)) || (hook.collidesWith(enemy))) {
          if (!fishCaughtFlag) {
            enemy.alive = false;
            caughtTime = currentTime();

            if (enemy.type < 7) caughtType = 0;
            else if (enemy.type < 9) caughtType = 1;
            fishCaughtFlag = true;
          }
        }
        // alive returns to true on every frame in which the hint is not showing.
        if (!fishCaughtFlag) enemy.alive = true;
      }

      // Carried fish sit 10 px below their hook point, stored in scene coordinates by subtracting
      // the offsets. isBig is set once lowering has stopped.
      if (enemy.dirX == 1.0F) {
        if (!autoReel) {
          hook.isBig = true;
        }
        if (enemy.slot == 1) {
          if (hook.isBig) {
            enemy.screenX = (pathX2 - offsetX);
            enemy.baseY = (fishY - offsetY + 10.0F);
          }
          else
          {
            enemy.screenX = (pathX2 - offsetX);
            enemy.baseY = (fishY - offsetY + 10.0F);
          }
        } else if (enemy.slot == 2) {
          if (hook.isBig) {
            enemy.screenX = (hookX2 - offsetX);
            enemy.baseY = (fishSpeed - offsetY + 10.0F);
          }
          else
          {
            enemy.screenX = (hookX2 - offsetX);
            enemy.baseY = (fishSpeed - offsetY + 10.0F);
          }
        } else if (enemy.slot == 3) {
          if (hook.isBig) {
            enemy.screenX = (depthScale - offsetX);
            enemy.baseY = (fishAngle - offsetY + 10.0F);
          }
          else
          {
            enemy.screenX = (depthScale - offsetX);
            enemy.baseY = (fishAngle - offsetY + 10.0F);
          }
        } else if (enemy.slot == 4) {
          enemy.screenX = (depthOffset2 - offsetX);
          enemy.baseY = (bubbleX2 - offsetY + 10.0F);
        }
      }
      // An escaped fish is replaced by a new one from the same group, kinds 1 to 3 or 4 to 6. The
      // new fish is appended to the list, so this loop also visits it in the same frame.
      if (enemy.escaped) {
        if (enemy.type < 4) dropType = pickFishKind();
        else if (enemy.type < 7) dropType = pickRareFishKind();
        spawnFloatingItem(dropType);
        effects.remove(enemy);
        // The next fish has moved down to index i.
        i--;
      }
    }

    // The kind-10 fish can be hooked only while the lightning stun holds and the top bait is
    // selected, with the same point order as other fish. With 2 to 4 hooks it also cannot be
    // hooked during its 300 ms pause.
    if ((fishEffect != null) && (fishEffect.visible)) {
        switch (counts[5]) {
        case 1:
          if ((!hook.flagB) && (hook.collidesWithBody(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagB = true;

            fishEffect.slot = 1;
            fishEffect.claimed = true;
            fishEffect.dirX = 1.0F;
            autoReel = false;
          }
          break;
        case 2:
          if (fishEffect.phase != 0)
            break;
          if ((!hook.flagB) && (hook.collidesWithBody(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagB = true;

            fishEffect.slot = 1;
            fishEffect.claimed = true;
            fishEffect.dirX = 1.0F;
          }
          else if ((!hook.flagC) && (hitFish(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagC = true;

            fishEffect.slot = 2;
            fishEffect.claimed = true;
            fishEffect.dirX = 1.0F;
          }
          if ((hook.flagB) && (hook.flagC)) {
            autoReel = false;
          }
          break;
        case 3:
          if (fishEffect.phase != 0)
            break;
          if ((!hook.flagB) && (hook.collidesWithBody(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagB = true;

            fishEffect.slot = 1;
            fishEffect.claimed = true;
            fishEffect.dirX = 1.0F;
          }
          else if ((!hook.flagC) && (hitFish(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagC = true;

            fishEffect.slot = 2;
            fishEffect.claimed = true;
            fishEffect.dirX = 1.0F;
          }
          else if ((!hook.flagD) && (hitFishSecond(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagD = true;

            fishEffect.slot = 3;
            fishEffect.claimed = true;
            fishEffect.dirX = 1.0F;
          }
          if ((hook.flagB) && (hook.flagC) && (hook.flagD))
            autoReel = false;
          break;
        case 4:
          if (fishEffect.phase != 0)
            break;
          if ((!hook.flagB) && (hook.collidesWithBody(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagB = true;
            fishEffect.slot = 1;
            fishEffect.claimed = true;
            fishEffect.dirX = 1.0F;
          }
          else if ((!hook.flagC) && (hitFish(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagC = true;
            fishEffect.slot = 2;
            fishEffect.claimed = true;
            fishEffect.dirX = 1.0F;
          }
          else if ((!hook.flagD) && (hitFishSecond(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagD = true;
            fishEffect.slot = 3;
            fishEffect.claimed = true;
            fishEffect.dirX = 1.0F;
          }
          else if ((!hook.flagE) && (hitFishThird(fishEffect)) && (flashing) && (choiceFlag == 2) && (!dropItem.claimed)) {
            hook.flagE = true;
            fishEffect.slot = 4;
            fishEffect.claimed = true;
            fishEffect.dirX = 1.0F;
          }
          if ((hook.flagB) && (hook.flagC) && (hook.flagD) && (hook.flagE))
            autoReel = false;
          break;
        }
      if (fishEffect.dirX == 1.0F) {
        if (!autoReel) {
          hook.isBig = true;
        }
        if (fishEffect.slot == 1) {
          fishEffect.screenX = (pathX2 - offsetX);
          fishEffect.baseY = (fishY - offsetY + 10.0F);
        } else if (fishEffect.slot == 2) {
          fishEffect.screenX = (hookX2 - offsetX);
          fishEffect.baseY = (fishSpeed - offsetY + 10.0F);
        } else if (fishEffect.slot == 3) {
          fishEffect.screenX = (depthScale - offsetX);
          fishEffect.baseY = (fishAngle - offsetY + 10.0F);
        } else if (fishEffect.slot == 4) {
          fishEffect.screenX = (depthOffset2 - offsetX);
          fishEffect.baseY = (bubbleX2 - offsetY + 10.0F);
        }
      }
    }

    // Mine hit on the kind-10 fish. Its range is the screen band from x 100 to designWidth - 100
    // rather than the blast radius, and its popup is measured from (85, 20).
    if ((musicEnabledFlag) && (fishEffect != null) && (fishEffect.visible) && (fishEffect.posX > 100.0F) && (fishEffect.posX < MyActivity.designWidth - 100) && (frameSkip == levelData.actions[1].type - 3))
    {
      fishEffect.attackingA = true;

      if (boatLoaded) fishEffect.damageA = (fishEffect.shootDamageLow[(fishEffect.type - 1)] * 2); else {
        fishEffect.damageA = fishEffect.shootDamageLow[(fishEffect.type - 1)];
      }
      fishEffect.lineX = (int)fishEffect.posX;
      fishEffect.lineY = (int)fishEffect.posY;
      fishEffect.lineDenom = (fishEffect.lineX - 85);
      fishEffect.lineBase = (fishEffect.lineY - 20);
      if (fishEffect.lineDenom != 0) { fishEffect.lineStep = (fishEffect.lineBase * 20 / fishEffect.lineDenom); } else
        fishEffect.lineStep = fishEffect.lineBase;

      Boat.frameTimes[(fishEffect.type - 1)] += 1;
      fishEffect.reset();
    }

    // Second pass: kind-8 fish darken the water. depthLevels, the alpha of the dark mask in
    // drawFrame2, rises 2 per frame for each active ink fish, up to 230, and otherwise falls 1 on
    // even ticks. inkActive is set after the change, so the effect lags one frame. Then each fish
    // moves.
    for (int i = 0; i < effects.size(); i++) {
      EnemySprite enemy = (EnemySprite)effects.elementAt(i);
      if (enemy.type == 8)
      {
        if (enemy.type == 8) {
          if (enemy.inkActive) {
            if (instance.depthLevels < 230) instance.depthLevels += 2; 
          }
          else if (instance.depthLevels > 0) {
            if (ImageRenderer.tick % 2 == 0)
              if (ImageRenderer.tick % 2 == 0) instance.depthLevels -= 1; 
          }
        }
        if ((enemy.visible) && (!flashing)) enemy.inkActive = true; else
          enemy.inkActive = false;
      }
      enemy.update();
    }

    if (fishEffect != null) fishEffect.update();

    // Conch window. While conchPhase (tick % 100) is from 51 to 80, the first hook point that
    // overlaps the conch bubble takes it, one per cast; newCatch blocks a second. leftCatch,
    // flipped, hit and fading record which point took it.
    if ((conchPhase > 50) && (conchPhase <= 80)) {
      buttonPressed = true;
    } else {
      buttonPressed = false;
    }
    if ((buttonPressed) && (menuOpen) && (!newCatch)) {
      switch (counts[5]) {
      case 1:
        if ((!hook.flagB) && (isMainButtonHit())) {
          hook.flagB = true;

          newCatch = true;
          menuOpen = false;
          leftCatch = true;
        }
        break;
      case 2:
        if ((!hook.flagB) && (isMainButtonHit())) {
          hook.flagB = true;

          newCatch = true;
          menuOpen = false;
          leftCatch = true;
        }
        else if ((!hook.flagC) && (isSlot1Hit())) {
          hook.flagC = true;

          newCatch = true;
          menuOpen = false;
          flipped = true;
        }
        break;
      case 3:
        if ((!hook.flagB) && (isMainButtonHit())) {
          hook.flagB = true;

          newCatch = true;
          menuOpen = false;
          leftCatch = true;
        }
        else if ((!hook.flagC) && (isSlot1Hit())) {
          hook.flagC = true;

          newCatch = true;
          menuOpen = false;
          flipped = true;
        }
        else if ((!hook.flagD) && (isSlot2Hit())) {
          hook.flagD = true;

          newCatch = true;
          menuOpen = false;
          hit = true;
        }
        break;
      case 4:
        if ((!hook.flagB) && (isMainButtonHit())) {
          hook.flagB = true;

          newCatch = true;
          menuOpen = false;
          leftCatch = true;
        }
        else if ((!hook.flagC) && (isSlot1Hit())) {
          hook.flagC = true;

          newCatch = true;
          menuOpen = false;
          flipped = true;
        }
        else if ((!hook.flagD) && (isSlot2Hit())) {
          hook.flagD = true;

          newCatch = true;
          menuOpen = false;
          hit = true;
        }
        else if ((!hook.flagE) && (isSlot3Hit())) {
          hook.flagE = true;

          newCatch = true;
          menuOpen = false;
          fading = true;
        }
        break;
      }
    }

    // The taken bubble follows its hook point, 10 px below it.
    if (newCatch) {
      if (leftCatch) {
        bubbleX = pathX2;
        bubbleY = (fishY + 10.0F);
      }
      else if (flipped) {
        bubbleX = hookX2;
        bubbleY = (fishSpeed + 10.0F);
      }
      else if (hit) {
        bubbleX = depthScale;
        bubbleY = (fishAngle + 10.0F);
      }
      else if (fading) {
        bubbleX = depthOffset2;
        bubbleY = (bubbleX2 + 10.0F);
      }
    }
    // When the bubble is wound up to y 100 or higher, its coin starts flying to the counter with
    // bonusSlope = (150 - 60) * 20 / (bubbleX - 125). Example: bubbleX 525 gives 90 * 20 / 400 =
    // 4, so the coin climbs 4 px for every 20 px it moves left and reaches x 125 after 20 frames.
    if (bubbleY <= 100.0F) {
      if (newCatch) {
        landscape = true;

        if (FishingView.doubleReward) bonusValue = 100; else {
          bonusValue = 50;
        }
        bonusX = ((int)bubbleX);
        bonusY2 = 150;
        boatFrame = (bonusX - 125);
        bonusDy = (bonusY2 - 60);
        if (boatFrame != 0) bonusSlope = (bonusDy * 20 / boatFrame); else
          bonusSlope = bonusDy;
      }

      newCatch = false;
    }
    // Birds move after the fish, then the mermaid.
    updateBirds();
    camera.update();
    // The mermaid offers its upgrade only outside the tutorial, when bonusEnabled is set and it is
    // not yet at the top level.
    if ((bonusEnabled) && (camera.speedLevel < 2) && (!autoCast)) bonusReady = true; else
      bonusReady = false;
    // Clear check outside the tutorial. A level with count 1 clears on score alone (colorPalette).
    // At 2 or more, checkStageClear also needs the catch targets, using the counts
    // updateStageLabels computed during the last draw. Example: level 1 needs 150 points the first
    // time and 200 afterwards.
    if (!autoCast) {
      if (stageCounts[(level2 - 1)] >= 2) {
        if (checkStageClear()) {
          bonusLevel = 0;
          depthOffset = 0;
          setState((byte)15);
        }
      }
      else if (scores[(level2 - 1)] >= colorPalette[(level2 - 1)]) {
        bonusLevel = 0;
        depthOffset = 0;
        setState((byte)15);
      }
    }
  }

    /**
     * Hook position recorded when the protection item drove a bird off.
     */
    float bitePointX;
    float bitePointY;
    /**
     * Bird being processed; updateBirds and drawFrame2 both reuse this field as their loop
     * variable.
     */
    private BirdSprite activeEffect;
    boolean flagR;
    boolean dialogOpen;


    /**
     * Moves the birds and handles their contact with the boat. Each bird's screen position is its
     * scene position plus the offsets. Phase 0 dives, 1 waits for its animation, 2 sinks away and
     * 3 flies off taking points.
     */
    private void updateBirds() {
        for (int index = 0; index < birds.size(); ++index) {
            activeEffect = (BirdSprite) birds.elementAt(index);
            activeEffect.posX = activeEffect.screenX + offsetX;
            activeEffect.posY = activeEffect.baseY + offsetY;
            if (!activeEffect.hit) {
                // each frame one of five lifetimes is picked at random
                switch (ImageRenderer.randomRange(0, 5)) {
                    // An idle bird respawns once its age passes a threshold picked anew each frame
                    // from 21 to 25 s. It goes on the first frame whose roll names a threshold
                    // already passed.
                    case 0:
                        if (activeEffect.elapsedTime >= 21000L) {
                            activeEffect.respawn();
                        }
                        break;
                    case 1:
                        if (activeEffect.elapsedTime >= 22000L) {
                            activeEffect.respawn();
                        }
                        break;
                    case 2:
                        if (activeEffect.elapsedTime >= 23000L) {
                            activeEffect.respawn();
                        }
                        break;
                    case 3:
                        if (activeEffect.elapsedTime >= 24000L) {
                            activeEffect.respawn();
                        }
                        break;
                    case 4:
                        if (activeEffect.elapsedTime >= 25000L) {
                            activeEffect.respawn();
                        }
                        break;
                    default:
                        break;
                }
            }

            if (activeEffect.hit && activeEffect.visible) {
                switch (activeEffect.phase) {
                    case 0:
                        // Dives diagonally 10 px per frame in its direction until y 163.
                        if (activeEffect.dirX == 3.0F) {
                            activeEffect.screenX += 10.0F;
                            activeEffect.baseY += 10.0F;
                        } else if (activeEffect.dirX == 2.0F) {
                            activeEffect.screenX -= 10.0F;
                            activeEffect.baseY += 10.0F;
                        }

                        if (activeEffect.baseY >= 163.0F) {
                            activeEffect.phase = 1;
                        }
                        break;
                    case 1:
                        // Holds until frame 7 of its animation, then sinks.
                        if (activeEffect.frame >= 7) {
                            activeEffect.phase = 2;
                            activeEffect.frame = 0;
                        }
                        break;
                    case 2:
                        activeEffect.baseY += 10.0F;
                        if (activeEffect.baseY >= MyActivity.designHeight) {
                            activeEffect.hit = false;
                            activeEffect.visible = false;
                        }
                        break;
                    case 3:
                        // Escaping bird. At the top of the screen it takes 100 points from the
                        // level score, clamped at 0, and starts the rising -100 popup drawn in
                        // drawFrame2.
                        if (activeEffect.dirX == 3.0F) {
                            activeEffect.screenX += 10.0F;
                            activeEffect.baseY -= 10.0F;
                        } else if (activeEffect.dirX == 2.0F) {
                            activeEffect.screenX -= 10.0F;
                            activeEffect.baseY -= 10.0F;
                        }
                        if (activeEffect.baseY <= 0.0F) {
                            instance.scores[instance.level2 - 1] -= 100;
                            activeEffect.dropping = true;
                            activeEffect.dropY = 0;
                            if (instance.scores[instance.level2 - 1] < 0) {
                                instance.scores[instance.level2 - 1] = 0;
                            }
                            activeEffect.frame = 0;
                            activeEffect.hit = false;
                            activeEffect.visible = false;
                            activeEffect.fleeing = true;
                        }
                        break;
                    default:
                        break;
                }
            }

            Sprite hookSprite = this.hook;
            Sprite birdSprite = this.activeEffect;
            // bird box 80x40 against hook box 40x40
            float birdLeft = birdSprite.posX - 40.0F;
            float birdTop = birdSprite.posY - 10.0F;
            float birdWidth = 80.0F;
            float birdHeight = 40.0F;
            float hookLeft = hookSprite.posX - 20.0F;
            float hookTop = hookSprite.posY - 20.0F;
            float hookWidth = 40.0F;
            float hookHeight = 40.0F;
            boolean isColliding = ImageRenderer.rectsOverlap(birdLeft, birdTop, birdWidth, birdHeight, hookLeft, hookTop, hookWidth, hookHeight);
            // Contact with the boat. Without the protection item (hook.isFacingLeft) the bird
            // starts its escape with points; with it, the bird vanishes and drawFrame2 plays a
            // coin burst at the boat.
            if (isColliding) {
                if (!this.hook.isFacingLeft) {
                    this.activeEffect.phase = 3;
                } else {
                    this.activeEffect.flying = true;
                    this.bitePointX = this.hook.posX;
                    this.bitePointY = this.hook.posY;
                    this.activeEffect.state = 0;
                    this.activeEffect.phase = 2;
                    this.activeEffect.visible = false;
                }
            }
        }

    }

	/**
	 * Tilt switch on the settings screen; when it is set, tilt steering turns on at release.
	 */
	boolean vibrationSwitchLeft;
	boolean topRightPressed;
	/**
	 * About text scroll offset, from 0 down to -600.
	 */
	float speedFactor;
	
	Bitmap baitIcon;
	
	Bitmap teachBitmap;
	Bitmap ban3Bitmap;

	/**
	 * Buy-time button pressed on the time out screen.
	 */
	boolean saving;

	/**
	 * Draws one frame. It locks the canvas, clears it, scales design coordinates to the screen,
	 * clips to 800x480 when screenType is 1, then draws the screen for state2. The outer save is
	 * restored in finally, which also posts the canvas; if lockCanvas returns null, the exception
	 * is printed and nothing is posted.
	 */
	private void drawFrame() {
		 
		try {

			ImageRenderer.canvas = surfaceHolder.lockCanvas();

			paint.setColor(Color.BLACK);
			ImageRenderer.canvas.drawRect(0, 0, MyActivity.designWidth,
					MyActivity.designHeight, paint);

			ImageRenderer.canvas.save();
			ImageRenderer.canvas.scale(MyActivity.instance.scaleX, MyActivity.instance.scaleY);

			if (MyActivity.screenType == 1) {
				ImageRenderer.canvas.clipRect(0, 0, 800, 480);

			}

			switch (state2) {

			case 1:
				ImageRenderer.canvas.save();
		 		paint.setColor(Color.BLACK);
		 		ImageRenderer.drawRect( MyActivity.designWidth, MyActivity.designHeight, paint);
		  		paint.setColor(0x66ffffff);		
		 		ImageRenderer.canvas.drawRect(0, MyActivity.designHeight-40, MyActivity.designWidth, MyActivity.designHeight, paint);
		 		
		 		// The loading text cycles through 0 to 6 dots, one step per frame.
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
 		
			ImageRenderer.canvas.restore();
		 		break;
			case 2:
				paint.setColor(Color.WHITE);
				ImageRenderer.canvas.drawRect(0, 0, MyActivity.designWidth,
						MyActivity.designHeight, paint);

				// Logo 0 shows at full size for 30 frames, then logo 1 at half size until run()
				// loads the menu at frame 60.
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

				// Menu buttons. Only rows 0 and 2 of hookFrames[2] are drawn, stacked in the first
				// two slots c px apart. state holds the row under the finger (3 for none), and the
				// highlight hookFrames[0], centred by k and l, is drawn over slot 0 or slot 1 to
				// match.
				int a = MyActivity.designWidth / 2 - hookFrames[2].getWidth() - 50;
				int b = MyActivity.designHeight / 2 + 50;
				int c = hookFrames[2].getHeight() / 3 + 20;
				int k = (hookFrames[0].getWidth() - hookFrames[2].getWidth())
						/ 2;
				int l = (hookFrames[0].getHeight() - hookFrames[2].getHeight()
						/ 3) / 2;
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
					if (i == 2) {
						ImageRenderer.drawBitmapClipped(hookFrames[2], 0, 0
								+ hookFrames[2].getHeight() / 3 * 2,
								hookFrames[2].getWidth(),
								hookFrames[2].getHeight() / 3, 1f, 1f, a, (i - 1) * c
										+ b, paint);
					}

				}
			
		 		// Three quarters of hookFrames[1] serve as corner icons; onTouchEvent tests 90x90
		 		// rectangles in the same corner for them.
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

		 		// The bubble restarts at a random spot each time its animation ends.
		 		if (fishTick >= bubbleAnimation.actions[0].frameCount) {
					fishTick = 0;
					boatX = ImageRenderer.randomRange(200, 600);
					bonusY = ImageRenderer.randomRange(MyActivity.designHeight / 2,
							MyActivity.designHeight / 2 + 150);
				}
				bubbleAnimation.drawFrame(0, fishTick, boatX, bonusY, paint, (byte) 0);

				break;
			case 4:

				// Tutorial screen: the game scene, then the portrait and text panel while showHint
				// is set, then the text or pointing arrow of the current step. Step n shows
				// labelsAlt[n - 1]; steps 101 to 103 show the tilt control texts and picture.
				drawFrame2();
				float centerX = MyActivity.designWidth / 2;
				float centerY = MyActivity.designHeight / 3;

			 	if (showHint) {

					ImageRenderer.drawBitmapAnchored(images[14], 0.0F, MyActivity.designHeight,
							36);
	         		// screenType 2 draws the taller panel image with the canvas stretched twice
	         		// vertically, so its y is halved.
	         		if(MyActivity.screenType==2){
						ImageRenderer.canvas.save();
						ImageRenderer.canvas.scale(1, 2);
						ImageRenderer.drawBitmapAnchored(  ban3Bitmap, centerX/1, centerY/2, 3);
						ImageRenderer.canvas.restore();	
					}else{
						ImageRenderer.canvas.save();
						ImageRenderer.drawBitmapAnchored(  images[15], centerX, centerY, 3);
						ImageRenderer.canvas.restore();	
					}
					
				}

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
						// Blinking dim rectangle: alpha climbs to 105 and falls back to 0 in steps
						// of 5.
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
					// Alternates the picture and its mirror image every 20 ticks.
					if ((ImageRenderer.tick%40) < 20) {
						ImageRenderer.drawBitmapAnchored(teachBitmap,
								MyActivity.designWidth / 2, MyActivity.designHeight / 2,
								3);
					}

					else {
						ImageRenderer.canvas.save();
						ImageRenderer.canvas.scale(-1, 1, MyActivity.designWidth / 2, MyActivity.designHeight / 2);
						ImageRenderer.drawBitmapAnchored(teachBitmap,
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
				// Help screen. When opened from the pause menu (level 10) it draws over the paused
				// game; otherwise it draws over the menu background, with the HUD slot icons
				// placed where the game puts them.
				if (level == 10) {
					drawFrame2();
				} else {
					ImageRenderer.drawBitmapClipped(backgroundImages[0], 0, 0,
							backgroundImages[0].getWidth(),
							backgroundImages[0].getHeight(), 2f, 2f, 0, 0, paint);
					ImageRenderer.drawBitmapAnchored(images[3], 0.0F,
							MyActivity.designHeight, 36);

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

				// The overlay path follows hitPolygon from the origin, and the notches along the
				// bottom leave the buttons undimmed.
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

				// castState picks help page sprite 22 or 23. Page 0 shows the left arrow and the
				// six captions; page 1 shows the right arrow.
				drawer.drawSprite(castState + 22, MyActivity.designWidth / 2, MyActivity.designHeight / 2,paint);

				if (castState == 0) {
					ImageRenderer.save();
					int f = images[0].getWidth() / 2 + 10;
					int g = MyActivity.designHeight / 2;
					ImageRenderer.canvas.scale(-1, 1, f, g);
					if (leftPressed2) {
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

				// Back button, drawn at 90% scale while pressed; that is why positions are
				// multiplied by 10/9 inside the scaled canvas.
				float d = MyActivity.designWidth	 - 10 - backBitmap.getWidth() / 2;
				float e = (backBitmap.getHeight() / 2) + 10;
				if (topRightPressed) {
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

				float clipLeft = MyActivity.designWidth / 2 - 215;
				float clipTop = MyActivity.designHeight / 2 - 115;
				float w = ( 400 + 30)  ;
				float h =  ( 200 + 30) ;

				ImageRenderer.canvas.save();

				ImageRenderer.canvas.clipRect(clipLeft, clipTop, clipLeft + w, clipTop + h);

				// The about text scrolls up 2 px per frame until it is 600 px above its start,
				// then starts again; the clip keeps it inside a 430x230 box.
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

				buttonPath1.reset();

				// Each knob is clipped to its rounded rectangle, so sliding hides part of it.
				buttonPath1.addRoundRect(buttonRect1, buttonHeight / 2, buttonHeight / 2, Path.Direction.CW);

				ImageRenderer.canvas.save();
				ImageRenderer.canvas.clipPath(buttonPath1);

				if (leftPressed) {
					// Each knob slides 10 px per frame toward its end and snaps there: from 0 the
					// offset goes 10, 20, 30, 40, 50, 51.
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
				if (vibrationSwitchLeft) {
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
				// Message box: the text in message with an OK sprite; onTouchEvent state 14
				// handles the button.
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

				// Coin reward for this group of levels, the same bonusTable entry that
				// advanceLevel pays.
				ImageRenderer.canvas.drawBitmap(baitIcon, MyActivity.designWidth / 2 + 55, descriptionY - 45,
						paint);

				int labelX = MyActivity.designWidth / 2 + 60 + baitIcon.getWidth();
				int labelY = descriptionY - 10;

				ImageRenderer.drawBitmapScaled(images[7], labelX, labelY,
						images[7].getWidth() / 11 * 10, 0,
						images[7].getWidth() / 11, images[7].getHeight());
				ImageRenderer.drawDigits(images[7],bonusTable[(level2 - 1) / 10],
						images[7].getWidth() / 11 + labelX, labelY, 11, 0);

				drawer.drawSprite(50, MyActivity.designWidth / 2 - 130, MyActivity.designHeight / 2 + 100,
						paint);
				drawer.drawSprite(51, MyActivity.designWidth / 2 + 130, MyActivity.designHeight / 2 + 100,
						paint);
				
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

				// Buttons are drawn at 90% while pressed: buy time on the left, back to the menu
				// on the right.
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

			if (ImageRenderer.canvas != null) {
				ImageRenderer.canvas.restore();
				// 完成画布操作，同步数据
				surfaceHolder.unlockCanvasAndPost(ImageRenderer.canvas);

			}
		}
	}
    public static float scale;

    /**
     * Frame of the unlock animation on the level list, 0 to 10.
     */
    int unlockFrame;
    long hintStartTime;
    boolean hintVisible;

    /**
     * Level list. Until a mode is chosen (dialogOpen false) it shows the two mode buttons. After
     * that it shows ten levels of page cloudIndex in five columns and two rows, with arrows, a
     * back button and a blinking locked-level hint.
     */
    private void drawLevelScreen() {
        this.drawBackgroundB();

        // Stage board frame
        ImageRenderer.canvas.save();
        this.paint.setColor(1732477);
        this.paint.setAlpha(180);
        ImageRenderer.canvas.drawRect(70.0F, 40.0F,
                MyActivity.designWidth - 70, MyActivity.designHeight - 40, this.paint);
        this.paint.setAlpha(255);
        ImageRenderer.canvas.restore();

        // Stage table board
        this.drawer.drawSprite(9, MyActivity.designWidth / 2, MyActivity.designHeight / 2, this.paint);

        if (!dialogOpen) {
            // Stage selection table
            this.drawer.drawSprite(33, MyActivity.designWidth / 2, MyActivity.designHeight / 2, this.paint);
        } else {
            int i = this.images[11].getHeight()
                    / 2;
            // Level j + 1 + 5m + 10 * page sits at (160 + 120j, 160 + 140m). Badges follow
            // stageCounts: a lock for 0, a plain tile and number for 1, and extra sprite 20 or 19
            // for 2 and 3. The newest open level plays the unlock animation for 11 frames after a
            // clear.
            switch (cloudIndex) {
                case 0: {
                    for (int j = 0; j < 5; ++j)
                        for (int m = 0; m < 2; ++m) {
                            int k;
                            // Numbers are centred by shifting them left by half their width: one
                            // glyph (width / 10) for two digits, half a glyph for one digit. Pages
                            // 1 and 2 hold only two-digit numbers.
                            if (j + 1 + m * 5 > 9) {
                                k = this.images[11]
                                        .getWidth()
                                        / 10;
                            } else {
                                k = this.images[11]
                                        .getWidth()
                                        / 20;
                            }
                            switch (this.stageCounts[j + cloudIndex * 10 + m * 5]) {
                                case 0:
                                    // Lock
                                    this.drawer.drawSprite(13, 160 + j * 120, 160 + m * 140, this.paint);
                                    break;

                                case 1:
                                    // Can enter
                                    if (unlockAnimating && stage == j + 1 + m * 5) {
                                        this.drawer.drawFrame(0, unlockFrame, 160 + j * 120, 160 + m * 140, this.paint, (byte) 0);
                                        unlockFrame += 1;
                                        if (unlockFrame >= 11) {
                                            unlockFrame = 0;
                                            unlockAnimating = false;
                                        }
                                    } else {
                                        this.drawer.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);

                                        ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    }
                                    break;

                                case 2:
                                    this.drawer.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);
                                    this.drawer.drawSprite(20, 160 + j * 120, 160 + m * 140, this.paint);

                                    ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    break;

                                case 3:
                                    this.drawer.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);
                                    this.drawer.drawSprite(19, 160 + j * 120, 160 + m * 140, this.paint);

                                    ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    break;
                            }
                        }
                    this.drawer.drawSprite(10, MyActivity.designWidth / 2, MyActivity.designHeight / 2, this.paint);
                    break;
                }

                case 1: {
                    for (int j = 0; j < 5; ++j)
                        for (int m = 0; m < 2; ++m) {
                            int k = this.images[11]
                                    .getWidth()
                                    / 10;
                            switch (this.stageCounts[j + cloudIndex * 10 + m * 5]) {
                                case 0:
                                    // Lock
                                    this.drawer.drawSprite(13, 160 + j * 120, 160 + m * 140, this.paint);
                                    break;

                                case 1:
                                    // Can enter
                                    if (unlockAnimating && stage - 10 == j + 1 + m * 5) {
                                        this.drawer.drawFrame(0, unlockFrame, 160 + j * 120, 160 + m * 140, this.paint, (byte) 0);
                                        unlockFrame += 1;
                                        if (unlockFrame >= 11) {
                                            unlockFrame = 0;
                                            unlockAnimating = false;
                                        }
                                    } else {
                                        this.drawer.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);

                                        ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5 + 10), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    }
                                    break;

                                case 2:
                                    this.drawer.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);
                                    this.drawer.drawSprite(20, 160 + j * 120, 160 + m * 140, this.paint);

                                    ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5 + 10), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    break;

                                case 3:
                                    this.drawer.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);
                                    this.drawer.drawSprite(19, 160 + j * 120, 160 + m * 140, this.paint);

                                    ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5 + 10), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    break;
                            }
                        }
                    this.drawer.drawSprite(11, MyActivity.designWidth / 2, MyActivity.designHeight / 2, this.paint);
                    break;
                }

                case 2: {
                    for (int j = 0; j < 5; ++j)
                        for (int m = 0; m < 2; ++m) {
                            int k = this.images[11]
                                    .getWidth()
                                    / 10;
                            switch (this.stageCounts[j + cloudIndex * 10 + m * 5]) {
                                case 0:
                                    // Lock
                                    this.drawer.drawSprite(13, 160 + j * 120, 160 + m * 140, this.paint);
                                    break;

                                case 1:
                                    // Can enter
                                    if (unlockAnimating && stage - 20 == j + 1 + m * 5) {
                                        this.drawer.drawFrame(0, unlockFrame, 160 + j * 120, 160 + m * 140, this.paint, (byte) 0);
                                        unlockFrame += 1;
                                        if (unlockFrame >= 11) {
                                            unlockFrame = 0;
                                            unlockAnimating = false;
                                        }
                                    } else {
                                        this.drawer.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);

                                        ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5 + 20), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    }
                                    break;

                                case 2:
                                    this.drawer.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);
                                    this.drawer.drawSprite(20, 160 + j * 120, 160 + m * 140, this.paint);

                                    ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5 + 20), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    break;

                                case 3:
                                    this.drawer.drawSprite(18, 160 + j * 120, 160 + m * 140, this.paint);
                                    this.drawer.drawSprite(19, 160 + j * 120, 160 + m * 140, this.paint);

                                    ImageRenderer.drawDigits(this.images[11], (j + 1 + m * 5 + 20), 160 + j * 120 - k, 160 + m * 140 - i, 10, 0);
                                    break;
                            }
                        }
                    this.drawer.drawSprite(12, MyActivity.designWidth / 2, MyActivity.designHeight / 2, this.paint);
                    break;
                }
            }

            // Turn Right
            if (this.rightPressed) {
                ImageRenderer.canvas.save();
                ImageRenderer.canvas.scale(0.9f, 0.9f);
                ImageRenderer.drawBitmapAnchored(this.images[0], (MyActivity.designWidth - 10 - this.images[0].getWidth() / 2) * 10 / 9, MyActivity.designHeight / 2 * 10 / 9, 3);
                ImageRenderer.canvas.restore();
            } else {
                ImageRenderer.drawBitmapAnchored(this.images[0], MyActivity.designWidth - 10 - this.images[0].getWidth() / 2, MyActivity.designHeight / 2, 3);
            }

            // Turn Left (the right arrow mirrored horizontally)
            ImageRenderer.save();
            int leftX = this.images[0].getWidth() / 2 + 10;
            int leftY;
            ImageRenderer.canvas.scale(-1, 1, leftX,
                    leftY = MyActivity.designHeight / 2);
            if (this.leftPressed2) {
                ImageRenderer.canvas.scale(0.9f, 0.9f);
                ImageRenderer.drawBitmapAnchored(this.images[0],
                        leftX * 10 / 9, leftY * 10 / 9, 3);
            } else {
                ImageRenderer.drawBitmapAnchored(this.images[0], leftX, leftY, 3);
            }
            ImageRenderer.restore();

            // Exit
            float exitX = MyActivity.designWidth - 10 - this.backBitmap.getWidth() / 2;
            float exitY = this.backBitmap.getHeight() / 2 + 10;
            // Exit Back
            if (this.topRightPressed) {
                ImageRenderer.save();
                ImageRenderer.canvas.scale(0.9f, 0.9f);
                ImageRenderer.drawBitmapAnchored(this.backBitmap,
                        exitX * 10.0f / 9.0f,
                        exitY * 10.0f / 9.0f,
                        3);
                ImageRenderer.restore();
            } else {
                ImageRenderer.drawBitmapAnchored(this.backBitmap,
                        exitX,
                        exitY,
                        3);
            }

            // Description
            if (hintVisible) {
                // The locked-level hint stays for 2 s and blinks, showing on 6 of every 10 ticks.
                if (System.currentTimeMillis() - hintStartTime > 2000L) {
                    hintVisible = false;
                }
                if (ImageRenderer.tick % 10 > 3) {
                    drawOutlinedText(hintText, (MyActivity.designWidth - ImageRenderer.textWidth(hintText)) / 2, MyActivity.designHeight / 2 + 90, ImageRenderer.textWidth(hintText) + 10, 24.0F,
                            30.0F);
                }
            }
        }
    }
	float touchStartX;
	float touchStartY;
	boolean started;
	boolean touchDown;
	boolean touchMoved;
	int catchCount;
	boolean vibrate;
	boolean waiting;
	/**
	 * Wave strip drift, cycling from 0 to 98.
	 */
	float scrollOffset;
	int frameBlink;
	/**
	 * Combo bonus waiting for the score flight to land.
	 */
	int pendingScore;
	Bitmap searchlightBitmap;
	ActionFile perfectAnim;
	/**
	 * Goal score, shown in the level dialog and in the HUD bait panel.
	 */
	int bubbleCount;
	public boolean ready;
	int targetCount;

	/**
	 * Draws the gameplay scene in layers: background, conch, boat and hooks, fish and their
	 * popups, mermaid, birds, the dark mask, combo effects, controls, HUD and catch goals, then
	 * the hint, the coin flight and the dialogs. It also advances several animation counters, so
	 * it runs once per frame even while update() is paused.
	 */
	private void drawFrame2() {
		paint.setColor(Color.BLACK);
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
		// Conch position in screen coordinates: x 330 + offsetX + 10, y 400. isMainButtonHit and
		// the other button tests use the same buttonSize.
		buttonSize = 330 + (offsetX + 10);
		panelY = 400;
		// conch animation cycles through 100 ticks
		conchPhase = ImageRenderer.tick % 100;
		// conchPhase over 100 ticks: action 0 up to 30, actions 1, 4 and 3 from 31 to 50, actions
		// 2, 4 and 3 from 51 to 80 (the window in which update() lets hooks take the bubble), then
		// action 0. Once the bubble is taken, action 0 stays and the bubble rises with the hook.
		if (!menuOpen) {
			conchAnim.drawFrame(0, 0, buttonSize, panelY, paint, (byte) 0); 
			if (bubbleY > 100) { 
				conchAnim.drawFrame(4, ImageRenderer.tick % 20, bubbleX, bubbleY, paint, (byte)0);
			} else {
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
			ImageRenderer.canvas.drawBitmap(searchlightBitmap, hook.posX +50,
					hook.posY + 23, paint);

		}
		// Hook bitmaps: the line end always, and each deeper point once the line is 20 px longer
		// than its offset (120, 220, 320). Until then one spare hook is drawn 20 px down the line.
		switch (counts[5]) {
		case 1:
			ImageRenderer.drawBitmapAnchored(images[5], pathX2, fishY, 3);

			break;
		case 2:
			ImageRenderer.drawBitmapAnchored(images[5], pathX2, fishY,3);
			if (hook.reelLength > 120)
				ImageRenderer.drawBitmapAnchored(images[5], hookX2, fishSpeed,3);
			else
				ImageRenderer.drawBitmapAnchored(images[5], pathX1, fishX,3);
			break;
		case 3:
			ImageRenderer.drawBitmapAnchored(images[5], pathX2, fishY,3);
			if (hook.reelLength > 120)
				ImageRenderer.drawBitmapAnchored(images[5], hookX2, fishSpeed,3);
			if (hook.reelLength > 220)
				ImageRenderer.drawBitmapAnchored(images[5], depthScale, fishAngle,3);
			else
				ImageRenderer.drawBitmapAnchored(images[5], pathX1, fishX,3);
			break;
		case 4:
			ImageRenderer.drawBitmapAnchored(images[5], pathX2, fishY,3);
			if (hook.reelLength > 120)
				ImageRenderer.drawBitmapAnchored(images[5], hookX2, fishSpeed,3);
			if (hook.reelLength > 220)
				ImageRenderer.drawBitmapAnchored(images[5], depthScale, fishAngle,3);
			if (hook.reelLength > 320)
				ImageRenderer.drawBitmapAnchored(images[5], depthOffset2, bubbleX2,3);
			else
					ImageRenderer.drawBitmapAnchored(images[5], pathX1, fishX,3);
			break;
		}
		if (bubbleShowing) {
			frameBlink++;
			if (frameBlink >= bubbleSprite.actions[0].frameCount)
				frameBlink = 0;
			bubbleSprite.drawFrame(0, frameBlink, hook.lineStartX,
					hook.lineStartY - 5, paint, (byte) 0);
		}
		for (int i = 0; i < effects.size(); i++) {
			EnemySprite e = (EnemySprite) effects.elementAt(i);
			e.draw();
			// Perfect effect on a hooked fish: frames 0 to 12 at double size, then it ends.
			if (e.dirX == 1.0F && e.hitFlag) {
				ImageRenderer.canvas.save();
				
				ImageRenderer.canvas.scale(2.0F, 2.0F, e.hitX, e.hitY);
				perfectAnim.drawFrame(0, e.hitIndex, e.hitX, e.hitY,paint, (byte)0);
				ImageRenderer.canvas.restore();
				if (e.hitIndex < 12)
					e.hitIndex++;
				else {
					e.hitIndex = 0;
					e.hitFlag = false;

				}
			}
			// Popup for a mermaid catch (damageB) or a mine catch (damageA); otherwise the stun
			// effect while lightning holds.
			if (e.shooting) {
				coinSprite.drawFrame(0, ImageRenderer.tick % 6,
						 e.lineXB+25, e.lineYB+5,paint, (byte)0); 
				ImageRenderer.drawDigits(images[7], e.damageB, e.lineXB,
						 e.lineYB, 11,0); 
			} else if (e.attackingA) { 
			coinSprite.drawFrame(0, ImageRenderer.tick % 6,
					 e.lineX+25, e.lineY+5,paint, (byte)0); 
					ImageRenderer.drawDigits(images[7], e.damageA, e.lineX,
							 e.lineY, 11,0); 
			 }else if (flashing) {
				 effects4Anim.drawFrame(0,ImageRenderer.tick % 16 ,e.posX,e.posY - 15,paint, (byte)0); 
			 }
		}
		if (fishEffect != null && fishEffect.visible) {
			fishEffect.draw();
			if (fishEffect.shooting) {
				coinSprite.drawFrame(0, ImageRenderer.tick % 6,
						fishEffect.lineXB +25, fishEffect.lineYB+5,paint, (byte)0);
				ImageRenderer.drawDigits(images[7], fishEffect.damageB,
						fishEffect.lineXB, fishEffect.lineYB, 11,0);
			} else if (fishEffect.attackingA) {
				coinSprite.drawFrame(0, ImageRenderer.tick % 6,
						fishEffect.lineX + 25, fishEffect.lineY+5,paint, (byte)0);
				ImageRenderer.drawDigits(images[7], fishEffect.damageA,
						fishEffect.lineX, fishEffect.lineY, 11,0);
			} else if (flashing) {
				effects4Anim.drawFrame(0,
						ImageRenderer.tick % 16, (fishEffect.posX),
						(fishEffect.posY - 15),paint, (byte)0);
			}
		}
		// Mermaid animation uses action speedLevel * 2 + variant. At the end of each run, variant
		// becomes 1 when randomRange(0, 3) returns 1, otherwise 0.
		camera.frameIndex++;
		camera.actionIndex = camera.speedLevel * 2 + camera.variant;
		if (camera.frameIndex >= camera.atlas.actions[camera.actionIndex].frameCount) {
			// pick a random animation variant once the current one ends
			if (ImageRenderer.randomRange(0, 3) == 1) {
				camera.variant = 1;
			} else {
				camera.variant = 0;
			}
			camera.frameIndex = 0;
		}
		if (camera.dirX == 3.0F) {
			camera.facing = 0;
		} else if (camera.dirX == 2.0F) {
			camera.facing = 1;
		}
		switch (camera.speedLevel) {
		case 0:
			camera.atlas.drawFrame(camera.variant + 0, camera.frameIndex, camera.posX / camera.scale,
					camera.posY / camera.scale, instance.paint, camera.facing);
			break;
		case 1:
			camera.atlas.drawFrame(camera.variant + 2, camera.frameIndex, camera.posX / camera.scale,
					camera.posY / camera.scale, instance.paint, camera.facing);
			break;
		case 2:
			camera.atlas.drawFrame(camera.variant + 4, camera.frameIndex, camera.posX / camera.scale,
					camera.posY / camera.scale, instance.paint, camera.facing);
			break;
		}
		// Upgrade offer bubble 110 px above the mermaid, matching the tap area in handleTouch.
		if (bonusReady) {
			float f1 = camera.posX  - 50, f2 = camera.posY
					- 60 - 50;
			ImageRenderer.drawBitmapAnchored(camera.bubbleBitmap, camera.posX, f2, 3);
			drawOutlinedText(debugLines[textIndex], f1 + 5, f2 - 15, 100, 25,25);
		}
		for (int i = 0; i < birds.size(); i++) {
			activeEffect = (BirdSprite) birds.elementAt(i);
			// Bird ages are refreshed only in state 6.
			if (instance.state2 == 6) {
				activeEffect.elapsedTime = System.currentTimeMillis() - activeEffect.birthTime;
			}
			if (activeEffect.visible) {
				if (activeEffect.animating) {
					activeEffect.frame++;
				}
				if (activeEffect.frame >= activeEffect.atlas.actions[activeEffect.phase].frameCount) {
					activeEffect.frame = 0;
				}
				// countdown image split into five one-second frames, then the animation
				if (activeEffect.elapsedTime > 5000L) {
					activeEffect.animating = true;
					if (activeEffect.animating) {
						if (activeEffect.dirX == 2.0F) {
							activeEffect.facing = 1;
						} else if (activeEffect.dirX == 3.0F) {
							activeEffect.facing = 0;
						}
						activeEffect.atlas.drawFrame(activeEffect.phase, activeEffect.frame,
								activeEffect.posX, activeEffect.posY, instance.paint, activeEffect.facing);
					}
				} else if (activeEffect.elapsedTime > 4000L) {
					ImageRenderer.drawBitmapScaled(activeEffect.countdownBitmap, activeEffect.posX, activeEffect.posY,
							activeEffect.countdownBitmap.getWidth() / 5 * 4, 0,
							activeEffect.countdownBitmap.getWidth() / 5, activeEffect.countdownBitmap.getHeight());
				} else if (activeEffect.elapsedTime > 3000L) {
					ImageRenderer.drawBitmapScaled(activeEffect.countdownBitmap, activeEffect.posX, activeEffect.posY,
							activeEffect.countdownBitmap.getWidth() / 5 * 3, 0,
							activeEffect.countdownBitmap.getWidth() / 5, activeEffect.countdownBitmap.getHeight());
				} else if (activeEffect.elapsedTime > 2000L) {
					// Example: at 2500 ms the third fifth of the countdown bitmap, starting at 2/5
					// of its width, is shown.
					ImageRenderer.drawBitmapScaled(activeEffect.countdownBitmap, activeEffect.posX, activeEffect.posY,
							activeEffect.countdownBitmap.getWidth() / 5 * 2, 0,
							activeEffect.countdownBitmap.getWidth() / 5, activeEffect.countdownBitmap.getHeight());
				} else if (activeEffect.elapsedTime > 1000L) {
					ImageRenderer.drawBitmapScaled(activeEffect.countdownBitmap, activeEffect.posX, activeEffect.posY,
							activeEffect.countdownBitmap.getWidth() / 5, 0,
							activeEffect.countdownBitmap.getWidth() / 5, activeEffect.countdownBitmap.getHeight());
				} else {
					ImageRenderer.drawBitmapScaled(activeEffect.countdownBitmap, activeEffect.posX, activeEffect.posY,
							0, 0,
							activeEffect.countdownBitmap.getWidth() / 5, activeEffect.countdownBitmap.getHeight());
				}
			}
			// Coin burst at the boat for a bird blocked by the protection item, lasting 7 frames.
			if(activeEffect.flying) {
				activeEffect.state ++;
				coinSprite.drawFrame(1,activeEffect.state,hook.posX-30,hook.posY-60,paint, (byte)0);
				if(activeEffect.state >= 7) {
					activeEffect.state = 0;
					activeEffect.flying = false;
				}
			}
			// The -100 popup of an escaped bird rises 5 px per frame from dropY 0 until it passes
			// -50, about 11 frames.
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
		paint.setAlpha(depthLevels);
		// With the spotlight, the part of the bitmap from x 90 onward is centred on hook.posX +
		// 62. Its first 40 px column is then repeated left of c out to x 0 and right of c2 out to x
		// 1200. With width 290, c2 = c + 200.
		final float c = hook.posX + 62 - (backgroundBitmap.getWidth() - 90)
				/ 2;
		final float c2 = backgroundBitmap.getWidth() + c - 90;
		// Top of the mask: scene y 163, shifted by offsetY + 10.
		float pathY = 163+(offsetY+10);
		if (hasBoughtSpotlight) {
			for (int i = 1; i < c / 40 + 2; i++) {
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
			// Without the spotlight, the 40 px edge column is tiled 20 times, 800 px wide.
			for (int i = 0; i < 20; i++) {
				ImageRenderer.drawBitmapScaled(backgroundBitmap, 0 + i * 40, pathY, 0, 0, 40,
						backgroundBitmap.getHeight());

			}
		}
		paint.setAlpha(255);
		ImageRenderer.restore();

		// Combo with two or more hooks: combo level 2, 3 or 4 shows its effect and sets
		// pendingScore to 5, 10 or 20, which the score flight adds.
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
		// The score flight moves left 40 px per frame and pays pendingScore once x drops below 40.
		if (bubbleDone) {
			effectSprite.drawFrame(7, 0, boatX2, boatY,paint, (byte)0);
			if (boatX2 >= 40)
				boatX2 -= 40;
			else {
				bubbleDone = false;
				if (pendingScore > 0) {
					scores[level2 - 1] += pendingScore;
					pendingScore = 0;
				}
			}
		}
		// Pause button, drawn at 90% while pressed.
		if(isLoaded) {
			ImageRenderer.canvas.save();
			ImageRenderer.canvas.scale(0.9F, 0.9F); 
 	 		ImageRenderer.drawBitmapAnchored(images[1], (((MyActivity.designWidth - 10- images[1].getWidth() / 2)) * 10) / 9, (images[1].getHeight() / 2 + 10) * 10 / 9,
		    		3);
	 		ImageRenderer.canvas.restore();
		}else {
			 ImageRenderer.drawBitmapAnchored(images[1], MyActivity.designWidth -10-images[1].getWidth() / 2, images[1].getHeight() / 2 + 10, 3); 
		}
		ImageRenderer.drawBitmapAnchored(images[3],0 ,MyActivity.designHeight,36);
		// Arrows are drawn only without tilt steering; the held arrow (dirX 3 right, 2 left) is
		// drawn at 90%.
		if (!musicOn) {
			if (hook.dirX == 3.0F) {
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
			if (hook.dirX == 2.0F) {
				ImageRenderer.canvas.scale(0.9F, 0.9F);
				ImageRenderer.drawBitmapAnchored(images[0],l*10/9,t*10/9,3);
			} else {
				ImageRenderer.drawBitmapAnchored(images[0],l,t,3);

			}
			ImageRenderer.restore();
		}
		// updateStageLabels must run during the draw, because it refreshes the target counts that
		// update() checks on the next frame.
		this.drawHud();
		this.updateStageLabels();
		if (fishCaughtFlag) {
			if (System.currentTimeMillis() - caughtTime > 2000) {
				fishCaughtFlag = false;
			}
			int t = ImageRenderer.tick % 10;
			if(t > 3) {
				drawOutlinedText(baitHints[caughtType], 250, 350, 500, 25,25);
			}
		}
		// Coin flight of the conch reward: x steps 20 px toward 135 and y climbs by bonusSlope,
		// then the coins are added and sound 3 plays.
		if (landscape) {
			if (bonusX> 135) {
				bonusX-= 20;
			} else {
				scores[level2 - 1] += bonusValue;
				menu.playSound(3);
				landscape = false;
			}
			if (bonusY2> 20 + bonusSlope)
				bonusY2-=bonusSlope;
			coinSprite.drawFrame(0, ImageRenderer.tick % 6, bonusX+25, bonusY2+5,paint, (byte)0);
			ImageRenderer.drawDigits(images[7], bonusValue, bonusX, bonusY2,
					11, 0);

		}
		// Level intro dialog: the goal score (bestScores once the count is 2 or more), the targets
		// and one offered item. Levels 1 to 3 offer the mermaid, 4 to 9 the middle bait and 10 the
		// top bait. 11 to 14 and 21 to 23 offer protection until owned, then the top bait; 15 to
		// 20 protection, then the mermaid; 24 to 29 the spotlight, then the mermaid; 30 the
		// spotlight. Confirm buys selectedItem, the sprite number minus 37.
		if (dialogOpen2) {
			drawer.drawSprite(6, MyActivity.designWidth / 2, MyActivity.designHeight / 2,paint);
				if(stageCounts[level2-1] >= 2) {
					bubbleCount = bestScores[level2-1];
				} else {
					bubbleCount = colorPalette[level2-1];
				}
				
				ImageRenderer.drawDigits(images[7], bubbleCount, MyActivity.designWidth / 2- 135,
						MyActivity.designHeight / 2 - 95, 11,0);
			drawer.drawSprite(7, MyActivity.designWidth / 2, MyActivity.designHeight / 2+120,paint);
			updateStageLabels();
			
			int bubbleState;
			if (level2 < 4) {
				bubbleState = 39;
				selectedItem = 2;
			} else if ((level2 >= 4) && level2 < 10) {
				bubbleState = 37;
			} else if (level2 == 10) {
				bubbleState = 38;
			} else if ((level2 > 10) && (level2 < 15)) {
				if (hook.isFacingLeft) {
					bubbleState = 38;
				} else {
					bubbleState = 43;
				}
			} else if ((level2 >= 15) && (level2 < 21)) {
				if (hook.isFacingLeft) {
					bubbleState = 39;
				} else {
					bubbleState = 43;
				}
			} else if ((level2 >= 21) && (level2 < 24)) {
				if (hook.isFacingLeft) {
					bubbleState = 38;
				} else {
					bubbleState = 43;
				}
			} else if ((level2 >= 24) && (level2 <= 29)) {
				if (hasBoughtSpotlight) {
					bubbleState = 39;
				} else {
					bubbleState = 42;
				}
			} else if (level2 == 30) {
				bubbleState = 42;
			} else {
				bubbleState = 0;
			}
			selectedItem = bubbleState - 37;
			drawer.drawSprite(bubbleState, (MyActivity.designWidth / 2) + 140,
					(MyActivity.designHeight / 2) - 30,paint);
			drawer.drawSprite(8, (MyActivity.designWidth / 2) + 140,(MyActivity.designHeight / 2) + 80,paint); 
		}
		int stage = level2;
		// Intro text for levels 1, 3, 5, 7, 9 and 10, the levels where startLevel sets
		// dialogShowing.
		if(dialogShowing && !dialogOpen2) {
			float centerX = MyActivity.designWidth >> 1;
			float centerY = MyActivity.designHeight / 3;
			ImageRenderer.drawBitmapAnchored(images[14], 0 ,MyActivity.designHeight,36);
			if(MyActivity.screenType == 2) {
				ImageRenderer.canvas.save();
				ImageRenderer.canvas.scale(1,2);
				ImageRenderer.drawBitmapAnchored(ban3Bitmap,centerX/1,centerY/2,3);
				ImageRenderer.canvas.restore();
			} else  {
				ImageRenderer.canvas.save(); 
				ImageRenderer.drawBitmapAnchored(images[15], centerX, centerY, 3);
				ImageRenderer.canvas.restore();					
			}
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
	 * Scene 1: the far layer at double size lowered 155 px, eight copies of a wave strip drifting
	 * right by scrollOffset * 2 (0 to 196 px, then back), and the near layer on top. All three
	 * scenes share scrollOffset and advance it once per call.
	 */
	private void drawBackgroundA() {
		ImageRenderer.drawBitmapClipped(backgroundA[0], 0,
				0, backgroundA[0].getWidth(),
				backgroundA[0].getHeight(), 2F, 2F,
					offsetX, offsetY + 5+150
					, paint); 
		if(scrollOffset < 98)scrollOffset ++;
		else scrollOffset = 0;
		int drawWidth= backgroundB[1].getWidth()*2;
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

	/**
	 * Scene 2: the same layers without the lowering, all taken from backgroundB.
	 */
	private void drawBackgroundB() {
		ImageRenderer.drawBitmapClipped(backgroundB[0], 0, 0,
				backgroundB[0].getWidth(), backgroundB[0].getHeight(),
				2F, 2F, offsetX, offsetY+5, paint);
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
	/**
	 * Scene 3: the far layer lowered as in scene 1, backgroundC[2] as the wave strip and
	 * backgroundC[1] as the near layer.
	 */
	private void drawBackgroundC() { 
		ImageRenderer.drawBitmapClipped(backgroundC[0], 0, 0,
				backgroundC[0].getWidth(), backgroundC[0].getHeight(),
				2F, 2F, offsetX, offsetY+5+150, paint);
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
	 
   String bottomLabel;
   /**
    * Goal for the first catch target. maxLives is the second target's tally and gemCount its goal.
    */
   int coinCount;
   int maxLives;

   // Builds the catch goal labels of the current stage and draws them.
   private void updateStageLabels() {
      // All goals reset to 0 and kinds to -1 on every call, so a level with no targets clears on
      // score alone (0 >= 0 in checkStageClear). Targets apply only once the level's count is 2 or
      // more, and tallies come from Boat.frameTimes indexed by kind - 1. Labels cap the shown
      // count at the goal: 12 of 10 shows 10/10.
      this.currentCount = 0;
      this.maxLives = 0;
      this.coinCount = 0;
      this.gemCount = 0;
      this.fishType = -1;
      this.lastButton = -1;
      if (this.stageCounts[this.level2 - 1] >= 2) {
         switch(this.level2) {
         case 1:
            this.playerName = null;
            this.bottomLabel = null;
            break;
         case 2:
            this.playerName = null;
            this.bottomLabel = null;
            break;
         case 3:
            this.playerName = null;
            this.bottomLabel = null;
            break;
         case 4:
            this.coinCount = 10;
            this.currentCount = Boat.frameTimes[2];
            this.fishType = 2;
            this.lastButton = 0;
            if (this.currentCount > this.coinCount) {
               this.playerName = "黄鲫鱼:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "黄鲫鱼:" + this.currentCount + "/" + this.coinCount;
            }

            this.bottomLabel = null;
            break;
         case 5:
            this.coinCount = 10;
            this.currentCount = Boat.frameTimes[4];
            this.fishType = 4;
            this.lastButton = 0;
            if (this.currentCount > this.coinCount) {
               this.playerName = "剑鱼:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "剑鱼:" + this.currentCount + "/" + this.coinCount;
            }

            this.bottomLabel = null;
            break;
         case 6:
            this.coinCount = 5;
            this.gemCount = 5;
            this.currentCount = Boat.frameTimes[2];
            this.maxLives = Boat.frameTimes[5];
            this.fishType = 2;
            this.lastButton = 5;
            if (this.currentCount > this.coinCount) {
               this.playerName = "黄鲫鱼:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "黄鲫鱼:" + this.currentCount + "/" + this.coinCount;
            }

            if (this.maxLives > this.gemCount) {
               this.bottomLabel = "花斑鱼:" + this.gemCount + "/" + this.gemCount;
            } else {
               this.bottomLabel = "花斑鱼:" + this.maxLives + "/" + this.gemCount;
            }
            break;
         case 7:
            this.playerName = null;
            this.bottomLabel = null;
            break;
         case 8:
            this.coinCount = 10;
            this.currentCount = Boat.frameTimes[4];
            this.fishType = 4;
            this.lastButton = 0;
            if (this.currentCount > this.coinCount) {
               this.playerName = "剑鱼:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "剑鱼:" + this.currentCount + "/" + this.coinCount;
            }

            this.bottomLabel = null;
            break;
         case 9:
            this.coinCount = 10;
            this.currentCount = Boat.frameTimes[4];
            this.fishType = 4;
            this.lastButton = 0;
            if (this.currentCount > this.coinCount) {
               this.playerName = "剑鱼:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "剑鱼:" + this.currentCount + "/" + this.coinCount;
            }

            this.bottomLabel = null;
            break;
         case 10:
            this.coinCount = 5;
            this.currentCount = Boat.frameTimes[6];
            this.fishType = 6;
            this.lastButton = 0;
            if (this.currentCount > this.coinCount) {
               this.playerName = "电鳗:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "电鳗:" + this.currentCount + "/" + this.coinCount;
            }

            this.bottomLabel = null;
            break;
         case 11:
            this.playerName = null;
            this.bottomLabel = null;
            break;
         case 12:
            this.playerName = null;
            this.bottomLabel = null;
            break;
         case 13:
            this.coinCount = 10;
            this.currentCount = Boat.frameTimes[2];
            this.fishType = 2;
            this.lastButton = 0;
            if (this.currentCount > this.coinCount) {
               this.playerName = "黄鲫鱼:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "黄鲫鱼:" + this.currentCount + "/" + this.coinCount;
            }

            this.bottomLabel = null;
            break;
         case 14:
            this.coinCount = 5;
            this.currentCount = Boat.frameTimes[6];
            this.fishType = 6;
            this.lastButton = 0;
            if (this.currentCount > this.coinCount) {
               this.playerName = "电鳗:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "电鳗:" + this.currentCount + "/" + this.coinCount;
            }

            this.bottomLabel = null;
            break;
         case 15:
            this.coinCount = 5;
            this.currentCount = Boat.frameTimes[7];
            this.fishType = 7;
            this.lastButton = 0;
            if (this.currentCount > this.coinCount) {
               this.playerName = "章鱼:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "章鱼:" + this.currentCount + "/" + this.coinCount;
            }

            this.bottomLabel = null;
            break;
         case 16:
            this.coinCount = 10;
            this.currentCount = Boat.frameTimes[6];
            this.fishType = 6;
            this.lastButton = 0;
            if (this.currentCount > this.coinCount) {
               this.playerName = "电鳗:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "电鳗:" + this.currentCount + "/" + this.coinCount;
            }

            this.bottomLabel = null;
            break;
         case 17:
            this.coinCount = 5;
            this.gemCount = 5;
            this.currentCount = Boat.frameTimes[4];
            this.maxLives = Boat.frameTimes[7];
            this.fishType = 4;
            this.lastButton = 7;
            if (this.currentCount > this.coinCount) {
               this.playerName = "剑鱼:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "剑鱼:" + this.currentCount + "/" + this.coinCount;
            }

            if (this.maxLives > this.gemCount) {
               this.bottomLabel = "章鱼:" + this.gemCount + "/" + this.gemCount;
            } else {
               this.bottomLabel = "章鱼:" + this.maxLives + "/" + this.gemCount;
            }
            break;
         case 18:
            this.coinCount = 5;
            this.currentCount = Boat.frameTimes[6];
            this.fishType = 6;
            this.lastButton = 0;
            if (this.currentCount > this.coinCount) {
               this.playerName = "电鳗:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "电鳗:" + this.currentCount + "/" + this.coinCount;
            }

            this.bottomLabel = null;
            break;
         case 19:
            this.coinCount = 5;
            this.gemCount = 5;
            this.currentCount = Boat.frameTimes[6];
            this.maxLives = Boat.frameTimes[7];
            this.fishType = 6;
            this.lastButton = 7;
            if (this.currentCount > this.coinCount) {
               this.playerName = "电鳗:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "电鳗:" + this.currentCount + "/" + this.coinCount;
            }

            if (this.maxLives > this.gemCount) {
               this.bottomLabel = "章鱼:" + this.gemCount + "/" + this.gemCount;
            } else {
               this.bottomLabel = "章鱼:" + this.maxLives + "/" + this.gemCount;
            }
            break;
         case 20:
            this.coinCount = 5;
            this.currentCount = Boat.frameTimes[7];
            this.fishType = 7;
            this.lastButton = 0;
            if (this.currentCount > this.coinCount) {
               this.playerName = "章鱼:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "章鱼:" + this.currentCount + "/" + this.coinCount;
            }

            this.bottomLabel = null;
            break;
         case 21:
            this.coinCount = 10;
            this.gemCount = 10;
            this.currentCount = Boat.frameTimes[4];
            this.maxLives = Boat.frameTimes[3];
            this.fishType = 4;
            this.lastButton = 3;
            if (this.currentCount > this.coinCount) {
               this.playerName = "剑鱼:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "剑鱼:" + this.currentCount + "/" + this.coinCount;
            }

            if (this.maxLives > this.gemCount) {
               this.bottomLabel = "灯笼鱼:" + this.gemCount + "/" + this.gemCount;
            } else {
               this.bottomLabel = "灯笼鱼:" + this.maxLives + "/" + this.gemCount;
            }
            break;
         case 22:
            this.playerName = null;
            this.bottomLabel = null;
            break;
         case 23:
            this.coinCount = 5;
            this.currentCount = Boat.frameTimes[0];
            this.fishType = 0;
            this.lastButton = 0;
            if (this.currentCount > this.coinCount) {
               this.playerName = "小丑鱼:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "小丑鱼:" + this.currentCount + "/" + this.coinCount;
            }

            this.bottomLabel = null;
            break;
         case 24:
            this.coinCount = 15;
            this.currentCount = Boat.frameTimes[3];
            this.fishType = 3;
            this.lastButton = 0;
            if (this.currentCount > this.coinCount) {
               this.playerName = "灯笼鱼:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "灯笼鱼:" + this.currentCount + "/" + this.coinCount;
            }

            this.bottomLabel = null;
            break;
         case 25:
            this.playerName = null;
            this.bottomLabel = null;
            break;
         case 26:
            this.coinCount = 5;
            this.currentCount = Boat.frameTimes[6];
            this.fishType = 6;
            this.lastButton = 0;
            if (this.currentCount > this.coinCount) {
               this.playerName = "电鳗:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "电鳗:" + this.currentCount + "/" + this.coinCount;
            }

            this.bottomLabel = null;
            break;
         case 27:
            this.coinCount = 5;
            this.gemCount = 5;
            this.currentCount = Boat.frameTimes[6];
            this.maxLives = Boat.frameTimes[7];
            this.fishType = 6;
            this.lastButton = 7;
            if (this.currentCount > this.coinCount) {
               this.playerName = "电鳗:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "电鳗:" + this.currentCount + "/" + this.coinCount;
            }

            if (this.maxLives > this.gemCount) {
               this.bottomLabel = "章鱼:" + this.gemCount + "/" + this.gemCount;
            } else {
               this.bottomLabel = "章鱼:" + this.maxLives + "/" + this.gemCount;
            }
            break;
         case 28:
            this.coinCount = 20;
            this.currentCount = Boat.frameTimes[3];
            this.fishType = 3;
            this.lastButton = 0;
            if (this.currentCount > this.coinCount) {
               this.playerName = "灯笼鱼:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "灯笼鱼:" + this.currentCount + "/" + this.coinCount;
            }

            this.bottomLabel = null;
            break;
         case 29:
            this.coinCount = 15;
            this.gemCount = 10;
            this.currentCount = Boat.frameTimes[6];
            this.maxLives = Boat.frameTimes[7];
            this.fishType = 6;
            this.lastButton = 7;
            if (this.currentCount > this.coinCount) {
               this.playerName = "电鳗:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "电鳗:" + this.currentCount + "/" + this.coinCount;
            }

            if (this.maxLives > this.gemCount) {
               this.bottomLabel = "章鱼:" + this.gemCount + "/" + this.gemCount;
            } else {
               this.bottomLabel = "章鱼:" + this.maxLives + "/" + this.gemCount;
            }
            break;
         case 30:
            this.coinCount = 10;
            this.gemCount = 1;
            this.currentCount = Boat.frameTimes[6];
            this.maxLives = Boat.frameTimes[9];
            this.fishType = 6;
            this.lastButton = 9;
            if (this.currentCount > this.coinCount) {
               this.playerName = "电鳗:" + this.coinCount + "/" + this.coinCount;
            } else {
               this.playerName = "电鳗:" + this.currentCount + "/" + this.coinCount;
            }

            if (this.maxLives > this.gemCount) {
               this.bottomLabel = "鲨鱼:" + this.gemCount + "/" + this.gemCount;
            } else {
               this.bottomLabel = "鲨鱼:" + this.maxLives + "/" + this.gemCount;
            }
            break;
         default:
            break;
         }

         // In the level dialog the targets are fish icons at 40% size with a count; during play
         // they are text at the top right.
         float labelX = MyActivity.designWidth / 2 - 110;
         float labelY = MyActivity.designHeight / 2 - 15;
         if (this.playerName != null) {
            if (this.dialogOpen2) {
               if (this.fishType >= 0) {
                  byte spriteType = (byte)(this.fishType + 1);
                  if (this.bobberSprite == null) {
                     this.bobberSprite = new EnemySprite(spriteType);
                  }

                  ImageRenderer.canvas.save();
                  ImageRenderer.canvas.scale(0.4F, 0.4F);
                  this.bobberSprite.atlas.drawFrame(0, 0, labelX / 0.4F, labelY / 0.4F, this.paint, (byte)0);
                  ImageRenderer.canvas.restore();
                  ImageRenderer.drawBitmapSubRect(this.images[7], (int)labelX + 50, (int)labelY - 10, this.images[7].getWidth() / 11 * 10, this.images[7].getWidth() / 11, this.images[7].getHeight());
                  ImageRenderer.drawDigits(this.images[7], this.coinCount, (int)labelX + 80, (int)labelY - 10, 11, 0);
               }
            } else {
               this.bobberSprite = null;
               this.drawOutlinedText(this.playerName, MyActivity.designWidth - 180, 130.0F, 200.0F, 35.0F, 30.0F);
            }
         }

         if (this.bottomLabel != null) {
            if (this.dialogOpen2) {
               if (this.lastButton >= 0) {
                  byte spriteType = (byte)(this.lastButton + 1);
                  if (this.hookSprite == null) {
                     this.hookSprite = new EnemySprite(spriteType);
                  }

                  ImageRenderer.canvas.save();
                  ImageRenderer.canvas.scale(0.4F, 0.4F);
                  this.hookSprite.atlas.drawFrame(0, 0, labelX / 0.4F, (60.0F + labelY) / 0.4F, this.paint, (byte)0);
                  ImageRenderer.canvas.restore();
                  ImageRenderer.drawBitmapSubRect(this.images[7], (int)labelX + 50, (int)labelY - 10 + 60, this.images[7].getWidth() / 11 * 10, this.images[7].getWidth() / 11, this.images[7].getHeight());
                  ImageRenderer.drawDigits(this.images[7], this.gemCount, (int)labelX + 80, (int)labelY - 10 + 60, 11, 0);
               }
            } else {
               this.hookSprite = null;
               this.drawOutlinedText(this.bottomLabel, MyActivity.designWidth - 180, 165.0F, 200.0F, 35.0F, 30.0F);
            }
         }
      }

   }

	public static boolean globalFlag;

	Bitmap cloudBitmap;

	/**
	 * Mine rise (slideY) and the lightning animation position (catchX, catchY).
	 */
	float catchY, catchOffsetY, slideY;

	/**
	 * Mine phase: 0 rising, 1 exploding.
	 */
	int castFrames;

	ActionFile catchAnim;

	Bitmap crossBitmap;

	/**
	 * HUD: the bottom buttons, the top-left panels with bait or goal, score and time, the
	 * counters, the sliding bait menu, and the lightning and mine animations. boxX and boxY,
	 * computed here, are the bait menu's touch area in handleTouch.
	 */
	private void drawHud() {
		int x1 = (70 - images[4].getWidth() / 7) / 2 + 502;
		int leftX = (70 - images[4].getWidth() / 7) / 2 + 117;
		int y = MyActivity.designHeight - images[4].getHeight();
		// Bottom slots come from images[4], a strip of seven icons. Slots 0 and 1 sit at x1 and x1
		// + 107 and are hidden until unlocked (level 7 or above stage 7, level 5 or above stage 5)
		// unless in the tutorial. Slots 2 and 3 sit on the left from x 117, and slot 4 at x1 + 214
		// shows icon 4, 5 or 6 for the selected bait.
		for (int i = 0; i < 5; i++) {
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
		// Top-left panels are rows 2 to 4 of images[6]. The first shows the tutorial target or the
		// level goal, the next the score, and the last the time left in seconds.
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
				if (!dialogOpen2 && !dialogShowing) {
					if (i == 2) {
						if (autoCast) {
							ImageRenderer.drawDigits(images[7], baitCount, 135, 20 + height * (i - 2) + 3, 11, -2);
						} else {
							ImageRenderer.drawDigits(images[7], bubbleCount, 135, 20 + height * (i - 2) + 3, 11, -2);
						}
					}
					if (i == 3) {
						ImageRenderer.drawDigits(images[7], scores[level2 - 1], 135, 20 + height * (i - 2) + 3, 11, -2);
					}
					if (i == 4) {
						// Seconds left: lifeTicks * fishLimit / 1000, so 3000 frames at 50 ms is
						// 150. Row 0 of images[6] is drawn after one, two or three digit widths.
						int b = (lifeTicks * fishLimit) / 1000;
						ImageRenderer.drawDigits(images[7], b, 85, 20 + height * (i - 2) + 3, 11, 0);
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
		// Counters: the hook count centred at the bottom, bait of the selected kind capped at 999,
		// and item counts capped at 99 and hidden like their slots.
		int scoreWidth = images[7].getWidth() / 11 * 2;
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

		// Bait menu area above the bait slot, used by handleTouch for its two rows.
		boxX = (x1 + 107 * 2) - 6;
		boxY = (y - images[16].getHeight() - 15);

		// The bait menu is drawn at 1.2 times size, so positions are multiplied by 10/12 inside
		// the scaled canvas. When open it slides up 20 px per frame to boxY and shows images[16]
		// to [18] by selection. When closed it slides down to designHeight - 60 and is clipped
		// away there.
		if (flagSide) {
			ImageRenderer.canvas.save();
			ImageRenderer.canvas.scale(6f / 5f, 6f / 5f);
			ImageRenderer.canvas.clipRect(boxX * 10f / 12f, boxY * 10f / 12f, boxX * 10f / 12f + images[2].getWidth(),
					(boxY * 10f / 12f + images[2].getHeight() / 3 * 2));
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
			if (bottomY < (MyActivity.designHeight - 60 - 20)) {
				bottomY = bottomY + 20;
			} else {
				ImageRenderer.canvas.clipRect(0, 0, 0, 0);
				bottomY = MyActivity.designHeight - 60;
			}
			// 绘制部分图片
			switch (choiceFlag) {
			case 0:
				// The closed strip shows the two rows other than the selected bait, matching the
				// rows handleTouch tests.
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
			// Lightning animation runs through its frames, then once more with sound 4
			// (catchRepeat); update() resets it after 4 s.
			if (catchActive) {
				catchPhase++;
				if (catchPhase <= catchAnim.frameCounts[0].count) {
					catchX = (hook.posX - offsetX - 20);
					catchY = (hook.posY - offsetY + 85);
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
					levelData.drawFrame(castFrames, 0, centerX + (offsetX + 10), 163 + slideY, paint, (byte) 1);
				} else if (castFrames == 1) // 若当前为显示鱼获状态
				{
					if (frameSkip < levelData.frameCounts[1].count) // 若未到达最后一帧
					{
						frameSkip++; // 切换到动画的下一帧
						// Shake: both offsets move by twice the dashPattern entry each frame of
						// the explosion, starting at index 0.
						offsetX += dashPattern[frameSkip - 3] * 2;
						offsetY += dashPattern[frameSkip - 3] * 2;
						ImageRenderer.canvas.save();
						ImageRenderer.canvas.scale(3, 3);
						levelData.drawFrame(castFrames, frameSkip, (centerX + (offsetX + 10)) / 3, (163 + slideY) / 3,
								paint, (byte) 1);
						ImageRenderer.canvas.restore();
					} else // 若已达到最后一帧
					{
						musicEnabledFlag = false; // 标记结束动画
						frameSkip = 2;
						castFrames = 0; // 重置动画控制变量
						slideY = 0;
					}
				}
			}
		}
	}

	/**
	 * Pause menu: five sprites from 24. cooldown is the pressed row + 1, so rows 0 to 3 highlight
	 * sprites 25 to 28 at 90%, and -1 or 5 highlights none.
	 */
	private void drawTabs() {
		for (int i = 0; i < 5; i++) {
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
	int farRightIndex;
	/**
	 * Shop carousel of twelve items: the selected item in the middle and two neighbours on each
	 * side at half size, darkened, wrapping round. Example: item 5 shows 3, 4, 6 and 7; item 0
	 * shows 10, 11, 1 and 2. Items 3 and 4 get a cross while locked (stage below 5 and below 7),
	 * in the same four cellW columns onTouchEvent tests.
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
			farLeftIndex = selectedItem - 2;
			hearts = selectedItem - 1;
			coins = selectedItem + 1;
			farRightIndex = selectedItem + 2;
		}
		ImageRenderer.canvas.save();
		ImageRenderer.canvas.scale(0.5f, 0.5f);
		drawer.drawSprite(farLeftIndex + 37, (MyActivity.designWidth / 2 - 200) * 2, (MyActivity.designHeight / 2 - 100) * 2, dimPaint);
		drawer.drawSprite(hearts + 37, (MyActivity.designWidth / 2 - 115) * 2, (MyActivity.designHeight / 2 - 100) * 2, dimPaint);
		drawer.drawSprite(coins + 37, (MyActivity.designWidth / 2 + 115) * 2, (MyActivity.designHeight / 2 - 100) * 2, dimPaint);
		drawer.drawSprite(farRightIndex + 37, (MyActivity.designWidth / 2 + 200) * 2, (MyActivity.designHeight / 2 - 100) * 2, dimPaint);
		ImageRenderer.canvas.restore();
		if (stage < 5) {
			if (farLeftIndex == 3) {
				ImageRenderer.canvas.drawBitmap(crossBitmap, 10 + cellW * 4, 13 + bonusTimer * 4, dimPaint);
			} else if (hearts == 3){
				ImageRenderer.canvas.drawBitmap(crossBitmap, 15 + cellW * 6, 13 + bonusTimer * 4, dimPaint);
			} else if (coins == 3){
				ImageRenderer.canvas.drawBitmap(crossBitmap, 5 + cellW * 12, 13 + bonusTimer * 4, dimPaint);
			} else if (farRightIndex == 3){
				ImageRenderer.canvas.drawBitmap(crossBitmap, 10 + cellW * 14, 13 + bonusTimer * 4, dimPaint);
			}
		}
		if (stage < 7) {
			if (farLeftIndex == 4) {
				ImageRenderer.canvas.drawBitmap(crossBitmap, 10 + cellW * 4, 13 + bonusTimer * 4, dimPaint);
			} else if (hearts == 4){
				ImageRenderer.canvas.drawBitmap(crossBitmap, 15 + cellW * 6, 13 + bonusTimer * 4, dimPaint);
			} else if (coins == 4){
				ImageRenderer.canvas.drawBitmap(crossBitmap, 5 + cellW * 12, 13 + bonusTimer * 4, dimPaint);
			} else if (farRightIndex == 4){
				ImageRenderer.canvas.drawBitmap(crossBitmap, 10 + cellW * 14, 13 + bonusTimer * 4, dimPaint);
			}
		}
		
		// Description is row selectedItem + 1 of the 13-row text bitmap, followed by the player's
		// coins and the item's text.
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
		
		drawOutlinedText(labels2[selectedItem][1] + labels2[selectedItem][0],
				MyActivity.designWidth / 2 - 200, MyActivity.designHeight / 2 + 60, 400, 25, 25);

		drawer.drawSprite(49, MyActivity.designWidth / 2, MyActivity.designHeight / 2, paint);

		ImageRenderer.save();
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
		if (topRightPressed) {
			ImageRenderer.save();
			ImageRenderer.canvas.scale(9f / 10f, 9f / 10f);
			ImageRenderer.drawBitmapAnchored(backBitmap, (centerXcancle * 10 / 9), (centerYcancle * 10 / 9), 0x3);
			ImageRenderer.restore();
		} else {
			ImageRenderer.drawBitmapAnchored(backBitmap, centerXcancle, centerYcancle, 0x3);
		}
	}

    public int counterValue;
    boolean reelStarted;
    boolean bitmapsLoaded;
    private BirdSprite bird;

    /**
     * Loads all gameplay and tutorial resources into their fields, giving images 19 entries, then
     * starts the tutorial in scene 1 or opens the level list.
     */
    private void loadImages() {
        teachBitmap = ImageRenderer.loadImage("pic/jiaoxue");
        crossBitmap = ImageRenderer.loadImage("pic/cha");
        scene0Bitmaps = new Bitmap[3];
        for (int i = 0; i < 3; i++) {
            scene0Bitmaps[i] = ImageRenderer.loadImage("pic/scene0_" + i);
        }
        backgroundA = new Bitmap[2];
        for (int i = 0; i < 2; i++) {
            backgroundA[i] = ImageRenderer.loadImage("pic/scene1_" + i);
        }
        backgroundB = new Bitmap[3];
        for (int i = 0; i < 3; i++) {
            backgroundB[i] = ImageRenderer.loadImage("pic/scene2_" + i);
        }
        backgroundC = new Bitmap[3];
        for (int i = 0; i < 3; i++) {
            backgroundC[i] = ImageRenderer.loadImage("pic/scene3_" + i);
        }
        images = new Bitmap[19];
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
        images[10] = ImageRenderer.loadImage("pic/number_4");
        images[11] = ImageRenderer.loadImage("pic/number_5");
        images[12] = ImageRenderer.loadImage("pic/number_7");
        images[13] = ImageRenderer.loadImage("pic/jiantou_2");
        images[14] = ImageRenderer.loadImage("pic/touxiang");
        images[15] = ImageRenderer.loadImage("pic/ban_2");
        images[16] = ImageRenderer.loadImage("pic/01");
        images[17] = ImageRenderer.loadImage("pic/02");
        images[18] = ImageRenderer.loadImage("pic/03");
        ban3Bitmap = ImageRenderer.loadImage("pic/ban_3");
        catchAnim = ActionFile.load("action/Lightning.n", new Bitmap[]{ImageRenderer.loadImage("action/lightning")});
        levelData = ActionFile.load("action/shuilei.n", new Bitmap[]{ImageRenderer.loadImage("action/shuilei")});
        conchAnim = ActionFile.load("action/conch.n", new Bitmap[]{ImageRenderer.loadImage("action/conch")});
        backgroundBitmap = ImageRenderer.loadImage("pic/mask");
        drawer = ActionFile.load("action/ui.n",
                new Bitmap[]{ImageRenderer.loadImage("action/ui_5"), ImageRenderer.loadImage("action/ui_6"), ImageRenderer.loadImage("action/caozuo"),
                ImageRenderer.loadImage("action/xing")});
        coinSprite = ActionFile.load("action/effect.n", new Bitmap[]{ImageRenderer.loadImage("action/effect")});
        effectSprite = ActionFile.load("action/lianji.n", new Bitmap[]{ImageRenderer.loadImage("action/lianji")});
        perfectAnim = ActionFile.load("action/wanmei.n", new Bitmap[]{ImageRenderer.loadImage("action/wanmei")});
        effects4Anim = ActionFile.load("action/Effects_4.n", new Bitmap[]{ImageRenderer.loadImage("action/effects_4")});
        bubbleSprite = ActionFile.load("action/resistance.n", new Bitmap[]{ImageRenderer.loadImage("action/resistance")});
        backBitmap = ImageRenderer.loadImage("pic/back_2");
        searchlightBitmap = ImageRenderer.loadImage("pic/searchlight");
        baitIcon = ImageRenderer.loadImage("pic/jingbi");
        cloudBitmap = ImageRenderer.loadImage("pic/zi");
        if (autoCast) {
            backgroundIndex = 1;
            startLevel();
            setState((byte) 4);
        } else {
            setState((byte) 5);
        }
    }

    /**
     * Drops the logo bitmaps, which were loaded raw and are not released through ImageRenderer.
     */
    private void releaseStageFrames() {
        if (boatFrames != null) {
            for (int i = 0; i < boatFrames.length; i++) {
                boatFrames[i] = null;
            }
            boatFrames = null;
            return;
        }
    }

    /**
     * Releases what loadImages loaded, by the same asset paths, and nulls the fields.
     */
    private void releaseImages() {
        int index = 0;
        ImageRenderer.releaseImage("pic/jiaoxue");
        teachBitmap = null;
        ImageRenderer.releaseImage("pic/cha");
        crossBitmap = null;
        for (int i = 0; i < 2; i++) {
            ImageRenderer.releaseImage("pic/scene1_" + i);
        }
        backgroundA = null;
        for (int i = 0; i < 3; i++) {
            ImageRenderer.releaseImage("pic/scene0_" + i);
            ImageRenderer.releaseImage("pic/scene2_" + i);
            ImageRenderer.releaseImage("pic/scene3_" + i);
            scene0Bitmaps[i] = null;
            backgroundB[i] = null;
            backgroundC[i] = null;
        }
        scene0Bitmaps = null;
        backgroundB = null;
        backgroundC = null;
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
        ImageRenderer.releaseImage("pic/number_4");
        ImageRenderer.releaseImage("pic/number_5");
        ImageRenderer.releaseImage("pic/number_7");
        ImageRenderer.releaseImage("pic/jiantou_2");
        ImageRenderer.releaseImage("pic/touxiang");
        ImageRenderer.releaseImage("pic/ban_2");
        ImageRenderer.releaseImage("pic/01");
        ImageRenderer.releaseImage("pic/02");
        ImageRenderer.releaseImage("pic/03");
        ImageRenderer.releaseImage("pic/ban_3");
        ban3Bitmap = null;
        for (; index < 16; index++) {
            images[index] = null;
        }
        images = null;
        ImageRenderer.releaseImage("action/lightning");
        catchAnim = null;
        ImageRenderer.releaseImage("action/shuilei");
        levelData = null;
        ImageRenderer.releaseImage("action/conch");
        conchAnim = null;
        ImageRenderer.releaseImage("pic/mask");
        backgroundBitmap = null;
        ImageRenderer.releaseImage("action/ui_5");
        ImageRenderer.releaseImage("action/ui_6");
        ImageRenderer.releaseImage("action/caozuo");
        ImageRenderer.releaseImage("action/xing");
        drawer = null;
        ImageRenderer.releaseImage("action/effect");
        coinSprite = null;
        ImageRenderer.releaseImage("action/lianji");
        effectSprite = null;
        ImageRenderer.releaseImage("action/wanmei");
        perfectAnim = null;
        ImageRenderer.releaseImage("action/effects_4");
        effects4Anim = null;
        ImageRenderer.releaseImage("action/resistance");
        bubbleSprite = null;
        ImageRenderer.releaseImage("pic/back_2");
        backBitmap = null;
        ImageRenderer.releaseImage("pic/searchlight");
        searchlightBitmap = null;
        ImageRenderer.releaseImage("pic/jingbi");
        baitIcon = null;
        ImageRenderer.releaseImage("pic/zi");
        cloudBitmap = null;
    }

    /**
     * Sets up a level: a new boat and mermaid if they were released, score 0, time from coins3
     * (150 s gives 3000 frames), hook offsets 100, 200 and 300, and a clear mask. Outside the
     * tutorial it shows intro text on some levels, forces the middle or top bait while level 3 or
     * 10 is the newest, and spawns fish and birds from stageParams. Spawns are appended, so
     * effects and birds should be empty on entry.
     */
    private void startLevel() {
        int index = 0;
        lastTime.setTime(System.currentTimeMillis());
        if (hook == null) {
            hook = new Boat();
        }
        if (camera == null) {
            camera = new SeaMaid();
        }
        scores[level2 - 1] = 0;
        lifeTicks = coins3 * 1000 / fishLimit;
        bubbleY2 = 100.0F;
        hitOffsetB = 200.0F;
        hitOffsetC = 300.0F;
        depthLevels = 0;
        // Spotlight, protection and resistance last one level; the tutorial turns them back on
        // below.
        hasBoughtSpotlight = false;
        hook.isFacingLeft = false;
        bubbleShowing = false;
        camera.speedLevel = direction;
        autoReel = false;
        hook.speedLevel = boatLevel;
        hook.animBase = boatLevel;
        leftCatch = false;
        flipped = false;
        hit = false;
        fading = false;
        menuOpen = true;
        resetFlags();
        if (!autoCast) {
            if (level2 == 1 || level2 == 3 || level2 == 5 || level2 == 7 || level2 == 9 || level2 == 10) {
                dialogShowing = true;
            }
            if (level2 == 3 && stage <= 3) {
                choiceFlag = 1;
                if (counts[3] < 50) {
                    counts[3] = 50;
                }
            }
            if (level2 == 10 && stage <= 10) {
                choiceFlag = 2;
                if (counts[4] < 50) {
                    counts[4] = 50;
                }
            }
            totalPlayTime = System.currentTimeMillis();
            for (int i = 0; i < stageParams[level2 - 1][0]; i++) {
                spawnFloatingItem(pickFishKind());
            }
            for (int i = 0; i < stageParams[level2 - 1][1]; i++) {
                spawnFloatingItem(pickRareFishKind());
            }
            for (int i = 0; i < stageParams[level2 - 1][2]; i++) {
                spawnFloatingItem((byte) 7);
            }
            for (int i = 0; i < stageParams[level2 - 1][3]; i++) {
                spawnFloatingItem((byte) 8);
            }
            // 30% chance of one extra item of kind 9
            if (ImageRenderer.randomRange(1, 101) <= 30) {
                spawnFloatingItem((byte) 9);
            }
            for (int i = 0; i < stageParams[level2 - 1][5]; i++) {
                spawnFloatingItem((byte) 10);
            }
            // Birds start at x = 40 * slot, for a random slot from randomRange(1, 21).
            for (; index < stageParams[level2 - 1][6]; index++) {
                bird = new BirdSprite();
                int slot = ImageRenderer.randomRange(1, 21);
                bird.initPosition(slot * 40);
                birds.addElement(bird);
            }
            return;
        }
        // teaching mode: fully stocked and upgraded
        counts[0] = 99;
        counts[1] = 99;
        counts[2] = 999;
        counts[3] = 999;
        counts[4] = 999;
        boatLevel = 2;
        hook.speedLevel = boatLevel;
        hook.animBase = boatLevel;
        hook.isFacingLeft = true;
        hasBoughtSpotlight = true;
        dialogIndex = 0;
        // Tutorial spawns by scene: scene 1 common fish only, scene 2 common and larger fish,
        // scene 3 kinds 7, 8 and 10.
        switch (backgroundIndex) {
            case 1:
                for (int i = 0; i < stageRewards[0][0]; i++) {
                    spawnFloatingItem(pickFishKind());
                }
                break;
            case 2:
                for (int i = 0; i < stageRewards[1][0]; i++) {
                    spawnFloatingItem(pickFishKind());
                }
                for (; index < stageRewards[1][1]; index++) {
                    spawnFloatingItem(pickRareFishKind());
                }
                break;
            case 3:
                for (int i = 0; i < stageRewards[2][2]; i++) {
                    spawnFloatingItem((byte) 7);
                }
                for (int i = 0; i < stageRewards[2][3]; i++) {
                    spawnFloatingItem((byte) 8);
                }
                for (; index < stageRewards[2][5]; index++) {
                    spawnFloatingItem((byte) 10);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Item stock for a fresh game after activation: two mines, two lightning, plenty of basic
     * bait, no better bait and one hook.
     */
    private void resetCounts() {
        counts[0] = 2;
        counts[1] = 2;
        counts[2] = 999;
        counts[3] = 0;
        counts[4] = 0;
        counts[5] = 1;
    }

    /**
     * Frees all fish, the kind-10 fish, the birds, the mermaid and the boat. hook and camera are
     * left null, so startLevel must run before any update or drawing; a second call in a row fails
     * on the null mermaid.
     */
    private void releaseLevel() {
        int index = 0;
        for (int i = 0; i < effects.size(); i++) {
            ((EnemySprite) effects.elementAt(i)).release();
        }
        effects.removeAllElements();
        if (fishEffect != null) {
            fishEffect.release();
            fishEffect = null;
        }
        for (; index < birds.size(); index++) {
            BirdSprite birdSprite = (BirdSprite) birds.elementAt(index);
            ImageRenderer.releaseImage("action/bird");
            birdSprite.atlas = null;
            ImageRenderer.releaseImage("pic/jiantou");
            birdSprite.countdownBitmap = null;
        }
        birds.removeAllElements();
        SeaMaid seaMaid = this.camera;
        ImageRenderer.releaseImage("action/seamaid");
        ImageRenderer.releaseImage("action/effect_5");
        seaMaid.atlas = null;
        ImageRenderer.releaseImage("pic/qipao");
        seaMaid.bubbleBitmap = null;
        this.camera = null;
        hook.release();
        hook = null;
    }

    /**
     * Uses the goals and tallies from the last updateStageLabels call and the repeat-clear score
     * in bestScores.
     */
    private boolean checkStageClear() {
        if (currentCount >= coinCount && maxLives >= gemCount && scores[level2 - 1] >= bestScores[level2 - 1]) {
            levelCleared = true;
        } else {
            levelCleared = false;
        }
        return levelCleared;
    }

    /**
     * Stops the lightning and mine effects. frameSkip 2 is the start value the mine animation
     * expects.
     */
    private void resetFlags() {
        catchActive = false;
        frameSkip = 2;
        catchPhase = 0;
        slideY = 0.0F;
        exiting = false;
        musicEnabledFlag = false;
        flashFrame = false;
        reelStarted = false;
        castFrames = 0;
        catchRepeat = 0;
    }

    // weighted pick: 20% kind 3, 30% kind 2, 50% kind 1
    private byte pickFishKind() {
        // lastFishKind keeps the result and stays unchanged if the roll falls outside 1 to 10.
        switch (ImageRenderer.randomRange(1, 11)) {
            case 1:
            case 2:
                lastFishKind = 3;
                break;
            case 3:
            case 4:
            case 5:
                lastFishKind = 2;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                lastFishKind = 1;
                break;
            default:
                break;
        }
        return lastFishKind;
    }

    // weighted pick: 20% kind 6, 30% kind 5, 50% kind 4
    private byte pickRareFishKind() {
        switch (ImageRenderer.randomRange(1, 11)) {
            case 1:
            case 2:
                lastFishKind = 6;
                break;
            case 3:
            case 4:
            case 5:
                lastFishKind = 5;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                lastFishKind = 4;
                break;
            default:
                break;
        }
        return lastFishKind;
    }

    /**
     * Applies the item in selectedItem. Items 0 and 1 cost 2000 and 5000 coins for 300 of the
     * middle or top bait; when coins are short, bitmapsLoaded makes the message screen's OK open
     * the shop on item 10. Items 2 to 11 apply when canAfford, refusing owned or maxed items; 12
     * resets to a fresh full game. Progress is then saved and the screen changes.
     */
    public final void purchaseItem() {
        switch (selectedItem) {
            case 0:
                if (coins2 < 2000) {
                    message = "金币不足，可以先购买金币。";
                    bitmapsLoaded = true;
                    break;
                }
                coins2 -= 2000;
                counts[selectedItem + 3] += 300;
                message = "购买成功，请注意保存。";
                break;
            case 1:
                if (coins2 < 5000) {
                    message = "金币不足，可以先购买金币。";
                    bitmapsLoaded = true;
                    break;
                }
                coins2 -= 5000;
                counts[selectedItem + 3] += 300;
                message = "购买成功，请注意保存。";
                break;
            case 2:
                if (direction >= 2) {
                    message = "该场景美人鱼已升至最高级。";
                    break;
                }
                if (direction < 2) {
                    if (canAfford) {
                        direction++;
                        // The mermaid level is saved; the spotlight, protection and resistance
                        // below are not written by saveGame2.
                        camera.speedLevel = direction;
                        message = "购买成功，请注意保存。";
                        break;
                    }
                    message = "购买失败。";
                }
                break;
            case 3:
                if (canAfford) {
                    counts[1] += 10;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 4:
                if (canAfford) {
                    counts[0] += 2;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 5:
                if (hasBoughtSpotlight) {
                    message = "该项已购买。";
                    break;
                }
                if (canAfford) {
                    hasBoughtSpotlight = true;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 6:
                if (hook.isFacingLeft) {
                    message = "该项已购买。";
                    break;
                }
                if (canAfford) {
                    hook.isFacingLeft = true;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 7:
                if (boatLoaded) {
                    message = "该项已购买。";
                    break;
                }
                if (canAfford) {
                    boatLoaded = true;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 8:
                if (canAfford) {
                    // Buying time raises the limit by 10 s and restarts the countdown from the
                    // full limit: with 150 s the counter becomes 3200 frames, whatever was left.
                    coins3 += 10;
                    lifeTicks = coins3 * 1000 / fishLimit;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 9:
                if (boatLevel >= 2) {
                    message = "该场景船只已升至最高级。";
                    break;
                }
                if (boatLevel < 2) {
                    if (canAfford) {
                        boatLevel++;
                        hook.speedLevel = boatLevel;
                        hook.animBase = boatLevel;
                        message = "购买成功，请注意保存。";
                        break;
                    }
                    message = "购买失败。";
                }
                break;
            case 10:
                if (canAfford) {
                    counts[0]++;
                    counts[1] += 5;
                    coins2 += 10000;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 11:
                if (bubbleShowing) {
                    message = "该项已购买。";
                    break;
                }
                if (canAfford) {
                    bubbleShowing = true;
                    message = "购买成功，请注意保存。";
                    break;
                }
                message = "购买失败。";
                break;
            case 12:
                // Activation frees the level, restocks, leaves the tutorial and opens the level
                // list.
                releaseLevel();
                resetCounts();
                choiceFlag = 0;
                boatLevel = 0;
                autoCast = false;
                fishLoaded = true;
                setState((byte) 5);
                break;
            default:
                break;
        }
        saveGame2();
        // Coin purchases show the message; other items return to the tutorial or the game; item 12
        // has already switched to the level list.
        if (selectedItem < 2) {
            setState((byte) 14);
        } else if (selectedItem < 12) {
            System.out.print("stateTeach");
            if (autoCast) {
                setState((byte) 4);
            } else {
                setState((byte) 6);
            }
        }
    }

    /**
     * Switches screens. Entering the level list with level2 at 10 or 20 turns to page 1 or 2. The
     * previous screen is recorded only on a real change, so repeating the current state keeps the
     * older one. Music follows here only when mirrored is set.
     */
    public final void setState(byte s) {
        if (5 == s) {
            if (level2 == 10) {
                cloudIndex = 1;
            } else if (level2 == 20) {
                cloudIndex = 2;
            }
        }
        if (this.state2 != s) {
            level = this.state2;
            this.state2 = s;
        }
        if (mirrored) {
            updateBackground();
        }
    }

    /**
     * After activation (item 12), restarts the tutorial: frees the gameplay assets and the level,
     * then reloads the main menu.
     */
    public final void restartGame() {
        if (selectedItem == 12) {
            dialogIndex = 0;
            dialogStep = 1;
            level2 = 1;
            counts[5] = 1;
            unloadStage((byte) 6);
            releaseLevel();
            loadStage((byte) 3);
        }
    }

    /**
     * Saves, closes the activity and ends the process.
     */
    public final void exitGame() {
        saveGame2();
        MyActivity.instance.finish();
        MyActivity.instance.gameView = null;
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
    /**
     * Main menu row under the finger: 0 start, 2 about, 3 none.
     */
    byte state;
    /**
     * Settings row being dragged: 1 music, 2 sound, 3 tilt, 0 none.
     */
    public int dropHeight;
    /**
     * Last drag position on the settings screen; the next move compares against it to decide the
     * switch direction.
     */
    float hookX;
    float hookY;
    /**
     * Help page, 0 or 1.
     */
    int castState;
    /**
     * Shop or purchase item, 0 to 12.
     */
    int selectedItem;
    boolean promptVisible;
    /**
     * Level list page, 0 to 2, ten levels each.
     */
    int cloudIndex;
    int scoreCount;
    /**
     * Level clear buttons pressed: fontLoaded is replay and networkOk is next level.
     */
    boolean fontLoaded;
    boolean networkOk;
    /**
     * Current screen: 1 loading, 2 logo, 3 main menu, 4 tutorial, 5 level list, 6 play, 7 help, 8
     * about, 9 settings, 10 pause, 11 shop, 14 message, 15 level cleared, 16 time out.
     */
    byte state2;
    /**
     * Level number under the finger on the level list, 100 when none.
     */
    int timer;
    public int cooldown;
    int dialogStep;

    /**
     * Scales the touch to design coordinates and dispatches by screen. It always returns true so
     * the view keeps receiving the gesture.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        touchX = motionEvent.getX() / MyActivity.instance.scaleX;
        touchY = motionEvent.getY() / MyActivity.instance.scaleY;
        switch (state2) {
            case 3: {
                float x = MyActivity.designWidth / 2 - hookFrames[2].getWidth() - 50;
                float y = MyActivity.designHeight / 2 + 50;
                float height = hookFrames[2].getHeight() / 3 + 20;
                // 第二行按钮对应选项 2，选项 1 不可点
                byte b = 0;
                // Finds the menu row. Slot 0 holds row 0 and slot 1 holds row 2, so b ends as 0,
                // 2, or 3 for none.
                while (b < 3) {
                    if (b == 0 && ImageRenderer.pointInRect(touchX, touchY, x, y + height * 0.0F, hookFrames[2].getWidth(), height)
                            || b == 2 && ImageRenderer.pointInRect(touchX, touchY, x, y + height * 1.0F, hookFrames[2].getWidth(), height))
                        break;
                    b++;
                }
                state = b;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        switch (state) {
                            // Start loads the gameplay resources; about resets its scroll first.
                            case 0:
                                unloadStage((byte) 3);
                                loadStage((byte) 6);
                                break;
                            case 2:
                                speedFactor = 0.0F;
                                setState((byte) 8);
                                break;
                            default:
                                break;
                        }
                        // Corner buttons for exit, settings and help, 90x90 each, stepping up from
                        // the bottom right.
                        if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 90, MyActivity.designHeight - 90, 90.0F,
                                90.0F)) {
                            MyActivity.instance.exitGame2();
                        } else if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 180,
                                MyActivity.designHeight - 180, 90.0F, 90.0F)) {
                            setState((byte) 9);
                        } else if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 90, MyActivity.designHeight - 270, 90.0F, 90.0F)) {
                            setState((byte) 7);
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 4: { // 新手教学
                float sideWidth = images[0].getWidth();
                float rightX = MyActivity.designWidth - images[0].getWidth() - 10;
                int buttonX = (70 - images[4].getWidth() / 7) / 2 + 502;
                int buttonY = MyActivity.designHeight - images[4].getHeight();
                System.out.println("teachCount====" + dialogStep);
                // Tutorial steps. Text steps advance on a tap in the panel area. Step 3 waits for
                // the boat to move; 6, 13, 21 and 27 play through handleTouch and are advanced by
                // run(); 11 waits for four hooks; 18 and 26 wait for the bait menu; 19 waits for
                // the middle bait; 15 and 22 switch scene on any touch; 30 checks activation.
                switch (dialogStep) {
                    case 1:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (ImageRenderer.pointInRect(touchX, touchY, 100.0F, 100.0F, MyActivity.designWidth - 100, MyActivity.designHeight - 100)) {
                                dialogIndex++;
                                if (dialogIndex >= 2) {
                                    dialogStep++;
                                }
                            }
                        }
                        break;
                    case 2:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (ImageRenderer.pointInRect(touchX, touchY, 100.0F, 100.0F, MyActivity.designWidth - 100, MyActivity.designHeight - 100)) {
                                // Step 2 branches into the tilt steps 101 to 103 before the arrows
                                // in step 3.
                                dialogStep = 101;
                            }
                        }
                        break;
                    case 3:
                        showHint = false;
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            if (ImageRenderer.pointInRect(touchX, touchY, 10.0F, 100.0F, sideWidth, MyActivity.designHeight - 150)) {
                                hook.dirX = 2.0F;
                            } else if (ImageRenderer.pointInRect(touchX, touchY, rightX, 100.0F, sideWidth, MyActivity.designHeight - 150)) {
                                hook.dirX = 3.0F;
                            }
                        }
                        break;
                    case 4:
                    case 5:
                    case 9:
                    case 10:
                    case 12:
                    case 17:
                    case 20:
                    case 24:
                    case 25:
                    case 29:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (ImageRenderer.pointInRect(touchX, touchY, 100.0F, 100.0F, MyActivity.designWidth - 100, MyActivity.designHeight - 100)) {
                                dialogStep++;
                            }
                        }
                        break;
                    case 6:
                    case 13:
                    case 21:
                    case 27:
                        showHint = false;
                        handleTouch(motionEvent);
                        break;
                    case 7:
                    case 8:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (ImageRenderer.pointInRect(touchX, touchY, 100.0F, 100.0F, MyActivity.designWidth - 100, MyActivity.designHeight - 100)) {
                                dialogStep = 9;
                            }
                        }
                        break;
                    case 11:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth / 2, MyActivity.designHeight - images[4].getHeight(), 100.0F,
                                    images[4].getHeight())) {
                                if (counts[5] < 4 && hook.reelLength <= 20.0F) {
                                    counts[5]++;
                                }
                                if (counts[5] >= 4) {
                                    dialogStep++;
                                }
                            }
                        }
                        break;
                    case 15:
                    case 22:
                        // Any touch event here reloads the level in the next scene and jumps past
                        // the following text step.
                        releaseLevel();
                        if (dialogStep == 15) {
                            backgroundIndex = 2;
                            dialogStep = 17;
                        } else if (dialogStep == 22) {
                            backgroundIndex = 3;
                            dialogStep = 24;
                        }
                        startLevel();
                        break;
                    case 18:
                    case 26:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            // Bait slot, 214 px right of the first item slot.
                            buttonX += 214;
                            if (ImageRenderer.pointInRect(touchX, touchY, buttonX, buttonY, images[4].getWidth() / 7, images[4].getHeight())) {
                                if (!flagSide) {
                                    dialogStep++;
                                    flagSide = true;
                                } else {
                                    flagSide = false;
                                }
                            }
                        }
                        break;
                    case 19:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (flagSide) {
                                if (ImageRenderer.pointInRect(touchX, touchY, boxX, boxY, images[2].getWidth() + 5, images[2].getHeight() / 3 + 10)) {
                                    // Either row picks the middle bait here, which is the bait
                                    // this step asks for.
                                    choiceFlag = 1;
                                    flagSide = false;
                                } else if (ImageRenderer.pointInRect(touchX, touchY, boxX, boxY + images[2].getHeight() / 3 + 10.0F,
                                        images[2].getWidth() + 5, images[2].getHeight() / 3 + 10)) {
                                    choiceFlag = 1;
                                    flagSide = false;
                                }
                                if (choiceFlag == 1) {
                                    dialogStep = 20;
                                }
                            }
                        }
                        break;
                    case 30:
                        // Without activation, the purchase of item 12 opens and the step moves on.
                        // With it, the tutorial ends and the full game starts at the level list.
                        if (!fishLoaded) {
                            selectItem(12);
                            dialogStep++;
                            break;
                        }
                        releaseLevel();
                        autoCast = false;
                        resetCounts();
                        choiceFlag = 0;
                        boatLevel = 0;
                        setState((byte) 5);
                        break;
                    case 101:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (ImageRenderer.pointInRect(touchX, touchY, 100.0F, 100.0F, MyActivity.designWidth - 100, MyActivity.designHeight - 100)) {
                                dialogStep++;
                                // Turns on tilt steering for the demonstration; run() turns it off
                                // once the boat has moved.
                                musicOn = true;
                                showHint = false;
                            }
                        }
                        break;
                    case 103:
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (ImageRenderer.pointInRect(touchX, touchY, 100.0F, 100.0F, MyActivity.designWidth - 100, MyActivity.designHeight - 100)) {
                                dialogStep = 3;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 5: { // 关卡选择
                // Every touch here recentres the scene offsets.
                refreshShop();
                // Cell under the finger: column + 1 + 5 * row + 10 * page.
                for (int column = 0; column < 5; column++) {
                    for (int row = 0; row < 2; row++) {
                        if (ImageRenderer.pointInRect(touchX, touchY, 100.0F + 120.0F * column, 80.0F + 140.0F * row, 100.0F, 120.0F)) {
                            timer = column + 1 + row * 5 + cloudIndex * 10;
                            break;
                        }
                    }
                }
                float posY = (MyActivity.designHeight - images[0].getHeight()) / 2;
                float widthImg = images[0].getWidth();
                float heightImg = images[0].getHeight();
                float rightX = MyActivity.designWidth - widthImg - 10.0F;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (dialogOpen) {
                            if (ImageRenderer.pointInRect(touchX, touchY, 10.0F, posY, widthImg, heightImg)) { // 左边
                                leftPressed2 = true;
                            } else if (ImageRenderer.pointInRect(touchX, touchY, rightX, posY, widthImg, heightImg)) { // 右边
                                rightPressed = true;
                            } else if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 100, 0.0F,
                                    100.0F, 100.0F)) { // 右上角
                                topRightPressed = true;
                            }
                        } else {
                            // Mode buttons: the left one uses the arrows, the right one uses tilt
                            // steering and sets the tilt switch to match.
                            if (ImageRenderer.pointInRect(touchX, touchY, cellW * 4.0F, bonusTimer * 13.0F, cellW * 4.0F, bonusTimer * 3.0F)) {
                                musicOn = false;
                                dialogOpen = true;
                            } else if (ImageRenderer.pointInRect(touchX, touchY, cellW * 12.0F, bonusTimer * 13.0F, cellW * 4.0F, bonusTimer * 3.0F)) {
                                musicOn = true;
                                vibrationSwitchLeft = true;
                                dialogOpen = true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (dialogOpen) {
                            if (leftPressed2) {
                                // Pages wrap round: left from 0 goes to 2, and right from 2 goes
                                // to 0.
                                if (cloudIndex > 0)
                                    cloudIndex--;
                                else
                                    cloudIndex = 2;
                                leftPressed2 = false;
                            } else if (rightPressed) {
                                if (cloudIndex < 2)
                                    cloudIndex++;
                                else
                                    cloudIndex = 0;
                                rightPressed = false;
                            } else if (topRightPressed) {
                                unloadStage((byte) 6);
                                loadStage((byte) 3);
                                topRightPressed = false;
                            }

                            // An open level (stage at least the picked number) starts with its
                            // intro dialog in a random scene, and a locked one shows the hint for
                            // 2 s. While level2 is 1 and activation is missing, the purchase of
                            // item 12 opens instead.
                            if (timer <= 30 && timer > 0 && stage >= timer) { // 已解锁的关卡
                                if (level2 == 1 && !fishLoaded) {
                                    selectItem(12);
                                } else {
                                    level2 = timer;
                                    dialogOpen2 = true;
                                    backgroundIndex = ImageRenderer.randomRange(1, 4);
                                    startLevel();
                                    setState((byte) 6);
                                }
                            } else if (timer <= 30) { // 未解锁的关卡
                                hintStartTime = System.currentTimeMillis();
                                hintVisible = true;
                            }
                            // Reset to no cell after every release.
                            timer = 100;
                            unlockAnimating = false;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 6:
                handleTouch(motionEvent);
                break;
            case 7: {
                float posY = (MyActivity.designHeight - images[0].getHeight()) / 2;
                float width = images[0].getWidth();
                float height = images[0].getHeight();
                float rightX = MyActivity.designWidth - width - 10.0F;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Page 0 accepts only the left arrow and page 1 only the right one; both
                        // accept the back area.
                        switch (castState) {
                            case 0:
                                if (ImageRenderer.pointInRect(touchX, touchY, 10.0F, posY, width, height)) {
                                    leftPressed2 = true;
                                } else if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 200, 0.0F, 200.0F,
                                        100.0F)) {
                                    topRightPressed = true;
                                }
                                break;
                            case 1:
                                if (ImageRenderer.pointInRect(touchX, touchY, rightX, posY, width, height)) {
                                    rightPressed = true;
                                } else if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 200, 0.0F, 200.0F,
                                        100.0F)) {
                                    topRightPressed = true;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (leftPressed2) {
                            castState = 1;
                            leftPressed2 = false;
                        } else if (rightPressed) {
                            castState = 0;
                            rightPressed = false;
                        } else if (topRightPressed) {
                            applyState();
                            topRightPressed = false;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 8:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Back area is the top right 200x100; a release after pressing it returns
                        // to the previous screen.
                        if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 200, 0.0F, 200.0F, 100.0F)) {
                            catchSuccess = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (catchSuccess)
                            applyState();
                        catchSuccess = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 200, 0.0F, 200.0F, 100.0F)) {
                            catchSuccess = true;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 9: { // 设置
                float v3 = MyActivity.designWidth / 2 + 10;
                float v4 = MyActivity.designHeight / 2 - 105;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press picks a switch row or the OK button below the rows.
                        if (ImageRenderer.pointInRect(touchX, touchY, v3, 0.0F + v4, 120.0F, 70.0F)) {
                            dropHeight = 1;
                        } else if (ImageRenderer.pointInRect(touchX, touchY, v3, 90.0F + v4, 120.0F, 70.0F)) {
                            dropHeight = 2;
                        } else if (ImageRenderer.pointInRect(touchX, touchY, v3, 180.0F + v4, 120.0F, 70.0F)) {
                            dropHeight = 3;
                        } else if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth / 2 - 66, MyActivity.designHeight / 2 + 150, 132.0F, 51.0F)) { // OK
                            confirmPending = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release the dragged switch takes effect: music off when slid left,
                        // sound off likewise, tilt steering on when its switch is slid left.
                        switch (dropHeight) {
                            case 1:
                                if (leftPressed) {
                                    menu.musicEnabled = false;
                                    menu.releaseMusic();
                                } else {
                                    menu.musicEnabled = true;
                                    menu.playMusic(menu.musicName);
                                }
                                break;
                            case 2:
                                if (centerPressed) {
                                    menu.soundEnabled = false;
                                } else {
                                    menu.soundEnabled = true;
                                }
                                break;
                            case 3:
                                if (vibrationSwitchLeft)
                                    musicOn = true;
                                else
                                    musicOn = false;
                                break;
                            default:
                                break;
                        }
                        if (confirmPending) {
                            applyState();
                        }
                        confirmPending = false;
                        dropHeight = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 根据滑动方向切换开关
                        switch (dropHeight) {
                            // The drag direction since the last move decides the switch: leftward
                            // sets it, rightward clears it, no change leaves it.
                            case 1:
                                if (touchX - hookX < 0.0F) {
                                    leftPressed = true;
                                } else if (touchX - hookX > 0.0F) {
                                    leftPressed = false;
                                }
                                hookX = touchX;
                                hookY = touchY;
                                break;
                            case 2:
                                if (touchX - hookX < 0.0F) {
                                    centerPressed = true;
                                } else if (touchX - hookX > 0.0F) {
                                    centerPressed = false;
                                }
                                hookX = touchX;
                                hookY = touchY;
                                break;
                            case 3:
                                if (touchX - hookX < 0.0F) {
                                    vibrationSwitchLeft = true;
                                } else if (touchX - hookX > 0.0F) {
                                    vibrationSwitchLeft = false;
                                }
                                hookX = touchX;
                                hookY = touchY;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 10: {
                // Four 247x75 rows, 83 px apart from y 80 and centred; b7 stays 4 when none is
                // hit.
                float left = (MyActivity.designWidth - 247) / 2;
                byte b7 = 0;
                while (b7 < 4) {
                    if (ImageRenderer.pointInRect(touchX, touchY, left, 80.0F + b7 * 83.0F, 247.0F, 75.0F))
                        break;
                    b7++;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        cooldown = b7 + 1;
                        break;
                    case MotionEvent.ACTION_UP:
                        cooldown = -1;
                        switch (b7) {
                            case 0:
                                // Resume: in the tutorial it also clears the lightning state
                                // before returning.
                                isLoaded = false;
                                if (autoCast) {
                                    finished = false;
                                    flashing = false;
                                    catchActive = false;
                                    scoreCount = 0;
                                    catchCount = 0;
                                    setState((byte) 4);
                                } else {
                                    for (int index = 0; index < birds.size(); index++) {
                                        activeEffect = (BirdSprite) birds.elementAt(index);
                                    }
                                    setState((byte) 6);
                                }
                                break;
                            case 1:
                                setState((byte) 9);
                                break;
                            case 2:
                                setState((byte) 7);
                                break;
                            case 3:
                                // Quit frees the level. The tutorial goes back to the main menu at
                                // step 1; the game goes to the level list.
                                isLoaded = false;
                                releaseLevel();
                                if (autoCast) {
                                    dialogStep = 1;
                                    showHint = true;
                                    loadStage((byte) 3);
                                    refreshShop();
                                } else {
                                    refreshShop();
                                    setState((byte) 5);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 11: {
                float v5 = (MyActivity.designHeight - images[0].getHeight()) / 2;
                float width2 = images[0].getWidth();
                float height2 = images[0].getHeight();
                float v6 = MyActivity.designWidth - width2 - 10.0F;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Close, buy (the centre item or the button under it), arrows, or a tap on
                        // a neighbour to select it; neighbours 3 and 4 cannot be picked while
                        // locked.
                        if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 100, 0.0F,
                                100.0F, 100.0F)) { // 关闭次级窗口
                            topRightPressed = true;
                        }
                        float v7 = MyActivity.designWidth / 2 - 60;
                        float v8 = MyActivity.designWidth / 2 - 90;
                        float v9 = MyActivity.designHeight / 2 - 100 - 60;
                        float v10 = MyActivity.designHeight / 2 + 160;
                        if (ImageRenderer.pointInRect(touchX, touchY, v7, v9, 120.0F, 120.0F) ||
                                ImageRenderer.pointInRect(touchX, touchY, v8, v10, 180.0F, 160.0F)) {
                            bonusActive = true;
                        }
                        if (ImageRenderer.pointInRect(touchX, touchY, 10.0F, v5, width2, height2)) { // 左边
                            leftPressed2 = true;
                        } else if (ImageRenderer.pointInRect(touchX, touchY, v6, v5, width2, height2)) { // 右边
                            rightPressed = true;
                        } else if (ImageRenderer.pointInRect(touchX, touchY, cellW * 4.0F, bonusTimer * 4.0F, cellW * 2.0F, bonusTimer * 4.0F)) {
                            if ((stage > 5) && (stage <= 7)) {
                                if (farLeftIndex != 4)
                                    selectedItem = farLeftIndex;
                            } else if (stage <= 5) {
                                if ((farLeftIndex != 3) && (farLeftIndex != 4))
                                    selectedItem = farLeftIndex;
                            } else {
                                selectedItem = farLeftIndex;
                            }
                        } else if (ImageRenderer.pointInRect(touchX, touchY, cellW * 6.0F, bonusTimer * 4.0F, cellW * 2.0F, bonusTimer * 4.0F)) {
                            if ((stage > 5) && (stage <= 7)) {
                                if (hearts != 4)
                                    selectedItem = hearts;
                            } else if (stage <= 5) {
                                if ((hearts != 3) && (hearts != 4))
                                    selectedItem = hearts;
                            } else {
                                selectedItem = hearts;
                            }
                        } else if (ImageRenderer.pointInRect(touchX, touchY, cellW * 12.0F, bonusTimer * 4.0F, cellW * 2.0F, bonusTimer * 4.0F)) {
                            if ((stage > 5) && (stage <= 7)) {
                                if (coins != 4)
                                    selectedItem = coins;
                            } else if (stage <= 5) {
                                if ((coins != 3) && (coins != 4))
                                    selectedItem = coins;
                            } else {
                                selectedItem = coins;
                            }
                        } else if (ImageRenderer.pointInRect(touchX, touchY, cellW * 14.0F, bonusTimer * 4.0F, cellW * 2.0F, bonusTimer * 4.0F)) {
                            if ((stage > 5) && (stage <= 7)) {
                                if (farRightIndex != 4)
                                    selectedItem = farRightIndex;
                            } else if (stage <= 5) {
                                if ((farRightIndex != 3) && (farRightIndex != 4))
                                    selectedItem = farRightIndex;
                            } else {
                                selectedItem = farRightIndex;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Closing the shop always returns to state 6.
                        if (topRightPressed) { // 关闭次级窗口
                            topRightPressed = false;
                            setState((byte) 6);
                            break;
                        }
                        if (bonusActive) {
                            // Paid items go through selectItem, and the two coin baits through
                            // purchaseItem.
                            if ((selectedItem >= 0) && (selectedItem <= 11)) {
                                bonusActive = false;
                                if (selectedItem >= 2) {
                                    selectItem(selectedItem);
                                } else {
                                    purchaseItem();
                                }
                            }
                            break;
                        }

                        // Stepping skips locked items: at level and stage 3, moving right from 2
                        // lands on 5, and moving left from 5 lands on 2. Both ends wrap.
                        if (leftPressed2) { // 左边
                            if (selectedItem > 0) {
                                selectedItem--;
                                if ((level2 < 7) && (stage <= 7) && (selectedItem == 4))
                                    selectedItem = 3;
                                if ((level2 < 5) && (stage <= 5) && (selectedItem == 3))
                                    selectedItem = 2;
                            } else {
                                selectedItem = 11;
                            }
                            leftPressed2 = false;
                        } else if (rightPressed) { // 右边
                            if (selectedItem < 11) {
                                selectedItem++;
                                if ((level2 < 5) && (stage <= 5) && (selectedItem == 3))
                                    selectedItem = 4;
                                if ((level2 < 7) && (stage <= 7) && (selectedItem == 4))
                                    selectedItem = 5;
                            } else {
                                selectedItem = 0;
                            }
                            rightPressed = false;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 14:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // OK button.
                        if (ImageRenderer.pointInRect(touchX, touchY, cellW * 8.0F, bonusTimer * 10.0F, cellW * 4.0F, bonusTimer * 3.0F)) {
                            bubbleFlag = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (bubbleFlag) {
                            bubbleFlag = false;
                            if (bitmapsLoaded) {
                                bitmapsLoaded = false;
                                selectedItem = 10;
                                setState((byte) 11);
                            } else if (autoCast) {
                                setState((byte) 4);
                            } else {
                                setState((byte) 6);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 15: {
                float xFish = MyActivity.designWidth / 2 - 130 - 66;
                float xBack = MyActivity.designWidth / 2 + 130 - 66;
                float y = MyActivity.designHeight / 2 + 100 - 30;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (ImageRenderer.pointInRect(touchX, touchY, MyActivity.designWidth - 100, 0.0F, 100.0F, 100.0F)) { // 关闭窗口
                            exitPressed = true;
                        } else if (ImageRenderer.pointInRect(touchX, touchY, xFish, y, 132.0F, 60.0F)) {
                            fontLoaded = true;
                        } else if (ImageRenderer.pointInRect(touchX, touchY, xBack, y, 132.0F, 60.0F)) {
                            networkOk = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (exitPressed) { // 关闭窗口
                            setState((byte) 5);
                            advanceLevel();
                            exitPressed = false;
                        } else if (fontLoaded) { // 重玩本关
                            advanceLevel();
                            dialogOpen2 = true;
                            backgroundIndex = ImageRenderer.randomRange(1, 4);
                            startLevel();
                            setState((byte) 6);
                            fontLoaded = false;
                        } else if (networkOk) { // 下一关
                            if (level2 >= 30) {
                                setState((byte) 5);
                                advanceLevel();
                                networkOk = false;
                            } else {
                                advanceLevel();
                                level2++;
                                backgroundIndex = ImageRenderer.randomRange(1, 4);
                                startLevel();
                                dialogOpen2 = true;
                                networkOk = false;
                                setState((byte) 6);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 16:
                if (ImageRenderer.pointInRect(touchX, touchY, box1X, box1Y, box1W, box1H)) {
                    saving = true;
                } else if (ImageRenderer.pointInRect(touchX, touchY, box2X, box2Y, box2W, box2H)) {
                    bottomButtonPressed = true;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (saving) {
                            promptVisible = false;
                            selectItem(8);
                        } else if (bottomButtonPressed) {
                            unloadStage((byte) 6);
                            releaseLevel();
                            loadStage((byte) 3);
                            setState((byte) 3);
                        }
                        saving = false;
                        bottomButtonPressed = false;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void refreshShop() {
        offsetX = (-(1200 - MyActivity.designWidth) / 2);
        offsetY = -(500 - MyActivity.designHeight) / 2;
    }


    private static final byte MAIN_MENU = 3;
    public static float widthScale;
    public static float heightScale;

    @Override
    public final void run() {
        while (this.running) {
            try {
                if (MyActivity.instance.isPaused) {
                    Thread.sleep(1000);
                } else {
                    long sTime = System.currentTimeMillis();
                    // Leaving this block skips the image tick but still draws the frame
                    tick: {
                        switch (this.state2) {
                            case 2:
                                if (this.frameCount < 30) {
                                    this.frameCount++;
                                    break;
                                } else {
                                    if (this.frameCount < 30 || this.frameCount >= 60) {
                                        finishSplash();

                                        loadStage(MAIN_MENU);
                                        break;
                                    } else {
                                        this.frameCount++;
                                        break;
                                    }
                                }
                            case 4:
                                this.baitCount = 0;
                                if (!this.showHint) {
                                    switch (this.dialogStep) {
                                        case 3:
                                            if (this.hook.posX != 400.0f) {
                                                this.showHint = true;
                                                this.dialogStep = 4;
                                                break;
                                            }
                                            break;
                                        case 6:
                                            if (this.hook.reelLength > 20.0f && this.hook.reelLength < 50.0f && !this.autoReel) {
                                                if (this.hook.flagB) {
                                                    this.dialogStep = 8;
                                                } else {
                                                    this.dialogStep = 7;
                                                }
                                                this.showHint = true;
                                                break;
                                            }
                                            break;
                                        case 13:
                                            this.baitCount = 200;
                                            if (this.scores[0] >= this.baitCount && this.hook.reelLength == 20.0f) {
                                                this.dialogStep = 15;
                                                this.showHint = true;
                                                break;
                                            }
                                            break;
                                        case 21:
                                            this.baitCount = 400;
                                            if (this.scores[0] >= this.baitCount && this.hook.reelLength == 20.0f) {
                                                this.dialogStep = 22;
                                                this.showHint = true;
                                                break;
                                            }
                                            break;
                                        case 27:
                                            this.baitCount = 800;
                                            if (this.scores[0] >= this.baitCount && this.hook.reelLength == 20.0f) {
                                                this.dialogStep = 29;
                                                this.showHint = true;
                                                break;
                                            }
                                            break;
                                        case 102:
                                            if (this.hook.posX != 400.0f) {
                                                this.dialogStep = 103;
                                                this.musicOn = false;
                                                this.showHint = true;
                                                break;
                                            }
                                            break;
                                    }
                                    update();
                                }
                                break;
                            case 6:
                                if (!this.dialogOpen2 && !this.isPaused && !this.dialogShowing) {
                                    update();
                                    break;
                                }
                                break tick;
                            default:
                                break;
                        }
                        if (!this.isLoaded) {
                            ImageRenderer.advanceTick();
                        }
                    }
                    synchronized (this.surfaceHolder) {
                        drawFrame();
                    }
                    long sleepTime = System.currentTimeMillis() - sTime;
                    if (sleepTime < ((long) fishLimit)) {
                        Thread.sleep(((long) fishLimit) - sleepTime);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        System.out.println("--------------surfaceChanged--------------");
    }

    @Override
    public final void surfaceCreated(SurfaceHolder arg0) {
        System.out.println("--------------surfaceCreated--------------");
        this.running = true;
        this.gameThread = new Thread(this);
        this.gameThread.start();
        MyActivity.instance.setVolumeControlStream(3);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder arg0) {
        System.out.println("--------------surfaceDestroyed--------------");
        this.running = false;
        boolean flag = true;
        while (flag) {
            try {
                this.gameThread.join();
                flag = false;
            } catch (InterruptedException ignored) {
            }
        }
    }

    private void finishSplash() {
        unloadStage((byte) 2);
    }
}
