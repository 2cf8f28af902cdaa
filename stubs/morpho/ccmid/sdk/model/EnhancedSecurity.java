// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.model): EnhancedSecurity, a keyring policy's enhanced-security settings (whether keys are encrypted under the chained SRP context too).
package morpho.ccmid.sdk.model;

public class EnhancedSecurity {

    private final boolean enhancedKeyEncryption;

    public EnhancedSecurity(boolean enhancedKeyEncryption) {
        this.enhancedKeyEncryption = enhancedKeyEncryption;
    }

    public boolean isEnhancedKeyEncryption() {
        return enhancedKeyEncryption;
    }
}
