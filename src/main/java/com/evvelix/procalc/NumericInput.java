/*
 * Collects a number key by key for a calculator display. Digits go into a mantissa buffer, or into
 * an exponent buffer once exponent mode is switched on, and the two signs are kept as flags beside
 * them. Each edit prints the current display text to standard output through show, and
 * getMantissa, getExponent and getValue rebuild text from the same buffers and flags on demand.
 * The radix decides which keys are accepted and how getValue parses the result. clear resets
 * everything except the radix, and setClearOnEntry makes the next digit or exponent switch start a
 * fresh number.
 */
package com.evvelix.procalc;

public class NumericInput {

    /**
     * Holds the digits as typed, without a sign. In decimal it may hold one '.', and in
     * hexadecimal the letters are stored upper case.
     */
    private StringBuffer mantissa = new StringBuffer();
    private StringBuffer exponent = new StringBuffer();

    private boolean exponentMode = false;
    private boolean exponentNegative = false;
    private boolean negative = false;
    /**
     * When set, the next enterDigit or setExponentMode call clears the entry before applying
     * itself, and clear turns the flag off again.
     */
    private boolean clearOnEntry = false;
    /**
     * Set by a digit key or an exponent switch since the last clear. toggleSign and backspace do
     * not set it, so a sign change alone still leaves getValue returning NaN.
     */
    private boolean dirty = false;

    private Radix radix;

    NumericInput() {
        this(Radix.DECIMAL);
    }

    NumericInput(Radix radix) {
        this.radix = radix;
        clear();
    }

    /**
     * An empty mantissa shows as 1 in exponent mode, so a bare exponent reads as a power of ten,
     * and as 0 otherwise. A leading '.' gets a 0 in front. For mantissa ".5" with the sign flag
     * set and exponent "12" with its sign flag set, it prints "-0.5E-12".
     */
    private void show() {
        StringBuffer out = new StringBuffer();

        if (mantissa.length() > 0) {
            if (negative) {
                out.append("-");
            }
            if (mantissa.charAt(0) == '.') {
                out.append("0");
            }
            out.append(mantissa);
        } else {
            if (exponentMode) {
                out.append("1");
            } else {
                out.append("0");
            }
        }
        if (exponentMode) {
            out.append("E");
            if (exponentNegative) {
                out.append("-");
            } else {
                out.append("+");
            }
            if (exponent.length() > 0) {
                out.append(exponent);
            } else {
                out.append("0");
            }
        }

        System.out.printf("NumericInput.show> %s\n", out.toString());
    }

    /**
     * Applies this input's sign to another value. In decimal rhs is read as a double and in other
     * radices as a long, and a null rhs gives NaN.
     */
    CalcValue signedCopy(CalcValue rhs) {

        if (rhs != null) {
            if (radix == Radix.DECIMAL) {
                if (negative) {
                    return new CalcValue(-rhs.getDouble());
                }
                return new CalcValue(rhs.getDouble());
            } else {
                if (negative) {
                    return new CalcValue(-rhs.getLong());
                }
                return new CalcValue(rhs.getLong());
            }
        }

        return new CalcValue(Double.NaN);
    }

    void clear() {
        mantissa.setLength(0);
        exponent.setLength(0);
        exponentMode = false;
        exponentNegative = false;
        negative = false;
        clearOnEntry = false;
        dirty = false;
    }

    /**
     * Characters not valid for the radix are dropped silently, yet dirty is still set below.
     * Binary, octal and hexadecimal ignore exponent mode and '.', and append only to the mantissa.
     */
    void enterDigit(char digit) {
        System.out.printf("enterDigit> digit='%c'\n", digit);
        if (clearOnEntry) {
            clear();
        }

        switch (radix) {
            case BINARY:
                if ("01".indexOf(digit) != -1) {
                    mantissa.append(digit);
                }
                break;
            case OCTAL:
                if ("01234567".indexOf(digit) != -1) {
                    mantissa.append(digit);
                }
                break;
            case DECIMAL:
                if ("0123456789".indexOf(digit) != -1) {
                    if (exponentMode) {
                        // The exponent stops taking digits after three, and further digits are
                        // ignored rather than replacing earlier ones.
                        if (exponent.length() < 3) {
                            exponent.append(digit);
                        }
                    } else {
                        // Leading zeros are dropped, so typing 0, 0, 7 stores "7". Once the
                        // mantissa holds anything, including a '.', a zero is kept, so typing '.'
                        // then '0' stores ".0".
                        if (digit == '0') {
                            if (mantissa.length() > 0) {
                                mantissa.append(digit);
                            }
                        } else {
                            mantissa.append(digit);
                        }
                    }
                } else if (digit == '.' && mantissa.indexOf(".") == -1) {
                    mantissa.append(digit);
                }
                break;
            case HEXADECIMAL:
                char h = Character.toUpperCase(digit);
                if ("0123456789ABCDEF".indexOf(h) != -1) {
                    mantissa.append(h);
                }
                break;
        }

        dirty = true;
        show();
    }

    /**
     * Only the radix changes, and the digits already in the buffers stay. getValue then parses
     * them under the new radix, so a digit that radix rejects, or a '.', gives an Error value.
     */
    void setRadix(Radix radix) {
        this.radix = radix;
    }

    void setClearOnEntry(boolean mode) {
        clearOnEntry = mode;
    }

    void setExponentMode(boolean mode) {
        if (clearOnEntry) {
            clear();
        }
        exponentMode = mode;
        dirty = true;
        show();
    }

    boolean hasValue() {
        return dirty;
    }

