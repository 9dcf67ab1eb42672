/*
 * Converts a list of AreasExpertiseStrategyBean to JSON text and back with one shared Gson
 * instance.
 */
package com.quanevan.cheese.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.cheese.module.index.bean.AreasExpertiseStrategyBean;

import java.util.List;

/**
 * Stores a list of AreasExpertiseStrategyBean in one TEXT column as JSON.
 */
public class AreasExpertiseStrategyConverter {
    private final Gson gson = new Gson();

    public String toJsonString(List<AreasExpertiseStrategyBean> list) {
        return gson.toJson(list);
    }

    /**
     * The type token keeps the element class; a null string returns null.
     */
    public List<AreasExpertiseStrategyBean> parseList(String json) {
        return gson.fromJson(json, new TypeToken<List<AreasExpertiseStrategyBean>>() {
        }.getType());
    }
}
