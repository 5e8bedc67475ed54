/*
 * Tab fragment for the job list, the counterpart of first_expert. The request helper is made in
 * onCreateView, and each onStart fetches the list and fills the RecyclerView with a new adapter
 * when the data arrives. The add button opens add_expert2 and closes the host activity. Views are
 * found through the host activity, so their ids must be unique in it.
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

public class second_expert extends Fragment{
    RecyclerView rm2;
    Activity context;
    second_expert_adapter adapter2;
    second_expert_server apiservice2;
    LinearLayout le2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context= getActivity();
        apiservice2=new second_expert_server(context);
        return inflater.inflate(R.layout.fragment_second_expert,container,false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The request runs on every start, so the list is reloaded each time the tab becomes
        // visible again.
        apiservice2.getpost(new second_expert_server.onpost() {
            @Override
            public void onpost(List<second_expert_getset> data) {
                // The list view is looked up only when the data arrives, after the layout is
                // attached to the host.
                rm2=(RecyclerView)context.findViewById(R.id.rm2);
                rm2.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
                adapter2=new second_expert_adapter(context,data);
                rm2.setAdapter(adapter2);
            }
        });
        le2=(LinearLayout)context.findViewById(R.id.le2);
        le2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addjob=new Intent(context,add_expert2.class);
                startActivity(addjob);
                // The host is finished so the add screen does not return to it through the back
                // stack.
                context.finish();
            }
        });
    }
}
