/*
 * Displays subcategory rows with a plain-text name and an image, with no HTML parsing and no click
 * handling. The layout row_shop_categorydeatils3 is inflated for each new row, and its views are
 * looked up once in the ViewHolder. onBindViewHolder fills them from the map at that position in
 * the caller's list.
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
import com.valvotra.subtropical.webservices.Helper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_ShopCategoryDeatials3 extends RecyclerView.Adapter<RecyclerView_ShopCategoryDeatials3.ViewHolder> {

    int[] image;
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<HashMap<String, String>>();
    LayoutInflater inflater;
    Context context;
    FragmentManager fm;

    public RecyclerView_ShopCategoryDeatials3(Context ctx, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm) {

        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.image = image;
        this.fm = fm;

        this.arrlist = arrlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = inflater.inflate(R.layout.row_shop_categorydeatils3, parent, false);
        ViewHolder viewholder = new ViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final HashMap<String, String> map = arrlist.get(position);
        // Plain setText is used, so any markup in the name appears as literal characters.
        holder.txtcategory.setText(map.get(Helper.Key_subcategory_name));
        // Picasso shows loadingimage while the image loads and noimage if the load fails.
        Picasso.with(context).load(map.get(Helper.Key_subcategory_image)).error(R.drawable.noimage).placeholder(R.drawable.loadingimage).into(holder.imghome);


    }

    @Override
    public int getItemCount() {
        return arrlist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtcategory;
        ImageView imghome;
        public ViewHolder(View itemView) {
            super(itemView);
            imghome = (ImageView) itemView.findViewById(R.id.imghome);
            txtcategory = (TextView) itemView.findViewById(R.id.txtcategory);
        }
    }

    private void changeFragment(Fragment targetFragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);

        transaction.replace(R.id.framelayout, targetFragment).addToBackStack(null);


        transaction.commit();
    }

}
