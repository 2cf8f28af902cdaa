// Stand-in for a missing class of the consent SDK's network layer (consent.network):
// ResponseStatus.isSuccessful(code), the call NetworkManager makes.
package consent.network;

public final class ResponseStatus {

    private ResponseStatus() {
    }

    public static boolean isSuccessful(int code) {
        return code >= 200 && code < 300;
    }
}
