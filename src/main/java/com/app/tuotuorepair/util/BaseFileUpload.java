package com.app.tuotuorepair.util;

import retrofit2.Call;

/**
 * An upload for RetrofitFileUtils.uploadFile: builds its call on the service.
 */
public interface BaseFileUpload {
    Call getFileUploadCall(RetrofitService service);
}
