/*
 * Binds group_list_getset items to rows from group_list_row. Name and edo go into two text views,
 * and Glide fills the image view from a server path built from the item's image name. The
 * viewholder finds the three views once per row, and binding only sets their contents, so each
 * recycled row is overwritten on every bind.
 */
package com.example.hosein.hoya1.nokhbe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hosein.hoya1.R;

import java.util.List;

class group_list_adapter extends RecyclerView.Adapter<group_list_adapter.viewholder>{

    /**
     * Also passed to Glide.with, which ties image loading to this context's lifecycle.
     */
    Context context;
    List<group_list_getset> data;

    public group_list_adapter(Context context, List<group_list_getset> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(this.context).inflate(R.layout.group_list_row,parent,false);
        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        group_list_getset getset=data.get(position);
        holder.tlist1.setText(getset.getName());
        holder.tlist2.setText(getset.getEdo());

        // The stored image value is appended to a fixed folder path; for example, "a.jpg" becomes
        // that folder followed by "a.jpg". Glide loads the image asynchronously and replaces the
        // earlier request on a recycled row's image view.
        Glide.with(context).load("http://qa-portal.example/app/pic/grouplist/"+(getset.getUrlimg())).into(holder.ilist1);



    }

    @Override
    public int getItemCount() {
        // Reads the list size on every call, so an empty list gives no rows, and the list must be
        // non-null.
        return data.size();
    }

    public class viewholder extends RecyclerView.ViewHolder {

        TextView tlist1,tlist2;
        ImageView ilist1;

        public viewholder(View itemView) {

            super(itemView);

            tlist1=(TextView)itemView.findViewById(R.id.tlist1);
            tlist2=(TextView)itemView.findViewById(R.id.tlist2);
            ilist1=(ImageView)itemView.findViewById(R.id.ilist1);


        }
    }
}
