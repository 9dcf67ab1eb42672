/*
 * Presents one named group of customers to the expandable list adapter. The adapter reads the
 * child count and each child straight from the list set through setChildren.
 */
package com.quanevan.cheese.module.chat.bean;

import com.quanevan.cheese.module.chat.adapter.ExpandableGroupAdapter;

import java.util.List;

public class CustomerGroupBean extends ExpandableGroupAdapter.ExpandableGroup<CustomerAndFinanceBean.CustomerBean> {
    private String groupName;
    private List<CustomerAndFinanceBean.CustomerBean> children;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<CustomerAndFinanceBean.CustomerBean> getChildren() {
        return children;
    }

    public void setChildren(List<CustomerAndFinanceBean.CustomerBean> children) {
        this.children = children;
    }

    @Override
    public int getChildCount() {
        // setChildren must have been called with a list first. With children still null this
        // throws NullPointerException.
        return children.size();
    }

    @Override
    public CustomerAndFinanceBean.CustomerBean getChildAt(int index) {
        // index must lie from 0 to getChildCount() - 1. Outside that range List.get throws
        // IndexOutOfBoundsException.
        return children.get(index);
    }
}
