package com.evvelix.procalc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evvelix.util.Logger;

/**
 * A class that represents a graphics drawing area.
 * <p>
 * This class wraps the Android graphics APIs as an Android view, drawing into a screen-sized
 * bitmap buffer, and records the position of the last touch events.
 * </p>
 */
public class CanvasView extends View implements View.OnTouchListener {
	
	private Bitmap buffer;
	private Canvas canvas;
	private Paint paint;
	
	private final String logTag = getClass().getName();
	
	private int touchDownPosition = -1;
	private int touchMovePosition = -1;
	private int touchUpPosition = -1;
	
	private int screenWidth;
	private int screenHeight;
	
	private boolean ready;

	/**
	 * Typical Android graphics wrapper where the buffer is the same size as the screen.
	 * @param context Activity window context.
	 */
	public CanvasView (final Context context) {
		super(context);
		// Find out how big the screen is
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// Create the drawing buffer to be the same size as the screen, assuming the 
		// window covers the whole screen.
		buffer = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(buffer);
		paint = new Paint();
		// Accept notification of touch events so that they can be translated into 
		// the mobile BASIC event model.
		setOnTouchListener(this);
	}
	
	/**
	 * @param text The string whose pixel measure is sought.
	 * @return The width of the given string in pixels when drawn with the paint font.
	 */
	public int measureTextWidth (final String text) {
		final Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.width();
	}

	/*
	 * Rotate the canvas transformation matrix.
	 */
	public void rotate (final float angle) {
		canvas.rotate(angle);
	}

	/*
	 * Scale the canvas transformation matrix.
	 */
	public void scale (final float sx, final float sy) {
		canvas.scale(sx, sy);
	}
	
	/**
	 * Draw a point.
	 * @param x The x coordinate of the point.
	 * @param y The y coordinate of the point.
	 */
	public void drawPoint (final int x, final int y) {
		canvas.drawPoint(x, y, paint);
	}
	
	/**
	 * Draw a circle (path).
	 * @param cx The x coordinate of the centre.
	 * @param cy The y coordinate of the centre.
	 * @param radius In pixels
	 */
	public void drawCircleOutline (final int cx, final int cy, final int radius) {
		paint.setStyle(Style.STROKE);
		canvas.drawCircle(cx, cy, radius, paint);
	}
	
	/*
	 * Set the colour(argb) of graphics items drawn onto the canvas.
	 */
	public void setColor (final int alpha, final int red, final int green, final int blue) {
		// Each component is masked to 8 bits before packing, so out-of-range inputs wrap, e.g. red
		// 256 becomes 0.
		paint.setColor((alpha&0xFF) << 24 | (red&0xFF) << 16 | (green&0xFF) << 8 | (blue&0xFF));
	}

	/*
	 * Draw the outline of a rectangle with rounded corners.
	 */
	public void drawRoundRectOutline (int left, int top, int width, int height, int hdiameter, int vdiameter) {
		RectF rect = new RectF(left, top, left + width, top + height);
		paint.setStyle(Style.STROKE);
		canvas.drawRoundRect(rect, hdiameter, vdiameter, paint);
	}

	/*
	 * Set the typeface and size of text drawn onto the canvas.
	 */
	public void setTextFont (final String fontFamily, final int size) {
		if ("MONOSPACE".equalsIgnoreCase(fontFamily)) {
			paint.setTypeface(Typeface.MONOSPACE);
		} else if ("SANS-SERIF".equalsIgnoreCase(fontFamily) || "SANS_SERIF".equalsIgnoreCase(fontFamily)) {
			paint.setTypeface(Typeface.SANS_SERIF);
		} else if ("SERIF".equalsIgnoreCase(fontFamily)) {
			paint.setTypeface(Typeface.SERIF);
		} else {
			paint.setTypeface(Typeface.DEFAULT);
		}
		paint.setTextSize(size);
	}

	/**
	 * Draw a single line of text without decoration.
	 * @param text The non-null text to draw.
	 * @param x The horizontal location of the left of the text.
	 * @param y The vertical location of the baseline (not the middle).
	 */
	public void drawText (final String text, final int x, final int y) {
		canvas.drawText(text, x, y, paint);
	}
	
	/**
	 * Is the graphics canvas ready?
	 * @return Flag.
	 */
	public boolean isReady () {
		return ready;
	}
	
	/**
	 * @param text The string whose pixel measure is sought.
	 * @return The height of the given string in pixels when drawn with the paint font.
	 */
	public int measureTextHeight (final String text) {
		final Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.height();
	}

	/*
	 * Save the current transformation matrix.
	 */
	public void save () {
		canvas.save();
	}
	
