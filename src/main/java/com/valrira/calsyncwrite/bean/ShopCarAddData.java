/*
 * Result of postAddShopCar in APIService, holding the returned cart_id.
 */
package com.valrira.calsyncwrite.bean;

/**
 * 加入购物车的返回数据
 */
public class ShopCarAddData {
    private String cart_id;
}
