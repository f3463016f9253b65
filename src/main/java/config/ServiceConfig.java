/*
 * Process-wide static slot for the service WeChat id; it is null until assigned.
 */
package config;

/**
 * 客服配置，首页加载后保存客服微信号
 */
public class ServiceConfig {
    public static String wechatId;
}
