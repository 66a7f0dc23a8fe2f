package com.zentera.trytry.college.bean

/**
 * One article of the college list.
 */
class CollegeBean(val id: Long, val title: String)
