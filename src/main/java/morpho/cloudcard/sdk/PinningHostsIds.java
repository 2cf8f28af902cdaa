package morpho.cloudcard.sdk;

/**
 * Resource id of the pinning hosts resource.
 */
public final class PinningHostsIds {
    /**
     * This is set in the static block, so it is not a compile-time constant and cannot be used as
     * a switch case label.
     */
    public static final int pinning_hosts;

    static {
        pinning_hosts = 0x7f03000a;
    }
}
