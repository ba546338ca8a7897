/*
 * Extends ForwardingListener with scroll forwarding, passing each position and offset to
 * ScrapViewHolder's static scroll dispatcher.
 */
package app.ui;

public final class ProgressListener extends ForwardingListener {
    public final ScrapViewHolder owner2;

    public ProgressListener(ScrapViewHolder owner) {
        super(owner);
        owner2 = owner;
    }

    @Override
    public final void onScrolled(int position, float positionOffset) {
        ScrapViewHolder.dispatchScrolled(owner2, position, positionOffset);
    }
}
