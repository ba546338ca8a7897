/*
 * Holds a display mode with a size and offset, derived from a DisplayStatus; mode 3 counts as full
 * mode.
 */
package app.core;

import display.DisplayStatus;

public final class DisplayState {
    public int mode = 0;
    public int offset = 0;
    public int size = 0;

    public final boolean isFullMode() { 
        return this.mode == 3;
    }

    public DisplayState() {}
    /**
     * Flags are tested in order full, diff, normal, so full wins when several are set; only mode 1
     * keeps size and offset, every other mode zeroes them.
     */
    public static DisplayState fromStatus(DisplayStatus ds) {
        if (ds.full) return new DisplayState(3, 0, 0);
        if (ds.diff) return new DisplayState(2, 0, 0);
        if (ds.normal) return new DisplayState(0, 0, 0);
        return new DisplayState(1, ds.size, ds.offset);
    }

    public DisplayState(int mode, int size, int offset) {
        this.mode = mode;
        this.size = size;
        this.offset = offset;
    }

    public DisplayState(int i) {}
}
