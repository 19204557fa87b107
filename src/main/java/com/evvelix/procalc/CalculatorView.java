package com.evvelix.procalc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.evvelix.util.Logger;
import com.visualisationsystems.procalc.R;

import java.util.Vector;

/**
 * Custom view which provides the calculator keypad and display.
 */
public class CalculatorView extends View {
    private final String logTag = getClass().getName();

    /** Activity which is displaying the view. */
    private ProCalcActivity activity;

    /** Calculator engine. */
    private Calculator calculator;

    /** View width. */
    private int width;

    /** View height. */
    private int height;

    /** Shared paint for backgrounds and buttons. */
    private Paint paint;

    /** Whether the classic (non-flat) style is used for the keys. */
    private boolean classicStyle = true;

    /** Background color of the keypad area. */
    private int backgroundColor = classicStyle ? 0xff2e88bd : Color.BLACK;

    /** Text color. */
    private int textColor = Color.WHITE;

    /** Background color of the display area. */
    private int buttonColor = classicStyle ? 0xff205071 : 0xff6883e8;

    /** Color of the little indicators along the top. */
    private int indicatorColor = Color.WHITE;

    /** Color to use when a button is pressed. */
    private int pressedButtonColor = Color.RED;

    /** Drawable to render when a classic style button is pressed. */
    private Drawable redButtonDrawable;

    /** Position of each button. */
    private KeyRegion[] buttonPositions = null;

    /** Text size of the expression in the display area. */
    private int mainTextSize;

    /** Text size of the unit label in the display area. */
    private int unitTextSize;

    /** Text size of the status indicators in the display area. */
    private int statusTextSize;

    /** Left coordinate of the display area. */
    private int displayLeft;

    /** Top coordinate of the display area. */
    private int displayTop;

    /** Width of the display area. */
    private int displayWidth;

    /** Height of the display area. */
    private int displayHeight;

    /** Application context. */
    private Context context;

    
    /**
     * Construct view and bind to activity and backend.
     * @param a parent activity
     * @param calc calculator engine
     */
    public CalculatorView(ProCalcActivity a,
			  Calculator calc) {
	super(a);

	context = a;
	activity = a;
	calculator = calc;

	paint = new Paint();
	redButtonDrawable = getResources().getDrawable(R.drawable.red_button);
    }

    /**
     * Helper to find maximum text width of an array of strings by looking
     * up bounding boxes.
     * @param p paint to use for measuring
     * @param labels labels to calculate width of
     * @return width of the widest label
     */
    private int maxTextWidth(Paint p, String[] labels) {
	int max = 0;
	if(labels != null) {
	    Rect r = new Rect();
	    for(String s: labels) {
		p.getTextBounds(s, 0, s.length(), r);
		max = Math.max(max, r.width());
	    }
	}
	return max;
    }
    
    /**
     * Helper to measure text width taking account of combined text
     * of main and superscript size, eg "1/x" where "x" is in superscript.
     * @param label combined label text
     * @param p paint to use for measuring
     * @param mainTextSize main text size
     * @param superTextSize super script text size (usually ~0.8 * mainTextSize)
     */
    private int measureText(String label,
			    Paint p, float mainTextSize, float superTextSize) {
	int width = 0;
	if(label != null) {
	    Rect r = new Rect();
	    String mainLabel, superScriptLabel;
	    int i = label.indexOf('^');
	    if(i >= 0) {
		mainLabel = label.substring(0, i);
		superScriptLabel = label.substring(i + 1);
	    } else {
		mainLabel = label;
		superScriptLabel = null;
	    }
	    
	    int superWidth = 0;
	    if(superScriptLabel != null) {
		p.setTextSize(superTextSize);
		p.getTextBounds(superScriptLabel, 0, superScriptLabel.length(),
				r);
		superWidth = r.width();
	    }
	    p.setTextSize(mainTextSize);
	    p.getTextBounds(mainLabel, 0, mainLabel.length(), r);
	    width = r.width() + superWidth;
	}
	return width;
    }
    
