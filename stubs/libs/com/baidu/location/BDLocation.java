// Stand-in for Baidu location's BDLocation (a plain stand-in: no location service here): a position, its result type and the address parts, which LocationClient fills from the reverse geocoder when the option asks for an address.
package com.baidu.location;

public class BDLocation {
    /** A position from GPS. */
    public static final int TypeGpsLocation = 61;
    /** A position from the network. */
    public static final int TypeNetWorkLocation = 161;
    /** No position could be had (the server side failed). */
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    private String coorType;
    private String province;
    private String city;
    private String district;
    private String street;
    private String town;
    private String streetNumber;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    void setAddress(String province, String city, String district, String town, String street, String streetNumber) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.town = town;
        this.street = street;
        this.streetNumber = streetNumber;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getTown() {
        return town;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
