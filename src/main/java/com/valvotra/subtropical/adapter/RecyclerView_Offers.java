/*
 * Shows a list of offers in a RecyclerView. Each row is inflated from the offer row layout and
 * bound from one map of strings in the caller's list, showing its "title" text beside an image
 * loaded through Picasso.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_Offers extends RecyclerView.Adapter<RecyclerView_Offers.ViewHolder> {
    LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list itself, so later edits to
     * that list appear once the adapter is notified. A null list fails as soon as getItemCount is
     * called.
     */
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();
    Context context;
    FragmentManager fm;
    int[] image;

    public RecyclerView_Offers(Context context, ArrayList<HashMap<String, String>> data, FragmentManager fm, int[] image) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.image = image;
        this.fm = fm;
        this.arrlist = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.rows_offer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, String> map = arrlist.get(position);
        holder.txtpromocode.setText(map.get("title"));
        // Every row loads the same bundled drawable. Picasso shows the loading drawable until that
        // one is set, and the same drawable again if loading fails.
        Picasso.with(context).load(R.drawable.noimage).error(R.drawable.noimage).placeholder(R.drawable.loadingimage).into(holder.imgproduct);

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
     * Looks up the two row views once per inflated row, so each bind only sets their contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgproduct;
        TextView txtpromocode;

        public ViewHolder(View itemView) {
            super(itemView);
            imgproduct = (ImageView) itemView.findViewById(R.id.imgproduct);
            txtpromocode = (TextView) itemView.findViewById(R.id.txtpromocode);
        }
    }
}
