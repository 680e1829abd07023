/*
 * Keeps references to the child views of one promo row, looked up once by id so the adapter can
 * fill and style them on each bind without searching again. vi keeps the row root, which the
 * adapter's click listeners search for the details panel and arrow when a tap comes in. The class
 * also carries its own click handler that shows a toast with the holder's position.
 */
package com.valvotra.subtropical.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvotra.subtropical.R;

public class RecyclerViewHoldersPromocoderail extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView lblpromocode, txtpromoapply,txtdetails,status,txtapplicablefor,txtpromocode,txtpromomessage;
    LinearLayout lnright,lnpromo;
    Button btncopy;
    ImageView imgproduct,imgopenclose;
    LinearLayout layoutf1;
    RelativeLayout layoutf2;
    View vi;
    public RecyclerViewHoldersPromocoderail(View itemView) {
        super(itemView);
        // The adapter passes this root into its listeners; they look up the details panel and
        // arrow from it at click time.
        vi= itemView;
        lblpromocode = (TextView)itemView.findViewById(R.id.lblpromocode);
        layoutf1= (LinearLayout)itemView.findViewById(R.id.layoutf1);
        layoutf2= (RelativeLayout)itemView.findViewById(R.id.layoutf2);
        txtpromoapply = (TextView)itemView.findViewById(R.id.txtpromoapply);
        imgopenclose = (ImageView)itemView.findViewById(R.id.imgopenclose);
        txtdetails= (TextView) itemView.findViewById(R.id.txtdetails);
        status= (TextView) itemView.findViewById(R.id.status);
        lnright= (LinearLayout)itemView.findViewById(R.id.lnright);
        lnpromo= (LinearLayout)itemView.findViewById(R.id.lnpromo);
        txtapplicablefor= (TextView) itemView.findViewById(R.id.txtapplicablefor);
        txtpromocode= (TextView) itemView.findViewById(R.id.txtpromocode);
        txtpromomessage= (TextView) itemView.findViewById(R.id.txtpromomessage);
        btncopy= (Button) itemView.findViewById(R.id.btncopy);
        imgproduct= (ImageView)itemView.findViewById(R.id.imgproduct);
    }
    @Override
    public void onClick(View view) {
        // Shows a short toast with the holder's position in the list.
        Toast.makeText(view.getContext(), "Clicked Country Position = " + getPosition(), Toast.LENGTH_SHORT).show();
    }
}
