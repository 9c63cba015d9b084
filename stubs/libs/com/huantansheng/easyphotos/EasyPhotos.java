// Stand-in for EasyPhotos: entry points that hand on to the system picker or the camera (see builder.AlbumBuilder).
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public final class EasyPhotos {
    private EasyPhotos() {
    }

    /** Pick from the system's picker; with isShowCamera the camera is offered beside it. */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, false, isShowCamera, imageEngine);
    }

    /** Take one picture (or video) with the camera. */
    public static AlbumBuilder createCamera(Activity activity) {
        return new AlbumBuilder(activity, true, true, null);
    }
}
