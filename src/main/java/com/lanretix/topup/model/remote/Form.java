/*
 * Pairs a form string with a URL in a serializable object with getters and setters.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

public class Form implements Serializable {
  public String form;

  public String url;

  public String getForm() {
    return form;
  }

  public String getUrl() {
    return url;
  }

  @SuppressWarnings("unused")
  public void setForm(String form) {
    this.form = form;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
