/*
 * Drives the OCR path of a form field under Robolectric and checks what the field shows at the
 * end. A repair form (type 1, type id 401) is opened, and the OCR icon of its 机身编号 field is
 * clicked. The picker is answered with a generated image, and the crop screen the form then starts
 * is built from that same intent and confirmed. Each activity is built on its own, so every result
 * is handed back by hand through ShadowActivity.receiveResult. The second test checks that a
 * missing file and a refused upload both end in the same failure toast and leave the crop screen
 * open.
 */
package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.basis.SingleInputComp;
import com.app.tuotuorepair.util.SaveCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.app.tuotuorepair.activities.FormSteps.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** OCR: a field's photo is cropped, uploaded and read by the stand-in; the text read fills the field. */
public class CropActivityTest extends AppTestCase {

    @Test
    public void croppedPhotoIsReadIntoTheField() throws Exception {
        signIn(ORG);
        Intent form = new Intent(RuntimeEnvironment.getApplication(), SaaSFormActivity.class)
                .putExtra("type", 1).putExtra("typeId", "401").putExtra("title", "维修").putExtra("isEdit", false);
        SaaSFormActivity activity = Robolectric.buildActivity(SaaSFormActivity.class, form).setup().get();
        // The form's components appear only after its configuration has loaded, so the test waits
        // for the field's label before touching anything.
        idleUntil(() -> viewWithText(activity.saaSV, "机身编号") != null);
        layout(activity.getWindow().getDecorView());
        View comp = viewWithText(activity.saaSV, "机身编号");
        // The label is a TextView deep inside the component. Walking up the parents reaches the
        // SingleInputComp that owns the icOCR, singleInputEt and ocrLl views used below.
        while (!(comp instanceof SingleInputComp)) {
            comp = (View) comp.getParent();
        }
        click(comp.findViewById(R.id.icOCR));
        // The OCR icon opens a dialog first, and its photo button is what starts the picker for a
        // result.
        idleUntil(() -> dialogWith(R.id.photoBtn) != null);
        click(dialogWith(R.id.photoBtn).findViewById(R.id.photoBtn));
        ShadowActivity shadow = shadowOf(activity);
        // Answers the picker with a file Uri of a generated plate reading SN4096, the text the
        // last assertions expect in the field.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(plate(activity, "SN4096"))));
        idleFor(100);

        // After the pick, the form starts CropActivity for a result. Building the crop screen from
        // that intent gives it the extras the form put in.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        idleFor(300);
        cropper.findViewById(R.id.doneBtn).performClick();
        // Either outcome ends the wait: the crop screen finishing, or a toast. The null toast
        // check then tells which one happened.
        idleUntil(() -> cropper.isFinishing() || toastText() != null);
        assertNull(toastText());
        // Passes the crop screen's own result code and intent back to the form, which fills the
        // field with the text read and shows ocrLl.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals("SN4096", ((EditText) comp.findViewById(R.id.singleInputEt)).getText().toString());
        assertEquals(View.VISIBLE, comp.findViewById(R.id.ocrLl).getVisibility());
    }

    @Test
    public void failedCropOrUploadIsToldAndTheCropperStaysOpen() throws Exception {
        signIn(ORG);
        // a picked photo that is gone by the time it is read: nothing to crop
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
        // The path extra is a Uri string naming a file that was never written, so the crop has no
        // image to work on.
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, new Intent()
                .putExtra("title", "识别").putExtra("path", Uri.fromFile(broken).toString())).setup().get();
        idleFor(300);
        cropper.findViewById(R.id.doneBtn).performClick();
        idleUntil(() -> toastText() != null);
        assertEquals("图像识别失败", toastText());
        assertFalse(cropper.isFinishing());

        // a photo whose upload is refused
        ShadowToast.reset();
        // This token is what gets the later upload refused, while the photo itself is a valid
        // plate.
        SaveCache.setToken("stale");
        File photo = plate(cropper, "SN4096");
        cropper = Robolectric.buildActivity(CropActivity.class, new Intent().putExtra("title", "识别")
                .putExtra("path", Uri.fromFile(photo).toString())).setup().get();
        idleFor(300);
        cropper.findViewById(R.id.doneBtn).performClick();
        idleUntil(() -> toastText() != null);
        assertEquals("图像识别失败", toastText());
        assertFalse(cropper.isFinishing());
        // Besides the toast and the open screen, no dialog may be left showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A photo of a name plate: dark text on white, as a camera would give it. */
    private static File plate(Activity activity, String text) throws Exception {
        // Draws 80-point bold monospaced black text with its baseline at x 250, y 180 on a 900 by
        // 300 white RGB canvas, leaving white margin around the word.
        BufferedImage image = new BufferedImage(900, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 900, 300);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 80));
        g.drawString(text, 250, 180);
        g.dispose();
        // Always writes plate.png in the given activity's cache dir, so a second call replaces the
        // first image.
        File photo = new File(activity.getCacheDir(), "plate.png");
        ImageIO.write(image, "png", photo);
        return photo;
    }
}
