// Stand-in for FirebaseMessaging: a service, so topic changes are only recorded and logged.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

import l2.o_2;
import p2.g_2;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final g_2 app;
    /** The topics subscribed now. */
    public final Set<String> topics = new LinkedHashSet<>();
    /** The topics subscriber task: it completes with this instance. */
    public final o_2 h = new o_2();

    private FirebaseMessaging(g_2 app) {
        this.app = app;
        h.setResult(this);
    }

    public static synchronized FirebaseMessaging getInstance(g_2 app) {
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    /** Subscribes to the topic. */
    public final synchronized o_2 subscribe(String topic) {
        topics.add(topic);
        Log.i("FirebaseMessaging", "Subscribed to topic " + topic);
        return done();
    }

    /** Unsubscribes from the topic. */
    public final synchronized o_2 k(String topic) {
        topics.remove(topic);
        Log.i("FirebaseMessaging", "Unsubscribed from topic " + topic);
        return done();
    }

    private static o_2 done() {
        o_2 task = new o_2();
        task.setResult(null);
        return task;
    }
}
