/*
 * Shows one city name per row, read from each map under Helper.Key_city_name, using the
 * row_city_spinner layout. Rows have no click handling.
 */
package com.valvotra.subtropical.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.Helper;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_CityLocation extends RecyclerView.Adapter<RecyclerView_CityLocation.ViewHolder> {
    LayoutInflater inflater;
    Context context;
    /**
     * The constructor swaps this for the caller's list itself, so the adapter reflects later
     * changes to that list once it is notified.
     */
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();


    public RecyclerView_CityLocation(Context context, ArrayList<HashMap<String, String>> arrCategory) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrlist = arrCategory;

    }

    @Override
    public RecyclerView_CityLocation.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_city_spinner, parent, false);
        RecyclerView_CityLocation.ViewHolder holder = new RecyclerView_CityLocation.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView_CityLocation.ViewHolder holder, final int position) {

        HashMap<String,String> map = arrlist.get(position);

        // A map without the city key gives null, which a TextView shows as empty text.
        holder.txtcity.setText(map.get(Helper.Key_city_name));

    }

    @Override
    public int getItemCount() {
        return arrlist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtcity,txtqtyunit;

        public ViewHolder(View itemView) {
            super(itemView);

            // Only the city text view is looked up, because it is the only view binding writes to.
            txtcity = (TextView) itemView.findViewById(R.id.txtcity);

        }
    }
}
