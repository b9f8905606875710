/*
 * Stand-in for the Google sign-in service, which is not rebuilt: an account with nothing in it.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
