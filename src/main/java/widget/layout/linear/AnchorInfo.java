/*
 * In mode 0 the object holds a layout anchor: an adapter position, a pixel coordinate, which edge
 * it is measured from, and a validity flag, with data holding an OrientationHelper. Its assign
 * methods derive the coordinate from padding or from a child view. In mode 1 it collects bytes
 * into a growing buffer: begin opens a unit, append copies bytes while the unit is open, and
 * finish trims the tail and closes it. Mode 2 only stores its source.
 */
package widget.layout.linear;

import android.view.View;

import com.google.android.gms.internal.ads.hM;
import com.google.android.gms.internal.ads.ox;

import java.util.Arrays;

// The fields are shared by three roles chosen by mode: 0 is a layout anchor,
// 1 collects bytes of units whose type equals position, 2 wraps an hM.
public final class AnchorInfo {
    /**
     * Mode 0: adapter position, -1 after reset. Mode 1: the unit type to collect.
     */
    public int position;
    /**
     * Mode 0: pixel offset, Integer.MIN_VALUE when unset. Mode 1: bytes held so far, which is also
     * the next write index.
     */
    public int coordinate;
    /**
     * Mode 0: the anchor is taken from the end edge. Mode 1: true while a matching unit is open.
     */
    public boolean layoutFromEnd;
    /**
     * Mode 1: true once finish has closed a unit.
     */
    public boolean valid;
    public final int mode;
    /**
     * In mode 0 the caller must set this to an OrientationHelper before any assign method runs.
     */
    public Object data;

    public AnchorInfo() {
        mode = 0;
        reset();
    }

    public final void assignCoordinateFromPadding() {
        this.coordinate = this.layoutFromEnd ? ((OrientationHelper) this.data).getEndAfterPadding() : ((OrientationHelper) this.data).getStartAfterPadding();
    }

    public final void assignFromView(View view, int i) {
        if (this.layoutFromEnd) {
            // Measured from the end, the total space change is added to the view's decorated end.
            this.coordinate = ((OrientationHelper) this.data).getDecoratedEnd(view) + ((OrientationHelper) this.data).getTotalSpaceChange();
        } else {
            this.coordinate = ((OrientationHelper) this.data).getDecoratedStart(view);
        }
        this.position = i;
    }

    /**
     * Same as assignFromView unless the space shrank. A negative change pulls the coordinate back
     * toward the pre-change margins, so the view stays inside the padded area where it fits.
     * Example from the end: end 1000, change -100, view end 850 gives a previous margin of 250 and
     * coordinate 750; with measurement 800, start padding 0 and view start 50, the estimated start
     * is -50, so the coordinate moves by min(250, 50) to 800.
     */
    public final void assignFromViewIfFits(View view, int i) {
        int spaceChange = ((OrientationHelper) this.data).getTotalSpaceChange();
        if (spaceChange >= 0) {
            assignFromView(view, i);
            return;
        }
        this.position = i;
        if (this.layoutFromEnd) {
            int previousEndMargin = ((OrientationHelper) this.data).getEndAfterPadding() - spaceChange - ((OrientationHelper) this.data).getDecoratedEnd(view);
            this.coordinate = ((OrientationHelper) this.data).getEndAfterPadding() - previousEndMargin;
            if (previousEndMargin <= 0) {
                return;
            }
            int measurement = ((OrientationHelper) this.data).getDecoratedMeasurement(view);
            int estimatedStart = this.coordinate - measurement;
            int layoutStart = ((OrientationHelper) this.data).getStartAfterPadding();
            int startMargin = estimatedStart - (Math.min(((OrientationHelper) this.data).getDecoratedStart(view) - layoutStart, 0) + layoutStart);
            if (startMargin >= 0) {
                return;
            }
            i = this.coordinate + Math.min(previousEndMargin, -startMargin);
        } else {
            int start = ((OrientationHelper) this.data).getDecoratedStart(view);
            int startMargin = start - ((OrientationHelper) this.data).getStartAfterPadding();
            this.coordinate = start;
            if (startMargin <= 0) {
                return;
            }
            int estimatedEnd = ((OrientationHelper) this.data).getDecoratedMeasurement(view) + start;
            int previousEndMargin = ((OrientationHelper) this.data).getEndAfterPadding() - spaceChange - ((OrientationHelper) this.data).getDecoratedEnd(view);
            // Example from the start: start padding 0 and view start 100 give coordinate 100; with
            // measurement 950, end 1000, change -100 and view end 1050, endMargin is -50, so the
            // coordinate becomes 100 - min(100, 50) = 50.
            int endMargin = ((OrientationHelper) this.data).getEndAfterPadding() - Math.min(0, previousEndMargin) - estimatedEnd;
            if (endMargin >= 0) {
                return;
            }
            i = this.coordinate - Math.min(startMargin, -endMargin);
        }
        // i was reused above to hold the adjusted coordinate.
        this.coordinate = i;
    }

