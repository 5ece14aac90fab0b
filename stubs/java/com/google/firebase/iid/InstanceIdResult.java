/* Stand-in for Firebase's InstanceIdResult (the push-token service cannot be had here): this installation's id and push token. */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
