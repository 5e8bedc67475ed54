/*
 * Binds the parsed entries of the first list to row views: name, summary and a picture loaded with
 * Glide. A tap stores the row's name in the static ep_n and starts expert_page, which reads that
 * field to choose what to request. The list is held by reference and is never changed here.
 */
package com.example.hosein.hoya1.kar_hamkar;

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

class first_expert_adapter extends RecyclerView.Adapter<first_expert_adapter.viewholder>{
    Context context;
    List<first_expert_getset> data;
    /**
     * Static so expert_page can read the choice without an Intent extra; it keeps the last tapped
     * name until the next tap.
     */
    public static String ep_n="";
    public first_expert_adapter(Context context,List<first_expert_getset> data){
        this.context=context;
        this.data=data;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.fragment_first_expert_row,parent,false);
        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(viewholder holder, final int position) {
        final first_expert_getset getset=data.get(position);
        holder.te1.setText(getset.getName());
        holder.te2.setText(getset.getKholase());
        // The picture URL is a fixed folder followed by the row's image file name, for example
        // ".../karvahamkar/" + "a.jpg".
        Glide.with(context).load("http://api.example/app/pic/karvahamkar/"+ getset.getUrlimg()).into(holder.ie1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound, so the handler reads the row
                // that was shown at that time.
                ep_n= data.get(position).name;
                Intent ep=new Intent(context,expert_page.class);
                context.startActivity(ep);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Holds the three row views so they are looked up once per inflated row and not on every bind.
     */
    public class viewholder extends RecyclerView.ViewHolder{
        TextView te1,te2;
        ImageView ie1;
        public viewholder(View itemView) {
            super(itemView);
            ie1= (ImageView) itemView.findViewById(R.id.ie1);
            te1= (TextView) itemView.findViewById(R.id.te1);
            te2= (TextView) itemView.findViewById(R.id.te2);
        }
    }
}
