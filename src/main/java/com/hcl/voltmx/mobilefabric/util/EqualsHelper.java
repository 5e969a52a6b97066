package com.hcl.voltmx.mobilefabric.util;

import java.util.Arrays;
import java.util.Objects;

/**
 * Helpers for writing equals and hashCode field by field.
 */
public final class EqualsHelper {

    /**
     * Settles the checks that do not depend on fields.
     *
     * @param self  the object whose equals is running
     * @param other the object compared with it
     * @return TRUE for the same object, FALSE for null or another class, null when the fields must decide
     */
    public static Boolean preCheckEquals(Object self, Object other) {
        // Identity also settles the case where both arguments are the same object.
        if (self == other) {
            return Boolean.TRUE;
        }
        // An exact class match rather than instanceof, so a subclass instance never equals a
        // parent instance and equals stays symmetric.
        if (other == null || self.getClass() != other.getClass()) {
            return Boolean.FALSE;
        }
        // Null means undecided. Callers must test for null before unboxing, which would throw
        // NullPointerException.
        return null;
    }

    /**
     * @param soFar the outcome of the fields compared before
     * @param a     a field of one object
     * @param b     the same field of the other object
     * @return true when all fields so far are equal and a equals b (two nulls are equal)
     */
    public static boolean checkEquals(boolean soFar, Object a, Object b) {
        // Once soFar is false, later fields are not compared.
        return soFar && Objects.equals(a, b);
    }

    /**
     * @param values the fields that equals compares
     * @return a hash code built from the given fields
     */
    public static int buildHashCode(Object... values) {
        // Pass the same fields in the same order as equals. Null counts as 0: buildHashCode("a",
        // null) = 31 * (31 + 97) + 0 = 3968.
        return Arrays.hashCode(values);
    }

    private EqualsHelper() {
    }
}
