package com.tencent.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import javax.net.ssl.HttpsURLConnection;

import standin.StandInServer;

/**
 * The host: starts one activity of the app under Robolectric, as a user would, lets the main
 * looper run, prints the activity's title and the texts on screen and saves target/screen.png.
 * The app reaches the stand-in server (folder target/server) over a Wi-Fi network and can bind
 * its services.
 * Arguments: [activity class] [data uri or file] [key=value string extras] [uri:key=value Uri
 * extras]; without a class it starts the manifest's launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final String ARGS = "start.args";

    public static void main(String[] args) {
        System.setProperty(ARGS, String.join("\n", args));
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // external storage is the folder target/storage, where the pictures to show are put; as
        // on a device, DCIM and the other public folders lie inside it
        File storage = new File(System.getProperty("user.dir"), "target/storage");
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        registerSpace(storage);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Context app = RuntimeEnvironment.getApplication();
        serve(new File(System.getProperty("user.dir"), "target/server"));
        bindServices();
        String[] args = System.getProperty(ARGS, "").split("\n");
        int next = 0;
        Intent intent;
        if (args.length > 0 && !args[0].isEmpty() && !args[0].contains("=") && !args[0].contains("/")) {
            intent = new Intent(Intent.ACTION_MAIN).setClassName(app, args[next++]);
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        for (; next < args.length; next++) {
            String arg = args[next];
            if (arg.isEmpty()) {
                continue;
            }
            int eq = arg.indexOf('=');
            if (eq > 0 && arg.startsWith("uri:") && !arg.substring(0, eq).contains("/")) {
                intent.putExtra(arg.substring(4, eq), Uri.parse(arg.substring(eq + 1)));
            } else if (eq > 0 && !arg.substring(0, eq).contains("/")) {
                intent.putExtra(arg.substring(0, eq), arg.substring(eq + 1));
            } else if (arg.startsWith("/")) {
                intent.setData(Uri.fromFile(new File(arg)));
            } else {
                intent.setData(Uri.parse(arg));
            }
        }
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View decor = activity.getWindow().getDecorView();
        // as on a device, the screen is drawn frame after frame while the app's threads work
        for (int frame = 0; frame < 100; frame++) {
            draw(decor);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        runStartedServices();

        System.out.println("activity: " + type.getName());
        System.out.println("title: " + activity.getTitle());
        printTexts(decor);
        Bitmap screen = draw(decor);
        File out = new File(System.getProperty("user.dir"), "target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out + " (" + screen.getWidth() + "x" + screen.getHeight() + ")");
    }

    /** As a device's, the mounted storage tells its free space (Robolectric's tells none). */
    public static void registerSpace(File storage) {
        int blocks = (int) Math.min(Integer.MAX_VALUE, storage.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(storage, blocks, blocks, blocks);
    }

    public static Bitmap draw(View decor) {
        Bitmap screen = Bitmap.createBitmap(Math.max(1, decor.getWidth()),
                Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        return screen;
    }

    /** Starts the stand-in server on folder, points the app at it and gives the app Wi-Fi. */
    public static StandInServer serve(File folder) throws IOException {
        StandInServer server = new StandInServer(folder, 0);
        System.setProperty("qqgallery.server", server.start());
        System.setProperty("qqgallery.cloud", server.cloudAddress());
        HttpsURLConnection.setDefaultSSLSocketFactory(StandInServer.trustingSockets());
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return server;
    }

    /**
     * Lets the app bind its services by the actions of their intent filters (and its package), as
     * Android would:
     * Robolectric only records a bind. Each such service of the manifest is created once, and its
     * binder for each action goes to whoever binds that action. Returns the services created.
     */
    public static List<Service> bindServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Service> services = new ArrayList<>();
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES).services) {
            ComponentName name = new ComponentName(app, info.name);
            Service service = null;
            for (IntentFilter filter : shadowOf(app.getPackageManager()).getIntentFiltersForService(name)) {
                for (Iterator<String> actions = filter.actionsIterator(); actions.hasNext();) {
                    if (service == null) {
                        service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class))
                                .create().get();
                        services.add(service);
                    }
                    Intent intent = new Intent(actions.next()).setPackage(app.getPackageName());
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name,
                            service.onBind(intent));
                }
            }
        }
        return services;
    }

    /**
     * Runs the services that the app started, as Android would: Robolectric only records them.
     * Robolectric records a bind by action too: bindServices answered those.
     */
    public static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Service.class), intent).create().startCommand(0, 1);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