    /**
     * Calculate the size of each button and create a mapping between
     * UI elements and buttons.
     * This method can be called when the view height is not available
     * so it relies on it previously being set in the width and height
     * fields of this class.
     */
    private void recalculateLayout() {
	// re-sync with the style setting
	classicStyle = ! SettingsActivity.isFlatScreen(context);
	backgroundColor = classicStyle ? 0xff2e88bd : Color.BLACK;
	textColor = Color.WHITE;
	buttonColor = classicStyle ? 0xff205071 : 0xff6883e8;
	indicatorColor = Color.WHITE;
	pressedButtonColor = Color.RED;


	// Integer division runs before the widening to double, so a height of 1005 gives a row height
	// of 100.0, not 100.5; every size and position below inherits that truncation.
	double eh = height / 10; /* one tenth of the view height per row */
	
	if(classicStyle) {
	    // Classic text is 0.75 of a row; with a row height of 100 that is a main size of 75 and a
	    // status size of 20.
	    mainTextSize = (int) (0.75 * eh);
	    unitTextSize = (int) (0.325f * eh);
	    statusTextSize = (int) (0.2f * eh);
	} else {
	    mainTextSize = (int) (0.6f * eh);
	    unitTextSize = (int) (0.325f * eh);
	    statusTextSize = (int) (0.325f * eh);	    
	}

	displayTop = 4;
	displayLeft = 4;
	// The display fills the first row less a 4 pixel margin, and the key grids start below it.
	displayHeight = (int) eh - 4;
	displayWidth = width - 8;

	Vector<KeyRegion> positions =
	    new Vector<KeyRegion>();

	double corner = 0.6 * eh;
	if(classicStyle) {
	    // Classic rows are given as fractions of the full view height. Each row starts 0.1 apart
	    // and ends 0.09 later, which leaves a gap of 0.01 between rows.
	    double[] topsf = new double[] {
		0.10500000000000001, 0.20500000000000002, 0.305, 0.405, 0.505,
		0.605, 0.705, 0.805, 0.905 };
	    double[] bottomsf = new double[] {
		0.195, 0.295, 0.395, 0.495, 0.595,
		0.695, 0.795, 0.895, 0.995 };

	    // The start and end arrays must stay the same length. Each key is the span from one start
	    // to the matching end, scaled by the view width.
	    double[] syslines = new double[] {
		0.005, 0.20500000000000002, 0.405, 0.605, 0.8150000000000001 };
	    double[] seslines = new double[] {
		0.195, 0.395, 0.595, 0.795, 0.995 };
	    double[] calclines = new double[] {
		0.005, 0.172, 0.338, 0.505, 0.671, 0.838 };
	    double[] celines = new double[] {
		0.161, 0.327, 0.494, 0.66, 0.827, 0.994 };

	    for(int j = 0; j < topsf.length; j++) {
		int row_pos = (int) (topsf[j] * height);
		int row_height = (int) ((bottomsf[j] - topsf[j]) * height);
		// The first five rows use the six-column grid and the remaining four use the five-column
		// grid. The flat branch below keeps the same 6/5 split, so both styles yield 5*6 + 4*5 =
		// 50 regions in the same order.
		if(j < 5) {
		    for(int i = 0; i < calclines.length; i++) {
			int col_pos = (int)(calclines[i] * width);
			int col_width = (int) ((celines[i] - calclines[i]) * width);
			
			positions.add(new KeyRegion(col_pos, row_pos, col_width,
					     row_height, (float) corner));
		    }
		} else {
		    for(int i = 0; i < syslines.length; i++) {
			int col_pos = (int)(syslines[i] * width);
			int col_width = (int) ((seslines[i] - syslines[i]) * width);
			
			positions.add(new KeyRegion(col_pos, row_pos, col_width,
					     row_height, (float) corner));
						    
		    }
		}
	    }
	} else {
	    for(int j = 0; j < 9; j++) {
		// Flat rows begin one row below the display. With a row height of 100, row 0 starts at 100
		// + 4 + 4 = 108 and is 92 high.
		int row_pos = (int)((j + 1) * eh + displayTop) + 4;
		int row_height = (int) eh - 8;
		int cols = (j < 5) ? 6 : 5;
		// Integer division before the widening to double: a width of 1000 over 6 columns gives
		// 166.0, which leaves 4 pixels unused at the right edge.
		double col_width = width / cols;
		double col_pos = 0;
		for(int i = 0; i < cols; i++) {
		    positions.add(new KeyRegion((int)col_pos + 4, row_pos,
						 (int) col_width - 8, row_height,
						 (float) corner));
		    col_pos += col_width;
		}
	    }
	}

	// The activity binds buttons to these regions by index, so a change in region order or count
	// shifts every key.
	buttonPositions = positions.toArray(new KeyRegion[0]);

	activity.layoutButtons(buttonPositions);
    }
    /**
     * Render display area and status indicators.
     * @param canvas drawing context
     */
    private void drawDisplay(Canvas canvas) {
	Rect r = new Rect();
	
	calculator.getExpressionText();

	Paint expressionPaint = new Paint();
	expressionPaint.setTypeface(Typeface.MONOSPACE);
	expressionPaint.setTextSize(mainTextSize);
	expressionPaint.setColor(textColor);
	expressionPaint.setAntiAlias(true);
	expressionPaint.setSubpixelText(true);

	Paint unitPaint = new Paint();
	unitPaint.setTypeface(Typeface.MONOSPACE);
	unitPaint.setTextSize(unitTextSize);
	unitPaint.setColor(textColor);
	unitPaint.setAntiAlias(true);
	unitPaint.setSubpixelText(true);

	String calculation = calculator.formatDisplay();
	String units = calculator.getExponentText();

	RectF background = new RectF(displayLeft,
				     displayTop,
				     displayLeft+displayWidth,
				     displayTop+displayHeight);
	
	paint.setColor(buttonColor);
	canvas.drawRoundRect(background, 5, 5, paint);
	
	// The space reserved for the unit label is the width of "+888". The expression is drawn to the
	// left of that reserved space.
	unitPaint.getTextBounds("+888", 0, "+888".length(), r);
	int expressionOffset = r.width();

	int top = displayLeft + (displayWidth - r.width()) / 2;
	int baseline = (int) (displayTop + displayHeight -
			     expressionPaint.descent());

	if(units != null) {
	    unitPaint.getTextBounds(units, 0, units.length(), r);
	    canvas.drawText(units, displayLeft + displayWidth - r.width() - 10,
			    baseline, unitPaint);
	}


	// An expression wider than the space left is scaled down proportionally. For example, a limit
	// of 400 and a width of 500 at size 60 gives a new size of 48.
	int limit = displayWidth - expressionOffset - 20;
	expressionPaint.setTextSize(mainTextSize);
	expressionPaint.getTextBounds(calculation, 0, calculation.length(), r);
	if(r.width() > limit) {
	    float newSize = (float) limit / (float) r.width() * mainTextSize;
	    expressionPaint.setTextSize(newSize);
	    expressionPaint.getTextBounds(calculation, 0, calculation.length(), r);
	}	    

	canvas.drawText(calculation, displayLeft + displayWidth - 
			r.width() - expressionOffset - 20, baseline,
			expressionPaint);
	
	int baseX = displayLeft + 10;
	
	Paint indicatorPaint = new Paint();
	indicatorPaint.setTypeface(Typeface.MONOSPACE);
	indicatorPaint.setTextSize(statusTextSize);
	indicatorPaint.setColor(indicatorColor);
	indicatorPaint.setAntiAlias(true);
	indicatorPaint.setSubpixelText(true);


	calculator.getRadix();
	// The indicator baseline sits one font line below the display top, so the indicators run along
	// the top of the display.
	baseline = (int) (displayTop + indicatorPaint.getFontSpacing() -
			  indicatorPaint.descent());

	// The indicator is measured even when it is not drawn, so the labels that follow keep fixed
	// positions whether or not it is shown.
	indicatorPaint.getTextBounds("M", 0, "M".length(), r);
	if(calculator.hasMemory()) {
	    canvas.drawText("M", baseX, baseline, indicatorPaint);
	}

	baseX += r.width() + 10;
	indicatorPaint.getTextBounds("SHIFT", 0, "SHIFT".length(), r);
	if(calculator.isShiftFlagSet()) {
	    canvas.drawText("SHIFT", baseX, baseline, indicatorPaint);
	}

	baseX += r.width() + 10;
	int expressionSize = calculator.getExpressionSize();
	String expressionSizeString = "(" + Integer.toString(expressionSize) + ")";
	indicatorPaint.getTextBounds(expressionSizeString, 0,
				     expressionSizeString.length(), r);
	if(expressionSize != 0) {
	    canvas.drawText(expressionSizeString, baseX, baseline, indicatorPaint);
	}

	    baseX += r.width() + 10;
	NumberBase mode = calculator.getMode();
	// this is our maximum size
	int maxModeLabelWidth = maxTextWidth(indicatorPaint,
					     new String[] {"BIN", "OCT", "DEC", "HEX", "STATS"});
	    
	switch(mode) {
	case BINARY:
	    canvas.drawText("BIN", baseX, baseline, indicatorPaint);
	    break;
	case OCTAL:
	    canvas.drawText("OCT", baseX, baseline, indicatorPaint);
	    break;
	case DECIMAL:
	    canvas.drawText("DEC", baseX, baseline, indicatorPaint);
	    break;
	case HEXADECIMAL:
	    canvas.drawText("HEX", baseX, baseline, indicatorPaint);
	    break;
	case STATS:
	    canvas.drawText("STATS", baseX, baseline, indicatorPaint);
	    break;
	}
	baseX += maxModeLabelWidth + 10;

	if(mode == NumberBase.DECIMAL) {
	    // this is our maximum size
	    int maxDegLabelWidth = maxTextWidth(indicatorPaint, 
						new String[] {"DEG", "RAD",
							      "GRAD", "HYP"});
	    AngleMode angle = calculator.getAngleMode();
	    switch(angle) {
		case DEG:
		canvas.drawText("DEG", baseX, baseline, indicatorPaint);
		break;
	    case RAD:
		canvas.drawText("RAD", baseX, baseline, indicatorPaint);
		break;
	    case GRAD:
		canvas.drawText("GRAD", baseX, baseline, indicatorPaint);
		break;
	    case HYPERBOLIC:
		canvas.drawText("HYP", baseX, baseline, indicatorPaint);
		break;
	    }
	    
	    baseX += maxDegLabelWidth + 10;
	    // draw fix/sci/eng/fract
	    if(calculator.isFixed()) {
		String s = String.format("FIX:%d", calculator.getPrecision());
		indicatorPaint.getTextBounds(s, 0, s.length(), r);
		canvas.drawText(s, baseX, baseline, indicatorPaint);
		baseX += r.width() + 10;
	    } else
	    if(calculator.isScientific()) {
		// SCI and ENG show the precision plus one, while FIX and FRACT show it unchanged.
		String s = String.format("SCI:%d",  calculator.getPrecision() + 1);
		indicatorPaint.getTextBounds(s, 0, s.length(), r);
		canvas.drawText(s, baseX, baseline, indicatorPaint);
		baseX += r.width() + 10;
	    } else
	    if(calculator.isSignificant()) {
		String s = String.format("ENG:%d", calculator.getPrecision() + 1);
		indicatorPaint.getTextBounds(s, 0, s.length(), r);
		canvas.drawText(s, baseX, baseline, indicatorPaint);
		baseX += r.width() + 10;
	    } else
	    if(calculator.isRounding()) {
		String s = String.format("FRACT:%d",  calculator.getPrecision());
		indicatorPaint.getTextBounds(s, 0, s.length(), r);
		canvas.drawText(s, baseX, baseline, indicatorPaint);
		baseX += r.width() + 10;
	    }
	} else if(mode != NumberBase.STATS) {
	    // this is our maximum size
	    int maxWordSizeLabelWidth = maxTextWidth(indicatorPaint, 
						     new String[] {"64bit", "32bit",
								   "16bit", "8bit"});
	    WordSize wordSize = calculator.getWordSize();		
	    switch(wordSize) {
	    case WORD_8_BITS:
		canvas.drawText("8bit", baseX, baseline, indicatorPaint);
		break;
	    case WORD_16_BITS:
		canvas.drawText("16bit", baseX, baseline, indicatorPaint);
		break;
	    case WORD_32_BITS:
		canvas.drawText("32bit", baseX, baseline, indicatorPaint);
		break;
	    case WORD_64_BITS:
		canvas.drawText("64bit", baseX, baseline, indicatorPaint);
		break;
	    }
	    baseX += maxWordSizeLabelWidth + 10;
	    if(calculator.isCarry()) {
		canvas.drawText("C", baseX, baseline, indicatorPaint);
	    }	
	}

    }
    
