package com.evvelix.script.strings;

/**
 * The items of a list of choices, as texts.
 */
public interface ChoiceItems {

    /**
     * One text for each item, in list order.
     */
    String[] getChoices();
}
