package com.app.tuotuorepair.util;

import com.app.tuotuorepair.http.RequestParams;

import retrofit2.Call;

/**
 * Downloads a stored file by its source fields (v1/common/check-file) with the params' token.
 */
public class FileDownloadEntity implements BaseFileDownload {
    private final RequestParams params;

    public FileDownloadEntity(RequestParams params) {
        this.params = params;
    }

    @Override
    public Call getFileDownloadCall(RetrofitService service) {
        return service.safeDownload(params.getToken(), params.getParams());
    }
}
