/*
 * Covers part picking with counts, part search and part detail reached from the Mine tab, and a
 * customer's product detail. Each test signs in first, then navigates with find, which returns the
 * first shown TextView starting with a given text, and click, which taps the nearest view with a
 * listener. Screens load asynchronously, so every find is wrapped in idleUntil. Each started
 * Activity is built from the intent the previous screen queued.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.ProdModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking parts with counts, the 配件查询 search with its detail, and a customer's product detail. */
public class PartsAndProductsTest extends AppTestCase {

    @Before
    public void login() {
        signIn(ORG);
    }

    /**
     * Depth-first search for the first shown TextView whose text starts with the given prefix. The
     * match is by prefix, so "产品" also matches any longer label that begins with it. Hidden views
     * are skipped, and null is returned when nothing matches.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the view the app listens on: the text itself or its nearest listening parent. */
    protected static void click(View v) {
        // Walks up from the text to the first ancestor with a click listener, stopping at the
        // root.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // A short idle lets work posted by the click run before the test goes on.
        idleFor(100);
    }

    private static View root(android.app.Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void search(PartPickerActivity picker, String keyword) {
        ((EditText) picker.findViewById(R.id.searchEt)).setText(keyword);
        // the search runs 300 ms after the last key, on the looper's clock
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void partsPickedWithCountsComeBackAsSelectedList() {
        // Type 1 opens the picker for choosing parts with counts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartPickerActivity.class).putExtra("type", 1);
        PartPickerActivity picker = Robolectric.buildActivity(PartPickerActivity.class, intent).setup().get();
        search(picker, "压缩机");
        idleUntil(() -> find(root(picker), "压缩机") != null);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        View row = list.getChildAt(0);
        row.findViewById(R.id.addOpTv).performClick();
        // Each tap on add raises the row's count by one, so two taps give 2.
        row.findViewById(R.id.addOpTv).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.bottomBar).getVisibility());
        // The bottom bar appears once anything is chosen and shows the total count.
        assertEquals("共选择2件", ((TextView) picker.findViewById(R.id.labelNumTv)).getText().toString());

        picker.findViewById(R.id.remarkBtn).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // The result maps part id to the chosen part; part 8101 carries its code and a count of 2.
        Map<String, ProdModel> chosen = (Map<String, ProdModel>) result.getSerializableExtra("selectedList");
        ProdModel part = chosen.get("8101");
        assertEquals("PJ-1001", part.getCode());
        assertEquals(2, part.getNum());
    }

    @Test
    public void partSearchFromMineOpensThePartsDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Mine shows the item by the view settings the first tab fetched; it reads them when it shows
        idleUntil(() -> com.app.tuotuorepair.util.SaveCache.getCustomViewConf() != null);
        // Tab index 3 is where the 配件查询 item is found.
        main.setCurrentTab(3);
        idleUntil(() -> find(root(main), "配件查询") != null);
        click(find(root(main), "配件查询"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PartPickerActivity.class.getName(), next.getComponent().getClassName());
        PartPickerActivity search = Robolectric.buildActivity(PartPickerActivity.class, next).setup().get();

        search(search, "没有这种配件");
        // A keyword with no match shows the empty-state text.
        idleUntil(() -> find(root(search), "暂无数据") != null);

        search(search, "PJ-1001");
        idleUntil(() -> find(root(search), "压缩机") != null);
        ((RecyclerView) search.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent info = shadowOf(search).getNextStartedActivity();
        // Tapping a result opens the part detail with that part's id.
        assertEquals("8101", info.getStringExtra("partId"));
        PartInfoActivity detail = Robolectric.buildActivity(PartInfoActivity.class, info).setup().get();
        // The detail's fields load asynchronously, so the test waits for a known value.
        idleUntil(() -> find(root(detail), "1.5匹") != null);
        assertNotNull(find(root(detail), "配件编号"));
    }

    @Test
    public void productDetailFromTheCustomersProductList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaaSCustomDetailActivity.class).putExtra("cusId", "7001");
        SaaSCustomDetailActivity customer = Robolectric.buildActivity(SaaSCustomDetailActivity.class, intent).setup().get();
        idleUntil(() -> find(root(customer), "产品") != null);
        // The customer screen's products are reached by tapping its product tab.
        click(find(root(customer), "产品"));
        idleUntil(() -> find(root(customer), "柜式空调") != null);
        click(find(root(customer), "柜式空调"));
        Intent next = shadowOf(customer).getNextStartedActivity();
        assertEquals(ProdDetailActivity.class.getName(), next.getComponent().getClassName());
        ProdDetailActivity prod = Robolectric.buildActivity(ProdDetailActivity.class, next).setup().get();
        // The product detail has loaded once the serial number appears.
        idleUntil(() -> find(root(prod), "SN20240001") != null);
        assertTrue(find(root(prod), "柜式空调") != null);
    }
}
