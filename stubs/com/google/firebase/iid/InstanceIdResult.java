/*
 * Stand-in for Firebase's instance id result (the real one needs Google's servers): the token only.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
