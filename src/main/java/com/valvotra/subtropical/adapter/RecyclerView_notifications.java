/*
 * Shows notification rows, each a HashMap with keys not_title, not_message, not_time, not_image
 * and colid. onCreateViewHolder inflates rownotifications, and the ViewHolder looks up its views
 * once. onBindViewHolder fills those views from the map at the given position and loads not_image
 * through Picasso. Tapping the remove icon deletes the row through dbshiv, then puts a fresh
 * adapter built from dbshiv.getNotification() onto the static Activity_Notifications.rv_history,
 * so the whole list is rebuilt rather than updated in place.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Activity_Notifications;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_notifications extends RecyclerView.Adapter<RecyclerView_notifications.ViewHolder> {
    LayoutInflater inflater;
    Context context;
    FragmentManager fm;
    /**
     * The constructor replaces this empty list with the caller's list and keeps that reference,
     * not a copy.
     */
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();
    DatabaseHandlershivgrocery dbshiv;

    public RecyclerView_notifications(Context context, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm1) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrlist = arrlist;
        // One dbshiv per adapter; the remove listener uses it both for the delete and for the
        // reload.
        dbshiv = new DatabaseHandlershivgrocery(this.context);
    }

    /**
     * Caches the six row views found by id, so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txttitle, txtmessage, txtdatetime, txtvisit;
        ImageView ic_remove,imgnot;

        public ViewHolder(View itemView) {
            super(itemView);
            txttitle = (TextView) itemView.findViewById(R.id.txttitle);
            txtdatetime = (TextView) itemView.findViewById(R.id.txtdatetime);
            txtmessage = (TextView) itemView.findViewById(R.id.txtmessage);
            txtvisit = (TextView) itemView.findViewById(R.id.txtvisit);
            ic_remove = (ImageView) itemView.findViewById(R.id.ic_remove);
            imgnot = (ImageView) itemView.findViewById(R.id.imgnot);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rownotifications, parent, false); // Inflating the layout

        ViewHolder viewHolder = new ViewHolder(view); // Creating ViewHolder and passing the object of type view

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView_notifications.ViewHolder holder, int position) {
        // cnmap is final so the click listener can capture it; each bind installs a new listener
        // for this exact map, replacing the one from the holder's previous position.
        final HashMap<String, String> cnmap = arrlist.get(position);

        holder.txttitle.setText(cnmap.get("not_title"));
        holder.txtmessage.setText(cnmap.get("not_message"));
        holder.txtdatetime.setText(cnmap.get("not_time"));

        // Picasso is called only when "not_image" is non-empty and contains a dot. Otherwise
        // imgnot gets the layout's transparent image back, so a recycled row shows no picture of
        // another notification. A row map without "not_image" throws NullPointerException here.
        if (!cnmap.get("not_image").equalsIgnoreCase("") && cnmap.get("not_image").contains(".")) {
            Picasso.with(context).load(cnmap.get("not_image"))
                    .error(R.drawable.ic_transparentimage)
                    .placeholder(R.drawable.ic_transparentimage)
                    .into(holder.imgnot);
        } else {
            Picasso.with(context).cancelRequest(holder.imgnot);
            holder.imgnot.setImageResource(R.drawable.ic_transparentimage);
        }

        holder.ic_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete keys on colid; a map without colid passes null.
                dbshiv.DeleteNotification(cnmap.get("colid"));
                // A new adapter over a fresh read replaces this one, so the shown rows are
                // whatever getNotification returns after the delete.
                RecyclerView_notifications recyclerViewAdapter = new RecyclerView_notifications(context, dbshiv.getNotification(), fm);
                Activity_Notifications.rv_history.setAdapter(recyclerViewAdapter);
                // llayout2 is one shared LayoutManager; RecyclerView throws if it is already
                // attached to a different RecyclerView, so it must belong to rv_history or be
                // free.
                Activity_Notifications.rv_history.setLayoutManager(Activity_Notifications.llayout2);

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrlist.size();
    }


    //Change Fragment with animation
    private void changeFragment(Fragment targetFragment) {
        // Replaces the content of framelayout with targetFragment using the four custom
        // animations, and adds the change to the back stack so Back returns to the previous
        // fragment.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.framelayout, targetFragment).addToBackStack(null);
        transaction.commit();
    }

    private void changeFragment1(Fragment targetFragment) {
        // Runs the same transaction as changeFragment.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.framelayout, targetFragment).addToBackStack(null);
        transaction.commit();
    }
}
