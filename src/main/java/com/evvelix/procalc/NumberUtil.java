/*
 * Converts numbers to and from text. parseRadix turns a string of binary, octal or hexadecimal
 * digits into a long, and formatFraction writes a double as a whole number, a fraction or a mixed
 * number such as "2 3/4". Both methods are static and keep no state.
 */
package com.evvelix.procalc;

public class NumberUtil {

    /**
     * Expects non-null text, and an empty string returns 0. There is no handling of a sign or
     * prefix, so a '-' or 'x' fails as an invalid character.
     */
    public static long parseRadix(String text, int radix) {
        long value = 0;

        int maxDigits;

        int length = text.length();
        // The digit limit is 64 bits divided by the bits per digit, rounded up for octal: 64/1 =
        // 64, 64/3 ≈ 21.3 → 22, and 64/4 = 16.
        switch (radix) {
            case 2:
                maxDigits = 64;
                break;
            case 8:
                maxDigits = 22;
                break;
            case 16:
                maxDigits = 16;
                break;
            default:
                throw new NumberFormatException("Radix " + radix + " isn't supported");
        }

        if (length > maxDigits) {
            throw new NumberFormatException("Too many digits in number");
        }

        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);

            int digit;
            // Any character outside 0-9 and A-F, in either case, gets the value radix so that the
            // check below rejects it. The same check rejects digits that are only valid in a
            // higher radix, such as '8' in octal.
            switch (c) {
                case '0':
                    digit = 0;
                    break;
                case '1':
                    digit = 1;
                    break;
                case '2':
                    digit = 2;
                    break;
                case '3':
                    digit = 3;
                    break;
                case '4':
                    digit = 4;
                    break;
                case '5':
                    digit = 5;
                    break;
                case '6':
                    digit = 6;
                    break;
                case '7':
                    digit = 7;
                    break;
                case '8':
                    digit = 8;
                    break;
                case '9':
                    digit = 9;
                    break;
                case 'A':
                case 'a':
                    digit = 10;
                    break;
                case 'B':
                case 'b':
                    digit = 11;
                    break;
                case 'C':
                case 'c':
                    digit = 12;
                    break;
                case 'D':
                case 'd':
                    digit = 13;
                    break;
                case 'E':
                case 'e':
                    digit = 14;
                    break;
                case 'F':
                case 'f':
                    digit = 15;
                    break;
                default:
                    digit = radix;
                    break;
            }

            if (digit >= radix) {
                throw new NumberFormatException("Invalid character " + c + " in number (radix " + radix + ")");
            }

            // Shifting by the bits per digit multiplies by the radix, and the OR places the digit
            // in the cleared low bits. For "1F" in radix 16, 0 becomes 1, then 1<<4 = 16 and 16|15
            // = 31.
            value <<= radix == 16 ? 4 : radix == 8 ? 3 : 1;
            value |= digit;
        }

        return value;
    }

    /**
     * Returns the closest fraction whose denominator does not exceed a limit set by decimalPlaces:
     * 10^decimalPlaces for 0 to 6, and 1000 for any other value. The loop tries every denominator,
     * so a limit of a million means a million iterations.
     */
    public static String formatFraction(double value, int decimalPlaces)
    {
        StringBuilder sb = new StringBuilder();

        int denominatorLimit;
        switch (decimalPlaces)
        {
            case 0:
                denominatorLimit = 1;
                break;
            case 1:
                denominatorLimit = 10;
                break;
            case 2:
                denominatorLimit = 100;
                break;
            case 3:
                denominatorLimit = 1000;
                break;
            case 4:
                denominatorLimit = 10000;
                break;
            case 5:
                denominatorLimit = 100000;
                break;
            case 6:
                denominatorLimit = 1000000;
                break;
            default:
                denominatorLimit = 1000;
                break;
        }

        // The sign is written once and the rest of the method works on the magnitude, so -2.75
        // comes out as "-2 3/4" rather than a negative whole part with a positive fraction.
        if (value < 0)
        {
            sb.append('-');
            value = -value;
        }

        long numerator;
        long denominator = 1;

        long integral = (long) value;
        double fraction = value - integral;
        // Starting from the error of denominator 1 means a fraction is only used when it is
        // strictly closer than the nearest whole number.
        double smallestError = Math.abs(fraction - Math.round(fraction));

        for (int i = 2; i <= denominatorLimit; i++)
        {
            numerator = Math.round((double) i * fraction);
            double error = Math.abs(fraction - (double) numerator / (double) i);
            // Strict less-than keeps the first, smallest denominator on a tie. For 2.75 with two
            // places, the starting error is 0.25 and denominator 2 only ties it. Denominator 3
            // gives 0.083, 4 gives 0, and nothing later beats it, so the result is "2 3/4".
            if (error < smallestError)
            {
                smallestError = error;
                denominator = i;
            }
        }

        if (denominator > 1)
        {
            if (integral != 0)
            {
                sb.append(integral).append(' ');
            }

            // The numerator is recomputed because the loop variable holds the value for the last
            // denominator tried, not the chosen one. Since the chosen fraction is strictly closer
            // than the nearest whole number, the numerator lies strictly between 0 and the
            // denominator.
            numerator = Math.round(fraction * (double) denominator);
            sb.append(numerator).append('/').append(denominator);
        }
        else
        {
            // When no fraction beat a whole number, the value is simply rounded: 2.9 with zero
            // places gives 3, and 0.25 with zero places gives 0.
            sb.append(integral + Math.round(fraction));
        }

        return sb.toString();
    }
}
