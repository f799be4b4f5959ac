package com.ty.fishing;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.ty.asset.ImageRenderer;
import java.util.Date;

public final class FishingView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
   public static FishingView instance;
   public static float offsetY;
   public static Date lastTime;
   String playerName;
   String bottomLabel;
   int coinCount;
   int gemCount;
   int currentCount;
   int maxLives;
   byte fishType;
   byte lastButton;
   EnemySprite bobberSprite;
   EnemySprite hookSprite;
   Bitmap[] images;
   boolean dialogOpen2;
   /**
    * Stage number, 1-based; stageCounts is read at level2 - 1, so it must stay at least 1.
    */
   int level2 = 1;
   public int[] stageCounts;
   public Paint paint;

   // Builds the catch goal labels of the current stage and draws them.
   private void updateStageLabels() {
      // Reset before the switch so stages without a goal keep zero targets and -1 types, which the
      // >= 0 checks below treat as no sprite to draw.
      this.currentCount = 0;
      this.maxLives = 0;
      this.coinCount = 0;
      this.gemCount = 0;
      this.fishType = -1;
      this.lastButton = -1;
      // Goals are built only when this stage's entry in stageCounts is 2 or more. Otherwise the
      // counters are still reset, but nothing is drawn and both labels keep their previous text.
      if (this.stageCounts[this.level2 - 1] >= 2) {
         // Each goal stage puts its target in coinCount, and gemCount when there is a second fish.
         // It reads the caught count from Boat.frameTimes at the index stored in fishType or
         // lastButton. The label shows the count clamped to the target, so 12 caught of 10 reads
         // 10/10. Stages 1, 2, 3, 7, 11, 12, 22 and 25 have no goal, and values outside 1 to 30
         // leave both labels unchanged.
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
            // Single-goal stages set lastButton to 0, but bottomLabel stays null, so the second
            // row is never drawn for them.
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
            // Second goal: maxLives holds the caught count of the fish at index lastButton, capped
            // against gemCount for the label.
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

         // Anchor of the dialog rows, 110 left of and 15 above the design-space centre; the second
         // row sits 60 below it.
         float labelX = MyActivity.designWidth / 2 - 110;
         float labelY = MyActivity.designHeight / 2 - 15;
         if (this.playerName != null) {
            if (this.dialogOpen2) {
               if (this.fishType >= 0) {
                  // Sprite types run one above the fish index, so index 0 maps to type 1.
                  byte spriteType = (byte)(this.fishType + 1);
                  // Built on first use and kept while the dialog stays open; only the
                  // closed-dialog branch clears it, so a changed fishType is picked up only after
                  // that branch runs.
                  if (this.bobberSprite == null) {
                     this.bobberSprite = new EnemySprite(spriteType);
                  }

                  ImageRenderer.canvas.save();
                  // Coordinates are divided by 0.4 so that after scaling the sprite lands at
                  // labelX, labelY. Save and restore keep the scale from affecting later drawing.
                  ImageRenderer.canvas.scale(0.4F, 0.4F);
                  this.bobberSprite.atlas.drawFrame(0, 0, labelX / 0.4F, labelY / 0.4F, this.paint, (byte)0);
                  ImageRenderer.canvas.restore();
                  // images[7] is cut into 11 equal cells, and this draws the last one (index 10).
                  // Integer division drops the remainder, so for a 231-pixel-wide image each cell
                  // is 21 wide and this one starts at 210.
                  ImageRenderer.drawBitmapSubRect(this.images[7], (int)labelX + 50, (int)labelY - 10, this.images[7].getWidth() / 11 * 10, this.images[7].getWidth() / 11, this.images[7].getHeight());
                  // The target, not the caught count, is drawn here, 30 right of where that cell
                  // starts.
                  ImageRenderer.drawDigits(this.images[7], this.coinCount, (int)labelX + 80, (int)labelY - 10, 11, 0);
               }
            } else {
               this.bobberSprite = null;
               // With the dialog closed the label is drawn as text near the top right, 180 in from
               // the design width, with the second row 35 below.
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
                  // Same layout as the first row, shifted 60 down; the shift is divided by 0.4
                  // along with labelY so it survives the scale.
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

}
