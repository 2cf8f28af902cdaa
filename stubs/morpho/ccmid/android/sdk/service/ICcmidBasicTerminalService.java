// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.service):
// ICcmidBasicTerminalService with its AuthenticationMode values (the service operations come with
// CcmidBasicTerminalService).
package morpho.ccmid.android.sdk.service;

public interface ICcmidBasicTerminalService {

    enum AuthenticationMode {
        NORMAL,
        VALIDATE_OTP,
        VALIDATE_ROAMING,
        VALIDATE_RESET
    }
}
