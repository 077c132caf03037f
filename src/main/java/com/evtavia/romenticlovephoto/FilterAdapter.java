/*
 * Shows a list of filter thumbnails with names in a RecyclerView and marks the chosen one with a
 * visible border. A tap on a thumbnail records its position and rebinds every row so only that row
 * shows the border. It then reports the position to the Context given at construction, which must
 * implement OnFilterSelectedListener.
 */
package com.evtavia.romenticlovephoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    Context context;
    ArrayList<FilterItem> items;
    /**
     * Kept as a string and parsed on every bind; starting at "0" makes the first item bordered
     * before any tap.
     */
    String selectedPosition = "0";
    FilterAdapter.OnFilterSelectedListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout border;
        ImageView thumbnail;
        TextView nameLabel;

        public ViewHolder(View v)
        {
            super(v);
            border = v.findViewById(R.id.border);
            thumbnail = v.findViewById(R.id.imgFilter);
            nameLabel = v.findViewById(R.id.txtName);
        }
    }

    public FilterAdapter(Context context, ArrayList<FilterItem> items)
    {
        this.context = context;
        this.items = items;

        // The cast throws ClassCastException at construction if the context does not implement the
        // listener interface.
        listener = (FilterAdapter.OnFilterSelectedListener)context;
    }


    @Override
    public FilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_filter,parent,false);
        return new FilterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterAdapter.ViewHolder holder, final int position) {
        holder.thumbnail.setImageResource(items.get(position).getImageRes());
        holder.nameLabel.setText(items.get(position).getName());
        if(position== Integer.parseInt(selectedPosition))
        {
            holder.border.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.border.setVisibility(View.INVISIBLE);
        }
        holder.thumbnail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                    // position is the value captured when this row was bound; notifyDataSetChanged
                    // then rebinds all rows, so the previously selected row loses its border
                    // before the listener hears of the new choice.
                    selectedPosition = String.valueOf(position);
                    notifyDataSetChanged();
                listener.onFilterSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnFilterSelectedListener
    {
        void onFilterSelected(int filterPosition);
    }
}
