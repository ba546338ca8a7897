/*
 * Sets a view's margin to clear the system bars whenever window insets are applied, and returns
 * the insets unconsumed. Mode 0 sets the top margin; any other mode sets the bottom margin.
 */
package app.setting;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {

    public final int mode;

    public InsetsPaddingListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        Insets systemInsets = insets.getInsets(WindowInsets.Type.systemBars());
        // This cast throws ClassCastException unless the view's parent is a LinearLayout.
        LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) v.getLayoutParams();
        switch (mode) {
            default ->
                    mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, systemInsets.bottom);
            case 0 ->
                    mlp.setMargins(mlp.leftMargin, systemInsets.top, mlp.rightMargin, mlp.bottomMargin);
        }
        v.setLayoutParams(mlp);
        return insets;
    }
}
