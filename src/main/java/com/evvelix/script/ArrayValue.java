/*
 * Stores the elements row by row in one flat CellValue array, and offset() turns a 1-based index
 * into a position in that array, checking each index against its size on every access. Each value
 * is converted to the array's type on the way in, by dimension() and by set(). Until dimension()
 * has run, sizes is null, so any element access fails with IndexOutOfBounds.
 */
package com.evvelix.script;

import com.evvelix.common.formula.CellValue;
import com.evvelix.core.FormulaException;
import com.evvelix.core.ErrorType;
import com.evvelix.core.data.ArrayVariable;
import com.evvelix.formula.list.ListFormula;
import com.evvelix.script.strings.ChoiceItems;

/**
 * An array variable of one or two dimensions, indexed from 1; DIM sets its size. Passed whole to
 * a command it is a numeric array (PLOTGRAPH, GRAPHX) or a list of choices (SELECT).
 */
public class ArrayValue extends Variable implements ArrayVariable, ListFormula, ChoiceItems {

    final int dimensions;
    private int[] sizes;
    private CellValue[] values;

    public ArrayValue(String name, Type type, int dimensions) {
        super(name, type);
        this.dimensions = dimensions;
    }

    /**
     * A negative size counts as zero and gives no elements, while sizes {3, 2} give 6. Every
     * element starts as the same converted empty value, and a second DIM replaces all the old
     * values.
     */
    void dimension(int[] sizes) {
        int count = 1;
        for (int size : sizes) {
            count *= Math.max(size, 0);
        }
        values = new CellValue[count];
        CellValue start = getType().convert(new CellValue());
        java.util.Arrays.fill(values, start);
        this.sizes = sizes;
    }

    public CellValue get(int[] index) {
        return values[offset(index)];
    }

    public void set(int[] index, CellValue value) {
        values[offset(index)] = getType().convert(value);
    }

    /**
     * Row-major order: with sizes {3, 2}, index (2, 1) gives 0*3 + 1 = 1, then 1*2 + 0 = 2. The
     * error names the first index that is out of range.
     */
    private int offset(int[] index) {
        int offset = 0;
        for (int i = 0; i < index.length; i++) {
            if (sizes == null || index[i] < 1 || index[i] > sizes[i]) {
                throw new FormulaException(null, 0, ErrorType.IndexOutOfBounds, this + "(" + index[i] + ")");
            }
            offset = offset * sizes[i] + index[i] - 1;
        }
        return offset;
    }

    @Override
    public double getValue(int[] index) {
        return get(index).asDouble();
    }

    @Override
    public void setValue(int[] index, double value) {
        set(index, new CellValue(value));
    }

    @Override
    public Object getItems() {
        return this;
    }

    /**
     * An array has no chosen text of its own; setting one changes nothing.
     */
    @Override
    public void setText(String text) {
    }

    @Override
    public String[] getChoices() {
        String[] choices = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            choices[i] = values[i].asString();
        }
        return choices;
    }

    /**
     * Keeps references to the current arrays, so restore() undoes a later DIM, which replaces both
     * of them.
     */
    @Override
    Object save() {
        return new Object[] { sizes, values };
    }

    @Override
    void restore(Object saved) {
        sizes = (int[]) ((Object[]) saved)[0];
        values = (CellValue[]) ((Object[]) saved)[1];
    }
}
