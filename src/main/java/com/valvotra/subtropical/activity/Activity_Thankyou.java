/*
 * Shows the order summary once checkout is done. Saved order values (address, item price, delivery
 * charge, discounts, wallet and online payments, total, time slot) come from the PF300kfjs3
 * preference store, and cart totals come from the local database. Each value is written into a
 * text view. All three exits (the continue text, the close icon and the back key) clear the cart
 * table and reopen Master_From as the root of a fresh task.
 */
package com.valvotra.subtropical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;
import com.valvotra.subtropical.webservices.PF300kfjs3;

public class Activity_Thankyou extends AppCompatActivity {
    DatabaseHandlershivgrocery dbshiv;
    ImageView imgclose;
    TextView txttotalamount,txtdeliverycharge,txtcardvalue,txtpaybywalletpro,txtpaybywallet,txtcontinue,
            txtdiscount,txttotalsaving,txttimeslot,txtitems;
    TextView txtpaybyonline,txtaddress;
    PF300kfjs3 profsession;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_on__delivery_);
        dbshiv=new DatabaseHandlershivgrocery(this);
        profsession=new PF300kfjs3(this);
        imgclose=findViewById(R.id.imgclose);
        txtcontinue=findViewById(R.id.txtcontinue);
        txtcardvalue=findViewById(R.id.txtcardvalue);
        txtpaybyonline=findViewById(R.id.txtpaybyonline);
        txtdeliverycharge=findViewById(R.id.txtdeliverycharge);
        txtaddress=findViewById(R.id.txtaddress);
        txtpaybywalletpro=findViewById(R.id.txtpaybywalletpro);



        txttotalsaving=findViewById(R.id.txttotalsaving);
        txttimeslot=findViewById(R.id.txttimeslot);
        txtitems=findViewById(R.id.txtitems);
        txtpaybywallet=findViewById(R.id.txtpaybywallet);
        txttotalamount=findViewById(R.id.txttotalamount);
        txtdiscount=findViewById(R.id.txtdiscount);
        // Each stored string is shown as it is, after a currency prefix, with no number formatting
        // or rounding.
        txtaddress.setText(profsession.GetSharedPreferences("selected_booking_address"));
        txtcardvalue.setText("Rs. "+profsession.GetSharedPreferences("selectedorderitemprice"));
        txtdeliverycharge.setText("+ Rs. "+profsession.GetSharedPreferences("selectedorder_deliverycharegeorg"));
        txtdiscount.setText("Rs. "+profsession.GetSharedPreferences("selectedorderpromodiscount"));
        txtpaybywallet.setText("Rs. "+profsession.GetSharedPreferences("selectedorderpaybyhungryymoney"));
        txtpaybywalletpro.setText("Rs. "+profsession.GetSharedPreferences("selectedorderpaybypromotionalcash"));
        txttotalamount.setText("Rs. "+profsession.GetSharedPreferences("selectedorderskipforpay"));
        txtpaybyonline.setText("Rs. "+profsession.GetSharedPreferences("selectedorderpayonline"));

        // Savings are the MRP total minus the cart total, so MRP 500 and total 450 show "Rs.50.0".
        // Double.parseDouble throws if either string is null or not numeric.
        txttotalsaving.setText("Rs."+ (Double.parseDouble(dbshiv.getTotalAmountitemlistMRP())-Double.parseDouble(dbshiv.getTotalAmountitemlist())));
        txttimeslot.setText(""+profsession.GetSharedPreferences("selectectedtimeslot"));
        // This counts the entries in the returned cart list, not the summed quantities.
        txtitems.setText(dbshiv.getItemCartitemlist().size()+" items");
        txtcontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart is emptied first, so the next order starts with no leftover items.
                dbshiv.DeleteAllServiceTabelWisegrocery("tablablecart_itemlist");
                Intent i = new Intent(Activity_Thankyou.this, Master_From.class);
                // NEW_TASK with CLEAR_TASK removes every earlier screen from the task, so the user
                // cannot navigate back into checkout.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbshiv.DeleteAllServiceTabelWisegrocery("tablablecart_itemlist");
                Intent i = new Intent(Activity_Thankyou.this, Master_From.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the two buttons: the cart is cleared and the user lands on a
        // fresh Master_From task.
        dbshiv.DeleteAllServiceTabelWisegrocery("tablablecart_itemlist");
        Intent i = new Intent(Activity_Thankyou.this, Master_From.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
        super.onBackPressed();
    }
}
