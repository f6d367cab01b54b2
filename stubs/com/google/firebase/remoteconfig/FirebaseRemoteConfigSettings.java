// Stand-in for Firebase Remote Config, which is not served here: a small working replacement with
// only the members the app calls. No config server is here, so a fetch completes with nothing new
// and the values are the defaults from the app's <defaultsMap> file.
package com.google.firebase.remoteconfig;

/** Developer mode only lifts a config server's fetch throttling, so it changes nothing here. */
public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
