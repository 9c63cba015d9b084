/*
 * Exercises the order form's photo, video and any-file fields under Robolectric. Each test opens a
 * fresh form and clicks a field's add target. It answers the resulting startActivityForResult with
 * a file written to the cache dir, then polls with idleUntil until the field's getValueParams
 * holds the uploaded entry and checkSelf stops blocking. openOrderForm has to come first because
 * it signs in and waits for the fields to render. pick has to follow the click that started the
 * picker, since it consumes that queued intent. Uploaded bytes are checked against server.store()
 * by the stored URL's path.
 */
package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.basis.AnyFilePickerComp;
import com.app.tuotuorepair.components.basis.ImagePickerComp;
import com.app.tuotuorepair.components.basis.VideoPickerComp;
import com.app.tuotuorepair.util.SaveCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static com.app.tuotuorepair.activities.FormSteps.find;
import static com.app.tuotuorepair.activities.FormSteps.layout;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** File-bearing fields of the order form: picked through the system picker, uploaded to the object store. */
public class MediaFieldsTest extends AppTestCase {

    /**
     * Signs in as ORG and opens a new, non-edit form of type 1 and typeId 401. It waits until an
     * ImagePickerComp exists under saaSV, which happens only once the form's fields have loaded. A
     * layout pass then makes the RecyclerViews create their children, so the tests can click
     * getChildAt(0) without getting null.
     */
    private SaaSFormActivity openOrderForm() {
        signIn(ORG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaaSFormActivity.class)
                .putExtra("type", 1).putExtra("typeId", "401").putExtra("title", "维修").putExtra("isEdit", false);
        SaaSFormActivity activity = Robolectric.buildActivity(SaaSFormActivity.class, intent).setup().get();
        idleUntil(() -> find(activity.saaSV, ImagePickerComp.class) != null);
        layout(activity.getWindow().getDecorView());
        return activity;
    }

