/*
 * Shows the line items of one booking from history as a single-column list. On view creation it
 * takes a JSON array string already stored in Helper.cmapitem_history under Key_h_productlist1. It
 * turns each object into a map keyed by Helper constants and hands the list to
 * RecyclerView_Items_List. Nothing is fetched here, so that entry must be filled before this
 * fragment is shown.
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
import com.valvotra.subtropical.adapter.RecyclerView_Items_List;
import com.valvotra.subtropical.webservices.Helper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Items extends Fragment {


    RecyclerView rv_items;
    GridLayoutManager llayout;

    public Fragment_Items() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_fragment__items, container, false);
        rv_items = (RecyclerView) v.findViewById(R.id.rv_items);
        // A span count of 1 makes the grid lay its rows out as one vertical column.
        llayout = new GridLayoutManager(getActivity(), 1);

        JsonItems(Helper.cmapitem_history.get(Helper.Key_h_productlist1));


        return v;
    }

    /**
     * Each field is read with getString, which throws when the key is absent. So one incomplete
     * object, or a string that is not a JSON array, ends in the catch before the adapter is set,
     * and the list stays empty. Numeric JSON values come back as their text form, e.g. 12.5 as
     * "12.5".
     */
    public void JsonItems(String countries_s) {
        ArrayList<HashMap<String,String>> mCoutries = new ArrayList<HashMap<String, String>>();

        try {
            JSONArray countries = new JSONArray(countries_s);
            for (int i = 0; i < countries.length(); i++) {
                JSONObject country = countries.getJSONObject(i);
                HashMap<String,String> map = new HashMap<>();
                map.put(Helper.Key_h_item_id,country.getString("id"));
                map.put(Helper.Key_h_item_booking_id,country.getString("booking_id"));
                map.put(Helper.Key_h_item_item_id,country.getString("main_service_id"));
                map.put(Helper.Key_h_item_name,country.getString("product_name"));
                map.put(Helper.Key_h_item_basic_name,country.getString("product_basic_name"));
                map.put(Helper.Key_h_item_qty_unit,country.getString("qty_unit"));
                map.put(Helper.Key_h_item_image,country.getString("image"));
                map.put(Helper.Key_h_item_mrp,country.getString("mrp"));
                map.put(Helper.Key_h_item_sellingprice,country.getString("selling"));
                map.put(Helper.Key_h_item_qty, country.getString("qty"));
                map.put(Helper.Key_h_item_totalamount, country.getString("total_amt"));

                mCoutries.add(map);
            }
            // Binding happens only after every object has parsed, so the list is never shown half
            // filled.
            loadlistproduct3(mCoutries);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void loadlistproduct3(ArrayList<HashMap<String, String>> arraypendingitem) {
        // The adapter receives the fragment manager along with the rows.
        RecyclerView_Items_List recyclerViewAdapter1_mainfragment = new RecyclerView_Items_List(getActivity(),arraypendingitem,getFragmentManager());
        rv_items.setLayoutManager(llayout);
        rv_items.setAdapter(recyclerViewAdapter1_mainfragment);

    }

}
