package com.welvedex.nfccardreader.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that passes key presses, along with the current text, to two optional listeners.
 */
public class CustomEditText extends EditText {
    private KeyTextListener keyListener;
    private KeyTextListener imeBackListener;

    public interface KeyTextListener {
        void onKey(CustomEditText customEditText, String str);
    }

    public CustomEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View, android.view.KeyEvent.Callback
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Delete (keycode 67) goes only to the listener set by setOnEditTextImeBackListener. Enter
        // (66) reaches neither listener. All other keys go to the listener set by
        // setOnEditTextImeBackListener1.
        if (i == KeyEvent.KEYCODE_DEL) {
            KeyTextListener listener=imeBackListener;
            if (listener != null) {

                listener.onKey(this, getText().toString());
            }
        } else if (i != 67 && i != 66 && keyListener != null) {
            KeyTextListener listener=keyListener;
            listener.onKey(this, getText().toString());
        }
        // Listeners run before super applies the key, so they see the text as it was before this
        // press.
        return super.onKeyDown(i, keyEvent);
    }

    @Override // android.widget.TextView, android.view.View
    public boolean onKeyPreIme(int i, KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    public void setOnEditTextImeBackListener(KeyTextListener keyTextListener) {
        imeBackListener=keyTextListener;
    }

    public void setOnEditTextImeBackListener1(KeyTextListener keyTextListener) {
        keyListener=keyTextListener;
    }
}
