/*
 * ImageView that, when a drawable is set, takes the width it is offered and sets its height to
 * match the drawable's width-to-height ratio. With no drawable, or when the ratio cannot be
 * computed, measuring falls back to the normal ImageView behaviour.
 */
package com.module.shop.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ProportionalImageView extends ImageView
{

	public ProportionalImageView(Context context)
	{
		super(context);
	}

	public ProportionalImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ProportionalImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		try {
			Drawable d = this.getDrawable();

			if (d != null) {
				// keep the drawable's aspect ratio at the given width
				int width = View.MeasureSpec.getSize(widthMeasureSpec);
				// Integer math: an offered width of 600 with a 300 by 200 drawable gives 600 * 200
				// / 300 = 400, with any fraction dropped.
				int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
				setMeasuredDimension(width, height);
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} catch (ArithmeticException e) {
			// drawable has no intrinsic width
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}
}
