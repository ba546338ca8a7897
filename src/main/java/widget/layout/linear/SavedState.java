/*
 * Plain holder for a saved anchor position, two layout direction flags, and anchor validity.
 */
package widget.layout.linear;

public final class SavedState {
    public int position;
    public boolean reverseLayout;
    public boolean stackFromEnd;
    public boolean anchorValid;
}
