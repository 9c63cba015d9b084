package q.rorbin.badgeview;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Reads the badges drawn under a view: the text each shows, "" for a dot, null when hidden. */
public final class Badges {
    private Badges() {
    }

    public static List<String> under(View v) {
        return under(v, null);
    }

    /** The badges under v, leaving out those under except. */
    public static List<String> under(View v, View except) {
        List<String> out = new ArrayList<>();
        collect(v, except, out);
        return out;
    }

    private static void collect(View v, View except, List<String> out) {
        if (v == except) {
            return;
        }
        if (v instanceof QBadgeView) {
            out.add(((QBadgeView) v).getShownText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), except, out);
            }
        }
    }
}
