/*
 * A plain value object: coordinates are fixed when the result is built, and the locator that built
 * it fills the address parts through the setters.
 */
package com.g.location;

/**
 * One fix as a Locator reports it: coordinates plus whatever address parts the provider resolved.
 * Parts the provider did not resolve stay null.
 */
public class LocationResult {

    /**
     * Degrees in whatever coordinate system the producing provider uses; nothing here converts
     * between systems.
     */
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * Name of the place at the fix; AmapLocator fills it from the POI name.
     */
    private String featureName;
    /**
     * Full address as one string, kept apart from the parts above; a provider may set only this.
     */
    private String address;

    /**
     * The coordinates have no setters, so they cannot change after construction.
     */
    public LocationResult(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