	/*
	 * Translate the canvas transformation matrix.
	 */
	public void translate (final float dx, final float dy) {
		canvas.translate(dx, dy);
	}
	
	/**
	 * Fill a circle that has the given radius and centre.
	 * @param cx The x coordinate of the centre.
	 * @param cy The y coordinate of the centre.
	 * @param radius In pixels.
	 */
	public void fillCircle (final int cx, final int cy, final int radius) {
		paint.setStyle(Style.FILL_AND_STROKE);
		canvas.drawCircle(cx, cy, radius, paint);
	}

	/*
	 * Draw a line between the given two vertices.
	 */
	public void drawLine (int sx, int sy, int dx, int dy) {
		canvas.drawLine(sx, sy, dx, dy, paint);
	}

	/*
	 * Draw a filled rectangle with rounded corners.
	 */
	public void fillRoundRect (int left, int top, int width, int height, int hdiameter, int vdiameter) {
		// Width and height are converted to right/bottom edges, as the Canvas calls take absolute
		// coordinates.
		RectF rect = new RectF(left, top, left + width, top + height);
		paint.setStyle(Style.FILL_AND_STROKE);
		canvas.drawRoundRect(rect, hdiameter, vdiameter, paint);
	}
	
	/*
	 * Restore the previously saved transformation matrix.
	 */
	public void restore () {
		canvas.restore();
	}

	/**
	 * Draw the outline of a rectangle that has the given dimensions and location.
	 * @param x The x coordinate of the topleft corner of the bounding rectangle (inclusive).
	 * @param y The y coordinate of the topleft corner of the bounding rectangle (inclusive).
	 * @param width In pixels.
	 * @param height In pixels.
	 */
	public void drawRectOutline (final int x, final int y, final int width, final int height) {
		final Rect rect = new Rect(x, y, x + width, y + height);
		paint.setStyle(Style.STROKE);
		canvas.drawRect(rect, paint);
	}
	
	/**
	 * Draw the outline of an arc.
	 */
	public void drawArcOutline (int left, int top, int width, int height, int startAngle, int sweepAngle) {
		RectF rect = new RectF(left, top, left + width, top + height);
		paint.setStyle(Style.STROKE);
		canvas.drawArc(rect, startAngle, sweepAngle, false, paint);
	}
	
	/**
	 * Fill the *entire* graphics canvas with the same single colour.
	 */
	public void fillCanvas () {
		canvas.drawPaint(paint);
	}
	
	/**
	 * Fill a rectangle that has the given dimensions and location.
	 * @param x The x coordinate of the topleft corner of the bounding rectangle (inclusive).
	 * @param y The y coordinate of the topleft corner of the bounding rectangle (inclusive).
	 * @param width In pixels.
	 * @param height In pixels.
	 */
	public void fillRect (final int x, final int y, final int width, final int height) {
		final Rect rect = new Rect(x, y, x + width, y + height);
		paint.setStyle(Style.FILL_AND_STROKE);
		canvas.drawRect(rect, paint);
	}
	
	/**
	 * Fill an arc.
	 */
	public void fillArc (int left, int top, int width, int height, int startAngle, int sweepAngle) {
		RectF rect = new RectF(left, top, left + width, top + height);
		paint.setStyle(Style.FILL_AND_STROKE);
		canvas.drawArc(rect, startAngle, sweepAngle, false, paint);
	}
	
	/*
	 * Force any changes performed using the drawing methods on this class to be shown by
	 * paint/redrawing them in the UI thread.
	 */
	public void refresh () {
		postInvalidate();
	}

	/*
	 * Draw the outline of an oval.
	 */
	public void drawOvalOutline (int left, int top, int width, int height) {
		RectF rect = new RectF(left, top, left + width, top + height);
		paint.setStyle(Style.STROKE);
		canvas.drawOval(rect, paint);
	}

	/**
	 * Draw the outline of an arc joined to its centre.
	 */
	public void drawPie (int left, int top, int width, int height, int startAngle, int sweepAngle) {
		RectF rect = new RectF(left, top, left + width, top + height);
		paint.setStyle(Style.STROKE);
		canvas.drawArc(rect, startAngle, sweepAngle, true, paint);
	}
	
	/*
	 * Fill an oval.
	 */
	public void fillOval (int left, int top, int width, int height) {
		RectF rect = new RectF(left, top, left + width, top + height);
		paint.setStyle(Style.FILL_AND_STROKE);
		canvas.drawOval(rect, paint);
	}
	
