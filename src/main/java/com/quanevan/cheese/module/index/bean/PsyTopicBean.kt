package com.quanevan.cheese.module.index.bean

/**
 * 心里圈：话题
 */
class PsyTopicBean {
}
