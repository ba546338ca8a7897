/*
 * Turns a child-directed value into 0, 1 or -1 and applies it to the SDK config at once if the SDK
 * has already initialized. Every call also stores the value in the static childDirectedStatus,
 * which PangleInitializer reads when it builds its config.
 */
package ads.pangle;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public final class ChildDirectedSetter {
    /**
     * Starts at -1 and is shared by every instance.
     */
    public static int childDirectedStatus = -1;
    public final SdkHelper initializer;

    public ChildDirectedSetter(SdkHelper sdkHelper) {
        this.initializer = sdkHelper;
    }

    public final void setChildDirected(int i) {
        if (0 != i) {
            if (1 != i) {
                boolean initSuccess = PAGSdk.isInitSuccess();
                // Any other input, e.g. 2, becomes -1, both for the SDK and for the stored status.
                i = -1;
                if (initSuccess) {
                    PAGConfig.setChildDirected(i);
                }
            } else {
                if (PAGSdk.isInitSuccess()) {
                    PAGConfig.setChildDirected(i);
                }
            }
        } else {
            if (PAGSdk.isInitSuccess()) {
                PAGConfig.setChildDirected(i);
            }
        }
        childDirectedStatus = i;
    }
}
