/*
 * Renders every form configuration in the test server's forms and customerForms tables through
 * SaaSView and checks that each shown entry gets a component. In edit mode, values are collected
 * with getParams and getConfParams and checked with checkMustValue. The collected values are then
 * round-tripped through Gson into a fresh copy of the config, shown in display mode, and that copy
 * is serialised once more and fed back into edit mode. A SaaSFormActivity built for the signed-in
 * organisation is the context of every SaaSView.
 */
package com.app.tuotuorepair.components;

import android.content.Intent;
import android.view.View;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.activities.SaaSFormActivity;
import com.app.tuotuorepair.components.data.CompConf;
import com.dortania.netdata.utils.GsonTool;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Every form configuration of the seed renders in edit, search and display mode: each key gets its
 * component, the values are collected (getParams, getConfParams) and checked (checkMustValue), and
 * what was collected renders again when it comes back from the backend.
 */
public class SaaSViewTest extends AppTestCase {
    /** Keys the display mode leaves out by design (SaaSView.getDisplayComp). */
    private static final Set<String> NO_DISPLAY = new HashSet<>(Arrays.asList("TEXT_LABEL", "CU_TAG_SRC_SELECT",
            "PROD_BRAND_SELECT", "TIMER_LBS_INPUT", "TIMER_PUT_DATE_TIME_PICK", "TIMER_TYP_SINGLE_SELECT",
            "TIMER_CMT_MULTI_INPUT", "TIMER_IMG_IMAGE_FILE"));

    @Test
    public void everySeedFormRendersCollectsAndChecksInEachMode() {
        signIn(ORG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaaSFormActivity.class)
                .putExtra("type", 1).putExtra("typeId", "401").putExtra("title", "上门维修");
        SaaSFormActivity host = Robolectric.buildActivity(SaaSFormActivity.class, intent).setup().get();
        // Copied into a new list, so adding the customer forms changes only this list and not the
        // stored table.
        List<JsonObject> forms = new ArrayList<>(server.store().table("forms"));
        forms.addAll(server.store().table("customerForms"));
        Set<String> keys = new HashSet<>();
        for (JsonObject form : forms) {
            String confId = form.get("confId").getAsString();
            // This parse is used only as the expected list; each view gets its own fresh parse, so
            // values set on one copy (as in the display step) do not reach the others.
            List<CompConf> conf = confs(form.get("conf"));
            conf.forEach(c -> keys.add(c.getKey()));

            SaaSView edit = new SaaSView(host);
            edit.setData(null, confs(form.get("conf")));
            assertRendered(confId + " edit", edit, conf, false, Set.of());
            // Nothing has been filled in yet, so its result is ignored here; the call only has to
            // complete.
            edit.checkMustValue();
            Map<String, Object> posted = edit.getConfParams(confId);
            assertEquals(confId, posted.get("confId"));
            List<Map<String, Object>> params = edit.getParams();
            for (CompConf c : conf) {
                // Every entry, hidden ones included, must appear in the collected params under its
                // identity.
                assertTrue(confId + " collects " + c.getKey(), params.stream().anyMatch(p -> c.getIdentity().equals(p.get("identity"))));
            }

            SaaSView search = new SaaSView(host);
            search.setSearchData(confs(form.get("conf")));
            assertRendered(confId + " search", search, conf, false, Set.of());
            // Search mode is only required to produce a non-null parameter set.
            assertNotNull(search.getSearchParams());

            // the collected values come back from the backend as JSON into the stored form
            List<CompConf> stored = confs(form.get("conf"));
            for (CompConf c : stored) {
                params.stream().filter(p -> c.getIdentity().equals(p.get("identity"))).findFirst()
                        .ifPresent(p -> c.setValue(GsonTool.getGson().fromJson(GsonTool.getGson().toJson(p.get("value")), Object.class)));
            }
            SaaSView display = new SaaSView(host);
            display.setDisplayDataAndRemoveViews(stored);
            // Display mode is checked against the original conf but skips the NO_DISPLAY keys.
            assertRendered(confId + " display", display, conf, true, NO_DISPLAY);
            // With the collected values filled in, the display copy must report an empty string.
            assertEquals("", display.checkMustValue());
            SaaSView again = new SaaSView(host);
            // The valued configs are turned into a JSON tree and parsed back, so edit mode must
            // also accept configs that carry values.
            again.setData(null, confs(GsonTool.getGson().toJsonTree(stored)));
            assertRendered(confId + " edit again", again, conf, false, Set.of());
        }
        // Counts distinct keys across all forms, so a seed that loses component kinds fails here.
        assertTrue("the seed covers the keys", keys.size() >= 53);
    }

    /**
     * Returns a newly parsed list on every call; callers depend on this to keep the copies apart.
     */
    private static List<CompConf> confs(JsonElement json) {
        return GsonTool.getGson().fromJson(json, new TypeToken<List<CompConf>>() {}.getType());
    }

    /** Each shown entry of the config has its component (by identity), bar the keys a mode leaves out. */
    private static void assertRendered(String where, SaaSView view, List<CompConf> conf, boolean display, Set<String> left) {
        // An entry with no presentation counts as hidden, and hidden is compared to "TRUE" without
        // regard to case.
        for (CompConf c : conf) {
            boolean shown = c.getPresentation() != null && !"TRUE".equalsIgnoreCase(c.getPresentation().getHidden());
            if (!shown || left.contains(c.getKey())) {
                continue;
            }
            boolean found = false;
            for (int i = 0; i < view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                // Only the view's direct children are searched and matched by identity, so a
                // component nested deeper does not count.
                if (child instanceof AbsComp && c.getIdentity().equals(((AbsComp) child).getCompConf().getIdentity())) {
                    found = true;
                }
            }
            assertTrue(where + ": no component for " + c.getKey(), found);
        }
    }
}
