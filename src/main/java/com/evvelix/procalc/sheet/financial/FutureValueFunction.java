/*
 * Computes the future value of a starting balance plus a fixed payment per period by compounding
 * one period at a time. The type argument decides whether each payment is added before or after
 * that period's interest. Payment and present value are both added with their signs as given.
 */
package com.evvelix.procalc.sheet.financial;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class FutureValueFunction implements ReferenceFormula {

    private ReferenceFormula rate;
    private ReferenceFormula periods;
    private ReferenceFormula payment;
    private ReferenceFormula presentValue;
    private ReferenceFormula type;

    public FutureValueFunction(ReferenceFormula rate, ReferenceFormula periods,
            ReferenceFormula payment, ReferenceFormula presentValue,
            ReferenceFormula type) {

        this.rate = rate;
        this.periods = periods;
        this.payment = payment;
        this.presentValue = presentValue;
        this.type = type;
    }

    @Override
    public CellValue evaluate() {

        CellValue rt = this.rate.evaluate();
        CellValue pe = this.periods.evaluate();
        CellValue py = this.payment.evaluate();
        CellValue pv = this.presentValue.evaluate();
        CellValue pt = this.type.evaluate();

        double rn = rt.asDouble();
        double pn = pe.asDouble();
        double ym = py.asDouble();
        double vl = pv.asDouble();
        double tn = pt.asDouble();

        // Only a type of exactly 0 takes end-of-period payments. Any other value, such as 1 or -1,
        // takes the start-of-period branch.
        if (tn == 0) { // Pay at end of period

            // The int counter is compared with the double period count, so a fractional count
            // rounds up: 2.5 periods run three passes. Zero or negative periods return the present
            // value unchanged.
            for (int m = 0; m < pn; m++) {

                // With rate 0.1, 2 periods, payment 100 and present value 0, the balance is 100
                // after the first pass, then 110 + 100 = 210.
                vl = (vl * ( 1.0 + rn )) + ym;
            }
        }
        else { // Pay at start of period

            for (int m = 0; m < pn; m++) {

                // With the same inputs and the payment made first: (0 + 100) * 1.1 = 110, then
                // (110 + 100) * 1.1 = 231.
                vl = (vl + ym) * ( 1.0 + rn );
            }
        }

        return new CellValue(vl);
    }

    @Override
    public String toString() {

        StringBuffer sbf = new StringBuffer();
        sbf.append("FV(");
        sbf.append(this.rate.toString());
        sbf.append(",");
        sbf.append(this.periods.toString());
        sbf.append(",");
        sbf.append(this.payment.toString());
        sbf.append(",");
        sbf.append(this.presentValue.toString());
        sbf.append(",");
        sbf.append(this.type.toString());
        sbf.append(")");

        return sbf.toString();
    }

}
