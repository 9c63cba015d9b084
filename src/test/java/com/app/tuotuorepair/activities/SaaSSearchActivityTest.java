/*
 * Exercises the advanced search screen from the order and event tabs of MainActivity and from
 * direct intents whose "type" extra picks orders (1) or events (0). Each test opens the screen
 * through open, which waits for the conditions form to render. It then sets conditions with text,
 * wheel pickers or cached preferences, presses startBtn, and reads result rows through results.
 * Row counts and codes are checked against the signed-in organisation's test data. Back presses
 * check that results return to the conditions, while the conditions page finishes the activity.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.timepicker.city.WheelView;
import com.app.tuotuorepair.fragments.Screens;
import com.app.tuotuorepair.fragments.WorkEventFragment;
import com.app.tuotuorepair.fragments.WorkEventListFragment;
import com.app.tuotuorepair.fragments.WorkOrderFragment;
import com.app.tuotuorepair.fragments.WorkOrderListFragment;
import com.app.tuotuorepair.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Advanced search: conditions page (types, statuses, search form), then the results list and its count. */
public class SaaSSearchActivityTest extends AppTestCase {

    @Before
    public void signedIn() {
        signIn(ORG);
    }

    /**
     * Builds the activity and blocks until the search form has children, so callers can fill and
     * click fields at once.
     */
    private SaaSSearchActivity open(Intent intent) {
        SaaSSearchActivity a = Robolectric.buildActivity(SaaSSearchActivity.class, intent).setup().get();
        // the chain type list -> status list -> search form ends with the form shown
        idleUntil(() -> a.saaSV.getChildCount() > 0);
        return a;
    }

    private static List<String> results(SaaSSearchActivity a) {
        // Waits for both the fragment in listFl and the count line ending in 条搜索结果. This keeps
        // rows from being read while the fragment exists but no count is shown. The rows are then
        // read from that fragment's RecyclerView.
        idleUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.listFl) != null
                && Screens.texts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("条搜索结果")));
        View list = a.getSupportFragmentManager().findFragmentById(R.id.listFl).getView();
        return Screens.rowTexts((RecyclerView) list.findViewById(R.id.recyclerView));
    }

    @Test
    public void orderSearchByCodeFromTheOrderTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.fragment(main, WorkOrderFragment.class).getView().findViewById(R.id.searchLl).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SaaSSearchActivity.class.getName(), started.getComponent().getClassName());
        // The order tab's search button starts the screen with type 1, the same value the
        // direct-intent order tests pass.
        assertEquals(1, started.getIntExtra("type", -1));
        SaaSSearchActivity a = open(started);
        assertEquals("工单信息", a.lineTv1.getText().toString());

        a.searchEt.setText("GD20240501003");
        a.findViewById(R.id.startBtn).performClick();
        List<String> rows = results(a);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("工单编号：GD20240501003"));
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains("共1条搜索结果"));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.listFl) instanceof WorkOrderListFragment);

        a.onBackPressed(); // back from the results shows the conditions again
        assertEquals(View.VISIBLE, a.searchV.getVisibility());
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains("高级搜索"));
    }

    @Test
    public void aPickedTypeBringsItsSearchFormAndAnOptionMatchesOnlyItself() {
        SaaSSearchActivity a = open(new Intent().putExtra("type", 1).putExtra("id", "-1"));
        assertTrue(Screens.texts(a.saaSV).contains("故障简述"));
        a.findViewById(R.id.typeLl).performClick();
        View types = Screens.popup();
        ((WheelView) types.findViewById(R.id.wheelView)).setCurrentItem(1);
        types.findViewById(R.id.okLl).performClick();
        assertEquals("上门维修", a.typeContentTv.getText().toString());
        // the form of 上门维修 asks for 机身编号 in place of 故障简述
        idleUntil(() -> Screens.texts(a.saaSV).contains("机身编号"));
        assertFalse(Screens.texts(a.saaSV).contains("故障简述"));

        // The level field is found by its key ORDER_LEVEL, and wheel item 1 picks a single level,
        // so only orders at exactly that level should match.
        FormSteps.comp(a.saaSV, "ORDER_LEVEL").findViewById(R.id.selectRoot).performClick();
        View levels = Screens.popup();
        ((WheelView) levels.findViewById(R.id.wheelView)).setCurrentItem(1);
        levels.findViewById(R.id.okLl).performClick();
        // Idles the main looper between the picker's confirm and startBtn, as
        // eventSearchByPickedStatus does with the reason given there.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.startBtn).performClick();
        // 紧急 leaves out 非常紧急 (GD20240501004)
        List<String> rows = results(a);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("工单编号：GD20240501001"));
    }

    @Test
    public void backOnTheConditionsPageLeaves() {
        // With no results on screen, back finishes the activity instead of returning to the
        // conditions.
        SaaSSearchActivity a = open(new Intent().putExtra("type", 1).putExtra("id", "-1"));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void eventSearchByPickedStatus() {
        SaaSSearchActivity a = open(new Intent().putExtra("type", 0).putExtra("id", "-1"));
        a.findViewById(R.id.statusLl).performClick();
        View picker = Screens.popup();
        ((WheelView) picker.findViewById(R.id.wheelView)).setCurrentItem(3);
        picker.findViewById(R.id.okLl).performClick();
        assertEquals("处理中", a.statusContentTv.getText().toString());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        a.findViewById(R.id.startBtn).performClick();
        List<String> rows = results(a);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("事件编号：SJ20240501002"));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.listFl) instanceof WorkEventListFragment);
    }

    @Test
    public void eventSearchStartsFromTheTypeChosenOnTheList() {
        // These two cached values stand for the event type last chosen on the event list. The
        // search screen started from the event tab is expected to preselect that type.
        SpUtil.putString("S_WORK_EVENT_TYPE_ID_CACHE", "502");
        SpUtil.putString("S_WORK_EVENT_TYPE_NAME", "投诉处理");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches MainActivity to the 服务台 tab so WorkEventFragment is shown before its search
        // button is pressed.
        Screens.clickText(main.getWindow().getDecorView(), "服务台");
        Screens.fragment(main, WorkEventFragment.class).getView().findViewById(R.id.searchLl).performClick();
        SaaSSearchActivity a = open(shadowOf(main).getNextStartedActivity());
        assertEquals("投诉处理", a.typeContentTv.getText().toString());

        // No other condition is set, so the single result shows that the preselected type alone
        // narrows the search.
        a.findViewById(R.id.startBtn).performClick();
        List<String> rows = results(a);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("事件编号：SJ20240501002"));
    }
}
