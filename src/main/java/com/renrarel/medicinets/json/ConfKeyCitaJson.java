/*
 * Gson maps a JSON object with four String keys onto ConfKeyCitaJson, and each key has a getter, a
 * setter and a chaining with-method. No value is checked or transformed, so an absent key simply
 * leaves its field null.
 */
package com.renrarel.medicinets.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfKeyCitaJson {

  @SerializedName("merchanid")
  @Expose
  private String merchanid;
  @SerializedName("orgid")
  @Expose
  private String orgid;
  @SerializedName("fpserver")
  @Expose
  private String fpserver;
  @SerializedName("identificador")
  @Expose
  private String identificador;

  /**
   * 
   * @return
   *     The merchanid
   */
  public String getMerchanid() {
    return merchanid;
  }

  /**
   * 
   * @param merchanid
   *     The merchanid
   */
  public void setMerchanid(String merchanid) {
    this.merchanid = merchanid;
  }

  public ConfKeyCitaJson withMerchanid(String merchanid) {
    this.merchanid = merchanid;
    return this;
  }

  /**
   * 
   * @return
   *     The orgid
   */
  public String getOrgid() {
    return orgid;
  }

  /**
   * 
   * @param orgid
   *     The orgid
   */
  public void setOrgid(String orgid) {
    this.orgid = orgid;
  }

  public ConfKeyCitaJson withOrgid(String orgid) {
    this.orgid = orgid;
    return this;
  }

  /**
   * 
   * @return
   *     The fpserver
   */
  public String getFpserver() {
    return fpserver;
  }

  /**
   * 
   * @param fpserver
   *     The fpserver
   */
  public void setFpserver(String fpserver) {
    this.fpserver = fpserver;
  }

  public ConfKeyCitaJson withFpserver(String fpserver) {
    this.fpserver = fpserver;
    return this;
  }

  /**
   * 
   * @return
   *     The identificador
   */
  public String getIdentificador() {
    return identificador;
  }

  /**
   * 
   * @param identificador
   *     The identificador
   */
  public void setIdentificador(String identificador) {
    this.identificador = identificador;
  }

  /**
   * Returns this, not a copy, so every call in a chain mutates the same instance.
   */
  public ConfKeyCitaJson withIdentificador(String identificador) {
    this.identificador = identificador;
    return this;
  }

}
