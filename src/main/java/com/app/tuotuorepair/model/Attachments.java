/*
 * Serializable attachment record holding a file's address, display title, cover and source, with
 * accessors, equals and toString from Lombok @Data.
 */
package com.app.tuotuorepair.model;

import com.app.tuotuorepair.components.data.FileSource;

import java.io.Serializable;

import lombok.Data;

@Data
public class Attachments implements Serializable {

        /**
         * 文件地址
         */
        String url;

        /**
         * 文件名称
         */
        String title;

        /**
         * 封面
         */
        String cover;

        /**
         * 文件源
         */
        FileSource source;
}
