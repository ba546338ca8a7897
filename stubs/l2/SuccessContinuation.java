// Stand-in for the Play-services SuccessContinuation.
package l2;

public interface SuccessContinuation {
    o_2 then(Object result) throws Exception;
}
