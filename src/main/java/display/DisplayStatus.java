package display;

/**
 * Display status flags read by DisplayState.fromStatus.
 */
public final class DisplayStatus {
    public boolean full;
    public boolean diff;
    public boolean normal;
    public int size;
    public int offset;
}
