// Stand-in for EasyPhotos' DurationUtils: a video length in milliseconds as m:ss or h:mm:ss.
package com.huantansheng.easyphotos.utils.media;

import java.util.Locale;

public final class DurationUtils {
    private DurationUtils() {
    }

    public static String format(long duration) {
        long seconds = (duration + 500) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }
}
