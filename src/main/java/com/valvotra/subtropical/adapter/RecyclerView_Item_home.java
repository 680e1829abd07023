/*
 * Shows a list of product maps as cards, each with rating, veg mark, HTML name and tag, prices,
 * discount, stock state, image and cart quantity. The quantity shown is read from a local cart
 * database keyed by item id and selected unit id. The plus, minus and add controls write that
 * database, redraw the row from it and refresh a shared bottom total. Tapping the unit label
 * stores that row's views in adapter fields and opens a dialog of units parsed from JSON. Picking
 * a unit rewrites the row's map and those stored views, then closes the dialog.
 */
package com.valvotra.subtropical.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Activity_Product_deatails;
import com.valvotra.subtropical.activity.Master_From;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each row reads its own HashMap by position; keys come from Helper, and all values are strings
 * parsed on use, so a missing or non-numeric value in a parsed field throws during binding or
 * clicks.
 */
public class RecyclerView_Item_home extends RecyclerView.Adapter<RecyclerView_Item_home.ViewHolder> {

    /**
     * The fields from ln_add to rl_add hold the views of the row whose unit label was tapped last,
     * and dialogp holds the open unit dialog, so the dialog's click handler can update that row.
     */
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<HashMap<String, String>>();
    FragmentManager fm;
    LinearLayout ln_add;
    RelativeLayout rl_add;
    TextView txtqty, txtadd;
    PF300kfjs3 profsession;
    DatabaseHandlershivgrocery dbshiv;
    TextView txtdiscount, txtmrp, txtselling, txtqtyunit;
    ImageView imageitem;
    int image[];
    Dialog dialogp;
    RelativeLayout rloutofstock;

    Context context;

    public static String selected_item_id = "";

    /**
     * The list is kept by reference, so the unit picker's edits to row maps also change the
     * caller's list.
     */
    public RecyclerView_Item_home(Context ctx, ArrayList<HashMap<String, String>> arrlist1, FragmentManager fm) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.fm = fm;
        profsession = new PF300kfjs3(context);
        dbshiv = new DatabaseHandlershivgrocery(context);
        arrlist = arrlist1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_add_category, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Listeners below capture this bind-time position and are replaced on every bind, so a
        // recycled holder always acts on its current row.
        HashMap<String, String> hm = arrlist.get(position);

        DecimalFormat df = new DecimalFormat("0.0");
        // Average rating is shown with one decimal: "3.67" parses to a float and formats as "3.7".
        holder.txtrating.setText(df.format(Float.parseFloat(hm.get(Helper.Key_item_average_rating))));
        holder.txttotalreview.setText(hm.get(Helper.Key_item_total_rating) + " Review");

        if (hm.get(Helper.Key_veg_nonveg).equalsIgnoreCase("veg")) {
            holder.veg_nonveg.setBackgroundResource(R.drawable.vegimage);
        } else {
            holder.veg_nonveg.setBackgroundResource(R.drawable.nonveg);

        }
        setTexthtml(holder.txttitle, hm.get(Helper.Key_item_item_tag));
        setTexthtml(holder.txtname, hm.get(Helper.Key_item_item_name));


        holder.txtmrp.setText(hm.get(Helper.Key_item_select_unit_mrp));
        holder.txtselling.setText("Rs. " + hm.get(Helper.Key_item_select_unit_selling));
        // Stock at or below zero shows the out-of-stock overlay and hides the whole add area, so
        // plus, minus and add can't be reached; "0" or "-2" both take this branch.
        if(Double.parseDouble(hm.get(Helper.Key_item_select_unit_stock))<=0){
            holder.rloutofstock.setVisibility(View.VISIBLE);
            holder.rl_add.setVisibility(View.GONE);
        }else{
            holder.rloutofstock.setVisibility(View.GONE);
            holder.rl_add.setVisibility(View.VISIBLE);
        }
        holder.txtqtyunit.setText(hm.get(Helper.Key_item_select_unit_unit));
        holder.txtdiscount.setText(hm.get(Helper.Key_item_discount_percent) + "% \n off");

