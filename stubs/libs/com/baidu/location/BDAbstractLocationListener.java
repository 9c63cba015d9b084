// Stand-in for Baidu location's BDAbstractLocationListener (a plain stand-in): receives each located result.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    /** Diagnostics of a failed location; this stand-in has none to send. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
