package com.evvelix.core.data;

/**
 * A numeric array variable of a program; indexes start at 1.
 */
public interface ArrayVariable {

    /**
     * Each entry of index is one dimension, counted from 1.
     */
    double getValue(int[] index);

    void setValue(int[] index, double value);
}
