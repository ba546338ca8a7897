// Stand-in for FirebaseMessaging's topic step (scrambled name N2.m_2, kind 0: subscribe), run on the
// topics subscriber.
package N2;

import com.google.firebase.messaging.FirebaseMessaging;

import l2.SuccessContinuation;
import l2.o_2;

public final class m_2 implements SuccessContinuation {
    public final String topic;
    public final int kind;

    public m_2(String topic, int kind) {
        this.topic = topic;
        this.kind = kind;
    }

    @Override
    public final o_2 then(Object subscriber) {
        return ((FirebaseMessaging) subscriber).subscribe(topic);
    }
}
