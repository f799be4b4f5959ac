package com.ty.fishing;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Date;
import java.util.Vector;

public final class MyView extends SurfaceView implements
	SurfaceHolder.Callback, Runnable {

    public static float offsetX;
    public static float offsetY;
    public static Date lastTime;
    private SurfaceHolder surfaceHolder;
    PaintFlagsDrawFilter drawFilter;
    public Paint paint;
    public Paint dimPaint;
    public ColorMatrix colorMatrix;
    public Paint fillPaint;

    public int[] stageCounts;
    public int[][] baitCosts;
    public int[][] fishStats;
    int[] seed3;
    public int[] colorPalette;
    public int[] bestScores;
    public int coins;
    public int[] bonusTable;
    private Vector effects;
    private Vector birds;

    boolean painting;
    public int coins3;
    boolean gameRunning;
    int timer;
    public int cooldown;
    byte state;
    int dialogStep;

    public static MyView instance;

    SoundManager menu;

    float boatX;

    float boatY;

    String[] helpLines;

    String aboutText;

    String contactText;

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

    float labelSize;
    String bonusText;

    String[] labels;
    String[] labelsAlt;

    boolean showHint;
    String labelText;

    float effectX;

    float effectY;

    int frameSkip;
    float[] dashPattern;

    float bottomY;
    String[] baitHints;

    public String[] debugLines;

    String[] dialogTexts;
    String[][] labels2;
    String caption;
    String soundName;
    int[] counts;
    float[][] hitPolygon;
    boolean canAfford;

    float box1X;
    float box1Y;
    float box1W;
    float box1H;
    float box2X;
    float box2Y;
    float box2W;
    float box2H;

    float cellW;
    float bonusTimer;

    public MyView(Context context) {
	super(context);
	stageCounts = new int[30];
	stageCounts[0] = 1;

	baitCosts = new int[][]{
		{20, 0, 0, 0, 0, 0, 0},
		{10, 10, 0, 0, 0, 0, 0},
		{0, 0, 2, 5, 0, 1, 0},};
	// Thirty rows of seven columns each. This matches the 30-entry length of stageCounts, seed3,
	// colorPalette and bestScores, so adding a row here means extending those too.
	fishStats = new int[][]{{20, 0, 0, 0, 0, 0, 0}, {20, 0, 0, 0, 0, 0, 0},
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

	seed3 = new int[30];
	colorPalette = new int[]{150, 180, 210, 250, 500, 600, 1000, 1200,
		1300, 1500, 1900, 2000, 2000, 1700, 1800, 2000, 2200, 2400, 2400,
		2600, 3000, 3500, 3500, 4000, 4300, 4700, 5000, 5500, 5700, 6000};
	bestScores = new int[]{200, 230, 260, 250, 500, 600, 1100, 1200, 1300,
		1500, 1900, 2000, 2000, 1700, 1800, 2000, 2200, 2400, 2400, 2600,
		3000, 3500, 3500, 4000, 4300, 4700, 5000, 5500, 5700, 6000};
	coins = 0;
	bonusTable = new int[]{50, 100, 150};
	coins3 = 150;
	timer = 100;
	cooldown = -1;
	dialogStep = 1;
	gameRunning = true;
	boatX = 200.0F;
	boatY = MyActivity.designHeight / 2;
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
	// The three buttons stack vertically 90 units apart, for example buttonY, buttonY+90 and
	// buttonY+180. Each rectangle below is 76x28 from its top-left corner.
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

	labelX = buttonX + 65.0F;
	// 14 is half the 28-unit button height, so the label sits at the first button's vertical
	// middle.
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
	labelText = "关卡未开启";
	// The division comes before the multiply, so for a width of 800 this gives 800/4*3 = 600.
	effectX = MyActivity.designWidth / 4 * 3;
	effectY = 65.0F;
	frameSkip = 2;
	dashPattern = new float[]{1.0F, -1.0F, 2.0F, -2.0F, -3.0F, 3.0F, -3.0F,
		3.0F, -2.0F, 2.0F, 1.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.0F};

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
	// A closed outline: down the left edge, along the bottom, then up the right edge and back to
	// (0,0), which is repeated to close it. Along the bottom it rises to y=419 over x 116–188,
	// 223–295, 326–469, 500–572, 607–679 and 714–786, so those rectangles lie outside the shape.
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

	// Each box is 132x50, so the 66 and 25 offsets are half its size. The two boxes are centred
	// 130 units left and right of the screen centre and 100 units below it.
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
	// With a design height of 480 this gives -(500-480)/2 = -10, shifting the taller scene up by
	// half the overflow.
	offsetY = -(500 - MyActivity.designHeight) / 2;

	surfaceHolder = getHolder();
	// Surface lifecycle events go to this view. Drawing needs the surface, which only exists after
	// surfaceCreated.
	surfaceHolder.addCallback(this);
	int screenType = MyActivity.screenType;

	// Flags 0 and 3 mean no paint flags are cleared and anti-aliasing (1) plus bitmap filtering
	// (2) are switched on for every draw that uses this filter.
	this.drawFilter = new PaintFlagsDrawFilter(0, 3);

	this.paint = new Paint();
	this.paint.setAntiAlias(true);
	this.paint.setTextSize(30.0F);
	this.dimPaint = new Paint();
	this.colorMatrix = new ColorMatrix();
	this.colorMatrix.reset();
	// Halves the red, green and blue channels but keeps alpha at 1, so anything drawn with
	// dimPaint appears at half brightness without becoming transparent.
	this.colorMatrix.setScale(0.5F, 0.5F, 0.5F, 1.0F);
	this.dimPaint.setColorFilter(new ColorMatrixColorFilter(this.colorMatrix));

	this.fillPaint = new Paint();
	// Keeps the display awake while this view is shown. The focus settings let it receive key
	// events even in touch mode.
	setKeepScreenOn(true);
	setFocusable(true);
	setFocusableInTouchMode(true);
	lastTime = new Date();

	// The static instance is set before the sound loading, loadStage and loadGame below, so any
	// code reading MyView.instance during those calls already sees this view. A later MyView
	// replaces it.
	instance = this;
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
	loadGame();


	// Splits the design size into a 20-step grid. For example, a width of 800 gives cells 40 units
	// wide.
	this.cellW = (MyActivity.designWidth / 20);
	this.bonusTimer = (MyActivity.designHeight / 20);
    }


}
