package com.dortania.netdata.download;

import com.dortania.netdata.listener.HttpDownOnNextListener;

import lombok.Getter;
import lombok.Setter;

/**
 * 下载信息: one download, its file and how far it got, so a paused download resumes where it
 * stopped. Identity equality: it is the key of its running call.
 */
@Getter
@Setter
public class DownInfo {
    String url;
    String savePath;
    long readLength;
    long countLength;
    DownState state = DownState.START;
    boolean updateProgress = true;
    HttpDownOnNextListener<DownInfo> listener;

    public DownInfo(String url) {
        this.url = url;
    }

    public enum DownState {
        START, DOWN, PAUSE, STOP, ERROR, FINISH
    }
}
