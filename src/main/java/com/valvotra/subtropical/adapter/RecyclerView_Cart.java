/*
 * Binds cart item rows. Each row shows a product map's tag, name, prices, unit and discount, with
 * the quantity read from the local cart database by item id and unit id. Tapping the image stores
 * the item id in shared preferences and opens the product detail screen. Tapping delete removes
 * the item from the database first, then refreshes totals, counts and empty-state views held in
 * static fields on other screens, and finally drops the row. The list passed in is kept by
 * reference, so deleteitem shortens the caller's list too.
 */
package com.valvotra.subtropical.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Activity_Cart;
import com.valvotra.subtropical.activity.Activity_Product_deatails;
import com.valvotra.subtropical.activity.Master_From;
import com.valvotra.subtropical.fragment.Fragment_Home;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_Cart extends RecyclerView.Adapter<RecyclerView_Cart.ViewHolder> {

    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();
    Context context;
    FragmentManager fm;
    PF300kfjs3 profsession;
    DatabaseHandlershivgrocery dbshiv;
    int[] image;

    /**
     * Count label written by deleteitem after each removal; when RecyclerView_Cart_Category builds
     * this adapter, it is that category row's own count view.
     */
    TextView textsize;


    public RecyclerView_Cart(Context ctx, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm, TextView textsize) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.textsize = textsize;
        dbshiv = new DatabaseHandlershivgrocery(context);
        this.fm = fm;
        this.profsession = new PF300kfjs3(context);
        this.arrlist = arrlist;


    }

    @Override
    public RecyclerView_Cart.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.row_cart, viewGroup, false);
        ViewHolder ViewHolder = new ViewHolder(view);
        return ViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView_Cart.ViewHolder viewHolder, final int position) {
        final HashMap<String, String> cnmap = arrlist.get(position);

        // strdiscount builds the number, so 12.5 shows "12.5% off" on two lines and 10 shows
        // "10.0% off"; a non-numeric item_discount_percent throws NumberFormatException here.
        viewHolder.txtdiscount.setText(strdiscount(Double.parseDouble(cnmap.get("item_discount_percent"))) + "% \n off");
        setTexthtml(viewHolder.txttitle, cnmap.get("item_tag"));
        setTexthtml(viewHolder.txtitemname, cnmap.get("item_name"));

        viewHolder.txtmrp.setText(cnmap.get("item_mrp"));
        viewHolder.txtpouch.setText("Unit : " + cnmap.get("item_unit"));
        viewHolder.txtrs.setText("Rs. " + cnmap.get("item_selling"));

        //Set Product Defauld Image

        if (!cnmap.get("item_image").equalsIgnoreCase("")) {

            // A non-empty item_image is loaded as a URL with a loading placeholder and falls back
            // to noimage on error; an empty string shows noimage in every state.
            Picasso.with(context).load(cnmap.get("item_image"))
                    .error(R.drawable.noimage)
                    .placeholder(R.drawable.loadingimage)
                    .into(viewHolder.imghome);
        } else {

            Picasso.with(context).load(R.drawable.noimage)
                    .error(R.drawable.noimage)
                    .placeholder(R.drawable.noimage)
                    .into(viewHolder.imghome);
        }

        // Quantity comes from the cart database, not from the map; the item and unit id pair picks
        // the entry, and a check result of 0 shows zero without a lookup.
        if (dbshiv.CheckExistitemCartitemlist(cnmap.get("item_id"), cnmap.get("item_unitid")) == 0) {
            viewHolder.txtqty.setText("Qty : 0");
        } else {
            viewHolder.txtqty.setText("Qty : " + dbshiv.getItemQtybyIdimglist(cnmap.get("item_id"), cnmap.get("item_unitid")));
        }

        // The row is read from arrlist at click time by the bound position, and the detail screen
        // learns the item only through the selected_item_id preference written before it starts.
        viewHolder.imghome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = arrlist.get(position);
                profsession.SetSharedPreferences("selected_item_id", map.get("item_id"));
                Intent go = new Intent(context, Activity_Product_deatails.class);
                context.startActivity(go);

            }
        });



        viewHolder.imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment_Home.isresume = "1";
                // The database row goes first so every count and total below is read after the
                // removal; the list row is dropped last, in deleteitem.
                dbshiv.DeleteOneCartItemList(cnmap.get("item_id"), cnmap.get("item_unitid"));
                // This is the size of the database's cart list, while deleteitem writes only this
                // adapter's own row count to textsize.
                Activity_Cart.txtsize.setText(dbshiv.getItemCartitemlist().size() + " items");
                Master_From.txtqtybottomhome.setText(dbshiv.getTotalItemCountitemlist());

                if (Activity_Product_deatails.txtqtycarthome != null) {
                    Activity_Product_deatails.txtqtycarthome.setText(dbshiv.getTotalItemCountitemlist());
                }
                if (Activity_Cart.txtqtycarthome != null) {
                    Activity_Cart.txtqtycarthome.setText(dbshiv.getTotalItemCountitemlist());
                }
                Activity_Cart.txttotalamount.setText("Rs. " + dbshiv.getTotalAmountitemlist());
                // Savings are the MRP total minus the selling total, both parsed as doubles; for
                // example, 500 and 450 give "Saved Rs.50.0".
                Activity_Cart.txtsavetotal.setText("Saved Rs." + (Double.parseDouble(dbshiv.getTotalAmountitemlistMRP()) - Double.parseDouble(dbshiv.getTotalAmountitemlist())));


                // An empty cart hides the bottom bar and shows the empty-state view; any remaining
                // entry does the reverse.
                if (dbshiv.getItemCartitemlist().size() <= 0) {
                    Activity_Cart.rlempty.setVisibility(View.VISIBLE);
                    Activity_Cart.rlbottom.setVisibility(View.GONE);

                } else {
                    Activity_Cart.rlempty.setVisibility(View.GONE);
                    Activity_Cart.rlbottom.setVisibility(View.VISIBLE);
                }
                // position is the value captured at bind time; the range change in deleteitem
                // rebinds the later rows so their listeners capture the shifted positions.
                deleteitem(position);

            }
        });


    }

    /**
     * API 24 and later pass FROM_HTML_MODE_COMPACT; older versions use the one-argument fromHtml.
     */
    public void setTexthtml(TextView t, String string) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            t.setText(Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT));
        } else {
            t.setText(Html.fromHtml(string));
        }
    }

    @Override
    public int getItemCount() {
        return arrlist.size();
    }

    private void changeFragment(Fragment myFragment) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        ft.replace(R.id.framelayout, myFragment).addToBackStack(null);
        ft.commit();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout framelayout;
        ImageView imghome, imgdelete;
        LinearLayout liner;
        TextView txttitle, txtdiscount, txtitemname, txtpouch, txtmrp, txtrs, txtqty;
        RelativeLayout rledit, btnminus, btnplus, rldelete;


        public ViewHolder(View itemView) {
            super(itemView);
            framelayout = (FrameLayout) itemView.findViewById(R.id.framelayout);
            imghome = (ImageView) itemView.findViewById(R.id.imghome);
            imgdelete = (ImageView) itemView.findViewById(R.id.imgdelete);
            liner = (LinearLayout) itemView.findViewById(R.id.liner);
            txttitle = (TextView) itemView.findViewById(R.id.txttitle);
            txtdiscount = (TextView) itemView.findViewById(R.id.txtdiscount);
            txtitemname = (TextView) itemView.findViewById(R.id.txtitemname);
            txtpouch = (TextView) itemView.findViewById(R.id.txtpouch);
            txtmrp = (TextView) itemView.findViewById(R.id.txtmrp);
            txtrs = (TextView) itemView.findViewById(R.id.txtrs);
            txtqty = (TextView) itemView.findViewById(R.id.txtqty);
            rledit = (RelativeLayout) itemView.findViewById(R.id.rledit);
            btnminus = (RelativeLayout) itemView.findViewById(R.id.btnminus);
            btnplus = (RelativeLayout) itemView.findViewById(R.id.btnplus);
            rldelete = (RelativeLayout) itemView.findViewById(R.id.rldelete);

        }
    }


    //------Remove Current Item Recyclerview --------

    public void deleteitem(int pos) {
        // Removes from the shared list, then notifies the removal and a change from pos onward so
        // the following rows rebind with correct positions; three rows minus one shows "2 items".
        arrlist.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, arrlist.size());
        textsize.setText(arrlist.size() + " items");
    }


    public String strdiscount(Double discount) {
        // The remainder by 1 is the fractional part: 12.5 gives 0.5 and is formatted as "12.5",
        // while 10.0 gives 0 and String.valueOf keeps "10.0"; negative values also take the second
        // branch.
        double fraction = discount % 1;
        String text;
        if (fraction > 0) {
            DecimalFormat df = new DecimalFormat("0.0");
            text = df.format(discount);
        } else {
            text = String.valueOf(discount);

        }

        return text;
    }
}
