/*
 * Pairs a confId with a nested SaaSConf, which carries a confId of its own.
 */
package com.app.tuotuorepair.model;

import lombok.Data;

@Data
public class SaaSOrderConf {
    String confId;
    SaaSConf conf;
}
