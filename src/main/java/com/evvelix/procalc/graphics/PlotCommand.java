package com.evvelix.procalc.graphics;

import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

/**
 * The <code>PlotCommand</code> class provides an implementation of the
 * {@link FunctionFormula} and {@link Statement} interfaces to render a request to
 * display a point at specific coordinates.
 * <p>
 * <b>Note</b>: instances of this class should be immutable.  Any methods
 * that modify the state of an instance in order to implement a method
 * from this class <b>must</b> return a copy with modified properties.  Do
 * not change any of the properties of this instance itself.
 *
 * @see FunctionFormula
 */
public class PlotCommand implements FunctionFormula, Statement {

    /**
     * The actual arguments as <code>Formula</code>s passed.
     */
    private Formula[] args;

    /**
     * Constructs and initialises a new instance of this class.
     */
    public PlotCommand() {
        // Starts with no arguments. execute indexes args[0] and args[1], so only instances from
        // instantiate can be rendered.
        this(null);
    }

    /**
     * Constructs and initialises a new instance of this class using the specified
     * actual arguments as <code>Formula</code>s.
     * @param args the actual arguments.
     */
    public PlotCommand(Formula[] args) {
        // The array is kept as passed, not copied.
        this.args = args;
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
     * @throws  ArgumentException
     *          if there is an error in how a token is being used as an argument.
     * @throws  EvaluationException
     *          if an argument evaluates to an invalid value.
     * @see     #validateAndCopy
     */
    @Override
    public FunctionFormula instantiate(Formula[] args)
            throws com.evvelix.core.validation.ArgumentException, com.evvelix.core.validation.EvaluationException
    {
        // Returns a new instance, so this one is never changed.
        return validateAndCopy(args);
    }

    /**
     * Implements <code>execute</code> to render this graphics command (plot a point
     * on this program's canvas).
     * @see com.evvelix.procalc.CanvasView#drawPoint
     */
    @Override
    public void execute() {
        // If no activity or no current program exists, no point is drawn.
        ProCalcActivity activity = ProCalcActivity.getInstance();
        if( activity != null ) {
            CanvasView program = activity.getCurrentProgram();
            if( program != null ) {
                // Both arguments are read as integer pixel positions. Validation guarantees
                // exactly two integers, so these indexes are in range.
                program.drawPoint(
                        FormulaUtils.intValue(args[0]),
                        FormulaUtils.intValue(args[1]));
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
     * @throws  ArgumentException
     *          if there are too many or too few actual arguments, or if an
     *          argument is being used improperly.
     * @throws  EvaluationException
     *          if an argument evaluates to an invalid value.
     */
    public PlotCommand validateAndCopy(Formula[] args)
            throws com.evvelix.core.validation.ArgumentException, com.evvelix.core.validation.EvaluationException
    {
        // The next lines ensure that the correct number of actual arguments have
        // been supplied and that each of them is a valid integer argument.
        ArgumentChecker.checkCount(2, args);
        // Checks each of the two positions in turn; the count check above makes both indexes
        // valid.
        for( int i = 0; i < 2; i++ ) {
            ArgumentChecker.checkInteger(i, args);
        }

        // Only arguments that passed every check reach a new instance.
        return new PlotCommand(args);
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
        return FormulaUtils.toString("PLOT", args);
    }
}
