/*
 * STAND-IN: part of a small local replacement for the vendor's cloud server, which can't be had.
 * It is not the real service; README.md tells how to start it.
 */
package cloudstandin;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A report of records as a PDF: a line per record with the values the kind is read by, marked
 * when outside the targets the request gives, then the chart the app sent, on a page of its own.
 */
final class PdfReport {

    /** Per kind: the title, the fields listed, and the targets as field, "&gt;" or "&lt;", form field. */
    private static final Map<Account.Kind, String[]> LAYOUTS = Map.of(
            Account.BPM, new String[]{"Blood pressure", "sys dia pul afib pad", "sys>sys_threshold dia>dia_threshold"},
            Account.WEIGHT, new String[]{"Weight", "weight bmi body_fat water muscle",
                    "weight>wei_threshold bmi>bmi_threshold body_fat>fat_threshold"},
            Account.OXIMETER, new String[]{"Blood oxygen", "spo2 pulse_rate perfusion_index", "spo2<threshold"},
            Account.BT, new String[]{"Body temperature", "body_temp room_temp event_code", "body_temp>threshold"});

    static String title(Account.Kind kind, Map<String, Object> form) {
        return LAYOUTS.get(kind)[0] + " report " + Account.text(form, "start_date") + " - " + Account.text(form, "end_date");
    }

    static byte[] build(Account.Kind kind, String email, Map<String, Object> form, List<Account.Item> items, byte[] chart) {
        String[] layout = LAYOUTS.get(kind);
        List<String> lines = new ArrayList<>();
        lines.add(title(kind, form));
        lines.add("Account: " + email);
        lines.add("");
        lines.add("date   " + layout[1].replace(" ", "   "));
        for (Account.Item item : items) {
            StringBuilder line = new StringBuilder(String.valueOf(item.fields.get("date")));
            for (String field : layout[1].split(" ")) {
                line.append("   ").append(item.fields.get(field));
            }
            if (outsideTarget(item, layout[2], form)) {
                line.append("   (!)");
            }
            if (!"".equals(item.fields.get("note"))) {
                line.append("   ").append(item.fields.get("note"));
            }
            lines.add(line.toString());
        }
        lines.add("");
        lines.add(items.isEmpty() ? "No records in this range." : "Records: " + items.size() + "; (!) outside the target");
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            PDPageContentStream content = null;
            float y = 0;
            for (String line : lines) {
                if (content == null || y < 50) {
                    if (content != null) {
                        content.close();
                    }
                    PDPage page = new PDPage(PDRectangle.A4);
                    document.addPage(page);
                    content = new PDPageContentStream(document, page);
                    y = 790;
                }
                content.beginText();
                content.setFont(font, 10);
                content.newLineAtOffset(50, y);
                // the standard font has Latin-1 only
                content.showText(line.replaceAll("[^\\x20-\\x7E\\xA0-\\xFF]", "?"));
                content.endText();
                y -= 14;
            }
            content.close();
            if (chart != null) {
                addChart(document, chart);
            }
            document.save(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean outsideTarget(Account.Item item, String targets, Map<String, Object> form) {
        for (String target : targets.split(" ")) {
            String[] parts = target.split("(?=[<>])|(?<=[<>])");
            String limit = Account.text(form, parts[2]);
            Object value = item.fields.get(parts[0]);
            if (!limit.isEmpty() && Account.number(form, parts[2]).signum() != 0 && value instanceof BigDecimal) {
                int side = ((BigDecimal) value).compareTo(Account.number(form, parts[2]));
                if (parts[1].equals(">") ? side > 0 : side < 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void addChart(PDDocument document, byte[] chart) throws IOException {
        PDImageXObject image;
        try {
            image = PDImageXObject.createFromByteArray(document, chart, "chart");
        } catch (IllegalArgumentException notAnImage) {
            return;
        }
        PDPage page = new PDPage(PDRectangle.A4);
        document.addPage(page);
        float scale = Math.min(495f / image.getWidth(), 740f / image.getHeight());
        try (PDPageContentStream content = new PDPageContentStream(document, page)) {
            content.drawImage(image, 50, 790 - image.getHeight() * scale, image.getWidth() * scale, image.getHeight() * scale);
        }
    }
}
