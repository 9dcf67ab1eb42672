package com.quanevan.cheese.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.cheese.module.index.bean.CustomerSayBean;

import java.util.List;

/**
 * Stores a list of CustomerSayBean in one TEXT column as JSON.
 */
public class CustomerSayConverter {
    private final Gson gson = new Gson();

    public String toJsonString(List<CustomerSayBean> list) {
        return gson.toJson(list);
    }

    public List<CustomerSayBean> parseList(String json) {
        return gson.fromJson(json, new TypeToken<List<CustomerSayBean>>() {
        }.getType());
    }
}
