/*
 * Declares no fields, so it carries no data.
 */
package com.eb.sallydiman.view.classification.bean;

public class BuyBean {
}
