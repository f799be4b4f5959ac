package com.ty.fishing;

import android.content.Context;
import android.graphics.PaintFlagsDrawFilter;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ty.asset.ImageRenderer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class FishingView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    public static FishingView instance;
    public static float offsetY;
    public static byte level;
    float touchX;
    float touchY;
    byte subState;
    public int dropHeight;
    boolean confirmPending;
    byte direction;
    byte boatLevel;
    int selectedItem;
    float buttonSize;
    boolean hasBoughtSpotlight;
    float bubbleY2;
    float hitOffsetB;
    float hitOffsetC;
    int backgroundIndex;
    float hookX2;
    String message;
    boolean boatLoaded;
    boolean bubbleShowing;
    boolean fishLoaded;
    boolean animating2;
    private Boat hook;
    byte state2;
    int level2 = 1;
    int stage = 1;
    public int[] stageCounts;
    public int[] bestScores;
    public int coins2;
    public int[] bonusTable;
    public int coins3;
    boolean autoCast;
    int[] counts;
    PaintFlagsDrawFilter drawFilter;
    SoundManager menu;
    float posX;
    float posY;

    // Each hit test checks whether the hook's box overlaps the button box placed from buttonSize.
    private boolean isMainButtonHit() {
        float w = buttonSize;
        // The button box is anchored at (buttonSize - 20, buttonSize - 10). For buttonSize 200
        // that is (180, 190), with a size of 40 by 30.
        return ImageRenderer.rectsOverlap(hook.hookX, hook.hookY, 15.0F, 30.0F,
                                          (w - 20.0F), (w - 10.0F), 40.0F, 30.0F);
    }

    private boolean isSlot1Hit() {
        float w = buttonSize;
        // The slot tests use hookX2 rather than hook.hookX, and each lifts the hook's y by its own
        // offset.
        return ImageRenderer.rectsOverlap(hookX2, hook.hookY - bubbleY2, 15.0F, 30.0F,
                                          (w - 20.0F), (w - 10.0F), 40.0F, 30.0F);
    }

    private boolean isSlot2Hit() {
        float w = buttonSize;
        return ImageRenderer.rectsOverlap(hookX2, hook.hookY - hitOffsetB, 15.0F, 30.0F,
                                          (w - 20.0F), (w - 10.0F), 40.0F, 30.0F);
    }

    private boolean isSlot3Hit() {
        float w = buttonSize;
        return ImageRenderer.rectsOverlap(hookX2, hook.hookY - hitOffsetC, 15.0F, 30.0F,
                                          (w - 20.0F), (w - 10.0F), 40.0F, 30.0F);
    }

    // Raises the current level's count up to 3; on the newest level this also unlocks the next one.
    private void advanceLevel() {
        commitResult();

        // level2 is 1-based, so its count is stageCounts[level2 - 1]. Only finishing the newest
        // unlocked stage can unlock another one. For example, finishing level2 = 5 raises
        // stageCounts[4], sets stageCounts[5] to 1 and moves stage to 6.
        if (this.level2 == this.stage) {
            if (this.stageCounts[this.level2 - 1] < 3) {
                this.stageCounts[this.level2 - 1]++;
                // This stops at level 30 so that stageCounts[level2] stays within the 30 entries
                // that are saved and loaded.
                if (this.level2 < 30) {
                    this.stageCounts[this.level2] = 1;
                    this.stage++;
                }
            }
            // This is set on the newest stage even when its count is already 3 and nothing was
            // unlocked.
            this.animating2 = true;
        } else if (this.stageCounts[this.level2 - 1] < 3) {
            this.stageCounts[this.level2 - 1]++;
        }

        // Entries are chosen in blocks of ten levels: levels 1 to 10 use bonusTable[0], 11 to 20
        // use [1], and 21 to 30 use [2]. For example, level 25 gives (25 - 1) / 10 = 2, so
        // bonusTable needs at least three entries.
        this.coins2 += this.bonusTable[(this.level2 - 1) / 10];
        // The new counts and coins are written to storage straight away.
        saveGame2();
    }

    private void applyState() {
        // The shared static level is copied here so that the music choice follows it.
        this.state2 = level;
        updateBackground();
    }

    private void updateBackground() {
        // States 3, 4, 5, 7, 8, 9 and 11 share the menu track, and 6 picks its track from
        // backgroundIndex. Any state not listed here stops the music.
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
                // If backgroundIndex is outside 1 to 3, musicName keeps its previous value and
                // that track is played again.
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
            // MODE_PRIVATE replaces the whole file on each save. The record is 3 booleans, 1 int,
            // 30 ints, 2 ints, 6 ints and 2 bytes: 3 + 4 + 120 + 8 + 24 + 2 = 161 bytes.
            fos = MyActivity.instance.openFileOutput("amuckFishing_1.0", Context.MODE_PRIVATE);
            out = new DataOutputStream(fos);

            out.writeBoolean(this.fishLoaded);
            out.writeBoolean(this.autoCast);
            out.writeBoolean(this.boatLoaded);

            out.writeInt(this.stage);

            // stageCounts must hold at least 30 entries and counts at least 6, or the write throws
            // partway through the record.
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

    private void loadGame() {
        System.out.println("-------------readGame()------------");
        FileInputStream fis = null;
        DataInputStream in = null;

        try {
            // On the first run there is no file yet, so the open throws and every field keeps its
            // current value. If the file is shorter than expected, the fields read before the end
            // are already assigned and the rest keep their current values.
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

    private void selectItem(int item) {
        boolean shouldSell = false;
        this.selectedItem = item;
        // smsIndex is set before the switch, so it holds the item even when nothing is sold.
        MyActivity.instance.smsIndex = item;

        // Items outside 2 to 12 leave shouldSell false and fall through to the save and state 14.
        // For the once-only items, the payment fields are filled in even when the item is already
        // owned.
        switch (this.selectedItem) {
            case 2:
                // The upgrade stops at 2. direction is saved as a single byte.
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
                // Item 6 uses hook.isFacingLeft as its owned check.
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
                // The engine upgrade also stops at 2. boatLevel is saved as a byte.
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
                // Item 12 is the only one with needsSms false.
                MyActivity.instance.needsSms = false;
                MyActivity.instance.smsCode = "000";
                MyActivity.instance.smsNumber = "YOUR_PRODUCT_ID_12";
                MyActivity.instance.smsPrice = "6.0";
                MyActivity.payCode = "YOUR_PAYCODE_12";
                shouldSell = true;
                break;
        }

        if (shouldSell) {
            // payUnlocked is checked first. If none of the three flags is set, nothing happens:
            // there is no save and no state change.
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
}
