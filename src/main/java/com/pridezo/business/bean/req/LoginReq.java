package com.pridezo.business.bean.req;

/**
 * 登录
 */

public class LoginReq {

    public String account;
    public String password;
}
