/*
 * Shows the signed-in user's vehicles in a list fetched from the server. Both the add button and a
 * tap on a row open ActivityAddVehicle under request code 100. A row tap passes that vehicle as
 * JSON in "all_data", which puts the add screen in update mode. When that screen returns RESULT_OK
 * with data, this one restarts itself without animation so onCreate fetches the list again. An
 * empty or error response, or a network failure, shows the no-data message instead of the list.
 */
package com.apps.motofit.ui.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.motofit.ApplicationClass;
import com.apps.motofit.BaseActivity;
import com.apps.motofit.R;
import com.apps.motofit.Utility.Applog;
import com.apps.motofit.model.ServerRequest;
import com.apps.motofit.model.ServerResponse;
import com.apps.motofit.model.VehiclePojo;
import com.apps.motofit.network.APIManagerJava;
import com.apps.motofit.network.ApiRetry;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityVehicleList extends BaseActivity {

    private RecyclerView recyclerView;
    private MyAdapter mAdapter;
    private LinearLayoutManager layoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_list);
        changeInToolbar();
        setrecyclerView();
        // The adapter must exist before the fetch starts, since the response callback hands the
        // result to mAdapter.
        callApiVehicleList();


        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivityVehicleList.this, ActivityAddVehicle.class);
                // No extra is passed, so a successful add returns RESULT_OK with a "From" extra
                // and triggers the reload.
                startActivityForResult(intent, 100);
            }
        });


    }

    /**
     * Requests the vehicles for the session user id; a non-empty list replaces the adapter data,
     * and an empty list or an error body shows the no-data message.
     */
    private void callApiVehicleList() {
        showProgress();

        ServerRequest request = new ServerRequest();
        request.setV_userid(ApplicationClass.getInstance().getUserSession().getmId());

        APIManagerJava.getInstance().apiGetListVehicles(new Callback<ServerResponse<VehiclePojo>>() {
            @Override
            public void onResponse(Call<ServerResponse<VehiclePojo>> call, Response<ServerResponse<VehiclePojo>> response) {
                hideProgress();
                if (response.body() != null && !response.body().getError()) {
                    if(response.body().getVehicles()!=null && response.body().getVehicles().size()>0){
                        hideNoDataFoundUI();
                        mAdapter.updateList(response.body().getVehicles());
                    }
                    else {
                        showNoDataFoundUI();
                    }


                } else {
                    showNoDataFoundUI();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<VehiclePojo>> call, Throwable t) {
                hideProgress();
                // On network failure the no-data state is shown beneath the dialog; retry runs the
                // whole request again, progress indicator included.
                apiErrorDialog(ActivityVehicleList.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                    @Override
                    public void retryApi() {
                        callApiVehicleList();
                    }
                });
                showNoDataFoundUI();
            }
        }, request);
    }

    private void setrecyclerView() {
        recyclerView = findViewById(R.id.rv_mybookings);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        mAdapter = new MyAdapter(new ArrayList<VehiclePojo>());
        // The adapter starts with an empty list; the vehicles arrive later through updateList.
        recyclerView.setAdapter(mAdapter);
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        private List<VehiclePojo> mDataset = new ArrayList<>();

        public MyAdapter(List<VehiclePojo> mDataset) {
            this.mDataset = mDataset;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.raw_my_vehicle, parent, false);
            MyViewHolder vh = new MyViewHolder(v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            VehiclePojo pojo = mDataset.get(position);
            String title=pojo.getBb_name()+" "+pojo.getManu_name();
            holder.tvTitle.setText(title);

            holder.cardViewMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the row is bound and read again at click time, so the
                    // click serializes whatever item sits at that index in the current dataset.
                    Intent intent = new Intent(ActivityVehicleList.this, ActivityAddVehicle.class);
                    intent.putExtra("all_data", new Gson().toJson(mDataset.get(position)));
                    startActivityForResult(intent,100);
                }
            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Swaps in the given list in place of the current one instead of appending to it, then
         * redraws every row.
         */
        public void updateList(List<VehiclePojo> data) {
            mDataset = data;
            notifyDataSetChanged();
        }

        /**
         * Empties the current dataset in place, i.e. the list most recently handed to the adapter,
         * and redraws.
         */
        public void removeAll(){
            mDataset.clear();
            notifyDataSetChanged();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;
            private CardView cardViewMain;

            public MyViewHolder(View v) {
                super(v);
                tvTitle = v.findViewById(R.id.txt_booking_id);
                cardViewMain = v.findViewById(R.id.cardViewMain);
            }
        }
    }
    private void showNoDataFoundUI() {
        findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
        // Calling findViewById with the RecyclerView's own id returns the RecyclerView itself, so
        // this hides the list.
        recyclerView.findViewById(R.id.rv_mybookings).setVisibility(View.GONE);
    }
    private void hideNoDataFoundUI() {
        findViewById(R.id.tvNoData).setVisibility(View.GONE);
        recyclerView.findViewById(R.id.rv_mybookings).setVisibility(View.VISIBLE);

    }
    /**
     * Sets up the toolbar the same way as the add screen but with the vehicle list title; back
     * just finishes.
     */
    private void changeInToolbar() {
        findViewById(R.id.imgLeft).setVisibility(View.VISIBLE);
        findViewById(R.id.imgLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.drawerimg).setVisibility(View.GONE);
        findViewById(R.id.img_left_logo).setVisibility(View.GONE);
        findViewById(R.id.textViewTitle).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.textViewTitle)).setText(getResources().getString(R.string.my_vehicles));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null intent reloads; a result of 101 or a plain back press
        // leaves the list as it is.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Applog.e("from",data.getStringExtra("From") + "<<");

                    // restart this screen without animation to reload the list
                    finish();
                    // Turning off the animations for both the finish and the relaunch makes the
                    // reload look like an in-place refresh.
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    overridePendingTransition(0, 0);

                }

            }
        }
    }
}
