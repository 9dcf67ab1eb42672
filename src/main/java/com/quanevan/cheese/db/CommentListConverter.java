package com.quanevan.cheese.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.cheese.module.index.bean.CommentList;

import java.util.List;

/**
 * Stores a list of CommentList in one TEXT column as JSON.
 */
public class CommentListConverter {
    private final Gson gson = new Gson();

    public String toJsonString(List<CommentList> list) {
        return gson.toJson(list);
    }

    public List<CommentList> parseList(String json) {
        return gson.fromJson(json, new TypeToken<List<CommentList>>() {
        }.getType());
    }
}
