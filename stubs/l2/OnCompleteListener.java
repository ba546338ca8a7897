// Stand-in for the Play-services OnCompleteListener.
package l2;

public interface OnCompleteListener {
    void onComplete(o_2 task);
}
