/*
 * Serializable holder for a message, status code, server time and an AddressDtailsEntity result.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.model;

import java.io.Serializable;

public class AddressModel implements Serializable {

    public String Msg;

    public int Status;

    public String ServerTime;

    public AddressDtailsEntity Result;

}
