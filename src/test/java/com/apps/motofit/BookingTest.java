/*
 * Drives BookServiceActivityUpdated and its SelectableRecyclerViewActivity pickers under
 * Robolectric against the stub server. Before each test a new user is signed up and location
 * permissions are granted; the test vehicles are then added through the server and not through the
 * screens. Each picker is opened with Host.next, a row is tapped, and the result is handed back
 * with Host.deliver. The replies arrive on other threads, so each wait goes through Host.until,
 * which runs the main looper until the expected view state appears.
 */
package com.apps.motofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.motofit.Utility.AppConstants;
import com.apps.motofit.model.ServerResponseObject;
import com.apps.motofit.ui.service.BookServiceActivityUpdated;
import com.apps.motofit.ui.service.SelectableRecyclerViewActivity;
import com.apps.motofit.ui.vehicle.ActivityAddVehicle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/** Booking a service, and the pickers it opens. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * This field is set again before every test, because JUnit 4 creates a new instance for each
     * test method.
     */
    private ServerResponseObject user;
    /**
     * The zone is captured when each instance is created, before afternoon() can change it, and
     * restoreZone puts it back so later tests see the machine's own zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void signIn() throws Exception {
        Host.waitForServer();
        // signIn uses a random new mobile number, so each test starts with a user who has no
        // vehicles or bookings.
        user = Host.signIn("Esha");
        // The grant is needed for the screen's location step to read the fix that locate()
        // simulates.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void bookingAServiceForAPickedVehicleShowsItUnderMyBookings() throws Exception {
        // The zone is set before the screen opens, so the date and time picker starts from a known
        // local hour.
        afternoon();
        Host.addVehicle(user.getmId(), "1", "11", "GJ05AB1234");
        Host.addVehicle(user.getmId(), "2", "21", "GJ05CD5678");
        BookServiceActivityUpdated booking = open(AppConstants.SERVICE_ID_REGULAR);

        Host.click(booking, R.id.spinner_vehicle);
        SelectableRecyclerViewActivity vehicles = Host.next(SelectableRecyclerViewActivity.class);
        // The picker lists the newest vehicle first, so position 1 is the first one added,
        // GJ05AB1234. That is why the spinner then reads Honda Activa 6G.
        pick(vehicles, 1);
        Host.deliver(booking, vehicles);
        assertEquals("Honda Activa 6G (GJ05AB1234)", Host.text(booking, R.id.spinner_vehicle));

        // Pressing next before any problem is chosen has to stop on the validation dialog, not
        // move on.
        Host.click(booking, R.id.btn_next_step);
        assertTrue(Host.dialogText().contains("Please select at-least one Problem."));
        Host.clickInDialog("Close");
        Host.click(booking, R.id.spinner_problems);
        SelectableRecyclerViewActivity problems = Host.next(SelectableRecyclerViewActivity.class);
        // The problem picker allows several choices: rows 0 and 2 are both ticked, and each one
        // shows as a checked line in the spinner.
        pick(problems, 0);
        pick(problems, 2);
        Host.click(problems, R.id.btn_done);
        Host.deliver(booking, problems);
        assertEquals("\u2713 Pick Up Problems\n\u2713 Meter Not Working", Host.text(booking, R.id.spinner_problems));

        // The fix is simulated before the second press of next, so the location step can move the
        // screen on to part two.
        locate(21.2, 72.8);
        Host.click(booking, R.id.btn_next_step);
        // The looper is given extra time for the location to be used and for the second part of
        // the form to be shown.
        Host.pass(1500);
        assertEquals(View.VISIBLE, booking.findViewById(R.id.ll_part2).getVisibility());
        assertEquals("21.2, 72.8", Host.text(booking, R.id.textview_lat_long));
        Host.type(booking, R.id.edit_address, "7 Station Road, Surat");
        Host.click(booking, R.id.btn_confirm_booking);
        assertTrue(Host.dialogText().contains("Please select your Booking Date & Time."));
        Host.clickInDialog("Close");
        Host.click(booking, R.id.ll_date_time);
        // Accepting the picker unchanged keeps its default time, which the next assertion checks.
        Host.clickInDialog("OK");
        // the earliest time, taken by default, is 1:00 tomorrow
        assertTrue(Host.text(booking, R.id.spinner_date_time), Host.text(booking, R.id.spinner_date_time).endsWith(" 01:00"));
        Host.click(booking, R.id.btn_confirm_booking);
        // The wait is for the dialog's button rather than its message, so the booking reply has
        // arrived before the text is read.
        Host.until(() -> Host.withText(Host.dialog().getWindow().getDecorView(), "Go To MyBookings") != null);
        assertTrue(Host.dialogText().contains("Successfully Booked"));
        Host.clickInDialog("Go To MyBookings");

        MainActivity main = Host.next(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.rv_mybookings);
        // The test waits for exactly one row, because this new user has made only this one
        // booking.
        Host.until(() -> list != null && list.getChildCount() == 1);
        String row = Host.texts(list);
        assertTrue(row, row.contains("Booked") && row.contains("Regular Service") && row.contains("Honda Activa 6G"));
    }

    @Test
    public void anAddedVehicleIsTakenAndACouponIsAppliedAndRemoved() throws Exception {
        BookServiceActivityUpdated booking = open(AppConstants.SERVICE_ID_ADDITIONAL);
        // This user has no vehicles, so the screen shows the add-vehicle row instead of a vehicle.
        Host.until(() -> booking.findViewById(R.id.rl_vehicle_add).getVisibility() == View.VISIBLE);
        Host.click(booking, R.id.btn_apply_offer);
        assertTrue(Host.dialogText().contains("Please Enter Coupon code"));
        Host.clickInDialog("Close");

        Host.click(booking, R.id.rl_vehicle_add);
        ActivityAddVehicle add = Host.next(ActivityAddVehicle.class);
        // The vehicle is added through the server while the add screen is open, and the screen is
        // then finished without setting a result code. The booking screen has to pick up the new
        // vehicle by itself once the result is delivered.
        Host.addVehicle(user.getmId(), "3", "31", "GJ01XY4321");
        add.finish();
        Host.deliver(booking, add);
        Host.until(() -> Host.text(booking, R.id.spinner_vehicle).equals("Royal Enfield Classic 350 (GJ01XY4321)"));

        Host.type(booking, R.id.edt_apply_offer, "BOGUS");
        Host.click(booking, R.id.btn_apply_offer);
        // After an invalid coupon, the screen clears the code field.
        Host.until(() -> Host.dialogText().contains("Invalid Coupon Code"));
        Host.clickInDialog("Close");
        assertEquals("", Host.text(booking, R.id.edt_apply_offer));

        // The code is typed in lower case, and the server still accepts it.
        Host.type(booking, R.id.edt_apply_offer, "monsoon20");
        Host.click(booking, R.id.btn_apply_offer);
        // Once the offer is applied, the button changes to Remove and the field is locked.
        // Pressing Remove turns the button back to Apply, clears the field and makes it editable
        // again.
        Host.until(() -> Host.text(booking, R.id.btn_apply_offer).equals("Remove"));
        assertTrue(Host.dialogText().contains("Offer Applied Successfully."));
        Host.clickInDialog("Close");
        assertTrue(!booking.findViewById(R.id.edt_apply_offer).isEnabled());
        Host.click(booking, R.id.btn_apply_offer);
        assertEquals("Apply", Host.text(booking, R.id.btn_apply_offer));
        assertEquals("", Host.text(booking, R.id.edt_apply_offer));
        assertTrue(booking.findViewById(R.id.edt_apply_offer).isEnabled());
    }

    @Test
    public void pickersListBrandsModelsWithSearchAndVehiclesWithAdd() throws Exception {
        Host.addVehicle(user.getmId(), "4", "41", "GJ03JK1111");
        Intent brands = new Intent(Host.app(), SelectableRecyclerViewActivity.class).putExtra("is_brand", "1");
        SelectableRecyclerViewActivity grid = Host.launch(SelectableRecyclerViewActivity.class, brands);
        RecyclerView brandList = grid.findViewById(R.id.recycler_view);
        // The brand picker shows four brands, and row 1 returns the name Bajaj in its result.
        Host.until(() -> brandList.getChildCount() == 4);
        brandList.getChildAt(1).findViewById(R.id.rl_row).performClick();
        assertEquals("Bajaj", shadowOf(grid).getResultIntent().getStringExtra("bb_name"));

        Intent models = new Intent(Host.app(), SelectableRecyclerViewActivity.class)
                .putExtra("is_manufacturer", "1").putExtra("manu_brandid", "3");
        SelectableRecyclerViewActivity modelPicker = Host.launch(SelectableRecyclerViewActivity.class, models);
        RecyclerView modelList = modelPicker.findViewById(R.id.recycler_view);
        Host.until(() -> modelList.getChildCount() == 3);
        // The search is typed in capitals and still matches Bullet 350, so the filter ignores
        // case. The short pass lets the filtered list be laid out.
        Host.type(modelPicker, R.id.edt_search, "BULL");
        Host.pass(100);
        assertEquals("Bullet 350\n", Host.texts(modelList));
        modelList.getChildAt(0).findViewById(R.id.rl_row).performClick();
        assertEquals("32", shadowOf(modelPicker).getResultIntent().getStringExtra("manu_id"));

        Intent mine = new Intent(Host.app(), SelectableRecyclerViewActivity.class).putExtra("is_vehicle", "1");
        SelectableRecyclerViewActivity vehicles = Host.launch(SelectableRecyclerViewActivity.class, mine);
        RecyclerView vehicleList = vehicles.findViewById(R.id.recycler_view);
        Host.until(() -> vehicleList.getChildCount() == 1);
        Host.click(vehicles, R.id.img_toolbar_plus);
        ActivityAddVehicle add = Host.next(ActivityAddVehicle.class);
        Host.addVehicle(user.getmId(), "1", "12", "GJ03JK2222");
        // Unlike the booking screen, the vehicle picker is given result code 101 before the reload
        // is checked.
        add.setResult(101);
        add.finish();
        Host.deliver(vehicles, add);
        Host.until(() -> vehicleList.getChildCount() == 2);
        // Row 0 is the vehicle just added (brand 1, model 12), which again shows that the list
        // puts the newest vehicle first.
        vehicleList.getChildAt(0).findViewById(R.id.rl_row).performClick();
        assertEquals("Honda Shine 125 (GJ03JK2222)", shadowOf(vehicles).getResultIntent().getStringExtra("vehicle_name"));
    }

    @Test
    public void bookingWithNoServiceClosesWithAMessage() {
        BookServiceActivityUpdated booking = Host.launch(BookServiceActivityUpdated.class, new Intent(Host.app(), BookServiceActivityUpdated.class));
        // With no service extras in the intent, the screen finishes during setup and only leaves a
        // toast.
        assertTrue(booking.isFinishing());
        assertEquals("OOPS!!! We are unable to process your request, please try again!", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves this machine's clock to a time zone where it is now 18:00 or so. */
    private static void afternoon() {
        // The offset is picked so that local time is near 18:00. At 03:00 UTC it is 15, which is
        // more than 14 and becomes -9, giving GMT-9 and 18:00 of the previous day. At 20:00 UTC it
        // is -2, giving GMT-2.
        int offset = 18 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        if (offset > 14) offset -= 24;
        if (offset < -12) offset += 24;
        // The %+d format always writes a sign, producing zone ids such as GMT+13 or GMT-9.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }

    private static BookServiceActivityUpdated open(String serviceId) {
        // The service name is built from the id, for example "Service 3", because these tests only
        // read it as part of the screen's title.
        Intent intent = new Intent(Host.app(), BookServiceActivityUpdated.class)
                .putExtra("service_id", serviceId).putExtra("service_name", "Service " + serviceId);
        return Host.launch(BookServiceActivityUpdated.class, intent);
    }

    /** Taps the row at that position of a picker, once its list is shown. */
    private static void pick(Activity picker, int position) {
        // Rows are filled from a server reply, so the test waits until the requested position
        // exists before tapping it.
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        Host.until(() -> list.getChildCount() > position);
        list.getChildAt(position).findViewById(R.id.rl_row).performClick();
        // The short pass lets the work posted by the click run before the caller continues.
        Host.pass(50);
    }

    private static void locate(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix goes through the shadow LocationManager, so the app's location listener receives
        // it as a GPS update.
        shadowOf(Host.app().getSystemService(LocationManager.class)).simulateLocation(fix);
        Host.pass(50);
    }
}
