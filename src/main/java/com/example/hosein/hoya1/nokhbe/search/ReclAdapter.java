/*
 * Shows search results in a RecyclerView: each row inflates search_row, wraps it in a Viewhold,
 * and fills its four text views from the matching Userinfo.
 */
package com.example.hosein.hoya1.nokhbe.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.hosein.hoya1.R;

import java.util.ArrayList;

public class ReclAdapter extends RecyclerView.Adapter<Viewhold> {
    private ArrayList<Userinfo> userinfos;
    private Context context;

    public ReclAdapter(Context context,ArrayList<Userinfo> userinfos) {
        // The list is stored as passed, not copied, so it must be non-null; a failed search hands
        // the listener null, not an empty list.
        this.userinfos = userinfos;
        this.context = context;
    }

    @Override
    public  Viewhold onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.search_row, parent, false);
        Viewhold holder = new Viewhold(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(Viewhold holder, int position) {
        // Binds by the holder's current adapter position rather than the passed position; the same
        // Userinfo fills all four views.
        holder.subject.setText(userinfos.get(holder.getAdapterPosition()).getSubject());
        holder.question.setText(userinfos.get(holder.getAdapterPosition()).getQuestion());
        holder.answer.setText(userinfos.get(holder.getAdapterPosition()).getAnswer());
        holder.name.setText(userinfos.get(holder.getAdapterPosition()).getName());
    }

    @Override
    public int getItemCount() {
        return userinfos.size();
    }
}
