package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.Custom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A customer is searched and picked, then its contact, then its address, and the pick is the result. */
public class CustomPickerActivityTest extends AppTestCase {

    static View row(Activity a, int position) {
        RecyclerView[] rv = new RecyclerView[1];
        idleUntil(() -> {
            rv[0] = a.findViewById(R.id.recyclerView);
            return rv[0] != null && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() > position;
        });
        rv[0].measure(0, 0);
        rv[0].layout(0, 0, 1080, 5000);
        return rv[0].findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void customerThenContactThenAddressComeBack() {
        signIn(ORG);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomPickerActivity.class)
                .putExtra("needContact", true).putExtra("needAddress", true).putExtra("search", "华东");
        CustomPickerActivity picker = Robolectric.buildActivity(CustomPickerActivity.class, start).setup().get();
        // the search given is typed 100 ms after the start and sent after a 300 ms pause
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        idleUntil(() -> ((RecyclerView) picker.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        row(picker, 0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        Intent toContact = started.intent;
        assertEquals(NewCustomPickerActivity.class.getName(), toContact.getComponent().getClassName());
        assertEquals("7001", ((Custom) toContact.getSerializableExtra("custom")).getID());

        NewCustomPickerActivity contacts = Robolectric.buildActivity(NewCustomPickerActivity.class, toContact).setup().get();
        assertEquals("选择联系人", contacts.getTitleBar().getTv_center().getText().toString());
        row(contacts, 1).performClick();
        Intent toAddress = shadowOf(contacts).getNextStartedActivity();
        assertEquals(1, toAddress.getIntExtra("type", -1));

        NewCustomPickerActivity addresses = Robolectric.buildActivity(NewCustomPickerActivity.class, toAddress).setup().get();
        row(addresses, 1).findViewById(R.id.editLl).performClick();
        Intent picked = shadowOf(addresses).getResultIntent();
        Custom c = (Custom) picked.getSerializableExtra("data");
        assertEquals("华东商贸有限公司", c.getCusName());
        assertEquals("钱会计", c.getLinkman());
        assertEquals("13900000021", c.getPhoneNumber());
        assertEquals("上海市/上海市/徐汇区", c.getArea());
        assertEquals("漕河泾开发区5号", c.getAddress());

        // Robolectric keeps one request code per started component, and the contact picker's own start of
        // NewCustomPickerActivity took the picker's over (receiveResult would answer an unknown code): hand the
        // result back by the code the picker started with
        picker.getActivityResultRegistry().dispatchResult(started.requestCode, Activity.RESULT_OK, picked);
        idleUntil(picker::isFinishing);
        assertEquals("漕河泾开发区5号", ((Custom) shadowOf(picker).getResultIntent().getSerializableExtra("data")).getAddress());
    }
}
