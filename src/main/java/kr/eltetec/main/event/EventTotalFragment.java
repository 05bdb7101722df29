/*
 * Fetches the event ranking once per created view and shows it in a RecyclerView that is the
 * layout's root. loadEvents shows the loading dialog, queues the Retrofit call with the
 * credentials held in AppState and a date range ending today, and dismisses the dialog on success
 * or failure. A usable response body replaces the adapter with a new TotalAdapter over the
 * returned events. onDestroyView clears recyclerView so that a response arriving after the view is
 * gone changes nothing.
 */
package kr.eltetec.main.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensarix.common.CommonFormat;

import java.util.ArrayList;

import api.ApiService;
import app.function.AppState;
import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.common.Event;
import kr.eltetec.common.EventJsonResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The whole ranking of the event, from its first month to today, in the rows of the event screen.
 */
public class EventTotalFragment extends AppFragment {
    private RecyclerView recyclerView;

    private void loadEvents() {
        showLoadingDialog();
        // Formatted as yyyyMMdd to match the fixed start value passed beside it.
        String today = commonFormat.formatDate(System.currentTimeMillis(), "yyyyMMdd");
        Call<EventJsonResponse> call = retrofit.create(ApiService.class).fetchEvents(AppState.authorization, "20171201", today, AppState.member, AppState.accessToken);
        // enqueue runs the call in the background and delivers both callbacks on the main thread,
        // where the views can be touched.
        call.enqueue(new Callback<EventJsonResponse>() {
            @Override
            public void onResponse(Call<EventJsonResponse> call, Response<EventJsonResponse> response) {
                dismissLoadingDialog();
                EventJsonResponse body = response.body();
                // A null body, such as on an error status, or a missing events list leaves the
                // list as it was; a null recyclerView means the view was destroyed while the call
                // ran.
                if (body != null && body.events != null && recyclerView != null) {
                    recyclerView.setAdapter(new TotalAdapter(body.events));
                }
            }

            @Override
            public void onFailure(Call<EventJsonResponse> call, Throwable t) {
                // A failure only closes the dialog; no message is shown and the list stays as it
                // was.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast needs the inflated layout's root to be the RecyclerView itself; any other root
        // would throw ClassCastException here.
        recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        setTitleRes(R.string.title_event_total);
        selectNavItem(R.id.nav_more);

        // Called on every view creation, so coming back to this screen fetches the ranking again.
        loadEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
    }

    private class TotalAdapter extends RecyclerView.Adapter<TotalHolder> {
        private final ArrayList<Event> events;

        TotalAdapter(ArrayList<Event> events) {
            // Keeps the list it is given; the row count and contents follow that list.
            this.events = events;
        }

        @NonNull
        @Override
        public TotalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TotalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_event, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TotalHolder h, int position) {
            Event event = events.get(position);
            // The icon is hidden on every row of this ranking.
            h.icon.setVisibility(View.GONE);
            h.rank.setText(String.valueOf(event.rank));
            h.realAge.setText(event.realAge);
            h.viewAge.setText(CommonFormat.formatFloatNumber(event.viewAge));
            h.viewDiff.setText(CommonFormat.formatFloatNumber(event.viewDiff));
            // The member's own row is marked as on the event screen.
            if (CommonFormat.replaceNull(event.uuid, "").equals(CommonFormat.replaceNull(AppState.serial, "00000000-0000-0000-0000-000000000000"))) {
                // A null uuid becomes an empty string and a null serial a fixed default, so equals
                // never sees null; the name then falls back from socialSecurityName to name to a
                // fixed label.
                h.name.setText(CommonFormat.replaceNull(CommonFormat.replaceNull(AppState.socialSecurityName, AppState.name), "나"));
                h.itemView.setBackgroundResource(R.color.colorPaleGray);
            } else {
                h.name.setText(event.name);
                // Clearing the background matters because holders are recycled; a row that once
                // showed the member would otherwise keep the gray.
                h.itemView.setBackground(null);
            }
        }

        @Override
        public int getItemCount() {
            return events.size();
        }
    }

    private static class TotalHolder extends RecyclerView.ViewHolder {
        final TextView rank, name, realAge, viewAge, viewDiff;
        final ImageView icon;

        TotalHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            rank = view.findViewById(R.id.rank);
            name = view.findViewById(R.id.name);
            realAge = view.findViewById(R.id.real_age);
            viewAge = view.findViewById(R.id.view_age);
            viewDiff = view.findViewById(R.id.view_diff);
        }
    }
}
