package com.evvelix.procalc.graphics;

import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.core.data.ArrayVariable;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

/**
 * The <code>PlotGraphCommand</code> class provides an implementation of the
 * {@link FunctionFormula} and {@link Statement} interfaces to render a request to
 * plot a graph given a set of points.
 * <p>
 * <b>Note</b>: instances of this class should be immutable.  Any methods
 * that modify the state of an instance in order to implement a method
 * from this class <b>must</b> return a copy with modified properties.  Do
 * not change any of the properties of this instance itself.
 *
 * @see FunctionFormula
 */
public class PlotGraphCommand implements FunctionFormula, Statement {

    /**
     * The actual arguments as <code>Formula</code>s passed.
     */
    private Formula[] args;

    /**
     * Used to hold user function arguments.
     */
    private int[] indexHolder = new int[1];

    /**
     * Constructs and initialises a new instance of this class.
     */
    public PlotGraphCommand() {
        // Starts with no arguments. execute needs at least three, so only instances from
        // instantiate can be rendered.
        this(null);
    }

    /**
     * Constructs and initialises a new instance of this class using the specified
     * actual arguments as <code>Formula</code>s.
     * @param args the actual arguments.
     */
    public PlotGraphCommand(Formula[] args) {
        // The array is kept as passed, not copied.
        this.args = args;
    }

    /**
     * Rounds the specified number to the specified number of significant figures.
     * @param x         the number to round.
     * @param places    the number of significant figures.
     * @return  the number <code>x</code>, to  the specified number of significant
     *          figures.
     * @see     #minimumOf
     * @see     #maximumOf
     */
    private static double roundToSignificant(double x, int places) {
        double scale, value;
        // Zero is handled separately because log10(0) is negative infinity.
        if( x == 0 ) {
            value = 0;
        } else {
            // Power is the digit count above the decimal point. For x = 1234.5 and 3 places:
            // ceil(log10 1234.5) = 4 and scale = 10^(3-4) = 0.1, so the result is round(123.45) /
            // 0.1 = 1230.
            double power = Math.ceil(Math.log10(x < 0 ? -x : x));
            scale = Math.pow(10, places - (int)power);
            value = Math.round(x * scale) / scale;
        }
        return value;
    }

    /**
     * Returns the minimum value from a set of numbers.
     * @param size      the number of numbers in the set.
     * @param function  the function object associated with the set.
     * @return  the minimum value.
     * @see     #roundToSignificant
     * @see     #maximumOf
     */
    private double minimumOf(int size, ArrayVariable function) {
        // A size of zero or less leaves the loop unentered, so NaN is returned.
        double value, minimum = Double.NaN;
        if( indexHolder != null ) {
            for( int i = 0; i < size; i++ ) {
                // Array elements are indexed from 1, so slot i is element i+1. The single index
                // slot is shared and is overwritten here.
                indexHolder[0] = i+1;
                value = function.getValue(indexHolder);
                // The first element seeds the minimum, so the NaN start value is never compared.
                if( i == 0 || value < minimum ) {
                    minimum = value;
                }
            }
        }
        return minimum;
    }

    /**
     * Returns the maximum value from a set of numbers.
     * @param size      the number of numbers in the set.
     * @param function  the function object associated with the set.
     * @return  the maximum value.
     * @see     #roundToSignificant
     * @see     #minimumOf
     */
    private double maximumOf(int size, ArrayVariable function) {
        // A size of zero or less returns NaN.
        double value, maximum = Double.NaN;
        if( indexHolder != null ) {
            for( int i = 0; i < size; i++ ) {
                indexHolder[0] = i+1;
                value = function.getValue(indexHolder);
                // The first element seeds the maximum.
                if( i == 0 || value > maximum ) {
                    maximum = value;
                }
            }
        }
        return maximum;
    }

    /* ======== FunctionFormula and Statement Methods ======== */

