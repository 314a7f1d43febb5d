/*
 * Plain mutable holder for one township's coordinates and two names, the level nested inside a
 * State.
 */
package com.elvetor.goldenfarm.main.store_location.model;

public class Township {

  /**
   * Coordinates are kept as strings, so any map or distance use must parse them first; null until
   * set.
   */
  private String lat;
  private String lng;
  private String name_en;
  private String name_mm;

  public String getLat() {
    return lat;
  }

  public String getLng() {
    return lng;
  }

  public String getName_en() {
    return name_en;
  }

  public String getName_mm() {
    return name_mm;
  }

  public void setLat(String lat) {
    this.lat = lat;
  }

  public void setLng(String lng) {
    this.lng = lng;
  }

  public void setName_en(String name_en) {
    this.name_en = name_en;
  }

  public void setName_mm(String name_mm) {
    this.name_mm = name_mm;
  }
}
