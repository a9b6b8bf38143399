/*
 * Getter contract for a game result entry: id, texts, image, two prices, stopEnd.
 */
package com.belrofen.earnmoney.interfac;

public interface IOnMainGameResultType {
    int getId();
    String getTitle();
    String getInfourl();
    String getDes();
    String getImage();
    double getPrice();
    double getPriceDesc();
    long stopEnd();
}
