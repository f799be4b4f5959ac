/*
 * Parses a text animation format into three linked tables and draws any frame of an action onto
 * ImageRenderer.canvas. The tables are sprite rectangles, frames (sequences) made of those sprites
 * plus hit and body boxes, and actions that list frame indices. load reads the whole asset, strips
 * '#' comments and consumes tokens in a fixed order through one shared cursor. drawFrame goes from
 * action and frame to a sequence, and drawSprite copies each sprite's rectangle out of the images
 * array that load stored by reference.
 */
package com.ty.action;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ty.asset.ImageRenderer;

import java.io.InputStream;

/**
 * An animation file (assets action/*.n) over the images handed to load. The file is text: whole
 * numbers separated by blanks or line ends; '#' starts a comment that runs to the line end.
 * <pre>
 * nSprites, then per sprite:   image srcX srcY width height offsetX offsetY
 * nSequences, then per frame:  nParts (sprite dx dy)*nParts nHit (x y w h)*nHit nBody (x y w h)*nBody
 * nActions, then per action:   type nFrames sequence*nFrames
 * </pre>
 * A sprite is a rectangle of images[image]; drawn at x, y its top-left lands at x + offsetX,
 * y + offsetY. A sequence is one frame: sprites moved by dx, dy, and its boxes. Frame f of an
 * action draws sequence sequenceIds[f]. frameCounts[a].count is the last frame of action a.
 */
public final class ActionFile {
    /**
     * Indexed by action number in drawFrame with no range check, so a bad action number throws
     * ArrayIndexOutOfBoundsException.
     */
    public Action[] actions;
    /**
     * Indexed by the values in Action.sequenceIds; load never checks those ids, so an out-of-range
     * id only fails when that frame is drawn.
     */
    public Sequence[] sequences;
    /**
     * Parallel to actions, one entry per action; an action with 0 frames gets a count of -1.
     */
    public FrameCount[] frameCounts;
    /**
     * The caller's array itself, not a copy; column 0 of each sprite row indexes it.
     */
    Bitmap[] images;
    /**
     * Seven ints per row, in file order: image, srcX, srcY, width, height, offsetX, offsetY;
     * drawSprite reads them by position 0 to 6.
     */
    int[][] sprites;

    public static final class Action {
        public int frameCount;
        public int[] sequenceIds;
        public int type;
    }

    public static final class Sequence {
        /**
         * Flat (sprite, dx, dy) triples, so the length is always a multiple of 3, which the step
         * of 3 in drawFrame relies on.
         */
        int[] parts;
        /**
         * Null rather than an empty array when the file gave a count of 0, so readers must check
         * for null.
         */
        public FrameData[] hitBoxes;
        public FrameData[] bodyBoxes;
    }

    public static final class FrameCount {
        public int count;
    }

