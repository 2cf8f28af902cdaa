/*
 * Displays an amount, a title, a progress bar and a circle inside one inflated layout. setProgress
 * stores an upper bound, and startProgress runs a background thread that steps a shared counter
 * toward it and posts each value back through the handler. setAmount turns a raw amount into bold
 * text with the decimal part and currency shown as smaller superscript. The bound should be set
 * before startProgress, because the loop stops once counter exceeds maxProgress.
 */
package com.cysanex.bank.common.view;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cysanex.bank.R;
import com.cysanex.bank.common.utils.MoneyUtils;

/**
 * Composant commun utilisé pour afficher un montant inclus dans un cercle.
 */
public class BlockAmountView extends RelativeLayout {
    /**
     * Created with no Looper argument, so it binds to the thread that builds the view, and posted
     * updates run there rather than on the worker thread.
     */
    public final Handler handler = new Handler();
    public final Context context;
    public CustomFontTextView amountView;
    public ProgressBar progressBar;
    public CustomFontTextView titleView;
    public CircleView circleView;
    /**
     * Never reset, so a second startProgress continues from the last value; if counter already
     * exceeds maxProgress, that thread ends at once.
     */
    public int counter = 0;
    /**
     * Volatile and read on each iteration, so raising it while the thread runs extends the
     * animation without restarting it.
     */
    public volatile int maxProgress;

    public BlockAmountView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BlockAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BlockAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        inflate(context, R.layout.customview_tdb_block_amount_cecp, this);

        amountView = (CustomFontTextView) findViewById(R.id.tvAmount);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        titleView = (CustomFontTextView) findViewById(R.id.tdbTitleBlockAmount);
        circleView = (CircleView) findViewById(R.id.circle);

    }

    public void setPressedState(boolean state) {
        progressBar.setPressed(state);
        circleView.setPressed(state);
    }

    /**
     * With maxProgress 3 the thread posts 1, 2, 3 and 4, then stops when counter reaches 4, so the
     * last posted value is maxProgress + 1.
     */
    public void startProgress() {
            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        final int value;
                        // Locking on the view keeps the check and the increment atomic, so two
                        // concurrent threads never post the same value.
                        synchronized (BlockAmountView.this) {
                            if (counter > maxProgress) {
                                break;
                            }
                            value = ++counter;
                        }
                        // The value is captured in a final local because the posted runnable runs
                        // later, after counter may have changed.
                        handler.post(new Runnable() {
                            public void run() {
                                progressBar.setProgress(value);
                            }
                        });
                        try {
                            // At 30 ms per step, a bound of 100 takes at least 3 seconds; an
                            // interrupt only cuts that pause short and does not stop the loop.
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            // Do nothing
                        }
                    }
                }
            }).start();
    }

    public void setAmount(final String amount) {
        if (amount != null) {
            String amountNorm = MoneyUtils.formatAmount(amount);
            String amountStr = amountNorm + " " + context.getString(R.string.txt_euro);
            // Every dot becomes a comma, so a normalized "12.50" gives "12,50" followed by the
            // euro text.
            amountStr = amountStr.replace(".", ",");

            // Gestion de l'affichage en exposant
            int stringLength = amountStr.indexOf(',');
            SpannableStringBuilder amountText = new SpannableStringBuilder(amountStr);
            // The span starts at the first comma; with "12,50 …" it starts at index 2 and covers
            // the decimals and the currency. A comma at index 0 or no comma (-1) leaves the text
            // unraised.
            if (stringLength > 0) {
                amountText.setSpan(new SuperscriptSpan(), stringLength, amountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                amountText.setSpan(new RelativeSizeSpan(0.75f), stringLength, amountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Flag 0 is passed here, unlike the raised spans, which use SPAN_EXCLUSIVE_EXCLUSIVE.
            amountText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, amountText.length(), 0);
            amountView.setText(amountText);
        } else {
            // A null amount clears the label instead of showing stale text.
            amountView.setText("");
        }
    }

    public void setBlockAmoutTitle(String title) {
        titleView.setText(title);
    }

    public void setProgress(int limit) {
        this.maxProgress = limit;
    }
}
