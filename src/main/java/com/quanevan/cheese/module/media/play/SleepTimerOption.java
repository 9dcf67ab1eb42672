/*
 * Lists the sleep timer choices, each pairing a numeric id with its display label.
 */
package com.quanevan.cheese.module.media.play;

public enum SleepTimerOption {
    Task_0(0, "不开启"),
    Task_1(1, "播完当前声音"),
    Task_2(2, "10分钟后"),
    Task_3(3, "20分钟后"),
    Task_4(4, "30分钟后"),
    Task_5(5, "60分钟后");

    /**
     * Each taskId equals the constant's position in the declaration order, from 0 to 5.
     */
    public final int taskId;
    public final String taskFormat;

    SleepTimerOption(int taskId, String taskFormat) {
        this.taskId = taskId;
        this.taskFormat = taskFormat;
    }
}
