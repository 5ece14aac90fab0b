/*
 * Feeds an auto image slider with items that each show a description in white 16 sp text over a
 * background image. The list can be replaced, appended to or trimmed, and each change is followed
 * by a full redraw. The useLocalImages flag decides how images load. It starts true, so images
 * come from each item's drawable resource. Once addAllItem turns it off, every item is loaded from
 * its image URL through Glide.
 */
package com.apps.motofit.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.motofit.R;
import com.apps.motofit.model.SliderItem;
import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {
    private List<SliderItem> mSliderItems = new ArrayList<>();
    private Context context;
    /**
     * Only addAllItem changes this, and only to false; renewItems, addItem and deleteItem leave it
     * as it is.
     */
    private boolean useLocalImages = true;

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, so later calls to deleteItem and addItem change that same list.
     */
    public void renewItems(List<SliderItem> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(SliderItem sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    public void addAllItem(List<SliderItem> sliderItems) {
        useLocalImages = false;
        this.mSliderItems.addAll(sliderItems);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated without a parent, so the root takes no layout params from the slider container.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        SliderItem sliderItem = mSliderItems.get(position);

        viewHolder.textViewDescription.setText(sliderItem.getDescription());
        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);
        if (useLocalImages) {
            viewHolder.imageViewBackground.setImageResource(sliderItem.getResourse());
        } else {
            // Shows ic_placeholder while the URL loads and scales the image to fit inside the
            // view.
            Glide.with(viewHolder.itemView)
                    .load(sliderItem.getImageUrl())
                    .fitCenter()
                    .placeholder(R.drawable.ic_placeholder)
                    .into(viewHolder.imageViewBackground);
        }


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap only writes the item's position to the error log.
                Log.e("slider click", "This is item in position " + position);

            }
        });
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView imageGifContainer;
        TextView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
