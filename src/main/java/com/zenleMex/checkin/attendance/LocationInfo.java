/*
 * Holds a position as latitude and longitude, plus address parts and a location type.
 * kdLocationToJson turns it into a JSONObject, and toString gives a compact latitude,longitude
 * string.
 */
package com.zenleMex.checkin.attendance;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo implements Serializable {

    private String featureName;// 描述
    private String address; // 实际地址
    private double mLatitude = 0; // 纬度
    private double mLongitude = 0; // 经度
    private String province;
    private String city;
    private String district;
    private String street;
    private int locationType;

    /**
     * Leaves both coordinates at 0 and every text field null.
     */
    public LocationInfo() {
    }

    public LocationInfo(double lat, double lon) {
        mLatitude = lat;
        mLongitude = lon;
    }

    /**
     * featureName fills both address and name, and address goes to addressdetail; street and
     * locationType are not written. Through org.json, a null value drops its key, and a NaN or
     * infinite coordinate raises the declared JSONException for the caller to handle.
     */
    public static JSONObject kdLocationToJson(LocationInfo loc)
            throws JSONException {
        JSONObject result = new JSONObject();
        result.put("latitude", loc.getLatitude());
        result.put("longitude", loc.getLongitude());
        result.put("address", loc.getFeatureName());
        result.put("addressdetail", loc.getAddress());
        result.put("province", loc.getProvince());
        result.put("city", loc.getCity());
        result.put("district", loc.getDistrict());
        result.put("name", loc.getFeatureName());
        return result;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getFeatureName() {
        return featureName;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public int getLocationType() {
        return locationType;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getProvince() {
        return province;
    }

    public String getStreet() {
        return street;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Override
    public String toString() {
        // Joins latitude and longitude with a comma; for example, 31.5 and 120.25 give
        // 31.5,120.25.
        return mLatitude + "," + mLongitude;
    }
}
