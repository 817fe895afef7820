/*
 * Holds one city's names, country and coordinates through plain getters and setters, with no
 * checks.
 */
package com.evdazo;

public class Cities {
    private String name;
    private String secondaryName;
    private String country;
    /**
     * Latitude and longitude are kept as text, so a caller must parse them before using them as
     * numbers, and they are null until set.
     */
    private String lat;
    private String longi;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public void setSecondaryName(String secondaryName) {
        this.secondaryName = secondaryName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }
}
