/*
 * Tab fragment that shows the first list and the button for adding a new entry. onCreateView keeps
 * the host activity and makes the request helper. Each onStart fetches the list again, and when
 * the data arrives a new adapter is built for the RecyclerView. Views are looked up in the host
 * activity, not in this fragment's own view, so they must have ids that are unique in that
 * activity.
 */
package com.example.hosein.hoya1.kar_hamkar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.hosein.hoya1.R;

import java.util.List;

public class first_expert extends Fragment{
    RecyclerView rm1;
    Activity context;
    first_expert_adapter adapter1;
    first_expert_server apiservice1;
    LinearLayout le1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        context= getActivity();
        apiservice1=new first_expert_server(context);
        return inflater.inflate(R.layout.fragment_first_expert,container,false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start sends a new request, so returning to the tab reloads the list.
        apiservice1.getpost(new first_expert_server.onpost() {
            @Override
            public void onpost(List<first_expert_getset> data) {
                // This runs once the reply is parsed. The RecyclerView is looked up here, after
                // the fragment's layout is attached to the activity.
                rm1=(RecyclerView)context.findViewById(R.id.rm1);
                // A staggered grid with one column shows the rows as a single vertical list.
                rm1.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
                adapter1=new first_expert_adapter(context,data);
                rm1.setAdapter(adapter1);
            }
        });
        le1=(LinearLayout)context.findViewById(R.id.le1);
        le1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addexpert=new Intent(context,add_expert.class);
                startActivity(addexpert);
                // The host activity is closed after add_expert is started, so the add screen does
                // not return to it through the back stack.
                context.finish();
            }
        });
    }
}
