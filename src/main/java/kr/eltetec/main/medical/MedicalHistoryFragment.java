/*
 * Shows the member's medical history as a paged list under two tabs. Tab position 0 asks the
 * server for type 0 and position 1 for type 2. The list of medical responses is cached in prefs
 * with a save time, and a fresh copy is fetched when there is none or it is more than an hour old.
 * applyCachedData then builds the tabs and the first list from the first response. Later pages
 * come from loadHistoryPage, driven by the scroll listener. Page, tabType, totalCount and
 * drugDetailYn are shared fields that loading, scrolling and the saved-state code all read and
 * change.
 */
package kr.eltetec.main.medical;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fensarix.common.CommonFormat;

import java.util.ArrayList;
import java.util.Calendar;

import app.function.AppState;
import com.fensarix.custom.CustomRecyclerOnScrollListener;
import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.common.MedicalHistory;
import kr.eltetec.common.MedicalHistoryJsonResponse;
import kr.eltetec.common.MedicalJsonResponse;
import kr.eltetec.common.MedicalResponse;

import api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Shows the medical history list with two tabs and a paged list. The list state is written to
 * prefs before leaving the screen and read back once in onViewCreated, then cleared.
 */
public class MedicalHistoryFragment extends AppFragment {

    /**
     * Assigned in onViewCreated before any load can run; setupAdapter and the scroll listener
     * depend on it.
     */
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private MedicalHistoryAdapter adapter;
    /**
     * Server type code rather than tab position: 0 for the first tab and 2 for the second.
     */
    private int tabType;
    private int page;
    /**
     * Number of rows the server reports. When it is 0, loadNextPage never asks for another page.
     */
    private int totalCount;
    /**
     * "Y" or "N", passed both to the history request and to each new adapter.
     */
    private String drugDetailYn;
    /**
     * Holds the cached or fetched medical responses. When it is null, onViewCreated treats it as
     * nothing cached.
     */
    private ArrayList<MedicalResponse> responses;