    /**
     * Writes body to a file named name in the cache dir, replacing any earlier file of that name.
     * The try-with-resources closes the stream before the file is returned, so the whole body is
     * on disk when the picker result points at it.
     */
    private static File picked(Activity activity, String name, byte[] body) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body);
        }
        return file;
    }

    /** Answers the picker that the last click started with the given file. */
    private static void pick(Activity activity, File file) {
        // getNextStartedActivityForResult removes the intent from the queue, so each click's
        // picker is answered only once. A null here means the click never started a picker. The
        // reply carries a file: Uri as its data, which is what the field reads back.
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertNotNull("no picker started", started);
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void pickedPhotoIsUploadedAndItsStoredUrlIsTheValue() throws Exception {
        SaaSFormActivity activity = openOrderForm();
        ImagePickerComp comp = find(activity.saaSV, ImagePickerComp.class);
        RecyclerView grid = comp.findViewById(R.id.supplementListView);
        // With no photo yet, the grid's first child is the cell that starts the picker; pick fails
        // if it didn't.
        grid.getChildAt(0).performClick();
        byte[] body = "fault photo".getBytes();
        pick(activity, picked(activity, "fault.jpg", body));

        // An entry can be listed before its upload ends, so the wait is on its uri key being set
        // and not just on the list size.
        idleUntil(() -> {
            List<Map<String, String>> v = (List<Map<String, String>>) comp.getValueParams();
            return v.size() == 1 && v.get(0).get("uri") != null;
        });
        String uri = ((List<Map<String, String>>) comp.getValueParams()).get(0).get("uri");
        // The assertion message is the URL itself, so a failure prints it. The path must start
        // with /sts/wb/pz/ and end with _tt_app.jpg, so the name given to the picked file
        // (fault.jpg) is not kept.
        assertTrue(uri, new URI(uri).getPath().startsWith("/sts/wb/pz/") && uri.endsWith("_tt_app.jpg"));
        // the public URL follows the app.server setting, so the photo loads back from the stand-in
        try (java.io.InputStream in = new java.net.URL(uri).openStream()) {
            assertArrayEquals(body, in.readAllBytes());
        }
        // checkSelf turns true while an upload is unfinished or failed, so false here means the
        // field no longer holds back saving.
        assertFalse(comp.checkSelf());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void failedUploadShowsAndBlocksUntilTheTappedRetrySucceeds() throws Exception {
        SaaSFormActivity activity = openOrderForm();
        ImagePickerComp comp = find(activity.saaSV, ImagePickerComp.class);
        RecyclerView grid = comp.findViewById(R.id.supplementListView);
        String token = SaveCache.getToken();
        // A token the server rejects makes the upload fail. The real one is saved first and put
        // back before the retry.
        SaveCache.setToken("stale");
        grid.getChildAt(0).performClick();
        pick(activity, picked(activity, "fault.jpg", "fault photo".getBytes()));

        idleUntil(() -> comp.toast().equals("故障照片上传失败，请重新上传"));
        // The failure overlay only shows in the row after a fresh layout pass.
        layout(activity.getWindow().getDecorView());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.uploadFailLl).getVisibility());
        assertTrue(comp.checkSelf());

        SaveCache.setToken(token);
        // Tapping the failed cell retries its upload. No new picker is answered here, and the
        // retry now runs with the restored token.
        grid.getChildAt(0).performClick();
        layout(activity.getWindow().getDecorView());
        idleUntil(() -> !comp.checkSelf());
        String uri = ((List<Map<String, String>>) comp.getValueParams()).get(0).get("uri");
        // The object exists only if the retry, and not the first attempt, reached the store.
        assertNotNull(server.store().getObject(new URI(uri).getPath()));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void pickedVideoIsUploadedWithItsCoverAndPlaysWhenTapped() throws Exception {
        SaaSFormActivity activity = openOrderForm();
        VideoPickerComp comp = find(activity.saaSV, VideoPickerComp.class);
        RecyclerView grid = comp.findViewById(R.id.supplementListView);
        grid.getChildAt(0).performClick();
        // peek leaves the intent queued, so pick can still consume it after the MIME type has been
        // checked.
        Intent picker = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("video/*", picker.getType());
        File video = picked(activity, "fault.mp4", "fault video".getBytes());
        pick(activity, video);

        idleUntil(() -> !comp.checkSelf() && ((List<?>) comp.getValueParams()).size() == 1);
        Map<String, String> value = ((List<Map<String, String>>) comp.getValueParams()).get(0);
        assertNotNull(server.store().getObject(new URI(value.get("uri")).getPath()));
        // The cover is not uploaded. It is the video URL with a snapshot query appended, for
        // example uri + "?x-oss-process=video/snapshot,t_1000,f_jpg".
        assertEquals(value.get("uri") + "?x-oss-process=video/snapshot,t_1000,f_jpg", value.get("cover"));

        layout(activity.getWindow().getDecorView());
        // A filled cell opens the player with a plain startActivity, not another picker.
        grid.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        VideoView videoV = player.findViewById(R.id.videoV);
        // The VideoView gets a URI ending in the picked file's name, fault.mp4.
        assertTrue(shadowOf(videoV).getVideoURIString().endsWith(video.getName()));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void pickedFileIsUploadedWithItsTitle() throws Exception {
        SaaSFormActivity activity = openOrderForm();
        AnyFilePickerComp comp = find(activity.saaSV, AnyFilePickerComp.class);
        // The any-file field is opened from addRl, not from a grid cell.
        comp.findViewById(R.id.addRl).performClick();
        byte[] body = "contract text".getBytes();
        pick(activity, picked(activity, "contract.pdf", body));

        idleUntil(() -> ((List<?>) comp.getValueParams()).size() == 1 && !comp.checkSelf());
        Map<String, Object> value = ((List<Map<String, Object>>) comp.getValueParams()).get(0);
        // The title is the picked file's name, which is why this value map is typed Object rather
        // than String.
        assertEquals("contract.pdf", value.get("title"));
        assertArrayEquals(body, server.store().getObject(new URI((String) value.get("uri")).getPath()));
    }

    @Test
    public void fileUploadingWhileAnEarlierOneIsDeletedShowsItsEndInItsOwnRow() throws Exception {
        SaaSFormActivity activity = openOrderForm();
        AnyFilePickerComp comp = find(activity.saaSV, AnyFilePickerComp.class);
        RecyclerView list = comp.findViewById(R.id.recyclerView);
        comp.findViewById(R.id.addRl).performClick();
        pick(activity, picked(activity, "contract.pdf", "contract text".getBytes()));
        idleUntil(() -> ((List<?>) comp.getValueParams()).size() == 1 && !comp.checkSelf());

        // the second file's upload waits until the first row is deleted
        CountDownLatch deleted = new CountDownLatch(1);
        // The original sts handler is kept so the wrapping route below can delegate to it once
        // released.
        BackendServer.Endpoint sts = server.rawEndpoint("v1/system/sts/");
        // The wrapper blocks the server thread on the latch. An interrupt restores the thread's
        // flag and still lets the upload go ahead.
        server.routeRaw("v1/system/sts/", call -> {
            try {
                deleted.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return sts.handle(call);
        });
        comp.findViewById(R.id.addRl).performClick();
        pick(activity, picked(activity, "invoice.pdf", "invoice text".getBytes()));
        // Both rows are listed while the second upload is still held at sts.
        idleUntil(() -> ((List<?>) comp.getValueParams()).size() == 2);
        layout(activity.getWindow().getDecorView());
        // Deletes the first row (contract.pdf), so invoice.pdf moves from position 1 to 0 before
        // its upload ends.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delIv).performClick();
        layout(activity.getWindow().getDecorView());
        // Releases the held sts call only after the delete has been laid out.
        deleted.countDown();

        idleUntil(() -> !comp.checkSelf());
        layout(activity.getWindow().getDecorView());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("invoice.pdf", ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
        // INVISIBLE progress at position 0 shows the upload's end landed on invoice.pdf's current
        // row, not on its old index.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.uploadProgressTv).getVisibility());
    }
}
