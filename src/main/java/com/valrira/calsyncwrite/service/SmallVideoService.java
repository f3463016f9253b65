package com.valrira.calsyncwrite.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The floating small-window player. Nothing starts it yet; the video screen stops it when it runs.
 */
public class SmallVideoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
