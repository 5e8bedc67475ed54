/*
 * Binds job entries to rows with name, summary and date. A tap stores that row's name in the
 * static ep2_n and starts the job screen, which reads the field to build its request. The list
 * passed in is used directly and never changed here.
 */
package com.example.hosein.hoya1.kar_hamkar;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hosein.hoya1.R;

import java.util.List;

class second_expert_adapter extends RecyclerView.Adapter<second_expert_adapter.viewholder>{
    Context context;
    List<second_expert_getset> data;
    /**
     * Static so the job activity can read the chosen name; it keeps the last tapped value until
     * the next tap.
     */
    public static String ep2_n="";
    public second_expert_adapter(Context context,List<second_expert_getset> data){
        this.context=context;
        this.data=data;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.fragment_second_expert_row,parent,false);
        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(viewholder holder, final int position) {
        second_expert_getset getset=data.get(position);
        holder.tj1.setText(getset.getName());
        holder.tj2.setText(getset.getKholase());
        holder.tj3.setText(getset.getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is fixed when the row is bound, so the handler reads the entry
                // shown at that time.
                ep2_n= data.get(position).name;
                Intent job1=new Intent(context,job.class);
                    context.startActivity(job1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Caches the three text views of a row so binding does not search the layout again.
     */
    public class viewholder extends RecyclerView.ViewHolder{
        TextView tj1,tj2,tj3;
        public viewholder(View itemView) {
            super(itemView);
            tj1= (TextView) itemView.findViewById(R.id.tj1);
            tj2= (TextView) itemView.findViewById(R.id.tj2);
            tj3= (TextView) itemView.findViewById(R.id.tj3);
        }
    }
}
