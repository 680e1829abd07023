/*
 * Lists search tags, each read from its map through Helper.Key_search_tag, and opens a new screen
 * when a tag is tapped. The tapped tag's raw text goes through the static Helper.searchtext field
 * rather than an Intent extra. For that reason the field has to be set before startActivity, which
 * the listener does. The fragment manager is stored, but rows are not opened through it.
 */
package com.valvotra.subtropical.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.valvotra.subtropical.fragment.Fragment_search2;
import com.valvotra.subtropical.webservices.Helper;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_search_tag extends RecyclerView.Adapter<RecyclerView_search_tag.ViewHolder> {
    LayoutInflater inflater;
    Context context;
    FragmentManager fm;
    /**
     * The constructor replaces this list with the caller's list, kept by reference.
     */
    ArrayList<HashMap<String, String>> arrlist=new ArrayList<>();

    public RecyclerView_search_tag(Context context,    ArrayList<HashMap<String, String>> arrlist, FragmentManager fm1) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.fm = fm1;
        this.arrlist=arrlist;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtsearch;
          ImageView imghome;


        public ViewHolder(View itemView) {
            super(itemView);
            txtsearch = (TextView) itemView.findViewById(R.id.txtsearch);
       }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rowsearchtag, parent, false); // Inflating the layout

        ViewHolder viewHolder = new ViewHolder(view); // Creating ViewHolder and passing the object of type view

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView_search_tag.ViewHolder holder, int position) {
        final HashMap<String, String> cnmap = arrlist.get(position);

       // The tag is parsed as HTML, so markup in it shows styled; on click, the unparsed string is
       // what gets stored.
       holder.txtsearch.setText(Html.fromHtml(cnmap.get(Helper.Key_search_tag)));



        holder.txtsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.searchtext=cnmap.get(Helper.Key_search_tag);
                // The Intent names Fragment_search2 as the class to start, using the adapter's
                // context.
                Intent intent=new Intent(context, Fragment_search2.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per map in the caller's list.
        return arrlist.size();
    }

    //Change Fragment with animation
    private void changeFragment(Fragment targetFragment) {
        // Animated replace of framelayout with a back stack entry, using the fm passed to the
        // constructor.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.framelayout, targetFragment).addToBackStack(null);
        transaction.commit();
    }



}
