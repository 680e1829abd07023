/*
 * Lists products with their names, quantity, MRP and selling price in rupees, unit, a discount
 * percentage worked out from the two prices, and an image. Tapping a row stores that product's id
 * under "selected_item_id" and opens the product-details activity, passing nothing in the intent.
 * The discount is worked out at bind time and formatted by strdiscount.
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
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_Items_List extends RecyclerView.Adapter<RecyclerView_Items_List.ViewHolder> {
    LayoutInflater inflater;
    Context context;
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();
    int[] image;
    /**
     * Built from the context in the constructor; the row click writes the selected item id through
     * it.
     */
    PF300kfjs3 profsession;
    FragmentManager fm;


    public RecyclerView_Items_List(Context context, ArrayList<HashMap<String, String>> arrCategory, FragmentManager fragmentManager) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.fm = fragmentManager;
        this.arrlist = arrCategory;
        profsession = new PF300kfjs3(context);
    }

    @Override
    public RecyclerView_Items_List.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_items_list, parent, false);
        RecyclerView_Items_List.ViewHolder holder = new RecyclerView_Items_List.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView_Items_List.ViewHolder holder, final int position) {

         final HashMap<String,String>map = arrlist.get(position);

        holder.txttitle.setText(map.get(Helper.Key_h_item_basic_name));
        holder.txtitemname.setText(map.get(Helper.Key_h_item_name));

        // Both price fields must be numeric strings, because they are parsed again below to work
        // out the discount.
        holder.txtqty.setText("Quantity : "+map.get(Helper.Key_h_item_qty));
        holder.txtmrp.setText("Rs. " + map.get(Helper.Key_h_item_mrp));

        holder.txtselling.setText("Rs. " + map.get(Helper.Key_h_item_sellingprice));
        holder.txtqtyunit.setText(map.get(Helper.Key_h_item_qty_unit));

        // The discount is the price difference as a share of MRP. For MRP 90 and selling price 70,
        // diff is 20 and discount is 20 / 90 * 100 = 22.22…
        Double diff =Double.parseDouble(map.get(Helper.Key_h_item_mrp))- Double.parseDouble(map.get(Helper.Key_h_item_sellingprice));

        Double discount = diff/Double.parseDouble(map.get(Helper.Key_h_item_mrp))*100;

        // The "\n" puts "off" on its own line. The example above displays as "22.2%" over "off".
        holder.txtdiscount.setText(strdiscount(discount)+"% \n off");
        // Shows loadingimage while the picture downloads and noimage if the download fails.
        Picasso.with(context)
                .load(map.get(Helper.Key_h_item_image))//URL Load
                .error(R.drawable.noimage)
                .placeholder(R.drawable.loadingimage)
                .into(holder.imghome);

        // Only the liner layout takes the click, not the whole row view.
        holder.liner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reads the list again at click time, using the position captured when the row was
                // bound.
                HashMap<String,String>maps = arrlist.get(position);
                profsession.SetSharedPreferences("selected_item_id",maps.get(Helper.Key_h_item_item_id));
                Intent intent = new Intent(context, Activity_Product_deatails.class);
                context.startActivity(intent);
            }
        });
    }
    /**
     * num % 1 keeps the fractional part. A positive fraction is formatted to one decimal, so
     * 22.222… becomes "22.2". A whole number goes through String.valueOf, so 20.0 becomes "20.0".
     * For a negative number the remainder is not positive, so it also uses String.valueOf with all
     * its digits, for example -11.111111111111111.
     */
    public String strdiscount(Double num){
        double decimalPart = num % 1;
        if (decimalPart > 0) {
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format(num) ;
        } else{
            return String.valueOf(num);
        }
    }

    @Override
    public int getItemCount() {
        return arrlist.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout liner;
        TextView txttitle,txtitemname;
        ImageView imghome;
        TextView txtselling,txtmrp,txtqty,txtqtyunit,txtdiscount;

        /**
         * Looks up each row view once per holder, so binding only assigns text and images.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imghome = (ImageView) itemView.findViewById(R.id.imghome);
            liner = (LinearLayout) itemView.findViewById(R.id.liner);
            txtmrp=(TextView)itemView.findViewById(R.id.txtmrp);
            txttitle = (TextView) itemView.findViewById(R.id.txttitle);
            txtqty = (TextView) itemView.findViewById(R.id.txtqty);
            txtselling = (TextView) itemView.findViewById(R.id.txtselling);
            txtqtyunit =  (TextView) itemView.findViewById(R.id.txtqtyunit);
            txtitemname = (TextView) itemView.findViewById(R.id.txtitemname);
            txtdiscount = (TextView) itemView.findViewById(R.id.txtdiscount);

        }
    }
    /**
     * Replaces the fragment in R.id.framelayout with the enter/exit/pop animations and adds the
     * change to the back stack, so Back returns to the previous fragment.
     */
    private void changeFragment(Fragment fragment) {

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.framelayout, fragment).addToBackStack(null);
        transaction.commit();
    }

}
