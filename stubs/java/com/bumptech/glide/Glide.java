// Stand-in for Glide (served only as an AAR Maven can't assemble): with(Context).asBitmap().load(url)
// .into(target), downloading with HttpURLConnection and decoding with BitmapFactory.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.target.SimpleTarget;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Glide {

    private String url;

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide asBitmap() {
        return this;
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    /**
     * Downloads and decodes on a background thread, then calls the target on the main thread:
     * onResourceReady(bitmap, null), or onLoadFailed(null) when the download or decoding fails.
     */
    public <Y extends SimpleTarget<Bitmap>> Y into(final Y target) {
        final String address = url;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(address);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null)
                            target.onResourceReady(bitmap, null);
                        else
                            target.onLoadFailed(null);
                    }
                });
            }
        }).start();
        return target;
    }

    private static Bitmap download(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2)
                return null;
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
