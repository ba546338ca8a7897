// Stand-in for FirebaseMessaging: a service, so topic changes are only recorded and logged.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final FirebaseApp app;
    /** The topics subscribed now. */
    public final Set<String> topics = new LinkedHashSet<>();
    /** The topics subscriber task: it completes with this instance. */
    public final Task topicsSubscriberTask = new Task();

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
        topicsSubscriberTask.setResult(this);
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    /** Subscribes to the topic. */
    public final synchronized Task subscribe(String topic) {
        topics.add(topic);
        Log.i("FirebaseMessaging", "Subscribed to topic " + topic);
        return done();
    }

    /** Unsubscribes from the topic. */
    public final synchronized Task unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        Log.i("FirebaseMessaging", "Unsubscribed from topic " + topic);
        return done();
    }

    private static Task done() {
        Task task = new Task();
        task.setResult(null);
        return task;
    }
}
