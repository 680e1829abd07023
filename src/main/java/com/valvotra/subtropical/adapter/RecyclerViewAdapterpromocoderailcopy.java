/*
 * Shows a list of promo codes, each held as a map of string fields, and marks every row Applicable
 * or Not Applicable from its status flag and, when one is set, its minimum order compared with the
 * cart total read from the local database. Applicable rows get a copy button that puts the code on
 * the system clipboard, shows a success toast and keeps the code in selectedpromocode; other rows
 * drop that listener and take the gray styling. Tapping the header, label, details text or status
 * opens or closes a details panel, whose open state lives only in the row view and is reset to
 * closed on every bind. The context passed in must be an Activity, because the constructor casts
 * it.
 */
package com.valvotra.subtropical.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvotra.subtropical.R;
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

public class RecyclerViewAdapterpromocoderailcopy extends RecyclerView.Adapter<RecyclerViewHoldersPromocoderail> {
    ArrayList<HashMap<String, String>> data;
    private Context context;
    CustomToast ct;
    Activity activity;
    String selectedpromocode = "";
    DatabaseHandlershivgrocery dbshiv;
    ProfileSessionManager profsession;
    public RecyclerViewAdapterpromocoderailcopy(Context context,ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
        // A Context that is not an Activity throws ClassCastException here, before the toast
        // helper and database handler are built.
        activity=(Activity)this.context;
        ct=new CustomToast(activity);
        profsession=new ProfileSessionManager(this.context);
        dbshiv=new DatabaseHandlershivgrocery(this.context);

    }

