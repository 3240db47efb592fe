/*
 * Serves pager pages from fragments and titles added in pairs, looking both up by the same
 * position and counting pages by the fragment list.
 */
package com.syleren.nst.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BaseTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    var tabTitleArr = arrayListOf<String>()
    var tabFragmentArr = arrayListOf<Fragment>()

    /**
     * Adds to both lists together so each index names one page's fragment and its title.
     */
    fun addFragment(fragment: Fragment, title: String) {
        tabTitleArr.add(title)
        tabFragmentArr.add(fragment)
    }

    override fun getCount(): Int {
        return tabFragmentArr.size
    }

    override fun getItem(position: Int): Fragment {
        return tabFragmentArr[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabTitleArr[position]
    }

}
