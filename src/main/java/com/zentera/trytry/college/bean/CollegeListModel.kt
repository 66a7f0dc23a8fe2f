package com.zentera.trytry.college.bean

/**
 * One page of the college list: its rows.
 */
class CollegeListModel(val rows: ArrayList<CollegeBean>)
