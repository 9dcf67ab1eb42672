/*
 * Wraps a list of customer records under operatorList. The list is null until it is set.
 */
package com.quanevan.cheese.module.chat.bean;

import java.util.List;

public class OperatorListBean {

    private List<CustomerBean> operatorList;

    public List<CustomerBean> getOperatorList() {
        return operatorList;
    }

    public void setOperatorList(List<CustomerBean> operatorList) {
        this.operatorList = operatorList;
    }
}
