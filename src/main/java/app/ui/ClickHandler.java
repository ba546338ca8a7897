/*
 * Handles a click with an action picked by kind. Kind 0 runs a ClickAction, and kind 1 forwards a
 * built menu item to a toolbar's window callback. Kind 2 starts an email send intent from string
 * resources. Any other kind copies a search result's text into the query field of a still-live
 * search activity. The ToolbarWrapper and Resources constructors fix kind to 1 or 2. The general
 * constructor leaves the kind to the caller, so host and data must match the casts.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import action.ClickAction;
import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;
import menu.SimpleMenuItem;
import search.SearchActivityHolder;
import search.ui.SearchResultViews;

public final class ClickHandler implements View.OnClickListener {
    public final Object host;
    public final int kind;
    public final Object data;

    public ClickHandler(Object host, int kind, Object data) {
        this.kind = kind;
        this.host = host;
        this.data = data;
    }

    public ClickHandler(ToolbarWrapper wrapper) {
        kind = 1;
        host = wrapper;
        // The menu item is built once here and reused on every click.
        data = new SimpleMenuItem(wrapper.toolbar.getContext(), wrapper.title);
    }

    public ClickHandler(Resources data, Activity host) {
        kind = 2;
        this.data = data;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((ClickAction) data).perform();
                return;
            case 1:
                ToolbarWrapper wrapper = (ToolbarWrapper) host;
                Window.Callback callback = wrapper.windowCallback;
                // The click is dropped when no window callback is set or menus are disabled, and
                // the item is passed with id 0.
                if (callback != null && wrapper.menuEnabled) callback.onMenuItemSelected(0, (SimpleMenuItem) data);
                return;
            case 2:
                Resources resources = (Resources) data;
                String to = resources.getString(2131689737);
                String subject = resources.getString(2131689533);
                String body = resources.getString(2131689532);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the handling apps to email clients.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                if (!TextUtils.isEmpty(null))
                    intent.putExtra(Intent.EXTRA_CC, new String[]{null});
                if (!TextUtils.isEmpty(null))
                    intent.putExtra(Intent.EXTRA_BCC, new String[]{null});
                // Subject and body are attached only when non-empty, so a blank resource string
                // leaves that extra out.
                if (!TextUtils.isEmpty(subject))
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                if (!TextUtils.isEmpty(body))
                    intent.putExtra(Intent.EXTRA_TEXT, body);
                ((Activity)host).startActivity(intent);
                return;
            default:
                SearchActivityHolder holder = (SearchActivityHolder) host;
                Reference<?> ref = (WeakReference<?>) holder.activityRef;
                // The activity is held weakly, so a collected or never-set activity turns the
                // click into a no-op.
                if (ref == null || ref.get() == null)
                    return;

                EditText et = ((WSLSearchActivity) ((WeakReference<?>) holder.activityRef).get()).findViewById(R.id.query);
                et.setText(((SearchResultViews) data).textView.getText());
                // Moving the cursor to the end lets the user keep typing after the copied text.
                et.setSelection(et.length());
        }
    }
}
