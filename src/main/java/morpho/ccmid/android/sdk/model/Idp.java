/*
 * Serializable holder for an identity provider URL, a cloudcard URL and a client id, exposed both
 * as public fields and through getters and setters.
 */
package morpho.ccmid.android.sdk.model;

import java.io.Serializable;

public class Idp implements Serializable {
    public String idpUrl = null;
    public String cloudcardUrl = null;
    public String clientId = null;

    /**
     * Arguments come in the order idpUrl, cloudcardUrl, clientId; null is accepted for each and
     * stays null.
     */
    public Idp(String idpUrl, String cloudcardUrl, String clientId) {
        this.idpUrl = idpUrl;
        this.clientId = clientId;
        this.cloudcardUrl = cloudcardUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCloudcardUrl() {
        return cloudcardUrl;
    }

    public String getIdpUrl() {
        return idpUrl;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCloudcardUrl(String cloudcardUrl) {
        this.cloudcardUrl = cloudcardUrl;
    }

    public void setIdpUrl(String idpUrl) {
        this.idpUrl = idpUrl;
    }
}
