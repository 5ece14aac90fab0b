/*
 * Lays out the home screen's service tiles and routes a tap to the matching screen. The
 * constructor fixes one tile height from the list size and the view height it is given. Binding
 * then sizes each tile, picks its icon by position, and attaches a click handler that switches on
 * the service id. Regular, breakdown and additional services open BookServiceActivityUpdated with
 * the name and id as extras, while the offers service opens MyOffersActivity.
 */
package com.apps.motofit.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.motofit.R;
import com.apps.motofit.Utility.AppConstants;
import com.apps.motofit.Utility.Toaster;
import com.apps.motofit.model.ServicePojo;
import com.apps.motofit.ui.service.BookServiceActivityUpdated;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceHolder> {

    private List<ServicePojo> mList = new ArrayList<>();
    /**
     * Height in pixels applied to every tile; only the constructor sets it.
     */
    private int tileHeight;
    private int mRecyclerViewHeight;
    private Context mContext;


    public ServiceAdapter(List<ServicePojo> list, Context context,int recyclerViewHeight) {
        this.mList = list;
        this.mContext = context;
        this.mRecyclerViewHeight=recyclerViewHeight;
        // Six or more services fill three rows and fewer fill two. For a 900 px view this gives
        // 300 px tiles for six items and 450 px tiles for four. The value is not recomputed if the
        // list changes later.
        if (mList.size() >= 6) {
            tileHeight = mRecyclerViewHeight / 3;
        } else {
            tileHeight = mRecyclerViewHeight / 2;
        }
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent,
                                            int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_service, parent, false);
        return new ServiceHolder(v);
    }


    @Override
    public void onBindViewHolder(final ServiceHolder holder, final int position) {
        final ServicePojo service = mList.get(position);
        holder.tvTitle.setText(service.getServiceTypeName().toUpperCase());

        // Setting the height on the root FrameLayout makes the tiles share the given view height
        // instead of wrapping their content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, tileHeight);
        holder.ll_main.setLayoutParams(layoutParams);

        // The icon follows the tile's position, not its service id: the first four tiles get fixed
        // images and any later tile gets the generic service icon.
        switch (position) {
            case 0:
                holder.imgIcon.setImageResource(R.drawable.greed_regular);
                break;
            case 1:
                holder.imgIcon.setImageResource(R.drawable.greed_breack_down);
                break;
            case 2:
                holder.imgIcon.setImageResource(R.drawable.greed_offers);
                break;
            case 3:
                holder.imgIcon.setImageResource(R.drawable.greed_additional);
                break;
            default:
                holder.imgIcon.setImageResource(R.drawable.ic_service);
                break;
        }
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, BookServiceActivityUpdated.class);
                intent.putExtra("service_name",mList.get(position).getServiceTypeName());
                // The id is lowercased before it is compared with the AppConstants values. An id
                // that matches none of them shows a toast and opens nothing.
                switch (mList.get(position).getSId().toLowerCase()){
                    case AppConstants.SERVICE_ID_REGULAR:
                        intent.putExtra("service_id",AppConstants.SERVICE_ID_REGULAR);
                        mContext.startActivity(intent);
                        break;
                    case AppConstants.SERVICE_ID_BREAKDOWN:
                        intent.putExtra("service_id",AppConstants.SERVICE_ID_BREAKDOWN);
                        mContext.startActivity(intent);
                        break;
                    // Offers go to their own screen, and the extras put on intent are not sent.
                    case AppConstants.SERVICE_ID_OFFERS:
                        Intent i=new Intent(mContext, MyOffersActivity.class);
                        mContext.startActivity(i);
                        break;
                    case AppConstants.SERVICE_ID_ADDITIONAL:
                        intent.putExtra("service_id",AppConstants.SERVICE_ID_ADDITIONAL);
                        mContext.startActivity(intent);
                        break;
                    default:
                        Toaster.longToastUnableToPrecessRequestTryAgain();
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ServiceHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        FrameLayout ll_main;
        ImageView imgIcon;

        public ServiceHolder(View v) {
            super(v);
            ll_main = v.findViewById(R.id.ll_main);
            tvTitle = v.findViewById(R.id.tvTitle);
            imgIcon = v.findViewById(R.id.imgIcon);
        }
    }
}
