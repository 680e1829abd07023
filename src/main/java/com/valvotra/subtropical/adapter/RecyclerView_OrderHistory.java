/*
 * Lists past orders. Each row is bound from one map of strings keyed by the Helper constants,
 * showing the address, time slot, rupee amounts, an item count and a five-step progress track
 * whose steps are tinted by the booking status code. Tapping a row's details area saves that
 * order's booking id into the PF300kfjs3 preference store under "selected_order_id", then opens
 * the order detail activity. The caller's list is held directly, so rows follow it once the
 * adapter is notified.
 */
package com.valvotra.subtropical.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Activity_Order_History_Deatail;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.PF300kfjs3;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class RecyclerView_OrderHistory extends RecyclerView.Adapter<RecyclerView_OrderHistory.ViewHolder> {
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();
    int pos;
    Context context;
    /**
     * Built once per adapter from the context and used only when a row's details area is tapped.
     */
    PF300kfjs3 profsession;
    FragmentManager fm;

    public RecyclerView_OrderHistory(Context context, ArrayList<HashMap<String, String>> data, FragmentManager fm) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.profsession = new PF300kfjs3(context);
        this.fm = fm;
        this.arrlist = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.row__order__history1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // This is declared final so the click listener below can see it, although the listener
        // looks the map up again by position.
        final HashMap<String, String> map = arrlist.get(position);

        // The listener captures the position from this bind. Each rebind of the holder replaces it
        // with a new one, so a recycled row never opens an earlier order.
        holder.rl_viewdeatails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = arrlist.get(position);
                // The id is written before the activity starts, and the Intent carries no extras.
                // The preference entry is therefore the only way the id leaves this adapter.
                profsession.SetSharedPreferences("selected_order_id", map.get(Helper.Key_h_booking_id));
                Intent deatails = new Intent(context, Activity_Order_History_Deatail.class);
                context.startActivity(deatails);

            }
        });
        // The address and time slot strings are shown unformatted, as they come from the map.
        holder.txtaddress.setText(map.get(Helper.Key_h_delivery_address));
        holder.txtdatetime.setText(map.get(Helper.Key_h_delivery_timeslot));
        // Both amounts get an "Rs. " prefix in front of the raw stored string. A missing key
        // therefore shows "Rs. null".
        holder.txttotalsaved.setText("Rs. " + map.get(Helper.Key_h_total_save));
        holder.txtorderamount.setText("Rs. " + map.get(Helper.Key_h_skip_payableamt));

        // A recycled row starts from the layout's state: no step tinted and "Placed" as the
        // first step's label.
        holder.txtplaced.setText("Placed");
        holder.img_placed.setBackgroundTintList(null);
        holder.img_inprocess.setBackgroundTintList(null);
        holder.img_picked.setBackgroundTintList(null);
        holder.img_ontheway.setBackgroundTintList(null);
        holder.img_delivered.setBackgroundTintList(null);
        // equalsIgnoreCase is called on the stored status, so a map without Key_h_booking_status
        // throws a NullPointerException. The codes decide how many steps are tinted: "0" one, "1"
        // two, "2" three, "3" all five. Codes "4" and "5" both show Cancelled, tint only the first
        // step, relabel it and show the cancel message. Any other code only clears the tints; the
        // status texts and cancel message keep whatever the recycled row last showed.
        if (map.get(Helper.Key_h_booking_status).equalsIgnoreCase("0")) {
            holder.txtstatus.setText("Pending");
            holder.txtstatus2.setText("Pending");
            holder.img_placed.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.headercolor));
            holder.lncancelmessage.setVisibility(View.GONE);
        } else if (map.get(Helper.Key_h_booking_status).equalsIgnoreCase("1")) {
            holder.lncancelmessage.setVisibility(View.GONE);
            holder.txtstatus.setText("In Process");
            holder.txtstatus2.setText("In Process");
            holder.img_placed.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.headercolor));
            holder.img_inprocess.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.headercolor));
        } else if (map.get(Helper.Key_h_booking_status).equalsIgnoreCase("2")) {
            holder.lncancelmessage.setVisibility(View.GONE);
            holder.txtstatus.setText("Shipped");
            holder.txtstatus2.setText("Shipped");
            holder.img_placed.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.headercolor));
            holder.img_inprocess.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.headercolor));
            holder.img_picked.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.headercolor));

        } else if (map.get(Helper.Key_h_booking_status).equalsIgnoreCase("4")) {
            // The cancel message is shown only for codes "4" and "5". Every other listed branch
            // hides it again, because the row may have been recycled from a cancelled order.
            holder.lncancelmessage.setVisibility(View.VISIBLE);
            holder.txtstatus.setText("Cancelled");
            holder.txtstatus2.setText("Cancelled");
            holder.txtplaced.setText("Cancelled");
            holder.img_placed.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.headercolor));
        } else if (map.get(Helper.Key_h_booking_status).equalsIgnoreCase("3")) {
            holder.lncancelmessage.setVisibility(View.GONE);
            holder.txtstatus.setText("Completed");
            holder.txtstatus2.setText("Completed");
            holder.img_placed.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.headercolor));
            holder.img_inprocess.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.headercolor));
            holder.img_picked.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.headercolor));
            holder.img_ontheway.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.headercolor));
            holder.img_delivered.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.headercolor));
        } else if (map.get(Helper.Key_h_booking_status).equalsIgnoreCase("5")) {
            holder.lncancelmessage.setVisibility(View.VISIBLE);
            holder.txtstatus.setText("Cancelled");
            holder.txtstatus2.setText("Cancelled");
            holder.img_placed.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.headercolor));
            holder.txtplaced.setText("Cancelled");
        }
        try {
            // The product list is stored as a JSON array string, and the row shows its length. For
            // example, an array string with three objects gives 3.
            JSONArray jsonArray = new JSONArray(map.get(Helper.Key_h_productlist1));
            holder.txttotalitem.setText(jsonArray.length() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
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
     * Holds each row's views, looked up once when the row is inflated, so binding only sets their
     * state.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_viewdeatails, rl_placed;
        LinearLayout lncancelmessage;
        ImageView img_placed, img_inprocess, img_picked, img_ontheway, img_delivered, imgclose;
        TextView txtplaced, txtstatus, txtdatetime, txttotalitem, txtorderamount, txttotalsaved, txtstatus2, txtaddress;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_placed = (RelativeLayout) itemView.findViewById(R.id.rl_placed);
            rl_viewdeatails = (RelativeLayout) itemView.findViewById(R.id.rl_viewdeatails);
            lncancelmessage = (LinearLayout) itemView.findViewById(R.id.lncancelmessage);
            img_placed = (ImageView) itemView.findViewById(R.id.img_placed);
            img_inprocess = (ImageView) itemView.findViewById(R.id.img_inprocess);
            img_picked = (ImageView) itemView.findViewById(R.id.img_picked);
            txtplaced = (TextView) itemView.findViewById(R.id.txtplaced);
            img_ontheway = (ImageView) itemView.findViewById(R.id.img_ontheway);
            img_delivered = (ImageView) itemView.findViewById(R.id.img_delivered);
            txtstatus = (TextView) itemView.findViewById(R.id.txtstatus);
            txtdatetime = (TextView) itemView.findViewById(R.id.txtdatetime);
            txttotalitem = (TextView) itemView.findViewById(R.id.txttotalitem);
            txtorderamount = (TextView) itemView.findViewById(R.id.txtorderamount);
            txttotalsaved = (TextView) itemView.findViewById(R.id.txttotalsaved);
            txtstatus2 = (TextView) itemView.findViewById(R.id.txtstatus2);
            txtaddress = (TextView) itemView.findViewById(R.id.txtaddress);
        }
    }
}
