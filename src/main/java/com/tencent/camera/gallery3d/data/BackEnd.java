package com.tencent.camera.gallery3d.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The gallery's own records of the pictures, kept in its preferences: which are favourites, by
 * the key MediaEntry.getIDRadix gives. It also tells the app of the gallery's events.
 */
public class BackEnd {
    private static BackEnd instance;
    private final Context context;
    private final SharedPreferences prefs;

    private BackEnd(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("gallery_backend", Context.MODE_PRIVATE);
    }

    public static synchronized BackEnd getInstance(Context context) {
        if (instance == null) {
            instance = new BackEnd(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized boolean isFavorite(String key) {
        return prefs.getStringSet("favorites", new HashSet<String>()).contains(key);
    }

    public synchronized void setFavorite(String key, boolean favorite) {
        Set<String> favorites = new HashSet<String>(
                prefs.getStringSet("favorites", new HashSet<String>()));
        if (favorite) {
            favorites.add(key);
        } else {
            favorites.remove(key);
        }
        prefs.edit().putStringSet("favorites", favorites).commit();
    }

    /**
     * Tells the app's receivers of an event, a broadcast of that action within the app (such as
     * the cloud service's transport connection coming up).
     */
    public void notifyEvent(String event) {
        context.sendBroadcast(new Intent(event).setPackage(context.getPackageName()));
    }
}
