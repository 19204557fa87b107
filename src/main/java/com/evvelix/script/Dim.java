package com.evvelix.script;

import com.evvelix.formula.statement.Statement;

/**
 * DIM name[(n[, m])] AS type: sets the variable to its starting value, or gives the array its
 * size with every element at the starting value.
 */
class Dim implements Statement {

    private final Variable variable;
    private final Expression[] sizes;

    Dim(Variable variable, Expression[] sizes) {
        this.variable = variable;
        this.sizes = sizes;
    }

    @Override
    public void execute() {
        if (sizes == null) {
            // Without sizes this is a plain variable. With sizes the parser always made an
            // ArrayValue, so the cast holds.
            variable.reset();
        } else {
            int[] values = new int[sizes.length];
            for (int i = 0; i < values.length; i++) {
                // Sizes are evaluated each time DIM runs, so running it again resizes the array
                // and clears it.
                values[i] = sizes[i].evaluate().asInt();
            }
            ((ArrayValue) variable).dimension(values);
        }
    }
}
