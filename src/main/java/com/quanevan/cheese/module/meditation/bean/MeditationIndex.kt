package com.quanevan.cheese.module.meditation.bean

/**
 * 冥想主页的数据
 */
class MeditationIndex(
    var indexPositions: List<MeditationBase>,
    var sleepSubjects: List<MeditationItem>,
    var subject: MeditationItem? = null
)
