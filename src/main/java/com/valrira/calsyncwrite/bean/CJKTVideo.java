/*
 * A row of BitRateListAdapter, which shows the public title field as its text.
 */
package com.valrira.calsyncwrite.bean;

/**
 * 码率选择列表的一项
 */
public class CJKTVideo {
    public String title;
}
