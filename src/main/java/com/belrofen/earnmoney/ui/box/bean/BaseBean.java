/*
 * Declares an empty class with no fields or methods.
 */
package com.belrofen.earnmoney.ui.box.bean;

public class BaseBean {
}
