package com.garsavo.zheshian.widgets.addresswheel_master.model;

import java.io.Serializable;

/**
 * AddressModel的Result
 */
public class AddressDtailsEntity implements Serializable {
}
