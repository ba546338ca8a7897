// Stand-in for Firebase's direct executor (scrambled name x2.i_2): runs the task on the calling thread.
package x2;

import java.util.concurrent.Executor;

public enum i_2 implements Executor {
    INSTANCE;

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
