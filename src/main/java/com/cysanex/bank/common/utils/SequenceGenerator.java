/*
 * Hands out increasing int ids from a static counter that starts at 0. One lock guards both the
 * lazy singleton creation and the counter.
 */
package com.cysanex.bank.common.utils;

public class SequenceGenerator {
    public static int counter;
    public static SequenceGenerator instance;
    public static final Object lock = new Object();

    public static SequenceGenerator getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SequenceGenerator();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the value and then increments it, so ids run 0, 1, 2 and so on. Past
     * Integer.MAX_VALUE the counter wraps to negative values.
     */
    public int nextId() {
        synchronized (lock) {
            return counter++;
        }
    }
}
