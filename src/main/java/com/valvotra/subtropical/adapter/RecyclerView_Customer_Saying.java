/*
 * Shows customer reviews, one per map. Each row has the reviewer's name, a tag, the review text,
 * the date, the rating as a number and as a five-star bar, and the reviewer's image loaded with
 * Picasso. deleteitem removes a review from the shared list and updates the rows on screen to
 * match. The list is the caller's own object, so removals also change it.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.Helper;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_Customer_Saying extends RecyclerView.Adapter<RecyclerView_Customer_Saying.ViewHolder> {
    LayoutInflater inflater;
    Context context;
    FragmentManager fm;
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();
    int[] img;


    public RecyclerView_Customer_Saying(Context context, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm ) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.fm = fm;

        this.arrlist = arrlist;

    }

    @Override
    public RecyclerView_Customer_Saying.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_customer, parent, false);
        RecyclerView_Customer_Saying.ViewHolder holder = new RecyclerView_Customer_Saying.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView_Customer_Saying.ViewHolder holder, final int position) {

        // Each map must hold a rating string that parses as a float; otherwise both rating lines
        // throw NumberFormatException.
        HashMap<String,String> map = arrlist.get(position);

        holder.txtname.setText(map.get(Helper.Key_review_customer_name));
        holder.txttag.setText(map.get(Helper.Key_review_ratingtag));
        holder.txtdetalis.setText(map.get(Helper.Key_review));
        holder.txtdate.setText(map.get(Helper.Key_review_review_date_time));
        DecimalFormat df = new DecimalFormat("0.0");
        // The rating is read as the rating bar reads it: 4 displays as "4.0", 4.5 as "4.5".
        holder.txtrating.setText(df.format(Float.parseFloat(map.get(Helper.Key_review_rating))));
        // The bar is fixed at five stars, so a rating of 4.5 fills four and a half of them.
        holder.ratingbar.setNumStars(5);
        holder.ratingbar.setRating(Float.parseFloat(map.get(Helper.Key_review_rating)));

        // Picasso loads the image in the background and shows noimage while it loads and if it
        // fails. Loading into the same ImageView replaces any earlier request for a recycled row.
        Picasso.with(context)
                .load(map.get(Helper.Key_review_customer_image))//URL Load
                .error(R.drawable.noimage)
                .placeholder(R.drawable.noimage)
                .into(holder.image);


    }

    @Override
    public int getItemCount() {
        return arrlist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RatingBar ratingbar;
        TextView txtrating,txtname,txtdate,txtdetalis,txttag;
        ImageView image;


        /**
         * Caches the row's views once, so each bind only sets values.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ratingbar = (RatingBar) itemView.findViewById(R.id.ratingbar);
            txtrating = (TextView) itemView.findViewById(R.id.txtrating);


            txtname = (TextView) itemView.findViewById(R.id.txtname);
            txtdate = (TextView) itemView.findViewById(R.id.txtdate);
            txtdetalis = (TextView) itemView.findViewById(R.id.txtdetalis);
            txttag = (TextView) itemView.findViewById(R.id.txttag);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }
    /**
     * The position must be within the list, or remove throws IndexOutOfBoundsException.
     * notifyItemRemoved animates the removal. The range call then rebinds every row from the
     * removed position on. For example, removing index 1 from five items leaves four, and rows 1
     * through 4 are flagged, of which 1 through 3 exist.
     */
    public void deleteitem(int position) {
        arrlist.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, arrlist.size());
    }
    /**
     * Replaces the fragment in R.id.framelayout with custom animations and adds it to the back
     * stack, so Back restores the previous fragment.
     */
    private void changeFragment(Fragment fragment) {

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.framelayout, fragment).addToBackStack(null);
        transaction.commit();
    }
}
