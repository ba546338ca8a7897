/*
 * Mutable cursor for filling views in one direction: offset is the next adapter position and
 * itemDirection its step. With a scrap list set, views come only from that list, and offset jumps
 * to the nearest remaining scrap position at or ahead of the current one. Without it, the recycler
 * supplies the view and offset advances by one step.
 */
package widget.layout.linear;

import android.view.View;

import java.util.List;

public final class LayoutState {
    public boolean recycle;
    public int layoutOffset;
    public int available;
    public int offset;
    public int itemDirection;
    public int layoutDirection;
    public int scrollingOffset;
    public int extraSpace;
    public int noRecycleSpace;
    public List scrapList;
    public boolean preLayout;

    /**
     * Picks the unremoved scrap view, other than the given one, with the smallest distance of zero
     * or more in itemDirection. A distance of 0 stops the search at once. Example: offset 5,
     * direction 1, positions 7, 3 and 9 give distances 2, -2 and 4, so offset becomes 7; with
     * direction -1, offset becomes 3. If no view qualifies, offset becomes -1.
     */
    public final void assignPositionFromScrap(View view) {
        int size = this.scrapList.size();
        View closest = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int index = 0; index < size; index++) {
            View candidate = ((ScrapViewHolder) this.scrapList.get(index)).itemView;
            LayoutParams layoutParams = (LayoutParams) candidate.getLayoutParams();
            if (candidate != view && !layoutParams.viewHolder.isRemoved()) {
                int distance = (layoutParams.viewHolder.getLayoutPosition() - this.offset) * this.itemDirection;
                if (distance >= 0 && distance < bestDistance) {
                    closest = candidate;
                    if (distance == 0) {
                        break;
                    }
                    bestDistance = distance;
                }
            }
        }
        this.offset = closest == null ? -1 : ((LayoutParams) closest.getLayoutParams()).viewHolder.getLayoutPosition();
    }

    public final View nextViewFromRecycler(Recycler recycler) {
        int size;
        if (this.scrapList != null) {
            size = this.scrapList.size();
            for (int i = 0; i < size; i++) {
                View view = ((ScrapViewHolder) this.scrapList.get(i)).itemView;
                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                if (!layoutParams.viewHolder.isRemoved() && this.offset == layoutParams.viewHolder.getLayoutPosition()) {
                    assignPositionFromScrap(view);
                    return view;
                }
            }
            // With a scrap list, no unremoved scrap view at offset gives null; the recycler is not
            // consulted.
            return null;
        }
        View view2 = recycler.obtainViewHolder(Long.MAX_VALUE, this.offset).itemView;
        // Only this path steps offset by itemDirection; the scrap path sets it through
        // assignPositionFromScrap.
        this.offset += this.itemDirection;
        return view2;
    }
}
