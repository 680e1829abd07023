package com.valvotra.subtropical;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valvotra.subtropical.activity.Activity_Splash;
import com.valvotra.subtropical.webservices.PF300kfjs3;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the stand-in server (stubs/server.py), fresh for each test, and gives the phone's part:
 * permissions, the location setting, a position with its address, and a way to wait for replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class, qualifiers = "w360dp-h1200dp")
public abstract class AppTestCase {
    private Process server;

    @Before
    public void startServer() throws Exception {
        startServer(System.getProperty("subtropical.data", "stubs/server_data.json"));
    }

    /** Starts the server on a free port with the given seed file and points the app at it. */
    protected void startServer(String data) throws Exception {
        int port;
        // Port 0 asks the system for a free port. The socket is closed so that the server can bind
        // that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder("python3", "stubs/server.py", "--port", String.valueOf(port), "--data", data)
                .redirectErrorStream(true).start();
        // Waits for the server's first output line before any request is made. Errors are merged
        // into the stream, so a failure line also ends the wait.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // FHU45 reads this on every address, so the app reaches this server from here on.
        System.setProperty("subtropical.server", "127.0.0.1:" + port);
    }

    /** A change to the seed data. */
    protected interface SeedEdit {
        void apply(JSONObject data) throws Exception;
    }

    /** Restarts the server on the seed data with the given change. */
    protected void restartServer(SeedEdit edit) throws Exception {
        // Always starts from the original seed file, so edits do not add up across restarts.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server_data.json")), StandardCharsets.UTF_8));
        edit.apply(data);
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The old process is stopped first because startServer overwrites the field.
        stopServer();
        startServer(file.getPath());
    }

    @After
    public void stopServer() {
        server.destroy();
    }

    protected Application app;
    protected PF300kfjs3 prefs;

    @Before
    public void setUpPhone() {
        app = RuntimeEnvironment.getApplication();
        prefs = new PF300kfjs3(app);
        // Granted up front so the app's permission checks pass without prompts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Location counts as switched on for the app's checks.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // A GPS fix in Kothrud, Pune. DeviceGeocoder maps any position to the seeded address.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5074);
        here.setLongitude(73.8077);
        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Runs the main looper, with short sleeps for the server's replies, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 15 s of real time. Each round idles 50 ms of looper time and sleeps 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            // Checked after the condition, so a condition met in the last round still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Fetches the settings through the splash screen's own request, as every start does. */
    protected void loadSettings() throws Exception {
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).create().get();
        splash.EISDT();
        // A non-empty LPOZM marks the settings reply as stored.
        waitFor(() -> !prefs.GetSharedPreferences("LPOZM").isEmpty());
    }

    /** The seeded user, logged in, with a delivery location chosen. */
    protected void logIn() throws Exception {
        loadSettings();
        prefs.SetSharedPreferences(PF300kfjs3.isloadpopup, "1");
        // These values match the seeded user and DeviceGeocoder's address.
        prefs.SetSharedPreferences("pl_login_status", "true");
        prefs.SetSharedPreferences("pl_user_id", "1");
        prefs.SetSharedPreferences("KEY_user_mobile_number", "9876543210");
        prefs.SetSharedPreferences("KEY_user_password", "asha123");
        prefs.SetSharedPreferences("selectectedaddress", "Karve Road, Kothrud, Pune");
        prefs.SetSharedPreferences("or_selected_pincode", "411038");
    }

    /** The message of the alert last shown (Helper's alerts and the confirmation dialogs). */
    protected static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.AlertMsgtextview);
        // Helper's alerts use AlertMsgtextview and the confirmation dialogs use txtmessage. A
        // dialog with neither throws a NullPointerException.
        return String.valueOf((message != null ? message : (TextView) dialog.findViewById(R.id.txtmessage)).getText());
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The next activity the app asked to start, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Draws the screen for a second of frames, as the display would (animations run in draw). */
    protected static void drawFrames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Needs a laid-out window, since a zero width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each, about 0.96 s.
        for (int i = 0; i < 60; i++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** A single tap on a list row, as the app's RecyclerItemClickListener receives it. */
    protected static void tapRow(RecyclerView list, int position) {
        // Lets a pending layout run so the row has its position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the row's centre, in the list's coordinates, so the gesture
        // counts as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the tap posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds a list's row to another position, as the list does when a scroll recycles the row. */
    @SuppressWarnings("unchecked")
    protected static View rebind(RecyclerView list, int row, int position) {
        // row is an index among the laid-out children, not an adapter position.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(row));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Points the app at a port that takes each request and answers none; closing it fails them all. */
    protected static ServerSocket silentServer() throws Exception {
        // Nothing accepts on this socket, so connections wait in its backlog until the caller
        // closes it.
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("subtropical.server", "127.0.0.1:" + silent.getLocalPort());
        return silent;
    }

    /** Runs the main looper for a second, so that the replies under way arrive. */
    protected static void awaitReplies() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        // end is fixed before the wait starts, so this runs for about a second of real time.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
