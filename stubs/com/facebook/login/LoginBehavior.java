// Stand-in for the Facebook SDK (com.facebook), not the service: how the login is shown.
package com.facebook.login;

public enum LoginBehavior { NATIVE_WITH_FALLBACK, WEB_ONLY }
