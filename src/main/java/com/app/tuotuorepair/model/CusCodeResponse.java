/*
 * Response carrying a customer code, which Gson reads from the JSON key cus_code.
 */
package com.app.tuotuorepair.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CusCodeResponse {

      /*
       * 客户编号
       */
        @SerializedName("cus_code")
         String  cusCode;
}