    @Override
    public RecyclerViewHoldersPromocoderail onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowspromocodeapply, null);
        RecyclerViewHoldersPromocoderail rcv = new RecyclerViewHoldersPromocoderail(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHoldersPromocoderail holder, final int position) {
        HashMap<String,String> data_obj=data.get(position);
        holder.txtpromoapply.setText(data_obj.get(Helper.Key_promo_code));
        // Holders are recycled, so the panel, arrow icon and button text are reset first; without
        // this a row expanded earlier would show up expanded at a new position.
        holder.layoutf2.setVisibility(View.GONE);
        holder.imgopenclose.setImageResource(R.drawable.ic_dropdownoffer);
        holder.btncopy.setText("Copy");
        // The status is compared as the text "false"; a map without this key gives null and the
        // call throws NullPointerException.
        if(data_obj.get(Helper.Key_promo_status).equals("false"))
        {
            holder.status.setText("Not Applicable");
            holder.btncopy.setOnClickListener(null);
            holder.btncopy.setBackgroundResource(R.drawable.btn_gray);
            holder.lnright.setBackgroundResource(R.drawable.ic_leftbafck2);
        }
        else if(!data_obj.get(Helper.Key_promo_minimumorder).equals("") && !data_obj.get(Helper.Key_promo_minimumorder).equals("null") && !data_obj.get(Helper.Key_promo_minimumorder).equals("0") && !data_obj.get(Helper.Key_promo_minimumorder).equals("0.0"))
        {
            // the promo code only applies once the cart total reaches the minimum order
            if(Double.parseDouble(data_obj.get(Helper.Key_promo_minimumorder))<=Double.parseDouble(dbshiv.getTotalAmountitemlist()))
            {
                // Both sides are parsed as doubles, for example a minimum of 500 against a cart
                // total of "650.00" gives 500 <= 650 and the row is applicable, while a total of
                // 300 falls to the gray branch; a total that is not numeric throws
                // NumberFormatException.
                holder.status.setText("Applicable");
                holder.btncopy.setOnClickListener(new RowClick(holder.vi, position));
                holder.btncopy.setBackgroundResource(R.drawable.btn_blueselector);
                holder.lnright.setBackgroundResource(R.drawable.imgright);            }
            else {
                holder.status.setText("Not Applicable");
                holder.btncopy.setOnClickListener(null);
                holder.btncopy.setBackgroundResource(R.drawable.btn_gray);
                holder.lnright.setBackgroundResource(R.drawable.ic_leftbafck2);
            }
        }
        else {
            // Reached when the minimum is "", "null", "0" or "0.0", so the code counts as
            // applicable with no cart check.
            holder.status.setText("Applicable");
            holder.btncopy.setOnClickListener(new RowClick(holder.vi, position));
            holder.btncopy.setBackgroundResource(R.drawable.btn_blueselector);
            holder.lnright.setBackgroundResource(R.drawable.imgright);
        }
        // length() > 1 already rules out the empty string, so a one-character code such as "A"
        // also hides the box, as does the literal "null".
        if(data_obj.get(Helper.Key_promo_code).length()>1 && !data_obj.get(Helper.Key_promo_code).equals("") && !data_obj.get(Helper.Key_promo_code).equals("null"))
        {
            holder.lnpromo.setVisibility(View.VISIBLE);

        }
        else {
            holder.lnpromo.setVisibility(View.GONE);
        }
        holder.txtpromocode.setText(data_obj.get(Helper.Key_promo_code));
        // The message follows the same rule as the code: it shows only when longer than one
        // character and not the text "null".
        if(data_obj.get(Helper.Key_prmo_message).length()>1 && !data_obj.get(Helper.Key_prmo_message).equals("") && !data_obj.get(Helper.Key_prmo_message).equals("null"))
        {
            holder.txtpromomessage.setText(data_obj.get(Helper.Key_prmo_message));
            holder.txtpromomessage.setVisibility(View.VISIBLE);
        }
        else {
            holder.txtpromomessage.setVisibility(View.GONE);
        }
        holder.txtapplicablefor.setText(data_obj.get(Helper.Key_promo_area_name));
        // Picasso loads the image URL off the main thread, shows the loading drawable meanwhile
        // and the noimage drawable if the load fails.
        Picasso.with(activity).load(data_obj.get(Helper.Key_promo_image)).error(R.drawable.noimage).placeholder(R.drawable.loadingimage).into(holder.imgproduct);

        // Four views share the same toggle, each with its own listener that holds the row root so
        // the panel can be found on click.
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
     * Formats the current local time to the second with a literal T between date and time;
     * Locale.US keeps the digits ASCII on any device locale.
     */
    public String getTimestamp() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }
    // toggles the details section of a promo row
    private class onClickf1 implements View.OnClickListener
    {
        View cview;
        int pos;
        public onClickf1(View cview,int pos)
        {
            this.cview=cview;
            this.pos=pos;
        }
        public void onClick(View v)
        {
            // The panel and arrow are looked up from the row root at click time, so the toggle
            // acts on whatever row that view is now showing.
            final RelativeLayout layoutf2=(RelativeLayout)cview.findViewById(R.id.layoutf2);
            final ImageView imgopenclose=(ImageView)cview.findViewById(R.id.imgopenclose);
            // Visibility is the only open or closed state: a visible panel is hidden and the arrow
            // set back to the dropdown icon, otherwise it is shown with the close icon.
            if(layoutf2.getVisibility()==View.VISIBLE)
            {
                layoutf2.setVisibility(View.GONE);
                imgopenclose.setImageResource(R.drawable.ic_dropdownoffer);
            }
            else
            {
                layoutf2.setVisibility(View.VISIBLE);
                imgopenclose.setImageResource(R.drawable.ic_dropdownofferclose);
            }

        }
    }
    private class RowClick implements View.OnClickListener {
        View cview;
        int pos;
        public RowClick(View cview, int pos) {
            this.cview = cview;
            this.pos = pos;
        }
        @Override
        public void onClick(View view) {
            // The row is read by the position captured when the listener was made in
            // onBindViewHolder.
            HashMap<String,String> data_obj=data.get(pos);
            // Below API 11 only the older text clipboard exists; newer versions store a ClipData
            // labelled "Copied Text". Both paths show the same toast.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(data_obj.get(Helper.Key_promo_code));
                ct.showToastSuccess(data_obj.get(Helper.Key_promo_code)+" Text copied to Clipboar");
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", data_obj.get(Helper.Key_promo_code));
                clipboard.setPrimaryClip(clip);
                ct.showToastSuccess(data_obj.get(Helper.Key_promo_code)+" Text copied to Clipboar");
            }
            // Holds the last copied code only; each copy overwrites it.
            selectedpromocode=data_obj.get(Helper.Key_promo_code);


        }
    }


}
