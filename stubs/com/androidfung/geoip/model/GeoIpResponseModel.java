/*
 * Stand-in for the GeoIpResponseModel of the geo-IP library com.androidfung.geoip, which no
 * registry here serves; written from AudioFragment's calls alone.
 */
package com.androidfung.geoip.model;

public class GeoIpResponseModel {
    private final String country;

    public GeoIpResponseModel(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
