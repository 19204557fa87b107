package com.evvelix.procalc.graphics;

import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

/**
 * The <code>RestoreCommand</code> class provides an implementation of the
 * {@link FunctionFormula} and {@link Statement} interfaces to render a request to
 * restore the most recently saved canvas on this program.
 * <p>
 * <b>Note</b>: instances of this class should be immutable.  Any methods
 * that modify the state of an instance in order to implement a method
 * from this class <b>must</b> return a copy with modified properties.  Do
 * not change any of the properties of this instance itself.
 *
 * @see FunctionFormula
 */
public class RestoreCommand implements FunctionFormula, Statement {

    /**
     * The actual arguments as <code>Formula</code>s passed.
     */
    private Formula[] args;

    /**
     * Constructs and initialises a new instance of this class.
     */
    public RestoreCommand() {
        // Starts with no arguments; a usable instance comes from instantiate, which validates
        // and copies.
        this(null);
    }

    /**
     * Constructs and initialises a new instance of this class using the specified
     * actual arguments as <code>Formula</code>s.
     * @param args the actual arguments.
     */
    public RestoreCommand(Formula[] args) {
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
     * @see     #validateAndCopy
     */
    @Override
    public FunctionFormula instantiate(Formula[] args)
            throws com.evvelix.core.validation.ArgumentException
    {
        // Returns a new instance, so this one is never changed.
        return validateAndCopy(args);
    }

    /**
     * Implements <code>execute</code> to render this graphics command (recall an
     * earlier saved state of this program's canvas).
     * @see com.evvelix.procalc.CanvasView#restore
     */
    @Override
    public void execute() {
        // If no activity or no current program exists, nothing is restored and no error is raised.
        ProCalcActivity activity = ProCalcActivity.getInstance();
        if( activity != null ) {
            CanvasView program = activity.getCurrentProgram();
            if( program != null ) {
                program.restore();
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
     *          if there are too many actual arguments.
     */
    public RestoreCommand validateAndCopy(Formula[] args)
            throws com.evvelix.core.validation.ArgumentException
    {
        // GRESTORE takes no arguments, so any argument makes validation fail before a copy is
        // made.
        ArgumentChecker.checkCount(0, args);
        // The validated array is handed to a new instance rather than stored on this one.
        return new RestoreCommand(args);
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
        return FormulaUtils.toString("GRESTORE", args);
    }
}
