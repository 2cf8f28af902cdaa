// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.util):
// AcodeUtil with the activation-code holders QrCodeData and QRCodeDataEnhanced (the parts read
// from an activation QR code: prefix, code, suffix and sender id), with the kind of code, the SCA
// server it activates on and, for a roaming code, its transcipher key. An enhanced code is known to
// the server by its prefix (activation code id) and may name the SRP key size to use.
package morpho.ccmid.android.sdk.util;

public final class AcodeUtil {

    private AcodeUtil() {
    }

    public static class QrCodeData {

        public enum Kind {
            ACTIVATION,
            ROAMING,
            ENHANCED_ACTIVATION,
            ENHANCED_ROAMING
        }

        private final String activationCode;
        protected Kind kind = Kind.ACTIVATION;
        protected String serverUrl;
        protected byte[] transcipherKey;
        protected String srpKeySize;

        public QrCodeData(String activationCode) {
            this.activationCode = activationCode;
        }

        public Kind getKind() {
            return kind;
        }

        /** The SCA server the code activates on (null when the code names none). */
        public String getServerUrl() {
            return serverUrl;
        }

        public byte[] getTranscipherKey() {
            return transcipherKey;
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
            this.kind = Kind.ENHANCED_ACTIVATION;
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

        public String getActivationCodeId() {
            return prefix;
        }

        /** The SRP key size the code names, null when it names none (the default size is used). */
        public String getSRPKeySize() {
            return srpKeySize;
        }
    }
}
