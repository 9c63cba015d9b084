package com.app.tuotuorepair.components.data;

import java.io.Serializable;

import lombok.Data;

/**
 * A picked or stored file: uri is the uploaded address, path the local file.
 */
@Data
public class ValueFile implements Serializable {
    String uri;
    String path;
    String title;
    String cover;
    String time;
    int progress;
    FileSource source;
    UPLOAD_STATE state;
    boolean video;
    /**
     * Marks the "add" tile of a picker grid rather than a file.
     */
    boolean option;
    boolean doc;

    public enum UPLOAD_STATE {
        START, LOADING, SUCCESS, FAIL
    }
}
