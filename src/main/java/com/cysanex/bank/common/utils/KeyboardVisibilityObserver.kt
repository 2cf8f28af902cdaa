package com.cysanex.bank.common.utils

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter

class KeyboardVisibilityObserver(val activity: Activity) {

    /**
     * Subscribe to keyboard visibility event changes. Trigger is based on layout
     * changes of the content view, which happen every time the soft keyboard is
     * shown or hidden
     *
     * @return a Flowable with distinct keyboard event visibility changes
     */
    fun keyboardEvents(): Flowable<KeyboardState> {
        return Flowable.create<KeyboardState>({ subscribeKeyboardEvents(it) }, BackpressureStrategy.LATEST).distinctUntilChanged()
    }

    private fun subscribeKeyboardEvents(emitter: FlowableEmitter<KeyboardState>) {
        // The listener is attached to this activity's content frame when a subscriber arrives.
        val rootView = activity.findViewById<View>(android.R.id.content)

        // Every global layout pass emits, so the same state can be sent many times in a row.
        val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            emitKeyboardState(rootView, emitter)
        }

        registerLayoutListener(rootView, globalLayoutListener)

        emitter.setCancellable {
            unregisterLayoutListener(rootView, globalLayoutListener)
        }
    }

    /**
     * Register the layout listener on the root view
     *
     * @param layoutListener listener to register
     */
    private fun registerLayoutListener(rootView: View, layoutListener: ViewTreeObserver.OnGlobalLayoutListener) {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Unregister layout listener to safely free the connection
     *
     * @param layoutListener listener to unregister
     */
    private fun unregisterLayoutListener(rootView: View, layoutListener: ViewTreeObserver.OnGlobalLayoutListener) {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Emit a new value of [KeyboardState]
     *
     * @param emitter emitter of [KeyboardState]
     */
    private fun emitKeyboardState(rootView: View, emitter: FlowableEmitter<KeyboardState>) {
        rootView.run {
            // this.rootView is the top of the view hierarchy and `this` is the content frame, so
            // the gap is space that the content frame does not get.
            val heightDiff = this.rootView.height - this.height

            // The threshold is 15% of the content height. For example, with a root of 2000 and
            // content of 1600, the gap of 400 is above 240, so OPEN. With content of 1900, the gap
            // of 100 is below 285, so CLOSED.
            if (heightDiff > 0.15 * this.height) {
                emitter.onNext(KeyboardState.OPEN)
            } else {
                emitter.onNext(KeyboardState.CLOSED)
            }
        }
    }
}
