/*
 * Models an empty logout response with no state, so every instance compares equal; hashCode must
 * then return one fixed value, here 1, and toString prints only the class name.
 */
package com.dortania.netdata.data.login;

public class LogoutResponseData {
    protected boolean canEqual(Object other) {
        return other instanceof LogoutResponseData;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LogoutResponseData)) return false;
        LogoutResponseData other = (LogoutResponseData) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    public int hashCode() {
        int result = 1;
        return result;
    }

    public String toString() {
        return "LogoutResponseData()";
    }
}
