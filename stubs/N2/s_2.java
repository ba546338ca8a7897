// Stand-in for RemoteMessage (scrambled name N2.s_2): the delivered message's data.
package N2;

import java.util.Map;

public final class s_2 {
    private final Map<String, String> data;

    public s_2(Map<String, String> data) {
        this.data = data;
    }

    /** getData. */
    public final Map<String, String> c() {
        return data;
    }
}
