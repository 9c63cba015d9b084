/*
 * Holds one row of a choice list: a display title and a selected flag, which the dialogs in this
 * package flip in place as rows are tapped. Equality and hashing both use the title and the flag,
 * so flipping the flag changes how an instance compares.
 */
package com.app.tuotuorepair.yuyuedan.dialog;

import lombok.Data;

@Data
public class ChooseSheBeiBean {
    String title;
    boolean isSelect;

    protected boolean canEqual(final Object other) {
        return other instanceof ChooseSheBeiBean;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toString() {
        return "ChooseSheBeiBean(title=" + this.getTitle() + ", isSelect=" + this.isSelect() + ")";
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ChooseSheBeiBean)) return false;
        final ChooseSheBeiBean other = (ChooseSheBeiBean) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        if (this.isSelect() != other.isSelect()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $title = this.getTitle();
        // Example: a null title and unselected gives (1*59+43)*59+97 = 6115; the hash changes
        // whenever the flag flips, so an instance toggled while held in a hash-based set may no
        // longer be found there.
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        result = result * PRIME + (this.isSelect() ? 79 : 97);
        return result;
    }
}
