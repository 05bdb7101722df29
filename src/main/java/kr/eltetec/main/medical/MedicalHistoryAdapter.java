/*
 * Drives a RecyclerView that lists medical histories under a header showing the covered date range
 * and a pair of drug and history toggle buttons. Position 0 is the header and positions 1 to size
 * map to list index position minus 1. The last position is a thin footer when histories exist, or
 * a tappable empty-state row when the list is null or empty. Two callbacks carry clicks out:
 * HistoryListener gets the chosen history, or null from the refresh button and the empty row, and
 * ClickListener gets the pressed toggle button after a 200 ms delay. showDrug decides which toggle
 * is highlighted each time the header is bound.
 */
package kr.eltetec.main.medical;

import android.view.Gravity;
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
import com.fensarix.common.CommonView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import kr.eltetec.R;
import kr.eltetec.common.MedicalHistory;
import app.ui.AppUtils;
import viewholder.EmptyViewHolder;
import viewholder.FooterViewHolder;

public class MedicalHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * While this is unset, row, refresh and empty-row clicks do nothing.
     */
    private HistoryListener historyListener;

    /**
     * Receives the pressed drug or history toggle button itself, so the receiver must compare the
     * view to know which one was pressed.
     */
    public interface ClickListener {
        void onClick(View view);
    }

    public interface HistoryListener {
        void onHistorySelected(MedicalHistory medicalHistory);
    }

    private final CommonFormat cForm;
    private final CommonView cView;

    private ClickListener historyClick;
    /**
     * Public and not final, so the owner can replace the list; item count and binding read the
     * field fresh on each call.
     */
    public ArrayList<MedicalHistory> histories;

    /**
     * Compared with "Y" on every header bind. It must be non-null, because equals is called on it.
     */
    private final String showDrug;

    MedicalHistoryAdapter(String showDrug, ArrayList<MedicalHistory> histories) {

        this.showDrug = showDrug;
        this.histories = histories;

        this.cForm = new CommonFormat();
        this.cView = new CommonView();
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView date;
        private final Button refreshButton;
        private final Button drugButton;
        private final Button historyButton;

        HeaderViewHolder(LinearLayout view) {

            super(view);

            this.date = view.findViewById(R.id.date);
            this.refreshButton = view.findViewById(R.id.refresh_button);
            this.drugButton = view.findViewById(R.id.drug_button);
            this.historyButton = view.findViewById(R.id.history_button);
        }
    }

    private static class HistoryViewHolder extends RecyclerView.ViewHolder {

        private final TextView date;
        private final TextView target;
        private final TextView amt;
        private final ImageView icon;
        private final LinearLayout toxicitiesLayout;
        private final ImageView livToxicityIcon;
        private final ImageView grpToxicityIcon;
        private final TextView name;
        private final TextView address;
        private final ImageButton detail;

        HistoryViewHolder(LinearLayout view) {

            super(view);

            this.date = view.findViewById(R.id.date);
            this.target = view.findViewById(R.id.target);
            this.amt = view.findViewById(R.id.amt);
            this.icon = view.findViewById(R.id.icon);
            this.toxicitiesLayout = view.findViewById(R.id.drug_toxicities);
            this.livToxicityIcon = view.findViewById(R.id.icon_drug_liver);
            this.grpToxicityIcon = view.findViewById(R.id.icon_drug_grapefruit);
            this.name = view.findViewById(R.id.name);
            this.address = view.findViewById(R.id.address);
            this.detail = view.findViewById(R.id.detail_button);
        }
    }

    /**
     * Refresh passes null rather than a history, the same value the empty row sends.
     */
    private void notifyHeaderClick(View view) {
        if (this.historyListener != null) {
            this.historyListener.onHistorySelected(null);
        }
    }

    /**
     * Highlights the drug button with white text on accent and outlines the history button. The
     * callback is then posted to run 200 ms later on the button's queue, so the new colors can be
     * drawn before the listener acts.
     */
    private void onDrugButtonClicked(HeaderViewHolder holder, View view) {
        holder.drugButton.setTextColor(this.cView.getResourcesColor(holder.itemView.getResources(), R.color.colorWhite));
        holder.drugButton.setBackgroundResource(R.color.colorAccent);
        holder.historyButton.setTextColor(this.cView.getResourcesColorStateList(holder.itemView.getContext(), R.drawable.color_accent_to_white));
        holder.historyButton.setBackgroundResource(R.drawable.button_accent_border);
        view.postDelayed(() -> dispatchClick(view),200);
    }

    private void dispatchClick(View view) {
        if (this.historyClick != null) {
            this.historyClick.onClick(view);
        }
    }

    /**
     * Mirrors onDrugButtonClicked with the roles swapped; both send the pressed view to the same
     * historyClick.
     */
    private void onHistoryButtonClicked(HeaderViewHolder holder, View view) {
        holder.drugButton.setTextColor(this.cView.getResourcesColorStateList(holder.itemView.getContext(), R.drawable.color_accent_to_white));
        holder.drugButton.setBackgroundResource(R.drawable.button_accent_border);
        holder.historyButton.setTextColor(this.cView.getResourcesColor(view.getResources(), R.color.colorWhite));
        holder.historyButton.setBackgroundResource(R.color.colorAccent);
        view.postDelayed(() -> dispatchHistoryClick(view), 200);
    }

    private void dispatchHistoryClick(View view) {
        if (this.historyClick != null) {
            this.historyClick.onClick(view);
        }
    }

    /**
     * The row and its detail button both report the same history, found by the list index captured
     * when the row was bound.
     */
    private void onDrugItemClick(int position, View view) {
        if (this.historyListener != null) {
            this.historyListener.onHistorySelected(this.histories.get(position));
        }
    }

    private void onDrugDetailClick(int position, View view) {
        if (this.historyListener != null) {
            this.historyListener.onHistorySelected(this.histories.get(position));
        }
    }

    private void onEmptyClick(View view) {
        if (this.historyListener != null) {
            this.historyListener.onHistorySelected(null);
        }
    }

    /**
     * The handlers read this field at click time, so it can be set before or after binding.
     */
    void setClickListener(ClickListener historyClick) {
        this.historyClick = historyClick;
    }

    void setHistoryListener(HistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    /**
     * Adds the header plus one trailing row to the histories, so a null list and an empty list
     * both give 2.
     */
    @Override
    public int getItemCount() {
        if (this.histories == null) return 2;
        else return this.histories.size() + 2;
    }

    // 0: header, 1: history row, 7: footer, 8: empty list
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        else {
            if (this.histories == null) return 8;
            else {
                // The one position past the list is the trailing row. It is footer type 7 when at
                // least one history exists and empty type 8 otherwise; for example, with 2
                // histories position 3 is a footer, and with 0 histories position 1 is the empty
                // row.
                if (position > this.histories.size()) {
                    if (this.histories.size() > 0) return 7;
                    else return 8;
                }
                else return 1;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {

            HeaderViewHolder holderSupport = (HeaderViewHolder) holder;

            // The default text is a tilde and today's date, used when no history gives a date.
            String lastOfHistory = "", fromOfHistory = "", toOfHistory = "~ " + this.cForm.formatDate(System.currentTimeMillis(), 102);
            if (this.histories != null) {
                // Index 0's start date goes on the right and the last index's on the left. With
                // three histories whose start dates are A, B and C in list order, the header reads
                // "C ~ A". With a single history, lastOfHistory stays empty and the header reads
                // "~ A".
                if (this.histories.size() > 0) fromOfHistory = cForm.formatDateTime(this.histories.get(0).treatmentStartDate, 102);
                if (this.histories.size() > 1) lastOfHistory = cForm.formatDateTime(this.histories.get(this.histories.size()-1).treatmentStartDate, 102);
                if (this.histories.size() > 0) {
                    if (CommonFormat.isNone(lastOfHistory)) toOfHistory = String.format("~ %1$s", fromOfHistory);
                    else toOfHistory = String.format("%1$s ~ %2$s", lastOfHistory, fromOfHistory);
                }
            }

            holderSupport.date.setText(toOfHistory);
            // Listeners are set on every bind as lambdas that capture this holder, so the toggle
            // handlers restyle the buttons of this same header.
            holderSupport.refreshButton.setOnClickListener(view -> notifyHeaderClick(view));
            holderSupport.drugButton.setOnClickListener(view -> onDrugButtonClicked(holderSupport, view));
            holderSupport.historyButton.setOnClickListener(view -> onHistoryButtonClicked(holderSupport, view));

            // This repeats the styling the click handlers apply, so a rebind restores the
            // highlight chosen by showDrug, not the last button tapped.
            if (this.showDrug.equals("Y")) {

                holderSupport.drugButton.setTextColor(this.cView.getResourcesColor(holderSupport.itemView.getResources(), R.color.colorWhite));
                holderSupport.drugButton.setBackgroundResource(R.color.colorAccent);
                holderSupport.historyButton.setTextColor(this.cView.getResourcesColorStateList(holderSupport.itemView.getContext(), R.drawable.color_accent_to_white));
                holderSupport.historyButton.setBackgroundResource(R.drawable.button_accent_border);
            }
            else {

                holderSupport.drugButton.setTextColor(this.cView.getResourcesColorStateList(holderSupport.itemView.getContext(), R.drawable.color_accent_to_white));
                holderSupport.drugButton.setBackgroundResource(R.drawable.button_accent_border);
                holderSupport.historyButton.setTextColor(this.cView.getResourcesColor(holderSupport.itemView.getResources(), R.color.colorWhite));
                holderSupport.historyButton.setBackgroundResource(R.color.colorAccent);
            }
        }
        else if (holder instanceof HistoryViewHolder) {

            // The adapter position minus the header, so position 1 is histories index 0; the click
            // lambdas below capture this value.
            int currentPosition = position - 1;
            HistoryViewHolder holderSupport = (HistoryViewHolder) holder;
            // Gray unless the row has drug detail, in which case it switches to primary below.
            int drugColor = R.color.colorGray;
            // Clears any listener left from an earlier binding of this reused holder, because only
            // rows with drug detail set a new one.
            holderSupport.itemView.setOnClickListener(null);
            holderSupport.target.setText(CommonFormat.replaceNull(this.histories.get(currentPosition).target, ""));
            holderSupport.date.setText(this.cForm.formatDateTime(this.histories.get(currentPosition).treatmentStartDate, 102));

            // Same amount rule as the drug header: a missing deductible shows "￦?", otherwise the
            // value gets US grouping, so 5000 becomes "￦5,000".
            if (CommonFormat.isNone(this.histories.get(currentPosition).deductibleAmount)) holderSupport.amt.setText("￦?");
            else {

                float amount = this.cForm.formatFloat(this.histories.get(currentPosition).deductibleAmount);
                holderSupport.amt.setText(String.format("￦%1$s", NumberFormat.getNumberInstance(Locale.US).format(amount)));
            }

            // A row counts as having drug detail only when detailCount is positive and one of its two indexes is.
            // Only then does it get the primary color, a click handler and a visible detail
            // button.
            if (this.histories.get(currentPosition).detailCount > 0 && (this.histories.get(currentPosition).medicalTreatmentIndex > 0 || this.histories.get(currentPosition).myDrugIndex > 0)) {
                drugColor = R.color.colorPrimary;
                holderSupport.icon.setImageResource(R.drawable.ic_drugs);
                holderSupport.itemView.setOnClickListener(view -> onDrugItemClick(currentPosition, view));

                holderSupport.detail.setVisibility(View.VISIBLE);
                holderSupport.detail.setOnClickListener(view -> onDrugDetailClick(currentPosition, view));
            }
            else {

                // Rows without drug detail get the no-drugs icon and lose the detail button, and
                // the whole row keeps the null click listener set above.
                holderSupport.icon.setImageResource(R.drawable.ic_drugs_none);
                holderSupport.detail.setVisibility(View.GONE);
            }

            // drugToxicity holds two parts joined by "_": part 0 drives the liver icon and part 1 the
            // grapefruit icon. The whole toxicity strip is hidden only when both parts are empty.
            String[] toxicities = this.cForm.split(this.histories.get(currentPosition).drugToxicity, "_");
            String livToxicities = this.cForm.split(toxicities, 0);
            String grpToxicities = this.cForm.split(toxicities, 1);

            // Each icon depends only on its own part. A value with a liver part but an empty
            // grapefruit part shows just the liver icon, while the strip stays visible.
            holderSupport.livToxicityIcon.setVisibility(CommonFormat.isNone(livToxicities) ? View.GONE : View.VISIBLE);
            holderSupport.grpToxicityIcon.setVisibility(CommonFormat.isNone(grpToxicities) ? View.GONE : View.VISIBLE);
            holderSupport.name.setSelected(true);
            holderSupport.toxicitiesLayout.setVisibility(CommonFormat.isNone(livToxicities) && CommonFormat.isNone(grpToxicities) ? View.GONE : View.VISIBLE);
            // The hospital name and address take drugColor, so rows with drug detail appear in the
            // primary color.
            AppUtils.setFormattedText(holderSupport.name, holderSupport.address, this.histories.get(currentPosition).hospital, drugColor);
        }
        else if (holder instanceof EmptyViewHolder)
        {
            // The empty row shows an apology image and a prompt asking whether to go look up
            // treatment and medication data. Tapping anywhere on it sends null to HistoryListener,
            // like the refresh button.
            EmptyViewHolder holderSupport = (EmptyViewHolder) holder;

            holderSupport.imageView.setImageResource(R.drawable.img_sorry);
            holderSupport.imageView.setVisibility(View.VISIBLE);
            holderSupport.messageView.setText("진료 및 투약정보가 없습니다.\n조회하러 가시겠습니까?");
            // The two gravity flags use separate bits, so their sum equals Gravity.CENTER.
            holderSupport.messageView.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
            holderSupport.itemView.setOnClickListener(view -> onEmptyClick(view));

            // The empty layout's button is hidden, so the whole row is the only tap target.
            holderSupport.buttonView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each inflated layout must have a LinearLayout root to pass its cast.
        if (viewType == 0) {

            LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_medical_history_header, parent, false);
            return new HeaderViewHolder(view);
        }
        else if (viewType == 1) {

            LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_medical_history, parent, false);
            return new HistoryViewHolder(view);
        }
        else if (viewType == 8) {

            // Unlike in MedicalDrugsAdapter, the empty type here inflates a full layout whose
            // image, message and button views are filled in when the row is bound.
            LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_none_vertical, parent, false);
            return new EmptyViewHolder(view);
        }
        else if (viewType == 6) {

            LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_refresh_footer, parent, false);
            return new FooterViewHolder(view);
        }
        else {

            // The default footer is an empty LinearLayout with a minimum height of 1 pixel, which
            // ends the list without visible spacing.
            LinearLayout view = new LinearLayout(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setMinimumHeight(1);

            return new FooterViewHolder(view);
        }
    }
}
