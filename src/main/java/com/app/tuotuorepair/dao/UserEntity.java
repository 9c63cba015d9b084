package com.app.tuotuorepair.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * The enterprise a user picked last, one row per uid, so the next login can pick it again.
 */
@Entity
public class UserEntity {

    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private String last_orgid;

    @Generated
    public UserEntity(Long id, String uid, String last_orgid) {
        this.id = id;
        this.uid = uid;
        this.last_orgid = last_orgid;
    }

    @Generated
    public UserEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLast_orgid() {
        return this.last_orgid;
    }

    public void setLast_orgid(String last_orgid) {
        this.last_orgid = last_orgid;
    }
}
