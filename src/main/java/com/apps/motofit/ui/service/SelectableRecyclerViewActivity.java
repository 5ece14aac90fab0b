/*
 * Shows one selection list, picked by Intent extras, and hands the chosen entry back to the caller
 * through setResult and finish. With "is_brand" it loads brands from the API into a two-column
 * logo grid. With "is_manufacturer" it loads the models for the brand id in "manu_brandid" into a
 * searchable list with logos. With "is_vehicle" it loads the user's vehicles into a text list, and
 * its plus button opens the add-vehicle screen and reloads the list on return. The four problem
 * extras instead fill the text list with a fixed problem set, pre-tick the names found in
 * "currentString", and return the ticked names as one string when Done is pressed.
 */
package com.apps.motofit.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.motofit.ApplicationClass;
import com.apps.motofit.BaseActivity;
import com.apps.motofit.R;
import com.apps.motofit.Utility.Applog;
import com.apps.motofit.Utility.StringUtils;
import com.apps.motofit.model.BrandModel;
import com.apps.motofit.model.ServerRequest;
import com.apps.motofit.model.ServerResponse;
import com.apps.motofit.model.VehiclePojo;
import com.apps.motofit.network.APIManagerJava;
import com.apps.motofit.network.ApiRetry;
import com.apps.motofit.ui.vehicle.ActivityAddVehicle;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectableRecyclerViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Text-row adapter shared by vehicle mode and the problem modes; it is also the adapter
     * attached by default before any mode flag is checked.
     */
    private MyAdapter mAdapter;
    /**
     * Logo grid adapter, attached only in brand mode and filled by callAPIGetBrandsList.
     */
    private MyAdapterGrid mAdapterGrid;
    /**
     * Searchable logo list adapter, attached only in manufacturer mode and filled by
     * callAPIGetBrandsModelList.
     */
    private MyAdapterWithImage mAdapterWithImage;
    private RecyclerView recyclerView;
    /**
     * Previously chosen problem names separated by newlines, with check-mark prefixes removed in
     * onCreate; MyAdapter.updateList reads it to pre-tick rows. Without the extra it stays empty,
     * and the single empty piece split from it matches none of the fixed problem names.
     */
    private String currentString = "";

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager layoutManager;

    /**
     * Prefix, followed by a space, that getCheckedItems puts before each returned name and that
     * onCreate strips from an incoming currentString, so names can be matched again on the next
     * visit.
     */
    String checkMark = "\u2713";

    /**
     * Fixed problem sets; every entry starts unticked ("0"), and updateList and the checkbox
     * listener change these same model objects in place, so the ticks live only as long as this
     * activity instance.
     */
    private List<BrandModel> GENERAL_PROBLEM_LIST = new ArrayList<BrandModel>() {{
        add(new BrandModel("Pick Up Problems", "0"));
        add(new BrandModel("Vibration Problems", "0"));
        add(new BrandModel("Meter Not Working", "0"));
        add(new BrandModel("Rear Brake Problems", "0"));
        add(new BrandModel("Front Brake Problems", "0"));
        add(new BrandModel("Abnormal Sound from Engine", "0"));
        add(new BrandModel("Abnormal Firing or Misfiring", "0"));
        add(new BrandModel("Headlight or Brake Light Not working", "0"));
        add(new BrandModel("Self Start Problems", "0"));
        add(new BrandModel("Kick Problems", "0"));
    }};

    /**
     * Problems offered in breakdown-service mode.
     */
    private List<BrandModel> BREAKDOWN_PROBLEM_LIST = new ArrayList<BrandModel>() {{
        add(new BrandModel("Vehicle Crashed & Not Working", "0"));
        add(new BrandModel("Vehicle Not used since long time", "0"));
        add(new BrandModel("Flat or Puncture Tyre", "0"));
        add(new BrandModel("Dead Battery and Self Start not working", "0"));
        add(new BrandModel("Engine Overhaul or Kick Lock", "0"));
        add(new BrandModel("Jam Wheel", "0"));
    }};

    /**
     * Problems offered in additional-service mode.
     */
    private List<BrandModel> ADDITIONAL_PROBLEM_LIST = new ArrayList<BrandModel>() {{
        add(new BrandModel("Full Body Denting and Painting", "0"));
        add(new BrandModel("Insurance Claim or Accident Claim", "0"));
        add(new BrandModel("Purchase new Insurance", "0"));
        add(new BrandModel("Accessories Installation", "0"));
        add(new BrandModel("Battery and Tyre Replacement", "0"));
    }};

    /**
     * Entries offered in offers mode.
     */
    private List<BrandModel> OFFERS_PROBLEM_LIST = new ArrayList<BrandModel>() {{
        add(new BrandModel("Service OIL", "0"));
        add(new BrandModel("AMC", "0"));
    }};


    /**
     * Sets up a default linear list with empty adapters, then lets each mode extra swap the layout
     * manager or adapter and start its load. Each flag is tested on its own, so an Intent carrying
     * several of them applies every matching branch in order, and later branches replace earlier
     * adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selectable_recyclerview);

        findViewById(R.id.img_toolbar_back).setVisibility(View.VISIBLE);
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Empty adapters exist before any API reply arrives, so the RecyclerView always has an
        // adapter and the callbacks only have to call updateList.
        mAdapter = new MyAdapter(new ArrayList<BrandModel>());
        recyclerView.setAdapter(mAdapter);

        mAdapterGrid = new MyAdapterGrid(new ArrayList<BrandModel>());
        gridLayoutManager = new GridLayoutManager(this, 2);

        mAdapterWithImage = new MyAdapterWithImage(new ArrayList<BrandModel>());

        // The search box is hidden unless manufacturer mode turns it back on below.
        findViewById(R.id.cardSearch).setVisibility(View.GONE);

        if (getIntent().hasExtra("is_brand")) {

            // Brand mode switches to a two-column grid and the logo-only adapter.
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(mAdapterGrid);
            callAPIGetBrandsList();
        }

        if (getIntent().hasExtra("is_manufacturer")) {

            // Manufacturer mode keeps the linear layout manager set above and only swaps in the
            // logo-and-name adapter.
            recyclerView.setAdapter(mAdapterWithImage);
            callAPIGetBrandsModelList();

            findViewById(R.id.cardSearch).setVisibility(View.VISIBLE);

            EditText edtSearch = findViewById(R.id.edt_search);
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Runs after every edit against the full downloaded list, so deleting
                    // characters brings earlier matches back.
                    mAdapterWithImage.filter(s.toString());
                }
            });

        }

        if (getIntent().hasExtra("is_vehicle")) {

            findViewById(R.id.img_toolbar_plus).setVisibility(View.VISIBLE);

            findViewById(R.id.img_toolbar_plus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Request code 101 links this launch to onActivityResult, which reloads the
                    // vehicles so a newly added one appears in the list.
                    Intent intent = new Intent(SelectableRecyclerViewActivity.this, ActivityAddVehicle.class);
                    intent.putExtra("isActivityForResult", "1");
                    startActivityForResult(intent, 101);
                }
            });

            callAPIGetVehicleList();
        }

        // The Done bar stays hidden unless one of the problem modes below shows it.
        findViewById(R.id.ll_done).setVisibility(View.GONE);

        // This must run before the problem branches, because updateList reads currentString to
        // decide which rows start ticked.
        if (getIntent().hasExtra("currentString")) {


            currentString = getIntent().getStringExtra("currentString");

            if (StringUtils.isValidString(currentString)) {

                // Every occurrence of checkMark followed by a space is removed, wherever it
                // appears, leaving bare names to compare with the problem list. replaceAll treats
                // its first argument as a regex, but neither character has a special meaning
                // there.
                if (currentString.contains(checkMark + " ")) {

                    currentString = currentString.replaceAll(checkMark + " ", "");
                }
            }

            // The trailing "<" marks where the string ends in the log, which makes trailing spaces
            // visible.
            Applog.e("currentString", currentString + "<");
        }

        if (getIntent().hasExtra("is_regular_service_problems")) {

            // "1" makes the checkboxes visible and tappable; the list is matched against
            // currentString inside updateList.
            mAdapter.updateList(GENERAL_PROBLEM_LIST, "1");
            findViewById(R.id.ll_done).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_done).setOnClickListener(this);
        }

        if (getIntent().hasExtra("is_breakdown_service_problems")) {

            mAdapter.updateList(BREAKDOWN_PROBLEM_LIST, "1");
            findViewById(R.id.ll_done).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_done).setOnClickListener(this);
        }

        if (getIntent().hasExtra("is_offers_problems")) {

            mAdapter.updateList(OFFERS_PROBLEM_LIST, "1");
            findViewById(R.id.ll_done).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_done).setOnClickListener(this);
        }

        if (getIntent().hasExtra("is_additional_service_problems")) {

            mAdapter.updateList(ADDITIONAL_PROBLEM_LIST, "1");
            findViewById(R.id.ll_done).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_done).setOnClickListener(this);
        }
    }

    /**
     * Only the add-vehicle request (101) triggers a reload, and resultCode is not checked, so the
     * list is fetched again even when that screen was left without saving.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {

            callAPIGetVehicleList();
        }
    }

    @Override
    public void onClick(View v) {

        // Done handler for the problem modes: it needs at least one ticked row before it returns
        // anything.
        if (v.getId() == R.id.btn_done) {

            // getCheckedItems returns an empty string when nothing is ticked; in that case an
            // alert is shown and the screen stays open.
            if (!StringUtils.isValidString(mAdapter.getCheckedItems())) {

                apiInformationDialog(SelectableRecyclerViewActivity.this, "Alert", "Please selects atleast one Problem.");

            } else {

                Intent intent = new Intent();
                // getCheckedItems runs again here and rebuilds the same string from the models'
                // current ticks.
                intent.putExtra("problems_comma_seperated", mAdapter.getCheckedItems());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Text rows with optional checkboxes. In vehicle mode (checkboxes "0") a tap returns the
     * vehicle; in problem modes ("1") a tap toggles the row. Tick state is kept in each BrandModel
     * as the strings "1" or "0", not in the views, so it survives row recycling.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private List<BrandModel> mDataset = new ArrayList<>();

        /**
         * "1" shows the checkboxes and enables toggling; only updateList changes it.
         */
        private String isCheckboxVisible = "0";

        // Provide a suitable constructor (depends on the kind of dataset)
        public MyAdapter(List<BrandModel> myDataset) {
            mDataset = myDataset;
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class MyViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout rl_row;
            private CheckBox checkBox;
            private TextView textView;
            private ImageView imageView;

            public MyViewHolder(View v) {
                super(v);
                rl_row = v.findViewById(R.id.rl_row);
                checkBox = v.findViewById(R.id.checkBox);
                textView = v.findViewById(R.id.textView);
                imageView = v.findViewById(R.id.imageView);
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_selectable_recyclerview, parent, false);
            MyViewHolder vh = new MyViewHolder(v);
            return vh;
        }

        /**
         * Ticks every entry whose name equals a line of currentString, ignoring case, then shows
         * the list. For example, currentString "Jam Wheel\nKick Problems" with the breakdown list
         * ticks only "Jam Wheel", because "Kick Problems" is not in that list. It only ever sets
         * "1", so entries that are already ticked stay ticked.
         */
        public void updateList(List<BrandModel> updated_list, String checkboxVisible) {

            List<String> items = Arrays.asList(currentString.split("\n"));

            for (int i = 0; i < items.size(); i++) {

                for (int j = 0; j < updated_list.size(); j++) {

                    Applog.e("items", items.get(i) + "<" + updated_list.get(j).getBb_name() + "<<" + items.get(i).equalsIgnoreCase(updated_list.get(j).getBb_name()));
                    if (items.get(i).equalsIgnoreCase(updated_list.get(j).getBb_name())) {

                        Applog.e("items!!!", "yes--------------");
                        updated_list.get(j).setIsChecked("1");
                    }
                }
            }

            // notifyDataSetChanged only requests a rebind on the next layout pass, so
            // isCheckboxVisible, set just after it, is already in place when the rows bind.
            mDataset = updated_list;
            notifyDataSetChanged();
            isCheckboxVisible = checkboxVisible;
        }

        /**
         * Collects the ticked entries in list order, each as checkMark, a space and the name,
         * followed by ", ". With both offers ticked the result is checkMark+" Service OIL,
         * "+checkMark+" AMC". With nothing ticked it returns an empty string.
         */
        public String getCheckedItems() {

            final String COMMA_SEPERATOR = ", ";
            String checkedNames = "";

            List<BrandModel> items = new ArrayList<>();
            for (int i = 0; i < mDataset.size(); i++) {
                if (mDataset.get(i).getIsChecked().equalsIgnoreCase("1")) {
                    items.add(mDataset.get(i));

                    checkedNames += checkMark + " " + mDataset.get(i).getBb_name() + COMMA_SEPERATOR;
                }
            }

            if (StringUtils.isValidString(checkedNames)) {

                // Drops the final ", " (two characters) left by the loop; this is skipped for an
                // empty result, which has no separator to remove.
                checkedNames = checkedNames.substring(0, checkedNames.length() - COMMA_SEPERATOR.length());
            }

            return checkedNames;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // The row title depends on the mode; in problem mode it is set again further down from
            // the plain name.
            if (getIntent().hasExtra("is_brand")) {

                holder.textView.setText(mDataset.get(position).getBb_name());
            }

            // Every mode other than manufacturer hides the image, so a recycled row cannot keep
            // showing a logo left over from an earlier bind.
            if (getIntent().hasExtra("is_manufacturer")) {

                holder.textView.setText(mDataset.get(position).getManu_name());

                holder.imageView.setVisibility(View.VISIBLE);
                Glide.with(SelectableRecyclerViewActivity.this)
                        .load(mDataset.get(position).getManu_logo())
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder)
                        .into(holder.imageView);

            } else {
                holder.imageView.setVisibility(View.GONE);
            }

            if (getIntent().hasExtra("is_vehicle")) {

                // Vehicle names carry bold tags from callAPIGetVehicleList, so they are rendered
                // as HTML rather than shown as raw text.
                holder.textView.setText(StringUtils.fromHtml(mDataset.get(position).getBb_name()));
            }

            // A recycled row still holds the box and the listener of the row it showed before: the
            // listener is dropped and the box cleared first, so it is ticked only for a checked
            // model and writes to no other one.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(false);
            // A row shows as ticked only when checkboxes are enabled and its model holds "1".
            if (isCheckboxVisible.equalsIgnoreCase("1") && mDataset.get(position).getIsChecked().equalsIgnoreCase("1")) {
                holder.checkBox.setChecked(true);
            }

            if (isCheckboxVisible.equalsIgnoreCase("1")) {

                // In problem mode the plain name replaces any title set above.
                holder.textView.setText(mDataset.get(position).getBb_name());
                holder.checkBox.setVisibility(View.VISIBLE);

                // Attached only after setChecked, so restoring the box's state during binding does
                // not write back to the model. User toggles store "1" or "0" on the model at this
                // bound position.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {

                            mDataset.get(position).setIsChecked("1");
                        } else {
                            mDataset.get(position).setIsChecked("0");
                        }
                    }
                });

            } else {

                holder.checkBox.setVisibility(View.GONE);
            }


            // In the return modes a tap sends back that mode's ids and names and closes the
            // screen. In problem mode it clicks the checkbox, which toggles it and fires the
            // listener above, so tapping anywhere on the row ticks or unticks it.
            holder.rl_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (getIntent().hasExtra("is_brand")) {

                        Intent intent = new Intent();
                        intent.putExtra("bb_id", mDataset.get(position).getBb_id());
                        intent.putExtra("bb_name", mDataset.get(position).getBb_name());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    if (getIntent().hasExtra("is_manufacturer")) {

                        Intent intent = new Intent();
                        intent.putExtra("manu_id", mDataset.get(position).getManu_id());
                        intent.putExtra("manu_name", mDataset.get(position).getManu_name());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    if (getIntent().hasExtra("is_vehicle")) {

                        Intent intent = new Intent();
                        // The vehicle id was stored in the bb_id field when callAPIGetVehicleList
                        // built the list.
                        intent.putExtra("book_vehicleid", mDataset.get(position).getBb_id());
                        intent.putExtra("book_vehicle_reg_no", mDataset.get(position).getVehicle_reg_no());
                        intent.putExtra("book_vehicle_brand_id", mDataset.get(position).getV_brand());
                        intent.putExtra("book_vehicle_manufacturer_id", mDataset.get(position).getV_manf());
                        // Removes the bold tags added for display, so the caller gets plain text
                        // such as "X Y (AB12)".
                        intent.putExtra("vehicle_name", mDataset.get(position).getBb_name().replaceAll("<b>", "").replaceAll("</b>", ""));

                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    if (isCheckboxVisible.equalsIgnoreCase("1")) {

                        holder.checkBox.performClick();
                    }
                }
            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }


    /**
     * Logo-only tiles for brand mode; a tap returns the brand's bb_id and bb_name and closes the
     * screen.
     */
    public class MyAdapterGrid extends RecyclerView.Adapter<MyAdapterGrid.MyViewHolder> {

        private List<BrandModel> mDataset = new ArrayList<>();

        // Provide a suitable constructor (depends on the kind of dataset)
        public MyAdapterGrid(List<BrandModel> myDataset) {
            mDataset = myDataset;
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class MyViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout rl_row;
            private ImageView imageView;

            public MyViewHolder(View v) {
                super(v);
                rl_row = v.findViewById(R.id.rl_row);
                imageView = v.findViewById(R.id.imageView);
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_selectable_recyclerview_grid, parent, false);
            MyViewHolder vh = new MyViewHolder(v);
            return vh;
        }

        /**
         * Replaces the shown brands; there is no tick state or filtering here.
         */
        public void updateList(List<BrandModel> updated_list) {

            mDataset = updated_list;
            notifyDataSetChanged();
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {


            // Only an error image is set, so a tile stays blank while its logo loads.
            Glide.with(SelectableRecyclerViewActivity.this)
                    .load(mDataset.get(position).getBb_logo())
                    .error(R.drawable.ic_placeholder)
                    .into(holder.imageView);

            holder.rl_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    intent.putExtra("bb_id", mDataset.get(position).getBb_id());
                    intent.putExtra("bb_name", mDataset.get(position).getBb_name());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }

    /**
     * Manufacturer rows with name and logo. mOriginalDataSet holds the full server list, and
     * mDataset holds the subset currently shown by the search.
     */
    public class MyAdapterWithImage extends RecyclerView.Adapter<MyAdapterWithImage.MyViewHolder> {

        private List<BrandModel> mDataset = new ArrayList<>();
        private List<BrandModel> mOriginalDataSet = new ArrayList<>();

        // Provide a suitable constructor (depends on the kind of dataset)
        public MyAdapterWithImage(List<BrandModel> myDataset) {
            mDataset = myDataset;
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class MyViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout rl_row;
            private ImageView imageView;
            private TextView textView;

            public MyViewHolder(View v) {
                super(v);
                rl_row = v.findViewById(R.id.rl_row);
                imageView = v.findViewById(R.id.imageView);
                textView = v.findViewById(R.id.textView);
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_selectable_recyclerview2, parent, false);
            MyViewHolder vh = new MyViewHolder(v);
            return vh;
        }

        /**
         * Both fields point to the same server list. filter only reads mOriginalDataSet and builds
         * new lists from it, so the full set is left as it was.
         */
        public void updateList(List<BrandModel> updated_list) {

            mDataset = updated_list;
            mOriginalDataSet = updated_list;
            notifyDataSetChanged();
        }

        /**
         * Changes only the shown list, so later searches still run over every model.
         */
        public void updateListFromFilter(List<BrandModel> updated_list) {

            mDataset = updated_list;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            holder.textView.setText(mDataset.get(position).getManu_name());
            Glide.with(SelectableRecyclerViewActivity.this)
                    .load(mDataset.get(position).getManu_logo())
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .into(holder.imageView);

            holder.rl_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    intent.putExtra("manu_id", mDataset.get(position).getManu_id());
                    intent.putExtra("manu_name", mDataset.get(position).getManu_name());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }


        /**
         * Case-insensitive substring match on manu_name. For example, "pro" keeps names such as
         * "Pro X" and "Super PRO". Text that StringUtils.isValidString rejects restores the full
         * list. Before the API replies, mOriginalDataSet is still empty, so any search shows no
         * rows.
         */
        void filter(String text) {
            if (!StringUtils.isValidString(text)) {
                updateListFromFilter(mOriginalDataSet);
            } else {
                List<BrandModel> updatedList = new ArrayList<>();
                for (BrandModel item : mOriginalDataSet) {
                    if (item.getManu_name().toLowerCase().contains(text.toLowerCase())) {
                        updatedList.add(item);
                    }
                }

                updateListFromFilter(updatedList);
            }
        }
    }

    /**
     * Shows the progress indicator and requests all brands, with no request body. A non-empty
     * result fills the grid; an empty one shows tvNoData and leaves the grid unchanged. A null
     * body, the error flag, a null result or a network failure opens a dialog whose retry runs
     * this method again.
     */
    private void callAPIGetBrandsList() {

        showProgress();
        APIManagerJava.getInstance().apiGetBrandsList(new Callback<ServerResponse<BrandModel>>() {
            @Override
            public void onResponse(Call<ServerResponse<BrandModel>> call, Response<ServerResponse<BrandModel>> response) {
                // The progress indicator is hidden before the body is inspected, so it clears on
                // every outcome.
                hideProgress();

                if (response.body() != null && !response.body().getError() && response.body().getResult() != null) {

                    if (response.body().getResult().size() > 0) {
                        findViewById(R.id.tvNoData).setVisibility(View.GONE);
                        // tvNoData is hidden first, so a list that loads after an earlier empty
                        // reply is not covered by the notice.
                        mAdapterGrid.updateList(response.body().getResult());

                    } else {
                        findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                    }

                } else {
                    apiErrorDialog(SelectableRecyclerViewActivity.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                        @Override
                        public void retryApi() {
                            callAPIGetBrandsList();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<BrandModel>> call, Throwable t) {
                hideProgress();
                apiErrorDialog(SelectableRecyclerViewActivity.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                    @Override
                    public void retryApi() {
                        callAPIGetBrandsList();
                    }
                });
            }
        }, null);
    }

    /**
     * Uses the same flow as callAPIGetBrandsList, but the request carries the brand id from the
     * "manu_brandid" extra and the result fills the searchable list, which also becomes the base
     * for later searches.
     */
    private void callAPIGetBrandsModelList() {

        showProgress();
        ServerRequest request = new ServerRequest();
        request.setManu_brandid(getIntent().getStringExtra("manu_brandid"));

        APIManagerJava.getInstance().apiGetBrandsModelList(new Callback<ServerResponse<BrandModel>>() {
            @Override
            public void onResponse(Call<ServerResponse<BrandModel>> call, Response<ServerResponse<BrandModel>> response) {
                hideProgress();

                if (response.body() != null && !response.body().getError() && response.body().getResult() != null) {

                    if (response.body().getResult().size() > 0) {
                        findViewById(R.id.tvNoData).setVisibility(View.GONE);
                        mAdapterWithImage.updateList(response.body().getResult());

                    } else {
                        findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                    }

                } else {
                    apiErrorDialog(SelectableRecyclerViewActivity.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                        @Override
                        public void retryApi() {
                            callAPIGetBrandsModelList();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<BrandModel>> call, Throwable t) {
                hideProgress();
                apiErrorDialog(SelectableRecyclerViewActivity.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                    @Override
                    public void retryApi() {
                        callAPIGetBrandsModelList();
                    }
                });
            }
        }, request);
    }

    /**
     * Requests the vehicles of the user in the current session and converts each one into a
     * BrandModel, so MyAdapter can show it as a text row. A retry from the error dialog, or a
     * return from the add-vehicle screen, repeats the whole fetch.
     */
    private void callAPIGetVehicleList() {

        showProgress();
        ServerRequest request = new ServerRequest();
        request.setV_userid(ApplicationClass.getInstance().getUserSession().getmId());

        APIManagerJava.getInstance().apiGetListVehicles(new Callback<ServerResponse<VehiclePojo>>() {
            @Override
            public void onResponse(Call<ServerResponse<VehiclePojo>> call, Response<ServerResponse<VehiclePojo>> response) {

                // The progress indicator is hidden first, so it clears on success, on an empty
                // result and on error alike.
                hideProgress();

                if (response.body() != null && !response.body().getError() && response.body().getVehicles() != null) {

                    if (response.body().getVehicles().size() > 0) {
                        findViewById(R.id.tvNoData).setVisibility(View.GONE);

                        List<BrandModel> dataList = new ArrayList<>();

                        for (int i = 0; i < response.body().getVehicles().size(); i++) {

                            // For example, brand "X", model "Y" and registration "AB12" give "X Y
                            // <b>(AB12)</b>". onBindViewHolder renders this as HTML, and the row click
                            // strips the tags again.
                            String vehicle_name = response.body().getVehicles().get(i).getBb_name() + " " +
                                    response.body().getVehicles().get(i).getManu_name() + " " +
                                    "<b>" + "(" + response.body().getVehicles().get(i).getV_reg_no() + ")" + "</b>";

                            BrandModel brandModel = new BrandModel(vehicle_name);
                            brandModel.setBb_id(response.body().getVehicles().get(i).getV_id());
                            brandModel.setVehicle_reg_no(response.body().getVehicles().get(i).getV_reg_no());
                            brandModel.setV_brand(response.body().getVehicles().get(i).getV_brand());
                            brandModel.setV_manf(response.body().getVehicles().get(i).getV_manf());
                            dataList.add(brandModel);
                        }

                        // "0" hides the checkboxes, so a row tap returns the vehicle instead of
                        // toggling a tick.
                        mAdapter.updateList(dataList, "0");

                    } else {
                        findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                    }

                } else {
                    apiErrorDialog(SelectableRecyclerViewActivity.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                        @Override
                        public void retryApi() {
                            callAPIGetVehicleList();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<VehiclePojo>> call, Throwable t) {
                hideProgress();
                apiErrorDialog(SelectableRecyclerViewActivity.this, getResources().getString(R.string.oops_retry), new ApiRetry() {
                    @Override
                    public void retryApi() {
                        callAPIGetVehicleList();
                    }
                });
            }
        }, request);
    }


}
