// Stand-in for the Facebook SDK (com.facebook), not the service: who sees what the app posts.
package com.facebook.login;

public enum DefaultAudience { NONE, ONLY_ME, FRIENDS, EVERYONE }
