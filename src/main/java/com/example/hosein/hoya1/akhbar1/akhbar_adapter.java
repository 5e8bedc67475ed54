/*
 * Binds each akhbar_getset to an inflated akhbar_row. A row shows title, body, date and time
 * texts, plus an image that Glide loads from a fixed base URL followed by the item's image file
 * name. Tapping a row stores that item's title in the static field an and starts matn. matn reads
 * an to request the full text, so that static field is the only hand-off between the two screens.
 */
package com.example.hosein.hoya1.akhbar1;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hosein.hoya1.R;

import java.util.List;

public class akhbar_adapter extends RecyclerView.Adapter<akhbar_adapter.viewholder> {
    /**
     * Shared with matn; it holds the title of the last tapped row and stays empty until the first
     * tap.
     */
    public static String an="" ;
        /**
         * Kept as the caller's list, not a copy; getItemCount reads its size on each call.
         */
        List<akhbar_getset>  data ;
        Context context ;
    public akhbar_adapter(Context context, List<akhbar_getset> data) {
            this.context = context;
            this.data = data;
        }
    @Override
        public viewholder onCreateViewHolder (ViewGroup parent, int viewType){
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View v = LayoutInflater.from(context).inflate(R.layout.akhbar_row,parent,false);
            return new viewholder(v) ;
        }
    @Override
    public void onBindViewHolder (viewholder holder ,final int position) {
            akhbar_getset getset = data.get(position) ;
            holder.title.setText(getset.getTitle());
            holder.matn.setText(getset.getMatn());
            holder.date.setText(getset.getDate());
            holder.time.setText(getset.getTime());
           // The URL is the base path plus getUrlimg(); for example, a name of a.jpg loads
           // .../pic/akhbar/a.jpg.
           Glide.with(context).load("http://app.example/app1/pic/akhbar/"+getset.getUrlimg()).into(holder.iakhbar1);
           holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
               public void onClick(View view) {
                   // The bind-time position is captured, and the title field is read directly at
                   // click time.
                   an=data.get(position).title ;
                    // The context is the akhbar activity that created the adapter, so
                    // startActivity needs no new-task flag.
                    Intent matn1 = new Intent(context,matn.class);
                    context.startActivity(matn1);
                }
            });
        }
    @Override
        public int getItemCount () {
            return data.size();
        }

    /**
     * Looks up the five row views once per holder, so binding only sets their contents.
     */
    public class viewholder extends RecyclerView.ViewHolder {
            ImageView iakhbar1 ;
            TextView title ;
            TextView matn ;
            TextView date ;
            TextView time ;
            public viewholder(View itemView){
                super(itemView);
                iakhbar1 = itemView.findViewById(R.id.iakhbar1);
                title=itemView.findViewById(R.id.title) ;
                matn=itemView.findViewById(R.id.matn) ;
                date=itemView.findViewById(R.id.date) ;
                time=itemView.findViewById(R.id.time) ;
            }
        }
}