    /**
     * Fetches the medical responses and replaces both the cache and the list. Calls that fail, or
     * that come back with no body, change nothing except closing the dialog.
     */
    private void fetchMedicalData() {
        Retrofit retrofit = this.retrofit;
        ApiService apiService = (ApiService) retrofit.create(ApiService.class);
        Call<MedicalJsonResponse> call = apiService.getMedicalData(AppState.authorization, AppState.member, "Y", AppState.accessToken);
        call.enqueue(new Callback<MedicalJsonResponse>() {
            @Override
            public void onResponse(Call<MedicalJsonResponse> call, Response<MedicalJsonResponse> response) {
                dismissLoadingDialog();

                MedicalJsonResponse medicalJson = response.body();
                if(medicalJson != null) {
                    responses = medicalJson.medicalResponses;

                    String result = medicalJson.result;
                    Log.i("MedicalHistoryFragment", result + " : " + medicalJson.message);

                    // A missing list is cached as an empty one. Until the hour runs out, the next
                    // visit then shows an empty list without fetching.
                    if(responses == null) {
                        responses = new ArrayList<>();
                    }
                    // On "ERROR" the old cache and its time are kept, but the list on screen is
                    // still rebuilt from what came back.
                    if(!result.equals("ERROR")) {
                        prefs.putString(getHostActivity(), "MEDICAL_DATA_237", new Gson().toJson(responses));
                        prefs.putLong(getHostActivity(), "MEDICAL_DATA_TIME", System.currentTimeMillis());
                    }
                    applyCachedData();
                }
            }

            @Override
            public void onFailure(Call<MedicalJsonResponse> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Stores page and tabType before sending the request, so that page++ in the scroll listener
     * and the rollback in onFailure act on the page being loaded. Each page holds 50 rows.
     */
    private void loadHistoryPage(int targetPage, int targetType) {
        page = targetPage;
        tabType = targetType;
        dismissLoadingDialog();
        showLoadingDialog();
        ApiService service = retrofit.create(ApiService.class);
        Call<MedicalHistoryJsonResponse> call = service.getMedicalHistories(AppState.authorization
                , AppState.member
                , page, 50
                , tabType
                , drugDetailYn
                , AppState.accessToken);
        call.enqueue(new Callback<MedicalHistoryJsonResponse>() {
            @Override
            public void onResponse(Call<MedicalHistoryJsonResponse> call, Response<MedicalHistoryJsonResponse> response) {
                dismissLoadingDialog();

                MedicalHistoryJsonResponse medicalHistoryResponse = response.body();
                if(medicalHistoryResponse != null) {
                    ArrayList<MedicalHistory> histories = medicalHistoryResponse.medicalHistories;
                    if(histories == null) {
                        histories = new ArrayList<>();
                    }
                    if(histories.size() > 0) {
                        // totalCount is taken from maxCount of the first row. It is read as the
                        // total number of rows the server has, and the scroll listener compares it
                        // with the number of rows shown.
                        totalCount = histories.get(0).maxCount;
                    }
                    // the first page replaces the list, later pages are appended
                    if(targetPage == 1 || adapter == null) {
                        // Append is impossible without an adapter, so a later page with no adapter
                        // also replaces the list.
                        setupAdapter(histories);
                    }
                    else {
                        adapter.histories.addAll(histories);
                        adapter.notifyDataSetChanged();
                    }

                    // After an append, totalCount is read again from the first row on screen. For
                    // example, rows with maxCount 120 keep it at 120.
                    if(adapter != null && adapter.histories != null && adapter.histories.size() > 0) {
                        totalCount = adapter.histories.get(0).maxCount;
                    }
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(Call<MedicalHistoryJsonResponse> call, Throwable t) {
                dismissLoadingDialog();
                // A later page that fails while still current steps page back. For example, page 3
                // failing sets page to 2, so the next scroll asks for page 3 again. A failure on
                // page 1 keeps page as it is.
                if(targetPage > 1 && targetPage == page)
                    page--;
            }
        });
    }
    /**
     * Only the first response's histories are shown. Page is set to 1 and tabType to that
     * response's type.
     */
    private void applyCachedData() {

        if(responses != null) {

            // Tabs appear only when there are at least two responses.
            tabLayout.setVisibility(responses.size() > 1 ? View.VISIBLE : View.GONE);

            // With no responses, totalCount is reset to 0 so the scroll listener never asks for
            // more pages.
            if(responses.size() == 0) {
                totalCount = 0;
                setupAdapter(null);
                return;
            }



            this.page = 1;
            tabType = responses.get(0).type;
            ArrayList<MedicalHistory> histories = responses.get(0).medicalHistories;
            if(histories == null) {
                histories = new ArrayList<>();
            }

            if(histories.size() > 0) {
                this.totalCount = histories.get(0).maxCount;
            }
            setupAdapter(histories);

            // Takes totalCount again from the adapter's rows, the same way as after loading a
            // page.
            if(adapter != null && adapter.histories != null && adapter.histories.size() > 0) {
                this.totalCount = adapter.histories.get(0).maxCount;
            }


        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_medical_history, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppState.selectedTab = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The selected tab is kept in AppState.selectedTab so onViewCreated can select it again.
        // onDestroy resets it to 0.
        AppState.selectedTab = tabLayout.getSelectedTabPosition();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);

        // Runs before the listener is added, so restoring the saved tab does not start a page
        // load.
        selectTab(tabLayout, AppState.selectedTab);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if(tab != null) {
                    AppState.selectedTab = tab.getPosition();

                    switch(tab.getPosition()) {
                        // Each tab selection starts again at page 1 and replaces the list.
                        case 0: loadHistoryPage(1, 0); break;
                        case 1: loadHistoryPage(1, 2); break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);

        setTitleRes(R.string.title_medical_history);
        setRightButton(false, null);
        selectNavItem(R.id.nav_medical);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        // The list measures itself from its items (auto-measure).
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new CustomRecyclerOnScrollListener(layoutManager) {
            // Asks for the next page only when no loading dialog is showing. It also needs
            // totalCount to be greater than the item count minus 2. For example, totalCount 120
            // with 50 items shown gives 120 > 48, so page 2 is loaded. When the value is 0 it never
            // loads.
            private void loadNextPage() {
                ensureLoadingDialog();
                if(!isLoadingDialogShowing()) {
                    int thresholdItemCount = 0;
                    if(adapter != null) {
                        thresholdItemCount = adapter.getItemCount() - 2;
                    }
                    if(totalCount > thresholdItemCount) {
                        page++;
                        // Uses the same position-to-type mapping as onTabSelected: position 0
                        // gives 0, any other position gives 2.
                        loadHistoryPage(page, 0 == tabLayout.getSelectedTabPosition() ? 0 : 2);
                    }
                }
            }
            @Override
            public void onLoadMore(int current_page) {
                if(recyclerView != null)
                    recyclerView.postDelayed(this::loadNextPage, 300);
            }
        });
        // Resets the fields on every new view, because the fragment object and its fields can
        // outlive an earlier view.
        page = 1;
        tabType = 0;
        drugDetailYn = "Y";
        totalCount = 0;
        responses = null;
        ArrayList<MedicalHistory> histories = null;
        // -20 means no list state was saved before leaving this screen
        int visibility = prefs.getInt(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_HEADER_VISIBLE", -20);
        if(visibility != -20) {
            page = prefs.getInt(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_PAGE", 1);
            totalCount = prefs.getInt(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_MAXCNT", 0);
            tabType = prefs.getInt(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_TYPE", 0);
            drugDetailYn = prefs.getString(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_DETAIL_YN", "Y");

            // The saved value is the int returned by getVisibility(), so it can be passed back as
            // it is.
            tabLayout.setVisibility(visibility);

            String content = prefs.getString(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_CONTENT", "");
            if(!CommonFormat.isNone(content)) {
                try {
                    // If parsing fails, histories stays null and the code falls through to the
                    // cached-response path below.
                    histories = new Gson().fromJson(content, new TypeToken<ArrayList<MedicalHistory>>(){}.getType());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(histories != null) {
                setupAdapter(histories);
            }
        }


        // Taken when no list state was saved, or when it held no usable content.
        if(histories == null) {
            String cacheData = prefs.getString(getHostActivity(), "MEDICAL_DATA_237", "");
            if(!CommonFormat.isNone(cacheData)) {
                try {
                    responses = new Gson().fromJson(cacheData, new TypeToken<ArrayList<MedicalResponse>>(){}.getType());
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // A cache that fails to parse is deleted, so the next visit fetches instead of
                    // failing again.
                    prefs.remove(getHostActivity(), "MEDICAL_DATA_237");
                }
            }
            // Shows the cache at once. With a null cache it does nothing, and the fetch below
            // fills the list.
            applyCachedData();
            if(responses == null) {
                // Only a first fetch shows the dialog. A stale refresh runs while the cached list
                // stays on screen.
                showLoadingDialog();
                fetchMedicalData();
            }
            else {
                // reload when the cached data is older than one hour
                long savedTime = prefs.getLong(getHostActivity(), "MEDICAL_DATA_TIME", 0);
                Calendar savedCal = Calendar.getInstance();
                savedCal.setTimeInMillis(savedTime);

                Calendar current = Calendar.getInstance();
                current.add(Calendar.HOUR, -1);

                Log.i("MedicalHistoryFragment", "Save : " + commonFormat.formatDate(savedCal.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
                Log.i("MedicalHistoryFragment", "Current : " + commonFormat.formatDate(current.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));

                // For example, a save at 10:00 checked at 11:30 is compared with 10:30. Being
                // before it triggers a refetch, while a check at 10:40 keeps the cache. A save
                // time of 0 always refetches.
                if(savedCal.before(current)) {
                    Log.i("MedicalHistoryFragment", "Refresh Data");
                    fetchMedicalData();
                }
            }
        }


        // These are removed even when the saved content failed to parse, so a bad copy is read
        // only once.
        prefs.remove(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_HEADER_VISIBLE");
        prefs.remove(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_CONTENT");
        prefs.remove(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_PAGE");
        prefs.remove(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_MAXCNT");
        prefs.remove(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_TYPE");
        prefs.remove(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_DETAIL_YN");

        setRightButton(false, null);

    }

    /**
     * Every call makes a new adapter carrying the current drugDetailYn, so that field has to be
     * set before this runs. A null list comes from applyCachedData when there are no responses.
     */
    @SuppressLint("NonConstantResourceId")
    private void setupAdapter(ArrayList<MedicalHistory> histories) {

        adapter = new MedicalHistoryAdapter(drugDetailYn, histories);
        adapter.setClickListener(this::onDrugFilterClick);
        adapter.setHistoryListener(this::onHistoryClick);
        recyclerView.setAdapter(adapter);
    }

    private void onDrugFilterClick(View view) {

        // Works out the type from the selected tab instead of the stored field, so the filter
        // reloads the tab that is on screen.
        tabType = tabLayout.getSelectedTabPosition() == 0 ? 0 : 2;

        // drug_button selects "Y" and any other view "N". Both reload page 1.
        if(view.getId() == R.id.drug_button) {
            drugDetailYn = "Y";
            loadHistoryPage(1, tabType);
        }
        else {
            drugDetailYn = "N";
            loadHistoryPage(1, tabType);
        }

    }

    // the list state is saved so it can be restored when returning to this screen
    private void onHistoryClick(MedicalHistory history) {
        // A null history saves the list state and navigates away with the flags below. Setting
        // MEDICAL_DATA_TIME to 0 makes the cache count as stale, so it is refetched the next time
        // onViewCreated reads it.
        if(history == null) {
            prefs.putLong(getHostActivity(), "MEDICAL_DATA_TIME", 0);
            prefs.putInt(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_HEADER_VISIBLE", tabLayout.getVisibility());
            prefs.putString(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_CONTENT", new Gson().toJson(adapter.histories));
            prefs.putInt(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_PAGE", page);
            prefs.putInt(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_MAXCNT", totalCount);
            prefs.putInt(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_TYPE", tabType);
            prefs.putString(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_DETAIL_YN", drugDetailYn);

            AppState.selectedNavItem = R.id.nav_medical;
            AppState.resetFlags();
            AppState.collectDrugs = true;
            AppState.collectTreat = true;
            AppState.collectHistory = true;
            AppState.searchStartYear = null;
            AppState.searchEndYear = null;

            navigateTo(32);

        }
        else {

            // Saves the same list state as the null case, but keeps the cache time. It then passes
            // the row both as separate extras and as a parcel.
            prefs.putInt(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_HEADER_VISIBLE", tabLayout.getVisibility());
            prefs.putString(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_CONTENT", new Gson().toJson(adapter.histories));
            prefs.putInt(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_PAGE", page);
            prefs.putInt(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_MAXCNT", totalCount);
            prefs.putInt(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_TYPE", tabType);
            prefs.putString(getHostActivity(), "MEDICAL_HISTORY_FRAGMENT_DETAIL_YN", drugDetailYn);

            Bundle bundle = new Bundle();

            bundle.putString("HOSPITAL", history.hospital);
            bundle.putString("NAME", history.target);
            bundle.putString("DATE", history.treatmentStartDate);
            bundle.putString("AMT", history.deductibleAmount);
            bundle.putInt("FK_MEDICAL_TREATMENT", history.medicalTreatmentIndex);
            bundle.putInt("FK_MY_DRUG", history.myDrugIndex);
            bundle.putParcelable("MEDICAL_HISTORY", history);

            navigateWithBundle(57, bundle);
        }
    }

    private void selectTab(TabLayout tabLayout, int position) {
        // Does nothing when the position is beyond the tabs that exist, for example a saved 1 when
        // only one tab exists.
        if(tabLayout.getTabCount() > position) {

            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if(tab != null) {
                tab.select();
            }
        }
    }
}
