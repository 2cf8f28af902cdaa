// Stand-in for a missing class of the ZentaTix tag-management SDK (com.zentatix.lib): AppState,
// the foreground/background state ActivityLifecycleTracker keeps.
package com.zentatix.lib;

public enum AppState {
    FOREGROUND,
    BACKGROUND
}
