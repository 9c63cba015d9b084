package com.app.tuotuorepair.util;

import retrofit2.Call;

/**
 * A download for RetrofitFileUtils.downloadFile: builds its call on the service.
 */
public interface BaseFileDownload {
    Call getFileDownloadCall(RetrofitService service);
}