    public final void reset() {
        this.position = -1;
        this.coordinate = Integer.MIN_VALUE;
        this.layoutFromEnd = false;
        this.valid = false;
    }

    /**
     * An amount of 1 always sets the flag, 0 keeps it, and any larger value clears it; e.g. a set
     * flag with amount 2 gives 3, so the flag becomes false while position grows by 2.
     */
    public final void accumulate(int amount) {
        this.layoutFromEnd = 1 == ((this.layoutFromEnd ? 1 : 0) | amount);
        this.position += amount;
    }

    /**
     * Copies only while a unit is open. When short, the buffer grows to twice the needed size,
     * e.g. coordinate 130 plus 10 bytes needs 140, so the new length is 280.
     */
    public final void append(int start, int end, byte[] source) {
        if (!this.layoutFromEnd) {
            return;
        }
        int length = end - start;
        byte[] buffer = (byte[]) this.data;
        int required = this.coordinate + length;
        if (buffer.length < required) {
            this.data = Arrays.copyOf(buffer, required + required);
        }
        System.arraycopy(source, start, (byte[]) this.data, this.coordinate, length);
        this.coordinate += length;
    }

    public final void clearFlags() {
        this.layoutFromEnd = false;
        this.valid = false;
    }

    /**
     * In mode 1, only a type equal to position opens a unit. The write index goes back to 3, so
     * earlier unit bytes are overwritten, and valid stays false until finish.
     */
    public final void begin(int type) {
        switch (this.mode) {
            case 1:
                ox.C0(!this.layoutFromEnd);
                this.layoutFromEnd = type == this.position;
                if (this.layoutFromEnd) {
                    // the buffer already starts with a three-byte start code
                    this.coordinate = 3;
                    this.valid = false;
                }
                return;
            default:
                // In other modes, the first call, or any call once coordinate holds 5, stores type
                // in coordinate and sets both flags; any other call only passes whether type is 5
                // to ox.r0.
                if (this.valid && this.coordinate != 5) {
                    ox.r0(type == 5);
                } else {
                    this.layoutFromEnd = true;
                    this.valid = true;
                    this.coordinate = type;
                }
                return;
        }
    }

    /**
     * Drops the last discardLength bytes of the open unit and marks it complete; returns false and
     * changes nothing when no unit is open.
     */
    public final boolean finish(int discardLength) {
        if (!this.layoutFromEnd) {
            return false;
        }
        this.coordinate -= discardLength;
        this.layoutFromEnd = false;
        this.valid = true;
        return true;
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                return "AnchorInfo{mPosition=" + this.position + ", mCoordinate=" + this.coordinate + ", mLayoutFromEnd=" + this.layoutFromEnd + ", mValid=" + this.valid
                        + "}";
            default:
                // Modes 1 and 2 fall back to the default Object text.
                return super.toString();
        }
    }

    public AnchorInfo(int type) {
        this.mode = 1;
        this.position = type;
        byte[] buffer = new byte[131];
        this.data = buffer;
        buffer[2] = 1;
    }

    public AnchorInfo(hM source) {
        this.mode = 2;
        this.data = source;
    }
}