    /**
     * Implements <code>instantiate</code> to validate the arguments for this command and
     * return a copy of this instance with those arguments.
     * <p>
     * This method delegates to {@link #validateAndCopy}.
     *
     * @param   args    the array of <code>Formula</code>s that were passed
     *                  to this command when it was instantiated.
     * @return  a copy of this instance with the validated arguments.
     * @throws  EvaluationException
     *          if a parameter contains an invalid number of function arguments.
     * @throws  ParameterException
     *          if a parameter is used incorrectly.
     * @see     #validateAndCopy
     */
    @Override
    public FunctionFormula instantiate(Formula[] args)
            throws com.evvelix.core.validation.EvaluationException, com.evvelix.core.validation.ParameterException
    {
        // Returns a new instance, so this one is never changed.
        return validateAndCopy(args);
    }

    /**
     * Implements <code>execute</code> to render this graphics command (plot a graph from
     * a number of points on this program's canvas).
     * @see com.evvelix.procalc.CanvasView#drawLine
     * @see com.evvelix.procalc.CanvasView#drawText
     * @see com.evvelix.procalc.CanvasView#measureTextWidth
     */
    @Override
    public void execute() {
        // If no activity or no current program exists, nothing is drawn.
        ProCalcActivity activity = ProCalcActivity.getInstance();
        if( activity != null ) {
            CanvasView program = activity.getCurrentProgram();
            if( program != null ) {
                // Get the parameters
                int i;
                double x, y;
                double prevX = 0, prevY = 0;
                // Arguments 0 to 2 are required. Indexes 3 to 11 are optional and are read only
                // when args is long enough, in fixed positions, so a later option needs all
                // earlier ones.
                int pointCount = FormulaUtils.intValue(args[0]);
                boolean plotLines = true;
                String xLabel, yLabel;
                ArrayVariable xFunction, yFunction;
                xFunction = FormulaUtils.arrayValue(args[1]);
                yFunction = FormulaUtils.arrayValue(args[2]);
                if( args.length > 3 )
                    xLabel = FormulaUtils.stringValue(args[3]);
                else
                    xLabel = "X-Axis";
                if( args.length > 4 )
                    yLabel = FormulaUtils.stringValue(args[4]);
                else
                    yLabel = "Y-Axis";
                // Labels are rounded to 3 significant figures by default. A value of zero or less
                // shows them unrounded.
                int sigDigits = 3;
                if( args.length > 5 )
                    sigDigits = FormulaUtils.intValue(args[5]);
                double xMin;
                if( args.length > 6 )
                    xMin = FormulaUtils.doubleValue(args[6]);
                else
                    xMin = minimumOf(pointCount, xFunction);
                double xMax;
                if( args.length > 7 )
                    xMax = FormulaUtils.doubleValue(args[7]);
                else
                    xMax = maximumOf(pointCount, xFunction);
                double yMin;
                if( args.length > 8 )
                    yMin = FormulaUtils.doubleValue(args[8]);
                else
                    yMin = minimumOf(pointCount, yFunction);
                double yMax;
                if( args.length > 9 )
                    yMax = FormulaUtils.doubleValue(args[9]);
                else
                    yMax = maximumOf(pointCount, yFunction);
                // A zero-width range cannot be scaled, so the range falls back to the extremes of
                // the data, and data that are all equal get one unit on each side.
                if( xMin == xMax ) {
                    xMin = minimumOf(pointCount, xFunction);
                    xMax = maximumOf(pointCount, xFunction);
                    if( xMin == xMax ) {
                        xMin--;
                        xMax++;
                    }
                }
                if( yMin == yMax ) {
                    yMin = minimumOf(pointCount, yFunction);
                    yMax = maximumOf(pointCount, yFunction);
                    if( yMin == yMax ) {
                        yMin--;
                        yMax++;
                    }
                }
                if( args.length > 10 ) {
                    plotLines = FormulaUtils.booleanValue(args[10]);
                }

                // Determine the positions of everything.  This is done so that each block
                // of words won't overlap each other when displayed on the screen.  These
                // blocks of words are as follows:
                //
                // xLabel
                // xMax
                // xMin
                // yLabel
                // yMin
                // yMax
                //
                int originX, originY, screenWidth;
                int xTopLabelWidth, xTopLabelHeight;
                int xLeftLabelWidth, xLeftLabelHeight;
                int xRightLabelWidth, xRightLabelHeight;
                int yTopLabelWidth, yTopLabelHeight;
                int yLeftLabelWidth, yLeftLabelHeight;
                int yRightLabelWidth, yRightLabelHeight;

                // The next lines determine the sizes of the labels of the graph
                // being plotted in terms of the number of pixels.
                String xLeftLabel, xRightLabel;
                String yLeftLabel, yRightLabel;

                xTopLabelWidth = program.measureTextWidth(xLabel);
                xTopLabelHeight = program.measureTextHeight(xLabel);
                if( sigDigits > 0 ) {
                    xLeftLabel = Double.toString(roundToSignificant(xMin, sigDigits));
                    xRightLabel = Double.toString(roundToSignificant(xMax, sigDigits));
                    yLeftLabel = Double.toString(roundToSignificant(yMin, sigDigits));
                    yRightLabel = Double.toString(roundToSignificant(yMax, sigDigits));
                } else {
                    xLeftLabel = Double.toString(xMin);
                    xRightLabel = Double.toString(xMax);
                    yLeftLabel = Double.toString(yMin);
                    yRightLabel = Double.toString(yMax);
                }
                xLeftLabelWidth = program.measureTextWidth(xLeftLabel);
                xLeftLabelHeight = program.measureTextHeight(xLeftLabel);

                xRightLabelWidth = program.measureTextWidth(xRightLabel);
                xRightLabelHeight = program.measureTextHeight(xRightLabel);

                yTopLabelWidth = program.measureTextWidth(yLabel);
                yTopLabelHeight = program.measureTextHeight(yLabel);

                yLeftLabelWidth = program.measureTextWidth(yLeftLabel);
                yLeftLabelHeight = program.measureTextHeight(yLeftLabel);

                yRightLabelWidth = program.measureTextWidth(yRightLabel);
                yRightLabelHeight = program.measureTextHeight(yRightLabel);

                // Use the label dimensions to determine the offsets.
                xTopLabelWidth++; xTopLabelHeight++;
                xLeftLabelWidth++; xLeftLabelHeight++;
                xRightLabelWidth++; xRightLabelHeight++;
                yTopLabelWidth++; yTopLabelHeight++;
                yLeftLabelWidth++; yLeftLabelHeight++;
                yRightLabelWidth++; yRightLabelHeight++;

                // The left margin fits the widest of the labels on the y axis.
                if( yLeftLabelWidth > yTopLabelWidth )
                    originX = yLeftLabelWidth;
                else
                    originX = yTopLabelWidth;
                // originX becomes the widest of the three y-axis labels, so none of them runs off
                // the left edge.
                if( yRightLabelWidth > originX )
                    originX = yRightLabelWidth;
                // The top margin is the height of the yMax label, and the bottom
                // margin leaves the same room below the plot area.
                originY = program.getScreenHeight() - yRightLabelHeight;
                screenWidth = program.getScreenWidth();

                // Report the plot area and the axis ranges through the optional
                // output array.
                if( args.length > 11 ) {
                    ArrayVariable outputFunction = FormulaUtils.arrayValue(args[11]);
                    if( outputFunction != null ) {
                        indexHolder[0] = 1;
                        outputFunction.setValue(indexHolder, originX);
                        indexHolder[0]++;
                        outputFunction.setValue(indexHolder, screenWidth);
                        indexHolder[0]++;
                        outputFunction.setValue(indexHolder, originY);
                        indexHolder[0]++;
                        outputFunction.setValue(indexHolder, yRightLabelHeight);
                        indexHolder[0]++;
                        outputFunction.setValue(indexHolder, xMin);
                        indexHolder[0]++;
                        outputFunction.setValue(indexHolder, xMax);
                        indexHolder[0]++;
                        outputFunction.setValue(indexHolder, yMin);
                        indexHolder[0]++;
                        outputFunction.setValue(indexHolder, yMax);
                    }
                }

                // The next lines draw the field lines (using fieldSize as the
                // number of divisions of the field).
                double fieldSize = 10;
                double plotPointX;
                double plotPointY;
                // There are ten divisions per axis. For a width of 480 with originX of 40, each x
                // division is 44 pixels.
                double xScale = (screenWidth - originX) / fieldSize;
                double yScale = (originY - yRightLabelHeight) / fieldSize;
                // The loop uses <= so it draws 11 lines, including both borders.
                for( i = 0; i <= fieldSize; i++ ) {
                    plotPointX = originX + i * xScale;
                    program.drawLine(
                            (int)plotPointX,
                            yRightLabelHeight,
                            (int)plotPointX,
                            originY);
                }

                for( i = 0; i <= fieldSize; i++ ) {
                    plotPointY = yRightLabelHeight + i * yScale;
                    program.drawLine(
                            originX,
                            (int)plotPointY,
                            screenWidth,
                            (int)plotPointY);
                }

                // Draw the labels on the graph.

                program.drawText(
                        xLabel,
                        (screenWidth - originX - xTopLabelWidth)/2 + originX,
                        xTopLabelHeight + originY);
                program.drawText(
                        xLeftLabel, originX,
                        originY + xLeftLabelHeight);
                program.drawText(
                        xRightLabel,
                        screenWidth - xRightLabelWidth,
                        originY + xRightLabelHeight);
                program.drawText(
                        yLabel,
                        originX - yTopLabelWidth,
                        (originY - yRightLabelHeight - yTopLabelHeight)/2 + yRightLabelHeight);
                program.drawText(
                        yLeftLabel,
                        originX - yLeftLabelWidth,
                        originY);
                program.drawText(
                        yRightLabel,
                        originX - yRightLabelWidth,
                        yRightLabelHeight + yRightLabelHeight);

                // The next few lines initialise the function evaluation arguments.
                double plotXRange = xMax - xMin;
                double plotYRange = yMax - yMin;

                for( i = 0; i < pointCount; i++ ) {
                    indexHolder[0] = i+1;
                    x = xFunction.getValue(indexHolder);
                    y = yFunction.getValue(indexHolder);
                    plotPointX = originX +
                            ((x - xMin) / plotXRange) * (screenWidth - originX);
                    // The y value is subtracted from originY because screen y grows downward, so
                    // larger values appear higher.
                    plotPointY = originY -
                            ((y - yMin) / plotYRange) * (originY - yRightLabelHeight);
                    if( plotLines ) {
                        // The first point has no predecessor, so it is drawn as a point. Each
                        // later point is joined to the one before it.
                        if( i > 0 ) {
                            program.drawLine(
                                    (int)prevX, (int)prevY,
                                    (int)plotPointX, (int)plotPointY);
                        } else {
                            program.drawPoint(
                                    (int)plotPointX, (int)plotPointY);
                        }
                        prevX = plotPointX;
                        prevY = plotPointY;
                    } else {
                        program.drawPoint(
                                (int)plotPointX,
                                (int)plotPointY);
                    }
                }
            }
        }
    }

