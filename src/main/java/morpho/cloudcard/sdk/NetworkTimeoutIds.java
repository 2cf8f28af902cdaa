/*
 * Holds the ids of the default connect, read and write network timeouts as blank finals set once
 * in the static block, so callers read them at run time rather than inlining them.
 */
package morpho.cloudcard.sdk;

/**
 * Resource ids of the default network timeouts.
 */
public final class NetworkTimeoutIds {
    public static final int NETWORK_TIMEOUT_CONNECT_SEC_DEFAULT;
    public static final int NETWORK_TIMEOUT_READ_SEC_DEFAULT;
    public static final int NETWORK_TIMEOUT_WRITE_SEC_DEFAULT;

    static {
        NETWORK_TIMEOUT_CONNECT_SEC_DEFAULT = 0x7f0b0000;
        NETWORK_TIMEOUT_READ_SEC_DEFAULT = 0x7f0b0001;
        NETWORK_TIMEOUT_WRITE_SEC_DEFAULT = 0x7f0b0002;
    }
}
