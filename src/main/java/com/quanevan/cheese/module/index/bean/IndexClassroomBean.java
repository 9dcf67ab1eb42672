package com.quanevan.cheese.module.index.bean;

/**
 * Element type of a list in IndexDataBean; nothing reads its members.
 */
public class IndexClassroomBean {
}
