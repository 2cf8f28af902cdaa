/*
 * Three execution states, each holding a fixed int code from 1 to 3.
 */
package com.zentatix.lib;

public enum ExecutionStatus {
    WAITING(1),
    EXECUTING(2),
    OFFLINE(3);
    private final int value;

    ExecutionStatus(int value) {
        this.value = value;
    }
}
