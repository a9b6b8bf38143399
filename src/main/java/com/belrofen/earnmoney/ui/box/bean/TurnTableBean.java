/*
 * Holds plain fields: eight ints, a videoAd and a list of boxes, with a getter and setter for
 * each. Two nested static classes describe the parts: BoxListBean is one entry of boxList, and
 * VideoAdBean describes a video ad and itself nests AdBean. SignBean also uses VideoAdBean, so a
 * change to that class reaches both beans. Nothing here validates values; ints default to 0 and
 * object fields to null until set.
 */
package com.belrofen.earnmoney.ui.box.bean;

import java.util.List;

public class TurnTableBean {

    private int chest;
    /**
     * This expireTime and the one in VideoAdBean are separate fields.
     */
    private int expireTime;
    private int isEnable;
    /**
     * rewardGold appears three times: here, in each BoxListBean and in VideoAdBean. Each is its
     * own field, and none is summed from the others.
     */
    private int rewardGold;
    private int totalGold;
    private int totalTimes;
    /**
     * usableTimes and totalTimes are stored independently; nothing here keeps usableTimes at or
     * below totalTimes.
     */
    private int usableTimes;
    private int userid;
    private VideoAdBean videoAd;
    /**
     * Null until setBoxList runs; the setter stores the caller's list object and getBoxList
     * returns it, so edits through either reference are seen by both.
     */
    private List<BoxListBean> boxList;

    public int getChest() {
        return chest;
    }

    public void setChest(int chest) {
        this.chest = chest;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getRewardGold() {
        return rewardGold;
    }

    public void setRewardGold(int rewardGold) {
        this.rewardGold = rewardGold;
    }

    public int getTotalGold() {
        return totalGold;
    }

    public void setTotalGold(int totalGold) {
        this.totalGold = totalGold;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public int getUsableTimes() {
        return usableTimes;
    }

    public void setUsableTimes(int usableTimes) {
        this.usableTimes = usableTimes;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public VideoAdBean getVideoAd() {
        return videoAd;
    }

    public void setVideoAd(VideoAdBean videoAd) {
        this.videoAd = videoAd;
    }

    public List<BoxListBean> getBoxList() {
        return boxList;
    }

    public void setBoxList(List<BoxListBean> boxList) {
        this.boxList = boxList;
    }

    /**
     * Four ints, index, limitTimes, rewardGold and status, each 0 until set. The index is a stored
     * value, not the entry's position in boxList, so the two can differ.
     */
    public static class BoxListBean {

        private int index;
        private int limitTimes;
        private int rewardGold;
        private int status;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getLimitTimes() {
            return limitTimes;
        }

        public void setLimitTimes(int limitTimes) {
            this.limitTimes = limitTimes;
        }

        public int getRewardGold() {
            return rewardGold;
        }

        public void setRewardGold(int rewardGold) {
            this.rewardGold = rewardGold;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Video ad data shared with SignBean: two reward amounts, a show flag, a description, a
     * channel id, a nested AdBean, an expiry and a code.
     */
    public static class VideoAdBean {

        private int rewardGold;
        /**
         * An int flag, not a boolean, so callers test it against a number.
         */
        private int isShow;
        private String description;
        private int channelId;
        /**
         * Held apart from rewardGold; nothing here adds the two.
         */
        private int extRewardGold;
        /**
         * Null until setAd runs, so a call like getAd().getCode() needs it set first.
         */
        private AdBean ad;
        private int expireTime;
        /**
         * This code and AdBean.code are two different fields that can hold different values.
         */
        private String code;

        public int getRewardGold() {
            return rewardGold;
        }

        public void setRewardGold(int rewardGold) {
            this.rewardGold = rewardGold;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public int getExtRewardGold() {
            return extRewardGold;
        }

        public void setExtRewardGold(int extRewardGold) {
            this.extRewardGold = extRewardGold;
        }

        public AdBean getAd() {
            return ad;
        }

        public void setAd(AdBean ad) {
            this.ad = ad;
        }

        public int getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(int expireTime) {
            this.expireTime = expireTime;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Details of one ad inside VideoAdBean: code and styleCode strings plus five ints, id,
         * loc, locSort, style and type.
         */
        public static class AdBean {

            private String code;
            private int id;
            private int loc;
            private int locSort;
            /**
             * style is an int and styleCode a separate string; setting one does not change the
             * other.
             */
            private int style;
            private String styleCode;
            private int type;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getLoc() {
                return loc;
            }

            public void setLoc(int loc) {
                this.loc = loc;
            }

            public int getLocSort() {
                return locSort;
            }

            public void setLocSort(int locSort) {
                this.locSort = locSort;
            }

            public int getStyle() {
                return style;
            }

            public void setStyle(int style) {
                this.style = style;
            }

            public String getStyleCode() {
                return styleCode;
            }

            public void setStyleCode(String styleCode) {
                this.styleCode = styleCode;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
