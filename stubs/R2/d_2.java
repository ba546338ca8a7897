// Stand-in for the remote config's ConfigContainer (scrambled name R2.d_2): the values as JSON.
package R2;

import com.google.android.gms.internal.ads.ZO;

import org.json.JSONObject;

public final class d_2 {
    public final JSONObject b;

    public d_2(JSONObject configs) {
        this.b = configs;
    }

    /** newBuilder. */
    public static ZO c() {
        return new ZO();
    }
}
