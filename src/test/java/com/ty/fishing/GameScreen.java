/*
 * A Robolectric shadow of SurfaceView that gives the game a working surface off-device. lockCanvas
 * hands out a Frame over one shared 800x480 bitmap cleared each time, and unlockCanvasAndPost
 * publishes that frame's texts and counts the frame for tests to wait on. launch sets up the
 * device services before any activity starts, and appear and disappear fire the holder callbacks
 * that start and end the game's thread. texts and frames are static and volatile because the
 * game's thread writes them and the test thread reads them.
 */
package com.ty.fishing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.telephony.TelephonyManager;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's screen surface for the runner and the tests: each frame is a Canvas on an 800x480
 * bitmap; keeps the texts drawn in the last frame posted and counts the frames.
 */
@Implements(SurfaceView.class)
public class GameScreen extends ShadowSurfaceView {
  /**
   * Replaced whole each frame rather than changed in place, so a reader always sees one frame's
   * complete list.
   */
  static volatile List<String> texts = new ArrayList<>();
  /**
   * GameTest.frames waits on this counter for a number of new frames.
   */
  static volatile int frames;
  final Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
  final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
    @Override
    public Canvas lockCanvas() {
      // Cleared to transparent on every lock, so the bitmap holds only what the current frame
      // drew.
      bitmap.eraseColor(0);
      return new Frame(bitmap);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
      // Only posted frames publish their texts.
      texts = ((Frame) canvas).texts;
      frames++;
    }
  };

  /**
   * The device at start: the SIM operator ("" for none), an accelerometer and sound; launches
   * CheckActivity and starts the MyActivity it asks for, as Android does.
   */
  static ActivityController<MyActivity> launch(String sim) {
    Application app = RuntimeEnvironment.getApplication();
    // Set before any activity starts, so CheckActivity sees the operator.
    shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(sim);
    shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
        .addSensor(SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build());
    // Every media source reports a 60000 ms duration and no preparation delay.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    Robolectric.buildActivity(CheckActivity.class).setup();
    // Builds MyActivity from the intent CheckActivity started, as Android would.
    return Robolectric.buildActivity(MyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
  }

  /** The surface appears: the game's thread starts. */
  void appear() {
    for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
      callback.surfaceCreated(holder);
      // Reports the full 800x480 size right after creation, as a device does.
      callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 800, 480);
    }
  }

  /** The surface goes: the game's thread ends. */
  void disappear() {
    for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
      callback.surfaceDestroyed(holder);
    }
  }

  @Override
  @Implementation
  protected SurfaceHolder getHolder() {
    // The game's callbacks register on this fake holder, which is what appear and disappear walk
    // through.
    return holder;
  }

  static class Frame extends Canvas {
    final List<String> texts = new ArrayList<>();

    Frame(Bitmap bitmap) {
      super(bitmap);
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
      // Records the text before drawing it, so every drawText call is kept.
      texts.add(text);
      super.drawText(text, x, y, paint);
    }

    /** As a device does, clips what falls off the screen (Robolectric's legacy form of this call throws). */
    @Override
    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
      // Passes a null source rectangle, so the whole bitmap is drawn into a destination of the
      // same size.
      drawBitmap(bitmap, null, new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight()), paint);
    }
  }
}
