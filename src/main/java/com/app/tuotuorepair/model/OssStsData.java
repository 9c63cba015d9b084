/*
 * Temporary credentials: access key id and secret, a security token, and the expiration time.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class OssStsData {
    String accessKeyId;
    String accessKeySecret;
    String securityToken;
    String expiration;
}
