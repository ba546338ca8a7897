// Stand-in for the Play-services Continuation (continueWithTask form).
package l2;

public interface Continuation {
    o_2 then(o_2 task) throws Exception;
}
