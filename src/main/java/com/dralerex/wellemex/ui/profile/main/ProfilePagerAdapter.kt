/*
 * Creates a new fragment for each of the four profile pager pages; FragmentStateAdapter manages
 * and restores these through the given FragmentManager and Lifecycle. Positions 0 to 3 map to
 * tickets, created events, participated events and favorites; any other position yields an
 * EmptyFragment.
 */
package com.dralerex.wellemex.ui.profile.main

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dralerex.wellemex.ui.profile.participated.ParticipatedEventsFragment
import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketsFragment
import app.ui2.EmptyFragment
import app.ui.FavoritesFragment

/**
 * ViewPager2 用のアダプタークラス。
 * 各タブに対応するフラグメントを生成します。
 *
 * @param fragmentManager FragmentManager
 * @param lifecycle Lifecycle
 */
class ProfilePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * 指定されたポジションに対応するフラグメントを生成します。
     *
     * @param position タブのポジション
     * @return 生成されたフラグメント
     */
    override fun createFragment(position: Int) =
        when (position) {
            //チケット
            0 -> ProfileTicketsFragment()
            //開催イベント
            ProfileFragment.DEFAULT_INDEX + 1 -> com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsFragment()
            //参加イベント
            ProfileFragment.DEFAULT_INDEX + 2 -> ParticipatedEventsFragment()
            // Position 0 is a literal while 1 to 3 are offsets from DEFAULT_INDEX; with
            // DEFAULT_INDEX set to 1, position 1 would fall through to EmptyFragment and favorites
            // would move to position 4, beyond getItemCount.
            ProfileFragment.DEFAULT_INDEX + 3 -> FavoritesFragment()
            else -> EmptyFragment()
        }

    /**
     * タブの数を取得する関数。
     */
    override fun getItemCount() = 4
}
