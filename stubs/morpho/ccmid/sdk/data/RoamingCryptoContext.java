// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data): RoamingCryptoContext, the transcipher key and its derived key that a roaming (device-only) exchange sends along.
package morpho.ccmid.sdk.data;

public class RoamingCryptoContext {

    private byte[] transcipherKey;
    private byte[] kdfTrans;

    public byte[] getTranscipherKey() {
        return transcipherKey;
    }

    public void setTranscipherKey(byte[] transcipherKey) {
        this.transcipherKey = transcipherKey;
    }

    public byte[] getKdfTrans() {
        return kdfTrans;
    }

    public void setKdfTrans(byte[] kdfTrans) {
        this.kdfTrans = kdfTrans;
    }
}
