/*
 * Binds a list of ordered items, each a map of string fields, to rows showing names, quantity, MRP
 * and selling price in rupees, a computed discount percentage, an image and a rating bar. A rating
 * the user sets is written into the row's map in this adapter's list and also into the map at the
 * same index in the static Activity_RatingOrder.arrlist, so both lists carry it under
 * Helper.Key_h_item_rating_static. Each row layout is inflated once in onCreateViewHolder and its
 * views are looked up once in the ViewHolder, so onBindViewHolder only sets content and listeners.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Activity_RatingOrder;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_RatingOrder extends RecyclerView.Adapter<RecyclerView_RatingOrder.ViewHolder> {

    int[] image;
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<HashMap<String, String>>();
    LayoutInflater inflater;
    Context context;
    FragmentManager fm;
    PF300kfjs3 profsession;
    /**
     * The caller's list replaces the empty one made at the field, so getItemCount and every bind
     * read the caller's list directly.
     */
    public RecyclerView_RatingOrder(Context ctx, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm) {

        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.fm = fm;

        profsession=new PF300kfjs3(ctx);
        this.arrlist = arrlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = inflater.inflate(R.layout.row_rating_order, parent, false);
        ViewHolder viewholder = new ViewHolder(view);

        return viewholder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txttitle,txtitemname,txtmrp,txtselling,txtqty,txtqtyunit,txtdiscount;
        ImageView imghome;
        LinearLayout liner;
        RatingBar ratingbar;
        public ViewHolder(View itemView) {
            super(itemView);
            ratingbar = (RatingBar) itemView.findViewById(R.id.ratingbar);
            imghome = (ImageView)itemView.findViewById(R.id.imghome);
            liner = (LinearLayout) itemView.findViewById(R.id.liner);
            txtmrp = (TextView) itemView.findViewById(R.id.txtmrp);
            txttitle = (TextView) itemView.findViewById(R.id.txttitle);
            txtqty = (TextView) itemView.findViewById(R.id.txtqty);
            txtselling = (TextView) itemView.findViewById(R.id.txtselling);
            txtqtyunit=(TextView)itemView.findViewById(R.id.txtqtyunit);
            txtitemname=(TextView)itemView.findViewById(R.id.txtitemname);
            txtdiscount=(TextView)itemView.findViewById(R.id.txtdiscount);

        }
    }




    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // The MRP, selling price and rating values read below are parsed as numbers, so those keys
        // must hold numeric strings.
        final HashMap<String, String> map = arrlist.get(position);

        holder.txttitle.setText(map.get(Helper.Key_h_item_basic_name));
        holder.txtitemname.setText(map.get(Helper.Key_h_item_name));
        holder.txtqty.setText("Quantity : "+map.get(Helper.Key_h_item_qty));
        holder.txtmrp.setText("Rs. "+map.get(Helper.Key_h_item_mrp));
        holder.txtselling.setText("Rs. "+map.get(Helper.Key_h_item_sellingprice));
        holder.txtqtyunit.setText(map.get(Helper.Key_h_item_qty_unit));

        // The amount saved, MRP minus selling price; either value failing to parse as a number
        // throws while binding the row.
        Double savedprice= Double.parseDouble(map.get(Helper.Key_h_item_mrp))-Double.parseDouble(map.get(Helper.Key_h_item_sellingprice));
        // Percentage of the MRP that is saved: MRP 90 and selling price 60 give 30 / 90 * 100 =
        // 33.33..., shown as "33.3". A selling price above the MRP gives a negative percentage.
        Double discountpers=(savedprice/(Double.parseDouble(map.get(Helper.Key_h_item_mrp))))*100;
        holder.txtdiscount.setText(strdiscount(discountpers)+"% \n off");

        // The listener keeps the bind-time position and stores the value as String.valueOf(float),
        // so 4 stars becomes "4.0". It is attached before setRating below, so a change made by
        // that call is reported to this row's listener and not to the one left from the row's
        // previous binding.
        holder.ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                Activity_RatingOrder.arrlist.get(position).put(Helper.Key_h_item_rating_static, String.valueOf(v));
                arrlist.get(position).put(Helper.Key_h_item_rating_static, String.valueOf(v));

            }
        });
        // The bar shows this row's own rating, not the one of the item the row was bound to before.
        holder.ratingbar.setRating(Float.parseFloat(map.get(Helper.Key_h_item_rating_static)));

        // Picasso shows loadingimage while the URL loads and noimage if the load fails.
        Picasso.with(context).load(map.get(Helper.Key_h_item_image)).error(R.drawable.noimage).placeholder(R.drawable.loadingimage).into(holder.imghome);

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


    // Shows one decimal place only when the value has a fractional part.
    public String strdiscount(Double discount){

        // Java's % keeps the sign of the dividend, so a negative discount gives a fraction of zero
        // or less and takes the else branch.
        double fraction = discount % 1;

        if(fraction >0.0){

            // DecimalFormat rounds half-even to one place, so 33.333... becomes "33.3".
            DecimalFormat formatter = new DecimalFormat("0.0");
            String text = formatter.format(discount);
            return text;
        }else {
            // String.valueOf prints a whole double with one decimal, so 20.0 becomes "20.0". A
            // negative value such as -11.111... keeps every digit.
            String text = String.valueOf(discount);

            return text;

        }
    }

}
