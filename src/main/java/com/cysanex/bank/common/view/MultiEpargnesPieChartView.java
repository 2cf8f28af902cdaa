/*
 * Pairs a PieChartView with an amount label in one inflated layout. setData passes slice values
 * and colors straight to the chart, which stores them and redraws. setAmount builds bold text with
 * the decimals and currency raised, using the amount string exactly as given and keeping the
 * result in amountText.
 */
package com.cysanex.bank.common.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cysanex.bank.R;

/**
 * Class générique permettant de créer une slice d'un camembert.
 * Elle contient 2 vues:
 * - piechart
 * - textview du camembert
 */
public class MultiEpargnesPieChartView extends RelativeLayout {

    public final Context              context;
    public PieChartView               pieChart;
    public CustomFontTextView         amountView;
    /**
     * Replaced on every setAmount call; it holds the span text last shown.
     */
    public SpannableStringBuilder     amountText;

    public MultiEpargnesPieChartView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MultiEpargnesPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MultiEpargnesPieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        inflate(context, R.layout.customview_tdb_pie_chart_multi_epargne, this);

        pieChart = (PieChartView) findViewById(R.id.pieChartView);
        amountView = (CustomFontTextView) findViewById(R.id.tvAmount);
    }

    /**
     * PieChartView reads colors[i] for each value, so colors needs at least as many entries as
     * values.
     */
    public void setData(Float[] values, Integer[] colors) {
        pieChart.setData(values, colors);
    }

    public void setAmount(final String amount) {
        // No normalization happens here; a null amount is concatenated as the text "null".
        String amountStr = amount +" "+ context.getString(R.string.txt_euro);
        amountStr = amountStr.replace(".", ",");

        // Gestion de l'affichage en exposant
        int stringLength = amountStr.indexOf(',');
        amountText = new SpannableStringBuilder(amountStr);
        // Unlike BlockAmountView, a comma at index 0 also starts the raised part. For "1234.5" the
        // comma lands at index 4, so ",5" and the currency are raised; with no comma (-1), all the
        // text stays plain bold.
        if (stringLength >= 0) {
            amountText.setSpan(new SuperscriptSpan(), stringLength, amountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountText.setSpan(new RelativeSizeSpan(0.75f), stringLength, amountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        amountText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, amountText.length(), 0);
        amountView.setText(amountText);
    }
}
