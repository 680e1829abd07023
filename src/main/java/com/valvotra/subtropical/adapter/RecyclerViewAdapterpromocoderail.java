/*
 * Binds promo-code rows to a RecyclerView and decides whether each code can be applied. A row is
 * "Not Applicable" if its status is "false" or if its minimum order is above the cart total read
 * from the local database; otherwise its copy button is enabled. Tapping copy writes the code into
 * the promo screen's static input field and records it in selectedpromocode. Tapping the header,
 * label, details or status text expands or collapses the row's detail section.
 */
package com.valvotra.subtropical.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Activity_Promocode;
import com.valvotra.subtropical.activity.CustomToast;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.ProfileSessionManager;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class RecyclerViewAdapterpromocoderail extends RecyclerView.Adapter<RecyclerViewHoldersPromocoderail> {
    /**
     * Each map holds one promo's fields under the Helper keys; the list is used by reference.
     */
    ArrayList<HashMap<String, String>> data;
    private Context context;
    Activity activity;
    ProfileSessionManager profsession;

    /**
     * The last code chosen with the copy button; empty until a copy tap.
     */
    String selectedpromocode = "";
    CustomToast ct;
    DatabaseHandlershivgrocery dbshiv;

    public RecyclerViewAdapterpromocoderail(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) this.context;
        ct = new CustomToast(activity);
        profsession = new ProfileSessionManager(context);
        dbshiv = new DatabaseHandlershivgrocery(context);
    }

    @Override
    public RecyclerViewHoldersPromocoderail onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowspromocodeapply, null);
        RecyclerViewHoldersPromocoderail vh = new RecyclerViewHoldersPromocoderail(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHoldersPromocoderail holder, final int position) {
        HashMap<String, String> hmptemp = data.get(position);
        holder.txtpromoapply.setText(hmptemp.get(Helper.Key_promo_code));

        // Holders are reused, so every bind resets the row to collapsed; an expanded row collapses
        // once it scrolls away and back.
        holder.layoutf2.setVisibility(View.GONE);
        holder.imgopenclose.setImageResource(R.drawable.ic_dropdownoffer);

        // An exact "false" status blocks the code whatever the minimum order.
        if (hmptemp.get(Helper.Key_promo_status).equals("false")) {
            holder.status.setText("Not Applicable");
            // The listener is cleared because a reused holder could still carry the previous row's
            // copy action.
            holder.btncopy.setOnClickListener(null);
            holder.btncopy.setBackgroundResource(R.drawable.btn_gray);
            holder.lnright.setBackgroundResource(R.drawable.ic_leftbafck2);
        } else {
            // A minimum of "", "null", "0" or "0.0" means no minimum, so the code is applicable.
            if (!hmptemp.get(Helper.Key_promo_minimumorder).equals("") && !hmptemp.get(Helper.Key_promo_minimumorder).equals("null") && !hmptemp.get(Helper.Key_promo_minimumorder).equals("0") && !hmptemp.get(Helper.Key_promo_minimumorder).equals("0.0")) {
                // An equal amount counts: a minimum of "500" with a cart total of "500" is
                // applicable, but with "450.5" it is not. A value that is not a number makes
                // parseDouble throw.
                if (Double.parseDouble(hmptemp.get(Helper.Key_promo_minimumorder)) <= Double.parseDouble(dbshiv.getTotalAmountitemlist())) {
                    holder.status.setText("Applicable");
                    holder.btncopy.setOnClickListener(new RowClick(holder.vi, position));
                    holder.btncopy.setBackgroundResource(R.drawable.btn_blueselector);
                    holder.lnright.setBackgroundResource(R.drawable.imgright);
                } else {
                    holder.status.setText("Not Applicable");
                    holder.btncopy.setOnClickListener(null);
                    holder.btncopy.setBackgroundResource(R.drawable.btn_gray);
                    holder.lnright.setBackgroundResource(R.drawable.ic_leftbafck2);
                }
            } else {
                holder.status.setText("Applicable");
                holder.btncopy.setOnClickListener(new RowClick(holder.vi, position));
                holder.btncopy.setBackgroundResource(R.drawable.btn_blueselector);
                holder.lnright.setBackgroundResource(R.drawable.imgright);
            }
        }

        // The length check already excludes "", so a one-character code such as "A" is hidden;
        // "null" needs its own check because it has four characters.
        if (hmptemp.get(Helper.Key_promo_code).length() > 1 && !hmptemp.get(Helper.Key_promo_code).equals("") && !hmptemp.get(Helper.Key_promo_code).equals("null")) {
            holder.lnpromo.setVisibility(View.VISIBLE);
        } else {
            holder.lnpromo.setVisibility(View.GONE);
        }

        holder.txtpromocode.setText(hmptemp.get(Helper.Key_promo_code));

        // Same rule as the code section: the message is shown only if it has more than one
        // character and is not "null".
        if (hmptemp.get(Helper.Key_prmo_message).length() > 1 && !hmptemp.get(Helper.Key_prmo_message).equals("") && !hmptemp.get(Helper.Key_prmo_message).equals("null")) {
            holder.txtpromomessage.setText(hmptemp.get(Helper.Key_prmo_message));
            holder.txtpromomessage.setVisibility(View.VISIBLE);
        } else {
            holder.txtpromomessage.setVisibility(View.GONE);
        }

        holder.txtapplicablefor.setText(hmptemp.get(Helper.Key_promo_area_name));

        // Shows the loading image while the picture loads and the noimage picture if loading
        // fails.
        Picasso.with(activity).load(hmptemp.get(Helper.Key_promo_image))
                .error(R.drawable.noimage)
                .placeholder(R.drawable.loadingimage)
                .into(holder.imgproduct);

        // Four views get separate listener instances that all toggle the same detail section of
        // this row.
        holder.layoutf1.setOnClickListener(new onClickf1(holder.vi, position));
        holder.lblpromocode.setOnClickListener(new onClickf1(holder.vi, position));
        holder.txtdetails.setOnClickListener(new onClickf1(holder.vi, position));
        holder.status.setOnClickListener(new onClickf1(holder.vi, position));
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    /**
     * Captures the position at bind time and uses it to read the row's map on click.
     */
    private class RowClick implements View.OnClickListener {

        View cview;
        int pos;

        public RowClick(View view, int pos) {
            this.cview = view;
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {

            HashMap<String, String> hmptemp = data.get(pos);

            // The static field is null unless the promo screen has set it; in that case only
            // selectedpromocode changes.
            if (Activity_Promocode.etpromocode != null) {
                Activity_Promocode.etpromocode.setText(hmptemp.get(Helper.Key_promo_code));
            }
            selectedpromocode = hmptemp.get(Helper.Key_promo_code);
        }
    }

    /**
     * Looks up the views under the row root on each click; the open or closed state lives only in
     * the section's visibility.
     */
    private class onClickf1 implements View.OnClickListener {

        View cview;
        int pos;

        public onClickf1(View view, int pos) {
            this.cview = view;
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            RelativeLayout layout2 = (RelativeLayout) cview.findViewById(R.id.layoutf2);
            ImageView imgtextype = (ImageView) cview.findViewById(R.id.imgopenclose);

            // Collapses the section if it is visible, otherwise expands it, and swaps the arrow
            // icon to match.
            if (layout2.getVisibility() == View.VISIBLE) {
                layout2.setVisibility(View.GONE);
                imgtextype.setImageResource(R.drawable.ic_dropdownoffer);
            } else {
                layout2.setVisibility(View.VISIBLE);
                imgtextype.setImageResource(R.drawable.ic_dropdownofferclose);
            }
        }
    }

    /**
     * Formats the current local time as year-month-day, a literal T, then 24-hour time to the
     * second with no zone, using Locale.US digits.
     */
    public String getTimestamp() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String date = df.format(new Date());

        return date;
    }
}
