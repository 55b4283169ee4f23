/*
 * Wallet snapshot: a balance string and a list of WatersBean records.
 */
package com.pelredor.six.demo.model;

import java.util.List;

/**
 * 我的钱包：余额和流水
 */
public class loadMyWallet {
    private String wallet;
    private List<WatersBean> waters;

    public String getWallet() {
        return wallet;
    }

    public List<WatersBean> getWaters() {
        return waters;
    }

    /**
     * One record holding content, money and createTime, all strings, so amounts must be parsed
     * before summing. It is static, so it needs no enclosing wallet instance.
     */
    public static class WatersBean {
        private String content;
        private String money;
        private String createTime;

        public String getContent() {
            return content;
        }

        public String getMoney() {
            return money;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
