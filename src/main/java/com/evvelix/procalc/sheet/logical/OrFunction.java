/*
 * Evaluates a logical OR over a list of formulas and rebuilds its own source text from them.
 */
package com.evvelix.procalc.sheet.logical;

import com.evvelix.core.Formula;
import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class OrFunction implements ReferenceFormula {

    /**
     * May be null or hold null entries; evaluate and toString both allow for this.
     */
    private Formula[] arguments;

    public OrFunction(Formula[] arguments) {
        this.arguments = arguments;
    }

    @Override
    public CellValue evaluate() {

        // Starts at false, so a null or empty list, or one holding only skipped entries, yields
        // false.
        boolean orValue = false;
        Formula arg = null;

        if (this.arguments != null) {

            for (int a = 0; a < this.arguments.length; a++) {

                arg = this.arguments[a];
                if (arg == null) {

                    // No impact
                }
                else if (arg instanceof ReferenceFormula) {

                    // Only ReferenceFormula arguments are evaluated. Other Formula kinds are
                    // passed over, just like nulls.
                    CellValue cv = ((ReferenceFormula)arg).evaluate();
                    // The non-short-circuit | still evaluates every remaining argument after one
                    // has returned true.
                    orValue = (orValue | cv.asBoolean());
                }
            }
        }

        return new CellValue(orValue);
    }

    @Override
    public String toString() {

        StringBuffer sbf = new StringBuffer();
        sbf.append("OR(");

        if (this.arguments != null) {

            for (int a = 0; a < this.arguments.length; a++) {

                Formula arg = this.arguments[a];

                // A comma goes before every argument after the first, so a null entry renders as
                // an empty slot, as in OR(x,,y).
                if (a > 0) {
                    sbf.append(",");
                }

                if (arg != null) {
                    sbf.append(this.arguments[a].toString());
                }
            }
        }
        sbf.append(")");

        return sbf.toString();
    }

}
