/*
 * Drives the rider's booking screens under Robolectric against a running server. Before each test,
 * book() signs in a rider, adds one vehicle and books it, keeping the rider and booking id in
 * fields. Each test launches the main screen and reaches the booking detail through openDetail. It
 * then picks floating-menu actions with menu(). Several tests first write service-side fields such
 * as status, agent, amounts and messages, so the detail, timeline and messages screens show that
 * state. The last test destroys the screen while the bookings load is held back, and passes if
 * nothing throws.
 */
package com.apps.motofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.motofit.model.ServerResponseObject;
import com.apps.motofit.ui.Notes.ActivityBookingComment;
import com.apps.motofit.ui.Notes.TimelineActivity;
import com.apps.motofit.ui.mybooking.MyBookingDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** My bookings and a booking's details, its status timeline and its messages. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {

    /**
     * The signed-in rider; its id is passed to the vehicle, booking and list calls.
     */
    private ServerResponseObject user;
    /**
     * Id of the booking made in book(); compared with the detail title and searched for in the
     * invoice page.
     */
    private String bookingId;

    @Before
    public void book() throws Exception {
        // The server has to be reachable before the sign-in and booking calls below.
        Host.waitForServer();
        user = Host.signIn("Farah");
        Host.addVehicle(user.getmId(), "1", "11", "GJ05AB1234");
        // Books the first vehicle the server lists for this rider, reading its id back because
        // addVehicle's return value is not used.
        bookingId = Host.book(user.getmId(), Host.api().getListVehicles(user.getmId()).execute().body().getVehicles().get(0).getV_id());
    }

    @Test
    public void aBookedServiceIsCancelledWithAReason() {
        // Each test keeps its own main screen so the detail's result can be delivered back to it
        // later.
        MainActivity main = Host.launch(MainActivity.class, new Intent(Host.app(), MainActivity.class));
        MyBookingDetailActivity detail = openDetail(main);
        assertEquals("Booking id #" + bookingId, Host.text(detail, R.id.tv_toolbar_title_center));
        // Each chosen problem is shown on its own line with a check-mark prefix, and every line,
        // the last included, ends in a newline.
        assertEquals("\u2713 Kick Problems\n\u2713 Jam Wheel\n", Host.text(detail, R.id.tv_service_problems));
        // No agent is set on this fresh booking, and the agent card is expected to be hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.cardAgent).getVisibility());

        // Cancel Booking opens a dialog with a reason spinner; selection 1 is set before the
        // submit button is pressed.
        menu(detail, "Cancel Booking");
        ((Spinner) Host.dialog().findViewById(R.id.spReason)).setSelection(1);
        Host.dialog().findViewById(R.id.btnSub).performClick();
        // The detail screen finishes after the cancel. Its result is handed to main, and the test
        // then waits until a bookings row shows the CustomerCancelled status.
        Host.until(detail::isFinishing);
        Host.deliver(main, detail);
        RecyclerView list = main.findViewById(R.id.rv_mybookings);
        Host.until(() -> Host.texts(list).contains("CustomerCancelled"));
    }

    @Test
    public void aCompletedServiceShowsTheServiceSideDetailsAndItsInvoice() throws Exception {
        // Fields are given as alternating key and value strings. With these values, the detail
        // should show the confirmed amount 650, "Amount Paid - YES" for bd_ispaid 1, and the
        // comment text.
        Host.serviceSide("book_id", bookingId, "book_status", "Completed", "agent_id", "7", "agent_name", "Suresh Patil",
                "agent_mobile", "9000011111", "bd_estimate", "700", "bd_confimed", "650", "bd_ispaid", "1",
                "bd_comments", "Chain replaced");
        MainActivity main = Host.launch(MainActivity.class, new Intent(Host.app(), MainActivity.class));
        MyBookingDetailActivity detail = openDetail(main);
        // The test continues once relmainLay is visible, which marks the loaded details as on
        // screen.
        Host.until(() -> detail.findViewById(R.id.relmainLay).getVisibility() == View.VISIBLE);
        assertEquals("Farah Rider", Host.text(detail, R.id.tv_user_name));
        assertEquals("650", Host.text(detail, R.id.tv_confirm_amubt));
        assertEquals("Amount Paid - YES", Host.text(detail, R.id.tv_paid));
        assertEquals("Chain replaced", Host.text(detail, R.id.tv_agent_omment));
        Host.click(detail, R.id.btn_call_agent);
        // Calling the agent starts an activity whose data is a tel: URI built from agent_mobile.
        assertEquals("tel:9000011111", shadowOf(Host.app()).getNextStartedActivity().getDataString());

        menu(detail, "Download Invoice");
        // peek leaves the started intent queued, so the following getNextStartedActivity still
        // returns it.
        Host.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        Intent invoice = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, invoice.getAction());
        // The invoice URL is opened over the network. The "\A" delimiter makes next() return the
        // whole page as one token, which must contain "#" plus the booking id.
        try (InputStream page = new URL(invoice.getDataString()).openStream()) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("#" + bookingId));
        }

        menu(detail, "View Messages");
        ActivityBookingComment messages = Host.next(ActivityBookingComment.class);
        // For a Completed booking, the chat input box is hidden.
        assertEquals(View.GONE, messages.findViewById(R.id.layout_chatbox).getVisibility());
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void aServiceInProcessShowsItsTimeline() throws Exception {
        // The h900dp qualifier makes the screen tall enough for all four timeline rows to be laid
        // out, so getChildAt(3) below is a real row.
        Host.serviceSide("book_id", bookingId, "book_status", "InProcess", "agent_id", "7");
        MainActivity main = Host.launch(MainActivity.class, new Intent(Host.app(), MainActivity.class));
        MyBookingDetailActivity detail = openDetail(main);
        menu(detail, "View Status");
        TimelineActivity timeline = Host.next(TimelineActivity.class);
        RecyclerView rows = timeline.findViewById(R.id.recyclerView);
        Host.pass(100);
        assertEquals("Booking Placed\nBooking Confirmed\nService Started\nService Completed\n", titles(rows));
        // Row 3 (Service Completed) is not reached for InProcess, so its alpha is 0.48; row 2
        // (Service Started) is at full alpha.
        assertEquals(0.48f, rows.getChildAt(3).findViewById(R.id.relMAin).getAlpha(), 0.001f);
        assertEquals(1f, rows.getChildAt(2).findViewById(R.id.relMAin).getAlpha(), 0.001f);
    }

    @Test
    public void messagesOfAConfirmedBookingAreReadAndSent() throws Exception {
        Host.serviceSide("book_id", bookingId, "book_status", "Confirmed", "agent_id", "7",
                "agent_message", "Mechanic reaches at 10:30");
        MainActivity main = Host.launch(MainActivity.class, new Intent(Host.app(), MainActivity.class));
        MyBookingDetailActivity detail = openDetail(main);
        menu(detail, "View Messages");
        ActivityBookingComment messages = Host.next(ActivityBookingComment.class);
        RecyclerView chat = messages.findViewById(R.id.rec_chat);
        // The single agent message is expected on the left side of the chat.
        Host.until(() -> chat.getChildCount() == 1);
        assertEquals(View.VISIBLE, chat.getChildAt(0).findViewById(R.id.layoutLeft).getVisibility());

        // The surrounding spaces are trimmed in the sent message, and the input box is empty after
        // sending.
        Host.type(messages, R.id.edittext_chatbox, "  Please bring a spare tube  ");
        Host.click(messages, R.id.button_chatbox_send);
        Host.until(() -> chat.getChildCount() == 2);
        assertEquals("Mechanic reaches at 10:30\nPlease bring a spare tube\n", Host.texts(chat));
        // The rider's own message sits on the right.
        assertEquals(View.VISIBLE, chat.getChildAt(1).findViewById(R.id.layoutRight).getVisibility());
        assertEquals("", Host.text(messages, R.id.edittext_chatbox));
    }

    @Test
    public void theBookingsTabLeftWhileItsLoadFailsTakesTheFailureQuietly() throws Exception {
        // A controller is built here instead of using launch, so the test can drive pause, stop
        // and destroy itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(Host.app(), MainActivity.class)).setup();
        // The tab is tapped inside the outage, and the activity is destroyed before outage.drop().
        // Whatever reply the load gets therefore reaches a destroyed screen; the test has no
        // assertion beyond not throwing.
        try (Host.Outage outage = new Host.Outage()) {
            assertTrue(main.get().findViewById(R.id.navigation_my_bookings).performClick());
            Host.pass(50);
            main.pause().stop().destroy();
            outage.drop();
        }
    }

    /** Opens the bookings tab and the first booking's details. */
    private static MyBookingDetailActivity openDetail(MainActivity main) {
        assertTrue(main.findViewById(R.id.navigation_my_bookings).performClick());
        // The list view only exists once the tab's content is attached, so the check covers both
        // null and an empty list.
        Host.until(() -> main.findViewById(R.id.rv_mybookings) != null
                && ((RecyclerView) main.findViewById(R.id.rv_mybookings)).getChildCount() > 0);
        ((RecyclerView) main.findViewById(R.id.rv_mybookings)).getChildAt(0).findViewById(R.id.cardViewMain).performClick();
        // The tapped card is expected to start the detail screen, which is taken from the started
        // activities.
        return Host.next(MyBookingDetailActivity.class);
    }

    /** Opens the FAB menu and picks the item with that title. */
    private static void menu(Activity detail, String title) {
        Host.click(detail, R.id.fab);
        // The menu item is found by its title text anywhere in the window's view tree.
        Host.tap(detail.getWindow().getDecorView(), title);
        // A short pass lets the chosen action start before the caller checks its effect.
        Host.pass(50);
    }

    /**
     * Builds one line per laid-out row from its timeline title, each line ending in a newline,
     * e.g. "Booking Placed\nBooking Confirmed\n".
     */
    private static String titles(RecyclerView rows) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.append(((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.text_timeline_title)).getText()).append('\n');
        }
        return out.toString();
    }
}
