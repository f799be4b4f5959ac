package com.ty.fishing;

import java.lang.reflect.Field;

public class PlayTest extends GameTest {
  /** Reads one of FishingView's private fields. */
  @SuppressWarnings("unchecked")
  static <T> T get(FishingView view, String name) {
    try {
      Field f = FishingView.class.getDeclaredField(name);
      f.setAccessible(true);
      return (T) f.get(view);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }
}
