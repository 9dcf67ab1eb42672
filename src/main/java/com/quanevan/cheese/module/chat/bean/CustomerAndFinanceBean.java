package com.quanevan.cheese.module.chat.bean;

import java.util.List;

/**
 * The operators a user may pick: customer service and finance.
 */
public class CustomerAndFinanceBean {
    private List<CustomerBean> financeList;
    private List<CustomerBean> operatorList;

    public List<CustomerBean> getFinanceList() {
        return financeList;
    }

    public List<CustomerBean> getOperatorList() {
        return operatorList;
    }

    /** The same operator entry as the top-level CustomerBean. */
    public static class CustomerBean extends com.quanevan.cheese.module.chat.bean.CustomerBean {
    }
}
