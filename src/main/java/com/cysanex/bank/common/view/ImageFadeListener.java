/*
 * Handles the fade-out stage when MultiIconView changes from one icon to another. When the
 * fade-out ends it swaps the icon to the new item's drawable and starts a 300 ms fade-in watched
 * by ImageFadeInListener. The swap waits until the end so the old image is the one that fades
 * away.
 */
package com.cysanex.bank.common.view;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cysanex.bank.R;

/**
 * Animation de début {{MultiIconView}}.
 */
public class ImageFadeListener implements Animation.AnimationListener {
    /**
     * Exposed so that ImageFadeInListener can reach the same view, item and callback through its
     * parent reference.
     */
    public final MultiIconView view;
    public final MultiIconView.StatusItem item;
    public final MultiIconView.AnimationCallback callback;

    public ImageFadeListener(MultiIconView view, MultiIconView.StatusItem item, MultiIconView.AnimationCallback animationEndCallback) {
        this.view = view;
        this.item = item;
        this.callback = animationEndCallback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //not implemented
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Changing the image while the icon is fully faded out hides the swap from the user.
        MultiIconView.getIcon(this.view).setImageResource(this.item.getDrawableRes());
        Animation fadeInAnimation = AnimationUtils.loadAnimation(this.view.getContext(), R.anim.fade_in);
        // Fixes the duration in code, whatever the fade_in resource declares.
        fadeInAnimation.setDuration(300);
        fadeInAnimation.setAnimationListener(new ImageFadeInListener(this));
        MultiIconView.getIcon(this.view).startAnimation(fadeInAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //not implemented
    }
}
