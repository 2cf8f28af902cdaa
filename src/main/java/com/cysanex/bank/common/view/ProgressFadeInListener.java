/*
 * Ends the spinner-to-icon switch started by ProgressFadeListener. When the fade-in starts it
 * makes the icon visible, which is needed because the icon may have been GONE since
 * initialization. When it ends it attaches the item's click listener to the MultiIconView and runs
 * the optional callback.
 */
package com.cysanex.bank.common.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation de fin du {{MultiIconView}}.
 */
public class ProgressFadeInListener implements Animation.AnimationListener {
    public final ProgressFadeListener parent;

    public ProgressFadeInListener(ProgressFadeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        MultiIconView.getIcon(this.parent.view).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Restores click handling, which ProgressFadeListener removed when the spinner began to
        // fade.
        this.parent.view.setOnClickListener(this.parent.item.getListener());
        if (this.parent.callback != null) {
            this.parent.callback.onComplete();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //not implemented
    }
}
