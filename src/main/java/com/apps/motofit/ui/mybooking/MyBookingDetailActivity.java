/*
 * Shows the details of one booking, which arrives as JSON in the "all_data" intent extra, and
 * offers the actions its status allows. onCreate parses the booking, fills the toolbar and builds
 * the floating menu items from the status. In-process and completed bookings then fetch fuller
 * data (customer, amounts, agent) from the server; every other status is shown from the passed
 * object alone, with the customer and agent sections hidden. Menu entries open the timeline or
 * messages screens, download the invoice, or open a cancel dialog whose chosen reason is sent to
 * the cancel API, after which the screen finishes with RESULT_OK. initItems must run before
 * setFab, because setFab hands the items list to the menu.
 */
package com.apps.motofit.ui.mybooking;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;

import com.apps.motofit.ApplicationClass;
import com.apps.motofit.BaseActivity;
import com.apps.motofit.R;
import com.apps.motofit.Utility.Applog;
import com.apps.motofit.Utility.StringUtils;
import com.apps.motofit.Utility.Toaster;
import com.apps.motofit.model.InvoicePojo;
import com.apps.motofit.model.ServerRequest;
import com.apps.motofit.model.ServerResponse;
import com.apps.motofit.model.ServerResponseObject;
import com.apps.motofit.model.ServicePojo;
import com.apps.motofit.model.UpdateMyBooking;
import com.apps.motofit.network.APIManagerJava;
import com.apps.motofit.network.ApiRetry;
import com.apps.motofit.ui.Notes.ActivityBookingComment;
import com.apps.motofit.ui.Notes.BookingStatus;
import com.apps.motofit.ui.Notes.TimelineActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;
import com.hlab.fabrevealmenu.model.FABMenuItem;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, but only for the location label and the address card, both
 * registered at the end of onCreate.
 */
