/*
 * Shows referral entries, each a map with a full name and a status, and frames each row by status.
 * A status equal to "Not Done", ignoring case, gets a red border, and any other value gets a green
 * one. The adapter holds the caller's list by reference. dbshiv and profsession are created in the
 * constructor, but binding reads only the map.
 */
package com.valvotra.subtropical.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.PF300kfjs3;

import java.util.ArrayList;
import java.util.HashMap;

public class Recyclerview_referral extends RecyclerView.Adapter<Recyclerview_referral.ViewHolder> {
    LayoutInflater inflater;
    Context context;
    /**
     * The constructor replaces this list with the caller's list.
     */
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();

    DatabaseHandlershivgrocery dbshiv;

    PF300kfjs3 profsession;
    int image[];

    public Recyclerview_referral(Context context, ArrayList<HashMap<String, String>> arrlist) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        dbshiv = new DatabaseHandlershivgrocery(this.context);
        profsession = new PF300kfjs3(this.context);
        this.arrlist = arrlist;
    }

    /**
     * Caches the two text views and the framed container of rowreferral.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtstatus, txtusername;

        RelativeLayout rlcontent;

        public ViewHolder(View itemView) {
            super(itemView);
            txtstatus = (TextView) itemView.findViewById(R.id.txtstatus);
            txtusername = (TextView) itemView.findViewById(R.id.txtusername);

            rlcontent = (RelativeLayout) itemView.findViewById(R.id.rlcontent);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rowreferral, parent, false); // Inflating the layout

        ViewHolder viewHolder = new ViewHolder(view); // Creating ViewHolder and passing the object of type view

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, String> cnmap = arrlist.get(position);

        holder.txtusername.setText(cnmap.get(Helper.Key_referral_fullname));
        // Prefixing "" turns a missing status into the text "null" instead of passing null, but
        // the check below throws NullPointerException for it.
        holder.txtstatus.setText("" + cnmap.get(Helper.Key_referral_status));


        // Any status other than "Not Done", an empty string included, gets the green border.
        if(cnmap.get(Helper.Key_referral_status).equalsIgnoreCase("Not Done")){
            holder.rlcontent.setBackgroundResource(R.drawable.etredborder);
        }else{
            holder.rlcontent.setBackgroundResource(R.drawable.etgreenborder);
        }

    }

    @Override
    public int getItemCount() {
        // One row per referral map.
        return arrlist.size();
    }



}
