/*
 * Shows cart items grouped by category: each outer row holds a category name and a JSON array
 * string of that category's items. Binding a row sets the name as HTML, parses the array into item
 * maps, and gives the row's inner RecyclerView a new RecyclerView_Cart adapter with a vertical
 * layout. The row's count label goes along, so deletions inside the inner list update it. The
 * array is parsed a second time to write its length, so three objects give "3 items".
 */
package com.valvotra.subtropical.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecyclerView_Cart_Category extends RecyclerView.Adapter<RecyclerView_Cart_Category.ViewHolder> {
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    DatabaseHandlershivgrocery dbshiv;

    /**
     * manager is not stored, and the inner adapters receive a null FragmentManager from
     * loadlistproduct3.
     */
    public RecyclerView_Cart_Category(Context ctx, ArrayList<HashMap<String, String>> arrlist, FragmentManager manager) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        dbshiv = new DatabaseHandlershivgrocery(context);
        this.arrlist = arrlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.row_cart_category, parent, false);
        ViewHolder ViewHolder = new ViewHolder(view);
        return ViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView_Cart_Category.ViewHolder viewHolder, int i) {

        HashMap<String, String> cmap = arrlist.get(i);

        setTexthtml(viewHolder.txtcategory, cmap.get("item_cat_name"));
        // If itemlist is not a JSON array, JsonItemList logs its own failure and the second parse
        // throws into this catch, so the count label keeps whatever it showed before.
        try {
            JsonItemList(cmap.get("itemlist"), viewHolder.rv_cartsub, viewHolder.txtsize);
            JSONArray jarray = new JSONArray(cmap.get("itemlist"));
            int len = jarray.length();
            viewHolder.txtsize.setText(len + " items");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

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

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtcategory, txtsize;
        RecyclerView rv_cartsub;

        public ViewHolder(View itemView) {
            super(itemView);
            txtcategory = (TextView) itemView.findViewById(R.id.txtcategory);
            txtsize = (TextView) itemView.findViewById(R.id.txtsize);

            rv_cartsub = (RecyclerView) itemView.findViewById(R.id.rv_cartsub);

        }
    }

    /**
     * Each object needs all eleven keys; getString throws on any missing one, the failure is only
     * logged, and the inner list keeps whatever adapter it had before.
     */
    public void JsonItemList(String mjsonresponce, RecyclerView rv_cartsub, TextView txtsize) {

        try {

            JSONArray jarray = new JSONArray(mjsonresponce);
            // A fresh list per call, separate from the arrlist field, becomes the inner adapter's
            // data and is shortened by its deletions.
            ArrayList<HashMap<String, String>> arrlist = new ArrayList<HashMap<String, String>>();

            for (int i = 0; i < jarray.length(); i++) {

                JSONObject jobject = jarray.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();

                // RecyclerView_Cart reads its row text, image, ids and discount from these keys.
                map.put("item_id", jobject.getString("item_id"));
                map.put("item_name", jobject.getString("item_name"));
                map.put("item_image", jobject.getString("item_image"));
                map.put("item_mrp", jobject.getString("item_mrp"));
                map.put("item_selling", jobject.getString("item_selling"));
                map.put("item_unit", jobject.getString("item_unit"));
                map.put("item_unitid", jobject.getString("item_unitid"));
                map.put("item_qty", jobject.getString("item_qty"));
                map.put("item_tag", jobject.getString("item_tag"));
                map.put("item_discount_percent", jobject.getString("item_discount_percent"));
                map.put("item_cat_name", jobject.getString("item_cat_name"));


                arrlist.add(map);
            }

            loadlistproduct3(rv_cartsub, arrlist, txtsize);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void loadlistproduct3(RecyclerView rvadapter, ArrayList<HashMap<String, String>> arrlist, TextView txtsize) {
        // A new adapter is made on every bind, so the inner list restarts from the parsed JSON;
        // the FragmentManager is passed as null.
        RecyclerView_Cart cart_adapter = new RecyclerView_Cart(context, arrlist, null, txtsize);
        rvadapter.setAdapter(cart_adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvadapter.setLayoutManager(linearLayoutManager);

    }
}
