package common;

/**
 * Marker of a class that holds one value.
 */
public interface ValueHolder {
}
