package com.belrofen.earnmoney.ui.box.bean;

/**
 * 抢任务结果。
 */
public class RobTaskBean {
}
