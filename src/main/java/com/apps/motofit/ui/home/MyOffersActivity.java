/*
 * Shows the list of currently active offers and lets the user copy a coupon code or open one offer
 * in detail. onCreate sets up the toolbar and an empty adapter, then sends one request. Its
 * callback either fills the adapter, shows a no-data message, or offers a retry that repeats the
 * same request. The inner adapter owns the shown list, and each row hands its offer to
 * MyOffersDetailActivity as a Gson JSON string under the "detail" extra, which that screen parses
 * back.
 */
package com.apps.motofit.ui.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.motofit.BaseActivity;
import com.apps.motofit.R;
import com.apps.motofit.Utility.Toaster;
import com.apps.motofit.model.OffersPojo;
import com.apps.motofit.model.ServerRequest;
import com.apps.motofit.model.ServerResponse;
import com.apps.motofit.network.APIManagerJava;
import com.apps.motofit.network.ApiRetry;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOffersActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private MyAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_offers);

        changeInToolbar();
        recyclerView =  findViewById(R.id.rv_my_offers);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with an empty list so the RecyclerView has an adapter before the network answer
        // arrives; updateList swaps in the real list later.
        mAdapter = new MyAdapter(new ArrayList<OffersPojo>());
        recyclerView.setAdapter(mAdapter);
        // Runs after the adapter is set, because the callback writes into mAdapter.
        callAPIGetMyOffers();
    }

    /**
     * Progress is shown here and hidden in both callback branches, so each retry shows it again.
     */
    private void callAPIGetMyOffers() {
        showProgress();
        ServerRequest request=new ServerRequest();
        // The string "1" is sent as the active flag of the request.
        request.setO_isactive("1");
        APIManagerJava.getInstance().apiGetOffers(new Callback<ServerResponse<OffersPojo>>() {
            @Override
            public void onResponse(Call<ServerResponse<OffersPojo>> call, Response<ServerResponse<OffersPojo>> response) {
                hideProgress();
                // A missing body, or one that reports an error, is handled the same way as an
                // empty result.
                if(response.body()!=null && !response.body().getError()){
                    // Rows are shown only for a non-empty list; null or zero offers switch to the
                    // no-data message instead.
                    if(response.body().getOffers()!=null && response.body().getOffers().size()>0){
                        hideNoDataFoundUI();
                        mAdapter.updateList(response.body().getOffers());
                    }else{
                        showNoDataFoundUI();
                    }
                }else{
                    showNoDataFoundUI();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<OffersPojo>> call, Throwable t) {
                hideProgress();
                // The retry action calls this method again, which builds a fresh request with the
                // same active flag.
                apiErrorDialog(MyOffersActivity.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                    @Override
                    public void retryApi() {
                        callAPIGetMyOffers();
                    }
                });
                // The no-data message is shown behind the dialog, so the screen is not left blank
                // if the user closes it without retrying.
                showNoDataFoundUI();
            }
        },request);
    }
    /**
     * This helper and the next are opposites: this one shows tvNoData and hides the list, the
     * other does the reverse.
     */
    private void showNoDataFoundUI(){
        findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
        recyclerView.findViewById(R.id.rv_my_offers).setVisibility(View.GONE);
    }
    private void hideNoDataFoundUI(){
        findViewById(R.id.tvNoData).setVisibility(View.GONE);
        recyclerView.findViewById(R.id.rv_my_offers).setVisibility(View.VISIBLE);
    }
    /**
     * Adapts the shared toolbar: shows the back arrow, which closes this screen, hides both logos
     * and sets the title text.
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
        ((TextView)findViewById(R.id.txt_toolbar_title)).setText("My Offers");
    }

    /**
     * Binds offers to row_my_offers rows. It is an inner class so its click handlers can reach the
     * activity for the clipboard and for starting the detail screen.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        private List<OffersPojo> mDataset = new ArrayList<>();

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView txt_offer_title,txt_coupon_code,btn_offer_copy,btn_offer_detail;
            private LinearLayout ll_left;
            public MyViewHolder(View v) {
                super(v);
                txt_offer_title=v.findViewById(R.id.txt_offer_title);
                txt_coupon_code=v.findViewById(R.id.txt_coupon_code);
                btn_offer_copy=v.findViewById(R.id.btn_offer_copy);
                btn_offer_detail=v.findViewById(R.id.btn_offer_detail);
                ll_left=v.findViewById(R.id.ll_left);

            }
        }

        public MyAdapter(List<OffersPojo> myDataset) {
            mDataset = myDataset;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_my_offers, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.txt_offer_title.setText(mDataset.get(position).getOTitle());
            holder.txt_coupon_code.setText("Coupon Code: "+mDataset.get(position).getOCouponcode());
            holder.btn_offer_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies only the raw coupon code, without the "Coupon Code: " prefix shown in
                    // the row.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", mDataset.get(position).getOCouponcode());
                    clipboard.setPrimaryClip(clip);
                    Toaster.longToast("Coupon code Copied.");
                }
            });
            // The left area of the row and the detail button open the same screen with the same
            // payload.
            holder.ll_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i=new Intent(MyOffersActivity.this,MyOffersDetailActivity.class);
                    // The offer travels as JSON because the detail screen rebuilds it with
                    // Gson.fromJson into an OffersPojo.
                    i.putExtra("detail",new Gson().toJson(mDataset.get(position)));
                    startActivity(i);
                }
            });
            holder.btn_offer_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i=new Intent(MyOffersActivity.this,MyOffersDetailActivity.class);
                    i.putExtra("detail",new Gson().toJson(mDataset.get(position)));
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Keeps the given list reference instead of copying its items, then redraws every row.
         */
        public void updateList(List<OffersPojo> list) {
            mDataset = list;
            notifyDataSetChanged();
        }
    }
}
