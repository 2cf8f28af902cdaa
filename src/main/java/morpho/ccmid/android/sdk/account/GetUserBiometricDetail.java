/*
 * Mutable holder for one user's biometric record: a template, a photo and an algorithm version,
 * all strings. The constructor sets all three, and they can be changed later through setters or
 * the public fields directly.
 */
package morpho.ccmid.android.sdk.account;

public class GetUserBiometricDetail {

    public String template;
    public String photo;
    public String biometricAlgorithmVersion;

    /**
     * The argument order is template, photo, version, which differs from the order the fields are
     * assigned.
     */
    public GetUserBiometricDetail(String template, String photo, String biometricAlgorithmVersion) {
        this.photo = photo;
        this.template = template;
        this.biometricAlgorithmVersion = biometricAlgorithmVersion;
    }

    public String getBiometricAlgorithmVersion() {
        return biometricAlgorithmVersion;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTemplate() {
        return template;
    }

    public void setBiometricAlgorithmVersion(String biometricAlgorithmVersion) {
        this.biometricAlgorithmVersion = biometricAlgorithmVersion;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
