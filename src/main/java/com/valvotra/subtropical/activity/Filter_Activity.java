package com.valvotra.subtropical.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.fragment.Fragment_Brands;
import com.valvotra.subtropical.fragment.Fragment_Product_List;
import com.valvotra.subtropical.fragment.Fragment_Short_by;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;

/**
 * The product list's filter: a sort page and a brands page. Apply hands the chosen brands to the
 * list (the sort page sets its order itself) and closes, so the list reloads. A list with no brand
 * filter opens it with no brand ticked.
 */
public class Filter_Activity extends AppCompatActivity {
    DatabaseHandlershivgrocery dbshiv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        dbshiv = new DatabaseHandlershivgrocery(this);
        // "0" means the list has no brand filter. The cart_filter table is emptied so no brand
        // from an earlier visit stays ticked.
        if (Fragment_Product_List.strbrand_id.equals("0")) {
            dbshiv.DeleteAllServiceTabelWiseOnlineShopping(DatabaseHandlershivgrocery.Tablecart_filter);
        }
        TabsAdapter.setUp(this, new Fragment[]{new Fragment_Short_by(), new Fragment_Brands()}, new String[]{"Sort by", "Brands"});
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.txtapply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String brands = dbshiv.getselectedbrands();
                // With no brand ticked the result is empty, and "0" is stored instead. That is the
                // list's value for no brand filter.
                Fragment_Product_List.strbrand_id = brands.equals("") ? "0" : brands;
                finish();
            }
        });
    }
}
