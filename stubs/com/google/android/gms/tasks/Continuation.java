// Stand-in for the Play-services Continuation (continueWithTask form).
package com.google.android.gms.tasks;

public interface Continuation {
    Task then(Task task) throws Exception;
}
