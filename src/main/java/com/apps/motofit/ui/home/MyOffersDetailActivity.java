/*
 * Shows one offer passed in as JSON under the "detail" extra: its image, title, description and
 * coupon code, plus a button that copies the code. onCreate prepares the toolbar and stops early
 * when the extra is absent. Otherwise it parses the offer with Gson and fills the views from it.
 */
package com.apps.motofit.ui.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.motofit.BaseActivity;
import com.apps.motofit.R;
import com.apps.motofit.Utility.Toaster;
import com.apps.motofit.model.OffersPojo;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

public class MyOffersDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set once in onCreate from the extra and read again by the copy button.
     */
    private OffersPojo offerPojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_offers_detail);
        changeInToolbar();
        // Without the extra there is nothing to show, so the screen closes with a message. The
        // return keeps the rest of onCreate from running after finish.
        if(!getIntent().hasExtra("detail")){
            Toaster.longToastUnableToPrecessRequest();
            finish();
            return;
        }
        offerPojo=new Gson().fromJson(getIntent().getStringExtra("detail"),OffersPojo.class);
        // If the photo cannot be loaded, Glide shows the ic_no_image drawable in its place.
        Glide.with(this).load(offerPojo.getOPhoto()).error(getResources().getDrawable(R.drawable.ic_no_image)).into((ImageView) findViewById(R.id.img_offer));
        ((TextView)findViewById(R.id.tv_title)).setText(offerPojo.getOTitle());
        ((TextView)findViewById(R.id.tv_description)).setText(offerPojo.getODescription());
        ((TextView)findViewById(R.id.tv_coupon)).setText("Coupon Code: "+offerPojo.getOCouponcode());
        findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label",offerPojo.getOCouponcode());
                clipboard.setPrimaryClip(clip);
                Toaster.longToast("Coupon code Copied.");
            }
        });

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
    /**
     * Same toolbar setup as the offers list, with a different title.
     */
    private void changeInToolbar(){
        findViewById(R.id.img_toolbar_back).setVisibility(View.VISIBLE);
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.img_toolbar_logo).setVisibility(View.GONE);
        findViewById(R.id.img_left_logo).setVisibility(View.GONE);

        findViewById(R.id.txt_toolbar_title).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.txt_toolbar_title)).setText("Offer Details");
    }
}
