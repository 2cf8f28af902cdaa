// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.network): SRPType, the
// secret an SRP exchange proves (terminal key, activation code, PIN, PUK, OTP).
package morpho.ccmid.api.network;

public enum SRPType {
    TK,
    ACODE,
    ACODESECURE,
    PIN,
    PUK,
    OTP
}
