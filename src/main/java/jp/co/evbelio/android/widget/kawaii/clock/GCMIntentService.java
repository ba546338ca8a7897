/*
 * Declares this package's GCM intent service, which adds nothing and inherits all behavior from
 * BaseGCMIntentService.
 */
package jp.co.evbelio.android.widget.kawaii.clock;

import jp.co.evbelio.android.widget.dressup.clock.BaseGCMIntentService;

public class GCMIntentService extends BaseGCMIntentService {
}
