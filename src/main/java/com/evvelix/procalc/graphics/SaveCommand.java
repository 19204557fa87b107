package com.evvelix.procalc.graphics;

import com.evvelix.formula.FunctionFormula;
import com.evvelix.formula.statement.Statement;
import com.evvelix.core.Formula;
import com.evvelix.core.FormulaUtils;
import com.evvelix.formula.validation.ArgumentChecker;
import com.evvelix.procalc.CanvasView;
import com.evvelix.procalc.ProCalcActivity;

/**
 * The <code>SaveCommand</code> class provides an implementation of the
 * {@link FunctionFormula} and {@link Statement} interfaces to render a request to
 * save the current contents of the canvas on this program.
 * @see FunctionFormula
 */
public class SaveCommand implements FunctionFormula, Statement {

    /**
     * The actual arguments as <code>Formula</code>s passed.
     */
    private Formula[] args;

    /**
     * Constructs and initialises a new instance of this class.
     */
    public SaveCommand() {
        // Starts with no arguments; a usable instance comes from instantiate.
        this(null);
    }

    /**
     * Constructs and initialises a new instance of this class using the specified
     * actual arguments as <code>Formula</code>s.
     * @param args the actual arguments.
     */
    public SaveCommand(Formula[] args) {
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
     * Implements <code>execute</code> to render this graphics command (save the
     * current canvas content).
     * @see com.evvelix.procalc.CanvasView#save()
     */
    @Override
    public void execute() {
        // If no activity or no current program exists, the request is dropped silently.
        ProCalcActivity activity = ProCalcActivity.getInstance();
        if( activity != null ) {
            CanvasView program = activity.getCurrentProgram();
            if( program != null ) {
                program.save();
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
    public SaveCommand validateAndCopy(Formula[] args)
            throws com.evvelix.core.validation.ArgumentException
    {
        // GSAVE takes no arguments; any argument makes validation fail.
        ArgumentChecker.checkCount(0, args);
        // The validated arguments go to a new instance, leaving this one unchanged.
        return new SaveCommand(args);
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
        return FormulaUtils.toString("GSAVE", args);
    }
}
