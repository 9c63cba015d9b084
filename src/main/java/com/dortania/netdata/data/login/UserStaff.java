/*
 * Describes one staff member as nine string fields, set through setters and read through getters.
 * Equality, hashing and toString all cover every field in declaration order and treat null as an
 * ordinary value. The class is Serializable, so instances can be written with Java object streams
 * as long as each field stays serializable; all current fields are Strings.
 */
package com.dortania.netdata.data.login;

import java.io.Serializable;

public class UserStaff implements Serializable {
    String uid;
    String staffName;
    String depId;
    String role;
    String dep;
    String phoneNumber;
    /**
     * Unlike the int with the same name in UserInfo, this flag is kept as text, so equals compares
     * strings exactly: "1" and "01" are different.
     */
    String createWorkOrder;
    String csPhoneTitle;
    String csPhone;

    protected boolean canEqual(Object other) {
        return other instanceof UserStaff;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserStaff)) return false;
        UserStaff other = (UserStaff) o;
        // Asking the other object's canEqual lets a subclass that narrows canEqual reject a
        // base-class instance, so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual((Object) this)) return false;
        Object this$uid = this.getUid();
        Object other$uid = other.getUid();
        // Null-safe comparison: two null uids match, a null against a non-null fails, and
        // otherwise String.equals decides; the same pattern repeats for each later field and stops
        // at the first difference.
        if (this$uid == null ? other$uid != null : !this$uid.equals(other$uid)) return false;
        Object this$staffName = this.getStaffName();
        Object other$staffName = other.getStaffName();
        if (this$staffName == null ? other$staffName != null : !this$staffName.equals(other$staffName)) return false;
        Object this$depId = this.getDepId();
        Object other$depId = other.getDepId();
        if (this$depId == null ? other$depId != null : !this$depId.equals(other$depId)) return false;
        Object this$role = this.getRole();
        Object other$role = other.getRole();
        if (this$role == null ? other$role != null : !this$role.equals(other$role)) return false;
        Object this$dep = this.getDep();
        Object other$dep = other.getDep();
        if (this$dep == null ? other$dep != null : !this$dep.equals(other$dep)) return false;
        Object this$phoneNumber = this.getPhoneNumber();
        Object other$phoneNumber = other.getPhoneNumber();
        if (this$phoneNumber == null ? other$phoneNumber != null : !this$phoneNumber.equals(other$phoneNumber))
            return false;
        Object this$createWorkOrder = this.getCreateWorkOrder();
        Object other$createWorkOrder = other.getCreateWorkOrder();
        if (this$createWorkOrder == null ? other$createWorkOrder != null : !this$createWorkOrder.equals(other$createWorkOrder))
            return false;

        Object this$csPhoneTitle = this.getCsPhoneTitle();
        Object other$csPhoneTitle = other.getCsPhoneTitle();
        if (this$csPhoneTitle == null ? other$csPhoneTitle != null : !this$csPhoneTitle.equals(other$csPhoneTitle)) {
            return false;
        }

        Object this$csPhone = this.getCsPhone();
        Object other$csPhone = other.getCsPhone();
        if (this$csPhone == null ? other$csPhone != null : !this$csPhone.equals(other$csPhone)) return false;

        // Reached only when all nine fields match, nulls included.
        return true;
    }

    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $uid = this.getUid();
        // The hash starts at 1 and folds in each field as result*59 plus its hash, with 43 for
        // null; an object whose uid is "A" (hash 65) gives 1*59+65 = 124 after this step.
        result = result * PRIME + ($uid == null ? 43 : $uid.hashCode());
        Object $staffName = this.getStaffName();
        result = result * PRIME + ($staffName == null ? 43 : $staffName.hashCode());
        Object $depId = this.getDepId();
        result = result * PRIME + ($depId == null ? 43 : $depId.hashCode());
        Object $role = this.getRole();
        result = result * PRIME + ($role == null ? 43 : $role.hashCode());
        Object $dep = this.getDep();
        result = result * PRIME + ($dep == null ? 43 : $dep.hashCode());
        Object $phoneNumber = this.getPhoneNumber();
        result = result * PRIME + ($phoneNumber == null ? 43 : $phoneNumber.hashCode());
        Object $createWorkOrder = this.getCreateWorkOrder();
        // createWorkOrder is hashed as text, so "1" and "01" make different contributions,
        // matching how equals treats them.
        result = result * PRIME + ($createWorkOrder == null ? 43 : $createWorkOrder.hashCode());
        Object $csPhoneTitle = this.getCsPhoneTitle();
        result = result * PRIME + ($csPhoneTitle == null ? 43 : $csPhoneTitle.hashCode());
        Object $csPhone = this.getCsPhone();
        result = result * PRIME + ($csPhone == null ? 43 : $csPhone.hashCode());
        // Nine multiply-and-add steps can overflow int; the wrapped value is still deterministic,
        // so equal objects keep equal hashes.
        return result;
    }

    public void setCreateWorkOrder(String createWorkOrder) {
        this.createWorkOrder = createWorkOrder;
    }

    public void setCsPhone(String csPhone) {
        this.csPhone = csPhone;
    }

    public void setCsPhoneTitle(String csPhoneTitle) {
        this.csPhoneTitle = csPhoneTitle;
    }

    public void setDep(String dep) {
        this.dep = dep;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String toString() {
        // Prints every field in declaration order; null fields appear as the text null rather than
        // causing an exception.
        return "UserStaff(uid=" + this.getUid() + ", staffName=" + this.getStaffName() + ", depId=" + this.getDepId() + ", role=" + this.getRole() + ", dep=" + this.getDep() + ", phoneNumber=" + this.getPhoneNumber() + ", createWorkOrder=" + this.getCreateWorkOrder() + ", csPhoneTitle=" + this.getCsPhoneTitle() + ", csPhone=" + this.getCsPhone() + ")";
    }

    public String getUid() {
        return this.uid;
    }

    public String getStaffName() {
        return this.staffName;
    }

    public String getDepId() {
        return this.depId;
    }

    public String getRole() {
        return this.role;
    }

    public String getDep() {
        return this.dep;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getCreateWorkOrder() {
        return createWorkOrder;
    }

    public String getCsPhoneTitle() {
        return this.csPhoneTitle;
    }

    public String getCsPhone() {
        return this.csPhone;
    }
}
