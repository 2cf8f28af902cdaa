/*
 * Finger-module counterpart of the face mock: each construction builds a new EnrolmentData whose
 * template is the same fixed string, reached through the public enrolmentData field.
 */
package morpho.ccmid.android.sdk.network.modules.finger;

import morpho.ccmid.android.sdk.network.responses.EnrolmentData;
import morpho.ccmid.android.sdk.network.responses.IEnrolmentData;

/** Mock enrolment data holding a fixed template.
 */
public class EnrolmentMockupSingleton {
    public IEnrolmentData enrolmentData = null;

    public EnrolmentMockupSingleton(){
        enrolmentData = new EnrolmentData();
        enrolmentData.setTemplate("ABC123456");
    }
}
