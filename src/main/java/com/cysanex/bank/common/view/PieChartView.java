/*
 * Draws a ring chart: each value becomes a wedge whose sweep is its share of the total times 360,
 * laid clockwise from the top. A white disc is then painted over the center. setData stores the
 * arrays and requests a redraw, and nothing is drawn until values is set.
 */
package com.cysanex.bank.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cysanex.bank.R;

/**
 * Affichage d'un camembbert en pourcentage par rapport à une valeur totale.
 */
public class PieChartView extends View {

    public final Paint paint = new Paint();
    public Float[] values;
    public Integer[] colors;

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sums every entry, including zero and negative ones, which draw no wedge but still change the
     * total.
     */
    private float getTotal() {
        float result = 0;
        for (float f : values) {
            result += f;
        }
        return result;
    }

    public void setData(Float[] values, Integer[] colors) {
        this.values = values;
        this.colors = colors;
        invalidate();
    }

    public final float[] computeAngles() {
        float[] angles = new float[values.length];
        float total = getTotal();
        int i = 0;
        for(i = 0; i < values.length; i++) {
            // For values {30, 10, 0}, the total is 40 and the angles are 270, 90 and 0.
            // Non-positive values keep angle 0, so an all-zero array never divides.
            if(values[i] > 0) {
                angles[i] = ((values[i]/total)*360.0f);
            }
        }
        return angles;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(values != null) {
            int numValues = values.length;
            // Both sides use the height, so the chart is a square at the top-left and any extra
            // width stays empty.
            RectF rectf = new RectF(0, 0, getHeight(), getHeight());
            float[] angles = computeAngles();

            float offset = 0;
            for(int i = 0; i < numValues; i++) {
                paint.setColor(colors[i]);
                // Starting at -90 puts the first wedge at twelve o'clock, and each offset moves
                // the next wedge past the previous sweep.
                canvas.drawArc(rectf, -90+offset, angles[i], true, paint);
                offset += angles[i];
            }

            //Centre du graphique
            Paint ptemp = new Paint();
            ptemp.setColor(Color.WHITE);
            ptemp.setStyle(Paint.Style.FILL);
            ptemp.setAntiAlias(true);
            // Dividing the pixel dimension by density and converting back gives the same pixel
            // radius, e.g. 60 px at density 2 becomes 30 dp and then 60 px.
            canvas.drawCircle(getHeight() / 2f, getHeight() / 2f, dpToPx(getContext(), getResources().getDimension(R.dimen.radius_pie_chart_view) / getResources().getDisplayMetrics().density), ptemp);
        }
    }

    /**
     * Permet de convertir un dp en px
     * @param c context
     * @param dp valeur en dp
     * @return le dp en px
     */
    public static float dpToPx(Context c, float dp){
       return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }
}
