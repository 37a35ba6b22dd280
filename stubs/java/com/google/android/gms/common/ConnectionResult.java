// Stand-in for Play services ConnectionResult (a listener parameter type only; the stand-in client never fails).
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {}
}
