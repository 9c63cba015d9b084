/*
 * One share choice: a label, an icon resource id, and the ShareType it stands for.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class ShareOption {
    String name;
    int iconRes;
    ShareType shareType;

    public enum ShareType {
        WECHAT, DING, REVIEW, COPY, DOWNLOAD
    }
}
