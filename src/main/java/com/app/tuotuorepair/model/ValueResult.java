/*
 * Holds a serializable result made of an int type code, a text content and an optional data object
 * of any type. The constructor sets only type and content, so data stays null until setData is
 * called. Equality and hashing both use all three fields and treat nulls as values, so two results
 * with the same type and content but different data are not equal.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

public class ValueResult implements Serializable {


    String content;
    int type;
    Object data;

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ValueResult(type=" + this.getType() + ", content=" + this.getContent() + ", data=" + this.getData() + ")";
    }

    /**
     * Data is not a parameter here and is left null.
     */
    public ValueResult(int type, String content) {
        this.setType(type);
        this.setContent(content);
    }

    public int getType() {
        return this.type;
    }

    public String getContent() {
        return this.content;
    }

    public Object getData() {
        return this.data;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ValueResult;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ValueResult)) {
            return false;
        } else {
            ValueResult result = (ValueResult)other;
            // Asks the other object rather than this one, so a subclass that overrides canEqual
            // can refuse equality from either side.
            if (!result.canEqual(this)) {
                return false;
            } else if (this.getType() != result.getType()) {
                return false;
            } else {
                String content = this.getContent();
                String otherContent = result.getContent();
                if (content == null) {
                    if (otherContent != null) {
                        return false;
                    }
                } else if (!content.equals(otherContent)) {
                    return false;
                }
                Object data = this.getData();
                Object otherData = result.getData();
                // A null data equals only another null data; otherwise the comparison is left to
                // the data object's own equals method.
                if (data == null) {
                    if (otherData != null) {
                        return false;
                    }
                } else if (!data.equals(otherData)) {
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Adds the three fields in the same order equals checks them, each multiplied by 59, with
        // 43 for a null field; for type 1 and null content and data: (1+59)*59=3540, +43=3583,
        // *59=211397, +43=211440.
        int typeHash = this.getType() + 59;
        int result = typeHash * 59;
        String content = this.getContent();
        int hash = result + (content == null ? 43 : content.hashCode());
        Object data = this.getData();
        hash = hash * 59 + (data == null ? 43 : data.hashCode());
        return hash;
    }
}
