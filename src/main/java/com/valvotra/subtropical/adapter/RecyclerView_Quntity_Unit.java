/*
 * Lists a product's quantity units. Each row shows the unit, MRP and selling price strings from
 * one map in the caller's list, keyed by the Helper unit constants, with no formatting or
 * interaction.
 */
package com.valvotra.subtropical.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.Helper;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_Quntity_Unit extends RecyclerView.Adapter<RecyclerView_Quntity_Unit.ViewHolder> {
    LayoutInflater inflater;
    /**
     * The constructor always replaces this initial empty list.
     */
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();
    Context context;
    FragmentManager fm;
    int[] image;

    /**
     * Holds the caller's list itself, so rows reflect changes to it once the adapter is notified
     * of them.
     */
    public RecyclerView_Quntity_Unit(Context context, ArrayList<HashMap<String, String>> data, FragmentManager manager) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrlist = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.row_quntity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, String> map = arrlist.get(position);
        // Values are shown as stored. A missing key passes null, which a TextView shows as empty
        // text.
        holder.txtpouch.setText(map.get(Helper.Key_unit_unit));
        holder.txtmrp.setText(map.get(Helper.Key_unit_mrp));
        holder.txtrs.setText(map.get(Helper.Key_unit_selling_price));
    }

    @Override
    public int getItemCount() {
        return arrlist.size();
    }

    private void changeFragment(Fragment fragment) {
        FragmentManager fragmentManager = fm;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.replace(R.id.framelayout, fragment).addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Holds the three text views, looked up once per inflated row, so each bind only sets text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtpouch, txtmrp, txtrs;

        public ViewHolder(View itemView) {
            super(itemView);
            txtpouch = (TextView) itemView.findViewById(R.id.txtpouch);
            txtmrp = (TextView) itemView.findViewById(R.id.txtmrp);
            txtrs = (TextView) itemView.findViewById(R.id.txtrs);

        }
    }
}
