package com.pelveren.fresh.ui.shoppingcart.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Child row of an ExpandBean section; no fields are read anywhere.
 */
@Keep
public class ComfirmGoodsInfo implements Serializable {
}
