/*
 * Lists promo codes, with each row showing the "title" from one map in the caller's list. A row's
 * copy button writes that title into the promo code field that Activity_Promocode holds in a
 * static field. Images are loaded only when an image array is present.
 */
package com.valvotra.subtropical.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Activity_Promocode;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_Promocode extends RecyclerView.Adapter<RecyclerView_Promocode.ViewHolder> {
    Dialog dialogp;
    TextView txtqtyunit, txtmrp, txtselling;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();
    Context context;
    FragmentManager fm;
    int[] image;

    public RecyclerView_Promocode(Context context, ArrayList<HashMap<String, String>> data, FragmentManager fm) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.fm = fm;
        this.arrlist = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.rowpromocode, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HashMap<String, String> map = arrlist.get(position);
        holder.txtpromocode.setText(map.get("title"));

        holder.btncopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = arrlist.get(position);
                // This writes through a static field of Activity_Promocode, so that activity must
                // have set etpromocode before any button is tapped. The text is read from the list
                // at tap time, so an entry changed since binding gives its new title.
                Activity_Promocode.etpromocode.setText(map.get("title"));
            }
        });

        // No image array is ever supplied to this adapter
        if (image != null) {
            // Loads by row position, using the loading and noimage drawables as placeholder and
            // fallback.
            Picasso.with(context).load(image[position]).error(R.drawable.noimage).placeholder(R.drawable.loadingimage).into(holder.imgproduct);
        }

    }

    @Override
    public int getItemCount() {
        return arrlist.size();
    }

    private void changeFragment(Fragment fragment) {
        FragmentManager fragmentManager = fm;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.replace(R.id.framelayout, fragment).addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Finds the copy button, image and code text once per inflated row, so binds reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgproduct;
        TextView txtpromocode, txttitle, txtqtyunit, txtselling;
        Button btncopy;

        public ViewHolder(View itemView) {
            super(itemView);
            btncopy = (Button) itemView.findViewById(R.id.btncopy);
            imgproduct = (ImageView) itemView.findViewById(R.id.imgproduct);
            txtpromocode = (TextView) itemView.findViewById(R.id.txtpromocode);

        }
    }
}
