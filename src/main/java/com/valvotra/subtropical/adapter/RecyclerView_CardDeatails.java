/*
 * Shows a row of image thumbnails taken from each map's image key, one of which is highlighted.
 * The row whose index equals pos gets the selected background and every other row the unselected
 * one. pos is set only in the constructor, so the highlight stays on the same index across rebinds
 * of this adapter.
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
import android.widget.RadioButton;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.Helper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_CardDeatails extends RecyclerView.Adapter<RecyclerView_CardDeatails.ViewHolder> {
 ArrayList<HashMap<String, String>> arrlist=new ArrayList<>();
LayoutInflater inflater;
Context context;
int pos;
FragmentManager fm;
public RecyclerView_CardDeatails(Context context, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm, int pos){
inflater = LayoutInflater.from(context);
    this.context=context;

    this.fm=fm;
    this.pos=pos;
    this.arrlist=arrlist;

}
/**
 * Caches the thumbnail image and its surrounding layout, which carries the selection background.
 */
class ViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    LinearLayout lnimage;
    RadioButton radio;

    public ViewHolder(View itemView) {


        super(itemView);
        image= (ImageView) itemView.findViewById(R.id.image);
        lnimage= (LinearLayout) itemView.findViewById(R.id.lnimage);
    }

}
@Override
public RecyclerView_CardDeatails.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.row_cartdeatails, parent, false);
    ViewHolder vh = new ViewHolder(view);
    return vh;

}

@Override
public void onBindViewHolder( ViewHolder holder, final int position) {
    HashMap<String, String> map = arrlist.get(position);
    // highlight the currently selected image
    if(pos==position)
    {
        holder.lnimage.setBackgroundResource(R.drawable.freshvegdeatails_select);
    }
    else {
        holder.lnimage.setBackgroundResource(R.drawable.freshvegdeatails_unselect);
    }
    // Picasso loads the URL off the main thread, with the loading drawable meanwhile and noimage
    // if the load fails.
    Picasso.with(context).load(map.get(Helper.Key_imagelist_image)).error(R.drawable.noimage).placeholder(R.drawable.loadingimage).into(holder.image);




}

    @Override
    public int getItemCount() {
        return arrlist.size();
    }
    /**
     * The animations are set before replace so they apply to it; addToBackStack(null) lets the
     * back button restore the previous fragment.
     */
    private void changeFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter,
                R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.replace(R.id.framelayout, fragment)
                .addToBackStack(null);


        fragmentTransaction.commit();
    }
}
