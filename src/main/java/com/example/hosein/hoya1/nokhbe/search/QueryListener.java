/*
 * Callback for a finished search; failures pass false with a null list.
 */
package com.example.hosein.hoya1.nokhbe.search;

import java.util.ArrayList;

public interface QueryListener {
    public void onQuerySubmited(boolean success,ArrayList<Userinfo> userinfos);
}