    String getMantissa() {
        String text;

        if (dirty) {
            StringBuffer out = new StringBuffer();

            if (mantissa.length() > 0) {
                if (negative) {
                    out.append("-");
                }
                if (mantissa.charAt(0) == '.') {
                    out.append("0");
                }
                out.append(mantissa);
            } else {
                if (exponentMode) {
                    out.append("1");
                } else {
                    out.append("0");
                }
            }
            text = out.toString();
        } else {
            // With no entry since the last clear, only "1" or "0" is returned, and the sign flag
            // is ignored even if toggleSign was used.
            text = exponentMode ? "1" : "0";
        }

        return text;
    }

    /**
     * Returns null outside exponent mode. Otherwise the sign always comes first, and an empty
     * exponent reads "+0" or "-0".
     */
    String getExponent() {
        String text = null;

        if (exponentMode) {
            StringBuffer out = new StringBuffer();

            if (exponentNegative) {
                out.append("-");
            } else {
                out.append("+");
            }

            if (exponent.length() > 0) {
                out.append(exponent);
            } else {
                out.append("0");
            }
            text = out.toString();
        }

        return text;
    }

    /**
     * Returns NaN when nothing was entered; decimal parse failure gives NaN, while a failure in
     * other radices, such as too many digits, gives an "Error" value.
     */
    CalcValue getValue() {
        // Decimal builds the same text that show prints and hands it to Double.parseDouble.
        // Mantissa "12" with exponent "3" and the exponent sign flag set parses as "12E-3" =
        // 0.012.
        CalcValue value;

        if (dirty) {
            switch (radix) {
                case DECIMAL: {
                    StringBuffer out = new StringBuffer();

                    if (mantissa.length() > 0) {
                        if (negative) {
                            out.append("-");
                        }
                        if (mantissa.charAt(0) == '.') {
                            out.append("0");
                        }
                        out.append(mantissa);
                    } else {
                        if (exponentMode) {
                            out.append("1");
                        } else {
                            out.append("0");
                        }
                    }

                    if (exponentMode) {
                        out.append("E");
                        if (exponentNegative) {
                            out.append("-");
                        } else {
                            out.append("+");
                        }

                        if (exponent.length() > 0) {
                            out.append(exponent);
                        } else {
                            out.append("0");
                        }
                    }
                    try {
                        double n = Double.parseDouble(out.toString());
                        value = new CalcValue(n);
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        value = new CalcValue(Double.NaN);
                    }
                }
                break;
                // Non-decimal radices parse the unsigned digits and negate afterwards, and the
                // exponent is never read. Hexadecimal "FF" with the sign flag set gives -255, and
                // an empty mantissa in exponent mode parses as "1".
                case BINARY: {
                    StringBuffer out = new StringBuffer();

                    if (mantissa.length() > 0) {
                        if (mantissa.charAt(0) == '.') {
                            out.append("0");
                        }
                        out.append(mantissa);
                    } else {
                        if (exponentMode) {
                            out.append("1");
                        } else {
                            out.append("0");
                        }
                    }

                    long n;
                    try {
                        n = NumberUtil.parseRadix(out.toString(), 2);
                        if (negative) {
                            n = -n;
                        }
                    } catch (NumberFormatException nfe) {
                        // value is assigned before the break leaves the switch, so the Error value
                        // is returned and the assignment after the catch is skipped.
                        value = new CalcValue("Error");
                        break;
                    }
                    value = new CalcValue(n);
                }
                break;
                case OCTAL: {
                    StringBuffer out = new StringBuffer();

                    if (mantissa.length() > 0) {
                        if (mantissa.charAt(0) == '.') {
                            out.append("0");
                        }
                        out.append(mantissa);
                    } else {
                        if (exponentMode) {
                            out.append("1");
                        } else {
                            out.append("0");
                        }
                    }

                    long n;
                    try {
                        n = NumberUtil.parseRadix(out.toString(), 8);
                        if (negative) {
                            n = -n;
                        }
                    } catch (NumberFormatException nfe) {
                        value = new CalcValue("Error");
                        break;
                    }
                    value = new CalcValue(n);
                }
                break;
                case HEXADECIMAL: {
                    StringBuffer out = new StringBuffer();

                    if (mantissa.length() > 0) {
                        if (mantissa.charAt(0) == '.') {
                            out.append("0");
                        }
                        out.append(mantissa);
                    } else {
                        if (exponentMode) {
                            out.append("1");
                        } else {
                            out.append("0");
                        }
                    }

                    long n;
                    try {
                        n = NumberUtil.parseRadix(out.toString(), 16);
                        if (negative) {
                            n = -n;
                        }
                    } catch (NumberFormatException nfe) {
                        value = new CalcValue("Error");
                        break;
                    }
                    value = new CalcValue(n);
                }
                break;
                default:
                    // Any radix not handled above yields null rather than NaN.
                    value = null;
                    break;
            }
        } else {
            value = new CalcValue(Double.NaN);
        }

        return value;
    }

    /**
     * Flips the exponent sign in exponent mode and the number's sign otherwise. Neither
     * clearOnEntry nor dirty is touched.
     */
    void toggleSign() {
        if (exponentMode) {
            exponentNegative = !exponentNegative;
        } else {
            negative = !negative;
        }
        show();
    }

    /**
     * Removes the last character of whichever buffer is active. Backspacing an empty exponent does
     * nothing and does not leave exponent mode.
     */
    void backspace() {
        if (exponentMode) {
            int length = exponent.length();
            if (length > 0) {
                exponent.setLength(length - 1);
            }
        } else {
            int length = mantissa.length();
            if (length > 0) {
                mantissa.setLength(length - 1);
            }
        }
        show();
    }
}
