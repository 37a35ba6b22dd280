// Stand-in for the retired Play services Places PlaceLikelihoodBufferResponse: the likelihoods, most likely first.
package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.List;

public class PlaceLikelihoodBufferResponse {
    private final List<PlaceLikelihood> items;

    PlaceLikelihoodBufferResponse(List<PlaceLikelihood> items) { this.items = new ArrayList<>(items); }

    public int getCount() { return items.size(); }
    public PlaceLikelihood get(int i) { return items.get(i); }
    public void release() { items.clear(); }
}
