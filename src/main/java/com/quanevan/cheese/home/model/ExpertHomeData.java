/*
 * A row object for the cached mentor-list page, holding a Long id and two lists, review entries
 * and expertise strategies, each stored and handed back by reference.
 */
package com.quanevan.cheese.home.model;

import com.quanevan.cheese.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.cheese.module.index.bean.CustomerSayBean;

import java.util.List;

/**
 * The cached mentor-list page (table MENTOR_LIST_DATA_ENTRY): customer reviews and the areas of
 * expertise, one row.
 */
public class ExpertHomeData {
    private Long id;
    private List<CustomerSayBean> customerSays;
    private List<AreasExpertiseStrategyBean> expertiseStrategies;

    /**
     * The empty constructor leaves the id and both lists null, to be filled through the setters.
     */
    public ExpertHomeData() {
    }

    /**
     * Sets all three fields at once; the lists are kept as given, not copied, so later changes to
     * them show through the getters.
     */
    public ExpertHomeData(Long id, List<CustomerSayBean> customerSays, List<AreasExpertiseStrategyBean> expertiseStrategies) {
        this.id = id;
        this.customerSays = customerSays;
        this.expertiseStrategies = expertiseStrategies;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<CustomerSayBean> getCustomerSays() {
        return customerSays;
    }

    public void setCustomerSays(List<CustomerSayBean> customerSays) {
        this.customerSays = customerSays;
    }

    public List<AreasExpertiseStrategyBean> getExpertiseStrategies() {
        return expertiseStrategies;
    }

    public void setExpertiseStrategies(List<AreasExpertiseStrategyBean> expertiseStrategies) {
        this.expertiseStrategies = expertiseStrategies;
    }
}
