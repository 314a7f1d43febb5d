/*
 * Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid), which isn't served in a form
 * this code can call. The token is made here, once per process, instead of by Firebase's servers.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
