package com.evvelix.procalc;

/**
 * An operator's name paired with its precedence level.
 */
public class Operator {

    /**
     * Both fields are fixed after construction since there are no setters.
     */
    private String name;
    private int precedence;

    /**
     * Create a new operator with the specified name and precedence level.
     *
     * @param name the name
     * @param precedence the precedence level
     */
    public Operator(String name, int precedence) {
        // Neither value is checked. A null name prints as "null(3)" in toString, and any int,
        // including a negative one, is accepted as precedence.
        this.name = name;
        this.precedence = precedence;
    }


    /**
     * Get the precedence level.
     *
     * @return the precedence level
     */
    public int getPrecedence() {
        return precedence;
    }


    /**
     * Get the name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }


    /**
     * Get a textual representation of this operator.
     *
     * @return a textual representation of this operator
     */
    @Override
    public String toString() {
        // Formats as name then precedence in brackets, for example "cos(3)".
        return String.format("%s(%d)", name, precedence);
    }


}