public class MyBookingDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MyBookingDetailActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybooking_detail);
        // Without the extra there is nothing to show, so the screen toasts and finishes before any
        // view is touched.
        if (!getIntent().hasExtra("all_data")) {
            Toaster.longToast("Missing Booking Service Details.");
            finish();
            return;
        }
        // Replaces the default instance from the field initializer, so changeInToolbar, initItems
        // and setFab below all see the parsed booking.
        servicePojo = new Gson().fromJson(getIntent().getStringExtra("all_data"), ServicePojo.class);
        // The toolbar text is built from the booking's status and id, so this has to come after
        // the parse.
        changeInToolbar();
        // Stays hidden until content is ready: the non-API branch below shows it at once, and the
        // detail call shows it only on a successful response.
        findViewById(R.id.relmainLay).setVisibility(View.GONE);
        // Fills items; setFab reads that list, so swapping these two calls would hand the menu a
        // null list.
        initItems(servicePojo);
        setFab(servicePojo);
        ((TextView) findViewById(R.id.tv_service_type)).setText(servicePojo.getServiceTypeName());
        // The bold tags are rendered by Html.fromHtml, so only the status value appears bold after
        // the "Status:" label.
        String status = "Status: <b>" + servicePojo.getBookStatus() + "</b>";
        // The two-argument fromHtml exists from API 24 (N); older devices fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((TextView) findViewById(R.id.tv_service_status)).setText(Html.fromHtml(status, Html.FROM_HTML_MODE_COMPACT));
        } else {
            ((TextView) findViewById(R.id.tv_service_status)).setText(Html.fromHtml(status));

        }
        // Status comparisons ignore case; only these two statuses load details from the server,
        // all others are filled from the passed booking.
        if (servicePojo.getBookStatus().equalsIgnoreCase(BookingStatus.IN_PROCESS) || servicePojo.getBookStatus().equalsIgnoreCase(BookingStatus.COMPLETED)) {
            callBookinDetailApi();
        } else {
            findViewById(R.id.relmainLay).setVisibility(View.VISIBLE);
            // Customer and agent sections are hidden here because only the detail response fills
            // them.
            findViewById(R.id.tvUserLbl).setVisibility(View.GONE);
            findViewById(R.id.cardUserinfo).setVisibility(View.GONE);
            findViewById(R.id.tv_label_agent).setVisibility(View.GONE);
            findViewById(R.id.cardAgent).setVisibility(View.GONE);

            String problems = "";
            try {

                // The regex splits on commas and eats surrounding spaces, e.g. "Brake , Oil,Chain"
                // gives Brake, Oil, Chain and the text "✓ Brake\n✓ Oil\n✓ Chain\n". A null problem
                // string throws inside the try, is logged, and leaves the problems text empty.
                List<String> problemList = Arrays.asList(servicePojo.getBookProblems().split("\\s*,\\s*"));
                for (int p = 0; p < problemList.size(); p++) {
                    problems += checkMark + " " + problemList.get(p) + "\n";

                }
            } catch (Exception e) {
                Applog.e(TAG, e.getMessage(), e);
            }
            ((TextView) findViewById(R.id.tv_vehicle)).setText(servicePojo.getBrandName() + " " + servicePojo.getManufacturerName());
            ((TextView) findViewById(R.id.tv_service_problems)).setText(problems);
            ((TextView) findViewById(R.id.tv_service_date_time)).setText(servicePojo.getBookDate() + ", " + servicePojo.getBookTime());
            ((TextView) findViewById(R.id.tv_address)).setText(servicePojo.getBookAddress());
            ((TextView) findViewById(R.id.tv_lat_long)).setText(servicePojo.getBookLocationLat() + ", " + servicePojo.getBookLocationLong());
            // Overwrites the address set just above, putting a placeholder in its place when
            // StringUtils does not accept the address.
            if (StringUtils.isValidString(servicePojo.getBookAddress())) {
                ((TextView) findViewById(R.id.tv_address)).setText(servicePojo.getBookAddress());
            } else {
                ((TextView) findViewById(R.id.tv_address)).setText("Address Not available Yet.");
            }
        }

        // Both views go to onClick, which opens the booking's coordinates in a map.
        findViewById(R.id.tv_label_location).setOnClickListener(this);
        findViewById(R.id.cardview_address).setOnClickListener(this);
    }


    /**
     * Kept as a field so onBackPressed can close the menu while it is open.
     */
    FABRevealMenu fabMenu;
    /**
     * Filled by initItems; the menu reports a selection as an index into this list.
     */
    private ArrayList<FABMenuItem> items;
    /**
     * Requests the details for this booking, status and logged-in user. Progress is hidden on
     * every branch, and both error paths offer a retry that calls this method again.
     */
    private void callBookinDetailApi() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("bd_bookingid", servicePojo.getBookId());
        map.put("book_status", servicePojo.getBookStatus());
        map.put("book_userid", ApplicationClass.getInstance().getUserSession().getmId());

        APIManagerJava.getInstance().apiGetMyBookingDetails(new Callback<ServerResponse<UpdateMyBooking>>() {
            @Override
            public void onResponse(Call<ServerResponse<UpdateMyBooking>> call, Response<ServerResponse<UpdateMyBooking>> response) {
                // Success needs a body whose error flag is false; a missing body or a flagged
                // error takes the error dialog path.
                if (response.body() != null && !response.body().getError()) {
                    hideProgress();
                    findViewById(R.id.relmainLay).setVisibility(View.VISIBLE);
                    // On the detail path the address is shown in the customer card, so the
                    // separate location label and address card are hidden.
                    findViewById(R.id.tv_label_location).setVisibility(View.GONE);
                    findViewById(R.id.cardview_address).setVisibility(View.GONE);
                    List<UpdateMyBooking> bookings = response.body().getBookings();
                    // Only the first booking is used; an empty list leaves the layout visible with
                    // whatever onCreate already set.
                    if (StringUtils.isValidList(bookings)) {
                        UpdateMyBooking myBooking = bookings.get(0);

                        ((TextView) findViewById(R.id.tv_user_name)).setText(myBooking.getBdCustomername());
                        ((TextView) findViewById(R.id.tv_user_phone)).setText(myBooking.getBdCustomerno());
                        ((TextView) findViewById(R.id.tv_user_address)).setText(myBooking.getBdAddress().trim());
                        Applog.e("add", myBooking.getBdAddress());
                        ((TextView) findViewById(R.id.tv_vehicle)).setText(myBooking.getBbName() + " " + myBooking.getManuName());
                        ((TextView) findViewById(R.id.tv_service_type)).setText(myBooking.getSName());
                        String status = "Status: <b>" + myBooking.getBookStatus() + "</b>";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            ((TextView) findViewById(R.id.tv_service_status)).setText(Html.fromHtml(status, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            ((TextView) findViewById(R.id.tv_service_status)).setText(Html.fromHtml(status));

                        }
                        ((TextView) findViewById(R.id.tv_service_date_time)).setText(myBooking.getBookDate() + ", " + myBooking.getBookTime());
                        String problems = "";
                        try {
                            // Same comma split as in onCreate, applied to the server's problem
                            // list.
                            List<String> problemList = Arrays.asList(myBooking.getBdCommonproblem().split("\\s*,\\s*"));
                            for (int p = 0; p < problemList.size(); p++) {
                                problems += checkMark + " " + problemList.get(p) + "\n";

                            }
                        } catch (Exception e) {
                            Applog.e(TAG, e.getMessage(), e);
                        }

                        ((TextView) findViewById(R.id.tv_service_problems)).setText(problems);
                        ((TextView) findViewById(R.id.tv_estimateAmount)).setText(myBooking.getBdEstimate());
                        ((TextView) findViewById(R.id.tv_confirm_amubt)).setText(myBooking.getBdConfimed());

                        String paid = "Amount Paid - ";
                        // "1" gives "Amount Paid - YES"; any other value, "0" included, gives
                        // "NO".
                        if (myBooking.getBdIspaid().equalsIgnoreCase("1")) {
                            paid += "YES";
                        } else {
                            paid += "NO";
                        }
                        ((TextView) findViewById(R.id.tv_paid)).setText(paid);


                        ((TextView) findViewById(R.id.tv_agent_omment)).setText(myBooking.getBdComments());
                        // ACTION_DIAL only opens the dialer with the agent's number filled in; the
                        // user still places the call.
                        findViewById(R.id.btn_call_agent).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + myBooking.getMMobile1()));
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    hideProgress();
                    // Generic retry text, replaced by the server's message when the body carries a
                    // usable one.
                    String error = MyBookingDetailActivity.this.getResources().getString(R.string.oops_retry);
                    if (response.body() != null && StringUtils.isValidString(response.body().getMessage())) {
                        error = response.body().getMessage();
                    }
                    // Retry reissues the same request, so the dialog can repeat until the call
                    // succeeds or the user leaves.
                    apiErrorDialog(MyBookingDetailActivity.this, error, new ApiRetry() {
                        @Override
                        public void retryApi() {
                            callBookinDetailApi();

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<UpdateMyBooking>> call, Throwable t) {
                // Network or parsing failures get the generic message with the same retry as a
                // server error.
                hideProgress();
                String error = MyBookingDetailActivity.this.getResources().getString(R.string.oops_retry);
                apiErrorDialog(MyBookingDetailActivity.this, error, new ApiRetry() {
                    @Override
                    public void retryApi() {
                        callBookinDetailApi();

                    }
                });
            }
        }, map);
    }

    /**
     * Prefix for each line of the problems list.
     */
    String checkMark = "\u2713";
    /**
     * Non-null default until onCreate replaces it with the parsed booking.
     */
    private  ServicePojo servicePojo = new ServicePojo();

    /**
     * Wires the menu only when both the button and the menu view exist in the layout; the
     * parameter is the same booking as the field.
     */
    private void setFab(final ServicePojo servicePojo) {
        FloatingActionButton fab = findViewById(R.id.fab);
        fabMenu = findViewById(R.id.fabMenu);
        if (null != fab && null != fabMenu) {
            try {
                fabMenu.setMenuItems(items);
                fabMenu.bindAnchorView(fab);
                fabMenu.setOnFABMenuSelectedListener(new OnFABMenuSelectedListener() {
                    @Override
                    public void onMenuItemSelected(View view, int id) {
                        // The id is checked as an index into items before any title is read.
                        if (id >= 0 && null != items && items.size() > id) {
                            // Actions are chosen by title, so these strings must match those in
                            // initItems (case aside); each title matches at most one of these ifs.
                            if(items.get(id).getTitle().equalsIgnoreCase("View Status")) {
                                Intent intent = new Intent(MyBookingDetailActivity.this, TimelineActivity.class);
                                intent.putExtra("all_data", new Gson().toJson(servicePojo));
                                MyBookingDetailActivity.this.startActivity(intent);
                            }if(items.get(id).getTitle().equalsIgnoreCase("Cancel Booking")) {
                                showCustomDilog();
                            }if(items.get(id).getTitle().equalsIgnoreCase("View Messages")) {
                                Intent intent = new Intent(MyBookingDetailActivity.this, ActivityBookingComment.class);
                                intent.putExtra("all_data", new Gson().toJson(servicePojo));
                                // Completed bookings open messages with "disable_chat" set to "1".
                                if(servicePojo.getBookStatus().equalsIgnoreCase(BookingStatus.COMPLETED)) {
                                    intent.putExtra("disable_chat", "1");
                                }
                                MyBookingDetailActivity.this.startActivity(intent);
                            }if(items.get(id).getTitle().equalsIgnoreCase("Download Invoice")) {
                               viewInvoiceAPI();
                            }

                        }

                        Applog.e("Selected ID", id);
                    }
                });
            }catch (Exception e)
            {
                // If setup throws, the trace is printed and the menu may be left partly wired.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the booking id and opens the first returned invoice link with ACTION_VIEW.
     */
    private void viewInvoiceAPI() {
       showProgress();
       ServerRequest serverRequest = new ServerRequest();
       serverRequest.setBd_bookingid(servicePojo.getBookId());
        APIManagerJava.getInstance().apiGetDownloadInvoice(new Callback<ServerResponse<InvoicePojo>>() {
            @Override
            public void onResponse(Call<ServerResponse<InvoicePojo>> call, Response<ServerResponse<InvoicePojo>> response) {
                hideProgress();
               // Needs a body, a false error flag and a non-empty invoice list before the link is
               // read.
               if(null != response.body() && !response.body().getError() && StringUtils.isValidList(response.body().getInvoiceURL())) {
                   // URLUtil.isValidUrl checks only that the text starts with a known scheme;
                   // anything else gets the invalid-URL dialog.
                   if (URLUtil.isValidUrl(response.body().getInvoiceURL().get(0).getBd_downloadinvoice())) {
                       Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getInvoiceURL().get(0).getBd_downloadinvoice()));
                       startActivity(i);
                   }else
                   {
                       apiInformationDialog(MyBookingDetailActivity.this, "Error", "Invalid URL detected, We are unable to download your request!");

                   }
               }else
                {
                    apiInformationDialog(MyBookingDetailActivity.this, "Error", getResources().getString(R.string.oops_retry));

                }
            }

            @Override
            public void onFailure(Call<ServerResponse<InvoicePojo>> call, Throwable t) {
                hideProgress();
                apiInformationDialog(MyBookingDetailActivity.this, "Error", getResources().getString(R.string.oops_retry));

            }
        }, serverRequest);
    }

    /**
     * Hides the back arrow and both logos, then shows the status on the left title and the booking
     * id in the centre.
     */
    private void changeInToolbar() {
        findViewById(R.id.img_toolbar_back).setVisibility(View.GONE);
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBookingDetailActivity.this.finish();
            }
        });
        findViewById(R.id.img_right_logo).setVisibility(View.GONE);
        findViewById(R.id.img_left_logo).setVisibility(View.GONE);
        findViewById(R.id.tv_toolbar_title_left).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_toolbar_title_left)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.tv_toolbar_title_left)).setText("Service " + servicePojo.getBookStatus());
        ((TextView) findViewById(R.id.tv_toolbar_title_center)).setText("Booking id #" + servicePojo.getBookId());


    }

    @Override
    public void onClick(View v) {
        // Both location views share one branch.
        switch (v.getId()) {
            case R.id.cardview_address:
            case R.id.tv_label_location:
                if (StringUtils.isValidString(servicePojo.getBookLocationLat()) && StringUtils.isValidString(servicePojo.getBookLocationLong())) {
                    // Locale.ENGLISH keeps a dot as the decimal separator; with lat "12.97" and
                    // long "77.59", %f gives "q=loc:12.970000,77.590000".
                    String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%f,%f",
                            Double.valueOf(servicePojo.getBookLocationLat()), Double.valueOf(servicePojo.getBookLocationLong()));
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(i);

                } else {
                    // Without both coordinates there is nothing to open, so only a toast is shown.
                    Toaster.longToastUnableToPrecessRequest();
                }
                break;
        }
    }

    /**
     * View Status is always added; View Messages for in-process, assigned or completed; Download
     * Invoice only for completed; Cancel Booking for booked or assigned. An assigned booking gets
     * View Status, View Messages, Cancel Booking at indexes 0, 1 and 2.
     */
    private void initItems(ServicePojo servicePojo) {
        items = new ArrayList();
        items.add(new FABMenuItem("View Status", AppCompatResources.getDrawable(this, R.drawable.ic_graph)));
        if (servicePojo.getBookStatus().equalsIgnoreCase(BookingStatus.IN_PROCESS) || servicePojo.getBookStatus().equalsIgnoreCase(BookingStatus.ASSIGNED) || servicePojo.getBookStatus().equalsIgnoreCase(BookingStatus.COMPLETED))
            items.add(new FABMenuItem("View Messages", AppCompatResources.getDrawable(this, R.drawable.ic_notebook)));
        if (servicePojo.getBookStatus().equalsIgnoreCase(BookingStatus.COMPLETED))
            items.add(new FABMenuItem("Download Invoice", AppCompatResources.getDrawable(this, R.drawable.ic_notebook)));
        if (servicePojo.getBookStatus().equalsIgnoreCase(BookingStatus.BOOKED)|| servicePojo.getBookStatus().equalsIgnoreCase(BookingStatus.ASSIGNED))
            items.add(new FABMenuItem("Cancel Booking", AppCompatResources.getDrawable(this, R.drawable.ic_cancel)));
    }

    /**
     * Back first closes an open menu; only a second press, or one with no menu, leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if(null != fabMenu) {
            if (fabMenu.isShowing() == true)
                fabMenu.closeMenu();
            else {
                super.onBackPressed();

            }
        }else {
            super.onBackPressed();
        }

    }

    /**
     * Offers four fixed reasons in a spinner; submit sends the selected label as the cancellation
     * reason, cancel just closes the dialog.
     */
    private void showCustomDilog() {
        List<String> listItems = new ArrayList<String>();
        listItems.add("Vehicle Not Available");
        listItems.add("Unplanned Event");
        listItems.add("No Reason");
        listItems.add("Will Book some other day.");
        //Open Dilog
        Dialog dialog = new Dialog(MyBookingDetailActivity.this);
        dialog.setContentView(R.layout.aert_spinner);
        dialog.setTitle("Cancel Booking");
        final Spinner reasonSpinner = dialog.findViewById(R.id.spReason);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, listItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(adapter);
        AppCompatButton dialogBtn = dialog.findViewById(R.id.btnSub);
        AppCompatButton dialogBtnCan = dialog.findViewById(R.id.btnCanel);
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner selects the first item by default, so a reason is present without
                // the user touching it.
                String userInput = reasonSpinner.getSelectedItem().toString();
                Applog.e("userInput", userInput);
                if (StringUtils.isValidString(userInput)){
                    // The dialog is closed before the request starts, so the progress indicator is
                    // not covered.
                    dialog.dismiss();
                    callCancelAPi(userInput);
                }
            }
        });
        dialogBtnCan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks the server to move the booking from its current status to customer-cancelled, marked
     * inactive, with the chosen reason.
     */
    private void callCancelAPi(final String userInputValue) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("book_id", servicePojo.getBookId());
        map.put("existing_book_status", servicePojo.getBookStatus());
        map.put("book_isactive", "0");
        map.put("book_new_status", BookingStatus.CUSTOMER_CANCEL);
        map.put("reson_forcancellation", userInputValue);
        APIManagerJava.getInstance().apiCancelBooking(new Callback<ServerResponseObject>() {
            @Override
            public void onResponse(Call<ServerResponseObject> call, Response<ServerResponseObject> response) {
                hideProgress();
                // On success the server message is toasted and RESULT_OK is set before finishing,
                // so a caller that started this screen for a result gets RESULT_OK.
                if (null != response.body() && !response.body().getError()) {
                    Toaster.longToast(response.body().getMessage());
                    Intent intent = new Intent();
                    MyBookingDetailActivity.this.setResult(RESULT_OK, intent);

                    finish();
                } else {
                    String error = MyBookingDetailActivity.this.getResources().getString(R.string.oops_retry);
                    if (null != response.body() && StringUtils.isValidString(response.body().getMessage())) {
                        error = response.body().getMessage();
                    }
                    apiErrorDialog(MyBookingDetailActivity.this, error, new ApiRetry() {
                        @Override
                        public void retryApi() {
                            // Retry resends the same reason without reopening the dialog.
                            callCancelAPi(userInputValue);

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ServerResponseObject> call, Throwable t) {
                hideProgress();
                String error = MyBookingDetailActivity.this.getResources().getString(R.string.oops_retry);
                apiErrorDialog(MyBookingDetailActivity.this, error, new ApiRetry() {
                    @Override
                    public void retryApi() {
                        callCancelAPi(userInputValue);

                    }
                });
            }
        }, map);
    }
}
