/*
 * Shows wallet transactions, each a map with amount, date-time, description and operation. Each
 * row is framed by its operation: green when Helper.Key_transaction_walletoperation equals "plus"
 * ignoring case, red otherwise. Rows are read straight from the caller's list. dbshiv and
 * profsession are created in the constructor, but binding uses only the map.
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

public class Recyclerview_transaction extends RecyclerView.Adapter<Recyclerview_transaction.ViewHolder> {
    LayoutInflater inflater;
    Context context;
    /**
     * The constructor replaces this list with the caller's list, kept by reference.
     */
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();

    DatabaseHandlershivgrocery dbshiv;

    PF300kfjs3 profsession;
    int image[];

    public Recyclerview_transaction(Context context, ArrayList<HashMap<String, String>> arrlist) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        dbshiv = new DatabaseHandlershivgrocery(this.context);
        profsession = new PF300kfjs3(this.context);
        this.arrlist = arrlist;
    }

    /**
     * Caches the three text views and the framed container of rowtransactionlist.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtamount, txtremark,txtdatetime;

        RelativeLayout rlcontent;

        public ViewHolder(View itemView) {
            super(itemView);
            txtamount = (TextView) itemView.findViewById(R.id.txtamount);
            txtdatetime = (TextView) itemView.findViewById(R.id.txtdatetime);
            txtremark = (TextView) itemView.findViewById(R.id.txtremark);

            rlcontent = (RelativeLayout) itemView.findViewById(R.id.rlcontent);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rowtransactionlist, parent, false); // Inflating the layout

        ViewHolder viewHolder = new ViewHolder(view); // Creating ViewHolder and passing the object of type view

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, String> cnmap = arrlist.get(position);

        // Amount gets a fixed prefix: "150" shows as "Rs. 150", and a missing amount as "Rs.
        // null".
        holder.txtamount.setText("Rs. " + cnmap.get(Helper.Key_transaction_amt));
        // Concatenating with "" shows a missing date-time as "null" instead of passing null.
        holder.txtdatetime.setText("" + cnmap.get(Helper.Key_transaction_trdatetime));
        holder.txtremark.setText(cnmap.get(Helper.Key_transaction_description));

        // Any operation other than "plus", an empty string included, is drawn red; a missing key
        // throws NullPointerException.
        if (cnmap.get(Helper.Key_transaction_walletoperation).equalsIgnoreCase("plus")) {
            holder.rlcontent.setBackgroundResource(R.drawable.etgreenborder);
        } else {
            holder.rlcontent.setBackgroundResource(R.drawable.etredborder);
        }
    }

    @Override
    public int getItemCount() {
        // One row per transaction map.
        return arrlist.size();
    }


}
