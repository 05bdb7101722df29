/*
 * Fetches drug permit data over HTTP, parses the XML reply with Simple XML into a
 * ResponseEnvelope, and shows its first item as plain text in a dialog. loadDrugInfo runs the
 * request on OkHttp's thread and passes the parsed envelope, or null on any failure, back to the
 * main thread. There, showDetail builds the text and shows the dialog. appendDocument flattens one
 * nested document of sections, articles and paragraphs into lines. setSectionType must be called
 * before the reply arrives, because showDetail reads it at that point.
 */
package drugdetail;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.fensarix.common.CommonFormat;

import org.simpleframework.xml.core.Persister;

import java.io.IOException;

import kr.eltetec.R;
import kr.eltetec.common.Article;
import kr.eltetec.common.DocumentData;
import kr.eltetec.common.DrugItem;
import kr.eltetec.common.MedicalDrugs;
import kr.eltetec.common.Paragraph;
import kr.eltetec.common.ResponseEnvelope;
import kr.eltetec.common.Section;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Dialog with the permit details of one drug (first item of a drug-info reply): its effect only
 * (section type 1), or maker, form, effect, dosage and precautions (section type 0).
 */
public class DrugDetailDialog {
    private static final String DRUG_INFO_URL = "https://drug-info.example";
    private static final String DRUG_INFO_PATH = "/drug/detail";

    private final Context context;
    private final Dialog dialog;
    /**
     * Defaults to 0, which gives the full view; any value other than 1 also gives the full view.
     */
    private int sectionType;

    public DrugDetailDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_drug_detail);
        // The close button only dismisses; the dialog is built once here and reused by every
        // showDetail call.
        dialog.findViewById(R.id.close_button).setOnClickListener(v -> dialog.dismiss());
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public void showDetail(ResponseEnvelope envelope) {
        // A null envelope, body or item list, or an empty list, ends in the not-found toast below,
        // and the dialog is not shown.
        DrugItem item = envelope != null && envelope.body != null && envelope.body.items != null
                && !envelope.body.items.isEmpty() ? envelope.body.items.get(0) : null;
        if (item == null) {
            // The toast says the drug information could not be found.
            Toast.makeText(context, "의약품 정보를 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder text = new StringBuilder();
        if (sectionType == 1) {
            // Shows the effect document alone, without a heading.
            appendDocument(text, null, item.eeDocData);
        } else {
            // A label line is written only for values that CommonFormat.isNone does not flag.
            if (!CommonFormat.isNone(item.entpName)) text.append("업체명 : ").append(item.entpName).append("\n");
            if (!CommonFormat.isNone(item.chart)) text.append("성상 : ").append(item.chart).append("\n");
            appendDocument(text, "효능효과", item.eeDocData);
            appendDocument(text, "용법용량", item.udDocData);
            appendDocument(text, "사용상의 주의사항", item.nbDocData);
        }
        ((TextView) dialog.findViewById(R.id.title)).setText(CommonFormat.replaceNull(item.itemName, ""));
        ((TextView) dialog.findViewById(R.id.content)).setText(text.toString().trim());
        // Shown once the title and content are set above; the trim there removes the blank line
        // before the first heading and the final newline.
        dialog.show();
    }

    /**
     * Asks the drug-info service (host setting eltetec.host) for the drug by its Korean name and
     * shows the reply; a failed call shows that nothing was found.
     */
    public void loadDrugInfo(MedicalDrugs drugs, String serviceKey) {
        // HttpUrl.get throws IllegalArgumentException for a base that is not an http or https URL;
        // the query builder percent-encodes the name and the key.
        HttpUrl url = HttpUrl.get(System.getProperty("eltetec.host", DRUG_INFO_URL) + DRUG_INFO_PATH).newBuilder()
                .addQueryParameter("item_name", CommonFormat.replaceNull(drugs.koreanName, ""))
                .addQueryParameter("serviceKey", serviceKey)
                .build();
        // OkHttp calls back on its own thread, and showDetail touches views, so results are posted
        // to the main looper.
        Handler main = new Handler(Looper.getMainLooper());
        // A new client is created for each call; enqueue returns at once, and the reply arrives in
        // the callback.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure goes through showDetail(null), which shows the not-found
                // toast.
                main.post(() -> showDetail(null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseEnvelope envelope = null;
                try {
                    // string() reads the whole body; the false argument makes the parse
                    // non-strict, so elements with no matching field are skipped instead of
                    // failing the read.
                    envelope = new Persister().read(ResponseEnvelope.class, response.body().string(), false);
                } catch (Exception e) {
                    // A read or parse failure leaves envelope null, which ends in the not-found
                    // toast.
                    e.printStackTrace();
                }
                // Copied into a variable assigned only once, because the lambda can capture only
                // effectively final locals and envelope is reassigned.
                ResponseEnvelope result = envelope;
                main.post(() -> showDetail(result));
            }
        });
    }

    private static void appendDocument(StringBuilder text, String heading, DocumentData data) {
        // If any level is missing, the whole document is skipped, heading included.
        if (data == null || data.doc == null || data.doc.section == null) return;
        // For example, heading 용법용량 with one section titled A that holds paragraph B appends a
        // blank line, then [용법용량], A and B, each on its own line.
        if (heading != null) text.append("\n[").append(heading).append("]\n");
        for (Section section : data.doc.section) {
            if (!CommonFormat.isNone(section.title)) text.append(section.title).append("\n");
            // A section without articles still contributes its title.
            if (section.articleDataSet == null) continue;
            for (Article article : section.articleDataSet) {
                if (!CommonFormat.isNone(article.title)) text.append(article.title).append("\n");
                if (article.paragraphDataSet == null) continue;
                for (Paragraph paragraph : article.paragraphDataSet) {
                    if (!CommonFormat.isNone(paragraph.text)) text.append(paragraph.text).append("\n");
                }
            }
        }
    }
}
