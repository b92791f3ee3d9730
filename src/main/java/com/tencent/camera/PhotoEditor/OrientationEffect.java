/*
 * Tracks the combined result of flip and rotate filters as an order of four bytes packed into one
 * int. setFilter permutes those bytes for each filter. applyTo decodes them into degrees and flip
 * flags, rotates into a temporary buffer, and flips from there into the destination. canApply
 * always returns false.
 */
package com.tencent.camera.PhotoEditor;

import com.tencent.camera.PhotoEditor.filters.BaseFilter;
import com.tencent.camera.PhotoEditor.filters.FlipEffect;
import com.tencent.camera.PhotoEditor.filters.RotateFilter;

public class OrientationEffect extends EditOperation {
    
    int rotation = 0;
    int flipX = 0;
    int flipY = 0;
    int tag = 0;
    
    private final int modeRotate = 1;
    private final int modeFlipX = 2;
    private final int modeFlipY = 3;
    private final int modeBoth = 4;
    private RotateFilter rotateOp;
    private FlipEffect flipOp;
    
    /**
     * The identity order, which decodes to rotation 0 with no flip.
     */
    int savedOrientation = 0x04030201;
    int orientation = 0x04030201;
    boolean enabled = false;

    public OrientationEffect() {
        rotateOp = new RotateFilter();
        flipOp = new FlipEffect();
    }
    
    // Maps the packed byte order to a rotation and flip flags.
    private void decodeOrientation() {
        // An order not listed leaves rotation and the flags as the previous decode set them.
        switch (orientation) {
        case 0x01020304:
            rotation = 0;
            flipX = 0;
            flipY = 1;
            break;
        case 0x01040302:
            rotation = -90;
            flipX = 0;
            flipY = 0;
            break;
        case 0x02010403:
            rotation = -180;
            flipX = 0;
            flipY = 0;
            break;
        case 0x02030401:
            rotation = 90;
            flipX = 1;
            flipY = 0;
            break;
        case 0x03020104:
            rotation = 90;
            flipX = 0;
            flipY = 0;
            break;
        case 0x03040102:
            rotation = 0;
            flipX = 1;
            flipY = 0;
            break;
        case 0x04010203:
            rotation = 90;
            flipX = 0;
            flipY = 1;
            break;
        case 0x04030201:
            rotation = 0;
            flipX = 0;
            flipY = 0;
            break;
        }
    }
    
    private void rotateLeftByte() {
        // Moves the top byte to the bottom: 0x04030201 becomes 0x03020104, which decodes to 90.
        // Byte values stay between 1 and 4, so the arithmetic shift never sign-extends.
        int topByte = (orientation & 0xFF000000) >> 24;
        orientation = (orientation << 8) | topByte;
    }

    private void rotateRightByte() {
        // Inverse of rotateLeftByte: 0x04030201 becomes 0x01040302, which decodes to -90.
        int lowByte = (orientation & 0xFF);
        orientation = (orientation >> 8) | (lowByte << 24);
    }

    private void swapBytesInWords() {
        // Swaps the bytes within each 16-bit half: 0x04030201 becomes 0x03040102, which decodes to
        // flipX.
        int high = orientation >> 16;
        int low = orientation & 0xffff;
        int a = low & 0xff;
        int b = low >> 8;
        int c = high & 0xff;
        int d = high >> 8;
        low = (a << 8) | b;
        high = (c << 8) | d;
        orientation = low | (high << 16);

    }

    private void swapBytesInWordsReversed() {
        // Swaps the bytes within each half and also exchanges the halves, reversing all four:
        // 0x04030201 becomes 0x01020304, which decodes to flipY.
        int high = orientation >> 16;
        int low = orientation & 0xffff;
        int a = low & 0xff;
        int b = low >> 8;
        int c = high & 0xff;
        int d = high >> 8;
        low = (a << 8) | b;
        high = (c << 8) | d;
        orientation = (low << 16) | high;
    }
    
    @Override
    public boolean canApply() {
        return false;
    }
    
    @Override
    public void setFilter(BaseFilter filterEffect) {
        if(filterEffect instanceof FlipEffect) {
            FlipEffect effect = (FlipEffect) filterEffect;
            // 0 mirrors left to right, 1 top to bottom, 2 both ways and -1 neither.
            if(effect.getFlip() == 0 || effect.getFlip() == 2) {
                swapBytesInWords();
            }
            // Runs for flip values 1 and 2. For 2 the first swap has already run, so 0x04030201
            // goes through 0x03040102 to 0x02010403, which decodes to -180.
            if(effect.getFlip() > 0) {
                swapBytesInWordsReversed();
            } 
        } else if(filterEffect instanceof RotateFilter) {
            RotateFilter effect = (RotateFilter) filterEffect;
            // One step a quarter turn: each 90 degrees rotates left, each -90 right, and 0 not at
            // all.
            int turns = Math.round(effect.getDegrees() / 90);
            // The modulo drops whole turns: -270 gives three right steps, and 450 gives 5 turns,
            // so a single left step.
            for (int i = 0; i < Math.abs(turns) % 4; i++) {
                if(turns > 0) {
                    rotateLeftByte();
                } else {
                    rotateRightByte();
                }
            }
        }
    }
    
    @Override
    public void applyTo(ImageBuffer source, ImageBuffer destination) {
        decodeOrientation();
        ImageBuffer t;
        // A quarter turn swaps width and height, so for ±90 a 640x480 source gets a 480x640
        // temporary buffer.
        if(rotation % 180 == 0) {
            t = ImageBuffer.allocate(source.getWidth(), source.getHeight());
        } else {
            t = ImageBuffer.allocate(source.getHeight(), source.getWidth());
        }
        rotateOp.setDegrees(rotation);
        rotateOp.apply(source, t);
        flipOp.setFlip(flipX != 0, flipY != 0);
        flipOp.apply(t, destination);
        // The temporary buffer is released only after the flip has written into destination.
        t.release();
    }

    @Override
    public void revert() {
    }
    
}
