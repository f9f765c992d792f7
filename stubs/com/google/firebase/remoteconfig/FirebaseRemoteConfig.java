// Stand-in for Firebase Remote Config, which no registry here serves: only the type that
// RemoteConfigHolder holds.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
}
