/*
 * Holds the single orgId sent when changing organization, with equality and hashing based only on
 * that value, where two null ids count as equal.
 */
package com.dortania.netdata.data.login;

/**
 * 修改机构
 *
 */
public class SetOrgIdRequestData {
    // 机构编号
    String orgId;

    protected boolean canEqual(Object other) {
        return other instanceof SetOrgIdRequestData;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetOrgIdRequestData)) return false;
        SetOrgIdRequestData other = (SetOrgIdRequestData) o;
        if (!other.canEqual((Object) this)) return false;
        Object this$orgId = this.getOrgId();
        Object other$orgId = other.getOrgId();
        if (this$orgId == null ? other$orgId != null : !this$orgId.equals(other$orgId)) return false;
        return true;
    }

    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $orgId = this.getOrgId();
        // A null orgId contributes 43, so a request without an id hashes to 1*59+43 = 102; with
        // orgId "A" (hash 65) the result is 59+65 = 124.
        result = result * PRIME + ($orgId == null ? 43 : $orgId.hashCode());
        return result;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String toString() {
        return "SetOrgIdRequestData(orgId=" + this.getOrgId() + ")";
    }

    public String getOrgId() {
        return this.orgId;
    }
}
