/*
 * Converts angles between the calculator's angle modes and radians, and computes factorials. Whole
 * numbers up to 20 get an exact long product; other inputs use a logarithmic approximation.
 */
package com.evvelix.procalc;

public class FunctionMath {

    /**
     * Divides by degrees or grads per radian, so 180 in DEG gives pi. Any mode not matched returns
     * 0.
     */
    static double toRadians(AngleMode angleMode, final double theta) {
        double result=0;
        switch (angleMode) {
            case DEG:
                result = theta / (180 / Math.PI);
                break;
            case RAD:
                result = theta;
                break;
            case GRAD:
                result = theta / (200 / Math.PI);
                break;
        }
        return result;
    }
    /**
     * Multiplies by degrees or grads per radian, so pi in DEG gives 180. Any unmatched mode
     * returns 0.
     */
    static double fromRadians(AngleMode angleMode, final double theta) {
        double result=0;
        switch (angleMode) {
            case DEG:
                result = theta * (180 / Math.PI);
                break;
            case RAD:
                result = theta;
                break;
            case GRAD:
                result = theta * (200 / Math.PI);
                break;
        }
        return result;
    }
    static double factorial(final double x) {
        double answer;
        // The negated test also sends NaN to this branch, which a plain x < 0 would not.
        if (!(x >= 0.0)) {
            answer = Double.NaN;
        } else {
            int n = (int) x;
            // Fractional inputs such as 2.5 take the approximation, because factorialLong needs a
            // whole number.
            if ((double) n != x) {
                answer = gammaApprox(x);
            } else if (x <= 20.0) {
                answer = factorialLong(n);
            } else {
                answer = gammaApprox(x);
            }
        }
        return answer;
    }
    private static long factorialLong(int n) {
        long f = 1;
        while (n > 1) {
            f *= n;
            --n;
        }
        return f;
    }
    // Stirling-type approximation of x!, computed via its base-10 logarithm to avoid overflow.
    private static double gammaApprox(final double x) {
        // Here z = 2x + 1. The log10 result l is split into an integer part s and a mantissa t in
        // [1, 10), so huge results are rebuilt from a power of ten. For example, x = 3 gives z =
        // 7, l ≈ 0.778 and about 6.
        double z = x + x + 1;
        double t = z;
        double s = 0.0;
        // Through factorial, x is always positive here, so z > 1. If the guard were skipped, z
        // itself would be returned.
        if (z > 1.0) {
            double l = (Math.log(2.0 * Math.PI) + Math.log(z / 2) * z - z - (1 - 7 / (30 * z * z)) / (6 * z)) / 2 / Math.log(10);
            s = Math.floor(l);
            t = Math.pow(10, l - s);
        }
        return Math.pow(10, s) * t;
    }
}
