/*
 * Shows the drugs of one treatment, picked from the medical history list. onViewCreated reads the
 * history from the MEDICAL_HISTORY parcel and lists its drugs, fetching them from the server when
 * the parcel has none. When the parcel cannot be read, it rebuilds the history from the separate
 * extras and fetches. With no arguments at all, it goes back after 300 ms. Tapping a drug row
 * opens DrugDetailDialog, showing the effect section for effect_button and section 0 otherwise.
 */
package kr.eltetec.main.medical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fensarix.common.CommonFormat;

import java.util.ArrayList;

import app.function.AppState;
import drugdetail.DrugDetailDialog;
import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.common.MedicalDrugs;
import kr.eltetec.common.MedicalDrugsJsonResponse;
import kr.eltetec.common.MedicalHistory;
import kr.eltetec.common.ResponseEnvelope;

import api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedicalTreatmentDetailFragment extends AppFragment {

    private RecyclerView recyclerView;
    /**
     * Set once in onViewCreated. Each MedicalDrugsAdapter built here receives it together with the
     * drug list.
     */
    private MedicalHistory history;

    /**
     * The received list replaces the adapter.
     */
    private void loadTreatmentDrugs(int treatmentIndex, int drugIndex) {
        dismissLoadingDialog();;
        showLoadingDialog();
        ApiService service = retrofit.create(ApiService.class);
        Call<MedicalDrugsJsonResponse> call = service.getMedicalDrugs(AppState.authorization, AppState.member, treatmentIndex, drugIndex, AppState.accessToken);
        call.enqueue(new Callback<MedicalDrugsJsonResponse>() {
            @Override
            public void onResponse(Call<MedicalDrugsJsonResponse> call, Response<MedicalDrugsJsonResponse> response) {
                dismissLoadingDialog();

                MedicalDrugsJsonResponse drugsResponse = response.body();
                if(drugsResponse != null) {
                    ArrayList<MedicalDrugs> drugs = drugsResponse.medicalDrugs;
                    MedicalDrugsAdapter adapter = new MedicalDrugsAdapter(drugs, history);
                    // Rows loaded from the server open their details through showDrugDetail.
                    adapter.setClickListener(MedicalTreatmentDetailFragment.this::showDrugDetail);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<MedicalDrugsJsonResponse> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Shows the drug's stored detail JSON straight away when it has some. Otherwise it leaves
     * DrugDetailDialog to look the drug up from the drug itself and an empty string.
     */
    private void showDrugDetail(View v, MedicalDrugs drugs) {
        if(drugs != null) {
            String jsonString = drugs.detail;
            DrugDetailDialog detailDialog = new DrugDetailDialog(getHostActivity());
            detailDialog.setSectionType(v.getId() == R.id.effect_button ? 1 : 0);
            if (!CommonFormat.isNone(jsonString)) {
                ResponseEnvelope detailInfo = new Gson().fromJson(jsonString, new TypeToken<ResponseEnvelope>() {
                }.getType());
                detailDialog.showDetail(detailInfo);
            }
            else {
                detailDialog.loadDrugInfo(drugs, "");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_recyclerview_v2, container, false);
    }

    /**
     * Handles rows built from the parcelled history, and behaves the same as showDrugDetail.
     */
    private void onDrugClick(View v, MedicalDrugs drug) {
        if(drug != null) {

            String jsonString = drug.detail;
            DrugDetailDialog detailDialog = new DrugDetailDialog(getHostActivity());
            detailDialog.setSectionType(v.getId() == R.id.effect_button ? 1 : 0);
            if (!CommonFormat.isNone(jsonString)) {
                ResponseEnvelope detailInfo = new Gson().fromJson(jsonString, new TypeToken<ResponseEnvelope>() {
                }.getType());
                detailDialog.showDetail(detailInfo);
            }
            else {
                detailDialog.loadDrugInfo(drug, "");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);

        setTitleRes(R.string.title_medical_treatment);
        selectNavItem(R.id.nav_medical);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        Bundle bundle = getArguments();

        if(bundle == null) {
            // Returns before any history is read, so the list stays empty until the screen closes.
            recyclerView.postDelayed(this::goBack, 300);
            return;
        }
        else {
            try {
                // If reading the parcel fails, history stays null and the extras below are used
                // instead.
                history = bundle.getParcelable("MEDICAL_HISTORY");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }


        if(history != null) {
            MedicalDrugsAdapter adapter = new MedicalDrugsAdapter(history.medicalDrugs, history);
            adapter.setClickListener(this::onDrugClick);
            recyclerView.setAdapter(adapter);
            // A history listed without its drugs (drug details off) gets them from the server.
            if(history.medicalDrugs == null) loadTreatmentDrugs(history.medicalTreatmentIndex, history.myDrugIndex);
        }

        // without a parcelled history, rebuild it from the extras and load the drugs from the server
        if(history == null) {
            // A rebuilt history has no drug list. Any missing int extra reads as 0, and that 0 is
            // sent to the server as the index.
            history = new MedicalHistory();

            String hospital = bundle.getString("HOSPITAL");
            String name = bundle.getString("NAME");
            String date = bundle.getString("DATE");
            String amt = bundle.getString("AMT");
            int fk_medical_treatment = bundle.getInt("FK_MEDICAL_TREATMENT");
            int fk_my_drug = bundle.getInt("FK_MY_DRUG");

            history.treatmentStartDate = date;
            history.deductibleAmount = amt;
            history.hospital = hospital;
            history.target = name;
            history.medicalTreatmentIndex = fk_medical_treatment;
            history.myDrugIndex = fk_my_drug;

            loadTreatmentDrugs(fk_medical_treatment, fk_my_drug);

        }
    }
}
