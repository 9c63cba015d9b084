/*
 * Pairs a string id with a string name. Equality and hashing use both fields and treat nulls as
 * values. toString returns only the name, so two attributes with the same name but different ids
 * print the same yet are not equal.
 */
package com.app.tuotuorepair.model;

public class WorkAttr {


    String id;
    String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public WorkAttr(String id, String name) {
        this.setId(id);
        this.setName(name);
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    protected boolean canEqual(Object other) {
        return other instanceof WorkAttr;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof WorkAttr)) {
            return false;
        } else {
            WorkAttr attr = (WorkAttr)other;
            // Asks the other object rather than this one, so a subclass that overrides canEqual
            // can refuse equality from either side.
            if (!attr.canEqual(this)) {
                return false;
            } else {
                String id = this.getId();
                String otherId = attr.getId();
                if (id == null) {
                    if (otherId != null) {
                        return false;
                    }
                } else if (!id.equals(otherId)) {
                    return false;
                }
                String name = this.getName();
                String otherName = attr.getName();
                if (name == null) {
                    if (otherName != null) {
                        return false;
                    }
                } else if (!name.equals(otherName)) {
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public int hashCode() {

        String id = this.getId();
        // A null field counts as 43; for null id and name: 43+59=102, 102*59=6018, +43=6061.
        int idHash = id == null ? 43 : id.hashCode();
        int hash = idHash + 59;
        String name = this.getName();
        hash = hash * 59 + (name == null ? 43 : name.hashCode());
        return hash;
    }


    @Override
    public String toString() {
        // Returns the raw name, which may be null, and leaves out the id.
        return this.name;
    }
}
