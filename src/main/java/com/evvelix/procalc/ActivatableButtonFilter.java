/*
 * Filter that lets through only enabled user functions that take exactly one parameter and belong
 * to one of eight typed function classes.
 */
package com.evvelix.procalc;

import com.evvelix.compiler.FunctionFilter;
import com.evvelix.script.UserFunction;
import com.evvelix.script.Value;
import com.evvelix.script.booleans.BooleanFunction;
import com.evvelix.script.bytes.ByteFunction;
import com.evvelix.script.cell.CellFunction;
import com.evvelix.script.doubles.DoubleFunction;
import com.evvelix.script.floats.FloatFunction;
import com.evvelix.script.ints.IntFunction;
import com.evvelix.script.longs.LongFunction;
import com.evvelix.script.shorts.ShortFunction;

class ActivatableButtonFilter implements FunctionFilter {

    final ProCalcActivity activity;

    ActivatableButtonFilter(ProCalcActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(UserFunction function) {
        if(!function.isEnabled()) return false;
        Value[] parameters = function.getParameterTypes();
        // The null test comes first, so a function with no parameter types is rejected rather than
        // failing on length; two or more parameters also reject it.
        if((parameters == null) || (parameters.length != 1)) return false;
        // The check is on the function's own class, not on its parameter's Value, so an enabled
        // one-parameter CellFunction passes.
        return (function instanceof DoubleFunction) ||
               (function instanceof FloatFunction) ||
               (function instanceof LongFunction) ||
               (function instanceof IntFunction) ||
               (function instanceof ShortFunction) ||
               (function instanceof ByteFunction) ||
               (function instanceof BooleanFunction) ||
               (function instanceof CellFunction);
    }

}
