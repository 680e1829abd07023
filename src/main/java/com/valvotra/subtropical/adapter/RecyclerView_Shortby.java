/*
 * Lists sort options as rows with a title and a radio button. The checked option is the one whose
 * id matches the static Fragment_Product_List.strshortby_id. Choosing an option writes its id to
 * that static field, builds a new adapter from Fragment_Short_by.get_shortbyarray() and sets it,
 * with a fresh one-column GridLayoutManager, on the static Fragment_Short_by.rv_home. The new
 * adapter's binding then redraws every radio button from the updated id, so the selection lives in
 * static state shared with those fragments, not in this adapter.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.fragment.Fragment_Product_List;
import com.valvotra.subtropical.fragment.Fragment_Short_by;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.PF300kfjs3;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_Shortby extends RecyclerView.Adapter<RecyclerView_Shortby.ViewHolder> {

    int[] image;
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<HashMap<String, String>>();
    LayoutInflater inflater;
    Context context;
    FragmentManager fm;
    PF300kfjs3 profsession;
    public RecyclerView_Shortby(Context ctx, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm) {

        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.fm = fm;

        profsession=new PF300kfjs3(ctx);
        this.arrlist = arrlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = inflater.inflate(R.layout.row_shortby, parent, false);
        ViewHolder viewholder = new ViewHolder(view);

        return viewholder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txttitle;
        RadioButton rb_short;

        public ViewHolder(View itemView) {
            super(itemView);
            txttitle = (TextView) itemView.findViewById(R.id.txttitle);
            rb_short = (RadioButton) itemView.findViewById(R.id.rb_short);
        }
    }




    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        final HashMap<String, String> map = arrlist.get(position);

        // The comparison below calls equalsIgnoreCase on strshortby_id, so that field must be set
        // before any row is bound. Ids that differ only in letter case count as a match.
        holder.txttitle.setText(map.get(Helper.KEY_shortbyname));
        // Only the chosen sort is checked, also on a recycled row that was checked before.
        if (Fragment_Product_List.strshortby_id.equalsIgnoreCase(map.get(Helper.KEY_shortbyid))) {
            holder.rb_short.setChecked(true);
        } else {
            holder.rb_short.setChecked(false);
        }

        // Selecting an option rebuilds the list so only the chosen radio button is checked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is written before the new adapter is built, because that adapter's
                // binding reads it to decide which button is checked.
                Fragment_Product_List.strshortby_id = arrlist.get(position).get(Helper.KEY_shortbyid);


                Fragment_Short_by.llayout4 = new GridLayoutManager(context, 1);
                // A new adapter over a freshly fetched list is installed in place of this one,
                // instead of refreshing this adapter's rows.
                RecyclerView_Shortby home_adopter2 = new RecyclerView_Shortby(context,Fragment_Short_by.get_shortbyarray(), fm);
                Fragment_Short_by.rv_home.setAdapter(home_adopter2);
                Fragment_Short_by.rv_home.setLayoutManager(Fragment_Short_by.llayout4);

            }
        });

        // A RadioButton handles its own clicks, so a tap on it does not reach the row's listener.
        // This handler therefore repeats the row's steps.
        holder.rb_short.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment_Product_List.strshortby_id = arrlist.get(position).get(Helper.KEY_shortbyid);


                Fragment_Short_by.llayout4 = new GridLayoutManager(context, 1);
                RecyclerView_Shortby home_adopter2 = new RecyclerView_Shortby(context,Fragment_Short_by.get_shortbyarray(), fm);
                Fragment_Short_by.rv_home.setAdapter(home_adopter2);
                Fragment_Short_by.rv_home.setLayoutManager(Fragment_Short_by.llayout4);

            }
        });


    }


    @Override
    public int getItemCount() {
        return arrlist.size();
    }


    private void changeFragment(Fragment targetFragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);

        transaction.replace(R.id.framelayout, targetFragment).addToBackStack(null);


        transaction.commit();
    }

}
