/*
 * Adapter that shows a list of string maps as rows, each with the city name taken from its map,
 * for a spinner or list.
 */
package com.valvotra.subtropical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.Helper;

import java.util.ArrayList;
import java.util.HashMap;

public class Adapter_City extends BaseAdapter {

    Context ctxf;
    /**
     * The caller's list is kept by reference, so later changes show after notifyDataSetChanged.
     */
    ArrayList<HashMap<String, String>> datalistf;
    LayoutInflater lf;

    public Adapter_City(Context ctx, ArrayList<HashMap<String, String>> datalist) {
        ctxf = ctx;
        datalistf = datalist;
        lf = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return datalistf.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row's map, so callers must look up the data
        // in their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused; the null parent means
        // the row root's layout parameters are ignored.
        convertView = lf.inflate(R.layout.row_city_spinner, null);
        TextView txtcity = (TextView) convertView.findViewById(R.id.txtcity);
        // Uses the same row layout as the area adapter, but with the city-name key.
        txtcity.setText(datalistf.get(position).get(Helper.Key_city_name));
        return convertView;
    }
}
