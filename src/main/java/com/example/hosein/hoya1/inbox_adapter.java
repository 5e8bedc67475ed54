/*
 * Binds each inbox_getset in the given list to one inflated inbox_row, putting its message into
 * the row's tin1 text view.
 */
package com.example.hosein.hoya1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

class inbox_adapter extends RecyclerView.Adapter<inbox_adapter.viewholder> {

    Context context;
    /**
     * Kept by reference; getItemCount and onBindViewHolder read this same list on every call.
     */
    List<inbox_getset> data;

    public inbox_adapter(Context context, List<inbox_getset> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public inbox_adapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.inbox_row,parent,false);
        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(inbox_adapter.viewholder holder, int position) {
        // RecyclerView only passes positions from 0 to getItemCount() - 1.
        inbox_getset getset = data.get(position);
        holder.tin1.setText(getset.getMessage());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class viewholder extends RecyclerView.ViewHolder{
        TextView tin1;
        public viewholder(View itemView) {
            super(itemView);
            tin1=(TextView)itemView.findViewById(R.id.tin1);
        }
    }
}
