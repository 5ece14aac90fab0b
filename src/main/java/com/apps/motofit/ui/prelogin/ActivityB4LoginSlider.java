/*
 * Shows a banner carousel before login and leads on to the login screen. onCreate builds the
 * auto-cycling slider and fills it with three drawable banners through one shared adapter. It then
 * wires the book-now button, which opens LoginActivity and closes this screen so Back does not
 * return here.
 */
package com.apps.motofit.ui.prelogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.apps.motofit.BaseActivity;
import com.apps.motofit.R;
import com.apps.motofit.model.SliderItem;
import com.apps.motofit.ui.home.SliderAdapterExample;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

public class ActivityB4LoginSlider extends BaseActivity implements View.OnClickListener {

    private SliderView sliderView;
    /**
     * Kept as a field because setSlider creates it and addItems later appends banners to this same
     * instance.
     */
    private SliderAdapterExample adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_login_slider);
        sliderView = findViewById(R.id.imageSlider);
        setSlider();


        findViewById(R.id.btn_book_now).setOnClickListener(this);

    }

    private void setSlider() {
        adapter = new SliderAdapterExample(this);
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        // Auto-cycling is set to three seconds and started here, before addItems runs, so the
        // banners are appended to an adapter that is already attached and cycling.
        sliderView.setScrollTimeInSec(3);
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
        addItems();
    }

    private void addItems() {
        // Each banner is a drawable with an empty description, added in the order banner 1, 2, 3.
        SliderItem sliderItem = new SliderItem();
        sliderItem.setDescription("");
        sliderItem.setResourse(R.drawable.img_after_splash_banner1);
        adapter.addItem(sliderItem);

        SliderItem sliderItem1 = new SliderItem();
        sliderItem1.setDescription("");
        sliderItem1.setResourse(R.drawable.img_after_splash_banner2);
        adapter.addItem(sliderItem1);

        SliderItem sliderItem2 = new SliderItem();
        sliderItem2.setDescription("");
        sliderItem2.setResourse(R.drawable.img_after_splash_banner3);
        adapter.addItem(sliderItem2);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_book_now:
                // finish removes this screen from the back stack once the login screen is opened.
                startActivity(new Intent(ActivityB4LoginSlider.this, LoginActivity.class));
                finish();
                break;
        }
    }
}
