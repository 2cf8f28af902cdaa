/*
 * Names the two defender kinds, bot defender and account defender.
 */
package com.evreren.mobile_sdk.doctor_app;

public enum DefenderType {
    BOT_DEFENDER, ACCOUNT_DEFENDER;
}
