/*
 * Shows the logged-in user's bookings in a list fetched from the server and opens a detail screen
 * when a booking card is tapped. onCreateView builds the RecyclerView with an empty adapter.
 * onViewCreated then requests bookings for the session user id, and the response either fills the
 * adapter or swaps in the no-data text. Tapping a card sends that booking as JSON to
 * MyBookingDetailActivity under request code 10002, and an OK result for that code reloads the
 * list. A failed request shows a retry dialog that repeats the same call.
 */
package com.apps.motofit.ui.dashboard;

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
import com.apps.motofit.BaseFragment;
import com.apps.motofit.R;
import com.apps.motofit.Utility.Applog;
import com.apps.motofit.model.ServerRequest;
import com.apps.motofit.model.ServerResponse;
import com.apps.motofit.model.ServicePojo;
import com.apps.motofit.network.APIManagerJava;
import com.apps.motofit.network.ApiRetry;
import com.apps.motofit.ui.mybooking.MyBookingDetailActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBookingFragment extends BaseFragment {

    private MyBookingViewModel myBookingViewModel;
    private View mRootView;
    private RecyclerView recyclerView;
    private MyAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_mybooking, container, false);
        myBookingViewModel =
                new MyBookingViewModel();

        recyclerView = mRootView.findViewById(R.id.rv_mybookings);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Starting with an empty list lets getItemCount return zero before the network response
        // arrives.
        mAdapter = new MyAdapter(new ArrayList<ServicePojo>());
        recyclerView.setAdapter(mAdapter);
        return mRootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so mRootView, recyclerView and mAdapter exist by the time
        // the callbacks use them.
        callAPIGetMyBookings();
    }

    /**
     * The progress indicator shown here is hidden again in both onResponse and onFailure. The
     * request is rebuilt from the current session on every call.
     */
    private void callAPIGetMyBookings() {
        showProgress();
        ServerRequest request = new ServerRequest();
        request.setBook_userid(ApplicationClass.getInstance().getUserSession().getmId());
        APIManagerJava.getInstance().apiGetMyBookings(new Callback<ServerResponse<ServicePojo>>() {
            @Override
            public void onResponse(Call<ServerResponse<ServicePojo>> call, Response<ServerResponse<ServicePojo>> response) {
                hideProgress();
                // A missing body or a set error flag falls through to the no-data text, the same
                // as an empty booking list.
                if (response.body() != null && !response.body().getError()) {
                    if (response.body().getBookings() != null && response.body().getBookings().size() > 0) {
                        hideNoDataFoundUI();
                        // The adapter adopts the response's list and redraws every row.
                        mAdapter.updateList(response.body().getBookings());
                    } else {
                        showNoDataFoundUI();
                    }
                } else {
                    showNoDataFoundUI();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<ServicePojo>> call, Throwable t) {
                hideProgress();
                // A fragment that was left while the request ran has no activity to show a dialog in.
                if (!isAdded()) return;
                // Retry re-enters this same method, which shows progress again and sends a fresh
                // request.
                apiErrorDialog(getActivity(), getResources().getString(R.string.oops_retry), new ApiRetry() {
                    @Override
                    public void retryApi() {
                        callAPIGetMyBookings();
                    }
                });
                // Showing the no-data text also hides the list, so bookings loaded earlier are not
                // left on screen after a failed reload.
                showNoDataFoundUI();
            }
        }, request);
    }

    private void showNoDataFoundUI() {
        mRootView.findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
        // findViewById on a view first checks the view's own id, so this call returns recyclerView
        // itself and toggles the list.
        recyclerView.findViewById(R.id.rv_mybookings).setVisibility(View.GONE);
    }

    private void hideNoDataFoundUI() {
        mRootView.findViewById(R.id.tvNoData).setVisibility(View.GONE);
        recyclerView.findViewById(R.id.rv_mybookings).setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Applog.e("onc Frg", "req" + requestCode + "<" + resultCode + "<");

        // 10002 is the request code used when a booking card opens the detail screen. Other codes
        // or a cancelled result leave the list as it is.
        if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            recyclerView.removeAllViews();
            callAPIGetMyBookings();
        }
    }

    /**
     * The adapter is an inner class so its click handler can reach the fragment's getActivity and
     * startActivityForResult.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        private List<ServicePojo> mDataset = new ArrayList<>();

        public MyAdapter(List<ServicePojo> myBookingModelList) {
            this.mDataset = myBookingModelList;
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView txt_booking_id, txt_booking_status, txt_booking_service, txt_booking_motorcycle, txt_booking_date_time;
            private CardView cardViewMain;

            public MyViewHolder(View v) {
                super(v);
                txt_booking_id = v.findViewById(R.id.txt_booking_id);
                txt_booking_status = v.findViewById(R.id.txt_booking_status);
                cardViewMain = v.findViewById(R.id.cardViewMain);
                txt_booking_service = v.findViewById(R.id.txt_booking_service);
                txt_booking_motorcycle = v.findViewById(R.id.txt_booking_motorcycle);
                txt_booking_date_time = v.findViewById(R.id.txt_booking_date_time);
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_my_booking, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyAdapter.MyViewHolder holder, final int position) {
            // Each bind reads its fields from the current position. Brand and manufacturer are
            // joined with a space. Date and time are joined with a comma, so a date A and time B
            // show as "A, B".
            holder.txt_booking_id.setText("Booking id #" + mDataset.get(position).getBookId());
            holder.txt_booking_status.setText(mDataset.get(position).getBookStatus());
            holder.txt_booking_service.setText(mDataset.get(position).getServiceTypeName());
            holder.txt_booking_motorcycle.setText(mDataset.get(position).getBrandName() + " " + mDataset.get(position).getManufacturerName());
            holder.txt_booking_date_time.setText(mDataset.get(position).getBookDate() + ", " + mDataset.get(position).getBookTime());

            // The listener captures the position at bind time and opens whichever booking sat
            // there when the row was bound.
            holder.cardViewMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MyBookingDetailActivity.class);
                    // The whole ServicePojo is serialized with Gson and passed to the detail
                    // screen as a JSON string under the key all_data.
                    intent.putExtra("all_data", new Gson().toJson(mDataset.get(position)));
                    // Starting the activity from the fragment routes the result back to this
                    // fragment's onActivityResult with code 10002.
                    startActivityForResult(intent, 10002);
                }
            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Adopts the given list by reference and redraws all rows, since no per-item difference is
         * computed.
         */
        public void updateList(List<ServicePojo> mDataset) {
            this.mDataset = mDataset;
            notifyDataSetChanged();
        }
    }
}
