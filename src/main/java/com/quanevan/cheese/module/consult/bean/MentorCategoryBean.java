package com.quanevan.cheese.module.consult.bean;

/**
 * One mentor category as the "categorys" endpoint returns it. Nothing reads its fields.
 */
public class MentorCategoryBean {
}
