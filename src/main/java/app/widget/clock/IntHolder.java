/*
 * Immutable holder of a single int value, exposed as a ValueHolder.
 */
package app.widget.clock;

import common.ValueHolder;

/**
 * int値 保持クラス
 */
public final class IntHolder implements ValueHolder
{
    public final int value_;

    public IntHolder(int value)
    {
        this.value_ = value;
    }
}
