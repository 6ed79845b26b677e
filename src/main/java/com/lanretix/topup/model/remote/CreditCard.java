/*
 * Holds one saved card's provider name, number alias and id as a serializable object, plus an
 * isCheck flag that starts false and is changed through setCheck or the public field.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

public class CreditCard implements Serializable {
  public String cardProvider;

  public String ccNumberAlias;

  public String id;

  public boolean isCheck = false;

  public String getCardProvider() {
    return cardProvider;
  }

  public void setCardProvider(String cardProvider) {
    this.cardProvider = cardProvider;
  }

  public String getCcNumberAlias() {
    return ccNumberAlias;
  }

  public void setCcNumberAlias(String ccNumberAlias) {
    this.ccNumberAlias = ccNumberAlias;
  }

  public boolean isCheck() {
    return isCheck;
  }

  public void setCheck(boolean check) {
    isCheck = check;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }
}
