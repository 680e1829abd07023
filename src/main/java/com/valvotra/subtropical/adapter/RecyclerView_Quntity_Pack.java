/*
 * Lists a product's pack sizes as rows with a radio button. Each row shows a unit, its MRP and its
 * selling price from one map in the caller's list, plus a discount percentage computed from those
 * two prices. Only the row whose index equals the pos given to the constructor is checked.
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
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.Helper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView_Quntity_Pack extends RecyclerView.Adapter<RecyclerView_Quntity_Pack.ViewHolder> {
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();
    Context context;
    FragmentManager fm;
    /**
     * Index of the checked row, fixed at construction. A value outside the list leaves no row
     * checked.
     */
    int pos;

    public RecyclerView_Quntity_Pack(Context context, ArrayList<HashMap<String, String>> data, FragmentManager fm, int pos) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.fm = fm;
        this.pos = pos;
        this.arrlist = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.row_choosemrp, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, String> map = arrlist.get(position);
        holder.txtrs.setText(map.get(Helper.Key_unit_selling_price));
        holder.txtmrp.setText(map.get(Helper.Key_unit_mrp));
        holder.txtpoch.setText(map.get(Helper.Key_unit_unit));

        // Percent off MRP is (mrp - selling) / mrp * 100; for example, mrp 120 and selling 100
        // give 16.666…. Missing or non-numeric prices make parseDouble throw. An MRP of 0 gives an
        // infinite discount, or NaN when both prices are 0.
        Double discount = ((Double.parseDouble(map.get(Helper.Key_unit_mrp))
                - Double.parseDouble(map.get(Helper.Key_unit_selling_price)))
                / Double.parseDouble(map.get(Helper.Key_unit_mrp))) * 100;
        holder.txtoffer.setText(strdiscount(discount) + " % off");


        // Both branches set the radio, so a recycled row never keeps a check from another
        // position.
        if (pos == position) {
            holder.radio.setChecked(true);

        } else {
            holder.radio.setChecked(false);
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

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout liner;
        ImageView imghome;
        TextView txtrs, txtpoch, txtmrp, txtmrp2, txtoffer;
        RadioButton radio;

        public ViewHolder(View itemView) {
            super(itemView);
            radio = (RadioButton) itemView.findViewById(R.id.radio);
            txtmrp = (TextView) itemView.findViewById(R.id.txtmrp);
            txtoffer = (TextView) itemView.findViewById(R.id.txtoffer);
            txtpoch = (TextView) itemView.findViewById(R.id.txtpoch);
            txtrs = (TextView) itemView.findViewById(R.id.txtrs);

        }
    }

    /**
     * One decimal is kept only when there is a positive fractional part: 16.666… becomes "16.7",
     * while 20.0 stays "20.0" from String.valueOf. A negative discount has a negative remainder,
     * so it also skips the format; for example, -12.5 prints as "-12.5". DecimalFormat uses the
     * default locale's decimal separator.
     */
    public String strdiscount(Double discount) {
        double fraction = discount % 1;
        String text = String.valueOf(discount);

        if (fraction > 0) {
            text = new DecimalFormat("0.0").format(discount);
        }

        return text;
    }
}
