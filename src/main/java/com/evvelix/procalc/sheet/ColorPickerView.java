/*
 * Draws an HSV colour chooser: a square in which saturation and value are picked, next to a hue
 * bar. onSizeChanged lays out both rectangles, and onDraw and onTouchEvent read them, so it has to
 * run first. A touch updates saturation and value, or goes through setHue, and then asks for a
 * redraw. onDraw rebuilds the square's shading from the current hue. getRGB combines all three
 * components into the chosen colour.
 */
package com.evvelix.procalc.sheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.evvelix.util.Logger;

public class ColorPickerView extends View {

	private final String logTag = this.getClass().getName();
	
	private int[] mHueColors;
	private Paint mBackgroundPaint;
	private Paint mSelectorPaint;
	private Paint mHuePaint;
	private Paint mSaturationPaint;
	private Rect mHueRect;
	private Rect mSaturationRect;
	private LinearGradient mHueShader;
	private LinearGradient mVerticalGradient;
	private LinearGradient mHueGradient;
	private ComposeShader mComposedShader;
	/**
	 * The hue is paired with a fixed saturation and value of 1, so this converts to the pure hue
	 * that tints the square; the picked saturation and value live in mSaturation and mValue.
	 */
	private final float[] mHSV = {-1.0f , 1.0f, 1.0f};
	/**
	 * -1 means nothing has been picked in the square yet; onDraw skips the selector circle until
	 * something is.
	 */
	private float mSelectorX = -1;
	private float mSelectorY = -1;
	private float mMarkerX = -1;
	private float mMarkerY = -1;
	/**
	 * True when the hue bar runs along the bottom edge, and false when it runs down the right
	 * edge.
	 */
	private boolean mHueBarVertical;
	private float mHue = 0.0f;
	private float mSaturation = 0.0f;
	private float mValue = 0.0f;

	private Context context;

