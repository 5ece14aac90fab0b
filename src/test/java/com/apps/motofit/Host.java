package com.apps.motofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.apps.motofit.Utility.AppConstants;
import com.apps.motofit.model.ServerResponseObject;
import com.apps.social_distance_alert.network.ApiClient;
import com.apps.social_distance_alert.network.ApiManager2;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The host's part for the tests and AppHost: opens the activities the app starts, as the system
 * would, hands results back, runs the main looper while the stub server answers, and reads and
 * clicks views and dialogs.
 */
public final class Host {

    /**
     * Each launched activity mapped to the intent it was launched with, keyed by identity. Nothing
     * removes entries.
     */
    private static final Map<Activity, Intent> STARTED_BY = new IdentityHashMap<>();

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits until the stub server (started by Maven) accepts connections at base_url. */
    public static void waitForServer() throws Exception {
        Uri base = Uri.parse(app().getString(R.string.base_url));
        // Tries every 200 ms for up to 60 s, then rethrows the last connect error.
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            // base_url needs an explicit port. Without one getPort() is -1, and the Socket
            // constructor throws at once instead of waiting.
            try (Socket ignored = new Socket(base.getHost(), base.getPort())) {
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(200);
            }
        }
    }

    /**
     * Runs the main looper, letting its clock go on, until the condition holds; the server's
     * replies come in on other threads.
     */
    public static void until(BooleanSupplier condition) {
        // Gives up after 20 s of wall time. Each round runs 50 ms of looper time and sleeps 10 ms
        // so the reply threads get to run.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            pass(50);
            // Checked after a pass, so the looper runs at least once even when the condition
            // already holds.
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets time pass on the main looper (delays, animations, the slider's timer). */
    public static void pass(long millis) {
        // Moves the paused looper's clock and runs every task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Recorded so that deliver can match a result to the request that started this activity.
        STARTED_BY.put(activity, intent);
        return activity;
    }

    /** Opens the activity the app started last (it must be of that type), as the system would. */
    public static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each start can be opened only
        // once.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Hands a finished activity's result to the activity that started it for a result. */
    public static void deliver(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        // receiveResult finds the request code by matching this intent to the caller's
        // startActivityForResult, so the finished activity must have come from launch or next.
        shadowOf(caller).receiveResult(STARTED_BY.get(finished), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        // Runs what onActivityResult posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        // performClick is false when no listener ran, so a click on a view with no listener fails
        // here.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of every shown TextView under root, one per line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view is skipped along with all its children.
        if (!view.isShown()) return;
        // Empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    public static String dialogText() {
        return texts(dialog().getWindow().getDecorView());
    }

    /** Clicks the shown view whose text is the given one, in the latest dialog. */
    public static void clickInDialog(String label) {
        tap(dialog().getWindow().getDecorView(), label);
    }

    /** Taps the text under root as a finger would: the nearest clickable view holding it acts. */
    public static void tap(View root, String label) {
        View view = withText(root, label);
        assertNotNull("no '" + label + "' shown", view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View withText(View view, String label) {
        // Depth first; the first shown match wins.
        if (!view.isShown()) return null;
        // Case is ignored, so "Close" also finds a label shown as CLOSE.
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(label)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static ApiClient api() {
        return ApiManager2.INSTANCE.getClient();
    }

    public static String newMobile() {
        // Gives 7000000000 to 7999999998: ten digits starting with 7. It is random, so each signIn
        // is a new user.
        return String.valueOf(7_000_000_000L + new Random().nextInt(999_999_999));
    }

    /** Signs a new user up with the server and stores the session, as SignUpActivity does. */
    public static ServerResponseObject signIn(String firstName) throws IOException {
        String mobile = newMobile();
        // execute() blocks this thread for the reply, unlike enqueue. The OTP received is sent
        // back as the verified one.
        String otp = api().getOtp2(mobile).execute().body().getOTP();
        HashMap<String, String> form = new HashMap<>();
        form.put("m_mobile1", mobile);
        form.put("m_otpverified", otp);
        form.put("m_firstname", firstName);
        form.put("m_lastname", "Rider");
        form.put("m_email", firstName.toLowerCase() + "@example.com");
        form.put("m_add1", "12 Ring Road");
        form.put("m_add2", "N/A");
        form.put("m_city", "Surat");
        form.put("m_area", "Adajan");
        form.put("m_current_lat", "21.17");
        form.put("m_current_long", "72.83");
        ServerResponseObject user = api().userSignup(form).execute().body();
        // Stored as JSON under the session key, so the app starts signed in as this user.
        Prefs.putString(AppConstants.PREF_LOGIN_USER_SESSION, new Gson().toJson(user));
        return user;
    }

    /** Adds a vehicle for the user through the server (brand and model ids of data.json). */
    public static void addVehicle(String userId, String brandId, String modelId, String plate) throws IOException {
        HashMap<String, String> form = new HashMap<>();
        form.put("v_brand", brandId);
        form.put("v_manf", modelId);
        form.put("v_reg_no", plate);
        form.put("v_purchase_year", "2019");
        form.put("v_userid", userId);
        // Also fails on a reply with no error key, since null is not FALSE.
        assertEquals(Boolean.FALSE, api().addVehicles(form).execute().body().getError());
    }

    /** The form BookServiceActivityUpdated sends to book that service for the user's vehicle. */
    public static HashMap<String, String> bookingForm(String userId, String vehicleId, String serviceId) {
        HashMap<String, String> form = new HashMap<>();
        // Name then value pairs. The count must stay even, or fields[i + 1] runs past the end.
        String[] fields = {"book_userid", userId, "book_brandid", "1", "book_modelid", "11", "book_vehicleid", vehicleId,
                "book_vehicleno", "GJ05AB1234", "book_serviceid", serviceId, "book_problems", "Kick Problems, Jam Wheel",
                "book_status", "Booked", "book_date", "5 Jan 2027", "book_time", "10:30", "book_location_lat", "21.2",
                "book_location_long", "72.8", "book_address", "7 Station Road", "book_problem_desc", "None",
                "book_offerid", "NONE"};
        for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
        return form;
    }

    /** Books a regular service (1) for the user's vehicle through the server; answers the booking id. */
    public static String book(String userId, String vehicleId) throws IOException {
        assertEquals(Boolean.FALSE, api().registerRegularService(bookingForm(userId, vehicleId, AppConstants.SERVICE_ID_REGULAR)).execute().body().getError());
        // Row 0 is taken, so the id is this booking's only while it is the user's one booking.
        return api().getMyBookings(userId).execute().body().getBookings().get(0).getBookId();
    }

    /** The service side's path of the stub server (no screen of the app): fields as name, value. */
    public static void serviceSide(String... fields) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (body.length() > 0) body.append('&');
            // Values are form-encoded as UTF-8; names go in as written.
            body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(app().getString(R.string.base_url) + "service/booking").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 fails the test.
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * A network outage: while it lasts the app's client (ApiManager2) talks to a local socket that
     * takes the calls and answers none, until drop() breaks their connections and they fail.
     */
    public static final class Outage implements AutoCloseable {
        /**
         * Port 0 lets the system pick a free port. The socket listens on loopback only, with a
         * backlog of 50.
         */
        private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        private final List<Socket> held = new CopyOnWriteArrayList<>();
        /**
         * No retry on connection failure, so a broken connection fails the call instead of
         * starting it again.
         */
        private final OkHttpClient http = new OkHttpClient.Builder().retryOnConnectionFailure(false).build();
        private final Object lazy;
        private final Field value;
        private final Object kept;

        public Outage() throws Exception {
            // Accepts every connection and holds it without reading or answering, so calls hang
            // until drop().
            Thread taker = new Thread(() -> {
                try {
                    while (true) held.add(socket.accept());
                } catch (IOException closed) {
                    // the outage is over
                }
            });
            // A daemon, so a thread blocked in accept cannot keep the JVM alive.
            taker.setDaemon(true);
            taker.start();
            Handler main = new Handler(Looper.getMainLooper());
            // Built like ApiManager2's client (main-looper callbacks, Gson, RxJava2), but on this
            // OkHttp client and the outage port.
            ApiClient down = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + socket.getLocalPort() + "/")
                    .client(http).callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(ApiClient.class);
            // Forces the lazy to build first, so _value holds the real client to keep and restore.
            api();
            // Reads ApiManager2's lazy delegate field and its _value field by reflection; renaming
            // client or changing how it is delegated breaks this.
            Field delegate = ApiManager2.class.getDeclaredField("client$delegate");
            delegate.setAccessible(true);
            lazy = delegate.get(null);
            value = lazy.getClass().getDeclaredField("_value");
            value.setAccessible(true);
            kept = value.get(lazy);
            // From here on, every client lookup gets the outage client.
            value.set(lazy, down);
        }

        /** Breaks the connections of the calls the app is waiting on, and runs what their failure does. */
        public void drop() throws IOException {
            // Waits until every running call holds a connection, so closing them breaks all of
            // them.
            until(() -> http.dispatcher().runningCallsCount() > 0 && held.size() >= http.dispatcher().runningCallsCount());
            for (Socket connection : held) connection.close();
            held.clear();
            // Then waits for the failures to finish; the pass runs the callbacks they posted.
            until(() -> http.dispatcher().runningCallsCount() == 0);
            pass(50);
        }

        @Override
        public void close() throws Exception {
            // The real client goes back first, so calls made from now on reach the stub server.
            value.set(lazy, kept);
            // Closing the server socket ends the taker thread's accept loop.
            socket.close();
            for (Socket connection : held) connection.close();
            until(() -> http.dispatcher().runningCallsCount() == 0);
            pass(50);
        }
    }
}
