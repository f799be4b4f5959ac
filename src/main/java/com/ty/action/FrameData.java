/*
 * Holds one immutable box of an animation frame; only this package can build it, through the
 * package-private constructor that ActionFile's parser uses, and code elsewhere reads it through
 * the getters.
 */
package com.ty.action;

/**
 * A box of one animation frame (a hit box or a body box), in unscaled pixels relative to the
 * point the frame is drawn at.
 */
public final class FrameData {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    FrameData(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
