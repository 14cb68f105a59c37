package com.talriren.kaleidoscope.ikolor.palette_color;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;

import java.util.ArrayList;
import java.util.List;

/**
 * The main adapter that backs the RecyclerView. This is fairly standard except for the
 * 'selected' state that we maintain for tapping items.
 */
class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainViewHolder> {

    /**
     * Receives item clicks and selection-count changes; may be null, and every call site checks
     * for that.
     */
    private final Listener callback;
    List<ColorPalette_DB> colorDetailsList;
    public static final String TAG = "MainAdapter";
    List<ColorPalette_DB> listSearchView;

    /**
     * Adapter positions of the selected items, in the order they were tapped. toggleSelected
     * removes a present value before it would add it, so no position appears twice.
     */
    private final List<Integer> selectedIndices = new ArrayList<>(16);


    /**
     * Simple on-click handler callback to separate out the logic of what to do on an item click
     * from which item was actually clicked.
     */
    interface Listener {

        void onClick(int position);

        void onLongClick(int position);

        void onSelectionChanged(int SelectedItems);
    }

    /**
     * ViewHolder for our data. Simply passes clicks back to the adapter to handle.
     */
    static class MainViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        final RectangleView colorSquare;
        private final TextView label;
        private final Listener callback;

        MainViewHolder(View itemView, Listener callback) {
            super(itemView);

            this.callback = callback;

            label = itemView.findViewById(R.id.label);
            colorSquare = itemView.findViewById(R.id.colorSquare);

            //Set ItemView's Click and LongClick Listeners
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (callback != null) {
                // The position is read at click time rather than stored at bind time, so it
                // follows rows that the RecyclerView has moved.
                callback.onClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (callback != null) {
                callback.onLongClick(getAdapterPosition());
            }
            // Returning true consumes the long press, so a normal click does not also fire
            // afterwards.
            return true;
        }
    }

    MainAdapter(Listener callback, PaletteColorFragment hostFragment, List<ColorPalette_DB> colorDetailsList) {
        this.callback = callback;
        this.colorDetailsList = colorDetailsList;
        // Both fields refer to the same list object, not a copy.
        this.listSearchView = colorDetailsList;
    }

    ColorPalette_DB getItem(int position) {
        return colorDetailsList.get(position);
    }

    List<Integer> getSelectedIndices() {
        return selectedIndices;
    }

    /**
     * Toggles the selected state of an item.
     */
    void toggleSelected(int position) {

        if (selectedIndices.contains(position)) {
            // The cast selects List.remove(Object), which removes the value. remove(int) would
            // remove whatever sits at that index, so toggling position 2 would drop the third
            // selected entry instead.
            selectedIndices.remove((Integer) position);
        } else {
            selectedIndices.add(position);
        }
        // Only this row is rebound, which redraws its overlay and label colour.
        notifyItemChanged(position);


        if (callback != null) {

            callback.onSelectionChanged(selectedIndices.size());

        }

    }

    /**
     * Unmarks all items currently selected.
     */
    void clearSelected() {
        // Returns early so the listener hears nothing when no selection existed.
        if (selectedIndices.isEmpty()) {
            // We are already shiny and clear.
            return;
        }
        selectedIndices.clear();
        // Any row may have been selected, so all rows are rebound.
        notifyDataSetChanged();

        if (callback != null) {
            callback.onSelectionChanged(0);
        }
    }


    //////--------------------- Override Methods ---------------------//////

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.palette_griditem_main,
                parent, false);
        // Every holder shares the adapter's listener, so clicks reach it directly.
        return new MainViewHolder(view, callback);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {

        //Set palette code as label
        holder.label.setText(colorDetailsList.get(position).getPalette_code());

        //To check the selectedIndices positions
        final Context context = holder.itemView.getContext();
        ColorDrawable foreground;
        if (selectedIndices.contains(position)) {
            foreground = new ColorDrawable(ContextCompat.getColor(context, R.color.grid_foreground_selected));
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.grid_label_text_selected));
        } else {
            // A null foreground removes the overlay that a recycled holder may still carry from a
            // selected row.
            foreground = null;
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.grid_label_text_normal));
        }

        // Set selectedIndices state
        holder.colorSquare.setForeground(foreground);

        //set background Color_db wise
        try {
            // palette_html is stored without the leading '#', and parseColor requires it. For
            // example, "FF8000" becomes "#FF8000".
            holder.colorSquare.setBackgroundColor(Color.parseColor("#" + colorDetailsList.get(position).getPalette_html()));
        } catch (Exception e) {
            e.getMessage();
            // An unreadable colour leaves the square blank, not in the recycled row's colour.
            holder.colorSquare.setBackground(null);
        }

    }

    @Override
    public int getItemCount() {
        return colorDetailsList.size();
    }
}