    /* ======== Validation Methods ======== */

    /**
     * Validates the arguments for this command and returns a copy of this
     * instance with those arguments.
     *
     * @param   args    the array of <code>Formula</code>s that were passed
     *                  to this command when it was instantiated.
     * @return  a copy of this instance.
     * @throws  EvaluationException
     *          if there are too few actual arguments, or if an argument
     *          evaluates to an invalid value.
     * @throws  ParameterException
     *          if a parameter is used incorrectly.
     */
    public PlotGraphCommand validateAndCopy(Formula[] args)
            throws com.evvelix.core.validation.EvaluationException, com.evvelix.core.validation.ParameterException
    {
        // The next lines ensure that at least the required number of actual
        // arguments have been supplied: the point count and the two arrays
        // holding the coordinates.
        ArgumentChecker.checkMinimumCount(3, args);
        ArgumentChecker.checkIntegerExpression(0, args);
        ArgumentChecker.checkArray(1, args);
        ArgumentChecker.checkArray(2, args);

        // Only arguments that passed every check reach a new instance.
        return new PlotGraphCommand(args);
    }

    /* ======== Object Methods ======== */

    /**
     * Overrides <code>toString</code> to return this instance in a human
     * readable <code>String</code> representation.
     *
     * @return  a <code>String</code> representing this instance.
     * @see     FormulaUtils#toString(String,Formula[])
     */
    @Override
    public String toString() {
        // The name given here is the keyword that toString shows for this command.
        return FormulaUtils.toString("PLOTGRAPH", args);
    }
}
