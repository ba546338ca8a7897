package theme;

/**
 * One row of the theme list; the blank first and last rows have no name and no preview.
 */
public final class SettingItem {
    public int index;
    public String name;
    public String previewKey;

    @Override
    public String toString() {
        return index + ":" + name;
    }
}
