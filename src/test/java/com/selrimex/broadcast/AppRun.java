package com.selrimex.broadcast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.selrimex.broadcast.data.remote.Retrofit2Client;
import com.selrimex.broadcast.data.singleton.LoginUser;
import com.selrimex.broadcast.ui.login.LoginStaticClass;
import com.selrimex.broadcast.stub.BroadcastServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app as the device would: the server stand-in behind the app's server setting, the
 * launcher's activity, the activities the app starts, and the main looper and its clock moving
 * while replies arrive. Prints each screen it reaches.
 */
public final class AppRun {

    private AppRun() {
    }

    /**
     * The device's part of a process start that Robolectric leaves out: it creates the manifest's
     * content providers (Firebase's and Facebook's start-up) only when their authority is queried.
     * Then the server stand-in starts and the app's server setting points at it.
     */
    public static BroadcastServer startServer() throws Exception {
        freshProcess();
        Context context = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            context.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        BroadcastServer server = BroadcastServer.start(0);
        System.setProperty(Retrofit2Client.SERVER_PROPERTY, server.url());
        return server;
    }

    /**
     * Robolectric keeps static fields from one test to the next, where a device starts each
     * process empty: the app's singletons are dropped, so they take this test's application.
     */
    private static void freshProcess() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[] {PreferencesHelper.class, LoginUser.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Firebase's apps and its messaging stores hold the previous test's application; the
        // provider starts them again
        FirebaseApp.clearInstancesForTest();
        for (String[] store : new String[][] {
                {"com.google.firebase.messaging.TopicsStore", "topicsStoreWeakReference"},
                {"com.google.firebase.messaging.FirebaseMessaging", "store"}}) {
            Field field = Class.forName(store[0]).getDeclaredField(store[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // ButterKnife's debounce flag is re-enabled by a task that a previous test's looper may
        // never have run
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    public static void stopServer(BroadcastServer server) {
        System.clearProperty(Retrofit2Client.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * The stand-in around each test ({@code @Rule}): a fresh process and server before, the user
     * logged out and the server stopped after.
     */
    public static final class StandIn extends ExternalResource {
        private BroadcastServer server;

        @Override
        protected void before() throws Throwable {
            server = startServer();
        }

        @Override
        protected void after() {
            LoginUser.getInstance().logOutUser();
            stopServer(server);
        }

        public JsonObject data() {
            return server.data();
        }

        public BroadcastServer.Handler route(String path, BroadcastServer.Handler handler) {
            return server.route(path, handler);
        }

        public String url() {
            return server.url();
        }

        /** What the stand-in recorded in one of its lists ("ad_trackers", "media_logs"), sorted. */
        public List<String> recorded(String list) {
            List<String> hits = new ArrayList<>();
            if (server.data().has(list)) {
                for (JsonElement e : server.data().getAsJsonArray(list)) {
                    hits.add(e.getAsString());
                }
            }
            Collections.sort(hits);
            return hits;
        }
    }

    /** Signs in to a stand-in account through the app's own login chain (the drawer's auto-login). */
    public static void signIn(String email, String password) {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesHelper.getInstance(context).setTvAutoLogin(email, password);
        new LoginStaticClass().autoLogin(context, isLogin -> {
        });
        waitFor(() -> LoginUser.getInstance().isLogin());
    }

    /** Creates, starts and resumes the activity that the manifest's MAIN/LAUNCHER entry names. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets time pass (the main looper's clock and real time for the server) until condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out");
    }

    /** Waits until from starts another activity, then starts that one. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        return start(nextIntent(from));
    }

    /**
     * Waits until from starts another activity and returns the intent it used. The system's
     * permission prompt is not a screen of the app and is passed over.
     */
    public static Intent nextIntent(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started[0].getAction()));
        return started[0];
    }

    /** The dialog on screen once one shows. */
    public static Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits until the player is prepared with a URL ending so. ExoPlayer decodes nothing here, so
     * that is where playback ends.
     */
    public static void playing(PlayerView view, String end) {
        waitFor(() -> view.getPlayer() != null
                && view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString().endsWith(end));
    }

    /** Mobile data turned off in the app's settings, while the device is on a mobile network. */
    public static void mobileDataOff() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesHelper.getInstance(context).setMobileSetting(false);
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(network).setActiveNetworkInfo(mobile);
    }

    /** A user's tap: time passes before it, as ButterKnife's debounced click listeners expect. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Clicks what a user taps to hit the visible text: the text view or its clickable parent. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no visible \"" + text + "\" in:\n" + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible text views under view, one per line. */
    public static String texts(View view) {
        StringBuilder builder = new StringBuilder();
        collect(view, builder);
        return builder.toString();
    }

    private static void collect(View view, StringBuilder builder) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            builder.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), builder);
            }
        }
    }

    /** Prints the screen: the activity's name, its texts, and those of a dialog it shows. */
    public static String print(Activity activity) {
        String text = texts(activity.getWindow().getDecorView());
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            String dialogText = texts(dialog.getWindow().getDecorView());
            System.out.println("-- dialog\n" + dialogText);
            text += dialogText;
        }
        return text;
    }
}
