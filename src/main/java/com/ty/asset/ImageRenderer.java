/*
 * Static drawing, image-loading and geometry helpers share one Canvas field and a name-keyed
 * bitmap cache. The canvas must be assigned before any draw method runs, because each draw method
 * uses it directly. Decoded ".p" images are stored in the cache by loadImage and dropped by
 * releaseImage. Text measurement reads the paint held by FishingView.instance, which must already
 * exist. The tick counters advance only through advanceTick.
 */
package com.ty.asset;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.ty.fishing.FishingView;
import com.ty.fishing.MyActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public final class ImageRenderer {
       /**
        * Shared target of every draw helper; a null canvas makes each draw call throw.
        */
       public static Canvas canvas=null;
       /**
        * Keys are asset names with the ".p" suffix already appended, so loadImage and releaseImage
        * must build the key the same way.
        */
       public static Hashtable imageCache=null;
       private static final int[] tanTable=new int[]{0, 174, 349, 524, 699, 874, 1051, 1227, 1405, 1583, 1763, 1943, 2125, 2308, 2493, 2679, 2867, 3057, 3249, 3443, 3639, 3838, 4040, 4244, 4452, 4663, 4877, 5095, 5317, 5543, 5773, 6008, 6248, 6494, 6745, 7002, 7265, 7535, 7812, 8097, 8390, 8692, 9004, 9325, 9656, 10000, 10355, 10723, 11106, 11503, 11917, 12348, 12799, 13270, 13763, 14281, 14825, 15398, 16003, 16642, 17320, 18040, 18807, 19626, 20503, 21445, 22460, 23558, 24750, 26050, 27474, 29042, 30776, 32708, 34874, 37320, 40107, 43314, 47046, 51445, 56712, 63137, 71153, 81443, 95143, 114300, 143006, 190811, 286362, 572899};
					   public static final byte[] pngHeader={-119,80,78,71,13,10,26,10,0,0,0,13,73,72,68,82};
					   public static final byte[] pngTrailer={0,0,0,0,73,69,78,68,-82,66,96,-126};
					   public static Hashtable imageTable;
					   private static final short[] sinTable=new short[]{0, 174, 349, 524, 698, 872, 1045, 1219, 1392, 1564, 1736, 1908, 2079, 2249, 2419, 2588, 2756, 2924, 3090, 3255, 3420, 3584, 3746, 3907, 4067, 4226, 4384, 4540, 4695, 4848, 5000, 5150, 5299, 5446, 5592, 5736, 5878, 6018, 6156, 6293, 6428, 6561, 6691, 6820, 6947, 7071, 7193, 7314, 7431, 7547, 7660, 7771, 7880, 7986, 8090, 8192, 8290, 8387, 8480, 8572, 8660, 8746, 8829, 8910, 8988, 9063, 9135, 9205, 9272, 9336, 9397, 9455, 9511, 9563, 9612, 9659, 9703, 9744, 9781, 9816, 9848, 9877, 9902, 9925, 9945, 9962, 9976, 9986, 9994, 9998, 10000};
					   /**
					    * tick counts advanceTick calls; cycles counts every second tick;
					    * previousCycles holds cycles from before the latest call.
					    */
					   public static int tick=0;
					   public static int cycles=0;
					   public static int previousCycles=0;
					   public static Random random;

					   public ImageRenderer(){}
					   static 
					   {
						   random=new Random(System.currentTimeMillis());
						   imageCache=new Hashtable();
						   imageTable=new Hashtable();
					   }
					   public static void advanceTick()
						   {
							   // From zero, ticks 1 to 4 give cycles 0, 1, 1, 2, so cycles differs
							   // from previousCycles exactly on even ticks.
							   tick+=1;
							   previousCycles=cycles;
							   if (tick % 2==0) {
								   cycles+=1;
								   }
							   }
					   // anchor values combine the J2ME Graphics flags (LEFT/HCENTER/RIGHT, TOP/VCENTER/BOTTOM)
					   public static void drawBitmapAnchored(Bitmap image,float x,float y,int anchor)
					   {
						   int w=image.getWidth();
						   int h=image.getHeight();
						   // Half sizes round down for odd sizes, e.g. width 31 gives 15.
						   int wm=w >> 1;
						   int hm=h >> 1;
						   // With HCENTER=1, VCENTER=2, LEFT=4, RIGHT=8, TOP=16 and BOTTOM=32, 17
						   // is top-center, 20 top-left, 3 center, 36 bottom-left, 33
						   // bottom-center, 40 bottom-right and 24 top-right; any other value
						   // draws nothing.
						   switch(anchor)
						   {
						   case 17:
							   canvas.drawBitmap(image,x-wm,y,null);
							   break;
						   case 20:
						   case 0:
							   canvas.drawBitmap(image,x,y,null);
							   break;
						   case 3:
							   canvas.drawBitmap(image,x-wm,y-hm,null);
							   break;
						   case 36:
							   canvas.drawBitmap(image,x,y-h,null);
							   break;
						   case 33:
							   canvas.drawBitmap(image,x-wm,y-h,null);
							   break;
						   case 40:
							   canvas.drawBitmap(image,x-w,y-h,null);
							   break;
						   case 24:
							   canvas.drawBitmap(image,x-w,y,null);
						   }
					   }
					   public static void drawBitmapClipped(Bitmap bitmap,int srcx,int srcy,int width,int height,float ex,float ey,float dx,float dy,Paint paint)
					   {
						   canvas.save();
						   canvas.translate(dx,dy);
						   // Scaling before clipping puts the clip in source pixels, so a width by
						   // height window becomes width*ex by height*ey on screen at (dx,dy);
						   // drawing at -srcx,-srcy moves the wanted region to that window.
						   canvas.scale(ex,ey);
						   canvas.clipRect(0,0,width,height);
						   canvas.drawBitmap(bitmap,-srcx,-srcy,paint);
						   canvas.restore();
					   }
					   public static void drawBitmapRotated(Bitmap bitmap,int srcx,int srcy,int sw,int sh,float degree,float sx,float sy,float dx,float dy,Paint paint)
					   {
						   canvas.save();
						   // The pivot is the centre of an unscaled sw by sh cell at (dx,dy), and
						   // the destination rect is centred on it, so rotation and scaling both
						   // act about the cell centre.
						   canvas.translate(dx+(sw/2.0F),dy+(sh/2.0F));
						   canvas.rotate(degree);
						   canvas.scale(sx,sy);
						   float bwidth=-sw/2.0F;
						   float bheight=-sh/2.0F;
						   Rect srcrect=new Rect(srcx,srcy,srcx+sw,srcy+sh);
						   RectF dstrect=new RectF(bwidth,bheight,bwidth+sw,bheight+sh);
						   canvas.drawBitmap(bitmap,srcrect,dstrect,paint);
						   canvas.restore();
					   }
					   public static void drawBitmapScaled(Bitmap bitmap,float dstx,float dsty,int srcx,int srcy,int width,int height)
					   {
						   Rect srcrect=new Rect(srcx,srcy,srcx+width,srcy+height);
						   // The destination has the source's size, so nothing is stretched.
						   RectF dstrect=new RectF(dstx,dsty,1.0F*width+dstx,1.0F*height+dsty);
						   canvas.drawBitmap(bitmap,srcrect,dstrect,FishingView.instance.paint);
					   }
					   public static void drawBitmapSubRect(Bitmap source,int x,int y,int subx,int subwid,int subhei)
					   {
						   // The source rectangle always starts at row 0, so only a horizontal
						   // slice of the strip can be chosen.
						   Rect rectA=new Rect(subx,0,subx+subwid,subhei);
						   Rect rectB=new Rect(x,y,x+subwid,y+subhei);
						   canvas.drawBitmap(source,rectA,rectB,null);
					   }
					   // draws a number using a strip of count digit glyphs; returns the drawn width
					   public static int drawDigits(Bitmap image,int number,int dx,int dy,int count,int reserve)
					   {
						   // Negative numbers are drawn as 0.
						   int value=number<0 ? 0 : number;
						   // The strip holds count equal-width glyphs; a character's value minus
						   // '0' selects its glyph, so glyph 0 must be leftmost.
						   int width=image.getWidth()/count;
						   int height=image.getHeight();
						   String valueString=new StringBuilder(String.valueOf(value)).toString();
						   int reslen=valueString.length();
						   // reserve is the gap between glyphs, with none after the last: width
						   // 10, reserve 2 and number 305 give 12*3-2 = 34, with glyphs at dx,
						   // dx+12 and dx+24.
						   int totalWidth=(width+reserve)*reslen-reserve;
						   Rect dstRect=new Rect();
						   Rect srcRect=new Rect();
						   for(int i=0;i < reslen;i+=1)
						   {
							   int tpx=(width+reserve)*i+dx;
							   dstRect.set(tpx,dy,tpx+width,dy+height);
							   srcRect.set((valueString.charAt(i)-'0')*width,0,(valueString.charAt(i)-'0')*width+width,height);
							   canvas.drawBitmap(image,srcRect,dstRect,null);
						   }
						   return totalWidth;
					   }
					   public static void drawRect(float width,float height,Paint paint)
					   {
						   // Draws at the origin, so callers position it by translating the canvas
						   // first.
						   canvas.drawRect(0.0F,0.0F,0.0F+width,0.0F+height,paint);
					   }
					   public static void drawText(String text,int y,Paint paint)
					   {
						   canvas.drawText(text,10.0F,y,paint);
					   }
					   public static void drawTransformedRect(float x,float y,int width,int height,short degree,float sx,float sy,Paint paint)
					   {
						   canvas.save();
						   // Rotation is about the rectangle's centre, but the scale that follows
						   // acts about the canvas origin, so sx and sy also move the rectangle.
						   canvas.rotate(degree,(width/2)+x,(height/2)+y);
						   canvas.scale(sx,sy);
						   canvas.drawRect(x,y,x+width,y+height,paint);
						   canvas.restore();
					   }
					   public static void printError(Exception exception)
					   {
						   exception.printStackTrace();
					   }
					   public static int randomRange(int min,int max)
					   {
						   // Gives a value in [min, max), e.g. 3 to 6 for (3, 7), and -1 when the
						   // range is empty.
						   return max<=min ? -1 : (Math.abs(random.nextInt()) % (max-min))+min;
					   }
					   public static void releaseImage(String img)
					   {
						   // Removing the entry only drops the cache reference; a later loadImage
						   // decodes the asset again.
						   String pngName=img+".p";
						   if (imageCache.containsKey(pngName)) {
								   imageCache.remove(pngName);
								   System.out.println(("releaseImg :"+pngName));
								   }
					   }
					   public static void restore()
					   {
						   canvas.restore();
					   }
					   public static void save()
					   {
						   canvas.save();
					   }
					   public static float scaleByCos60(float value)
					   {
						   // cos 60° is 0.5 and sin 60° is about 0.866; both are positive, so the
						   // abs has no effect.
						   return (float)Math.abs(Math.cos((float)(Math.PI/3)))*value;
					   }
					   public static float scaleBySin60(float value)
					   {
						   return (float)Math.abs(Math.sin((float)(Math.PI/3)))*value;
					   }
					   private static int charWidth(char val)
					   {
						   // Each width is truncated to an int, so textWidth sums per-character
						   // widths and can come out below the width of the whole string.
						   return (int)FishingView.instance.paint.measureText(new StringBuilder(String.valueOf(val)).toString());
					   }
					   public static int textWidth(String text)
					   {
						   int width=0;
						   for(int i=0;i < text.length();i+=1)
						   {
							 width+=charWidth(text.charAt(i));
						   }
						   return width;
					   }
					   public static boolean pointInRect(float pointx,float pointy,float rectx,float recty,float rectwidth,float rectHeight)
					   {
						   // Comparisons are strict, so a point on an edge is outside.
						   return pointx>rectx && pointx<rectx+rectwidth && pointy>recty && pointy<recty+rectHeight;
					   }
					   public static Bitmap loadRawBitmap(int resId)
					   {
						   BitmapFactory.Options options=new BitmapFactory.Options();
						   // RGB_565 drops alpha, and a sample size of 2 halves each dimension,
						   // using a quarter of the pixels.
						   options.inPreferredConfig=Bitmap.Config.RGB_565;
						   options.inSampleSize=2;
						   InputStream is=MyActivity.instance.getResources().openRawResource(resId);
						   Bitmap bitmap=BitmapFactory.decodeStream(is,null,options);
						   try {
								is.close();
							} catch(IOException e) {
								e.printStackTrace();
							}
						   return bitmap;
					   }
					   // ".p" assets hold a 4-byte length followed by the PNG body stored in reversed 100-byte chunks,
					   // without the PNG signature/IHDR prefix and IEND trailer, which are added back here
					   public static Bitmap loadImage(String img)
					   {
						   Bitmap bitmap=null;
						   BitmapFactory.Options options=null;
						   String pngName=img+".p";
						   // A hit returns the cached Bitmap instance without reading the asset.
						   if (imageCache.containsKey(pngName)) {
								   System.out.println(("\u56fe\u7247\u6587\u4ef6\uff1a"+pngName+"\u5df2\u5b58\u5728"));
								   bitmap=(Bitmap)imageCache.get(pngName);
								   }
						else  {
								   System.out.println(("\u56fe\u7247\u6587\u4ef6\uff1a"+pngName+"\u52a0\u8f7d"));
								   options=new BitmapFactory.Options();
								   options.inPurgeable=true;
								   options.inInputShareable=true;
								   options.inPreferredConfig=Bitmap.Config.RGB_565;
								   options.inSampleSize=1;
								   try {
										InputStream is=openAsset(pngName);
										byte[] bs=new byte[4];
										is.read(bs);
										// The length is big-endian, e.g. bytes 0,0,1,4 give 260.
										int pngDataLen=((bs[0]&255)<<24)+((bs[1]&255)<<16)+((bs[2]&255)<<8)+(bs[3]&255);
										// The buffer is header, body and trailer; header and
										// trailer are copied to the ends first and the body fills
										// the space between.
										byte[] tmp=new byte[(pngDataLen+pngHeader.length)+pngTrailer.length];
										System.arraycopy(pngHeader,0,tmp,0,pngHeader.length);
										System.arraycopy(pngTrailer,0,tmp,tmp.length-pngTrailer.length,pngTrailer.length);
										// Chunks are stored last first. For length 250: remainder
										// 50 makes offset 266-50 = 216 and fills 216..265, then
										// the two full chunks fill 116..215 and 16..115, ending
										// right after the header.
										int count=pngDataLen/100;
										int remainder=pngDataLen%100;
										int offset=pngDataLen+pngHeader.length;
										if (remainder != 0) {
											offset-=remainder;
											is.read(tmp,offset,remainder);
											}
										for(count-=1;count >= 0;count-=1)
										{
											offset-=100;
											is.read(tmp,offset,100);
										}
										bitmap=BitmapFactory.decodeByteArray(tmp,0,tmp.length,options);
										// Only a completed decode reaches the cache, so later
										// calls reuse this bitmap.
										imageCache.put(pngName,bitmap);
										is.close();
									} catch(Exception e) {
										System.out.println(("loadPImage Error :"+pngName));
										e.printStackTrace();
									}
								   }
						   return bitmap;
					   }
					   public static InputStream openAsset(String filePath)
					   {
						   InputStream inputStream=null;
						   try {
								// On failure null is returned; loadImage then fails on its first
								// read and logs the name.
								inputStream=MyActivity.instance.getAssets().open(filePath);
								return inputStream;
							} catch(Exception e) {
								Log.d("ActivityInputError","load file error");
								return inputStream;
							}
					   }
					   public static boolean rectsOverlap(float x1,float y1,float w1,float h1,float x2,float y2,float w2,float h2)
					   {
						   // Comparisons are strict, so rectangles that only share an edge do not
						   // overlap.
						   return x1<x2+w2 && x1+w1>x2 && y1<y2+h2 && y1+h1>y2;
					   }
					   public static byte[] readAllBytes(InputStream inputStream) throws IOException
					   {
							ByteArrayOutputStream bos=new ByteArrayOutputStream();
							byte[] buffer=new byte[64];
							// Reads in 64-byte pieces until end of stream; the caller still owns
							// and closes inputStream.
							while (true) {
								int num=inputStream.read(buffer);
								if (num == -1) {
									byte[] data=bos.toByteArray();
									bos.close();
										return data;
								}
								bos.write(buffer,0,num);
							}
					   }

					   public static float tenDegreesInRadians()
					   {
						   // Ten degrees is π/18, about 0.17453292 radians.
						   return 0.17453292F;
					   }
					   public static String[] wrapText(String text,float width)
					   {
						   Vector vec=new Vector();
						   // The added newline makes the last segment flush through the same break
						   // path as the others.
						   text=new StringBuilder(String.valueOf(text)).append('\n').toString();
						   int currentWidth=0;
						   int start=0;
						   int i=0;
						   while (i < text.length()) {
							   // The newline's own measured width is added too, but a newline is
							   // checked first, so it always breaks as a newline.
							   int charwidth=charWidth(text.charAt(i));
							   currentWidth+=charwidth;
							   int breakType=0;
							   if (text.charAt(i) == '\n') {
									   breakType=1;
								   }
							else  if (currentWidth >= width) {
								   breakType=2;
								   }
							if (breakType > 0) {
									   vec.addElement(text.substring(start,i));
									   // a newline is skipped; an overflowing character starts the next line
									   start=breakType==1 ? i+1 : i;
									   currentWidth=0;
									   // The overflowing character opens the next line, so its
									   // width seeds the count: with width 20 and 8-pixel
									   // characters, "abcd" gives "ab" and "cd".
									   if (breakType == 2) {
										   currentWidth=charwidth;
									   }
								   }
							   i+=1;
						   }
						   String str[]=new String[vec.size()];
						   vec.copyInto(str);
						   return str;
					   }
				   }
