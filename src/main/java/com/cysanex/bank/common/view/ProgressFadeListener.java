/*
 * Handles the first stage of a spinner-to-icon switch on MultiIconView. When the spinner's
 * fade-out starts it removes the view's click listener. When the fade-out ends it sets the icon to
 * the item's drawable, hides the spinner with GONE and starts a 300 ms icon fade-in watched by
 * ProgressFadeInListener, which reads this object's fields.
 */
package com.cysanex.bank.common.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cysanex.bank.R;

/**
 * Animation de début le {{MultiIconView}}.
 */
public class ProgressFadeListener implements Animation.AnimationListener {

    public final MultiIconView            view;
    public final MultiIconView.StatusItem item;
    public final MultiIconView.AnimationCallback callback;

    public ProgressFadeListener(MultiIconView view, MultiIconView.StatusItem item,
            MultiIconView.AnimationCallback animationEndCallback) {
        this.view = view;
        this.item = item;
        this.callback = animationEndCallback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // With no listener, taps during the switch do nothing until ProgressFadeInListener
        // installs the new item's listener.
        this.view.setOnClickListener(null);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MultiIconView.getIcon(this.view).setImageResource(this.item.getDrawableRes());
        // Setting GONE here makes later setStatus calls take the icon fade path instead of this
        // one.
        MultiIconView.getProgressBar(this.view).setVisibility(View.GONE);

        Animation fadeInAnimation = AnimationUtils.loadAnimation(this.view.getContext(), R.anim.fade_in);
        fadeInAnimation.setDuration(300);
        fadeInAnimation.setAnimationListener(new ProgressFadeInListener(this));

        MultiIconView.getIcon(this.view).startAnimation(fadeInAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // not implemented
    }
}
