// Stand-in for the remote config's ConfigContainer.Builder (scrambled name ZO).
package com.google.android.gms.internal.ads;

import R2.d_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZO {
    public JSONObject b = new JSONObject();

    /** build: the container gets its own copy of the values. */
    public final d_2 a() throws JSONException {
        return new d_2(new JSONObject(b.toString()));
    }
}
