/*
 * Lets the user add a new vehicle or edit an existing one by picking a brand, then a model of that
 * brand, a purchase year and a masked registration number, and posting them to the server. Brand
 * and model come back from SelectableRecyclerViewActivity through onActivityResult under request
 * codes 1001 and 1002. They are stored in the bb_ and manu_ fields that the submit handler reads.
 * An "all_data" JSON extra switches the screen to update mode, fills the form and adds the vehicle
 * id to the request. A successful save sets a result and finishes; a failed one offers a retry
 * that replays the submit click.
 */
package com.apps.motofit.ui.vehicle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.apps.motofit.ApplicationClass;
import com.apps.motofit.BaseActivity;
import com.apps.motofit.R;
import com.apps.motofit.Utility.Applog;
import com.apps.motofit.Utility.StringUtils;
import com.apps.motofit.Utility.Toaster;
import com.apps.motofit.model.ServerResponseObject;
import com.apps.motofit.model.VehiclePojo;
import com.apps.motofit.network.APIManagerJava;
import com.apps.motofit.network.ApiRetry;
import com.apps.motofit.ui.service.SelectableRecyclerViewActivity;
import com.azimolabs.maskformatter.MaskFormatter;
import com.google.gson.Gson;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityAddVehicle extends BaseActivity {

    private static final String VEHICLE_ADDED = "Vehicle Added Successfully !";
    TextView tvYear;
    private static final String NUMBERS_MASK = "GJ 07 AL 1234";
    private static final String NUMBER_PLATE_MASK = "AA 99 AA 9999";

    private static final String VEHICLE_UPDATED = "Vehicle Updated Successfully !";
    /**
     * Year the picker opens on; starts at the current calendar year, then follows the last picked
     * year or, in update mode, the stored purchase year.
     */
    private int choosenYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Selected brand id; empty until a brand is picked or loaded, and both the model button and
     * isValid refuse to go on while it is not a valid string.
     */
    private String bb_id = "";
    private String bb_name = "";
    /**
     * Selected model id; cleared whenever a different brand is chosen, so a model left from an
     * earlier brand is not submitted with a new brand.
     */
    private String manu_id = "";
    private String manu_name = "";
    private String getData = "";
    /**
     * Vehicle being edited; in update mode its v_id is sent so the server knows which record to
     * change.
     */
    VehiclePojo vehiclePojo = new VehiclePojo();

    /**
     * Chooses between the update and add endpoints on submit; set only when an "all_data" extra is
     * present.
     */
    private boolean isFromUpdate = false;
    EditText editNumPlate;
    /**
     * Set when the caller passes an "isActivityForResult" extra, whatever its value; a successful
     * add then returns result code 101 instead of RESULT_OK with a "From" extra.
     */
    private boolean isActivityForResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_vehicle);
        if(getIntent().hasExtra("isActivityForResult")){
            isActivityForResult= true;
        }else {
            isActivityForResult = false;
        }
        // chooseYearOnly must run before setUi because it is what assigns tvYear; editNumPlate is
        // likewise found before the update branch below fills it.
        chooseYearOnly();
        changeInToolbar();
        editNumPlate = findViewById(R.id.etPlatNumber);
        editNumPlate.setHint("GJ  07  AL  1234");
        new MaskFormatter(NUMBERS_MASK, editNumPlate);
        // The mask is 13 characters long including its spaces, which is the length isValid
        // requires.
        editNumPlate.addTextChangedListener(new MaskFormatter(NUMBER_PLATE_MASK, editNumPlate));

        if (getIntent().hasExtra("all_data")) {
            getData = getIntent().getStringExtra("all_data");
            // The JSON is what ActivityVehicleList builds with Gson from a list row, so it maps
            // back onto the same VehiclePojo fields.
            vehiclePojo = new Gson().fromJson(getIntent().getStringExtra("all_data"), VehiclePojo.class);
            isFromUpdate = true;
            setUi(vehiclePojo);
        }

        findViewById(R.id.spinner_brand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAddVehicle.this, SelectableRecyclerViewActivity.class);
                intent.putExtra("is_brand", "1");
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.spinner_model).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Models are listed per brand, so the picker opens only once a brand id exists,
                // and that id is passed as manu_brandid.
                if(StringUtils.isValidString(bb_id)){
                    Intent intent = new Intent(ActivityAddVehicle.this, SelectableRecyclerViewActivity.class);
                    intent.putExtra("is_manufacturer", "1");
                    intent.putExtra("manu_brandid", bb_id);
                    startActivityForResult(intent, 1002);
                }else {
                    apiInformationDialog(ActivityAddVehicle.this,"Alert","Please select your Brand / Company First.");
                }

            }
        });

        onsubmit();
    }

    /**
     * Copies a stored vehicle into the form and the selection fields, so an unchanged form
     * resubmits the same brand, model, plate and year; it also relabels the button and title for
     * updating.
     */
    private void setUi(VehiclePojo vehiclePojo) {
        Applog.e("tx", vehiclePojo.getV_reg_no());
        editNumPlate.setText(vehiclePojo.getV_reg_no());
        tvYear.setText(vehiclePojo.getV_purchase_year());
        if (StringUtils.isValidString(vehiclePojo.getV_purchase_year())) {
            // Seeds the picker with the saved year, e.g. a stored "2018" makes the picker open at
            // 2018.
            choosenYear = Integer.parseInt(vehiclePojo.getV_purchase_year());
        }
        bb_name = vehiclePojo.getBb_name();
        bb_id = vehiclePojo.getV_brand();
        ((TextView) findViewById(R.id.spinner_brand)).setText(bb_name);
        manu_id = vehiclePojo.getV_manf();
        manu_name = vehiclePojo.getManu_name();
        (( TextView) findViewById(R.id.spinner_model)).setText(manu_name);
        ((TextView) findViewById(R.id.btn_submit)).setText(getResources().getString(R.string.update_vehicle));
        ((TextView) findViewById(R.id.textViewTitle)).setText(getResources().getString(R.string.update_vehicle));

    }

    private void onsubmit() {
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                Applog.e("lenght",editNumPlate.getText().toString().length()+"<");
                // isValid shows its own alert when it fails, so nothing else happens here in that
                // case.
                if (isValid()) {
                    showProgress();

                    if (isFromUpdate) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("v_brand", bb_id);
                        map.put("v_manf", manu_id);
                        // Spaces added by the mask are removed before sending, e.g. "GJ 07 AL
                        // 1234" is sent as "GJ07AL1234".
                        map.put("v_reg_no", editNumPlate.getText().toString().trim().replace(" ",""));
                        map.put("v_purchase_year", tvYear.getText().toString());
                        map.put("v_userid", ApplicationClass.getInstance().getUserSession().getmId());
                        map.put("v_id", vehiclePojo.getV_id());

                        APIManagerJava.getInstance().apiUpdateVehicles(new Callback<ServerResponseObject>() {
                            @Override
                            public void onResponse(Call<ServerResponseObject> call, Response<ServerResponseObject> response) {
                                hideProgress();
                                // A missing body or a body flagged as an error is handled like a
                                // network failure and offers the same retry.
                                if (response.body() != null && !response.body().getError()) {
                                    Toaster.longToast(VEHICLE_UPDATED);
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("From","Update");
                                   setResult(Activity.RESULT_OK,returnIntent);
                                   finish();

                                } else {
                                  apiErrorDialog(ActivityAddVehicle.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                                      @SuppressLint("CheckResult")
                                      @Override
                                      public void retryApi() {
                                          // Retry replays the whole submit click, so validation
                                          // runs again and the map is rebuilt from the form's
                                          // current values.
                                          findViewById(R.id.btn_submit).callOnClick();
                                      }
                                  });
                                }
                            }

                            @Override
                            public void onFailure(Call<ServerResponseObject> call, Throwable t) {
                                hideProgress();
                                apiErrorDialog(ActivityAddVehicle.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                                    @SuppressLint("CheckResult")
                                    @Override
                                    public void retryApi() {
                                        findViewById(R.id.btn_submit).callOnClick();
                                    }
                                });
                            }
                        }, map);
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("v_brand", bb_id);
                        map.put("v_manf", manu_id);
                        map.put("v_reg_no", editNumPlate.getText().toString().trim().replace(" ",""));
                        map.put("v_purchase_year", tvYear.getText().toString());
                        map.put("v_userid", ApplicationClass.getInstance().getUserSession().getmId());
                        APIManagerJava.getInstance().apiAddVehicles(new Callback<ServerResponseObject>() {
                            @Override
                            public void onResponse(Call<ServerResponseObject> call, Response<ServerResponseObject> response) {
                                hideProgress();
                                if (response.body() != null && !response.body().getError()) {
                                    Toaster.longToast(VEHICLE_ADDED);
                                    // Callers that passed isActivityForResult get code 101 and an
                                    // empty intent; others get RESULT_OK with From=Add, which
                                    // ActivityVehicleList needs before it reloads its list.
                                    if(!isActivityForResult){
                                        Intent returnIntent = new Intent();
                                        returnIntent.putExtra("From", "Add");
                                        setResult(Activity.RESULT_OK, returnIntent);
                                        finish();
                                    }
                                    else {
                                        Intent returnIntent = new Intent();
                                        setResult(101, returnIntent);
                                        finish();
                                    }

                                } else {
                                    apiErrorDialog(ActivityAddVehicle.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                                        @SuppressLint("CheckResult")
                                        @Override
                                        public void retryApi() {
                                            findViewById(R.id.btn_submit).callOnClick();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Call<ServerResponseObject> call, Throwable t) {
                                hideProgress();
                                apiErrorDialog(ActivityAddVehicle.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                                    @SuppressLint("CheckResult")
                                    @Override
                                    public void retryApi() {
                                        findViewById(R.id.btn_submit).callOnClick();
                                    }
                                });
                            }
                        }, map);
                    }
                }
            }
        });
    }

    /**
     * Checks brand, then model, then plate, and stops at the first problem with a single alert for
     * it; the purchase year is not checked here.
     */
    private boolean isValid() {
        if (!StringUtils.isValidString(bb_id)) {
            apiInformationDialog(this, "Alert", "Please select your Brand / Company.");
            return false;
        }

        if (!StringUtils.isValidString(manu_id)) {
            apiInformationDialog(this, "Alert", "Please select your Model.");
            return false;
        }
        if (!StringUtils.isValidString(editNumPlate.getText().toString()) && editNumPlate.getText().toString().length()<13) {
            apiInformationDialog(this, "Alert", "Enter Valid Registration Number of your vehicle");
            return false;
        }
        // The masked plate must reach 13 characters, e.g. "GJ 07 AL 1234" is 13 and passes while
        // "GJ 07 AL 12" is 11 and is rejected.
        if( editNumPlate.getText().toString().length()<13){
            apiInformationDialog(this,"Alert","Enter Valid Registration Number of your vehicle");
            return false;
        }
        return true;
    }


    /**
     * Shows a back arrow that just finishes without setting a result, hides the drawer icon and
     * logo, and titles the screen for adding; setUi runs later and retitles it in update mode.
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
        ((TextView) findViewById(R.id.textViewTitle)).setText(getResources().getString(R.string.add_vehicle));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of the brand picker.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.hasExtra("bb_id")) {
                        // A different brand clears the chosen model, e.g. switching from brand id
                        // "3" to "7" empties manu_id and resets the model label, while picking "3"
                        // again keeps the model.
                        if(!bb_id.equalsIgnoreCase(data.getStringExtra("bb_id"))) {
                            manu_id = ""; manu_name = "";
                            ((TextView) findViewById(R.id.spinner_model)).setText("Select your Model");
                        }
                        bb_id = data.getStringExtra("bb_id");
                        bb_name = data.getStringExtra("bb_name");
                        ((TextView) findViewById(R.id.spinner_brand)).setText(bb_name);
                    }
                }

            }
        }
        // Handles the result of the model picker, which was opened only for the current bb_id.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.hasExtra("manu_id")) {
                        manu_id = data.getStringExtra("manu_id");
                        manu_name = data.getStringExtra("manu_name");
                        ((TextView) findViewById(R.id.spinner_model)).setText(manu_name);
                    }
                }
            }
        }
    }


    /**
     * Wires the year row to a year-only picker that opens on choosenYear with month 0. The picked
     * year goes to tvYear, whose text is what gets submitted, and to choosenYear for the next
     * opening.
     */
    private void chooseYearOnly() {
        //ONLY YEAR
        tvYear = findViewById(R.id.tvSelectYear);
        findViewById(R.id.ll_Year).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MonthPickerDialog.Builder(ActivityAddVehicle.this, new MonthPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int selectedMonth, int selectedYear) {

                        tvYear.setText(Integer.toString(selectedYear));
                        choosenYear = selectedYear;

                    }
                }, choosenYear, 0).showYearOnly()
                        .build().show();

            }
        });
    }
}
