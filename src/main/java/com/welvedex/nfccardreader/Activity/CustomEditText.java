/*
 * An EditText that reports key presses to two optional callbacks, one for Delete and one for every
 * other key except Enter, each receiving the field and its text. onKeyDown reads the text before
 * super.onKeyDown handles the key, so the pressed key is not yet reflected in it. Both listeners
 * are set through the setters and may stay null.
 */
package com.welvedex.nfccardreader.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CustomEditText extends EditText {
    private KeyTextListener keyListener;
    private KeyTextListener deleteListener;

    public interface KeyTextListener {
        void onKey(CustomEditText customEditText, String str);
    }

    public CustomEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Delete goes only to the listener set by setOnEditTextDeleteListener. Enter reaches
        // neither listener. All other keys go to the listener set by setOnEditTextKeyListener.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (deleteListener != null) {

                deleteListener.onKey(this, getText().toString());
            }
        } else if (keyCode != KeyEvent.KEYCODE_DEL && keyCode != KeyEvent.KEYCODE_ENTER && keyListener != null) {
            keyListener.onKey(this, getText().toString());
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override // android.widget.TextView, android.view.View
    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        // Dispatching here sends keys through the view's own key handling, which reaches
        // onKeyDown, before the input method sees them; a true result keeps the event from the
        // input method.
        return super.dispatchKeyEvent(keyEvent);
    }

    public void setOnEditTextDeleteListener(KeyTextListener keyTextListener) {
        // Replaces any earlier delete listener; passing null stops Delete callbacks.
        deleteListener=keyTextListener;
    }

    public void setOnEditTextKeyListener(KeyTextListener keyTextListener) {
        // Replaces any earlier key listener; passing null stops callbacks for the other keys.
        keyListener=keyTextListener;
    }
}
