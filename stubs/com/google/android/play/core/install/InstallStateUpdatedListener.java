/* Stand-in for Play Core's InstallStateUpdatedListener: receives install state changes. */
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
