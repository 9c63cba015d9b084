/*
 * Lombok @Data generates accessors, equals, hashCode and toString for a geocoder reply: a status
 * plus a result holding string longitude and latitude.
 */
package com.dortania.netdata.data;

import lombok.Data;

@Data
public class BaiduGeoCoderResponseData {
    String status;
    GeoCoderResult result;

    @Data
    public class GeoCoderResult {
        GcLocation location;
        String precise;
        String confidence;
        String level;
    }

    @Data
    public class GcLocation {
        String lng;
        String lat;
    }
}
