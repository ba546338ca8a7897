/*
 * Receives the outcome of a Pangle initialization request: success, or a failure result.
 */
package ads.pangle;

import ads.AdResult;

public interface InitCallback {
    void onFailure(AdResult adResult);
    void onSuccess();
}
