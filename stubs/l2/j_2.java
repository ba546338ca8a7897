// Stand-in for the Play-services TaskExecutors (scrambled name j_2): `a` runs on the main thread.
package l2;

public final class j_2 {
    public static final A0.b_2 a = new A0.b_2();
}
