/*
 * Computes the constant per-period growth rate that carries a present value to a future value over
 * a number of periods. toString writes the expression back as RRI.
 */
package com.evvelix.procalc.sheet.financial;

import com.evvelix.common.formula.CellValue;
import com.evvelix.common.formula.ReferenceFormula;

public class EquivalentRateFunction implements ReferenceFormula {

    private ReferenceFormula periods;
    private ReferenceFormula presentValue;
    private ReferenceFormula futureValue;

    public EquivalentRateFunction(ReferenceFormula periods,
            ReferenceFormula presentValue,
            ReferenceFormula futureValue) {

        this.periods = periods;
        this.presentValue = presentValue;
        this.futureValue = futureValue;
    }

    @Override
    public CellValue evaluate() {

        CellValue pe = this.periods.evaluate();
        CellValue pv = this.presentValue.evaluate();
        CellValue fv = this.futureValue.evaluate();

        double pn = pe.asDouble();
        double vl = pv.asDouble();
        double fl = fv.asDouble();

        // Solves vl * (1 + r)^pn = fl for r: 2 periods from 100 to 121 give 1.21^0.5 - 1 = 0.1.
        // Nothing here throws. A zero present value or zero periods produce infinite or NaN
        // intermediates, and a negative ratio with a fractional exponent gives NaN.
        double rte = Math.pow((fl / vl), 1 / pn) - 1;

        return new CellValue(rte);
    }

    @Override
    public String toString() {

        StringBuffer sbf = new StringBuffer();
        sbf.append("RRI(");
        sbf.append(this.periods.toString());
        sbf.append(",");
        sbf.append(this.presentValue.toString());
        sbf.append(",");
        sbf.append(this.futureValue.toString());
        sbf.append(")");

        return sbf.toString();
    }

}
