/*
 * Models an empty logout request: any two instances are equal, equals asks the other side's
 * canEqual so a subclass can refuse the match, and hashCode is the constant 1.
 */
package com.dortania.netdata.data.login;

public class LogoutRequestData {
    protected boolean canEqual(Object other) {
        return other instanceof LogoutRequestData;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LogoutRequestData)) return false;
        LogoutRequestData other = (LogoutRequestData) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    public int hashCode() {
        int result = 1;
        return result;
    }

    public String toString() {
        return "LogoutRequestData()";
    }
}
