/*
 * Holds one step of a route, with one field per key of the sample JSON below and the same
 * snake_case spelling, so keys and fields line up one to one. Nested objects map to the model
 * types KeyValueModel, OverviewPolylineModel and LatLngModel, and all other values are plain
 * strings. Apart from the raw ApiResult parent, the class is only getters and setters.
 */
package com.dravavex.android.model.google.location;

/*"steps": [
         {
            "distance": {
               "text": "164 ft",
               "value": 50
            },
            "duration": {
               "text": "1 min",
               "value": 6
            },
            "end_location": {
               "lat": 37.4153470,
               "lng": -122.0790320
            },
            "html_instructions": "Head <b>southwest</b> on <b>S Cabrillo Ave</b> toward <b>Latham St</b>",
            "polyline": {
               "points": "almbFfx~uVzDhA"
            },
            "start_location": {
               "lat": 37.41519700,
               "lng": -122.0781270
            },
            "travel_mode": "WALKING",
            "maneuver": "turn-right or turn-left"
         }
    ]*/
public class StepModel extends ApiResult {
    /**
     * Turn hint for the step; the sample shows a value like turn-right or turn-left.
     */
    private String maneuver;
    /**
     * Distance and duration come from objects with text and value keys; in the sample, distance
     * value 50 pairs with text 164 ft, and duration value 6 with text 1 min.
     */
    private KeyValueModel distance;
    private KeyValueModel duration;
    /**
     * The text keeps HTML tags such as <b> around street names and directions, as in the sample,
     * so it needs rendering or stripping before it is shown as plain text.
     */
    private String html_instructions;
    /**
     * Filled from the step's polyline object, which in the sample holds only a points string; the
     * overview-polyline type is reused for it.
     */
    private OverviewPolylineModel polyline;
    /**
     * The step runs from start_location to end_location, each a lat and lng pair.
     */
    private LatLngModel end_location;
    private LatLngModel start_location;
    /**
     * Mode string such as WALKING in the sample.
     */
    private String travel_mode;

    public String getManeuver() {
        return maneuver;
    }

    public void setManeuver(String maneuver) {
        this.maneuver = maneuver;
    }

    public KeyValueModel getDistance() {
        return distance;
    }

    public void setDistance(KeyValueModel distance) {
        this.distance = distance;
    }

    public KeyValueModel getDuration() {
        return duration;
    }

    public void setDuration(KeyValueModel duration) {
        this.duration = duration;
    }

    public String getHtml_instructions() {
        return html_instructions;
    }

    public void setHtml_instructions(String html_instructions) {
        this.html_instructions = html_instructions;
    }

    public OverviewPolylineModel getPolyline() {
        return polyline;
    }

    public void setPolyline(OverviewPolylineModel polyline) {
        this.polyline = polyline;
    }

    public LatLngModel getEnd_location() {
        return end_location;
    }

    public void setEnd_location(LatLngModel end_location) {
        this.end_location = end_location;
    }

    public LatLngModel getStart_location() {
        return start_location;
    }

    public void setStart_location(LatLngModel start_location) {
        this.start_location = start_location;
    }

    public String getTravel_mode() {
        return travel_mode;
    }

    public void setTravel_mode(String travel_mode) {
        this.travel_mode = travel_mode;
    }
}
