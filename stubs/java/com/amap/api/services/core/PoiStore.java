// Stand-in helper (no SDK counterpart): the stub POI data (classpath /places/pois.csv, from stubs/data) searched by the AMap PoiSearch, AMapLocation and Google Places stand-ins, plus the device's last known LocationManager fix.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PoiStore {
    /** One line of the file: name;category;lat;lng;address;country;province;city;citycode;district;adcode */
    public static final class Place {
        public final String id, name, category, address, country, province, city, cityCode, district, adCode;
        public final double lat, lng;

        Place(String id, String[] f) {
            this.id = id; name = f[0]; category = f[1]; lat = Double.parseDouble(f[2]); lng = Double.parseDouble(f[3]);
            address = f[4]; country = f[5]; province = f[6]; city = f[7]; cityCode = f[8]; district = f[9]; adCode = f[10];
        }
    }

    private static List<Place> places;

    private PoiStore() {}

    public static synchronized List<Place> all() {
        if (places != null) return places;
        List<Place> list = new ArrayList<>();
        try (InputStream in = PoiStore.class.getResourceAsStream("/places/pois.csv")) {
            if (in == null) throw new IllegalStateException("stub POI data /places/pois.csv not on the classpath");
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                list.add(new Place("P" + (1000 + list.size()), line.split(";", -1)));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return places = Collections.unmodifiableList(list);
    }

    public static float metres(double lat1, double lng1, double lat2, double lng2) {
        float[] r = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, r);
        return r[0];
    }

    /**
     * Places whose name or address contains keyword (blank: any) and whose category starts with one of the
     * '|'-separated categories (blank: any); with a centre (lat not NaN), only those within radius metres, nearest first.
     */
    public static List<Place> search(String keyword, String categories, double lat, double lng, int radius) {
        List<Place> out = new ArrayList<>();
        for (Place p : all()) {
            if (keyword != null && !keyword.trim().isEmpty() && !p.name.contains(keyword.trim()) && !p.address.contains(keyword.trim())) continue;
            if (categories != null && !categories.trim().isEmpty()) {
                boolean ok = false;
                for (String c : categories.split("\\|")) ok |= !c.trim().isEmpty() && p.category.startsWith(c.trim());
                if (!ok) continue;
            }
            if (!Double.isNaN(lat) && metres(lat, lng, p.lat, p.lng) > radius) continue;
            out.add(p);
        }
        if (!Double.isNaN(lat)) Collections.sort(out, Comparator.comparingDouble(p -> metres(lat, lng, p.lat, p.lng)));
        return out;
    }

    /** The newest of the GPS and network providers' last known fixes, or null. */
    public static Location lastKnown(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (RuntimeException e) {
                // no such provider or no permission
            }
        }
        return best;
    }
}
