/*
 * Robolectric test that seeds order 6001 with a receipt, opens its receipt tab, and follows the
 * send-report popup twice. The first pass downloads the report as a PDF, whose file name and
 * extracted text are checked with PDFBox. The second pass previews it in WebActivity, whose loaded
 * url is then fetched directly and checked for the receipt text. Storage permissions are granted
 * before the detail opens, so the download can write its file.
 */
package com.app.tuotuorepair.activities;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import com.app.tuotuorepair.R;
import com.google.gson.JsonObject;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending the service report from the receipt tab: the share popup, its PDF download, and its preview in WebActivity. */
public class ReportShareTest extends RecordsTestCase {

    @Test
    public void receiptTabDownloadsAndPreviewsTheReport() throws Exception {
        signIn(ORG);
        JsonObject receipt = new JsonObject();
        receipt.addProperty("confId", "5301");
        JsonObject values = new JsonObject();
        values.addProperty("RC_RESULT", "更换压缩机");
        receipt.add("values", values);
        // The seeded receipt holds a config id and one value, which both the PDF and the preview
        // must contain.
        order("6001").add("receipt", receipt);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        SaaSDetailActivity a = openDetail("6001", "401", 1);
        tab(a, "回执信息");
        idleUntil(() -> findText(a, "发送报告") != null);
        click(a, "发送报告");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && findText(popup(), "预览") != null);
        clickIn(popup(), "下载");
        // Waits for the success toast, whose 3-character prefix is followed by the saved path.
        idleUntil(() -> toast() != null && toast().startsWith("已存入"));
        File pdf = new File(toast().substring(3));
        assertEquals("工单服务报告 GD20240501001.pdf", pdf.getName());
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            String text = new PDFTextStripper().getText(doc);
            // The extracted text is passed as the message, so a failure shows what the PDF held.
            assertTrue(text, text.contains("GD20240501001") && text.contains("华东商贸有限公司") && text.contains("更换压缩机"));
        }

        // The popup is opened again for the second choice.
        click(a, "发送报告");
        idleUntil(() -> findText(popup(), "预览") != null);
        clickIn(popup(), "预览");
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // The preview url must point at the test server, so the direct fetch below reaches the
        // same report.
        assertTrue(url, url.startsWith(server.url()));
        WebActivity preview = open(WebActivity.class, web);
        assertTrue(findText(preview, "工单服务报告 GD20240501001") != null);
        // The WebView inside webV must have loaded exactly the url the intent carried.
        assertEquals(url, shadowOf(FormSteps.find(preview.findViewById(R.id.webV), WebView.class)).getLastLoadedUrl());
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("更换压缩机"));
        }
    }
}
