/*
 * Shows shop categories as rows with an HTML-formatted name and an image, and opens a category's
 * screen when a row is tapped. A tap stores the tapped category's name and id through
 * profsession's SetSharedPreferences, then swaps the fragment in R.id.framelayout for a new
 * Fragment_ShopByCategory, with custom animations and a back-stack entry. The list passed to the
 * constructor is kept as is and read on every bind and every tap.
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
import com.valvotra.subtropical.fragment.Fragment_ShopByCategory;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_ShopCategory extends RecyclerView.Adapter<RecyclerView_ShopCategory.ViewHolder> {


    ArrayList<HashMap<String, String>> arrlist = new ArrayList<HashMap<String, String>>();
    LayoutInflater inflater;
    Context context;
    FragmentManager fm;
    PF300kfjs3 profsession;


    public RecyclerView_ShopCategory(Context ctx, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm) {

        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.fm = fm;

        profsession = new PF300kfjs3(ctx);
        this.arrlist = arrlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = inflater.inflate(R.layout.row_shop_category, parent, false);
        ViewHolder viewholder = new ViewHolder(view);

        return viewholder;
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


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        final HashMap<String, String> map = arrlist.get(position);

        setHTMLText(holder.txtcategory,map.get(Helper.Key_category_name));



        // At tap time the map is fetched again at the position captured when the row was bound.
        // Both preference writes come before the fragment change, so both values are stored before
        // the transaction is committed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = arrlist.get(position);

                profsession.SetSharedPreferences("selected_cat_name", map.get(Helper.Key_category_name));
                profsession.SetSharedPreferences("selected_cat_id", map.get(Helper.Key_category_id));


                changeFragment(new Fragment_ShopByCategory());
            }
        });

        // Picasso shows loadingimage while the category image loads and noimage if the load fails.
        Picasso.with(context).load(map.get(Helper.Key_category_image)).error(R.drawable.noimage).placeholder(R.drawable.loadingimage).into(holder.imghome);


    }

    /**
     * An empty value leaves the TextView's text unchanged, so a recycled row keeps its previous
     * text. The value must not be null, since equalsIgnoreCase is called on it. From Android N on,
     * the compact HTML mode is passed. Older versions use the one-argument fromHtml.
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


    /**
     * Replaces whatever fragment is in R.id.framelayout and records the step on the back stack, so
     * Back returns to this list. The four animations cover enter and exit and their pop
     * counterparts.
     */
    private void changeFragment(Fragment targetFragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);

        transaction.replace(R.id.framelayout, targetFragment).addToBackStack(null);


        transaction.commit();
    }


}
