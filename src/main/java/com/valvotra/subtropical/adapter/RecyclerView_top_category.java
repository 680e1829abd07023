/*
 * Shows subcategory names and highlights every row whose Helper.Key_subcategory_is_select value is
 * not "0". Names go through setHTMLText, which picks the Html.fromHtml overload suited to the
 * running API level. Selection lives only in the maps, so moving the highlight means changing
 * those values and rebinding the rows.
 */
package com.valvotra.subtropical.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.Helper;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_top_category extends RecyclerView.Adapter<RecyclerView_top_category.ViewHolder> {
    LayoutInflater inflater;
    Context context;
    FragmentManager fm;
    /**
     * The constructor replaces this list with the caller's list, kept by reference.
     */
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();

    public RecyclerView_top_category(Context context, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm1) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.fm = fm1;
        this.arrlist = arrlist;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txttop;

        RelativeLayout rltitle;

        public ViewHolder(View itemView) {
            super(itemView);

            txttop = (TextView) itemView.findViewById(R.id.txttop);

            rltitle = (RelativeLayout) itemView.findViewById(R.id.rltitle);


        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_top_category, parent, false); // Inflating the layout

        ViewHolder viewHolder = new ViewHolder(view); // Creating ViewHolder and passing the object of type view

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, String> cnmap = arrlist.get(position);

        // The name is rendered as HTML through setHTMLText.
        setHTMLText(holder.txttop, cnmap.get(Helper.Key_subcategory_name));


        // A selected row is highlighted; any other row gets the layout's plain look back, so a
        // recycled row that was selected does not stay highlighted. A missing key throws
        // NullPointerException.
        if(!cnmap.get(Helper.Key_subcategory_is_select).equalsIgnoreCase("0")){

            // View.setBackgroundTintList needs API 21 or later.
            holder.rltitle.setBackgroundTintList(ContextCompat.getColorStateList(context,R.color.headercolor));
            holder.txttop.setTextColor(ContextCompat.getColorStateList(context,R.color.white));

        } else {
            holder.rltitle.setBackgroundTintList(null);
            holder.txttop.setTextColor(ContextCompat.getColorStateList(context,R.color.black));
        }


    }

    /**
     * An empty string sets nothing, so the TextView keeps whatever text it had; a null html throws
     * NullPointerException.
     */
    public void setHTMLText(TextView textView, String html) {

        if (!html.equalsIgnoreCase("")) {
            // From API 24 (N), the two-argument form with compact mode is used, which separates
            // block elements with a single newline; older versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
            else
                textView.setText(Html.fromHtml(html));
        }
    }

    @Override
    public int getItemCount() {
        // One row per subcategory map.
        return arrlist.size();
    }

    //Change Fragment with animation
    private void changeFragment(Fragment targetFragment) {
        // Animated replace of framelayout with a back stack entry, using the fm passed in.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.framelayout, targetFragment).addToBackStack(null);
        transaction.commit();
    }


}
