/*
 * Wraps an AMap location client in a lazily created singleton that passes fixes on to registered
 * listeners. startLocation registers a persistent or one-shot listener and creates the client on
 * first use, in high-accuracy mode with a 60-second interval, then starts it. The inner
 * LocationListener turns each good fix into a shared MNativeLocation and notifies one-shot
 * listeners, then persistent ones, then drops the one-shot set. It stops the client once no
 * listeners remain; removeListener and destory also stop it, and the static getters expose the
 * last fix.
 */
package com.cydetia.mobile.android.framework.service;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.mobile.android.framework.model.MNativeLocation;
import com.cydetia.mobile.android.tools.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class LocationService {
    private static final String TAG = LocationService.class.getSimpleName();
    private static LocationService locationService;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private LocationListener mLocationListener = new LocationListener();
    /**
     * Static, so the last fix outlives stopLocation and can be read by the static getters; it is
     * null until the first successful fix.
     */
    private static MNativeLocation mNativeLocation;
    private List<DJLocationListener> locationListeners = new ArrayList<>();
    private List<DJLocationListener> onceLocationListener = new ArrayList<>();

    public interface DJLocationListener {
        public void onLocationChanged(MNativeLocation mNativeLocation);
    }

    private LocationService() {

    }

    public static LocationService getInstance() {
        if (locationService == null) {
            locationService = new LocationService();
        }
        return locationService;
    }


    public void startLocation() {
        startLocation(false);
    }

    public void startLocation(DJLocationListener listener) {
        startLocation(false, listener);
    }

    public void startLocation(boolean isOnce) {
        startLocation(isOnce, null);
    }

    /**
     * A null listener only starts the client. Adding the same listener twice makes it run twice
     * per fix, and removeListener drops just one copy.
     */
    public void startLocation(boolean isOnce, DJLocationListener listener) {
        if (listener != null) {
            if (isOnce) {
                onceLocationListener.add(listener);
            } else {
                locationListeners.add(listener);
            }
        }

        // The client is rebuilt only after stopLocation has nulled it; otherwise startLocation is
        // called again on the existing client.
        if( mlocationClient == null) {
            mlocationClient = new AMapLocationClient(DJUtil.application());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(mLocationListener);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The interval is in milliseconds: 60 * 1000 = 60000, one fix per minute.
            mLocationOption.setInterval(60 * 1000);
            mlocationClient.setLocationOption(mLocationOption);
        }
        mlocationClient.startLocation();
    }

    public void removeListener(DJLocationListener listener) {
        locationListeners.remove(listener);
        onceLocationListener.remove(listener);
        // Removing the last listener stops and destroys the client, so a later startLocation
        // builds a new one.
        if (locationListeners.size() == 0 && onceLocationListener.size() == 0) {
            stopLocation();
        }
    }


    public void stopLocation() {
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulling the field lets the next startLocation create a fresh client instead of reusing a
        // destroyed one.
        mlocationClient = null;
    }

    private void callback(List<DJLocationListener> listeners) {
        // Iterates over a copy so a listener can call removeListener or startLocation from its
        // callback without a ConcurrentModificationException.
        for (DJLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(mNativeLocation);
        }
    }

    public class LocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Null fixes and fixes with a non-zero error code are ignored, leaving the previous
            // location and all listeners in place.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mNativeLocation = new MNativeLocation();
                mNativeLocation.setCityName(amapLocation.getCity());
                mNativeLocation.setLng(amapLocation.getLongitude() + "");
                mNativeLocation.setLat(amapLocation.getLatitude() + "");
                mNativeLocation.setAddr(amapLocation.getAddress());
                Logger.I(TAG, "定位成功：" + "longitude = " + mNativeLocation.getLng() + ";latitude = " +
                        mNativeLocation.getLat());
                // One-shot listeners run before persistent ones. The clear that follows also drops
                // any one-shot listener added during these callbacks, before it is ever called.
                callback(onceLocationListener);
                callback(locationListeners);
                onceLocationListener.clear();
                // When only one-shot listeners were registered, the client stops after the first
                // good fix.
                if (locationListeners.size() == 0 && onceLocationListener.size() == 0) {
                    stopLocation();
                }
            }
        }
    }

    /**
     * Stops the client first, then forgets every listener, so no further callbacks arrive.
     */
    public void destory() {
        stopLocation();
        onceLocationListener.clear();
        locationListeners.clear();
    }

    /**
     * Returns the longitude text of the last fix, or null if none has arrived yet.
     */
    public static String getLongitude() {
        return mNativeLocation != null ? mNativeLocation.getLng() : null;
    }

    public static String getLatitude() {
        return mNativeLocation != null ? mNativeLocation.getLat() : null;
    }
}
