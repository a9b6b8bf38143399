/*
 * Holds one game offer and exposes it through IOnMainGameResultType, so code written against that
 * interface can show its id, title, description, price, image, info link and stop time without
 * knowing this class. The interface getters map onto the raw fields: getId reads adid, getTitle
 * adname, getDes intro, getPrice totalmoney and stopEnd stoptime.
 */
package com.belrofen.earnmoney.ui.box.bean;

import com.belrofen.earnmoney.interfac.IOnMainGameResultType;

public class PCddGameBean implements IOnMainGameResultType {

    /**
     * Wrapper types let these fields stay null. getAdid and getId unbox adid, so calling one before
     * it is set throws NullPointerException; getPrice and stopEnd give 0 for an absent field.
     */
    private Integer adid;
    private String adname;
    private String imgurl;
    private String intro;
    private String infourl;
    private Double nextmoney;
    private Double totalmoney;
    private String pagename;

    /**
     * Kept as text, not as a number like stoptime and endtime.
     */
    private String starttime;
    private Integer stoptime;
    private Integer endtime;

    public int getAdid() {
        return adid;
    }

    @Override
    public int getId() {
        return adid;
    }

    @Override
    public String getTitle() {
        return adname;
    }

    @Override
    public String getDes() {
        return intro;
    }

    @Override
    public double getPriceDesc() {
        // Always 0 here, whatever the fields hold.
        return 0;
    }

    @Override
    public double getPrice() {
        // The null guard means an offer without totalmoney shows a price of 0 instead of failing
        // on unboxing.
        return totalmoney == null ? 0 : totalmoney;
    }

    @Override
    public String getImage() {
        return imgurl;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    @Override
    public String getInfourl() {
        return infourl;
    }

    /**
     * Widens the Integer stoptime to long, e.g. 3600 stays 3600; 0 if stoptime is absent.
     */
    @Override
    public long stopEnd() {
        return stoptime == null ? 0 : stoptime.intValue();
    }

    public void setInfourl(String infourl) {
        this.infourl = infourl;
    }

    public double getNextmoney() {
        // Unboxes nextmoney directly, so it must be set first or this throws NullPointerException.
        return nextmoney;
    }

    public void setNextmoney(double nextmoney) {
        this.nextmoney = nextmoney;
    }

    public double getTotalmoney() {
        // Unlike getPrice, this has no null guard, so call it only after setTotalmoney.
        return totalmoney;
    }

    public void setTotalmoney(double totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getPagename() {
        return pagename;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public int getStoptime() {
        // The same unboxing rule as getAdid applies, so set stoptime before reading it; stopEnd is
        // the null-tolerant path.
        return stoptime;
    }

    public void setStoptime(int stoptime) {
        this.stoptime = stoptime;
    }

    public int getEndtime() {
        // Set endtime before reading it, since no null check is made.
        return endtime;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

}
