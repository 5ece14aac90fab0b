/*
 * Shows a booking's progress as a timeline screen. onCreate runs three steps in order: getbundel
 * parses the booking from the "all_data" JSON extra and sets up the toolbar; setDataListItems
 * builds rows from the booking status; initRecyclerView gives that list to the adapter. The rows
 * are complete before the adapter is attached, so no change notification is needed. Without the
 * extra, the default ServicePojo is used and the toolbar is left as the layout defines it.
 */
package com.apps.motofit.ui.Notes

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apps.motofit.BaseActivity
import com.apps.motofit.R
import com.apps.motofit.model.ServicePojo
import com.google.gson.Gson

class TimelineActivity : BaseActivity() {
    private lateinit var mLayoutManager: LinearLayoutManager

    private lateinit var mAdapter: ExampleTimeLineAdapter
    /**
     * Replaced only when the intent carries "all_data"; otherwise this default instance feeds the
     * row dates and statuses.
     */
    private var servicePojo: ServicePojo = ServicePojo()
    /**
     * The adapter holds this same list instance. Any later change to it would need an adapter
     * notify call to show.
     */
    private val mDataList = ArrayList<TimeLineModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timeline)
        getbundel()
        setDataListItems()
        initRecyclerView()
    }


    /**
     * Parses the booking and switches the toolbar to a close button with a title and a booking-id
     * subtitle.
     */
    private fun getbundel() {
        if (intent.hasExtra("all_data")) {
            servicePojo = Gson().fromJson(
                intent.getStringExtra("all_data"), ServicePojo::class.java
            )
            // The close button replaces the centre logo, and tapping it finishes this activity.
            findViewById<View>(R.id.img_toolbar_close).visibility = View.VISIBLE
            findViewById<View>(R.id.img_center_logo).visibility = View.GONE

            findViewById<View>(R.id.img_toolbar_close).setOnClickListener {
                finish()
            }

            findViewById<View>(R.id.txt_own_toolbar_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_own_toolbar_title).text = "View Status"
            findViewById<View>(R.id.txt_own_toolbar_sub_title).visibility = View.VISIBLE
            // The subtitle shows the booking's id, e.g. "( Booking id #" + bookId + " )".
            findViewById<TextView>(R.id.txt_own_toolbar_sub_title).text =
                "( Booking id #" + servicePojo.bookId + " )"

        }
    }

    /**
     * First works out the status of three steps from bookStatus, then adds rows for one of three
     * cases: customer cancel, agent cancel, or anything else.
     */
    private fun setDataListItems() {

        var confirmedStatus: OrderStatus
        var startedStatus: OrderStatus
        var completedStatus: OrderStatus


        // The confirmed step is ACTIVE once the booking is ASSIGNED, IN_PROCESS or COMPLETED. Both
        // cancel states and any other status map to INACTIVE.
        confirmedStatus = when (servicePojo.bookStatus) {

            BookingStatus.COMPLETED, BookingStatus.IN_PROCESS, BookingStatus.ASSIGNED -> OrderStatus.ACTIVE

            BookingStatus.CUSTOMER_CANCEL -> OrderStatus.INACTIVE

            BookingStatus.AGENT_CANCEL -> OrderStatus.INACTIVE
            else -> OrderStatus.INACTIVE
        }



        // The started step is ACTIVE only for IN_PROCESS and COMPLETED, so an ASSIGNED booking
        // shows it dimmed.
        startedStatus = when (servicePojo.bookStatus) {

            BookingStatus.COMPLETED, BookingStatus.IN_PROCESS -> OrderStatus.ACTIVE

            BookingStatus.CUSTOMER_CANCEL -> OrderStatus.INACTIVE

            BookingStatus.AGENT_CANCEL -> OrderStatus.INACTIVE


            else -> {
                OrderStatus.INACTIVE
            }
        }
        // The completed step is ACTIVE only for COMPLETED. For example, IN_PROCESS gives confirmed
        // ACTIVE, started ACTIVE and completed INACTIVE: the first three rows are at full alpha
        // and the last is dimmed grey.
        completedStatus = when (servicePojo.bookStatus) {

            BookingStatus.COMPLETED -> OrderStatus.ACTIVE

            BookingStatus.CUSTOMER_CANCEL -> OrderStatus.INACTIVE

            BookingStatus.AGENT_CANCEL -> OrderStatus.INACTIVE


            else -> {
                OrderStatus.INACTIVE
            }
        }



        // Customer cancel shows two rows: placed (COMPLETED, green marker) and cancelled. The
        // cancelled row is ACTIVE, so it is drawn at full alpha with the blue marker.
        if (servicePojo.bookStatus == BookingStatus.CUSTOMER_CANCEL) {
            mDataList.add(
                TimeLineModel(
                    "Booking Placed",
                    "We have received your booking",
                    R.drawable.booked,
                    servicePojo.bookDate,
                    OrderStatus.COMPLETED
                )
            )

            mDataList.add(
                TimeLineModel(
                    "Booking Cancelled",
                    "We have received your booking",
                    R.drawable.cancelled,
                    servicePojo.bookDate,
                    OrderStatus.ACTIVE
                )
            )


        }else  if (servicePojo.bookStatus == BookingStatus.AGENT_CANCEL) {
            // Agent cancel shows three rows. The confirmed row takes confirmedStatus, which is
            // INACTIVE for AGENT_CANCEL, so it sits dimmed between the green placed row and the
            // active cancelled row.
            mDataList.add(
                TimeLineModel(
                    "Booking Placed",
                    "We have received your booking",
                    R.drawable.booked,
                    servicePojo.bookDate,
                    OrderStatus.COMPLETED
                )
            )

            mDataList.add(
                TimeLineModel(
                    "Booking Confirmed",
                    "We are getting ready",
                    R.drawable.processed,
                    servicePojo.bookDate,
                    confirmedStatus
                )
            )


            mDataList.add(
                TimeLineModel(
                    "Booking Cancelled",
                    "Sorry for the Inconvenience.",
                    R.drawable.cancelled,
                    servicePojo.bookDate,
                    OrderStatus.ACTIVE
                )
            )



        }else {

            // Any other status shows all four steps. Every row carries the booking date, and the
            // placed row is always COMPLETED.
            mDataList.add(
                TimeLineModel(
                    "Booking Placed",
                    "We have received your booking",
                    R.drawable.booked,
                    servicePojo.bookDate,
                    OrderStatus.COMPLETED
                )
            )




            mDataList.add(
                TimeLineModel(
                    "Booking Confirmed",
                    "We are getting ready",
                    R.drawable.processed,
                    servicePojo.bookDate,
                    confirmedStatus
                )
            )



            mDataList.add(
                TimeLineModel(
                    "Service Started",
                    "We are preparing your vehicle",
                    R.drawable.started,
                    servicePojo.bookDate,
                    startedStatus
                )
            )



            mDataList.add(
                TimeLineModel(
                    "Service Completed",
                    "Thanks for choosing us",
                    R.drawable.completed,
                    servicePojo.bookDate,
                    completedStatus
                )

            )

        }


    }


    /**
     * A vertical, non-reversed layout lists the rows top to bottom in the order setDataListItems
     * added them.
     */
    private fun initRecyclerView() {
        mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLayoutManager

        // Must run after setDataListItems, since the adapter reads the list's size and rows as
        // soon as it is attached.
        mAdapter = ExampleTimeLineAdapter(mDataList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter


    }
}
