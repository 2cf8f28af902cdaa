/*
 * Names the two doctor check kinds, native and web view.
 */
package com.evreren.mobile_sdk.doctor_app;

public enum CheckType {
    NATIVE, WEB_VIEW;
}
