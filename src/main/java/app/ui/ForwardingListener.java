/*
 * Adapts StateCallback events for a ScrapViewHolder, routing state changes and selections to its
 * static dispatch methods with the owner passed first.
 */
package app.ui;

import paging.StateCallback;

public class ForwardingListener extends StateCallback {
    public final ScrapViewHolder owner;

    public ForwardingListener(ScrapViewHolder owner) {
        super(4, owner);
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(int state) {
        ScrapViewHolder.dispatchStateChanged(owner, state);
    }

    @Override
    public final void onSelected(int position) {
        ScrapViewHolder.dispatchSelected(owner, position);
    }
}
