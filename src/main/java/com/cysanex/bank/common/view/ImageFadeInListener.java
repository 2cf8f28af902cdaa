/*
 * Finishes the icon-to-icon switch started by ImageFadeListener and reads the view, item and
 * callback from that parent. When the fade-in starts it ensures the icon is visible. When it ends
 * it installs the new item's click listener on the MultiIconView and then runs the optional
 * callback.
 */
package com.cysanex.bank.common.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation de fin du {{MultiIconView}}.
 */
public class ImageFadeInListener implements Animation.AnimationListener {
    public final ImageFadeListener parent;

    public ImageFadeInListener(ImageFadeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        MultiIconView.getIcon(this.parent.view).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The listener is set only after the fade-in, so during the switch taps still reach the
        // previous item's listener.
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
