// Stand-in for the Facebook SDK's LoginClient (com.facebook.android:facebook-login), not the real SDK.
package com.facebook.login;

public class LoginClient {
    public static class Result {
        public enum Code {
            ERROR
        }
    }
}
