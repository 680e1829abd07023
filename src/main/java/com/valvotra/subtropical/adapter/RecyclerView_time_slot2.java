/*
 * Draws the time slots of one day as single text rows inside the nested list that
 * RecyclerView_time_slot sets up. Slot clicks are handled by the touch listener that adapter
 * attaches to the list, since no listener is set here.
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

public class RecyclerView_time_slot2 extends RecyclerView.Adapter<RecyclerView_time_slot2.ViewHolder> {
    LayoutInflater inflater;
    Context context;
    FragmentManager fm;
    /**
     * Holds by reference the slot maps built by JsonTimeSlot2.
     */
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();
    int[] image;

    /**
     * fm1 is ignored, so fm stays null.
     */
    public RecyclerView_time_slot2(Context context, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm1) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrlist = arrlist;
    }

    /**
     * Caches txttitle from row_timeslot2 for binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txttitle,txtrs,txtmrp;

        public ViewHolder(View itemView) {
            super(itemView);
            txttitle = (TextView) itemView.findViewById(R.id.txttitle);
         }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_timeslot2, parent, false); // Inflating the layout

        ViewHolder viewHolder = new ViewHolder(view); // Creating ViewHolder and passing the object of type view

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, String> cnmap = arrlist.get(position);

        // Only the slot text is shown; the date and ids in the same map are read by the click
        // listener, not displayed.
        holder.txttitle.setText(cnmap.get(Helper.Key_timeslot ));


    }

    @Override
    public int getItemCount() {
        // One row per slot map.
        return arrlist.size();
    }

    //Change Fragment with animation
    private void changeFragment(Fragment targetFragment) {
        // Animated replace of framelayout with a back stack entry.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.framelayout, targetFragment).addToBackStack(null);
        transaction.commit();
    }

}
