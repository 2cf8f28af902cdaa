/*
 * Face-module mock whose constructor creates an EnrolmentData and sets its template to a fixed
 * string, so each instance holds its own copy of that data.
 */
package morpho.ccmid.android.sdk.network.modules.face;

import morpho.ccmid.android.sdk.network.responses.EnrolmentData;
import morpho.ccmid.android.sdk.network.responses.IEnrolmentData;

public class EnromlmentMockupSingelton {
    public IEnrolmentData enrolmentData = null;

     public EnromlmentMockupSingelton(){
        enrolmentData = new EnrolmentData();
        enrolmentData.setTemplate("ABC123456");
    }
}
