/*
 * Parses a bound expression and tests inclusive membership: "5" gives lower and upper bound 5, and
 * "3-7" gives 3 to 7, so contains(3) and contains(7) are both true.
 */
package com.miretia.sealplatform.bean;

public class Range {

    private int upperBound;
    private int lowerBound;

    private static String separator = "-";

    public Range(String expression) {
        if (!expression.contains(separator)) {
            this.upperBound = this.lowerBound = Integer.parseInt(expression);
        } else {
            // split treats "-" as a regex and drops trailing empty parts, so "3-" yields one
            // element and is rejected; "-5" yields an empty first part, and parseInt then throws
            // NumberFormatException.
            String[] pair = expression.split(separator);
            if (pair.length < 2) {
                throw new IllegalArgumentException("invalid param " + expression);
            }

            // The order of the two numbers is not checked; "7-3" gives a range for which contains
            // is false for every value.
            this.lowerBound = Integer.parseInt(pair[0]);
            this.upperBound = Integer.parseInt(pair[1]);
        }
    }

    public boolean contains(int value) {
        return value >= this.lowerBound && value <= this.upperBound;
    }

    public int getUpperBound() {
        return upperBound;
    }

    public int getLowerBound() {
        return lowerBound;
    }
}
