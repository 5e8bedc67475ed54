/*
 * Holds one search_row view's four TextViews, looked up once when the row is inflated so
 * ReclAdapter only sets text when binding. Each id must exist in that layout, or findViewById
 * gives null.
 */
package com.example.hosein.hoya1.nokhbe.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.hosein.hoya1.R;

class Viewhold extends RecyclerView.ViewHolder{
         public TextView subject,question,answer,name;

         public Viewhold(View itemView) {
             super(itemView);
         subject = (TextView) itemView.findViewById(R.id.subject);
         question = (TextView) itemView.findViewById(R.id.question);
             answer = (TextView) itemView.findViewById(R.id.answer);
             name = (TextView) itemView.findViewById(R.id.name);
     }
 }
