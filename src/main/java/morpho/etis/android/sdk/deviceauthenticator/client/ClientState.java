/*
 * Holds a mutable lifecycle state that starts at INIT; checkState uses Guava to throw
 * IllegalStateException, naming both states, whenever the current state differs from the expected
 * one.
 */
package morpho.etis.android.sdk.deviceauthenticator.client;

import com.google.common.base.Preconditions;

public class ClientState {

  public State state = State.INIT;

  public void checkState(State expectedState) {
    Preconditions.checkState(expectedState.equals(state),
        "Invalid DeviceAuthenticator state, expected: " + expectedState + ", got: " + state);
  }

  public void requireValid() {
    checkState(State.VALID);
  }

  public void setState(State state) {
    this.state = state;
  }

  public enum State {INIT, PROCESS, FINISH, VALID, DESTROYED}
}
