/*
 * Feeds a RecyclerView with one header row describing a single medical history, then one row per
 * drug in that history, then a closing row. Positions are shifted by one for the header: position
 * 0 is the header, positions 1 to size map to list index position minus 1, and position size plus
 * 1 is a spacing footer. A null drug list leaves only the header and a zero-height empty row.
 * Clicks go to one DrugClickListener: the header passes null for both arguments, and each drug row
 * passes the pressed button and its drug. The header's toxicity help buttons open static
 * explanation dialogs instead of calling the listener.
 */
package kr.eltetec.main.medical;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensarix.common.CommonFormat;
import com.fensarix.dialog.BasicDialogBuilder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import kr.eltetec.R;
import kr.eltetec.common.MedicalDrugs;
import kr.eltetec.common.MedicalHistory;
import app.ui.AppUtils;
import viewholder.EmptyViewHolder;
import viewholder.FooterViewHolder;

public class MedicalDrugsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional receiver of all clicks; while it is null, every click handler in the adapter does
     * nothing.
     */
    private DrugClickListener clickListener;

    public interface DrugClickListener {
        /**
         * Called with the clicked button and its drug for a drug row, or with both arguments null
         * when the header is clicked.
         */
        void onDrugSelected(View view, MedicalDrugs medicalDrugs);
    }

    private final CommonFormat cForm;

    /**
     * May be null, which is handled differently from an empty list: null gives an empty-state row
     * after the header, while an empty list gives the footer there.
     */
    private final ArrayList<MedicalDrugs> medicalDrugs;
    /**
     * When null, the header shows a no-data message and hides the hospital block.
     */
    private final MedicalHistory medicalHistory;

    /**
     * Checked against 57 when the header is bound. That value hides the detail button and shows
     * the toxicity help strip; any other value leaves the strip hidden.
     */
    private final int detailMode;

    /**
     * This package-private form always uses detail mode 57. Both constructors keep the caller's
     * list reference rather than a copy.
     */
    MedicalDrugsAdapter(ArrayList<MedicalDrugs> medicalDrugs, MedicalHistory medicalHistory) {

        this.detailMode = 57;

        this.medicalDrugs = medicalDrugs;
        this.medicalHistory = medicalHistory;

        this.cForm = new CommonFormat();
    }

    public MedicalDrugsAdapter(int detailMode, ArrayList<MedicalDrugs> medicalDrugs, MedicalHistory medicalHistory) {

        this.detailMode = detailMode;

        this.medicalDrugs = medicalDrugs;
        this.medicalHistory = medicalHistory;

        this.cForm = new CommonFormat();
    }

    /**
     * Header views are looked up once, when the holder is created, so binding does not repeat the
     * findViewById searches.
     */
    private static class TreatmentHeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView date;
        private final TextView target;
        private final LinearLayout toxicitiesLayout;
        private final ImageButton grapefruitButton;
        private final ImageButton liverButton;
        private final LinearLayout hospitalLayout;
        private final ImageView iconImage;
        private final TextView nameText;
        private final TextView addressText;
        private final TextView amountText;
        private final ImageButton detailButton;

        private final View underlineView;

        TreatmentHeaderViewHolder(LinearLayout view) {
            super(view);
            this.date = view.findViewById(R.id.date);
            this.target = view.findViewById(R.id.target);
            this.toxicitiesLayout = view.findViewById(R.id.drug_toxicities);
            this.grapefruitButton = view.findViewById(R.id.drug_grapefruit_button);
            this.liverButton = view.findViewById(R.id.drug_liver_button);
            this.hospitalLayout = view.findViewById(R.id.hospital);
            this.iconImage = view.findViewById(R.id.icon);
            this.nameText = view.findViewById(R.id.name);
            this.addressText = view.findViewById(R.id.address);
            this.amountText = view.findViewById(R.id.amt);
            this.detailButton = view.findViewById(R.id.detail_button);

            this.underlineView = view.findViewById(R.id.underline);
        }
    }

    /**
     * Static so it can be passed as a method reference to setOnClickListener. It shows a
     * cancellable dialog explaining the liver toxicity grades, with one positive button labelled
     * by R.string.confirm.
     */
    private static void showLiverToxicityDialog(View view) {

        new BasicDialogBuilder(view.getContext())
                .setTitle("약물 간독성이란?")
                .setMessage("의약품 대부분은 간에서 대사가 되기 때문에 간에 부담을 줍니다. 약물에 의해 간에 손상을 주는 약품 1200여 가지의 등급을 1~8 등급으로 분류하였습니다.\n등급이 높을 수록 간독성이 높습니다.")
                .setPositiveButtonText(R.string.confirm)
                .setPositiveButtonClose(null)
                .setCancelable(true)
                .show();
    }

    private static void showGrapefruitToxicityDialog(View view) {

        new BasicDialogBuilder(view.getContext())
                .setTitle("자동 독성?")
                .setMessage("자몽을 같이 먹을 경우 심각한 부작용을 유발하는 약물이 84가지입니다. 해당 약물의 성분을 분석해 매우 높음, 높음, 중간으로 나눠서 표시해 줍니다.")
                .setPositiveButtonText(R.string.confirm)
                .setPositiveButtonClose(null)
                .setCancelable(true)
                .show();
    }

    private final View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dispatchClick(view);
        }
    };

    /**
     * The clicked view is not forwarded, so a null view and a null drug are how the listener tells
     * a header click from a drug row click.
     */
    private void dispatchClick(View view) {
        if (this.clickListener != null) {
            this.clickListener.onDrugSelected(null, null);
        }
    }

    /**
     * Not static, so its click handler can read the adapter's listener and drug list directly.
     */
    private class DrugViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final LinearLayout toxicitiesLayout;
        private final ImageView liverIcon;
        private final ImageView grapefruitIcon;
        private TextView liverRank;
        private final TextView grapefruitRank;
        private final TextView koreanName;
        private final TextView englishName;
        private final TextView effectText;

        /**
         * The detail and effect buttons share this holder as their listener, so onDrugSelected
         * gets the button itself and must tell the two apart by that view.
         */
        DrugViewHolder(LinearLayout view) {
            super(view);
            this.toxicitiesLayout = view.findViewById(R.id.drug_toxicities);
            this.liverIcon = view.findViewById(R.id.icon_drug_liver);
            this.liverRank = view.findViewById(R.id.liver_rank);
            this.grapefruitIcon = view.findViewById(R.id.icon_drug_grapefruit);
            this.grapefruitRank = view.findViewById(R.id.grapefruit_rank);
            this.liverRank = view.findViewById(R.id.liver_rank);
            this.koreanName = view.findViewById(R.id.kor);
            this.englishName = view.findViewById(R.id.eng);
            this.effectText = view.findViewById(R.id.effect);

            Button detailButton = view.findViewById(R.id.detail_button);
            detailButton.setOnClickListener(this);
            Button effectButton = view.findViewById(R.id.effect_button);
            effectButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Subtracting 1 removes the header offset; for example, the first drug row sits at
            // adapter position 1 and maps to list index 0.
            if (MedicalDrugsAdapter.this.clickListener != null) MedicalDrugsAdapter.this.clickListener.onDrugSelected(view, MedicalDrugsAdapter.this.medicalDrugs.get(this.getAdapterPosition() - 1));
        }
    }

    /**
     * The listener can be set or replaced at any time; handlers read the field when the click
     * happens, not when rows are bound.
     */
    public void setClickListener(DrugClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The count is always two more than the drug count, for the header and the trailing row; a
     * null list gives 2, the same as an empty one.
     */
    @Override
    public int getItemCount() {
        if (this.medicalDrugs == null) return 2;
        else return this.medicalDrugs.size() + 2;
    }

    // 0: header, 1: drug row, 7: footer, 8: empty list
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        else {
            if (this.medicalDrugs == null) return 8;
            else {
                // With a non-null list, only position size plus 1 is past the end. For three
                // drugs, positions 1 to 3 are drug rows and position 4 is the footer; an empty
                // list gets a footer at position 1.
                if (position > this.medicalDrugs.size()) return 7;
                else return 1;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TreatmentHeaderViewHolder) {
            TreatmentHeaderViewHolder holderSupport = (TreatmentHeaderViewHolder) holder;

            // Gray is the default hospital text color and is raised to primary below only when a
            // drug list exists.
            int textColor = R.color.colorGray;
            // The underline and the toxicity strip start hidden on every bind, and only the
            // branches below show them again.
            holderSupport.underlineView.setVisibility(View.GONE);

            holderSupport.toxicitiesLayout.setVisibility(View.GONE);

            if (this.medicalDrugs == null) {

                holderSupport.detailButton.setVisibility(View.GONE);
                holderSupport.iconImage.setImageResource(R.drawable.ic_drugs_none);
            }
            else {

                textColor = R.color.colorPrimary;
                holderSupport.underlineView.setVisibility(View.VISIBLE);
                holderSupport.iconImage.setImageResource(R.drawable.ic_drugs);

            }
            // This runs after the null-list branch, so in this mode the detail button is hidden
            // whatever the list holds, and the toxicity strip is shown again after being hidden
            // above.
            if (this.detailMode == 57) {
                holderSupport.detailButton.setVisibility(View.GONE);
                holderSupport.toxicitiesLayout.setVisibility(View.VISIBLE);
            }

            if (this.medicalHistory != null) {

                // Format code 102 is the same one MedicalHistoryAdapter passes for its row dates.
                holderSupport.date.setText(this.cForm.formatDateTime(this.medicalHistory.treatmentStartDate, 102));
                holderSupport.target.setText(CommonFormat.replaceNull(this.medicalHistory.target, ""));

                // A missing deductible shows as a won sign with a question mark. Otherwise the
                // value goes through formatFloat and US digit grouping, so 12345.5 is shown as
                // "￦12,345.5".
                if (CommonFormat.isNone(this.medicalHistory.deductibleAmount)) {
                    holderSupport.amountText.setText("￦?");
                }
                else {
                    float amount = this.cForm.formatFloat(this.medicalHistory.deductibleAmount);
                    holderSupport.amountText.setText(String.format("￦%1$s", NumberFormat.getNumberInstance(Locale.US).format(amount)));
                }

                // AppUtils writes the hospital name and address into the two views in textColor,
                // which stays gray when the drug list is null.
                AppUtils.setFormattedText(holderSupport.nameText, holderSupport.addressText, this.medicalHistory.hospital, textColor);

                // The help dialogs are wired only when a history is present; with a null history
                // these buttons keep whatever listener they already had.
                holderSupport.liverButton.setOnClickListener(MedicalDrugsAdapter::showLiverToxicityDialog);
                holderSupport.grapefruitButton.setOnClickListener(MedicalDrugsAdapter::showGrapefruitToxicityDialog);
            }
            else {

                holderSupport.hospitalLayout.setVisibility(View.GONE);
                holderSupport.addressText.setVisibility(View.GONE);
                holderSupport.date.setText("진료 및 처방정보가 없습니다.");
            }
            // Every header, with or without a history, forwards its clicks through backClick.
            holderSupport.itemView.setOnClickListener(this.backClick);
        }
        else if (holder instanceof DrugViewHolder) {

            DrugViewHolder holderSupport = (DrugViewHolder) holder;

            int position1 = position - 1;

            // liverToxicity holds the liver rank and grapefruitToxicity the grapefruit rank. Each icon and its text
            // appear only when its rank is non-empty.
            boolean showLivToxicities = !CommonFormat.isNone(this.medicalDrugs.get(position1).liverToxicity);
            boolean showGrpToxicities = !CommonFormat.isNone(this.medicalDrugs.get(position1).grapefruitToxicity);

            // The strip stays visible if either rank is present, and each icon and rank pair
            // inside it is toggled separately.
            holderSupport.toxicitiesLayout.setVisibility(showLivToxicities || showGrpToxicities ? View.VISIBLE : View.GONE);
            holderSupport.liverIcon.setVisibility(showLivToxicities ? View.VISIBLE : View.GONE);
            holderSupport.liverRank.setVisibility(showLivToxicities ? View.VISIBLE : View.GONE);
            holderSupport.grapefruitIcon.setVisibility(showGrpToxicities ? View.VISIBLE : View.GONE);
            holderSupport.grapefruitRank.setVisibility(showGrpToxicities ? View.VISIBLE : View.GONE);

            // Null ranks become empty text. The text is set even when the views are hidden, so a
            // reused row never keeps an earlier drug's rank.
            holderSupport.liverRank.setText(CommonFormat.replaceNull(this.medicalDrugs.get(position1).liverToxicity, ""));
            holderSupport.grapefruitRank.setText(CommonFormat.replaceNull(this.medicalDrugs.get(position1).grapefruitToxicity, ""));

            holderSupport.koreanName.setText(CommonFormat.replaceNull(this.medicalDrugs.get(position1).koreanName, ""));
            holderSupport.koreanName.setSelected(true);
            holderSupport.englishName.setText(CommonFormat.replaceNull(this.medicalDrugs.get(position1).englishName, ""));
            holderSupport.englishName.setSelected(true);
            // effect is formatted without a null replacement, so a null value is shown as the text
            // "null".
            holderSupport.effectText.setText(String.format("※ %1$s", this.medicalDrugs.get(position1).effect));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType. Any type other than 0, 1 or 8 falls through to the
        // footer.
        if (viewType == 0) {

            // The cast requires the header layout's root to be a LinearLayout, as
            // TreatmentHeaderViewHolder expects.
            LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_medical_treatment_detail_header, parent, false);
            return new TreatmentHeaderViewHolder(view);
        }
        else if (viewType == 1) {

            LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_medical_treatment_detail, parent, false);
            MedicalDrugsAdapter.DrugViewHolder sHolder = new MedicalDrugsAdapter.DrugViewHolder(view);

            return sHolder;
        }
        else if (viewType == 8) {

            // The empty row is a bare LinearLayout with zero minimum height, so a null drug list
            // adds no visible space below the header.
            LinearLayout view = new LinearLayout(parent.getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setMinimumHeight(0);

            return new EmptyViewHolder(view);
        }
        else {

            // The footer's minimum height is the activity vertical margin, which leaves that much
            // space after the last drug.
            LinearLayout view = new LinearLayout(parent.getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setMinimumHeight(parent.getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin));

            return new FooterViewHolder(view);
        }
    }
}
