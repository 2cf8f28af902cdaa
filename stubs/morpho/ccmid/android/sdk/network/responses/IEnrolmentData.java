// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network.responses):
// IEnrolmentData, the server's answer to an enrolment step, with its STATUS_ENROLLMENT values and
// the biometric template it carries.
package morpho.ccmid.android.sdk.network.responses;

public interface IEnrolmentData {

    enum STATUS_ENROLLMENT {
        ACCEPTED,
        REJECTED
    }

    STATUS_ENROLLMENT getStatusProcess();

    String getTemplate();

    void setTemplate(String template);
}