    /**
     * Render calculator buttons on device.
     * @param canvas drawing context
     */
    private void drawButtons(Canvas canvas) {
	
	// Corner radii are 1/80 of the whole view width and height, not of the key.
	int arcx = width / 80;
	int arcy = height / 80;	
	

	if(buttonPositions != null) {
	    for(int i = 0; i < buttonPositions.length; i++) {

		KeyRegion kr = buttonPositions[i];
		if(kr == null) {
		    // no button at this position
		    continue;
		}

		final int left = kr.getLeft();
		final int top = kr.getTop();
		final int right = kr.getRight();
		final int bottom = kr.getBottom();
		final int width = kr.getWidth();
		final int height = kr.getHeight();
		CalcButton b;
		// While the shift flag is set, the alternate button is used, and the normal button is the
		// fallback when a key has no alternate.
		if(calculator.isShiftFlagSet()) {
		    b = kr.getShiftedButton();
		    if(b == null) {
			b = kr.getNormalButton();
		    }
		} else {
		    b = kr.getNormalButton();
		}

		RectF r = new RectF(left, top, right, bottom);
		if(kr.isSelected()) {
		    paint.setColor(pressedButtonColor);
		} else {
		    paint.setColor(b.getBottomColor());
		}

		// allow for bitmaps in the classic skinning engine
		if(classicStyle) {
		    Drawable icon = b.getIcon();
		    if(icon != null) {
			if(kr.isSelected()) {
			    // A selected classic key with an icon is drawn with the shared red drawable in
			    // place of its own icon.
			    icon = redButtonDrawable;
			}
			icon.setBounds(left, top, right, bottom);
			icon.draw(canvas);
		    } else {
			canvas.drawRoundRect(r, arcx, arcy, paint);
		    }
		} else {
		    canvas.drawRoundRect(r, arcx, arcy, paint);
		}

		String label = b.getLabel();
		// A button with no label is drawn from its pressed icon, inset by 6 pixels on each side.
		if(label == null) {
		    Drawable icon = b.getPressedIcon();
		    if(icon != null) {
			int margin = 6;
			icon.setBounds(left + margin, top + margin,
				       right - margin, bottom - margin);
			icon.draw(canvas);
		    }
		} else {

		    Paint p = new Paint();
		    p.setAntiAlias(true);
		    p.setSubpixelText(true);

		    Rect rr = new Rect();

		    // text size
		    float size = kr.getScale();
		    // text size for super script part
		    float sizeLess = size * 0.8f;
			
		    String mainLabel, superScriptLabel;
		    int j = label.indexOf('^');
		    if(j >= 0) {
			mainLabel = label.substring(0, j);
			superScriptLabel = label.substring(j + 1);
		    } else {
			mainLabel = label;
			superScriptLabel = null;
		    }
		    
		    // The width is measured on the whole label, so the superscript part counts toward
		    // centering.
		    int labelWidth = measureText(label, p, size, sizeLess);

		    // allow for margin
		    double fraction = (width / 64.0 * (6.0 * 2.0));
		    int availableWidth = width - (int) fraction;
		    if(labelWidth >= availableWidth) {
			float scale = (float) availableWidth / (float) labelWidth;
			size *= scale;
			sizeLess = scale * sizeLess;

			labelWidth = measureText(label, p, size, sizeLess);

		    }

		    p.setTextSize(size);
		    p.getTextBounds("1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.()", 0,
				    "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.()".length(), rr);
		    // This overwrites the bounds measured on the previous line, so only the main label's
		    // height is used for vertical centering.
		    p.getTextBounds(mainLabel, 0, mainLabel.length(), rr);
		
		    int labelHeight = rr.height();
		    
		    int labelOffsetX = (width - labelWidth) / 2 + left;
		    int labelOffsetY = ((int) (rr.height() + height) / 2) + top;
		
		    p.setColor(b.getTopColor());
		    canvas.drawText(mainLabel, labelOffsetX, labelOffsetY, p);
		    if(superScriptLabel != null) {
			// A label ending in '^' has an empty superscript and is drawn with a line over it
			// instead of superscript text.
			if(superScriptLabel.length() == 0) {
			    // empty superscript: draw a line over the label
			    p.setStrokeWidth(3f);
			    canvas.drawLine(labelOffsetX, labelOffsetY - labelHeight - 5,
					    labelOffsetX + labelWidth, labelOffsetY - labelHeight - 5,
					    p);
			} else {
			    // The upward shift for the superscript is undone by restore, so later keys are
			    // unaffected.
			    canvas.save();
			    p.setTextSize(sizeLess);
			    // actually don't need the x as it's already centered
			    canvas.translate(0, -rr.height() / 2);
			    canvas.drawText(superScriptLabel, rr.width() + labelOffsetX,
					    labelOffsetY, p);
			    canvas.restore();
			}
		    }
		}
	    }
	}
    }

    /**
     * Returns reference to our array of buttons.
     */
    KeyRegion[] getButtonPositionArray() {
	return buttonPositions;
    }
    
    /**
     * Render buttons and calculator display on device.
     * @param canvas drawing context
     */
    @Override
    protected void onDraw(Canvas canvas) {
	paint.setColor(backgroundColor);
	canvas.drawPaint(paint);

	drawButtons(canvas);
	drawDisplay(canvas);
	
    }

    /**
     * Called when view size changes to calculate button layout.
     * @param w width
     * @param h height
     * @param oldw old width
     * @param oldh old height
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	
	Logger.log(logTag, "onSizeChanged> w=" + w + ", h=" + h);
	width = w;
	height = h;
	// The width and height fields must be set before the layout is recalculated, since the layout
	// reads them rather than the view's own size.
	recalculateLayout();
    }

    /**
     * Called when view visibility changes; recalculates the layout when
     * the view becomes visible.
     * @param visibility Visibility.VISIBLE or .GONE
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
	if(visibility == View.VISIBLE) {
	    // Rebuilding on visibility picks up a style setting changed while the view was hidden; it
	    // relies on the width and height already stored by a size change.
	    recalculateLayout();
	}
    }
}
