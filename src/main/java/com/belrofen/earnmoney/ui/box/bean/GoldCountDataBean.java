/*
 * Data holder for a task's gold counters: task id, name, gold rewarded, description, next gold
 * amount, content count, reward limit, and a nested VideoAdBean. Getters and setters only read or
 * write their own field, with no checks or derived values. Unset ints read as 0, and unset
 * references, including videoAd, read as null.
 */
package com.belrofen.earnmoney.ui.box.bean;

public class GoldCountDataBean {

    /**
     * taskId : 12
     * rewardGold : 0
     * description : 红包累积金
     * nextGold : 82
     * contentCount : 0
     * rewardLimit : 0
     * videoAd : {"void":1,"registerVideoTimes":0,"videoDate":"2019-07-05 00:00:00","wxRedEnvelopeRewardType":1,"ipPreventReward":[],"name":"抖音","availableTimes":1,"availableRedPacketTimes":0,"date":"2019-07-05 00:00:00","id":1,"card":2,"process":9,"rewered":1,"adType":2,"adPlace":1,"redEnvelopeRewardType":1}
     */

    private int taskId;
    /**
     * name does not appear in the sample inside the class, so it stays null unless something sets
     * it.
     */
    private String name;
    private int rewardGold;
    private String description;
    private int nextGold;
    private int contentCount;
    private int rewardLimit;
    /**
     * Null until set, so callers must check it before reading the nested video fields.
     */
    private VideoAdBean videoAd;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
    public String getName() {
        return name;
    }

    public void setName(String name ) {
        this.name = name;
    }

    public int getRewardGold() {
        return rewardGold;
    }

    public void setRewardGold(int rewardGold) {
        this.rewardGold = rewardGold;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNextGold() {
        return nextGold;
    }

    public void setNextGold(int nextGold) {
        this.nextGold = nextGold;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public int getRewardLimit() {
        return rewardLimit;
    }

    public void setRewardLimit(int rewardLimit) {
        this.rewardLimit = rewardLimit;
    }

    public VideoAdBean getVideoAd() {
        return videoAd;
    }

    public void setVideoAd(VideoAdBean videoAd) {
        this.videoAd = videoAd;
    }

}
