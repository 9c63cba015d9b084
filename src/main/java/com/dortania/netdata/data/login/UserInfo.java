/*
 * Holds user and organization details as six strings plus an int createWorkOrder flag. No
 * constructor takes values, so they are filled through the setters and read back through the
 * getters. equals, hashCode and toString walk all seven fields in the same order. A field added to
 * one of them must be added to the other two, or equal objects could hash differently.
 */
package com.dortania.netdata.data.login;

public class UserInfo {
    // 用户姓名
    String name;
    // 联系方式
    String phone;
    // 机构名称
    String orgName;
    // 机构编码
    String orgCode;
    /**
     * Compared, hashed and printed like the other strings; a null value here is valid and matches
     * only another null.
     */
    String csPhoneTitle;
    String csPhone;
    // 是否允许创建工单标识
    int createWorkOrder;

    protected boolean canEqual(Object other) {
        return other instanceof UserInfo;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserInfo)) return false;
        UserInfo other = (UserInfo) o;
        // Calling canEqual on the other object, not on this one, keeps equals symmetric when a
        // subclass narrows canEqual: base.equals(sub) then fails just as sub.equals(base) does.
        if (!other.canEqual((Object) this)) return false;
        Object this$name = this.getName();
        Object other$name = other.getName();
        // Each string field uses the same null-safe test: both null counts as a match, one null
        // fails, and otherwise String.equals decides; the first mismatch returns false without
        // checking later fields.
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        Object this$phone = this.getPhone();
        Object other$phone = other.getPhone();
        if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
        Object this$orgName = this.getOrgName();
        Object other$orgName = other.getOrgName();
        if (this$orgName == null ? other$orgName != null : !this$orgName.equals(other$orgName)) return false;
        Object this$orgCode = this.getOrgCode();
        Object other$orgCode = other.getOrgCode();
        if (this$orgCode == null ? other$orgCode != null : !this$orgCode.equals(other$orgCode)) return false;

        Object this$csPhoneTitle = this.getCsPhoneTitle();
        Object other$csPhoneTitle = other.getCsPhoneTitle();
        if (this$csPhoneTitle == null ? other$csPhoneTitle != null : !this$csPhoneTitle.equals(other$csPhoneTitle)) {
            return false;
        }

        Object this$csPhone = this.getCsPhone();
        Object other$csPhone = other.getCsPhone();
        if (this$csPhone == null ? other$csPhone != null : !this$csPhone.equals(other$csPhone)) return false;

        // The int flag is compared by value, so 0 and 1 differ and there is no null case.
        if (this.getCreateWorkOrder() != other.getCreateWorkOrder()) return false;
        return true;
    }

    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $name = this.getName();
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 for null;
        // with name null the first step gives 1*59+43 = 102. Later steps can overflow int and
        // wrap, which changes only the number, not its consistency with equals.
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        Object $phone = this.getPhone();
        result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
        Object $orgName = this.getOrgName();
        result = result * PRIME + ($orgName == null ? 43 : $orgName.hashCode());
        Object $orgCode = this.getOrgCode();
        result = result * PRIME + ($orgCode == null ? 43 : $orgCode.hashCode());

        Object $csPhoneTitle = this.getCsPhoneTitle();
        result = result * PRIME + ($csPhoneTitle == null ? 43 : $csPhoneTitle.hashCode());
        Object $csPhone = this.getCsPhone();
        result = result * PRIME + ($csPhone == null ? 43 : $csPhone.hashCode());

        // The flag is added as its own value, so createWorkOrder 1 instead of 0 raises the final
        // hash by exactly 1.
        result = result * PRIME + this.getCreateWorkOrder();
        return result;
    }

    public void setCreateWorkOrder(int createWorkOrder) {
        this.createWorkOrder = createWorkOrder;
    }

    public void setCsPhone(String csPhone) {
        this.csPhone = csPhone;
    }

    public void setCsPhoneTitle(String csPhoneTitle) {
        this.csPhoneTitle = csPhoneTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "UserInfo(" + "name=" + getName() + ", phone=" + getPhone() + ", orgName=" + getOrgName() + ", orgCode=" + getOrgCode() + ", csPhoneTitle=" + getCsPhoneTitle() + ", csPhone=" + getCsPhone() + ", createWorkOrder=" + getCreateWorkOrder() + ')';
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getOrgCode() {
        return this.orgCode;
    }

    public String getCsPhoneTitle() {
        return csPhoneTitle;
    }

    public String getCsPhone() {
        return this.csPhone;
    }

    public int getCreateWorkOrder() {
        return createWorkOrder;
    }
}
