package com.cysanex.bank.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cysanex.bank.R;
import com.cysanex.bank.Styleables;

/**
 * CircleView draws a simple filled disc whose color toggles between a normal and
 * a pressed state based on touch (setPressed override).
 *
 * The two colors (normal / pressed) are retrieved from the custom
 * styleable CircleView; paint is kept as an instance field.
 */
public class CircleView extends View {
	public final Context context;
	public int normalColor;
	public int pressedColor;
	public int currentColor;

	public Paint paint;

	public CircleView(Context context) {
		super(context);
		this.context = context;
		paint = new Paint();
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAttributes(attrs);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initAttributes(attrs);
	}

	/**
	 * Initializes the Paint object and reads the two custom colors
	 * (integer) from the theme attributes. Uses a try/finally with TypedArray recycle.
	 *
	 * @param attrs raw attribute set from the layout XML
	 */
	public final void initAttributes(AttributeSet attrs) {	
    	paint = new Paint();
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                Styleables.CircleView, 0, 0);
		try {
			// Indices 0 and 1 follow the attribute order in Styleables.CircleView. A missing
			// attribute gives 0, a fully transparent color.
			normalColor = typedArray.getInteger(R.styleable.CircleView_circleNormalColor, 0);
			pressedColor = typedArray.getInteger(R.styleable.CircleView_circlePressedColor, 0);
			currentColor = normalColor;
		} finally {
			typedArray.recycle();
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The radius is half the smaller side minus a 10 px margin. For example, 100x60 gives
		// center (50,30) and radius 20, and views under 20 px give a negative radius.
		int xCenter = getMeasuredWidth() / 2;
        int yCenter = getMeasuredHeight() / 2;
        int radius;

        if(xCenter > yCenter)
        {
        	radius = yCenter - 10;
        }
        else
        {
        	radius = xCenter - 10;
        }
        
        paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setColor(currentColor);
		
		canvas.drawCircle(xCenter, yCenter, radius, paint);
		
	}

	/**
	 * On press, switches to the pressed color; on release, reverts to the normal color
	 * then forces redraw and layout recalculation.
	 *
	 * @param pressed true if the view is pressed
	 */
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (pressed) {
            currentColor = pressedColor;
        } else {
        	currentColor = normalColor;
        }

        // invalidate() is what repaints the disc with the new color.
        invalidate();
        requestLayout();
	}

}
