/*
 * Shares one mutable string list app-wide; final fixes only the reference.
 */
package com.belrofen.earnmoney.ui.box.bean;

import java.util.ArrayList;
import java.util.List;

public class TittleList {
    public final static List<String> tittleList = new ArrayList<>();
}
