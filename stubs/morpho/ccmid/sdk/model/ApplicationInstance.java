// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.model): ApplicationInstance, the app instance (terminal) a transaction runs on, known by its id.
package morpho.ccmid.sdk.model;

public class ApplicationInstance {

    private final String id;

    public ApplicationInstance(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
