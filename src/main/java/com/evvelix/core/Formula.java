package com.evvelix.core;

/**
 * A node of an expression: an argument of a program command or a spreadsheet formula. Its
 * toString() gives the expression's text.
 */
public interface Formula {
}
