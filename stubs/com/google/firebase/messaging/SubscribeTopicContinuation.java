// Stand-in for FirebaseMessaging's topic step (kind 0: subscribe), run on the topics subscriber.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class SubscribeTopicContinuation implements SuccessContinuation {
    public final String topic;
    public final int kind;

    public SubscribeTopicContinuation(String topic, int kind) {
        this.topic = topic;
        this.kind = kind;
    }

    @Override
    public final Task then(Object subscriber) {
        return ((FirebaseMessaging) subscriber).subscribe(topic);
    }
}
