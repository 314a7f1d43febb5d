/*
 * Holds one shop record as parsed from a shop response, with each field kept as raw text except a
 * campaign flag and a list of shop types. The SerializedName annotation binds the JSON key
 * "shoptype_name" to shopTypeNames. The other fields keep snake_case names, so Gson's default
 * field naming reads them from keys of the same spelling. getShopTypeId turns that list into one
 * of the two ShopTypeName constants, and toString gives a one-line dump for logging.
 */
package com.elvetor.goldenfarm.main.promotion.model.shop_response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Records
{
    private String email;

    private String township;

    private String owner_name;

    private String outlet_name;

    private String updated_at;

    private String state;

    private String created_at;

    private String id;

    private String phone;

    private String longitude;

    private String cvid;

    private String nrc;

    private String area;

    private String latitude;

    /**
     * A primitive boolean, so it stays false when the key is missing from the data, rather than
     * becoming null.
     */
    private boolean have_campagin;

    /**
     * Stays null when the response has no "shoptype_name" key; getShopTypeId checks for that
     * before reading the list.
     */
    @SerializedName("shoptype_name")
    private List<ShopTypeName> shopTypeNames;

    public String getArea ()
    {
        return area;
    }

    public String getCreated_at ()
    {
        return created_at;
    }

    public String getCvid ()
    {
        return cvid;
    }

    public String getEmail ()
    {
        return email;
    }

    public boolean getHave_campagin ()
    {
        return have_campagin;
    }

    public String getId ()
    {
        return id;
    }

    public String getLatitude ()
    {
        return latitude;
    }

    public String getLongitude ()
    {
        return longitude;
    }

    public String getNrc ()
    {
        return nrc;
    }

    public String getOutlet_name ()
    {
        return outlet_name;
    }

    public String getOwner_name ()
    {
        return owner_name;
    }

    public String getPhone ()
    {
        return phone;
    }

    /**
     * Starts from TYPE_CP and keeps it when the list is null or empty. Otherwise only the first
     * entry counts: an id of exactly "1" gives TYPE_CP and any other string gives TYPE_HIGRO. For
     * example, entries with ids "2" then "1" give TYPE_HIGRO, because the second entry is never
     * read.
     */
    public int getShopTypeId() {
        int id = ShopTypeName.TYPE_CP;
        if (shopTypeNames != null && shopTypeNames.size() != 0) {
            id = shopTypeNames.get(0).getId().equals("1") ? ShopTypeName.TYPE_CP : ShopTypeName.TYPE_HIGRO;
        }

        return id;
    }

    public List<ShopTypeName> getShopTypeNames() {
        return shopTypeNames;
    }

    public String getState ()
    {
        return state;
    }

    public String getTownship ()
    {
        return township;
    }

    public String getUpdated_at ()
    {
        return updated_at;
    }

    public void setArea (String area)
    {
        this.area = area;
    }

    public void setCreated_at (String created_at)
    {
        this.created_at = created_at;
    }

    public void setCvid (String cvid)
    {
        this.cvid = cvid;
    }

    public void setEmail (String email)
    {
        this.email = email;
    }

    public void setHave_campagin (boolean have_campagin)
    {
        this.have_campagin = have_campagin;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setLatitude (String latitude)
    {
        this.latitude = latitude;
    }

    public void setLongitude (String longitude)
    {
        this.longitude = longitude;
    }

    public void setNrc (String nrc)
    {
        this.nrc = nrc;
    }

    public void setOutlet_name (String outlet_name)
    {
        this.outlet_name = outlet_name;
    }

    public void setOwner_name (String owner_name)
    {
        this.owner_name = owner_name;
    }

    public void setPhone (String phone)
    {
        this.phone = phone;
    }

    public void setShopTypeNames(List<ShopTypeName> shopTypeNames) {
        this.shopTypeNames = shopTypeNames;
    }

    public void setState (String state)
    {
        this.state = state;
    }

    public void setTownship (String township)
    {
        this.township = township;
    }

    public void setUpdated_at (String updated_at)
    {
        this.updated_at = updated_at;
    }

    @Override
    public String toString()
    {
        // Lists every scalar field but leaves out shopTypeNames. The "ClassPojo" prefix is fixed
        // text, not this class's name.
        return "ClassPojo [phone = "+phone+", township = "+township+", nrc = "+nrc+", owner_name = "+owner_name+", state = "+state+", have_campagin = "+have_campagin+", id = "+id+", outlet_name = "+outlet_name+", updated_at = "+updated_at+", area = "+area+", email = "+email+", cvid = "+cvid+", created_at = "+created_at+", longitude = "+longitude+", latitude = "+latitude+"]";
    }
}
