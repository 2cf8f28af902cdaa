// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.model):
// Keyring, a keyring registered for this device, known by its id.
package morpho.ccmid.sdk.model;

public class Keyring {

    private final String id;

    public Keyring(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
