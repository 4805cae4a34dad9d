// Stand-in for Huawei HMS Location Kit: the last location is Android's LocationManager last known fix (GPS, else network).
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.huawei.hmf.tasks.Task;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return Task.forResult(location);
        } catch (SecurityException e) {
            return Task.forException(e);
        }
    }
}
