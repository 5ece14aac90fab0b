/*
 * Shows the signed-in user's vehicles in a vertical list, fetched from the server each time the
 * screen resumes. onCreate sets up the toolbar and attaches an adapter that starts with an empty
 * list. onResume then calls callAPIGetMyVehicles, whose callback either passes the returned
 * vehicles to the adapter and shows the list, or shows the no-data message instead. A failed
 * request also opens a retry dialog that repeats the same fetch.
 */
package com.apps.motofit.ui.usersettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.motofit.ApplicationClass;
import com.apps.motofit.BaseActivity;
import com.apps.motofit.R;
import com.apps.motofit.model.ServerRequest;
import com.apps.motofit.model.ServerResponse;
import com.apps.motofit.model.VehiclePojo;
import com.apps.motofit.network.APIManagerJava;
import com.apps.motofit.network.ApiRetry;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyVehiclesActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vehicles);
        changeInToolbar();


        recyclerView = findViewById(R.id.rv_my_vehicles);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Starting with an empty list gives the RecyclerView an adapter before any data arrives;
        // getItemCount returns 0 until updateList is called.
        mAdapter = new MyAdapter(new ArrayList<VehiclePojo>());
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list whenever the user comes back to
        // this screen.
        callAPIGetMyVehicles();
    }

    private void callAPIGetMyVehicles() {
        showProgress();
        ServerRequest request = new ServerRequest();
        // The request carries only the user id held in the current session.
        request.setV_userid(ApplicationClass.getInstance().getUserSession().getmId());

        APIManagerJava.getInstance().apiGetListVehicles(new Callback<ServerResponse<VehiclePojo>>() {
            @Override
            public void onResponse(Call<ServerResponse<VehiclePojo>> call, Response<ServerResponse<VehiclePojo>> response) {
                hideProgress();
                // A missing body, a body flagged as an error, and a null or empty vehicle list all
                // show the no-data message; only a non-empty list reaches the adapter.
                if (response.body() == null) {
                    showNoDataFoundUI();
                } else if (response.body().getError()) {
                    showNoDataFoundUI();
                } else if (response.body().getVehicles() != null && response.body().getVehicles().size() > 0) {
                    hideNoDataFoundUI();
                    mAdapter.updateList(response.body().getVehicles());
                } else
                    showNoDataFoundUI();
            }

            @Override
            public void onFailure(Call<ServerResponse<VehiclePojo>> call, Throwable t) {
                hideProgress();
                // Retrying runs the whole fetch again, so progress is shown again and the same
                // session user id is sent. The no-data message is shown behind the dialog while it
                // waits.
                apiErrorDialog(MyVehiclesActivity.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                    @Override
                    public void retryApi() {
                        callAPIGetMyVehicles();
                    }
                });
                showNoDataFoundUI();
            }
        }, request);
    }


    private void changeInToolbar() {
        findViewById(R.id.img_back_nav).setVisibility(View.VISIBLE);
        findViewById(R.id.img_back_nav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.img_left).setVisibility(View.GONE);
        findViewById(R.id.img_left_logo).setVisibility(View.GONE);
        findViewById(R.id.tv_header).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_header)).setText("My Vehicles");
    }

    private void showNoDataFoundUI() {
        findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
        // Calling findViewById on the RecyclerView matches the RecyclerView itself by its own id,
        // so this hides the list.
        recyclerView.findViewById(R.id.rv_my_vehicles).setVisibility(View.GONE);
    }

    private void hideNoDataFoundUI() {
        findViewById(R.id.tvNoData).setVisibility(View.GONE);
        recyclerView.findViewById(R.id.rv_my_vehicles).setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
    }


    /**
     * Adapter whose row count comes from the vehicle list it holds; each row is inflated from
     * R.layout.row_my_booking.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private List<VehiclePojo> mDataset = new ArrayList<VehiclePojo>();


        public class MyViewHolder extends RecyclerView.ViewHolder {

            public MyViewHolder(View v) {
                super(v);
            }
        }

        public MyAdapter(List<VehiclePojo> myDataset) {
            mDataset = myDataset;
        }


        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_my_booking, parent, false);
            MyViewHolder vh = new MyViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Keeps the caller's list by reference instead of copying it, then redraws every row;
         * getItemCount then follows the new list's size.
         */
        public void updateList(List<VehiclePojo> data) {
            mDataset = data;
            notifyDataSetChanged();
        }
    }

}