    /** Returns null, as ImageRenderer.loadImage does, when the asset is missing or malformed. */
    public static ActionFile load(String path, Bitmap[] images) {
        // One try covers the whole parse, so every failure ends in null: a missing token, a
        // non-number, a negative count or an I/O error.
        try {
            InputStream is = ImageRenderer.openAsset(path);
            String text = new String(ImageRenderer.readAllBytes(is), "UTF-8");
            is.close();
            // Comments go before trim and split, so "12 # note\n3" yields ["12","3"]. trim stops a
            // leading blank from producing an empty first token, and an empty file gives [""],
            // whose parse fails.
            String[] tokens = text.replaceAll("#[^\n]*", "").trim().split("\\s+");
            // A one-element array works as a mutable cursor that next and readBoxes share, so
            // every read advances the same position.
            int[] pos = new int[1];
            ActionFile file = new ActionFile();
            file.images = images;
            // For example, a count of 2 followed by fourteen numbers fills two sprite rows.
            file.sprites = new int[next(tokens, pos)][7];
            for (int i = 0; i < file.sprites.length; i++) {
                for (int j = 0; j < 7; j++) {
                    file.sprites[i][j] = next(tokens, pos);
                }
            }
            file.sequences = new Sequence[next(tokens, pos)];
            for (int i = 0; i < file.sequences.length; i++) {
                Sequence sequence = new Sequence();
                // Each part takes three tokens, so nParts 2 reads six.
                sequence.parts = new int[next(tokens, pos) * 3];
                for (int j = 0; j < sequence.parts.length; j++) {
                    sequence.parts[j] = next(tokens, pos);
                }
                // Order matters: in each frame the hit boxes come before the body boxes.
                sequence.hitBoxes = readBoxes(tokens, pos);
                sequence.bodyBoxes = readBoxes(tokens, pos);
                file.sequences[i] = sequence;
            }
            file.actions = new Action[next(tokens, pos)];
            file.frameCounts = new FrameCount[file.actions.length];
            for (int i = 0; i < file.actions.length; i++) {
                Action action = new Action();
                action.type = next(tokens, pos);
                action.frameCount = next(tokens, pos);
                action.sequenceIds = new int[action.frameCount];
                for (int j = 0; j < action.frameCount; j++) {
                    action.sequenceIds[j] = next(tokens, pos);
                }
                file.actions[i] = action;
                file.frameCounts[i] = new FrameCount();
                // For example, 4 frames give a count of 3.
                file.frameCounts[i].count = action.frameCount - 1;
            }
            return file;
        } catch (Exception e) {
            System.out.println("loadAction Error :" + path);
            ImageRenderer.printError(e);
            return null;
        }
    }

    private static int next(String[] tokens, int[] pos) {
        // Post-increments the cursor; reading past the last token throws
        // ArrayIndexOutOfBoundsException, which load turns into null.
        return Integer.parseInt(tokens[pos[0]++]);
    }

    /** A count of 0 gives null: the frame has no boxes of that kind. */
    private static FrameData[] readBoxes(String[] tokens, int[] pos) {
        int n = next(tokens, pos);
        // A negative count is not caught here; it throws NegativeArraySizeException at the
        // allocation below.
        if (n == 0) {
            return null;
        }
        FrameData[] boxes = new FrameData[n];
        for (int i = 0; i < n; i++) {
            // Java evaluates arguments left to right, so the four tokens go to x, y, width and
            // height in file order.
            boxes[i] = new FrameData(next(tokens, pos), next(tokens, pos), next(tokens, pos), next(tokens, pos));
        }
        return boxes;
    }

    /** A non-zero flip mirrors the frame left to right about x. */
    public void drawFrame(int action, int frame, float x, float y, Paint p, byte flip) {
        int[] parts = sequences[actions[action].sequenceIds[frame]].parts;
        // save and restore bracket the flip so the mirror transform does not carry into later
        // drawing.
        ImageRenderer.canvas.save();
        if (flip != 0) {
            // Scaling by -1 about (x, y) keeps x fixed: a part at dx 10 lands at x - 10 instead of
            // x + 10, and the sprite offsets mirror the same way.
            ImageRenderer.canvas.scale(-1.0F, 1.0F, x, y);
        }
        for (int i = 0; i < parts.length; i += 3) {
            drawSprite(parts[i], x + parts[i + 1], y + parts[i + 2], p);
        }
        ImageRenderer.canvas.restore();
    }

    public void drawSprite(int index, float x, float y, Paint p) {
        int[] s = sprites[index];
        float left = x + s[5];
        float top = y + s[6];
        // Source and destination share width and height, so the sprite is copied unscaled apart
        // from the canvas transform; srcX 10 with width 20 copies columns 10 to 29 to left through
        // left + 20.
        ImageRenderer.canvas.drawBitmap(images[s[0]], new Rect(s[1], s[2], s[1] + s[3], s[2] + s[4]),
                new RectF(left, top, left + s[3], top + s[4]), p);
    }
}
