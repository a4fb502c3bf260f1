/*
 * Holds the logged-in user's account, company, store and employee data as public fields, and can
 * rebuild itself from JSON kept in shared preferences.
 */
package com.pridezo.bean;

import com.pridezo.constants.SpConstants;
import com.pridezo.utils.JsonUtils;
import com.pridezo.utils.SpUtil;

import java.io.Serializable;

/**
 * Description : 登录用户对象
 */

public class UserBean implements Serializable {
    /**
     * 用户token
     */
    public String token;

    public String accountName;

    /**
     * 对应公司编号
     */
    public int companyInfoId;

    /**
     * 员工所在公司的公司类型
     */
    public int companyType;

    /**
     * 商店ID
     */
    public int storeId;

    /**
     * 商店名称
     */
    public String storeName;

    /**
     * 商店LOGO
     */
    public String storeLogo;

    /**
     * 员工ID
     */
    public String employeeId;

    /**
     * 员工姓名
     */
    public String employeeName;

    /**
     * 供应商名称
     */
    public String supplierName;

    public int auditState;

    public String mobile;

    public int isEmployee;

    /**
     * 是否是主账号
     */
    public int isMasterAccount;

    /**
     * Reads the value stored under SpConstants.USER_BEAN and hands it to JsonUtils for parsing;
     * the cast assumes the stored value is a String.
     */
    public static UserBean getUserBean(){
        String userBeanStr = (String) SpUtil.getSpValue(SpConstants.USER_BEAN);
        return JsonUtils.object(userBeanStr, UserBean.class);
    }
}
