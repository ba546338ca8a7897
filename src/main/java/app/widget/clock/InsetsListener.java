/*
 * Keeps a view clear of the system bars by rewriting one margin when window insets arrive: edge_ 0
 * sets the top margin to the top system-bar inset, and any other value sets the bottom margin to
 * the bottom inset. The other three margins are kept. The view's layout params must be
 * LinearLayout.LayoutParams, or the cast fails.
 */
package app.widget.clock;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * インセット リスナ
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener
{
    /** 対象エッジ（0:上端 それ以外:下端） */
    public final int edge_;

    /**
     * コンストラクタ
     * @param edge エッジ
     */
    public InsetsListener(int edge)
    {
        this.edge_ = edge;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets)
    {
        switch (this.edge_)
        {
            case 0 :
            {
                // システムバー上端分のマージン
                final Insets inset = insets.getInsets(WindowInsets.Type.systemBars());
                final LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams) v.getLayoutParams();
                lparam.setMargins(lparam.leftMargin, inset.top, lparam.rightMargin, lparam.bottomMargin);
                // setLayoutParams is called again so that the margins changed in place trigger a
                // new layout.
                v.setLayoutParams(lparam);
                break;
            }
            default :
            {
                // システムバー下端分のマージン
                final Insets inset = insets.getInsets(WindowInsets.Type.systemBars());
                final LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams) v.getLayoutParams();
                lparam.setMargins(lparam.leftMargin, lparam.topMargin, lparam.rightMargin, inset.bottom);
                v.setLayoutParams(lparam);
                break;
            }
        }
        // The insets are returned unconsumed, so dispatch continues to other views.
        return insets;
    }
}
