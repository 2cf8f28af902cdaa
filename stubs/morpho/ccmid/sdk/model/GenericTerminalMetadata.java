// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.model):
// GenericTerminalMetadata, the concrete TerminalMetadata that AndroidTerminalMetadata fills.
package morpho.ccmid.sdk.model;

public class GenericTerminalMetadata extends TerminalMetadata {
}
