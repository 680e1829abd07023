/*
 * Shows delivery days as rows, each holding a nested RecyclerView of that day's time slots.
 * onBindViewHolder sets the day title. JsonTimeSlot2 then parses the row's
 * Helper.Key_main_timeslot_timeslot JSON string into slot maps. loadlistproduct2 gives the nested
 * list a RecyclerView_time_slot2 adapter and a one-column grid. Tapping a slot saves its date and
 * time through profsession, writes them into the static Activity_Address_List.txttime and
 * dismisses Activity_Address_List.dialogp, so those statics must be set before a slot is tapped.
 */
package com.valvotra.subtropical.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Activity_Address_List;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.PF300kfjs3;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecyclerView_time_slot extends RecyclerView.Adapter<RecyclerView_time_slot.ViewHolder> {
    LayoutInflater inflater;
    Context context;
    FragmentManager fm;
    /**
     * Replaced in the constructor by the caller's list of day maps, kept by reference.
     */
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();
    int[] image;
    PF300kfjs3 profsession;

    /**
     * fm1 is not stored, so fm stays null and every nested adapter gets a null manager.
     */
    public RecyclerView_time_slot(Context context, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm1) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Created once here and used by every slot click to save the chosen slot.
        profsession = new PF300kfjs3(this.context);
        this.arrlist = arrlist;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txttitle;
        RecyclerView rv_home;

        public ViewHolder(View itemView) {
            super(itemView);
            txttitle = (TextView) itemView.findViewById(R.id.txttitle);
            rv_home = (RecyclerView) itemView.findViewById(R.id.rv_home);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_timeslot1, parent, false); // Inflating the layout

        ViewHolder viewHolder = new ViewHolder(view); // Creating ViewHolder and passing the object of type view

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, String> cnmap = arrlist.get(position);

        holder.txttitle.setText(cnmap.get(Helper.Key_main_timeslot_tag_date));

        // Slots are parsed and the nested list is rebuilt on every bind, so a recycled row shows
        // the slots of its new position, not its old one.
        JsonTimeSlot2(cnmap.get(Helper.Key_main_timeslot_timeslot), holder.rv_home);

    }

    @Override
    public int getItemCount() {
        return arrlist.size();
    }

    //Change Fragment with animation
    private void changeFragment(Fragment targetFragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.framelayout, targetFragment).addToBackStack(null);
        transaction.commit();
    }

    /**
     * Each call takes the touch listener of the row's last bind off recycler_list and adds one tied
     * to this arrproduct list.
     */
    public void loadlistproduct2(RecyclerView recycler_list, ArrayList<HashMap<String, String>> arrproduct) {
        // A new nested adapter per bind; fm is passed through as it stands.
        RecyclerView_time_slot2 recyclerViewAdapter = new RecyclerView_time_slot2(context, arrproduct, fm);
        recycler_list.setLayoutManager(new GridLayoutManager(context, 1));
        recycler_list.setAdapter(recyclerViewAdapter);

        // The tag holds the listener of the last bind. Without removing it, every rebind of a
        // recycled row would stack another listener, and one tap would run the click code once per
        // earlier bind, some with an older arrproduct.
        recycler_list.removeOnItemTouchListener((RecyclerItemClickListener) recycler_list.getTag());
        recycler_list.setTag(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes arrproduct, the same list the adapter set above shows, so the
                // tapped row and the map agree.
                final HashMap<String, String> cnmap2 = arrproduct.get(position);

                // Saved value is tag date, one space, slot text: tag_date "Today" and time_slot
                // "9AM-11AM" give "Today 9AM-11AM".
                profsession.SetSharedPreferences("selectectedtimeslot", cnmap2.get(Helper.Key_timeslot_tag_date) + " " + cnmap2.get(Helper.Key_timeslot));

                // The label uses two spaces between date and slot, so it differs from the saved
                // string.
                Activity_Address_List.txttime.setText(cnmap2.get(Helper.Key_timeslot_tag_date) + "  " + cnmap2.get(Helper.Key_timeslot));

                Activity_Address_List.dialogp.dismiss();


            }
        }));
        recycler_list.addOnItemTouchListener((RecyclerItemClickListener) recycler_list.getTag());

    }

    public void JsonTimeSlot2(String response, RecyclerView recycler_list) {
        try {
            // Any parse failure, or a slot missing one of the six fields, lands in the catch below
            // and is only printed, leaving the nested list with the adapter of an earlier bind.
            JSONArray mainarray = new JSONArray(response);
            ArrayList<HashMap<String, String>> arraylist = new ArrayList<>();
            for (int i = 0; i < mainarray.length(); i++) {
                JSONObject jobj = mainarray.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(Helper.Key_timeslot_id, jobj.getString("timeslotid"));
                map.put(Helper.Key_timeslot, jobj.getString("time_slot"));
                map.put(Helper.Key_timeslot_timestart, jobj.getString("timestart"));
                map.put(Helper.Key_timeslot_timeend, jobj.getString("timeend"));
                map.put(Helper.Key_timeslot_tag_date, jobj.getString("tag_date"));
                map.put(Helper.Key_timeslot_value_date, jobj.getString("value_date"));

                arraylist.add(map);
            }
            // An empty array attaches no adapter, and a recycled row drops the slots of its
            // previous date.
            if (arraylist.size() > 0) {
                loadlistproduct2(recycler_list, arraylist);
            } else {
                recycler_list.setAdapter(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
