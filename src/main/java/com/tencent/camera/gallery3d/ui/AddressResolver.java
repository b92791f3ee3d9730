package com.tencent.camera.gallery3d.ui;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.tencent.camera.gallery3d.app.GalleryApp;
import com.tencent.camera.gallery3d.job.JobContext;
import com.tencent.camera.gallery3d.util.Job;
import com.tencent.camera.gallery3d.util.LoadFuture;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the address of a place with the platform's Geocoder on the app's background threads and
 * tells the callback on the main thread; until then the place shows as its coordinates.
 */
public class AddressResolver {
    private final GalleryApp app;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoadFuture pending;

    public AddressResolver(GalleryApp app) {
        this.app = app;
    }

    /**
     * Starts the lookup of latlng (latitude, longitude) and returns the coordinates as text.
     */
    public String resolveAddress(final double[] latlng, final Callback callback) {
        pending = app.getTaskPool().submit(new Job() {
            @Override
            public Object run(JobContext jc) {
                String address = lookUp(latlng[0], latlng[1]);
                if (address != null && !jc.isCancelled()) {
                    handler.post(() -> callback.onChanged(address));
                }
                return address;
            }
        });
        return String.format(Locale.US, "(%f, %f)", latlng[0], latlng[1]);
    }

    private String lookUp(double latitude, double longitude) {
        try {
            List<Address> found = new Geocoder(app.getAndroidContext())
                    .getFromLocation(latitude, longitude, 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            Address address = found.get(0);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                text.append(i == 0 ? "" : ", ").append(address.getAddressLine(i));
            }
            return text.toString();
        } catch (IOException e) {
            return null;
        }
    }

    public void cancel() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }
}
