/*
 * Plain mutable holder for a state's coordinates, its two names and the townships nested under it,
 * with no validation in any setter.
 */
package com.elvetor.goldenfarm.main.store_location.model;

public class State {

  private String lat;
  private String lng;
  private String name_en;
  private String name_mm;
  /**
   * The getter returns this same array and the setter stores the caller's array, so edits through
   * either side are shared; null until set.
   */
  private Township[] township;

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

  public Township[] getTownship() {
    return township;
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

  public void setTownship(Township[] township) {
    this.township = township;
  }
}
