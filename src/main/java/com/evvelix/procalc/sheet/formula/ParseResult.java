package com.evvelix.procalc.sheet.formula;

import com.evvelix.common.formula.ReferenceFormula;
import com.evvelix.core.Formula;

import java.util.Vector;

/**
 * What the parser made of a cell's text: the formula, whether it is a plain entry (a value or a
 * date/time, not starting with "="), the cell addresses it refers to, and the error messages,
 * which are empty when the parse succeeded.
 */
public class ParseResult {

    private final boolean simple;
    private final ReferenceFormula formula;
    private final Vector attachments;
    private final Vector errors;

    /**
     * The Vectors are stored as given, not copied, so later changes by either side are shared.
     */
    public ParseResult(boolean simple, ReferenceFormula formula, Vector attachments, Vector errors) {
        this.simple = simple;
        this.formula = formula;
        this.attachments = attachments;
        this.errors = errors;
    }

    public boolean isSimple() {
        return simple;
    }

    /**
     * The formula is returned typed as Formula, so callers that need ReferenceFormula must cast.
     */
    public Formula getFormula() {
        return formula;
    }

    public Vector getAttachments() {
        return attachments;
    }

    public Vector getErrors() {
        return errors;
    }
}