	@SuppressLint("NewApi")
	public ColorPickerView(Context context) {
		super(context);
		this.context = context;
		
		// Disable hardware acceleration on the view (for rendering shaders)
		if (Build.VERSION.SDK_INT >= 11) { 
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		mBackgroundPaint = new Paint();		
		mSelectorPaint = new Paint();
		mSaturationPaint = new Paint();
		mHuePaint = new Paint();
		mBackgroundPaint.setColor(0xff000000);
		
		mSelectorPaint.setStyle(Paint.Style.STROKE);
		mSelectorPaint.setStrokeWidth(2);
		mSelectorPaint.setColor(0xffffffff);
		
		mHueColors = new int[360];
		for(int i = 0; i < mHueColors.length; i++) {
			mHueColors[i] = Color.HSVToColor(new float[] { i, 1.0f, 1.0f });
		}
		
		// NaN never equals a hue, so the following setHue always applies
		mHue = Float.NaN;
		
		setHue(0.0f);
		
	}
	
	/**
	 * Saturation and value both start at 0, so this returns black until the square is touched.
	 */
	int getRGB() {
		return Color.HSVToColor(new float[] { mHue, mSaturation, mValue });
	}
	
	@Override
	protected void onDraw(Canvas canvas) {		
		canvas.drawPaint(mBackgroundPaint);	
		
		int rgb = Color.HSVToColor(mHSV);
				
		// Saturation gradient
		mVerticalGradient = new LinearGradient(0, 0, 0, mSaturationRect.height(), 0xFFFFFFFF, 0xFF000000, Shader.TileMode.CLAMP);
		// A white-to-black vertical ramp is multiplied by a white-to-hue horizontal ramp. This
		// gives white at the top left, the pure hue at the top right and black along the bottom.
		mHueGradient = new LinearGradient(0, 0, mSaturationRect.width(), 0, 0xFFFFFFFF, rgb, Shader.TileMode.CLAMP);
		mComposedShader = new ComposeShader(mVerticalGradient, mHueGradient, PorterDuff.Mode.MULTIPLY);
		mSaturationPaint.setShader(mComposedShader);
		canvas.drawRect(mSaturationRect, mSaturationPaint);
		
		// Hue picker bar
		mHuePaint.setShader(mHueShader);
		canvas.drawRect(mHueRect, mHuePaint);
						
		Paint markerPaint = new Paint();
		markerPaint.setColor(0xFFFFFFFF);
		markerPaint.setStyle(Paint.Style.FILL);			
		Path p = new Path();
		// Triangle marker for the last hue touch: its tip sits on the bar's top or left edge, and
		// its base lies 10 pixels outside the bar.
		if (mHueBarVertical) {
			int y = mHueRect.top;
			p.moveTo(mMarkerX, y);
			p.lineTo(mMarkerX + 10, y - 10);
			p.lineTo(mMarkerX - 10, y - 10);			
		} else {
			int x = mHueRect.left;
			p.moveTo(x, mMarkerY);
			p.lineTo(x - 10, mMarkerY - 10);
			p.lineTo(x - 10, mMarkerY + 10);
		}
		p.close();
		canvas.drawPath(p, markerPaint);
		
		if ((mSelectorX != -1) && (mSelectorY != -1)) {
			canvas.drawCircle(mSelectorX, mSelectorY, 10, mSelectorPaint);
		}
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		Logger.log(logTag, "onSizeChanged> w="+w+", h="+h);
				
		// The hue bar takes a tenth of the longer side, with a 10-pixel gap to the square. For
		// w=480 and h=800, the bar is (0,720,480,800) and the square is (0,0,480,710).
		if (w > h) {
			int tenth = w / 10;
			mHueRect = new Rect(w - tenth, 0, w, h);
			mHueShader = new LinearGradient(0, 0, 0, h, mHueColors, null, Shader.TileMode.CLAMP);
			mSaturationRect = new Rect(0, 0, w - tenth - 10, h);
			mHueBarVertical = false;
		} else {
			int tenth = h / 10;
			mHueRect = new Rect(0, h - tenth, w, h);
			mHueShader = new LinearGradient(0, 0, w, 0, mHueColors, null, Shader.TileMode.CLAMP);
			mSaturationRect = new Rect(0, 0, w, h - tenth - 10);
			mHueBarVertical = true;
		}
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
				
		float x = event.getX();
		float y = event.getY();
					
		if (mSaturationRect.contains((int)x, (int)y)) {
			mSelectorX = x;
			mSelectorY = y;
			// Saturation rises from left to right, and value falls from top to bottom. In a
			// 400×300 square, a touch at (100,75) gives saturation 0.25 and value 0.75.
			mSaturation = (x - mSaturationRect.left) / (mSaturationRect.right - mSaturationRect.left);
			mValue = 1f - (y - mSaturationRect.top) / (mSaturationRect.bottom - mSaturationRect.top);
			Logger.log(logTag, String.format("mSaturation=%f, mValue=%f", mSaturation, mValue));
		}
		if (mHueRect.contains((int)x, (int)y)) {
			// Rect.contains leaves out the right and bottom edges, so the ratio stays below 1 and
			// the hue below 360. With the bar at (0,720,480,800), x=240 gives hue 180.
			if (mHueBarVertical) {
				setHue((x - mHueRect.left) / (mHueRect.right - mHueRect.left) * 360);
			} else {
				setHue((y - mHueRect.top) / (mHueRect.bottom - mHueRect.top) * 360);
			}
			mMarkerX = x;
			mMarkerY = y;
		}
		
		postInvalidate();
		
		return true;
	}

	public void setHue(float hue) {
		// Hues outside 0 to 360 (exclusive), and repeats of the current hue, cause no change and
		// no redraw.
		if ((hue >= 0) && (hue < 360) && (hue != mHue) ) {
			mHSV[0] = hue;
			mHue = hue;
			postInvalidate(); // request redraw
		}
	}

}
