/*
 * Holds integer codes that tell free, paid and test courses apart.
 */
package com.quanevan.cheese.module.course.contract

class CourseEventContact {
    companion object {
        //免费课程
        const val FREE_COURSE = 1
        //付费课程
        const val PAY_COURSE = 2
        //测试课程
        const val TEST_COURSE = 3
    }
}
