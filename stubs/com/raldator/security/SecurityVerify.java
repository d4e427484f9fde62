package com.raldator.security;

/**
 * Stand-in for the licence check: there is no licence service here, so it always refuses.
 */
public class SecurityVerify {

    public static boolean securityPackageName(String packageName, String key) {
        return false;
    }
}
