package com.evvelix.procalc;

import com.evvelix.function.CalcFunction;
import com.evvelix.function.Value;
import com.evvelix.function.alpha.AlphaFunction;
import com.evvelix.function.beta.BetaFunction;
import com.evvelix.function.delta.DeltaFunction;
import com.evvelix.function.eta.EtaFunction;
import com.evvelix.function.gamma.GammaFunction;
import com.evvelix.function.iota.IotaFunction;
import com.evvelix.function.kappa.KappaFunction;
import com.evvelix.function.phi.PhiFunction;
import com.evvelix.program.FunctionFilter;

/**
 * Selects functions that can be bound to a button.
 */
class ActivatableButtonFilter implements FunctionFilter {

    final ProCalcActivity activity;

    ActivatableButtonFilter(ProCalcActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(CalcFunction function) {
        if(!function.isEnabled()) return false;
        Value[] parameters = function.getArguments();
        // Exactly one argument is required; a null argument array is rejected rather than treated
        // as empty.
        if((parameters == null) || (parameters.length != 1)) return false;
        // Only these function kinds qualify; any other type is rejected even when enabled with one
        // argument.
        return (function instanceof KappaFunction) ||
               (function instanceof DeltaFunction) ||
               (function instanceof PhiFunction) ||
               (function instanceof EtaFunction) ||
               (function instanceof GammaFunction) ||
               (function instanceof IotaFunction) ||
               (function instanceof BetaFunction) ||
               (function instanceof AlphaFunction);
    }

}
