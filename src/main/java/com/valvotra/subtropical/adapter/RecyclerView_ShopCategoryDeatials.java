/*
 * Displays subcategories as rows with an HTML-formatted name and an image loaded through Picasso.
 * No click handling is bound to the rows. The caller's list is kept as is and read at the given
 * position on each bind.
 */
package com.valvotra.subtropical.adapter;

import android.content.Context;
import android.os.Build;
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

public class RecyclerView_ShopCategoryDeatials extends RecyclerView.Adapter<RecyclerView_ShopCategoryDeatials.ViewHolder> {

    int[] image;
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<HashMap<String, String>>();
    LayoutInflater inflater;
    Context context;
    FragmentManager fm;

    public RecyclerView_ShopCategoryDeatials(Context ctx, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm) {

        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.fm = fm;

        this.arrlist = arrlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = inflater.inflate(R.layout.row_shop_categorydeatils, parent, false);
        ViewHolder viewholder = new ViewHolder(view);
        return viewholder;
    }




    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtcategory;
        ImageView imghome;
        public ViewHolder(View itemView) {
            super(itemView);
            imghome = (ImageView)itemView.findViewById(R.id.imghome);
            txtcategory = (TextView) itemView.findViewById(R.id.txtcategory);
        }
    }




    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        final HashMap<String, String> map = arrlist.get(position);
        // The name goes through setHTMLText, so an empty name leaves whatever text the recycled
        // row last showed.
        setHTMLText(holder.txtcategory,map.get(Helper.Key_subcategory_name));
        // Picasso shows loadingimage while the subcategory image loads and noimage if the load
        // fails.
        Picasso.with(context).load(map.get(Helper.Key_subcategory_image)).error(R.drawable.noimage).placeholder(R.drawable.loadingimage).into(holder.imghome);


    }

    /**
     * An empty value skips setText entirely, and a null value fails on equalsIgnoreCase. From
     * Android N on, fromHtml gets the compact mode. Older versions use the one-argument form.
     */
    public void setHTMLText(TextView text, String value) {
        if (!value.equalsIgnoreCase("")) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text.setText(Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT));
            } else {
                text.setText(Html.fromHtml(value));
            }
        }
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
