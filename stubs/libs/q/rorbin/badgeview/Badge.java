// Stand-in for QBadgeView's Badge: the chainable settings of a badge bound to a view.
package q.rorbin.badgeview;

import android.graphics.drawable.Drawable;

public interface Badge {
    Badge setExactMode(boolean isExact);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeBackground(Drawable drawable);

    Badge setBadgeText(String text);

    void hide(boolean animate);
}