	/**
	 * Fill an arc joined to its centre.
	 */
	public void fillPie (int left, int top, int width, int height, int startAngle, int sweepAngle) {
		RectF rect = new RectF(left, top, left + width, top + height);
		paint.setStyle(Style.FILL_AND_STROKE);
		canvas.drawArc(rect, startAngle, sweepAngle, true, paint);
	}
	
	/**
	 * @return the height of the screen in pixels.
	 */
	public int getScreenHeight () {
		return screenHeight;
	}
	
	/**
	 * @return The width of the screen in pixels.
	 */
	public int getScreenWidth () {
		return screenWidth;
	}
	
	/**
	 * @return The position of the last touch down event packed as (x &lt;&lt; 16) | y, or -1.
	 */
	public synchronized int getTouchDown () {
		// Reading consumes the event: the stored position resets to -1, so each touch is reported
		// at most once.
		int value = touchDownPosition;
		touchDownPosition = -1;
		return value;
	}
	
	/**
	 * @return The position of the last touch move event packed as (x &lt;&lt; 16) | y, or -1.
	 */
	public synchronized int getTouchMove () {
		int value = touchMovePosition;
		touchMovePosition = -1;
		return value;
	}

	/**
	 * @return The position of the last touch up event packed as (x &lt;&lt; 16) | y, or -1.
	 */
	public synchronized int getTouchUp () {
		int value = touchUpPosition;
		touchUpPosition = -1;
		return value;
	}

	/**
	 * Paint the drawing buffer onto the view.
	 */
	@Override
	protected void onDraw (final Canvas canvas) {
		final Paint paint = new Paint();
		// Only the off-screen buffer is shown; drawing calls change the screen only after refresh
		// posts an invalidate.
		canvas.drawBitmap(buffer, 0, 0, paint);
	}
	
	@Override
	protected void onSizeChanged (final int width, final int height, final int oldWidth, final int oldHeight) {
		screenWidth = width;
		screenHeight = height;
		// The view counts as ready only after layout has given it a size.
		ready = true;
	}
	
	/*
	 * Record the x and y coordinate of the last touch down, move or up packed into a single int.
	 */
	@Override
	public synchronized boolean onTouch (final View view, final MotionEvent event) {
		// use bitwise AND to determine what kind of event this is
		final int casted = event.getAction();
		final int action = casted & MotionEvent.ACTION_MASK;
		final int x = (int)event.getX();
		final int y = (int)event.getY();
		Logger.log(logTag,String.format("MobileBASIC.onTouch> action=%d, actionCode=%d", casted, action));
		switch (action) {
			case MotionEvent.ACTION_DOWN : {
				// Packs x into the high 16 bits and y into the low 16 bits, e.g. (100, 200) gives
				// 6553800. y is masked to 16 bits, so a negative y does not spill into the x bits.
				touchDownPosition = (x << 16) | (y & 0xFFFF);
				break;
			}
			case MotionEvent.ACTION_MOVE : {
				touchMovePosition = (x << 16) | (y & 0xFFFF);
				break;
			}
			case MotionEvent.ACTION_UP : {
				touchUpPosition = (x << 16) | (y & 0xFFFF);
				break;
			}
			default: {
				break; // ignore all other kinds of events
			}
		}
		// Returning true consumes every event, including ignored actions, so other listeners never
		// see them.
		return true; // claim the event has been handled
	}

	public void setStrokeCap (int index) {
		final Cap [] caps = Paint.Cap.values();
		if ((caps != null)) {
			// The index follows the order of Paint.Cap values; out of range falls back to BUTT.
			if ((index >= 0) && (index < caps.length)) {
				Cap cap = caps[index];
				paint.setStrokeCap(cap);
			} else {
				paint.setStrokeCap(Cap.BUTT);
			}
		} else {
			paint.setStrokeCap(Cap.BUTT);
		}
	}

	public void setStrokeJoin (int index) {
		final Join [] joins = Paint.Join.values();
		if (joins != null) {
			// The index follows the order of Paint.Join values; out of range falls back to BEVEL.
			if ((index >= 0) && (index < joins.length)) {
				Join join = joins[index];
				paint.setStrokeJoin(join);
			} else {
				paint.setStrokeJoin(Join.BEVEL);
			}
		} else {
			paint.setStrokeJoin(Join.BEVEL);
		}
	}

	public void setStrokeMiter (float miter) {
		// Negative miter values are clamped to 0.
		if (miter >= 0) {
			paint.setStrokeMiter(miter);
		} else {
			paint.setStrokeMiter(0);
		}
	}

	public void setStrokeWidth (float width) {
		// Negative widths are clamped to 0, which Paint draws as a hairline.
		if (width >= 0) {
			paint.setStrokeWidth(width);
		} else {
			paint.setStrokeWidth(0);
		}
	}

}
