/*
 * An EditText that, when the back key is released before the input method handles it, finishes its
 * hosting activity. If returnBySearch was set, that one back press only clears the flag instead.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditTextのバックキーを押した時の特殊処理を定義する。
 *
 */
public class SearchEditText extends EditText{
 
	public boolean returnBySearch = false;
	
	public SearchEditText(Context context, AttributeSet attrs){
		super(context, attrs);
	}

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
         
        if( (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_UP) ) { 
            
            if( returnBySearch == true ) {
                returnBySearch = false; 

            } else {
                // The cast fails when the view's context is not an Activity; the error is logged,
                // and the key event is still passed to the superclass.
                try {
					((Activity) getContext()).finish();
				} catch (Throwable e) {
					Log.e("SearchEditText", e.toString());
				}
            } 
        }
         
        return super.onKeyPreIme(keyCode, event);
    }

    public void setReturnBySearch(boolean returnBySearch) {
        this.returnBySearch = returnBySearch;
    }
	 
}
