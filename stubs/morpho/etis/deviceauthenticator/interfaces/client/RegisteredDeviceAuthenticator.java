// Stand-in for a missing class of the device-authenticator SDK (morpho.etis.deviceauthenticator.interfaces.client): RegisteredDeviceAuthenticator, a device authenticator that registers the device with the server.
package morpho.etis.deviceauthenticator.interfaces.client;

public interface RegisteredDeviceAuthenticator extends DeviceRegistrationApi {
}
