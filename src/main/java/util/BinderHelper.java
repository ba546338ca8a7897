package util;

public final class BinderHelper {
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
