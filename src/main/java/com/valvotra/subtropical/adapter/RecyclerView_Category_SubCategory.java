/*
 * Lists categories, each with a two-column grid of its subcategories built from a JSON array
 * string in the row's map. Binding a row sets the HTML title, parses the array into maps keyed by
 * Helper constants, and installs a new RecyclerView_ShopCategoryDeatials2 adapter on a two-column
 * GridLayoutManager. Tapping a subcategory writes its ids and names to shared preferences and
 * Helper.cmapsubcat, then swaps in Fragment_Product_List with a back-stack entry. The grid's touch
 * listener lives in the grid's view tag so each rebind can replace it.
 */
package com.valvotra.subtropical.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.fragment.Fragment_Product_List;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.PF300kfjs3;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.valvotra.subtropical.webservices.Helper.*;

public class RecyclerView_Category_SubCategory extends RecyclerView.Adapter<RecyclerView_Category_SubCategory.ViewHolder> {

    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();
    Context context;
    FragmentManager fm;
    PF300kfjs3 profsession;
    int[] image;

    public RecyclerView_Category_SubCategory(Context ctx, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.fm = fm;
        this.profsession = new PF300kfjs3(context);
        this.arrlist = arrlist;

    }

    @Override
    public RecyclerView_Category_SubCategory.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.row_category_subcategory, viewGroup, false);
        RecyclerView_Category_SubCategory.ViewHolder ViewHolder = new RecyclerView_Category_SubCategory.ViewHolder(view);
        return ViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView_Category_SubCategory.ViewHolder viewHolder, final int i) {
        final HashMap<String, String> cnmap = arrlist.get(i);

        // This uses the one-argument fromHtml on every API level, unlike setTexthtml in the cart
        // adapters.
        viewHolder.txttitle.setText(Html.fromHtml(cnmap.get(Key_category_name_sub)));
        // The nested grid is rebuilt on every bind, so a recycled row gets a new adapter and
        // listener for its new category.
        JsonSubCategory(cnmap.get(Key_category_subcatlist), viewHolder.rv_home);

    }


    @Override
    public int getItemCount() {
        return arrlist.size();
    }



    /**
     * Replaces the content of R.id.framelayout with enter, exit and pop animations, and adds the
     * change to the back stack so back returns to this screen.
     */
    private void changeFragment(Fragment myFragment) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        ft.replace(R.id.framelayout, myFragment).addToBackStack(null);
        ft.commit();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txttitle;
        RecyclerView rv_home;

        public ViewHolder(View itemView) {
            super(itemView);

            txttitle = (TextView) itemView.findViewById(R.id.txttitle);
            rv_home = (RecyclerView) itemView.findViewById(R.id.rv_home);
        }


    }

    /**
     * All nine fields are required; a missing one throws JSONException, which is only logged,
     * leaving the grid with whatever adapter and listener an earlier bind set.
     */
    public void JsonSubCategory(String mjsonresponce, RecyclerView rv_home) {

        ArrayList<HashMap<String, String>> arrlist = new ArrayList<HashMap<String, String>>();
        try {
            JSONArray jsonarray = new JSONArray(mjsonresponce);
            for (int j = 0; j < jsonarray.length(); j++) {
                JSONObject jsonobject = jsonarray.getJSONObject(j);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(Key_subcategory_id, jsonobject.getString("id"));
                map.put(Key_subcategory_image, jsonobject.getString("image"));
                map.put(Key_subcategory_name, jsonobject.getString("name"));
                map.put(Key_subcategory_Category_name, jsonobject.getString("Category_name"));
                map.put(Key_subcategory_cat_id, jsonobject.getString("cat_id"));
                map.put(Key_subcategory_status, jsonobject.getString("status"));
                map.put(Key_subcategory_is_home, jsonobject.getString("is_home"));
                map.put(Key_subcategory_sno, jsonobject.getString("sno"));
                map.put(Key_subcategory_upto, jsonobject.getString("upto"));


                arrlist.add(map);
            }
            loadlistproduct4(rv_home, arrlist);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * arrlist here is the parameter holding this row's parsed subcategories, which shadows the
     * field; the click listener captures it, so a grid position maps into the right row's list.
     */
    public void loadlistproduct4(RecyclerView rvadapter, final ArrayList<HashMap<String, String>> arrlist) {
        RecyclerView_ShopCategoryDeatials2 myadapter = new RecyclerView_ShopCategoryDeatials2(context, arrlist, fm);

        rvadapter.setAdapter(myadapter);

        final GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 2);

        rvadapter.setLayoutManager(gridLayoutManager2);
        // The grid's listener from this row's last bind is taken off, so a tap reaches the one
        // holding this bind's subcategories.
        rvadapter.removeOnItemTouchListener((RecyclerItemClickListener) rvadapter.getTag());
        // The new listener is stored in the tag before it is added, so the next bind of this row
        // can find and remove it.
        rvadapter.setTag(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap<String, String> map = arrlist.get(position);

                // Four preferences carry the selection forward, the subcategory's id and name and
                // its parent category's id and name, and the whole map also goes to
                // Helper.cmapsubcat.
                profsession.SetSharedPreferences("selected_subcat_id", map.get(Key_subcategory_id));
                profsession.SetSharedPreferences("selected_subcat_category", map.get(Key_subcategory_name));
                profsession.SetSharedPreferences("selected_cat_id", map.get(Key_subcategory_cat_id));
                profsession.SetSharedPreferences("selected_cat_name", map.get(Key_subcategory_Category_name));
                Helper.cmapsubcat = map;

                // changeFragment calls fm.beginTransaction, so a tap needs the adapter to have
                // been built with a non-null FragmentManager.
                Fragment llc = new Fragment_Product_List();
                changeFragment(llc);

            }
        }));
        rvadapter.addOnItemTouchListener((RecyclerItemClickListener) rvadapter.getTag());
    }


}
