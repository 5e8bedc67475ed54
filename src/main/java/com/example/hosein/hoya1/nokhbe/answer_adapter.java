/*
 * Binds a list of answer_getset items to rows inflated from answer_row, one row per item, putting
 * name, subject, question and answer into four text views. The viewholder looks the views up once
 * when a row is created, and onBindViewHolder only sets their text as rows are reused.
 */
package com.example.hosein.hoya1.nokhbe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hosein.hoya1.R;

import java.util.List;

class answer_adapter extends RecyclerView.Adapter<answer_adapter.viewholder>{

    Context context;
    /**
     * Kept by reference, not copied. It must be non-null because getItemCount calls size() on it;
     * an empty list shows no rows.
     */
    List<answer_getset> data;

    public answer_adapter(Context context, List<answer_getset> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(this.context).inflate(R.layout.answer_row,parent,false);
        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        // position always lies in 0..size()-1, because getItemCount reports data.size().
        answer_getset getset=data.get(position);
        holder.ta1.setText(getset.getName());
        holder.ta2.setText(getset.getSubject());
        holder.ta3.setText(getset.getQuestion());
        holder.ta4.setText(getset.getAnswer());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class viewholder extends RecyclerView.ViewHolder {

        TextView ta1,ta2,ta3,ta4;

        public viewholder(View itemView) {

            super(itemView);

            ta1=(TextView)itemView.findViewById(R.id.ta1);
            ta2=(TextView)itemView.findViewById(R.id.ta2);
            ta3=(TextView)itemView.findViewById(R.id.ta3);
            ta4=(TextView)itemView.findViewById(R.id.ta4);

        }
    }
}
