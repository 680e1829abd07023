/*
 * Shows products in a RecyclerView. Each row is bound from one map of strings in the caller's
 * list, showing its "title" and "title2" texts and an image picked by row position from the
 * drawable ids passed to the constructor. Tapping a row opens the product details activity.
 */
package com.valvotra.subtropical.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Activity_Product_deatails;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_Product_List extends RecyclerView.Adapter<RecyclerView_Product_List.ViewHolder> {
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();
    Context context;
    FragmentManager fm;
    /**
     * Drawable resource ids are read by row position. The array needs at least as many entries as
     * the list has rows, or binding throws ArrayIndexOutOfBoundsException.
     */
    int[] image;

    public RecyclerView_Product_List(Context context, ArrayList<HashMap<String, String>> data, FragmentManager fm, int[] image) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.image = image;
        this.fm = fm;
        this.arrlist = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.row_add_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, String> map = arrlist.get(position);
        holder.txttitle.setText(map.get("title"));
        holder.txtitemname.setText(map.get("title2"));
        // A fresh listener is set on each bind. The Intent carries no extras, so no data from the
        // tapped row is passed to the details screen.
        holder.liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Activity_Product_deatails.class);
                context.startActivity(i);

            }
        });
        // Picasso loads the resource id for this position. It shows the loading drawable meanwhile
        // and the noimage drawable if loading fails.
        Picasso.with(context).load(image[position]).error(R.drawable.noimage).placeholder(R.drawable.loadingimage).into(holder.imghome);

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
     * Caches the row's views, found once per inflated row, for reuse across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout liner;
        ImageView imghome;
        TextView txttitle, txtitemname;

        public ViewHolder(View itemView) {
            super(itemView);
            imghome = (ImageView) itemView.findViewById(R.id.imghome);
            liner = (LinearLayout) itemView.findViewById(R.id.liner);
            txttitle = (TextView) itemView.findViewById(R.id.txttitle);
            txtitemname = (TextView) itemView.findViewById(R.id.txtitemname);
        }
    }
}
