/*
 * Robolectric tests that drive the order detail screen into two attachment views, a progress
 * entry's file list and a stored file field, tap a file, press download in the dialog that opens,
 * and compare the saved file with the bytes the test server holds. Each test grants storage
 * permissions before opening the detail. Between steps it waits on the main looper with idleUntil,
 * because lists, dialogs and toasts appear asynchronously. The success toast carries a fixed
 * prefix followed by the saved path, and both tests split it there to reach the file.
 */
package com.app.tuotuorepair.activities;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.basis.AnyFileDisplayComp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static com.app.tuotuorepair.activities.FormSteps.layout;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Attached files (a progress entry's, a stored file field's): tapped, offered for download, stored in the app's folder. */
public class ProgressAttachmentTest extends DetailTestCase {
    @Override
    int type() {
        // Reported to DetailTestCase as the kind of detail both tests open; the ids used with it
        // here are order ids.
        return 1;
    }

    @Test
    public void attachedFileIsDownloadedToTheAppFolder() throws Exception {
        byte[] body = "service manual".getBytes();
        // The object path matches the path part of the url put in the attachment below, so the
        // download fetches exactly these bytes.
        server.store().putObject("/sts/wb/pz/manual.pdf", body);
        JsonObject file = new JsonObject();
        file.addProperty("title", "manual.pdf");
        file.addProperty("url", "https://media.repair.example/sts/wb/pz/manual.pdf");
        JsonArray files = new JsonArray();
        files.add(file);
        // Attaches the one-file array to progress entry 6001 before the detail opens, so the
        // progress screen lists it on its first load.
        server.store().find("progress", "id", "6001").add("attachment", files);
        // Granted before opening, so the download step finds both storage permissions already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        open("6001");
        activity.findViewById(R.id.progressFl).performClick();
        WorkOrderProgressActivity progress = Robolectric.buildActivity(WorkOrderProgressActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = progress.findViewById(R.id.recyclerView);
        // At least two rows are awaited; the loop below then searches each laid-out row for the
        // one whose attachment list is visible, rather than assuming its position.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // Two layout passes, so both the outer list's rows and the attachment lists nested inside
        // them have child views before the search.
        layout(progress.getWindow().getDecorView());
        layout(progress.getWindow().getDecorView());
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            RecyclerView files2 = list.getChildAt(i).findViewById(R.id.attachRecycler);
            row = files2.getVisibility() == View.VISIBLE ? files2.getChildAt(0) : null;
        }
        assertNotNull("no attachment shown", row);
        click(row.findViewById(R.id.itemRl));
        idleUntil(() -> dialogWith(R.id.downBtn) != null);
        // The preview button is hidden for this file, so download is the choice offered.
        assertEquals(View.GONE, dialogWith(R.id.downBtn).findViewById(R.id.lookBtn).getVisibility());
        click(dialogWith(R.id.downBtn).findViewById(R.id.downBtn));

        idleUntil(() -> toastText() != null);
        String toast = toastText();
        // The toast is a 4-character prefix followed by the absolute path, so substring(4) yields
        // a File whose name must be manual.pdf.
        assertEquals("成功存入", toast.substring(0, 4));
        File saved = new File(toast.substring(4));
        assertEquals("manual.pdf", saved.getName());
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void storedFileFieldIsDownloadedByItsSource() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        open("6004");
        // The file field component is awaited because it appears only after the detail's form
        // loads; the layout pass then gives its inner list rows to tap.
        idleUntil(() -> FormSteps.find(activity.getWindow().getDecorView(), AnyFileDisplayComp.class) != null);
        layout(activity.getWindow().getDecorView());
        RecyclerView files = FormSteps.find(activity.getWindow().getDecorView(), AnyFileDisplayComp.class).findViewById(R.id.recyclerView);
        click(files.getChildAt(0).findViewById(R.id.itemRl));
        idleUntil(() -> dialogWith(R.id.downBtn) != null);
        click(dialogWith(R.id.downBtn).findViewById(R.id.downBtn));

        idleUntil(() -> toastText() != null);
        String toast = toastText();
        // This toast's prefix is 3 characters, one shorter than in the progress test, so the path
        // starts at index 3.
        assertEquals("已存入", toast.substring(0, 3));
        File saved = new File(toast.substring(3));
        // The saved name follows the field's display title and not the stored object's key, which
        // the byte comparison below reads.
        assertEquals("保修卡.txt", saved.getName());
        assertArrayEquals(server.store().getObject("/safe/6004/warranty.txt"), Files.readAllBytes(saved.toPath()));
    }
}