        // A result of 0 from the cart lookup for this item and unit pair is treated as "not in
        // cart": quantity reads "0" and only the add label shows. Otherwise the stored quantity is
        // shown with the plus/minus group.
        if (dbshiv.CheckExistitemCartitemlist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_select_unit_unit_id)) == 0) {
            holder.txtqty.setText("0");
            holder.ln_add.setVisibility(View.GONE);
            holder.txtadd.setVisibility(View.VISIBLE);
        } else {
            holder.txtqty.setText(dbshiv.getItemQtybyIdimglist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_select_unit_unit_id)));
            holder.ln_add.setVisibility(View.VISIBLE);
            holder.txtadd.setVisibility(View.GONE);
        }

        holder.txtqtyunit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remember this row's views so the unit picker can update them
                txtqty = holder.txtqty;
                // These assignments must happen before the dialog opens, because the unit picker's
                // handler writes only to these fields, not to the holder.
                ln_add = holder.ln_add;
                txtadd = holder.txtadd;
                txtqtyunit = holder.txtqtyunit;
                txtselling = holder.txtselling;
                txtmrp = holder.txtmrp;
                txtdiscount = holder.txtdiscount;
                imageitem = holder.imghome;
                rloutofstock = holder.rloutofstock;
                rl_add = holder.rl_add;
                HashMap<String, String> hm = arrlist.get(position);
                // The unit list is a JSON string stored in the row map; it is parsed fresh each
                // time the dialog opens.
                customalert_quntityunit(hm.get(Helper.Key_item_item_name), hm.get(Helper.Key_item_Unitlist), position);
            }
        });

        holder.rlleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> hm = arrlist.get(position);
                // The chosen item id is passed to the details screen through shared preferences
                // under "selected_item_id", not through the intent.
                profsession.SetSharedPreferences("selected_item_id", hm.get(Helper.Key_item_id));
                Intent iwh = new Intent(context, Activity_Product_deatails.class);
                context.startActivity(iwh);

            }
        });
        // Loads the selected unit's image URL, showing the loading drawable meanwhile and the
        // no-image drawable on failure.
        Picasso.with(context).load(hm.get(Helper.Key_item_select_unit_image)).error(R.drawable.noimage).placeholder(R.drawable.loadingimage).into(holder.imghome);

        holder.btnplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> hm = arrlist.get(position);
                // The next quantity is derived from the text on screen, not from the database;
                // empty text counts as 0.
                String strqty = holder.txtqty.getText().toString().trim();
                if (strqty.equalsIgnoreCase("")) {
                    strqty = "0";
                }

                int qty = Integer.parseInt(strqty) + 1;
                if (qty <= 0) {
                    dbshiv.DeleteOneCartitemlist(hm.get(Helper.Key_item_id));
                } else {

                    // The limits apply in order, max per order first and then stock. Example:
                    // shown 4, max 5, stock 3 gives qty 5, which passes the max test but exceeds
                    // stock, so the alert reads "Only 3 Items in stock." and nothing is written.
                    if (qty > Double.parseDouble(hm.get(Helper.Key_max_item))) {
                        Helper.customalert("Maximam " + hm.get(Helper.Key_max_item) + " Items allowed in single order.", (Activity) context);
                    } else if (qty > Double.parseDouble(hm.get(Helper.Key_item_select_unit_stock))) {
                        Helper.customalert("Only " + hm.get(Helper.Key_item_select_unit_stock) + " Items in stock.", (Activity) context);
                    } else {
                        // Inserts a new cart row for this item and unit pair if none exists;
                        // otherwise it overwrites it with the new quantity and the row's current
                        // unit, price and image.
                        if (dbshiv.CheckExistitemCartitemlist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_select_unit_unit_id)) == 0) {
                            dbshiv.InsertItemCartitemlist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_item_name), hm.get(Helper.Key_item_select_unit_image), hm.get(Helper.Key_item_select_unit_unit_id), hm.get(Helper.Key_item_select_unit_mrp), hm.get(Helper.Key_item_select_unit_selling), hm.get(Helper.Key_item_select_unit_unit), hm.get(Helper.Key_item_item_tag), hm.get(Helper.Key_item_cat_name), "" + qty);
                        } else {
                            dbshiv.updatCartitemlist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_item_name), hm.get(Helper.Key_item_select_unit_image), hm.get(Helper.Key_item_select_unit_unit_id), hm.get(Helper.Key_item_select_unit_mrp), hm.get(Helper.Key_item_select_unit_selling), hm.get(Helper.Key_item_select_unit_unit), hm.get(Helper.Key_item_item_tag), hm.get(Helper.Key_item_cat_name), "" + qty);
                        }

                        // Re-reads the cart after writing so the row shows what the database
                        // holds, not the computed qty.
                        if (dbshiv.CheckExistitemCartitemlist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_select_unit_unit_id)) == 0) {
                            holder.txtqty.setText("0");
                            holder.ln_add.setVisibility(View.GONE);
                            holder.txtadd.setVisibility(View.VISIBLE);
                        } else {
                            holder.txtqty.setText(dbshiv.getItemQtybyIdimglist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_select_unit_unit_id)));
                            holder.ln_add.setVisibility(View.VISIBLE);
                            holder.txtadd.setVisibility(View.GONE);
                        }
                        // Updates the bottom total through a static view on Master_From; that view
                        // must already exist when any button is pressed.
                        Master_From.txtqtybottomhome.setText(dbshiv.getTotalItemCountitemlist());
                    }
                }
            }
        });
        holder.btnminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> hm = arrlist.get(position);
                String strqty = holder.txtqty.getText().toString().trim();
                if (strqty.equalsIgnoreCase("")) {
                    strqty = "0";
                }

                // Minus does no max or stock checks; from "1" the quantity becomes 0 and the
                // delete branch runs.
                int qty = Integer.parseInt(strqty) -1;
                if (qty <= 0) {
                    // Only this unit leaves the cart; other units of the item stay.
                    dbshiv.DeleteOneCartItemList(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_select_unit_unit_id));
                } else {

                    // For qty 1 or more the row is inserted or updated just like for plus, so "3"
                    // becomes a stored quantity of 2.
                    if (dbshiv.CheckExistitemCartitemlist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_select_unit_unit_id)) == 0) {
                        dbshiv.InsertItemCartitemlist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_item_name), hm.get(Helper.Key_item_select_unit_image), hm.get(Helper.Key_item_select_unit_unit_id), hm.get(Helper.Key_item_select_unit_mrp), hm.get(Helper.Key_item_select_unit_selling), hm.get(Helper.Key_item_select_unit_unit), hm.get(Helper.Key_item_item_tag), hm.get(Helper.Key_item_cat_name), "" + qty);
                    } else {
                        dbshiv.updatCartitemlist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_item_name), hm.get(Helper.Key_item_select_unit_image), hm.get(Helper.Key_item_select_unit_unit_id), hm.get(Helper.Key_item_select_unit_mrp), hm.get(Helper.Key_item_select_unit_selling), hm.get(Helper.Key_item_select_unit_unit), hm.get(Helper.Key_item_item_tag), hm.get(Helper.Key_item_cat_name), "" + qty);
                    }
                }

                // The row redraw follows both branches, so after a delete the lookup returns 0 and
                // the add label returns.
                if (dbshiv.CheckExistitemCartitemlist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_select_unit_unit_id)) == 0) {
                    holder.txtqty.setText("0");
                    holder.ln_add.setVisibility(View.GONE);
                    holder.txtadd.setVisibility(View.VISIBLE);
                } else {
                    holder.txtqty.setText(dbshiv.getItemQtybyIdimglist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_select_unit_unit_id)));
                    holder.ln_add.setVisibility(View.VISIBLE);
                    holder.txtadd.setVisibility(View.GONE);
                }

                // The bottom total is refreshed after every minus, including a delete.
                Master_From.txtqtybottomhome.setText(dbshiv.getTotalItemCountitemlist());

            }
        });
        holder.txtadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> hm = arrlist.get(position);
                String strqty = holder.txtqty.getText().toString().trim();
                if (strqty.equalsIgnoreCase("")) {
                    strqty = "0";
                }

                // Add starts from the shown quantity, normally "0", giving 1. Unlike plus, it
                // writes without comparing against max or stock.
                int qty = Integer.parseInt(strqty) + 1;
                if (qty <= 0) {
                    dbshiv.DeleteOneCartitemlist(hm.get(Helper.Key_item_id));
                } else {

                    // Same insert-or-update choice as plus, keyed on item id and selected unit id.
                    if (dbshiv.CheckExistitemCartitemlist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_select_unit_unit_id)) == 0) {
                        dbshiv.InsertItemCartitemlist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_item_name), hm.get(Helper.Key_item_select_unit_image), hm.get(Helper.Key_item_select_unit_unit_id), hm.get(Helper.Key_item_select_unit_mrp), hm.get(Helper.Key_item_select_unit_selling), hm.get(Helper.Key_item_select_unit_unit), hm.get(Helper.Key_item_item_tag), hm.get(Helper.Key_item_cat_name), "" + qty);
                    } else {
                        dbshiv.updatCartitemlist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_item_name), hm.get(Helper.Key_item_select_unit_image), hm.get(Helper.Key_item_select_unit_unit_id), hm.get(Helper.Key_item_select_unit_mrp), hm.get(Helper.Key_item_select_unit_selling), hm.get(Helper.Key_item_select_unit_unit), hm.get(Helper.Key_item_item_tag), hm.get(Helper.Key_item_cat_name), "" + qty);
                    }
                }

                if (dbshiv.CheckExistitemCartitemlist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_select_unit_unit_id)) == 0) {
                    holder.txtqty.setText("0");
                    holder.ln_add.setVisibility(View.GONE);
                    holder.txtadd.setVisibility(View.VISIBLE);
                } else {
                    holder.txtqty.setText(dbshiv.getItemQtybyIdimglist(hm.get(Helper.Key_item_id), hm.get(Helper.Key_item_select_unit_unit_id)));
                    holder.ln_add.setVisibility(View.VISIBLE);
                    holder.txtadd.setVisibility(View.GONE);
                }

                Master_From.txtqtybottomhome.setText(dbshiv.getTotalItemCountitemlist());

            }
        });

    }

    /**
     * Renders txt as HTML, so tags in names or item tags are shown as formatting rather than raw
     * markup.
     */
    public void setTexthtml(TextView tv, String txt) {
        // API 24 and up takes a flags argument; compact mode puts less space between block
        // elements. Older devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(txt, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv.setText(Html.fromHtml(txt));
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the shared list, so rows added or removed by the caller show after
        // the adapter is notified.
        return arrlist.size();
    }

    /**
     * Finds each row's views once at creation so binding doesn't search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView veg_nonveg;
        RelativeLayout rl_add;
        ImageView imghome;
        LinearLayout ln_add;
        RelativeLayout rlleft;
        TextView txttitle, txtdiscount, txtname, txtqty, txtadd, txtaddress, txtmrp, txtselling, txtqtyunit, txtrating, txttotalreview;
        RelativeLayout rloutofstock;
        RelativeLayout btnplus, btnminus;

        public ViewHolder(View itemView) {
            super(itemView);

            txtrating = itemView.findViewById(R.id.txtrating);
            txttotalreview = itemView.findViewById(R.id.txttotalreview);
            imghome = itemView.findViewById(R.id.imghome);
            veg_nonveg = itemView.findViewById(R.id.veg_nonveg);
            rlleft = itemView.findViewById(R.id.rlleft);
            btnplus = itemView.findViewById(R.id.btnplus);
            rl_add = itemView.findViewById(R.id.rl_add);
            rloutofstock = itemView.findViewById(R.id.rloutofstock);
            btnminus = itemView.findViewById(R.id.btnminus);
            ln_add = itemView.findViewById(R.id.ln_add);
            txttitle = itemView.findViewById(R.id.txttitle);
            txtdiscount = itemView.findViewById(R.id.txtdiscount);
            txtname = itemView.findViewById(R.id.txtname);
            txtqty = itemView.findViewById(R.id.txtqty);
            txtadd = itemView.findViewById(R.id.txtadd);
            txtaddress = itemView.findViewById(R.id.txtaddress);
            txtmrp = itemView.findViewById(R.id.txtmrp);
            txtselling = itemView.findViewById(R.id.txtselling);
            txtqtyunit = itemView.findViewById(R.id.txtqtyunit);

        }
    }

    /**
     * Builds a title-less dialog holding the item name and a list of units; pos is passed through
     * so the chosen unit is written back to that row.
     */
    public void customalert_quntityunit(String name, String unitlist, int pos) {
        Dialog dialog = new Dialog(context);
        // Kept in a field because the unit list's click handler, created in loadlistproduct2, has
        // no other reference to the dialog it must dismiss.
        dialogp = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poupup_quntityunit);
        RecyclerView rv_poppup = dialog.findViewById(R.id.rv_poppup);
        TextView txtname = dialog.findViewById(R.id.txtname2);

        txtname.setText(name);
        // The list is filled before show(); if parsing fails, the dialog still opens with just the
        // name and no units.
        UnitList(unitlist, rv_poppup, pos);
        dialog.show();
    }

    /**
     * Turns the JSON array of unit objects into maps under Helper unit keys, in array order, so
     * the list position equals the JSON index.
     */
    public void UnitList(String strbuild, RecyclerView rvhome1, int pos) {
        ArrayList<HashMap<String, String>> arrlistunit = new ArrayList<HashMap<String, String>>();
        try {
            JSONArray jsonArr = new JSONArray(strbuild);
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonobj = jsonArr.getJSONObject(i);

                HashMap<String, String> hm = new HashMap<String, String>();
                // getString throws if any of the eight keys is missing, which drops the whole
                // list, since the catch wraps the loop.
                hm.put(Helper.Key_unit_id, jsonobj.getString("id"));
                hm.put(Helper.Key_unit_sno, jsonobj.getString("sno"));
                hm.put(Helper.Key_unit_unit, jsonobj.getString("unit"));
                hm.put(Helper.Key_unit_mrp, jsonobj.getString("mrp"));
                hm.put(Helper.Key_unit_selling_price, jsonobj.getString("selling_price"));
                hm.put(Helper.Key_unit_item_id, jsonobj.getString("item_id"));
                hm.put(Helper.Key_unit_stock, jsonobj.getString("stock"));
                hm.put(Helper.Key_unit_imagelist, jsonobj.getString("imagelist"));
                arrlistunit.add(hm);
            }
            // Runs only when every object parsed, so the dialog never shows a partial list.
            loadlistproduct2(rvhome1, arrlistunit, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the units in one column and handles taps through an item-touch listener rather than
     * per-row click handlers.
     */
    public void loadlistproduct2(RecyclerView rvhome1, final ArrayList<HashMap<String, String>> arrlistunit, final int pos) {
        int numberOfColumns = 1;
        RecyclerView_Quntity_Unit adapter = new RecyclerView_Quntity_Unit(context, arrlistunit, fm);
        rvhome1.setLayoutManager(new GridLayoutManager(context, numberOfColumns));
        rvhome1.setAdapter(adapter);
        rvhome1.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int ppos) {

                // ppos is the index in arrlistunit, matching the JSON index from UnitList.
                HashMap<String, String> hm = arrlistunit.get(ppos);
                txtqtyunit.setText(hm.get(Helper.Key_unit_unit));
                txtmrp.setText(hm.get(Helper.Key_unit_mrp));
                txtselling.setText(hm.get(Helper.Key_unit_selling_price));
                // Discount is (mrp - selling) / mrp * 100. Example: mrp 120, selling 100 gives 20
                // / 120 * 100 = 16.67, shown as "16.7% off". An mrp of 0 divides by zero in
                // floating point and gives Infinity or NaN.
                Double discount = (Double.parseDouble(hm.get(Helper.Key_unit_mrp)) - Double.parseDouble(hm.get(Helper.Key_unit_selling_price))) / Double.parseDouble(hm.get(Helper.Key_unit_mrp)) * 100;
                txtdiscount.setText(strdiscount(discount) + "% \n off");

                // Writes the chosen unit into the row map so later binds and the plus/minus/add
                // handlers use its id, prices, stock and discount.
                arrlist.get(pos).put(Helper.Key_item_select_unit_unit_id, hm.get(Helper.Key_unit_id));
                arrlist.get(pos).put(Helper.Key_item_select_unit_mrp, hm.get(Helper.Key_unit_mrp));
                arrlist.get(pos).put(Helper.Key_item_select_unit_selling, hm.get(Helper.Key_unit_selling_price));
                arrlist.get(pos).put(Helper.Key_item_select_unit_unit, hm.get(Helper.Key_unit_unit));
                arrlist.get(pos).put(Helper.Key_item_select_unit_imagelist, hm.get(Helper.Key_unit_imagelist));
                arrlist.get(pos).put(Helper.Key_item_discount_percent, strdiscount(discount));
                arrlist.get(pos).put(Helper.Key_item_select_unit_stock,hm.get(Helper.Key_unit_stock));

                try {
                    // The unit's imagelist is itself a JSON array string; its first entry's
                    // "image" value becomes the row's selected image.
                    JSONArray jsonArr = new JSONArray(hm.get(Helper.Key_unit_imagelist));
                    if (jsonArr.length() > 0) {
                        jsonArr = new JSONArray(hm.get(Helper.Key_unit_imagelist));
                        JSONObject jsonobj = jsonArr.getJSONObject(0);
                        arrlist.get(pos).put(Helper.Key_item_select_unit_image, jsonobj.getString("image"));
                        Picasso.with(context).load(jsonobj.getString("image")).error(R.drawable.noimage).placeholder(R.drawable.loadingimage).into(imageitem);
                    } else {
                        // An empty image list clears the stored image and shows the no-image
                        // drawable.
                        arrlist.get(pos).put(Helper.Key_item_select_unit_image, "");
                        Picasso.with(context).load(R.drawable.noimage).error(R.drawable.noimage).placeholder(R.drawable.loadingimage).into(imageitem);
                    }

                    // The cart is checked for the new item and unit pair, so quantities kept for
                    // other units of the same item don't show on this row.
                    if (dbshiv.CheckExistitemCartitemlist(arrlist.get(pos).get(Helper.Key_item_id), arrlist.get(pos).get(Helper.Key_item_select_unit_unit_id)) == 0) {
                        txtqty.setText("0");
                        ln_add.setVisibility(View.GONE);
                        txtadd.setVisibility(View.VISIBLE);
                    } else {
                        txtqty.setText(dbshiv.getItemQtybyIdimglist(arrlist.get(pos).get(Helper.Key_item_id), arrlist.get(pos).get(Helper.Key_item_select_unit_unit_id)));
                        ln_add.setVisibility(View.VISIBLE);
                        txtadd.setVisibility(View.GONE);
                    }
                    // Same stock rule as binding: stock at or below zero hides the add area for
                    // the new unit.
                    if(Double.parseDouble(hm.get(Helper.Key_unit_stock))<=0){
                        rloutofstock.setVisibility(View.VISIBLE);
                        rl_add.setVisibility(View.GONE);
                    }else{
                        rloutofstock.setVisibility(View.GONE);
                        rl_add.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    arrlist.get(pos).put(Helper.Key_item_select_unit_image, "");
                    Picasso.with(context).load(R.drawable.noimage).error(R.drawable.noimage).placeholder(R.drawable.loadingimage).into(imageitem);
                }

                // The dialog closes after any pick, whether or not the image list parsed.
                dialogp.dismiss();
            }
        }));
    }

    /**
     * Replaces whatever is in framelayout with newFragment, with enter/exit and pop animations,
     * and adds the change to the back stack so Back returns to the previous fragment.
     */
    private void changeFragment(Fragment newFragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.framelayout, newFragment).addToBackStack(null);
        transaction.commit();
    }

    /**
     * Formats a discount percentage for display and for the row map.
     */
    public String strdiscount(Double discount) {
        // For positive values, discount % 1 is the fractional part: 16.67 % 1 is 0.67 and 20.0 % 1
        // is 0.0.
        Double fraction = discount % 1;
        String text;
        // A positive fraction is rounded to one decimal by DecimalFormat's default half-even
        // rounding: 16.666... gives "16.7".
        if (fraction > 0) {
            DecimalFormat df = new DecimalFormat("0.0");
            text = df.format(discount);
        } else {
            // Whole values go through String.valueOf, which still prints one decimal: 20.0 gives
            // "20.0".
            text = String.valueOf(discount);
        }
        return text;
    }

}
