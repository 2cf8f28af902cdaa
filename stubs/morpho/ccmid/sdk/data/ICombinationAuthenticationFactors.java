// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data): ICombinationAuthenticationFactors, one set of authenticator factors that together complete a transaction.
package morpho.ccmid.sdk.data;

import java.util.List;

import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor;

public interface ICombinationAuthenticationFactors {

    List<IAuthenticatorFactor> getAuthenticationFactors();
}
