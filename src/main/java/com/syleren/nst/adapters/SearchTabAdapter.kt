package com.syleren.nst.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SearchTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    var searchTabTitleArr = arrayListOf<String>()
    var searchTabFragmentArr = arrayListOf<Fragment>()

    /**
     * Titles and fragments share an index; adding both here keeps the lists equal in length, as
     * getPageTitle needs for every getCount position.
     */
    fun addFragment(fragment: Fragment, title: String) {
        searchTabTitleArr.add(title)
        searchTabFragmentArr.add(fragment)
    }

    override fun getCount(): Int {
        return searchTabFragmentArr.size
    }

    override fun getItem(position: Int): Fragment {
        return searchTabFragmentArr[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return searchTabTitleArr[position]
    }

}
