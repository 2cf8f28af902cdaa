/*
 * Plain mutable holder of four public strings, key, label, timestamp and value, with no
 * validation.
 */
package com.cysanex.bank.common.save;

public class SaveRecord {

    public String key;

    public String label;

    public String timestamp;

    public String value;
}
