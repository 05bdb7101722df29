/*
 * Binds each HealthItem to a grid cell, with its name as the title and a background colour chosen
 * from its flags. A click passes the item to the listener set through setOnItemClickListener.
 */
package kr.eltetec.main.health;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensarix.common.CommonFormat;

import java.util.ArrayList;

import kr.eltetec.R;

/**
 * Grid of the summary's body areas; a cell is coloured by its worst flag (warning, caution or
 * none) and hands its item to the click listener.
 */
public class HealthAdapter extends RecyclerView.Adapter<HealthAdapter.ItemViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(HealthItem item);
    }

    private final ArrayList<HealthItem> items;
    /**
     * May stay null, in which case clicks are ignored; it is read at click time, so a listener set
     * after binding still applies.
     */
    private OnItemClickListener clickListener;

    public HealthAdapter(ArrayList<HealthItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_health, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        HealthItem item = items.get(position);
        holder.title.setText(item.name);
        // warning is tested first, so an item whose warning and caution are both non-empty gets
        // the warning colour; only when both are empty is the normal colour used.
        holder.itemView.setBackgroundResource(!CommonFormat.isNone(item.warning) ? R.color.health_warning
                : !CommonFormat.isNone(item.caution) ? R.color.health_caution : R.color.health_normal);
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onItemClick(item);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so RecyclerView never calls onBindViewHolder on it.
        return items == null ? 0 : items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
