/*
 * Shows description entries as title and body pairs, turning each map's tag and value strings into
 * styled text from HTML. setTexthtml chooses the HTML parsing call that matches the device's
 * Android version.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.Helper;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_Description extends RecyclerView.Adapter<RecyclerView_Description.ViewHolder> {
    LayoutInflater inflater;
    Context context;
    FragmentManager fm;
    int pos;
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();


    public RecyclerView_Description(Context context, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm ) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.fm = fm;
        this.arrlist = arrlist;

    }

    @Override
    public RecyclerView_Description.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_discription, parent, false);
        RecyclerView_Description.ViewHolder holder = new RecyclerView_Description.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView_Description.ViewHolder holder, final int position) {

        // The tag becomes the title and the value becomes the body, both parsed as HTML rather
        // than shown as raw markup.
        HashMap<String,String> map = arrlist.get(position);
        setTexthtml(holder.txtdescription,map.get(Helper.Key_description_value));
        setTexthtml(holder.txttitle,map.get(Helper.Key_description_tag));




    }

    /**
     * On Android 7.0 and later it uses compact mode, which separates block elements with single
     * line breaks. Earlier versions only have the one-argument fromHtml.
     */
    public void setTexthtml(TextView slideTitletxt,String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // N = 7.0
            slideTitletxt.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        }else{
            slideTitletxt.setText(Html.fromHtml(html));
        }
    }

    @Override
    public int getItemCount() {
        return arrlist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnimage;
        TextView txttitle,txtdescription;
        RadioButton radio;
        /**
         * Only the title and body views are looked up, because binding writes only to those two.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txttitle = (TextView) itemView.findViewById(R.id.txttitle);
            txtdescription = (TextView) itemView.findViewById(R.id.txtdescription);
        }
    }
    /**
     * Replaces the fragment shown in R.id.framelayout with animations and adds the change to the
     * back stack, so Back reverses it.
     */
    private void changeFragment(Fragment fragment) {

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.framelayout, fragment).addToBackStack(null);
        transaction.commit();
    }
}
