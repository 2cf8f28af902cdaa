/*
 * Defines one detection step: collect gathers data for a PXSession under a DetectionPolicy, and
 * getResult then reports the outcome as a DetectionResult.
 */
package com.evreren.mobile_sdk.detections;

import com.evreren.mobile_sdk.detections.device.DetectionPolicy;
import com.evreren.mobile_sdk.session.PXSession;

public interface Detector {
    Object collect(PXSession session, DetectionPolicy policy);
    DetectionResult getResult();
}
