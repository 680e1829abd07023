/*
 * Shows a list of brands, each with a checkbox that mirrors whether the brand id is stored in the
 * local database's brand list. Tapping the row or the checkbox looks the id up again: a count of
 * zero stores the id and name, anything else deletes it, and the checkbox is then set to match.
 * The database, not the view, holds the selection, so each bind reads the checked state from it
 * again. The fragment manager is kept for changeFragment, which swaps the framelayout container's
 * content with animations.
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
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.PF300kfjs3;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_Brand extends RecyclerView.Adapter<RecyclerView_Brand.ViewHolder> {
 ArrayList<HashMap<String, String>> arrlist=new ArrayList<>();
LayoutInflater inflater;
Context context;
int[] image;
DatabaseHandlershivgrocery dbshiv;
PF300kfjs3 profsession;
FragmentManager fm;
public RecyclerView_Brand(Context context,ArrayList<HashMap<String, String>> arrlist,FragmentManager fm){
inflater = LayoutInflater.from(context);
    this.context=context;

    this.fm=fm;
    dbshiv=new DatabaseHandlershivgrocery(context);
    profsession=new PF300kfjs3(context);
    this.arrlist=arrlist;

}
class ViewHolder extends RecyclerView.ViewHolder {
    TextView txtname;

    CheckBox checkbox;


    public ViewHolder(View itemView) {


        super(itemView);
        txtname= (TextView) itemView.findViewById(R.id.txtname);

        checkbox= (CheckBox) itemView.findViewById(R.id.checkbox);

    }

}
@Override
public RecyclerView_Brand.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.row_brand, parent, false);
    ViewHolder vh = new ViewHolder(view);
    return vh;

}

@Override
public void onBindViewHolder(final ViewHolder holder, final int position) {
    HashMap<String, String> map = arrlist.get(position);
    holder.txtname.setText(map.get(Helper.Key_brand_name));
    // Any nonzero count counts as selected, so the checkbox shows checked.
    if(dbshiv.CheckExistBrand_id(map.get(Helper.Key_brand_id))==0) {
        holder.checkbox.setChecked(false);
    }
    else {
        holder.checkbox.setChecked(true);
    }
// tapping the row or the checkbox toggles the brand in the stored brand list
holder.itemView.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // The map is read by the position captured at bind time.
        HashMap<String, String> map = arrlist.get(position);
        // The stored state is checked again at click time rather than read from the checkbox, so
        // each tap flips what the database holds.
        if(dbshiv.CheckExistBrand_id(map.get(Helper.Key_brand_id))==0) {

            dbshiv.InsertItemCartBrandlist(map.get(Helper.Key_brand_id),map.get(Helper.Key_brand_name));
            holder.checkbox.setChecked(true);
        }
        else {
            dbshiv.DeleteBrand(map.get(Helper.Key_brand_id));
            holder.checkbox.setChecked(false);

        }
    }
});


// A CheckBox toggles its own checked state before onClick runs, and the code then sets it from the
// database result. For example, an unstored brand: the tap checks the box, the count is 0, the
// brand is inserted and setChecked(true) keeps it checked.
holder.checkbox.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        HashMap<String, String> map = arrlist.get(position);
        if(dbshiv.CheckExistBrand_id(map.get(Helper.Key_brand_id))==0) {
            dbshiv.InsertItemCartBrandlist(map.get(Helper.Key_brand_id),map.get(Helper.Key_brand_name));
            holder.checkbox.setChecked(true);
        }
        else {
            dbshiv.DeleteBrand(map.get(Helper.Key_brand_id));
            holder.checkbox.setChecked(false);

        }

    }
});
}


    @Override
    public int getItemCount() {
        return arrlist.size();
    }
    /**
     * The animations are set before replace so they apply to it; the transaction goes on the back
     * stack so the back button undoes it.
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
