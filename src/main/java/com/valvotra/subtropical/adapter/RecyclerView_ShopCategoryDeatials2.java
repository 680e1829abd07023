/*
 * Displays subcategory rows with an HTML-parsed name, an HTML-parsed "upto" text and an image,
 * with no click handling. Unlike the HTML helper in the other subcategory adapter, it calls the
 * one-argument Html.fromHtml on every Android version and sets the text even when the string is
 * empty. Views are looked up once per inflated row in the ViewHolder, and each bind fills them
 * from the map at that position in the caller's list.
 */
package com.valvotra.subtropical.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

public class RecyclerView_ShopCategoryDeatials2 extends RecyclerView.Adapter<RecyclerView_ShopCategoryDeatials2.ViewHolder> {

    int[] image;
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<HashMap<String, String>>();
    LayoutInflater inflater;
    Context context;
    FragmentManager fm;

    public RecyclerView_ShopCategoryDeatials2(Context ctx, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm) {

        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.fm = fm;

        this.arrlist = arrlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = inflater.inflate(R.layout.row_shop_categorydeatils2, parent, false);
        ViewHolder viewholder = new ViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final HashMap<String, String> map = arrlist.get(position);
        // Both texts are set on every bind, so a recycled row never keeps an earlier item's name
        // or upto text. An empty string gives empty text.
        holder.txtcategory.setText(Html.fromHtml(map.get(Helper.Key_subcategory_name)));
        holder.txtupto.setText(Html.fromHtml(map.get(Helper.Key_subcategory_upto)));
        // Picasso shows loadingimage while the image loads and noimage if the load fails.
        Picasso.with(context).load(map.get(Helper.Key_subcategory_image)).error(R.drawable.noimage).placeholder(R.drawable.loadingimage).into(holder.imghome);


    }

    @Override
    public int getItemCount() {
        return arrlist.size();
    }
    /**
     * Holds the two text views and the image view of one row_shop_categorydeatils2 row, so binding
     * avoids repeated findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtcategory, txtupto;
        ImageView imghome;

        public ViewHolder(View itemView) {
            super(itemView);
            imghome = (ImageView) itemView.findViewById(R.id.imghome);
            txtcategory = (TextView) itemView.findViewById(R.id.txtcategory);
            txtupto = (TextView) itemView.findViewById(R.id.txtupto);

        }
    }


    private void changeFragment(Fragment targetFragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);

        transaction.replace(R.id.framelayout, targetFragment).addToBackStack(null);


        transaction.commit();
    }

}
