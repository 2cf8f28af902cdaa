// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.util):
// AcodeUtil with the activation-code holders QrCodeData and QRCodeDataEnhanced (the parts read
// from an activation QR code: prefix, code, suffix and sender id).
package morpho.ccmid.android.sdk.util;

public final class AcodeUtil {

    private AcodeUtil() {
    }

    public static class QrCodeData {

        private final String activationCode;

        public QrCodeData(String activationCode) {
            this.activationCode = activationCode;
        }

        public String getActivationCode() {
            return activationCode;
        }
    }

    public static class QRCodeDataEnhanced extends QrCodeData {

        private final String prefix;
        private final String suffix;
        private final String senderId;

        public QRCodeDataEnhanced(String prefix, String activationCode, String suffix, String senderId) {
            super(activationCode);
            this.prefix = prefix;
            this.suffix = suffix;
            this.senderId = senderId;
        }

        public static QRCodeDataEnhanced newEnhancedActivationCode(String prefix, String activationCode,
                                                                   String suffix, String senderId) {
            return new QRCodeDataEnhanced(prefix, activationCode, suffix, senderId);
        }

        public String getPrefix() {
            return prefix;
        }

        public String getSuffix() {
            return suffix;
        }

        public String getSenderId() {
            return senderId;
        }
    }
}
