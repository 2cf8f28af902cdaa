package com.cysanex.bank.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * CustomBackListenerEditText intercepts the hardware Back key
 * (KEYCODE_BACK) in preIme to expose it to attached listeners.
 *
 * Relies on the OnBackPressedListener interface (custom).
 */
public class CustomBackListenerEditText extends CustomEditText {

    public interface OnBackPressedListener {
        void onBackPressed(CustomBackListenerEditText editText);
    }

    public OnBackPressedListener onBackPressedListener;

    public CustomBackListenerEditText(Context context) {
        super(context);
    }

    public CustomBackListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBackListenerEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets (or removes) the listener invoked on Back key press. */
    public void setBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    /**
     * Captures the Back key (KEYCODE_BACK) prior to IME processing by triggering onBackPressed
     * on the listener; executes the standard dispatch afterwards.
     *
     * @param keyCode key code
     * @param event key event
     * @return result of the standard dispatchKeyEvent call
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // Only ACTION_UP is reported, so the listener fires once per press rather than on both
        // down and up.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            if (onBackPressedListener != null) {
                onBackPressedListener.onBackPressed(this);
            }
        }
        // The event then goes through normal dispatch, and the method returns that result rather
        // than the default onKeyPreIme handling.
        return super.dispatchKeyEvent(event);
    }
}
