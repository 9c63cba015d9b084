/*
 * Drives MemberPickerActivity in its two modes. Tree mode (isGroup, isMulti) walks departments
 * through groupListRecycler and pathRecycler, collects members up to max, and returns them on
 * okBtn. Search mode (neither flag set) filters by the search box and returns the one tapped
 * member at once. Both tests sign in first, then read the result through picked, which requires
 * the picker to have finished with RESULT_OK.
 */
package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.Member;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static com.app.tuotuorepair.activities.FormSteps.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking members: through the department tree (several, up to the limit) and by search (one). */
public class MemberPickerActivityTest extends AppTestCase {

    /**
     * isGroup selects department browsing, isMulti allows more than one pick, and max caps how
     * many can be picked.
     */
    private MemberPickerActivity open(boolean isGroup, boolean isMulti, int max) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberPickerActivity.class)
                .putExtra("title", "选择协同人").putExtra("isGroup", isGroup).putExtra("isMulti", isMulti).putExtra("max", max);
        return Robolectric.buildActivity(MemberPickerActivity.class, intent).setup().get();
    }

    /**
     * Fails unless the picker is finishing with RESULT_OK, then returns the "data" extra as the
     * picked list.
     */
    @SuppressWarnings("unchecked")
    private static List<Member> picked(Activity picker) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return (List<Member>) shadowOf(picker).getResultIntent().getSerializableExtra("data");
    }

    @Test
    public void walksTheDepartmentTreeAndPicksSeveralUpToTheLimit() {
        signIn(ORG);
        MemberPickerActivity picker = open(true, true, 1);
        RecyclerView groups = picker.findViewById(R.id.groupListRecycler);
        RecyclerView members = picker.findViewById(R.id.memberListRecycler);
        // The root level lists two departments.
        idleUntil(() -> groups.getAdapter().getItemCount() == 2);
        clickRow(groups, 0); // 售后服务部
        // Entering the first department leaves one sub-department listed.
        idleUntil(() -> groups.getAdapter().getItemCount() == 1);
        idleFor(500); // the department's own member list lands too, before the next department's
        clickRow(groups, 0); // 安装一组
        idleUntil(() -> members.getAdapter().getItemCount() == 1);
        // The group list hides once a department with no sub-departments is shown, leaving only
        // its members.
        assertEquals(RecyclerView.GONE, groups.getVisibility());
        clickRow(members, 0);
        // The counter reads picked/max, so one pick against max 1 gives "1/1".
        assertEquals("1/1", ((TextView) picker.findViewById(R.id.numTv)).getText().toString());

        // back to the root through the path, then one more than the limit
        clickRow(picker.findViewById(R.id.pathRecycler), 0);
        // Returning to the root lists its two departments again.
        idleUntil(() -> groups.getAdapter().getItemCount() == 2);
        clickRow(groups, 1); // 客服部
        idleUntil(() -> members.getAdapter().getItemCount() == 1);
        clickRow(members, 0);
        // A second pick with max 1 is refused with the limit toast, and the selection keeps only
        // the first member.
        assertEquals("最多选择1个哦", FormSteps.toast());

        picker.findViewById(R.id.okBtn).performClick();
        List<Member> result = picked(picker);
        // Only the first member picked comes back: user 1004 of department 303.
        assertEquals(1, result.size());
        assertEquals("1004", result.get(0).getUserId());
        assertEquals("303", result.get(0).getDepId());
    }

    @Test
    public void searchesAndPicksOne() {
        signIn(ORG);
        MemberPickerActivity picker = open(false, false, 1);
        ((EditText) picker.findViewById(R.id.searchEt)).setText("孙");
        // The search runs 300 ms after the last key, so the looper clock is advanced by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Search results are shown in the picker's second fragment, not in the main layout.
        RecyclerView list = FormSteps.find(picker.mFragments.get(1).getView(), RecyclerView.class);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // In single mode the tap itself finishes the picker; no okBtn press is needed.
        clickRow(list, 0);
        List<Member> result = picked(picker);
        assertEquals("孙客服", result.get(0).getStaffName());
        assertEquals("1005", result.get(0).getUserId());
    }
}
