package app.math;

import app.memoize.Preconditions;

abstract class DoubleBits {
    // Significand bits; normal values get the implicit leading bit, subnormals are shifted left by one.
    static long mantissaBits(double value) {
        // Rejects NaN and infinities. Subnormals and zero pass the check.
        Preconditions.checkArgument(isFinite(value), "not a normal value");
        int exponent = Math.getExponent(value);
        // Keeps the low 52 significand bits.
        long doubleToRawLongBits = Double.doubleToRawLongBits(value) & 4503599627370495L;

        // 1.0 gives 1L << 52. A subnormal gets exponent -1023 and is shifted left instead.
        return exponent == -1023 ? doubleToRawLongBits << 1 : doubleToRawLongBits | 4503599627370496L;
    }

    static boolean isFinite(double value) {
        // Math.getExponent returns 1024 for NaN and infinity.
        return Math.getExponent(value) <= 1023;
    }
}
