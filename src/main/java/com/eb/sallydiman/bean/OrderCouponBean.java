/*
 * Declares an empty type with no fields or methods.
 */
package com.eb.sallydiman.bean;

public class OrderCouponBean {
}
