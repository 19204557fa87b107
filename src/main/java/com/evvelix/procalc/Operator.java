package com.evvelix.procalc;

/**
 * A name paired with a count.
 */
public class NamedCount {

    /**
     * Both fields are fixed after construction since there are no setters.
     */
    private String name;
    private int count;

    /**
     * Create a new named count with the specified name and count.
     *
     * @param name the name
     * @param count the count
     */
    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }


    /**
     * Get the count.
     *
     * @return the count
     */
    public int getCount() {
        return count;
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
     * Get a textual representation of this count.
     *
     * @return a textual representation of this count
     */
    @Override
    public String toString() {
        // Formats as name then count in brackets, for example "cos(3)".
        return String.format("%s(%d)", name, count);
    }


}
