/*
 * Stand-in for Firebase instance ids, which need Google's servers: getInstanceId() answers a
 * completed Task whose result holds a new random token.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String token = UUID.randomUUID().toString();
        return Tasks.forResult((InstanceIdResult) () -> token);
    }
}
