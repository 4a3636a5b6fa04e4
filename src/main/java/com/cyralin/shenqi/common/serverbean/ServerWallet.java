/*
 * Wallet response model. One class covers the outer reply (code, stat, msg, flag), the nested data
 * and info objects, and the entries in configs, with balance and payout account fields. Every
 * value is a string, so amounts need parsing before arithmetic.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;
import java.util.List;

public class ServerWallet implements Serializable {

    public String code;
    public ServerWallet data;
    public String stat;
    public String msg;
    public String flag;
    public String accid;
    public String coin;
    public String freepoints;
    public String points;
    public String freecoin;
    public ServerWallet info;
    /**
     * Each config entry is another ServerWallet; fields missing from its JSON stay null.
     */
    public List<ServerWallet> configs;
    public String type;
    public String percent;
    public String account;
    public String realname;

    @Override
    public String toString() {
        return "ServerWallet{" +
                "code='" + code + '\'' +
                ", data=" + data +
                ", stat='" + stat + '\'' +
                ", msg='" + msg + '\'' +
                ", flag='" + flag + '\'' +
                ", accid='" + accid + '\'' +
                ", coin='" + coin + '\'' +
                ", freepoints='" + freepoints + '\'' +
                ", points='" + points + '\'' +
                ", freecoin='" + freecoin + '\'' +
                ", info=" + info +
                ", configs=" + configs +
                ", type='" + type + '\'' +
                ", percent='" + percent + '\'' +
                ", account='" + account + '\'' +
                ", realname='" + realname + '\'' +
                '}';
    }
}
