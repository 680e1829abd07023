/*
 * Shows a list of categories in which each row takes its title from the map's "title" key and its
 * picture from a parallel array of drawable resource ids at the same index. The number of rows
 * comes from the map list, so the image array needs at least as many entries, or binding throws
 * ArrayIndexOutOfBoundsException. The fragment manager is kept for changeFragment, which swaps the
 * framelayout container's content with animations and a back stack entry.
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
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_BottamCategory extends RecyclerView.Adapter<RecyclerView_BottamCategory.ViewHolder> {
 /**
  * The empty list made here is replaced by the constructor's argument, which becomes the data
  * source.
  */
 ArrayList<HashMap<String, String>> arrlist=new ArrayList<>();
LayoutInflater inflater;
Context context;
int[] image;

FragmentManager fm;
public RecyclerView_BottamCategory(Context context,ArrayList<HashMap<String, String>> arrlist,FragmentManager fm,int[]image){
inflater = LayoutInflater.from(context);
    this.context=context;
    this.image=image;
    this.fm=fm;
    this.arrlist=arrlist;

}
class ViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView txtcategory;

    public ViewHolder(View itemView) {


        super(itemView);
        image= (ImageView) itemView.findViewById(R.id.image);
        txtcategory= (TextView) itemView.findViewById(R.id.txtcategory);

    }

}
@Override
public RecyclerView_BottamCategory.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
    // Passing the parent with false gives the row the parent's layout params without attaching it;
    // RecyclerView adds the view itself.
    View view = inflater.inflate(R.layout.row_bottam_category, parent, false);
    ViewHolder vh = new ViewHolder(view);
    return vh;

}

@Override
public void onBindViewHolder(ViewHolder holder, final int position) {
    HashMap<String, String> map = arrlist.get(position);
holder.txtcategory.setText(map.get("title"));


    // Loads a drawable resource id rather than a URL; the placeholder shows until the load
    // finishes and noimage on failure.
    Picasso.with(context).load(image[position]).error(R.drawable.noimage).placeholder(R.drawable.loadingimage).into(holder.image);

}

    @Override
    public int getItemCount() {
        return arrlist.size();
    }
    /**
     * The animations are set before replace so they apply to it; addToBackStack(null) lets the
     * back button undo the swap and restore the previous fragment.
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
