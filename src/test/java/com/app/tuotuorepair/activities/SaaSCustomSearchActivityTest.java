/*
 * Tests the advanced customer search from form to results and back. Once the fields are built, the
 * customer name field is checked to be optional and filled with "北辰". Tapping start hides the
 * form, and the test waits for a list with one row and a title that reads the result count. Back
 * then shows the form again and restores the "高级搜索" title.
 */
package com.app.tuotuorepair.activities;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.app.tuotuorepair.activities.FormSteps.comp;
import static com.app.tuotuorepair.activities.FormSteps.find;
import static org.junit.Assert.assertEquals;

/** The advanced search form from search-fetch, a filled field, the matching customers and back to the form. */
public class SaaSCustomSearchActivityTest extends AppTestCase {

    @Test
    public void filledFieldFindsMatchingCustomersAndBackReturnsToTheForm() {
        signIn(ORG);
        SaaSCustomSearchActivity a = Robolectric.buildActivity(SaaSCustomSearchActivity.class).setup().get();
        idleUntil(() -> a.saaSV.getChildCount() > 0);
        // every search field is optional, even the customer name that the customer form requires
        assertEquals("FALSE", comp(a.saaSV, "CU_NAME").getCompConf().getPresentation().getIsMust());
        ((EditText) comp(a.saaSV, "CU_NAME").findViewById(R.id.singleInputEt)).setText("北辰");

        // Starting the search hides searchV at once, before any result has arrived.
        click(a.findViewById(R.id.startBtn));
        assertEquals(View.GONE, a.searchV.getVisibility());
        RecyclerView[] list = new RecyclerView[1];
        // All three conditions must hold together: the list exists inside listFl, its adapter has
        // exactly one row, and the title counts one result.
        idleUntil(() -> (list[0] = find(a.listFl, RecyclerView.class)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 1
                && "共1条搜索结果".contentEquals(a.getTitleBar().getTv_center().getText()));
        assertEquals("北辰物业", CustomListActivityTest.text(list[0], 0, R.id.nameTv));

        // Back from the results returns to the form rather than leaving the screen.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.searchV.getVisibility());
        assertEquals("高级搜索", a.getTitleBar().getTv_center().getText().toString());
    }
}
