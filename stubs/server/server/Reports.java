package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType0Font;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static server.OrderApi.s;

/**
 * The service report of an order, as the links of report-share hand it out: a page (HTML) and a
 * PDF, both built from the order and its receipt ("receipt" the form, "receipt-group" the grouped
 * one). A shared link is opened without a login, so the order is found by its id alone; an
 * enterprise past its trial gets none.
 */
final class Reports {
    /** A font with Chinese and Latin glyphs (Debian's fonts-wqy-microhei, which .ci/run installs). */
    static final String FONT = "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc";

    private Reports() {
    }

    static String title(JsonObject o) {
        return "工单服务报告 " + s(o, "orderCode");
    }

    /** The report of the link's order: the page, or the PDF. */
    static byte[] file(Store store, Call call, String what, boolean pdf) {
        JsonObject o = order(store, call);
        return pdf ? pdf(title(o), rows(store, o, what)) : html(title(o), rows(store, o, what));
    }

    /** The order of the link (query orderId); 1029 when its enterprise's trial has ended. */
    static JsonObject order(Store store, Call call) {
        JsonObject o = store.find("orders", "orderId", call.query("orderId"));
        if (o == null) {
            throw new Fail(OrderApi.NOT_FOUND, "该工单不存在或已删除");
        }
        if (store.trialEnded(store.find("enterprises", "orgId", s(o, "orgId")))) {
            throw new Fail(Fail.TRIAL, "企业试用已到期");
        }
        return o;
    }

    /** The report's rows {label, text}: the order, then its receipt of the kind what. */
    static List<String[]> rows(Store store, JsonObject o, String what) {
        JsonObject org = store.find("enterprises", "orgId", s(o, "orgId"));
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"客户", s(o, "cusName")});
        rows.add(new String[]{"地址", s(o, "cusArea") + " " + s(o, "cusAddress")});
        rows.add(new String[]{"联系人", s(o, "cusStaffName") + " " + s(o, "cusStaffPhone")});
        rows.add(new String[]{"状态", s(OrderApi.status(store, OrderApi.ORDER, s(o, "status")), "title")});
        rows.add(new String[]{"服务人员", OrderApi.staffName(store, org, s(o, "targetUserId"))});
        if ("receipt".equals(what) && o.has("receipt")) {
            JsonObject r = o.getAsJsonObject("receipt");
            for (JsonElement e : OrderApi.confItems(store, s(r, "confId"), r.getAsJsonObject("values"))) {
                JsonObject item = e.getAsJsonObject();
                if (item.has("value")) {
                    rows.add(new String[]{s(item, "title"), text(item.get("value"))});
                }
            }
        } else if ("receipt-group".equals(what) && o.has("receiptGroup")) {
            JsonObject r = o.getAsJsonObject("receiptGroup");
            rows.add(new String[]{"产品", items(r, "productItems", "productName")});
            rows.add(new String[]{"配件", items(r, "partItems", "name")});
            rows.add(new String[]{"出厂日期", s(r, "factoryDate")});
            rows.add(new String[]{"故障原因", s(r, "reason")});
            rows.add(new String[]{"服务结果", s(r, "serviceResult")});
            rows.add(new String[]{"故障描述", s(r, "solution")});
            rows.add(new String[]{"客户签名", s(r, "signImage").isEmpty() ? "" : "已签名"});
        }
        return rows;
    }

    /** A stored value as text: a list joined, an object's texts joined, a file by its title. */
    static String text(JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return "";
        }
        if (v.isJsonPrimitive()) {
            return v.getAsString();
        }
        List<String> parts = new ArrayList<>();
        if (v.isJsonArray()) {
            v.getAsJsonArray().forEach(e -> parts.add(text(e)));
        } else if (v.getAsJsonObject().has("uri")) {
            parts.add(v.getAsJsonObject().has("title") ? s(v.getAsJsonObject(), "title") : "图片");
        } else {
            v.getAsJsonObject().entrySet().forEach(e -> parts.add(text(e.getValue())));
        }
        parts.removeIf(String::isEmpty);
        return String.join(" ", parts);
    }

    private static String items(JsonObject r, String list, String name) {
        List<String> parts = new ArrayList<>();
        if (r.has(list)) {
            r.getAsJsonArray(list).forEach(e -> parts.add(s(e.getAsJsonObject(), name) + " ×" + s(e.getAsJsonObject(), "amount")));
        }
        return String.join("，", parts);
    }

    static byte[] html(String title, List<String[]> rows) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3><table>");
        for (String[] row : rows) {
            b.append("<tr><th align=\"left\">").append(esc(row[0])).append("</th><td>").append(esc(row[1])).append("</td></tr>");
        }
        return b.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** An A4 PDF: the title, then a line per row ("label：text"), wrapped to the page's width. */
    static byte[] pdf(String title, List<String[]> rows) {
        try (PDDocument doc = new PDDocument(); TrueTypeCollection fonts = new TrueTypeCollection(new File(FONT))) {
            PDType0Font font = PDType0Font.load(doc, fonts.getFontByName("WenQuanYiMicroHei"), true);
            List<String> lines = new ArrayList<>();
            for (String[] row : rows) {
                for (String line : (row[0] + "：" + row[1]).split("\n")) {
                    wrap(font, 11, line, 495, lines);
                }
            }
            float y = 0;
            PDPageContentStream cs = null;
            for (int i = -1; i < lines.size(); i++) {
                if (cs == null || y < 50) {
                    if (cs != null) {
                        cs.endText();
                        cs.close();
                    }
                    PDPage page = new PDPage(PDRectangle.A4);
                    doc.addPage(page);
                    cs = new PDPageContentStream(doc, page);
                    cs.beginText();
                    y = 790;
                    cs.newLineAtOffset(50, y);
                }
                cs.setFont(font, i < 0 ? 16 : 11);
                cs.showText(i < 0 ? title : lines.get(i));
                cs.newLineAtOffset(0, i < 0 ? -28 : -18);
                y -= i < 0 ? 28 : 18;
            }
            cs.endText();
            cs.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Splits text into lines no wider than width (points) at the font size. */
    private static void wrap(PDType0Font font, float size, String text, float width, List<String> lines) throws IOException {
        int start = 0;
        for (int end = 1; end <= text.length(); end++) {
            if (end > start + 1 && font.getStringWidth(text.substring(start, end)) / 1000 * size > width) {
                lines.add(text.substring(start, end - 1));
                start = end - 1;
            }
        }
        lines.add(text.substring(start));
    }
}
