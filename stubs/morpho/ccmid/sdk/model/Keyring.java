// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.model):
// Keyring, a keyring registered for this device, known by its id, with its policy.
package morpho.ccmid.sdk.model;

public class Keyring {

    private final String id;
    private final KeyringPolicy policy;

    public Keyring(String id) {
        this(id, new KeyringPolicy(null));
    }

    public Keyring(String id, KeyringPolicy policy) {
        this.id = id;
        this.policy = policy;
    }

    public String getId() {
        return id;
    }

    public KeyringPolicy getPolicy() {
        return policy;
    }
}
