/*
 * Shows a list of terms entries built from the menu_terms menu resource. loadMenuItems copies each
 * menu item's id, icon, title and checkable flag into a TermsMenuItem list, and TermsAdapter
 * displays that list in the RecyclerView that is the layout's root view. An item whose id is
 * menu_terms is drawn as a small grey header. Other items are drawn as larger rows with a ripple
 * background. Tapping any row calls navigateWithBundle(97) with the item's menu id stored under
 * "id".
 */
package kr.eltetec.main.setting;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;

public class SettingTermsFragment extends AppFragment {

    /**
     * Filled by loadMenuItems and then passed to the adapter, which keeps and reads this same
     * list.
     */
    private ArrayList<TermsMenuItem> menuItems;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The cast relies on fragment_common_recyclerview having a RecyclerView as its root view.
        RecyclerView recyclerView = (RecyclerView) view;

        // Must run before the adapter is built, because the adapter takes menuItems in its
        // constructor.
        loadMenuItems();

        setTitleRes(R.string.title_terms);
        selectNavItem(R.id.nav_more);

        TermsAdapter adapter = new TermsAdapter(menuItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void loadMenuItems() {
        // The popup menu is never shown; it only serves to inflate the menu resource and read its items.
        PopupMenu tempMenu = new PopupMenu(getHostActivity(), new TextView(getHostActivity()));
        tempMenu.inflate(R.menu.menu_terms);

        menuItems = new ArrayList<>();
        // The menu's own order decides the row order: the item at index i becomes row i.
        for (int i = 0; i < tempMenu.getMenu().size(); ++i) {
            MenuItem menuItem = tempMenu.getMenu().getItem(i);

            TermsMenuItem termsMenuItem = new TermsMenuItem();
            termsMenuItem.id = menuItem.getItemId();
            // The icon may be null; the adapter uses it only to choose whether to show the arrow,
            // and never draws it.
            termsMenuItem.icon = menuItem.getIcon();
            termsMenuItem.title = menuItem.getTitle().toString();
            termsMenuItem.checkable = menuItem.isCheckable();
            menuItems.add(termsMenuItem);
        }
    }

    private static class TermsMenuItem {
        private int id;
        private Drawable icon;
        private String title;
        private boolean checkable;
    }

    /**
     * Binds the rows by position and applies header or row styling based on each item's id.
     */
    private class TermsAdapter extends RecyclerView.Adapter<TermsAdapter.TermsViewHolder> {

        private final ArrayList<TermsMenuItem> items;

        private TermsAdapter(ArrayList<TermsMenuItem> menuItems) {
            items = menuItems;
        }

        @Override
        public TermsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_list_setting, parent, false);
            return new TermsViewHolder(view);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onBindViewHolder(@NonNull TermsViewHolder holder, int position) {
            // Captured at bind time and used by the click lambda; with recycling turned off, each
            // holder stays bound to one item.
            int adapterPosition = holder.getAdapterPosition();
            // Headers get half this height; for example, a height_menu of 96px gives a 48px header
            // title.
            int menuHeight = getResources().getDimensionPixelOffset(R.dimen.height_menu);

            // Header style: a bright gray background, 12sp dark gray text, and a hidden subtitle
            // and underline.
            if (items.get(position).id == R.id.menu_terms) {
                holder.itemView.setBackgroundResource(R.color.colorBrighterGray);

                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                holder.titleView.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorPureDarkGray));

                holder.subTitleView.setVisibility(View.GONE);
                holder.underline.setVisibility(View.GONE);

                commonView.setHeightView(holder.titleView, menuHeight / 2);
                commonView.setBoldSpanText(holder.titleView, 0, holder.titleView.getText().toString().length());
            } else {
                // Row style: a ripple background and 16sp gray text; the subtitle is hidden, and
                // the underline keeps its visibility from the layout.
                holder.itemView.setBackgroundResource(R.drawable.ripple_pale_gray);

                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                holder.titleView.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorPureDeepGray));

                holder.subTitleView.setVisibility(View.GONE);
            }

            holder.titleView.setText(items.get(position).title);

            if (items.get(position).id == R.id.menu_terms) {
                holder.underline.setVisibility(View.GONE);
            }

            // The switch is shown only for menu items marked checkable in the resource.
            if (items.get(position).checkable) {
                holder.checkSwitch.setVisibility(View.VISIBLE);
            } else {
                holder.checkSwitch.setVisibility(View.GONE);
            }

            // The arrow is shown only when the menu item has an icon.
            if (items.get(position).icon != null) {
                holder.arrowView.setVisibility(View.VISIBLE);
            } else {
                holder.arrowView.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(view -> onItemClick(adapterPosition, view));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Puts the tapped item's menu id into the bundle under "id" and navigates to destination
         * 97.
         */
        private void onItemClick(int position, View view) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", items.get(position).id);

            navigateWithBundle(97, bundle);
        }

        class TermsViewHolder extends RecyclerView.ViewHolder {

            private final TextView titleView;
            private final TextView subTitleView;
            private final SwitchCompat checkSwitch;
            private final ImageView arrowView;
            private final View underline;

            private TermsViewHolder(RelativeLayout view) {
                super(view);
                titleView = view.findViewById(R.id.setting_title);
                subTitleView = view.findViewById(R.id.setting_sub_title);
                checkSwitch = view.findViewById(R.id.setting_check);
                arrowView = view.findViewById(R.id.setting_arrow);
                underline = view.findViewById(R.id.setting_underline);

                // With recycling off, each holder keeps the styling of the one item it was first
                // bound to, so changes such as the hidden underline or the half height are never
                // carried over to another row.
                setIsRecyclable(false);
            }
        }
    }
}
