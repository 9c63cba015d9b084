/*
 * Models an empty reply to the organization change: it has no fields, every instance equals every
 * other through the canEqual handshake, and hashCode stays at the constant 1 to agree with that.
 */
package com.dortania.netdata.data.login;

/**
 * 修改机构
 *
 */
public class SetOrgIdResponse {
    protected boolean canEqual(Object other) {
        return other instanceof SetOrgIdResponse;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetOrgIdResponse)) return false;
        SetOrgIdResponse other = (SetOrgIdResponse) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    public int hashCode() {
        int result = 1;
        return result;
    }

    public String toString() {
        return "SetOrgIdResponse()";
    }
}
