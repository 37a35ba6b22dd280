// Stand-in for AMap search SDK PoiSearch: searches the stub POI data (PoiStore) by keyword, category and distance from the bound's centre (nearest first; the city narrows only searches without a bound); result code 1000, on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiStore;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword, category, city;
        int pageSize = 20;

        public Query(String keyword, String category, String city) { this.keyword = keyword; this.category = category; this.city = city; }

        public void setPageSize(int size) { pageSize = size; }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        /**
         * isDistanceSort is ignored here, unlike AMap, which sorts results by distance only when
         * it is true.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) { this.center = center; radius = radiusInMeters; }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) { this.query = query; }

    public void setOnPoiSearchListener(OnPoiSearchListener l) { listener = l; }
    public void setBound(SearchBound bound) { this.bound = bound; }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<PoiItem> found = new ArrayList<>();
            double lat = bound == null ? Double.NaN : bound.center.getLatitude();
            double lng = bound == null ? Double.NaN : bound.center.getLongitude();
            for (PoiStore.Place p : PoiStore.search(query.keyword, query.category, lat, lng, bound == null ? 0 : bound.radius)) {
                if (found.size() >= query.pageSize) break;
                String c = query.city;
                if (bound == null && c != null && !c.isEmpty() && !c.equals(p.city) && !c.equals(p.cityCode) && !c.equals(p.adCode)) continue;
                found.add(new PoiItem(p.id, new LatLonPoint(p.lat, p.lng), p.name, p.address));
            }
            if (listener != null) listener.onPoiSearched(new PoiResult(found), 1000);
        });
    }
}
