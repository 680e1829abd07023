/*
 * Shows the four sort choices in a single-column list through RecyclerView_Shortby.
 * get_shortbyarray builds the choices from two parallel arrays; it is static and needs no
 * instance.
 */
package com.valvotra.subtropical.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.adapter.RecyclerView_Shortby;
import com.valvotra.subtropical.webservices.Helper;

import java.util.ArrayList;
import java.util.HashMap;

public class Fragment_Short_by extends Fragment {

    /**
     * Static, so it holds the list of the most recently created instance and outlives this
     * fragment's view.
     */
    public static RecyclerView rv_home;
    public static GridLayoutManager llayout4;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment__short_by, container, false);


        rv_home = (RecyclerView) view.findViewById(R.id.rv_home);
        llayout4 = new GridLayoutManager(getActivity(), 1);
        loadlistproduct4();

        return  view;

    }

    public void loadlistproduct4() {
        RecyclerView_Shortby rv = new RecyclerView_Shortby(getActivity(), get_shortbyarray(), getFragmentManager());
        rv_home.setAdapter(rv);
        rv_home.setLayoutManager(llayout4);
    }


    /**
     * Names and ids are paired by index, so both arrays must keep the same length and order. Id
     * "1" is price low to high and "4" is Z-A.
     */
    public static ArrayList<HashMap<String, String>> get_shortbyarray(){
        ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();

        String[] name = new String[]{"Price - Low to High", "Price - High to Low", "Alphabetical A-Z", "Alphabetical Z-A"};
        String[] id = new String[]{"1","2","3","4"};

        for (int i=0; i<name.length;i++){
            HashMap<String,String> cmap = new HashMap<>();
            cmap.put(Helper.KEY_shortbyname, name[i]);
            cmap.put(Helper.KEY_shortbyid, id[i]);
            arrlist.add(cmap);
        }
        return arrlist;
    }
}
