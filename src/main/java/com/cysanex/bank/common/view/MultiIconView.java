/*
 * Shows either an indeterminate spinner or an icon, and switches between registered StatusItems
 * with fade animations. initAttributes builds both children in code, taking an optional initial
 * icon and spinner size from XML; with no initial icon the spinner shows. Callers register items
 * with addItem and then call setStatus. While the spinner is visible the switch goes through
 * ProgressFadeListener, otherwise through ImageFadeListener; each chain ends by applying the
 * item's click listener and calling the callback. Those listeners reach the children through the
 * static getIcon and getProgressBar accessors. In edit mode nothing is built, so the list and both
 * children stay null.
 */
package com.cysanex.bank.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.cysanex.bank.R;
import com.cysanex.bank.Styleables;

import java.util.ArrayList;
import java.util.List;

/**
 * Composant permettant d'afficher une séquece d'icônes/progress bars.
 */
public class MultiIconView extends RelativeLayout  {
    /**
     * Items may share an id; setStatus applies only the first match, because currentStatus then
     * equals that id and the later matches are skipped.
     */
    public List<StatusItem> items;
    public ImageView icon;
    public ProgressBar progressBar;
    /**
     * Null until the first successful setStatus; an initial icon from XML does not count as a
     * status.
     */
    public StatusItem currentStatus;

    public MultiIconView(Context context) {
        super(context);
        initAttributes(null);
    }

    public MultiIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public MultiIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultiIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    public static ImageView getIcon(MultiIconView view) {
        return view.icon;
    }

    public static ProgressBar getProgressBar(MultiIconView view) {
        return view.progressBar;
    }

    /**
     * -1 marks a missing initial icon because getResourceId returns that default when the
     * attribute is absent.
     */
    public final void initAttributes(AttributeSet attrs) {
        if(!this.isInEditMode()) {
            int initialIcon = -1;
            // Used for both width and height, so the spinner is always square.
            int progressSize = LayoutParams.WRAP_CONTENT;

            if (attrs != null) {
                TypedArray styledAttributes = this.getContext().getTheme().obtainStyledAttributes(attrs, Styleables.MultiIconView, 0, 0);
                initialIcon = styledAttributes.getResourceId(R.styleable.MultiIconView_multiIconInitialIcon, -1);
                progressSize = styledAttributes.getDimensionPixelSize(R.styleable.MultiIconView_multiIconProgressSize, LayoutParams.WRAP_CONTENT);
            }

            this.items = new ArrayList<>();
            this.progressBar = new ProgressBar(this.getContext(), null, android.R.attr.progressBarStyleLarge);
            this.icon = new ImageView(this.getContext());

            this.progressBar.setLayoutParams(new LayoutParams(progressSize, progressSize));
            this.icon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            this.progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this.getContext(), R.color.colorWhite), PorterDuff.Mode.MULTIPLY);

            // The icon is added after the spinner, so it draws above it when both are visible.
            this.addView(this.progressBar);
            this.addView(this.icon);

            // An initial icon hides the spinner from the start, so the first setStatus takes the
            // icon fade path.
            if (initialIcon != -1) {
                this.progressBar.setVisibility(GONE);

                this.icon.setImageResource(initialIcon);
                this.icon.setVisibility(VISIBLE);
            } else {
                this.progressBar.setVisibility(VISIBLE);
                this.icon.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns this so that several addItem calls can be chained.
     */
    public MultiIconView addItem(StatusItem item) {
        this.items.add(item);
        return this;
    }

    public StatusItem getCurrentStatus(){
        return currentStatus ;
    }

    /**
     * Permet de changer le mode d'affiche: progress-bar OU l'ic√¥ne !
     * @param id L'identifiant du {{@link StatusItem}}.
     * @param animationEndCallback Callback au moment de la fin du changement de mode.
     */
    public void setStatus(int id, AnimationCallback animationEndCallback) {
        // Clears any fade still running on either child before a new one is started.
        this.icon.clearAnimation();
        this.progressBar.clearAnimation();
        for (StatusItem item : items) {
            if (item.getId() == id) {
                // If current status is the same
                if (currentStatus != null && id == currentStatus.getId()) {
                    continue;
                }
                currentStatus = item;
                // The spinner stays visible until ProgressFadeListener hides it, so only the first
                // switch away from the spinner takes this branch.
                if (this.progressBar.getVisibility() == View.VISIBLE) {
                    Animation fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                    fadeAnimation.setDuration(300);
                    fadeAnimation.setAnimationListener(new ProgressFadeListener(this, item, animationEndCallback));
                    this.progressBar.startAnimation(fadeAnimation);
                } else {
                    Animation fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                    fadeAnimation.setDuration(300);
                    fadeAnimation.setAnimationListener(new ImageFadeListener(this, item, animationEndCallback));
                    this.icon.startAnimation(fadeAnimation);
                }
            }
        }
    }

    /**
     * Callback d'anim.
     */
    public interface AnimationCallback {
        void onComplete();
    }

    /**
     * Struture contenant un status multi icon view.
     */
    public static class StatusItem {

        public int id;
        public int drawableRes;
        public View.OnClickListener listener;

        public StatusItem(int id, int drawableRes, View.OnClickListener listener) {
            this.setId(id);
            this.setDrawableRes(drawableRes);
            this.setListener(listener);
        }

        public int getDrawableRes() {
            return this.drawableRes;
        }

        public View.OnClickListener getListener() {
            return this.listener;
        }

        public int getId() {
            return this.id;
        }

        public void setDrawableRes(int drawableRes) {
            this.drawableRes = drawableRes;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
